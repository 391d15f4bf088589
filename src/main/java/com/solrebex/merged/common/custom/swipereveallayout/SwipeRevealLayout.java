/*
 * Moves only the second child, through a ViewDragHelper. Touch events go to the helper; its
 * callback keeps the child between closed (left 0) and open (openOffset), and on release picks the
 * resting side and animates there, driven frame by frame by computeScroll. open and close do the
 * same from code, either animated or by relayout. onLayout reapplies the offset, so the opened
 * state survives layout passes, and every setOpened call goes to the state listener.
 */
package com.solrebex.merged.common.custom.swipereveallayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.solrebex.driverapp.R;

/**
 * A row of two children: the first lies behind (its actions), the second in front. Dragging the
 * front one away from dragEdge reveals the one behind; released past half way, or flung, it stays
 * open, else it closes.
 */
public class SwipeRevealLayout extends FrameLayout {
    /**
     * Values of the dragEdge attribute: LEFT moves the front view right and uncovers the behind
     * view at the left; any other value acts as RIGHT.
     */
    static final int DRAG_EDGE_LEFT = 1;
    static final int DRAG_EDGE_RIGHT = 2;

    interface OnStateChangeListener {
        void onStateChanged(boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private int dragEdge = DRAG_EDGE_RIGHT;
    private float flingVelocity;
    private boolean opened;
    private OnStateChangeListener stateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeRevealLayout, defStyleAttr, 0);
        dragEdge = a.getInt(R.styleable.SwipeRevealLayout_dragEdge, DRAG_EDGE_RIGHT);
        // The attribute is in dp per second, default 300, turned into pixels per second to compare
        // with the helper's release velocities.
        flingVelocity = a.getInt(R.styleable.SwipeRevealLayout_flingVelocity, 300) * getResources().getDisplayMetrics().density;
        a.recycle();
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the front view can be captured; the behind view never moves.
                return child == mainView();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Once a drag starts, the parent (such as a scrolling list) may no longer take
                // over the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper treat horizontal moves as drags; with a behind
                // view of zero width the range is 0.
                return Math.abs(openOffset());
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between 0 and openOffset, whatever the sign: with a 200 px behind
                // view and the RIGHT edge, left stays in -200 to 0.
                return Math.max(Math.min(0, openOffset()), Math.min(left, Math.max(0, openOffset())));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int offset = openOffset();
                // The sign of offset gives the opening direction: negative means opening moves
                // left, so a leftward fling faster than flingVelocity opens.
                boolean flungOpen = offset < 0 ? xvel < -flingVelocity : xvel > flingVelocity;
                boolean flungClosed = offset < 0 ? xvel > flingVelocity : xvel < -flingVelocity;
                // Example: with offset -200 and a release at left -120, 120 > 100, so the view is
                // past half.
                boolean pastHalf = Math.abs(releasedChild.getLeft()) > Math.abs(offset) / 2;
                // A fling toward open always opens; a fling toward closed overrides being past
                // half; a slow release goes by position.
                setOpened(flungOpen || pastHalf && !flungClosed);
                // The settle runs on later frames through computeScroll.
                dragHelper.settleCapturedViewAt(opened ? offset : 0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    public void open(boolean animate) {
        move(true, animate);
    }

    public void close(boolean animate) {
        move(false, animate);
    }

    public boolean isOpened() {
        return opened;
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * opened is set first so that onLayout, run after requestLayout, places the front view on the
     * new resting side.
     */
    private void move(boolean open, boolean animate) {
        setOpened(open);
        View main = mainView();
        if (main == null) {
            return;
        }
        // smoothSlideViewTo returns false when the view is already in place, so that case also
        // falls through to the relayout.
        if (animate && dragHelper.smoothSlideViewTo(main, open ? openOffset() : 0, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Stops any running slide before layout places the view directly.
            dragHelper.abort();
            requestLayout();
        }
    }

    /**
     * The listener hears every call, even when the state does not change.
     */
    private void setOpened(boolean open) {
        opened = open;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(open);
        }
    }

    private View mainView() {
        // Null with fewer than two children.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Where the front view's left edge rests when open. */
    private int openOffset() {
        // Widths are 0 before the first layout, so the offset is 0 until then.
        View secondary = getChildAt(0);
        int width = secondary == null ? 0 : secondary.getWidth();
        return dragEdge == DRAG_EDGE_LEFT ? width : -width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout's layout puts the front view back at its closed position, so an open view is
        // shifted again after every layout.
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && opened) {
            main.offsetLeftAndRight(openOffset());
        }
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while the helper is still moving the view.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always claims the event, so the helper gets the rest of the gesture.
        return true;
    }
}

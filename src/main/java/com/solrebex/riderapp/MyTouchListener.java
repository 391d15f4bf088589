/*
 * Listens to every touch a RecyclerView intercepts, feeds it to one GestureDetector and never
 * claims the stream, so the list keeps scrolling and rows keep their own touch handling. The
 * detector's callbacks find the row under the gesture and report taps and sideways flings, with
 * that row's view and adapter position, to the OnTouchActionListener given at construction.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and horizontal flings on the rows of a RecyclerView into onClick, onRightSwipe and
 * onLeftSwipe with the row's view and adapter position.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * position comes from getChildAdapterPosition, so it can be RecyclerView.NO_POSITION while the
     * adapter is updating and is not always a valid index.
     */
    public interface OnTouchActionListener {
        void onRightSwipe(View view, int position);

        void onLeftSwipe(View view, int position);

        void onClick(View view, int position);
    }

    /**
     * Raw pixels and pixels per second, not scaled by screen density.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private final GestureDetector mGestureDetector;

    public MyTouchListener(Context context, final RecyclerView recyclerView, final OnTouchActionListener listener) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // The return value goes nowhere, since onInterceptTouchEvent ignores what the
                // detector returns; a tap between rows simply reports nothing.
                return true;
            }

            /**
             * A fling counts as a swipe when it travels far and fast enough sideways; the row is
             * the one where it began.
             */
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // The platform may pass no starting event, and without it there is no row to
                // match.
                if (e1 == null) {
                    return false;
                }
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                float distanceX = e2.getX() - e1.getX();
                // For example 150 px right at 300 px/s passes, while 100 px fails at any speed;
                // vertical travel is not checked, so a diagonal fling still counts.
                if (child == null || Math.abs(distanceX) < SWIPE_MIN_DISTANCE
                        || Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
                    return false;
                }
                int position = recyclerView.getChildAdapterPosition(child);
                if (distanceX > 0) {
                    listener.onRightSwipe(child, position);
                } else {
                    listener.onLeftSwipe(child, position);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves every gesture to the RecyclerView, so onTouchEvent below is never
        // called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

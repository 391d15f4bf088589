/*
 * The header and footer are added once in init and are then only resized or shown and hidden,
 * never removed. onTouchEvent grows the header's height with the finger while the list sits at its
 * top, and on release either starts a refresh or collapses the header again. onScroll starts a
 * load when the last item is on screen, keyed on the item count so each list length triggers at
 * most one automatic load until the list gets shorter. The refreshing and loading flags are the
 * shared state, and the listener must clear them through stopRefresh and stopLoadMore.
 */
package com.solrebex.merged.common.custom.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solrebex.driverapp.databinding.XlistviewFooterBinding;
import com.solrebex.driverapp.databinding.XlistviewHeaderBinding;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top of the list down past the
 * header's height and letting go calls onRefresh; while load-more is enabled, the footer shows,
 * and reaching the end of the rows or tapping the footer calls onLoadMore. Each stays busy (no
 * second call) until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XlistviewHeaderBinding header;
    private XlistviewFooterBinding footer;
    private IXListViewListener listener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    /**
     * Item count, header and footer included, when the last load started; -1 means no load yet for
     * this list.
     */
    private int lastLoadTotal = -1;
    /**
     * Item count seen at the previous onScroll, kept to spot a shorter, new list.
     */
    private int lastTotal;
    /**
     * Raw Y of the last touch event; -1 outside a gesture.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with the list as parent for its layout params but left unattached; the add
        // calls below attach them.
        header = XlistviewHeaderBinding.inflate(inflater, this, false);
        footer = XlistviewFooterBinding.inflate(inflater, this, false);
        // The false isSelectable keeps header and footer out of item clicks and selection.
        addHeaderView(header.getRoot(), null, false);
        addFooterView(footer.getRoot(), null, false);
        // The header starts collapsed until a pull opens it.
        setHeaderHeight(0);
        footer.xlistviewFooterContent.setVisibility(GONE);
        // A tap on the footer loads more by hand; startLoadMore still checks that load-more is
        // enabled and not already busy.
        footer.xlistviewFooterContent.setOnClickListener(v -> startLoadMore());
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // A refresh that is running keeps its header open until stopRefresh.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        footer.xlistviewFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        header.xlistviewHeaderProgressbar.setVisibility(GONE);
        header.xlistviewHeaderArrow.setVisibility(VISIBLE);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.xlistviewFooterProgressbar.setVisibility(GONE);
        footer.xlistviewFooterHintTextview.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        // Example: with 20 data rows plus header and footer, 22 is stored, and onScroll skips any
        // later end-of-list at 22 items.
        lastLoadTotal = getCount();
        footer.xlistviewFooterProgressbar.setVisibility(VISIBLE);
        footer.xlistviewFooterHintTextview.setVisibility(GONE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.xlistviewHeaderArrow.setVisibility(GONE);
        header.xlistviewHeaderProgressbar.setVisibility(VISIBLE);
        // Holds the header open at exactly its content's height while busy, however far the pull
        // reached.
        setHeaderHeight(header.xlistviewHeaderContent.getHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private int headerHeight() {
        // Reads the layout param rather than the measured height, so it matches what
        // setHeaderHeight last set even before layout runs.
        return header.getRoot().getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // The same params keep the header's view type, so the list never recycles it as a row.
        View root = header.getRoot();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // An upward drag that would go below zero stops at a collapsed header.
        params.height = Math.max(0, height);
        root.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved down since the last event.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
                    // Keeps the list scrolled to its very top while the header grows.
                    setSelection(0);
                    // Taking the event keeps the list from also scrolling by the same move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0) {
                    // The pull must pass the content's full height; with content 60 px high, that
                    // takes more than 108 px of finger travel.
                    if (enablePullRefresh && headerHeight() > header.xlistviewHeaderContent.getHeight()) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        // Moves the pull did not take, and every DOWN, UP and CANCEL, still reach ListView for
        // normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once per list length: a failed load that added no rows waits for a tap on the footer. A
        // shorter list is a new one (refreshed), which may load more again at any length.
        if (totalItemCount < lastTotal) {
            lastLoadTotal = -1;
        }
        lastTotal = totalItemCount;
        // Header and footer count as items, so a list holding only those two counts as empty and
        // never loads more by itself.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // The sum reaching the total means the last item, the footer, is on screen.
        if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != lastLoadTotal) {
            startLoadMore();
        }
    }
}

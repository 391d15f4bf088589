package com.solrebex.merged.common;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    /*
    The time interval that is allowed between
     * clicks - clicks happening less than this interval after the previous one will be ignored.
     */
    private final long minimumIntervalMillis;
    /*
     * Holds the previous clicks, indexed by the clicked view. This is a WeakHashMap so clicks
     *  can be garbage-collected after a while so this doesn't become a memory leak.
     */
    private Map<View, Long> lastClickMap;

    /**
     * Constructs a new DebouncedOnClickListener that passes on only clicks spaced more than the minimum interval apart.
     * @param minimumIntervalMillis       The minimum interval required between qualifying clicks.
     */
    public DebouncedOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
        this.lastClickMap = new WeakHashMap<>();
    }

    /**
     * The default interval is 1500 ms.
     */
    public DebouncedOnClickListener(){
        this.minimumIntervalMillis = 1500;
        this.lastClickMap = new WeakHashMap<>();
    }
    /**
     * The click listener that decides if the click qualifies before passing it on.
     * @param clickedView The view that is clicked.
     */
    @Override
    public void onClick(View clickedView) {
        // Timestamps are kept per view, so one listener shared by several views debounces each
        // view separately.
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        // uptimeMillis is monotonic, so changing the wall clock cannot let a click through or
        // block one.
        long currentTimestamp = SystemClock.uptimeMillis();
        // The time is stored even for ignored clicks. With 1500 ms, taps at 0, 1000 and 2000 ms
        // pass only the first, because 2000 − 1000 = 1000 is not over the interval.
        lastClickMap.put(clickedView, currentTimestamp);
        // The comparison is strict, so a click exactly 1500 ms later is ignored.
        if(previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > minimumIntervalMillis) {
            onDebouncedClick(clickedView);
        }
    }

    /**
     * Called for a click that qualifies.
     * @param previouslyClickedView The view that is clicked.
     */
    public abstract void onDebouncedClick(View previouslyClickedView);

}

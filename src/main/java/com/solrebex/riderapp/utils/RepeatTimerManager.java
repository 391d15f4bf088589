package com.solrebex.riderapp.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a callback again and again on a timer thread. startRepeatCall runs it at once; each run is
 * a single shot, and the caller arms the next one, repeatTime ms later, with setTimerForRepeat
 * (usually when its request has answered). stopRepeatCall cancels what is armed and tells the
 * callback through onStopRepeatPerfrom.
 */
public class RepeatTimerManager {

    public interface RepeatTimerManagerCallBack {
        void onRepeatPerfrom();

        void onStopRepeatPerfrom();
    }

    private final RepeatTimerManagerCallBack callBack;
    private final int repeatTime;
    private Timer timer;
    private TimerTask task;
    private boolean isRunning = false;

    public RepeatTimerManager(RepeatTimerManagerCallBack callBack, int repeatTime) {
        this.callBack = callBack;
        this.repeatTime = repeatTime;
    }

    /**
     * Starts, or starts over when already running: whatever was armed is dropped and the callback
     * runs at once.
     */
    public synchronized void startRepeatCall() {
        cancelTimer();
        isRunning = true;
        timer = new Timer(true);
        schedule(0);
    }

    /**
     * Arms the next run repeatTime ms from now, replacing one already armed. Does nothing once
     * stopped, so a late answer does not start the repeats again.
     */
    public synchronized void setTimerForRepeat() {
        if (isRunning) {
            schedule(repeatTime);
        }
    }

    public void stopRepeatCall() {
        synchronized (this) {
            isRunning = false;
            cancelTimer();
        }
        callBack.onStopRepeatPerfrom();
    }

    public synchronized boolean isRunning() {
        return isRunning;
    }

    private void schedule(long delay) {
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                callBack.onRepeatPerfrom();
            }
        };
        timer.schedule(task, delay);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = null;
    }
}

/*
 * Checks RepeatTimerManager with a 200 ms delay: one run at start, no further run until
 * setTimerForRepeat re-arms it, and nothing after stopRepeatCall. The callbacks count runs with a
 * semaphore and stops with an atomic counter, so the test thread can wait on them with timeouts.
 */
package com.solrebex.riderapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RepeatTimerManagerTest {

    /**
     * Each run releases one permit, so tryAcquire with a timeout waits for exactly one run.
     */
    private final Semaphore runs = new Semaphore(0);
    private final AtomicInteger stops = new AtomicInteger();
    private final RepeatTimerManager manager = new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
        @Override
        public void onRepeatPerfrom() {
            runs.release();
        }

        @Override
        public void onStopRepeatPerfrom() {
            stops.incrementAndGet();
        }
    }, 200);

    @Test
    public void runsAtOnceThenOnlyWhenRearmedAndNeverAfterStop() throws InterruptedException {
        manager.startRepeatCall();
        assertTrue("first run at start", runs.tryAcquire(1, TimeUnit.SECONDS));
        // 500 ms is more than twice the 200 ms delay, so a repeating timer would have fired again
        // within it.
        assertFalse("a run is a single shot", runs.tryAcquire(500, TimeUnit.MILLISECONDS));

        manager.setTimerForRepeat();
        assertTrue("re-armed run", runs.tryAcquire(1, TimeUnit.SECONDS));

        // Re-armed and then stopped at once: the stop callback must fire once, and a later re-arm
        // must start nothing.
        manager.setTimerForRepeat();
        manager.stopRepeatCall();
        assertEquals(1, stops.get());
        assertFalse(manager.isRunning());
        manager.setTimerForRepeat();
        assertFalse("nothing runs once stopped", runs.tryAcquire(500, TimeUnit.MILLISECONDS));
    }
}

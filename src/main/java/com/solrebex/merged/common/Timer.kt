package com.solrebex.merged.common

import android.os.Handler
import android.os.Looper

/**
 * Runs the action on the main thread at once and then every periodMillis, from start() until
 * stop(). Starting a running timer starts it over.
 */
class Timer(private val periodMillis: Long, private val action: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, periodMillis)
        }
    }

    fun start() {
        stop()
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}

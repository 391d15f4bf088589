/*
 * Turns each signal from the source flow into the current wall-clock time in milliseconds, emitted
 * in step with the source.
 */
package com.solrebex.riderapp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class TimerTickFlow(private val source: Flow<Unit>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect {
            collector.emit(Calendar.getInstance().timeInMillis)
        }
    }

}

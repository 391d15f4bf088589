/*
 * Compares two tick timestamps for equality, the shape distinctUntilChanged accepts.
 */
package com.solrebex.riderapp

object TimerTickEquality : Function2<Long, Long, Boolean> {

    override fun invoke(p1: Long, p2: Long): Boolean {
        return p1 == p2
    }

}

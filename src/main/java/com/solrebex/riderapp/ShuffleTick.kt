/*
 * Advances the fake-driver cycle, but only once the city, the current location and the last
 * fake-driver location are all set.
 */
package com.solrebex.riderapp

import com.solrebex.riderapp.MainScreenActivity.Companion.fakeDriverListDisplay

class ShuffleTick(private val activity: MainScreenActivity) {
    suspend operator fun invoke() {
        if (activity.city != null && activity.mCurrentLocation != null && activity.lastLocationFakeDriver != null) {
            // Counts 0 through 9 animate; the tenth call, or an empty list, resets the counter and
            // reshuffles.
            if(activity.shuffleCounter < 10 && fakeDriverListDisplay != null && fakeDriverListDisplay!!.isNotEmpty()){
                activity.shuffleCounter++
                activity.animateFakeDriverMarkers()
            }else {
                activity.shuffleCounter = 0
                activity.changeDriverMarkers(true)
            }
        }
    }
}

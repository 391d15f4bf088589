/*
 * Shifts the fake drivers shown on the map and adds a marker for each one that lacks one. After an
 * optional two-second pause, it walks fakeDriverListDisplay on the main thread. Each driver is
 * either moved by passing its position and 75.0 to randomCoordinateNear, or turned by 30 to 60
 * degrees either way. The new values are written back as strings on the shared driver objects, and
 * markers are kept in the activity's markers map, keyed by driverId.
 */
package com.solrebex.riderapp

import com.solrebex.driverapp.R
import com.solrebex.riderapp.MainScreenActivity.Companion.catagorySt
import com.solrebex.riderapp.MainScreenActivity.Companion.fakeDriverListDisplay
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.random.Random

class ChangeDriverMarkersJob(
    private val shouldShuffle: Boolean,
    private val fakeDriverIdsToRemove: ArrayList<String?>,
    private val activity: MainScreenActivity,
) {
    suspend operator fun invoke() {
        // Only shuffle runs with drivers queued for removal pause, and the wait happens on the
        // caller's dispatcher before the switch to the main thread.
        if (shouldShuffle && fakeDriverIdsToRemove.isNotEmpty()) {
            delay(2000L)
        }

        withContext(Dispatchers.Main) {
            fakeDriverListDisplay?.let {
                // alternates between rotating one driver and moving the next
                var isShuffled = false
                for (k in 1..it.size) {
                    val fakeDriver = it[k - 1]
                    // isShuffled starts false, so index 0 is moved, index 1 rotated, index 2
                    // moved, and so on.
                    if (isShuffled) {
                        isShuffled = false
                        var dDegree = (fakeDriver.dDegree?.toIntOrNull() ?: 0)
                        // From 350, a step of +45 gives 395, which mod 360 wraps to 35; from 10, a
                        // step of -40 gives -30, which mod turns into 330.
                        dDegree = dDegree.plus(if (Random.nextBoolean()) {
                            30.plus(Random.nextInt(31))
                        } else {
                            (-30).minus(Random.nextInt(31))
                        }).mod(360)
                        fakeDriver.dDegree = "$dDegree"
                    } else {
                        isShuffled = true
                        val currentCoordinates = LatLng(
                            fakeDriver.dLat!!.toDouble(),
                            fakeDriver.dLng!!.toDouble()
                        )
                        //random nearby point around the current location
                        val newCoordinates = activity.randomCoordinateNear(currentCoordinates, 75.0)
                        fakeDriver.dLat = "${newCoordinates.latitude}"
                        fakeDriver.dLng = "${newCoordinates.longitude}"
                    }

                    // Existing markers are not moved or rotated here; if a null entry was stored
                    // because mMap was null, it is retried on the next call.
                    if (activity.markers[fakeDriver.driverId] == null) { //no marker yet for this driver
                        var fakeDriverMarker: Marker?

                        val coordinatesFakeDriver =
                            LatLng(fakeDriver.dLat!!.toDouble(), fakeDriver.dLng!!.toDouble())

                        val markerOptionsFakeDriver =
                            MarkerOptions().position(coordinatesFakeDriver)
                                .rotation(fakeDriver.dDegree?.toFloatOrNull() ?: 0f).icon(
                                    BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15)
                                )

                        fakeDriverMarker = activity.mMap?.addMarker(markerOptionsFakeDriver)
                        activity.setDriversMarkerIcon(catagorySt, fakeDriverMarker)
                        // Centring the anchor makes the rotation pivot on the icon's middle.
                        fakeDriverMarker?.setAnchor(.5f, .5f)

                        activity.markers[fakeDriver.driverId] = fakeDriverMarker

                    }
                }

            }
        }
    }
}

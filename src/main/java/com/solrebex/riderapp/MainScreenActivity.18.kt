package com.solrebex.riderapp

import android.animation.ValueAnimator
import android.location.Location
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.utils.Utils
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.Collections
import java.util.Hashtable
import java.util.Locale
import kotlin.math.abs

class MainScreenActivity : BaseActivity(),
    NotifyCarTypeChangeCallback, OnMapReadyCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    //region ==============================   VARIABLES   ==============================

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller

    private var isLocationUdated: Boolean = false
    private var mapView: View? = null

    @JvmField
    var city: City? = null
    private var isZoomSet: Boolean = false
    @JvmField
    var isRouteNotDraw: Boolean = false
    private var isLocationFirstTime: Boolean = false
    @JvmField
    var mMap: GoogleMap? = null
    private var addressLat: Double = 0.toDouble()
    private var addressLng: Double = 0.toDouble()
    private var flag: Int = 0
    private var i: Int = 0
    @JvmField
    var latitude: Double = 0.toDouble()
    @JvmField
    var longitude: Double = 0.toDouble()

    private val markers = Hashtable<String, Marker>()
    private var lastLoctionNearBy: Location? = null
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper


    companion object {

        private var driverList: List<DriverModel>? = mutableListOf()
        /**
         * Fake drivers shown on the map.
         * These drivers are animated for a lifelike motion on the home screen.
         */
        private var fakeDriverListDisplay: List<DriverModel>? = mutableListOf()
    }

    //endregion ==============================   VARIABLES   ==============================

    /**
     * ----------------------------------------------------------------------
     * Moves the driver's marker to the new location and bearing
     * ----------------------------------------------------------------------
     * @param driverId   Driver id for which animation is being performed
     * @param lastLoction Driver last location
     * @param location    Driver New location
     */
    fun animateNearByDriverMarkers(driverId: String?, lastLoction: Location?, location: Location) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 500L
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animator ->

            val newPosition = LatLng(location.latitude, location.longitude)

            // The marker may have been removed since the animation started, so every frame looks
            // it up again.
            if (markers[driverId] != null) {
                markers[driverId]!!.position = newPosition
                markers[driverId]!!.setAnchor(0.5f, 0.5f)
                markers[driverId]!!.rotation = location.bearing
            }
        }
        valueAnimator.start()
    }

    /**
     * Description: Animates displayed fake drivers on the map.
     *              - Shuffles the order of the displayed fake drivers.
     *              - When there are more than 8, animates the first (size % 8) of them,
     *                otherwise animates only the first one.
     */
    fun animateFakeDriverMarkers() {
        // Null or empty lists stop here, because both branches below read index 0.
        val visibleDrivers = fakeDriverListDisplay ?: return
        if (visibleDrivers.isEmpty()) return

        Collections.shuffle(visibleDrivers)
        if (visibleDrivers.size > 8) {
            // With 11 shown drivers, 11 % 8 = 3, so the first 3 after shuffling are animated.
            for (index in 0 until visibleDrivers.size % 8) {
                animateSingleFakeDriver(visibleDrivers[index])
            }
        } else {
            animateSingleFakeDriver(visibleDrivers[0])
        }
    }


    /**
     * Description: Simulates a fake driver's movement or turning by animating their marker.
     *              This function creates a smooth animation for a driver's marker, which handles
     *              both linear movement and rotational changes simultaneously.
     *              - Position Animation: Smoothly interpolates the marker between its current and new coordinates.
     *              - Rotation Animation: Smoothly transitions the marker's angle to face the new direction.
     *                The animation duration is adjusted based on whether the driver is turning significantly or not.
     * @param fakeDriver The DriverModel containing the target coordinates and rotation of the fake driver.
     */
    private fun animateSingleFakeDriver(fakeDriver: DriverModel) {
        // A fake driver with no marker on the map is skipped.
        val marker = markers[fakeDriver.driverId] ?: return

        val startPos = marker.position
        // Fake drivers must carry latitude, longitude and degree. A null in any of them throws
        // here.
        val endPos = LatLng(fakeDriver.d_lat!!.toDouble(), fakeDriver.d_lng!!.toDouble())

        val startRotation: Float = marker.rotation
        val targetRotation: Float = fakeDriver.getdDegree()!!.toFloat()

        // Brings the turn into (-180, 180] so the marker takes the shorter way round. With start
        // 350 and target 10, (10 - 350 + 360) % 360 = 20, a 20° clockwise turn. With start 10 and
        // target 350 it gives 340, which becomes -20.
        var deltaRotation = (targetRotation - startRotation + 360) % 360f
        if (deltaRotation > 180) {
            deltaRotation -= 360f
        }

        val isMoving = startPos != endPos
        // Changes of 1° or less count as no turn, and the rotation is left alone.
        val isTurning = abs(deltaRotation) > 1.0f

        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Turning drivers get the shorter 650 ms animation. Straight moves get 1000 ms.
        animator.duration = if (isTurning) 650L else 1000L
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction

            // Latitude and longitude are interpolated linearly, each on its own. The position is
            // only set when the start and end differ.
            if (isMoving) {
                val newLat =
                    startPos.latitude + fraction * (endPos.latitude - startPos.latitude)
                val newLng =
                    startPos.longitude + fraction * (endPos.longitude - startPos.longitude)
                marker.position = LatLng(newLat, newLng)
            }

            if (isTurning) {
                val newRotation = startRotation + fraction * deltaRotation
                marker.rotation = newRotation
            }
        }

        animator.start()
    }


    // Shows the estimated time to the nearest driver, falling back to the fake drivers
    private fun checkNearByDriverDistance(latitude: Double, longitude: Double) {
        try {
            // When there are no real drivers, the ETA is based on the nearest fake driver.
            var dList: List<DriverModel> = driverList ?: emptyList()

            if (dList.isEmpty()) {
                dList = fakeDriverListDisplay ?: emptyList()
            }

            // A coordinate of exactly 0.0 is treated as "no location yet", and the label shows
            // "-".
            if (dList.isNotEmpty() && latitude != 0.0 && longitude != 0.0) {
                var distMin = distance(latitude, longitude, dList[0].getdLat()!!.toDouble(), dList[0].getdLng()!!.toDouble())

                for (i in 1..< dList.size) {
                    val dist = distance(latitude, longitude, dList[i].getdLat()!!.toDouble(), dList[i].getdLng()!!.toDouble())
                    if (dist < distMin) {
                        distMin = dist
                    }
                }

                val avgSpeedPerMin = 15
                // ETA is the distance times 60, divided by 15, in the units distance() returns.
                // For example, 2.5 gives "10.0", and only the part before the dot is kept, so 10.
                val eta = (distMin * 60 / avgSpeedPerMin).toString()

                val etaMin = eta.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()

                // The minute count is at least 1, so an ETA of 0.4 shows "1" with the singular
                // key.
                binding.tvDurationText.text = String.format(
                    Locale.ENGLISH,
                    "%d %s - ",
                    etaMin.coerceAtLeast(1),
                    Localizer.getLocalizerString(if (etaMin.coerceAtLeast(1) > 1) "k_17_s4_mins" else "k_17_s4_min")
                )
            } else {
                binding.tvDurationText.text = "-"
            }
        } catch (e: Exception) {
            // Any failure, such as a null driver coordinate, is only printed, and the label keeps
            // its previous text.
            print("" + e)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isTiltGesturesEnabled = false

        if (mMap != null) {
            mMap!!.uiSettings.isMapToolbarEnabled = false
            mMap!!.uiSettings.isTiltGesturesEnabled = false
            setMapStyle()
            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    controller.loggedUser.lastLocation,
                    Constants.Values.ZOOM_LEVEL
                )
            )
            if (mapView != null && mapView!!.findViewById<View>("1".toInt()) != null) {
                val locationButton = (mapView!!.findViewById<View>("1".toInt()).parent as View).findViewById<View>("2".toInt())
                val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                rlp.setMargins(0, 0, 50, 240)
            }

            // City categories follow the camera only while no pickup point has been chosen.
            if (controller.pickDropSelectionModelObserver == null || !controller.pickDropSelectionModelObserver!!.isPickUpSelected) {
                getCurrentCityCategories(mMap!!.cameraPosition.target)
            }
            mMap!!.setOnCameraIdleListener {
                val centerLatLong = mMap!!.cameraPosition.target
                val pickDropSelectionModelObserver =  controller.pickDropSelectionModelObserver

                val centerLatitude = centerLatLong.latitude
                val centerLongitude = centerLatLong.longitude
                val centerLatLng = LatLng(centerLatitude, centerLongitude)
                val cameraPositionLoction = Location("Current Loc")
                cameraPositionLoction.latitude = centerLatitude
                cameraPositionLoction.longitude = centerLongitude
                cameraPositionLoction.latitude = centerLatitude
                cameraPositionLoction.longitude = centerLongitude

                if (pickDropSelectionModelObserver == null || !pickDropSelectionModelObserver.isPickUpSelected) {
                    getCurrentCityCategories(centerLatLong)
                }

                if (city != null) {
                    if (pickDropSelectionModelObserver != null && pickDropSelectionModelObserver.isPickUpSelected) {
                        addressLat = pickDropSelectionModelObserver.pickUpLatLng.latitude
                        addressLng = pickDropSelectionModelObserver.pickUpLatLng.longitude
                    } else {
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }

                    try {
                        lastLoctionNearBy?.let {
                            // Once the camera has moved 50 m or more from the last idle position,
                            // this runs a single time. isLocationUdated is never reset here.
                            if (it.distanceTo(cameraPositionLoction) >= 50 && !isLocationUdated) {
                                isLocationUdated = true
                                if (isRouteNotDraw && latitude != 0.0 && longitude != 0.0) {
                                    updateUserLatLng(latitude, longitude)
                                }
                            }
                        }
                    } catch (error: Exception) {
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }
                    // Stores a copy so the idle position can be compared on the next idle.
                    lastLoctionNearBy = Location(cameraPositionLoction)

                    // A zero centre clears isZoomSet, so the next valid idle zooms in again.
                    if (centerLatitude == 0.0 || centerLongitude == 0.0) {
                        isZoomSet = false
                    } else if (!isZoomSet && isRouteNotDraw) {
                        mMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                centerLatLng,
                                Constants.Values.ZOOM_LEVEL
                            )
                        )
                        isZoomSet = true
                        binding.locationMarkertext.text = Localizer.getLocalizerString("k_r16_s3_plz_wait")
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }

                    callOrUpdateFakeDrivers(true)
                    callNearbyDrivers(true)
                } else {
                    addressLat = centerLatitude
                    addressLng = centerLongitude

                    callOrUpdateFakeDrivers(true)

                    // With no city resolved, the existing driver markers are cleared before nearby
                    // drivers are fetched again.
                    clearDriverMarker()
                    callNearbyDrivers(true)

                }
            }
            mMap!!.uiSettings.isMyLocationButtonEnabled = false

            // Without location permission, the my-location layer stays off and the fake-driver
            // timer is never started.
            if (!Utils.hasLocationPermission(this)) {
                return
            }
            mMap!!.isMyLocationEnabled = true
            runTimerToCheckAndShuffleFakeDrivers()
        }
    }

    override fun onLocationChanged(location: Location) {
        mCurrentLocation = location
        if (mCurrentLocation != null) {
            latitude = location.latitude
            longitude = location.longitude

            if (isRouteNotDraw) {
                val latLng = LatLng(latitude, longitude)
                // The camera snaps to the user only on the first fix while no route is drawn.
                if (mMap != null && isLocationFirstTime) {
                    isLocationFirstTime = false
                    mMap!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng,
                            Constants.Values.ZOOM_LEVEL
                        )
                    )
                    if (!Utils.hasLocationPermission(this)) {
                        return
                    }

                    // When flag is 1, the city lookup and the current-location search run once,
                    // then flag moves to 2.
                    if (flag == 1) {
                        if (city == null) {
                            getCurrentCityCategories(LatLng(latitude, longitude))
                        }
                        mainScreenSearchingHelper.CurrentLocation(latitude, longitude)
                        flag = 2
                    }
                    mMap!!.isMyLocationEnabled = true
                }
            }

            // isCanMakeApiCall decides whether this fix is reported to the server.
            if (isCanMakeApiCall(location)) {
                if (location.latitude != 0.0 || location.latitude != 0.0) {
                    updateUserLatLng(location.latitude, location.longitude)
                }
            }
        }
    }

}

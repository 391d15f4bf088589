package com.solrebex.riderapp

import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.view.View
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MainScreenActivity : BaseActivity(), OnMapReadyCallback,
    DirectionFinderListener, GoogleMap.OnCameraChangeListener, NotifyCarTypeChangeCallback {

    // Access the views on the main screen.
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding
    /**
     * Exposed as a plain field to Java callers, with no getter or setter.
     */
    @JvmField
    var isButtonShowing = false
    private var prevLocation: Location? = null


    private fun openFareDetailsLayout() {
        // isButtonShowing is the only record of whether the fare details are open, and each call
        // flips it.
        if (isButtonShowing) {
            binding.fareDetailsButton.visibility = View.GONE
            binding.fareDetailsLayout.visibility = View.GONE
            isButtonShowing = false
        } else {
            binding.tvPriceCalculator.visibility = View.GONE
            binding.fareDetailsButton.visibility = View.VISIBLE
            binding.fareDetailsLayout.visibility = View.VISIBLE
            isButtonShowing = true
        }
    }

    private fun openFareDetailsLayoutw() {
        if (isButtonShowing) {
            binding.fareDetailsButton.visibility = View.GONE
            binding.fareDetailsLayout.visibility = View.GONE

            isButtonShowing = false
        } else {
            binding.tvPriceCalculator.visibility = View.GONE
            binding.fareDetailsButton.visibility = View.VISIBLE
            binding.fareDetailsLayout.visibility = View.VISIBLE
            isButtonShowing = true

        }
    }

    override fun updatedNetworkStatus(isNetworkConnected: Boolean) {
        super.updatedNetworkStatus(isNetworkConnected)
        try {
            if (isNetworkConnected) {
                bindingMainScreenSearchHeader.errorNoInternet.visibility = View.GONE
            } else {
                bindingMainScreenSearchHeader.errorNoInternet.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            // Errors while updating the view are ignored.
        }
    }

    private fun onGPSErrorClick() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun onInternetErrorClick() {
        // Navigate to settings to enable internet.
        startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
    }

    override fun updatedGpsStatus(isGpsOn: Boolean) {
        super.updatedGpsStatus(isGpsOn)
        try {
            if (isGpsOn) {
                bindingMainScreenSearchHeader.errorNoGps.visibility = View.GONE
            } else {
                bindingMainScreenSearchHeader.errorNoGps.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Decides whether a location update should trigger an API call. The first fix, a move of more
     * than 15 m from the last accepted fix, or a countdown running out each return true. Otherwise
     * it returns false.
     */
    private fun isCanMakeApiCall(myCurrentLocation: Location): Boolean {
        if (prevLocation == null) {
            prevLocation = myCurrentLocation
            // In this case, take it as a new location and allow calling API.
            return true
        }

        // Distance in meters from the last accepted fix, not from the previous update.
        val distanceToInMeters = prevLocation!!.distanceTo(myCurrentLocation)
        // If location changes by some distance then only allow api call.
        return if (distanceToInMeters > 15) {
            // Moving restarts the stationary countdown, so it only counts consecutive small-move
            // updates.
            timeForSkipSameLocation = TIME_AFTER_UPDATE_LOCATION
            prevLocation = myCurrentLocation
            true
        } else {
            // If user is not moving from same location, wait for sometime and perform some api calls.

            // If the timer has not run out, the location is the same so no need to make the call.
            timeForSkipSameLocation--
            if (timeForSkipSameLocation < 0) {
                // With TIME_AFTER_UPDATE_LOCATION at 3, the counter drops 2, 1, 0 (false) and then
                // -1 (true). The fourth consecutive stationary update is allowed.
                timeForSkipSameLocation = TIME_AFTER_UPDATE_LOCATION
                // The baseline moves even for a small shift, so later distances are measured from
                // here.
                prevLocation = myCurrentLocation
                true
            } else {
                false
            }
        }
    }

}

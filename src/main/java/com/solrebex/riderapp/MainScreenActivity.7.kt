package com.solrebex.riderapp

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class MainScreenActivity : BaseActivity(), OnMapReadyCallback,
    NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    private lateinit var TAG: String

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    var city: City? = null
    var mMap: GoogleMap? = null
    private var i = 0
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    private var routes: List<Route>? = null
    private var createdTrip: Trip? = null
    private var isCalling = false
    private var isCancelingTrip = false
    private var flag = 0
    companion object {
        private val driverList: MutableList<DriverModel> = ArrayList()
    }


    /**
     * Loads the rider's most recent "paid_cancel" trip (limit 1, offset 0) and, if one exists,
     * stores it as the running trip and hands over to FareActivity.
     */
    private fun getRiderCanceledTrips() {
        showProgressBar()
        val loggedUser = controller.loggedUser

        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        params[Constants.Keys.USER_ID] = loggedUser.userId
        params["trip_status"] = "paid_cancel"
        params["limit"] = "1"
        params["offset"] = "0"

        WebService.executeRequestWithNoAlert(
            this@MainScreenActivity,
            params,
            Constants.Urls.URL_GET_TRIP
        ) { response, status, error ->

            hideProgressBar()

            if (status) {
                val parseJson = ParseJson()
                    val userLoggedInModel =
                        parseJson.getTripDetails(response.toString())

                    // No trip, or a trip without an id, leaves the screen as it is and opens
                    // nothing.
                    if (userLoggedInModel != null && userLoggedInModel.trip_id != null) {
                        controller.currentTrip = userLoggedInModel
                        controller.pref.tripResponce = response.toString()
                        controller.pref.tripStatus = userLoggedInModel.trip_status
                        controller.pref.tripRunningStatus = true
                        controller.pref.tripId = userLoggedInModel.trip_id

                        val intent = Intent(this, FareActivity::class.java)
                        intent.putExtra("trip_id", createdTrip!!.trip_id)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                    }

            }else {
                if (error is NoConnectionError) {
                    Toast.makeText(this, Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_SHORT)
                        .show()
                }
                else if (error is ServerError) {
                    // The server's error body is read as UTF-8 JSON, and its "message" value is
                    // used as a Localizer key. A body that is not JSON or has no "message" only
                    // prints a stack trace and shows no toast.
                    val json = String(error.networkResponse.data, Charsets.UTF_8)
                    try {
                        val jsonObj = JSONObject(json)
                        val msg = jsonObj.getString("message")
                        Toast.makeText(
                            this@MainScreenActivity,
                            Localizer.getLocalizerString(msg),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun startFragmentRouteNavigation() {
        // Failures while stopping the driver updates are ignored so that the stored trip is still
        // checked.
        try {
            stopNearbyDrivers()
            stopFakeDrivers()
        } catch (e: Exception) {

        }
        val json = controller.pref.tripResponce
        // With no stored trip response nothing happens. A stored response without a usable trip id
        // resets the screen through updateOnCancel.
        if (json != null) {
            val userLoggedInModel =
                ParseJson().getTripDetails(json)

            if (userLoggedInModel != null && userLoggedInModel.trip_id != null) {
                startActivity(Intent(this, FragmentRouteNavigation::class.java))
                finish()
            } else {
                updateOnCancel()
            }
        }
    }


    /**
     * Works only when the constants list is non-empty and child cities are available. Otherwise
     * the current city is left untouched.
     */
    fun getCurrentCityCategories(latLng: LatLng) {
        try {
            val cities = controller.retriveChildCities()
            val catList = controller.constantsList
            if (catList != null && catList.size > 0) {
                if (cities != null) {
                    val oldCity = city
                    // The city is cleared before matching, so a location that no city contains
                    // ends with city as null.
                    city = null
                    if (cities.size > 0) {
                        val cityObj = cities[0]
                        if (cities.size > 1) {
                            // With several cities, list order decides: the first city whose area
                            // contains the point wins.
                            for (i in cities.indices) {
                                if (cities[i].isPoint(latLng)) {
                                    city = cities[i]
                                    Log.d(TAG, "getCurrentCityCategories: containsLocation")
                                    break
                                }
                            }
                        } else {
                            // A single city with no geofence matches any location.
                            if (cityObj.geoFenceCords == null || cityObj.geoFenceCords.size == 0) {
                                city = cityObj
                            } else if (cityObj.isPoint(
                                    latLng
                                )
                            ) {
                                city = cityObj
                                Log.d(TAG, "getCurrentCityCategories: containsLocation")
                            }
                        }
                    }
                    if (city != null) {
                        // Being inside a red zone counts the same as having no city.
                        val isInRedZone = city!!.isInRedZone(latLng)
                        if (isInRedZone) {
                            city = null
                        }

                    }
                    if (city == null) {
                        binding.tvDurationText!!.text = "-"
                        binding.locationMarkerHad!!.text = Localizer.getLocalizerString("k_r36_s3_no_veh_avail")
                        binding.refresshDriverProgressbar.visibility = View.GONE
                        binding.timerCircle.visibility = View.VISIBLE
                        clearDriverMarker()
                        driverList.clear()
                        binding.serviceNotAvailable.visibility = View.VISIBLE
                        displayCategoriesData(ArrayList())
                    } else {
                        binding.serviceNotAvailable.visibility = View.GONE
                        // Categories and banners are reloaded only when the city actually changes.
                        // A new city with a null id is treated as unchanged.
                        if (oldCity != null && (city!!.cityId == null || city!!.cityId == oldCity.cityId)) {
                            return
                        }
                        clearDriverMarker()
                        val value = city!!.cityId
                        getcategory(value)
                        getAdBanners()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCurrentCityCategories: " + e.message, e)
        }
    }


    fun onCancelTrip() {
        // Ignored while isCalling is set. Without a created trip id, only the local state is reset
        // and no request is sent.
        if (!isCalling) {
            if (createdTrip == null || createdTrip!!.trip_id == null) {
                updateOnCancel()
                Log.d(TAG, "onCancelTrip: updateOnCancel")
                return
            }
            Log.d(TAG, "onCancelTrip: updateTripAsCancelledOnRequest")
            updateTripAsCancelledOnRequest()
        }
    }


    fun updateOnCancel() {
        controller.pickDropSelectionModelObserver.clearPickAndDropInfo()
        binding.tripProgressLayout.visibility = View.GONE
        binding.rideLaout.visibility = View.VISIBLE
        binding.layoutPayMethod!!.visibility = View.VISIBLE
        binding.tripProgressbar.visibility = View.GONE
        // These values mark "no trip running" in preferences. The rest of the app reads these same
        // fields.
        controller.pref.tripStatus = "no"
        controller.pref.tripId = "No"
        controller.pref.tripResponce = ""
        controller.pref.tripRunningStatus = false

        controller.currentTrip = null
        createdTrip = null
        routes = null
        if (mMap != null) {
            mMap!!.clear()
        }
        clearDriverMarker()
        clearPayMode()
        mainScreenSearchingHelper.isDropSelect = false
        mainScreenSearchingHelper.manageUiAfterSearching()
        if (mMap != null) {
            val cameraPosition = mMap!!.cameraPosition.target
            // flag is set to 1 only when the map exists.
            flag = 1
        }
    }

    fun fareApplyPromoCode(view: View) {
        // An empty code shows a toast and shows the apply-coupon button again instead of
        // requesting a fare.
        if (binding.etPromoCode.text.toString().isEmpty()) {
            Toast.makeText(
                controller,
                Localizer.getLocalizerString("k_r49_s3_plz_enter_valid_promo_code"),
                Toast.LENGTH_SHORT
            ).show()
            binding.applyCoupon.visibility = View.VISIBLE
            binding.layoutPromo.visibility = View.GONE
            return
        }
        try {
            // currentFocus can be null here. The exception is caught so the fare estimate still
            // runs.
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fareEstimate(binding.etPromoCode!!.text.toString())
    }


    private fun updateTripAsCancelledOnRequest() {
        // A second cancel while the first request is still pending resets the UI at once instead
        // of sending another request.
        if (isCancelingTrip) {
            updateOnCancel()
            return
        }
        if (createdTrip == null || createdTrip!!.trip_id == null) {
            updateOnCancel()
            return
        }
        isCancelingTrip = true
        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        params[Constants.Keys.USER_ID] = controller.loggedUser.userId
        params[Constants.Keys.TRIP_ID] = createdTrip!!.trip_id
        params[Constants.Keys.TRIP_STATUS] = "cancel"
        // The API key is left out of the printed parameters
        println("UPDATE_TRIP  Expired Params : " + (params - Constants.Keys.API_KEY))
        WebService.executeRequestWithNoAlert(this@MainScreenActivity, params,
            Constants.Urls.URL_USER_UPDATE_TRIP
        ) { resp, status, err ->
            if (status) {
                // Drivers are notified with the trip id once the server accepts the cancellation.
                if (createdTrip != null && createdTrip!!.trip_id != null) {
                    controller.sendDriverPushNotificationToAllDriverAfterTripAccept(createdTrip!!.trip_id)
                }
                binding.layoutConfirmBooking!!.visibility = View.GONE
                binding.layoutBottomSlider.visibility = View.GONE
                binding.tripProgressLayout.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod!!.visibility = View.VISIBLE
                clearEstimateUI("", "")
                updateOnCancel()
                startNearbyDrivers()
                cancelCountDownTimer()
            }
            // Cleared on success and on failure. After a failed request the UI stays as it was and
            // the trip can be cancelled again.
            isCancelingTrip = false
        }
    }

}

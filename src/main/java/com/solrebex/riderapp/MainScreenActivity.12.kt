package com.solrebex.riderapp

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.bidModule.OffersActivity
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    private val catList: MutableList<CategoryModel> = arrayListOf()
    @JvmField
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null
    private var createdTrip: Trip? = null
    private var i = 0
    private var isCalling = false

    private var notifyCarTypeChangeCallback: NotifyCarTypeChangeCallback? = null
    private var tripdate: String? = null

    /**
     * Sends the encoded trip route to the server.
     *
     * @param tripId        trip id
     * @param encodedPoints encoded route points
     */
    fun addTripRoute(tripId: String, encodedPoints: String?) {
        // A null route is sent as an empty string. The reply is only logged, and a failure is
        // ignored.
        val request = HashMap<String, String>()
        request[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        request["trip_id"] = tripId
        request["req_route_data"] = encodedPoints ?: ""

        WebService.executeRequestWithNoAlert(
            this,
            request,
            Constants.Urls.UPDATE_TRIP_ADD_DATA_URL
        ) { data, isUpdate, _ ->
            if (isUpdate) {
                Log.d("TripRoute", data.toString())
            }
        }
    }

    /**
     * Rebuilds the current trip from the stored trip response. A null result is handled as a
     * cancel.
     */
    fun callTrip() {
        val parseJson = ParseJson()
        val trip = parseJson.parseSingleTrip(controller.pref.tripResponce)
        createdTrip = trip
        controller.currentTrip = createdTrip

        if (createdTrip != null) {
            val singleton = controller.pickDropSelectionModelObserver
            // All four scheduled coordinates must be present and non-empty before the pick and
            // drop data are set. parseDouble still throws if any of them is not a number.
            if (trip.trip_scheduled_pick_lat != null &&
                trip.trip_scheduled_pick_lat != "" &&
                trip.trip_scheduled_pick_lng != null &&
                trip.trip_scheduled_pick_lng != "" &&
                trip.trip_scheduled_drop_lat != null &&
                trip.trip_scheduled_drop_lat != "" &&
                trip.trip_scheduled_drop_lng != null &&
                trip.trip_scheduled_drop_lng != ""
            ) {
                singleton.setPickData(
                    true,
                    trip.trip_from_loc,
                    LatLng(
                        java.lang.Double.parseDouble(trip.trip_scheduled_pick_lat),
                        java.lang.Double.parseDouble(trip.trip_scheduled_pick_lng)
                    )
                )
                singleton.setDropData(
                    true,
                    trip.trip_to_loc,
                    LatLng(
                        java.lang.Double.parseDouble(trip.trip_scheduled_drop_lat),
                        java.lang.Double.parseDouble(trip.trip_scheduled_drop_lng)
                    )
                )

                mainScreenSearchingHelper.manageUiAfterSearching()
                if (singleton.dropAddress != null) {
                    if (!singleton.dropAddress.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                        // The flag is raised before each setText call, so it is already true when
                        // the drop text changes.
                        MainScreenSearchingHelper.isFromUpdateTextFromCallTrip = true
                        mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdDrop.setText(
                            singleton.dropAddress
                        )
                    }
                }
                // Raised again before the pickup text is set, because it is set whether or not a
                // drop address was written.
                MainScreenSearchingHelper.isFromUpdateTextFromCallTrip = true
                mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdPickup.setText(
                    singleton.pickUpAddress
                )
                mainScreenSearchingHelper.manageButton(
                    pickAddressSelected = true,
                    dropAddressSelected = true
                )

                clearDriverMarker()
                // The old adapter is notified before it is replaced below.
                if (categoriesAdapter != null) categoriesAdapter!!.notifyDataSetChanged()

                var indexOfSelectedCategory = 0
                // Falls back to index 0 when nothing matches or catList is empty, so the adapter
                // always gets a valid starting selection.
                for (i in catList.indices) {
                    if (catList[i].category_id == createdTrip!!.driver_id) {
                        indexOfSelectedCategory = i
                        break
                    }
                }

                categoriesAdapter = Custom_Horizontal_Recycler_Adapter(
                    catList,
                    applicationContext,
                    notifyCarTypeChangeCallback,
                    indexOfSelectedCategory
                )

                val mLayoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                binding.horizontalRecyclerView.layoutManager = mLayoutManager
                val params = binding.horizontalRecyclerView.layoutParams
                // Three or fewer categories wrap their content and more fill the width. For
                // example, 3 items give WRAP_CONTENT and 4 give MATCH_PARENT.
                if (catList.size <= 3) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // The params are assigned back so the new width takes effect.
                binding.horizontalRecyclerView.layoutParams = params
                binding.horizontalRecyclerView.adapter = categoriesAdapter
                binding.tripProgressbar.visibility = View.VISIBLE
                binding.progressText.text =
                    Localizer.getLocalizerString("k_r28_s3_searching_driver")

                // Records the current time in GMT+0 using the server format.
                tripdate = AppUtil.getCurrentDateInGMTZeroInServerFormat()

                binding.pickLocationTag.text = trip.trip_from_loc.trim { it <= ' ' }

                binding.dropLocationLine.visibility = View.VISIBLE
                binding.dropLocationTag.visibility = View.VISIBLE
                binding.dropLocationTag.text = trip.trip_to_loc.trim { it <= ' ' }
                binding.progressText.text =
                    Localizer.getLocalizerString("k_r29_s3_wait_driver_resp")
                setTimerForTripStatusApi()
            }
            // Runs whether or not the scheduled coordinates were complete.
            hideProgressBar()

            // The static flag is set before startActivity, so OffersActivity is opened only once
            // while the flag stays true.
            if (!OffersActivity.isOffersActivityStarted) {
                OffersActivity.isOffersActivityStarted = true
                val i = Intent(this, OffersActivity::class.java)
                // The cast throws if the parsed trip is not Serializable.
                i.putExtra("tripHistory", trip as Serializable)
                startActivity(i)
            }
        } else {
            updateOnCancel()
        }
    }

    /**
     * Sends the trip request push notification to all drivers in the driver list.
     *
     * @param trip    Trip Model.
     * @param isRidLater  true-if Trip is ride later.
     */
    private fun sendDriverPushNotificationToAllDriver(
        trip: Trip,
        isRidLater: Boolean
    ) {
        if (driverList != null && !driverList!!.isEmpty()) {

            val tempDriverList = ArrayList<DriverModel>()
            val driverIdList = ArrayList<String>()
            val driverIJphone = ArrayList<String>()
            val driverAndroid = ArrayList<String>()

            // Every driver id is sent, even when its device token is missing or empty.
            driverList!!.forEach {
                driverIdList.add(it.driverId)
                tempDriverList.add(it)
                // Only an exact "Android" device type counts as Android. Any other value,
                // including null, puts the token in the iOS list.
                if (it.getdDeviceType() != null && it.getdDeviceType() == "Android") {
                    if (it.getdDeviceToken() != null && it.getdDeviceToken() != "")
                        driverAndroid.add(it.getdDeviceToken())
                } else {
                    if (it.getdDeviceToken() != null && it.getdDeviceToken() != "")
                        driverIJphone.add(it.getdDeviceToken())
                }
            }

            val request = HashMap<String, String>()
            val notMsg = Localizer.getLocalizerString("trip_noti_msg_request")
            request["content-available"] = "1"
            request["api_key"] = controller.loggedUser.apiKey
            request["message"] = notMsg
            request["trip_id"] = trip.trip_id
            request["to"] = "driver"
            request["trip_status"] = "request"
            request["is_share"] = trip.is_share

            // Each key is left out of the request when its list is empty, so no empty value is
            // sent.
            if (driverIdList.size > 0)
                request["drivers"] = TextUtils.join(",", driverIdList)

            if (driverIJphone.size > 0) request["ios"] =
                TextUtils.join(",", driverIJphone)
            if (driverAndroid.size > 0) request["android"] =
                TextUtils.join(",", driverAndroid)
            // isCalling stays true until the callback runs.
            isCalling = true
            WebService.executeRequestWithNoAlert(this, request,
                Constants.Urls.URL_SEND_NOTI_TRIP_SAVE,
                object : WebService.DeviceTokenServiceListener {
                    override fun onUpdateDeviceTokenOnServer(
                        data: Any?,
                        isUpdate: Boolean,
                        error: VolleyError?
                    ) {
                        isCalling = false
                        if (isUpdate) {
                            if (!isRidLater) {
                                // On success, the notified drivers are recorded before the trip is
                                // loaded. A ride-later trip skips callTrip.
                                controller.driverListNotificationSent = driverList!!
                                callTrip()
                            }
                        } else {
                            // When the request fails but the display list is not empty, the trip
                            // still goes ahead.
                            if (fakeDriverListDisplay != null && !fakeDriverListDisplay!!.isEmpty()) {
                                if (!isRidLater) callTrip()
                                return
                            }
                            if (!isRidLater) {
                                binding.tripProgressLayout.visibility = View.GONE
                                hideProgressBar()
                                Toast.makeText(
                                    this@MainScreenActivity,
                                    Localizer.getLocalizerString("k_r40_s3_driver_nt_avail"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                })
        } else {
            // With no real drivers, the display list alone decides whether the trip goes ahead or
            // the "not available" message is shown.
            if (fakeDriverListDisplay != null && !fakeDriverListDisplay!!.isEmpty()) {
                isCalling = false
                if (!isRidLater) callTrip()
                return
            }
            if (!isRidLater) {
                hideProgressBar()
                binding.tripProgressLayout.visibility = View.GONE
                Toast.makeText(
                    this,
                    Localizer.getLocalizerString("k_r40_s3_driver_nt_avail"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    companion object {
        /**
         * These lists live in the companion object, so all instances share them. They start empty
         * but may be set to null, which is why callers check for null first.
         */
        var driverList: List<DriverModel>? = ArrayList()
        var fakeDriverListDisplay: List<DriverModel>? = ArrayList()
    }
}

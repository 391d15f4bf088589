package com.solrebex.riderapp

import android.content.Intent
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener {

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    /**
     * Shared by getTripByID and getPendingTrip, so only one of the two requests runs at a time. A
     * call made while either is pending is dropped, not queued. The callback clears the flag on
     * success and on failure.
     */
    private var isCallingGetTripByID = false
    /**
     * Holds the trip from the last successful request of either kind. It is null until one
     * succeeds.
     */
    private var createdTrip: Trip? = null

    private fun setLocalizeData() {
        bindingMainScreenSearchHeader.msaEdPickup.hint = Localizer.getLocalizerString("k_r7_s3_enter_pickup_loc")
        bindingMainScreenSearchHeader.msaEdDrop.hint = Localizer.getLocalizerString("k_r8_s3_enter_dest_loc")
        binding.etPromoCode.hint = Localizer.getLocalizerString("k_r49_s3_enter_valid_promo_code")

        binding.about.text = Localizer.getLocalizerString("k_r1_s3_about_us")
        binding.privacy.text = Localizer.getLocalizerString("k_2_s4_privacy")
        binding.logout.text = Localizer.getLocalizerString("k_3_s4_logout")
        binding.textView4.text = Localizer.getLocalizerString("k_r4_s3_book_rride")
        bindingMainScreenSearchHeader.msaTvPickup.text = Localizer.getLocalizerString("k_1_s11_pickup_n_loc")
        bindingMainScreenSearchHeader.msaTvDrop.text = Localizer.getLocalizerString("k_11_s8_search_drop_location")
        bindingMainScreenSearchHeader.msaTvPickupSearchDetails.text = Localizer.getLocalizerString("k_1_s8_note")
        binding.cancelTrip.text = Localizer.getLocalizerString("k_r31_s3_cancel_req")
        binding.rideLater.text = Localizer.getLocalizerString("k_r34_s3_ride_later")
        binding.tvConfirmBooking.text = Localizer.getLocalizerString("k_r71_s3_confirm_booking")

        binding.applyCoupon.text = Localizer.getLocalizerString("k_r45_s3_apply_coupon")
        binding.fareApplyPromo.text = Localizer.getLocalizerString("k_r45_s3_apply")
        binding.serviceNotAvailable.text = Localizer.getLocalizerString("k_r51_s3_service_nt_avail")
        bindingMainScreenSearchHeader.tvNoInternetMsg.text = Localizer.getLocalizerString("k_38_s4_internet_connection_failed")
        bindingMainScreenSearchHeader.toastText.text = Localizer.getLocalizerString("k_57_s4_gps_disabled")

        binding.tvNewFarLabel.setText(Localizer.getLocalizerString("k_s3_offer_amt") + " ")
        binding.etInput.setHint(Localizer.getLocalizerString("k_3_s5_amount"))

        binding.cbShareRide.text = Localizer.getLocalizerString("k_96_s4_share_ride")
        // An is_driver of "1", ignoring case, picks one label. Any other value picks the other.
        binding.btnSwitchApp.text = Localizer.getLocalizerString(
            if (controller.loggedUser.is_driver.equals("1", ignoreCase = true)) "k_s4_cas_d" else "k_s4_apf_d"
        )
        clearPayMode()

        binding.btnSwitchApp.setOnClickListener { continueAsDriver() }
        binding.cancelTrip.setOnClickListener { onCancelTrip() }
        binding.fareApplyPromo.setOnClickListener {
            fareApplyPromoCode(it)
        }
    }

    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding


    private fun getTripByID() {
        // With no logged-in user no request is sent, and the in-flight flag stays as it was.
        if (controller.loggedUser == null) {
            return
        }

        if (!isCallingGetTripByID) {
            isCallingGetTripByID = true

            val map: HashMap<String, String> = HashMap()
            map[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
            map[Constants.Keys.TRIP_ID] = controller.pref.trip_id

            // Map minus key returns a new map, so the log leaves out the API key while the request
            // still sends it.
            System.out.println("GetTripByID : " + (map - Constants.Keys.API_KEY))

            WebService.executeRequestWithNoAlert(this, map, Constants.Urls.URL_USER_GET_TRIP) { jsonObject, isSuccess, _ ->
                isCallingGetTripByID = false
                if (isSuccess) {
                    val modelCall = ParseJson()
                    createdTrip = modelCall.parseSingleTrip(jsonObject.toString())
                    // The parsed trip and its raw JSON are both stored. Unlike getPendingTrip,
                    // trip status and id prefs are not written here.
                    controller.currentTrip = createdTrip
                    controller.pref.tripResponce = jsonObject.toString()
                    controller.accepted = true
                    startFragmentRouteNavigation()
                }
            }
        }
    }

    private fun getPendingTrip() {
        if (controller.loggedUser == null) {
            return
        }
        if (!isCallingGetTripByID) {
            isCallingGetTripByID = true

            val map: HashMap<String, String> = HashMap()
            map[Constants.Keys.API_KEY] = controller.loggedUser.getApiKey()
            map[Constants.Keys.USER_ID] = controller.loggedUser.getUserId()
            // Only the first pending trip is asked for and used. An empty or null list leaves the
            // screen unchanged.
            map[Constants.Keys.LIMIT] = "1"

            System.out.println("getPendingTrip : " + (map - Constants.Keys.API_KEY))

            WebService.executeRequestWithNoAlert(this, map, Constants.Urls.URL_USER_GET_PENDING_TRIP) { jsonObject, isSuccess, _ ->
                isCallingGetTripByID = false
                if (isSuccess) {
                    val sessionList = Trip.parseResponseModelList(jsonObject.toString(), Trip::class.java)
                    if (sessionList?.isNotEmpty() == true) {
                        createdTrip = sessionList[0]
                        val status = createdTrip!!.trip_status
                        // Only a status equal to "paid_cancel", ignoring case, opens the fare
                        // screen. A null status falls to the route branch.
                        if (status?.let { createdTrip!!.trip_status.equals("paid_cancel", ignoreCase = true) } == true) {
                            controller.currentTrip = createdTrip
                            controller.pref.tripResponce = jsonObject.toString()
                            controller.pref.tripStatus = createdTrip!!.trip_status
                            controller.pref.tripRunningStatus = true
                            controller.pref.tripId = createdTrip!!.trip_id
                            val intent = Intent(this@MainScreenActivity, FareActivity::class.java)
                            intent.putExtra("trip_id", createdTrip!!.trip_id)
                            // The main screen is finished after starting the fare screen, so it is
                            // not left on the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        } else {
                            controller.currentTrip = createdTrip
                            controller.pref.tripResponce = jsonObject.toString()
                            // accepted is set only on this route path. The paid_cancel path leaves
                            // it untouched.
                            controller.accepted = true
                            controller.pref.tripStatus = createdTrip!!.trip_status
                            controller.pref.tripId = createdTrip!!.trip_id
                            controller.pref.tripRunningStatus = true
                            startFragmentRouteNavigation()
                        }
                    }
                }
            }
        }
    }

}

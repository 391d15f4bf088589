package com.solrebex.riderapp

import android.util.Log
import android.view.View
import android.widget.Toast
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.GrepixUtils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import java.util.Calendar
import java.util.Locale

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {
    private val TAG: String = ""

    private var tripdate: String? = null
    private var createdTrip: Trip? = null
    private var customerDetails: String? = ""


    var city: City? = null
    private var paymentMethod: Data? = null
    private var payMode: String? = null
    private var totalPrice = 0f


    private var routes: List<Route>? = null
    private var isCalling = false
    var minuts: Float = 0f
    var distanceCover: Float = 0f
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    private lateinit var binding: ActivityMainScreenBinding

    private lateinit var controller: Controller
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null


    private fun callTripApi() {
        val responceModel = controller.getPickDropSelectionModelObserver()
        // Either the real or the displayed driver list must be non-empty. Otherwise the no-driver
        // message is shown.
        if (!driverList.isNullOrEmpty() || !fakeDriverListDisplay.isNullOrEmpty()) {
            if (!isNetworkConnected()) {
                val loggedUser = controller.loggedUser
                val categoryActorSelected = categoriesAdapter!!.categoryActorSelected
                // With no category selected, the layouts are restored without a message and
                // nothing is sent.
                if (categoryActorSelected != null) {
                    val estimateFareModel = categoryActorSelected.estimateFareModel

                    // A drop-off trip needs an address, a drawn route and a fare estimate
                    if (responceModel.isDropSelected) {
                        var isErr = false

                        // Stays empty when no route was drawn, which makes the check below fail
                        // for drop-off trips.
                        var mPoly: String? = ""
                        if (this.routes != null && this.routes!!.size != 0) mPoly =
                            this.routes!![0].encodedPoints

                        // A zero base fare counts as missing, the same as a null estimate, an
                        // empty drop address or an empty polyline.
                        if (Utils.isNullOrEmpty(responceModel.dropAddress) || Utils.isNullOrEmpty(
                                mPoly
                            ) || estimateFareModel == null || com.solrebex.driverapp.utils.Utils.isNullOrEmptyOrZero(
                                estimateFareModel.tripBaseFare
                            )
                        ) isErr = true


                        // The error path restores the ride and payment layouts and cancels the
                        // drop selection. It returns before isCalling is set, so a later attempt
                        // is not blocked.
                        if (isErr) {
                            Toast.makeText(
                                controller,
                                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                                Toast.LENGTH_SHORT
                            ).show()

                            binding.tripProgressLayout.visibility = View.GONE
                            hideProgressBar()
                            binding.rideLaout.visibility = View.VISIBLE
                            binding.layoutPayMethod.visibility = View.VISIBLE
                            mainScreenSearchingHelper.onDropCancelClicked()

                            return
                        }
                    }

                    // Blocks a second create-trip request while one is in flight. The flag is
                    // cleared first thing in the response callback, whatever the outcome.
                    if (!isCalling) {
                        isCalling = true
                        val parmsMap = HashMap<String, Any?>()
                        parmsMap[Constants.Keys.API_KEY] = loggedUser.apiKey
                        parmsMap[Constants.Keys.USER_ID] = loggedUser.userId
                        // Throws if city is null at this point.
                        parmsMap["city_id"] = city!!.cityId
                        parmsMap["p_city_id"] = city!!.parentId
                        parmsMap[Constants.Keys.CATEGORY_ID] = catagorySt
                        // The customer details key is left out when the value is null or empty.
                        if (!customerDetails.isNullOrEmpty())
                            parmsMap[Constants.Keys.CUSTOMER_DETAILS] = customerDetails
                        if (responceModel.isDropSelected) {
                            parmsMap[Constants.Keys.SCHEDULED_DROP_LAT] =
                                responceModel.dropUpLatLng.latitude.toString()
                            parmsMap[Constants.Keys.SCHEDULED_DROP_LNG] =
                                responceModel.dropUpLatLng.longitude.toString()
                            parmsMap[Constants.Keys.SEARCH_RESULT_ADDR] =
                                responceModel.dropAddress
                            parmsMap[Constants.Keys.SEARCH_ADDR] = responceModel.dropAddress
                            parmsMap[Constants.Keys.TRIP_DEST_LOC] = responceModel.dropAddress
                        }

                        parmsMap[Constants.Keys.TRIP_STATUS] = "request"
                        parmsMap[Constants.Keys.SCHEDULED_PICK_LAT] =
                            responceModel.pickUpLatLng.latitude.toString()
                        parmsMap[Constants.Keys.SCHEDULED_PICK_LNG] =
                            responceModel.pickUpLatLng.longitude.toString()
                        parmsMap[Constants.Keys.TRIP_DATE] = this.tripdate
                        parmsMap[Constants.Keys.TRIP_PICK_LOC] = responceModel.pickUpAddress

                        // Pickup details are sent only when flagged as entered and non-null.
                        if (responceModel.isPickUpDetailsEntered) {
                            if (responceModel.pickUpAddressDetails != null) {
                                parmsMap[Constants.Keys.TRIP_PICKUP_DETAILS] =
                                    responceModel.pickUpAddressDetails
                            }
                        }

                        if (estimateFareModel != null) {
                            // The promo fields are sent only when a promo code is present.
                            if (estimateFareModel.promoCode != null) {
                                parmsMap["promo_id"] = estimateFareModel.promoId
                                parmsMap["trip_promo_code"] = estimateFareModel.promoCode
                                parmsMap["trip_promo_amt"] = estimateFareModel.tripPromoAmt
                            }
                            parmsMap["tax_amt"] = estimateFareModel.taxAmt
                            parmsMap["trip_base_fare"] = estimateFareModel.tripBaseFare
                            parmsMap["trip_comp_commision"] = estimateFareModel.tripCompCommission
                            parmsMap["trip_driver_commision"] =
                                estimateFareModel.tripDriverCommission
                            parmsMap[Constants.Keys.TRIP_BASE_EST_AMOUNT] =
                                estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo
                            // Locale.ENGLISH keeps a dot as the decimal separator on any device
                            // locale, so 12.5 is sent as "12.50".
                            parmsMap[Constants.Keys.TRIP_PAY_AMOUNT] = String.format(
                                Locale.ENGLISH, "%.02f", totalPrice
                            )

                            // Rounds partial minutes up and writes the result back to the field,
                            // so 12.3 becomes 13.0 while 12.0 stays 12.0.
                            if (minuts - minuts.toInt() > 0) minuts = minuts.toInt() + 1f
                            parmsMap["trip_total_time"] =
                                String.format(Locale.ENGLISH, "%.02f", minuts)

                            // The 0.001 factor feeds a kilometre value to convertDistanceKmToUnit,
                            // e.g. 4250 becomes 4.25 before the city's unit is applied.
                            val distance = distanceCover * 0.001f
                            val distance2 = controller.convertDistanceKmToUnit(
                                distance, city!!.cityId
                            )
                            parmsMap[Constants.Keys.TRIP_DISTANCE] =
                                String.format(Locale.ENGLISH, "%.02f", distance2)

                            // Defaults to "{}" so est_data is still sent if Gson throws while
                            // serializing the estimate.
                            var estDataJson: String? = "{}"
                            try {
                                estDataJson = Gson().toJson(estimateFareModel)
                            } catch (e: Exception) {
                                Log.e(TAG, "callTripApi: " + e.message, e)
                            }
                            parmsMap["est_data"] = estDataJson
                        } else {
                            // Without an estimate, fare, distance and time are sent as zero, but
                            // the pay amount still comes from totalPrice.
                            parmsMap["trip_base_fare"] = "0.0"

                            parmsMap[Constants.Keys.TRIP_PAY_AMOUNT] =
                                String.format(Locale.ENGLISH, "%.02f", totalPrice)
                            parmsMap[Constants.Keys.TRIP_DISTANCE] = "0"
                            parmsMap["trip_total_time"] = "0"
                        }

                        val distanceKmOrMile = controller.checkCityDistanceUnit(city!!.cityId)

                        parmsMap[Constants.Keys.TRIP_DISTANCE_UNIT] = distanceKmOrMile
                        parmsMap["trip_currency"] = city!!.city_cur
                        parmsMap[Constants.Keys.TRIP_PAY_MODE] = payMode
                        // The card id is sent only for the "Card" pay mode, matched
                        // case-insensitively, and only when a payment method is set.
                        if (paymentMethod != null && payMode.equals(
                                "Card",
                                ignoreCase = true
                            )
                        ) parmsMap["payment_card_id"] = paymentMethod?.id
                        parmsMap[Constants.Keys.IS_DELIVERY] = "0"

                        // A trip is shared only when the rider chose ride sharing and the selected
                        // category has is_share "1". Otherwise "0" is sent.
                        val sharedCaegory = responceModel.isRideSharing && categoryActorSelected.is_share.equals("1", ignoreCase = true)

                        parmsMap["is_share"] = if (sharedCaegory) "1" else "0"
                        parmsMap["seats"] = "1"
                        if (categoryActorSelected.cat_name != null) {
                            parmsMap["cat_name"] = categoryActorSelected.cat_name
                        }
                        val mContext = this
                        WebService.executeRequest(
                            this,
                            parmsMap,
                            Constants.Urls.URL_USER_CREATE_TRIP
                        ) { response, isSuccess, error ->
                            mContext.isCalling = false
                            mContext.binding.rideLaout.visibility = View.VISIBLE
                            mContext.binding.layoutPayMethod.visibility = View.VISIBLE

                            if (isSuccess) {
                                mContext.createdTrip =
                                    ParseJson().getTripDetails(response.toString())
                                // A response that does not parse into a trip leaves createdTrip
                                // null. Only the progress layout is hidden then.
                                if (mContext.createdTrip != null) {
                                    // The route polyline is attached to the new trip only when a
                                    // route was drawn.
                                    if (mContext.routes != null && mContext.routes!!.size > 0) {
                                        val tripId =
                                            mContext.createdTrip!!.trip_id
                                        mContext.addTripRoute(
                                            tripId,
                                            mContext.routes!!.get(0).encodedPoints
                                        )
                                    }

                                    // Stores the trip, the raw response, its id, the "request"
                                    // status and the request time before drivers are notified.
                                    mContext.controller.currentTrip = mContext.createdTrip
                                    mContext.controller.pref.tripResponce = response.toString()
                                    mContext.controller.pref.tripId = mContext.createdTrip!!.trip_id
                                    mContext.controller.pref.tripStatus = "request"
                                    mContext.controller.pref.tripRequestTime =
                                        Calendar.getInstance().timeInMillis
                                    this.sendDriverPushNotificationToAllDriver(
                                        mContext.createdTrip!!, false
                                    )
                                } else {
                                    binding.tripProgressLayout.visibility = View.GONE
                                }
                            } else {
                                // The settings dialog appears only when the failure carries no
                                // error. Any other failure just hides the progress layout.
                                if (error == null) GrepixUtils.dialogcalling(
                                    mContext,
                                    Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                                )
                                binding.tripProgressLayout.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    binding.tripProgressLayout.visibility = View.GONE
                    hideProgressBar()
                    binding.rideLaout.visibility = View.VISIBLE
                    binding.layoutPayMethod.visibility = View.VISIBLE
                }
            } else {
                binding.tripProgressLayout.visibility = View.GONE
                hideProgressBar()
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE
                Toast.makeText(
                    this,
                    Localizer.getLocalizerString("k_2_s16_internet_unavailable"),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            binding.tripProgressLayout.visibility = View.GONE
            hideProgressBar()
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE
            Toast.makeText(
                this,
                Localizer.getLocalizerString("k_r43_s3_no_driver_found"),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * Companion fields are shared by every instance of the activity. catagorySt is sent as the
         * category id.
         */
        private var catagorySt = "0"
        private var fakeDriverListDisplay: MutableList<DriverModel>? = ArrayList()

        private var driverList: List<DriverModel>? = ArrayList()
    }
}

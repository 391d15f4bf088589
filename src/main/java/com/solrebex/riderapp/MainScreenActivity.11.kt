package com.solrebex.riderapp

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.GrepixUtils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import java.util.Date
import java.util.Locale

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {
    private lateinit var controller: Controller
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    @JvmField
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null
    @JvmField
    var city: City? = null
    @JvmField
    var distanceCover = 0f
    @JvmField
    var latitude = 0.0
    @JvmField
    var longitude = 0.0
    @JvmField
    var minuts = 0f
    private var totalPrice = 0f
    private var tripdate: String? = null
    private var close = false
    private val TAG: String = javaClass.simpleName
    private var scheduledDate: Date? = null
    private var paymentMethod: Data? = null
    private var payMode: String? = null
    private var customerDetails: String? = null
    private var routes: List<Route>? = null

    // for ride later
    private var isCalling = false

    companion object {
        private var alertDialog: AlertDialog? = null
        private var catagorySt = "0"
    }

    /**
     * Sends a create-trip request for a scheduled (ride later) trip, using the selected category's
     * fare estimate and the pickup and drop points in pickDropModel.
     */
    private fun callTripApiForRIdeLater(pickDropModel: PickDropSelectionModel) {
        if (isNetworkConnected()) {
            binding.tripProgressLayout.visibility = View.GONE
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE
            Toast.makeText(
                this,
                Localizer.getLocalizerString("k_2_s16_internet_unavailable"),
                Toast.LENGTH_LONG
            ).show()

            return
        }
        val loggedUser =
            controller.loggedUser
        // A null adapter throws here. With no category selected, the layout is restored and the
        // method returns without a message.
        val selectedCategory = categoriesAdapter!!.categoryActorSelected
            ?: run {
                binding.tripProgressLayout.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE

                return
            }
        // With a drop point chosen, the request needs a drop address, at least one route with
        // encoded points, and an estimate with a non-zero base fare. Otherwise the drop selection
        // is cleared and nothing is sent.
        if (pickDropModel.isDropSelected && (
            Utils.isNullOrEmpty(pickDropModel.dropAddress) || routes == null || routes!!.isEmpty() || Utils.isNullOrEmpty(
                routes!![0].encodedPoints
            ) || selectedCategory.estimateFareModel == null || com.solrebex.driverapp.utils.Utils.isNullOrEmptyOrZero(
                selectedCategory.estimateFareModel.tripBaseFare
            ))
        ) {
            Toast.makeText(
                controller,
                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                Toast.LENGTH_SHORT
            ).show()
            binding.tripProgressLayout.visibility = View.GONE
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE

            mainScreenSearchingHelper.onDropCancelClicked()
            return
        }
        // Guards against a second create-trip request while one is in flight. The flag is set only
        // after every early return above, so a failed check never leaves it stuck, and the
        // response callback clears it whether or not the call succeeds.
        if (isCalling) {
            return
        }
        isCalling = true

        val url =
            Constants.Urls.URL_USER_CREATE_TRIP
        val params = java.util.HashMap<String, String?>()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        params[Constants.Keys.USER_ID] = loggedUser.userId
        params["city_id"] = city!!.cityId
        params[Constants.Keys.CATEGORY_ID] = catagorySt
        // Customer details are sent only when non-empty.
        if (customerDetails != null) {
            if (!customerDetails.equals("", ignoreCase = true)) {
                if (customerDetails!!.isNotEmpty()) {
                    params[Constants.Keys.CUSTOMER_DETAILS] = customerDetails
                }
            }
        }
        if (pickDropModel.isDropSelected) {
            params[Constants.Keys.SCHEDULED_DROP_LAT] =
                pickDropModel.dropUpLatLng.latitude.toString()
            params[Constants.Keys.SCHEDULED_DROP_LNG] =
                pickDropModel.dropUpLatLng.longitude.toString()
            params[Constants.Keys.SEARCH_RESULT_ADDR] = pickDropModel.dropAddress
            params[Constants.Keys.SEARCH_ADDR] = pickDropModel.dropAddress
            params[Constants.Keys.TRIP_DEST_LOC] = pickDropModel.dropAddress
        }
        params[Constants.Keys.TRIP_STATUS] = "request"
        params["is_ride_later"] = "1"
        params[Constants.Keys.SCHEDULED_PICK_LAT] =
            pickDropModel.pickUpLatLng.latitude.toString()
        params[Constants.Keys.SCHEDULED_PICK_LNG] =
            pickDropModel.pickUpLatLng.longitude.toString()
        params[Constants.Keys.TRIP_DATE] = tripdate
        params[Constants.Keys.TRIP_PICK_LOC] = pickDropModel.pickUpAddress
        // Sharing is requested only when the rider asked for it and the selected category allows
        // it ("1").
        params["is_share"] =
            if (pickDropModel.isRideSharing && selectedCategory.is_share.equals("1", ignoreCase = true)) "1" else "0"
        params["seats"] = "1"
        params[Constants.Keys.TRIP_DISTANCE_UNIT] = (
                controller.checkCityDistanceUnit(city!!.cityId))
        params["trip_currency"] = city!!.city_cur
        if (selectedCategory.estimateFareModel != null) {
            if (selectedCategory.estimateFareModel.promoCode != null) {
                params["promo_id"] = selectedCategory.estimateFareModel.promoId
                params["trip_promo_code"] = selectedCategory.estimateFareModel.promoCode
                params["trip_promo_amt"] = (
                        selectedCategory.estimateFareModel.tripPromoAmt)
            }
            params["tax_amt"] = selectedCategory.estimateFareModel.taxAmt
            params["trip_base_fare"] = selectedCategory.estimateFareModel.tripBaseFare
            params["trip_comp_commision"] = (
                    selectedCategory.estimateFareModel.tripCompCommission)
            params["trip_driver_commision"] = (
                    selectedCategory.estimateFareModel.tripDriverCommission)
            params[Constants.Keys.TRIP_BASE_EST_AMOUNT] = (
                    selectedCategory.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo)
            // Locale.ENGLISH keeps the decimal separator a dot on every device locale. For
            // example, 12.5 is sent as "12.50".
            params[Constants.Keys.TRIP_PAY_AMOUNT] =
                (String.format(Locale.ENGLISH, "%.02f", totalPrice))
            // Rounds a fractional trip time up to the next whole minute: 12.3 becomes 13.0, while
            // 12.0 stays as it is. This overwrites the minuts field itself, not just the value
            // sent.
            if (minuts - minuts.toInt() > 0) {
                minuts = (1 + minuts.toInt()).toFloat()
            }
            params["trip_total_time"] =
                (String.format(Locale.ENGLISH, "%.02f", minuts))

            // distanceCover is treated as metres; multiplying by 0.001 gives kilometres before
            // conversion to the city's unit. For example, 2500 gives 2.5 km, sent as "2.50" when
            // the unit is km.
            params[Constants.Keys.TRIP_DISTANCE] = (
                    String.format(
                        Locale.ENGLISH, "%.02f",(
                                controller.convertDistanceKmToUnit(distanceCover * 0.001F,
                                    city!!.cityId )
                                ))
                    )
            // If the estimate cannot be serialised, "{}" is sent in its place and the request
            // still goes out.
            params["est_data"] = try {
                Gson().toJson(selectedCategory.estimateFareModel)
            } catch (jsonException: java.lang.Exception) {
                Log.e(
                    TAG,
                    "callTripApi: " + jsonException.message,
                    jsonException
                )
                "{}"
            }
        } else {
            // Without an estimate, base fare, distance and time are sent as zero. The pay amount
            // still comes from totalPrice.
            params["trip_base_fare"] = "0.0"
            params[Constants.Keys.TRIP_PAY_AMOUNT] =
                (String.format(Locale.ENGLISH, "%.02f", totalPrice))
            params[Constants.Keys.TRIP_DISTANCE] = "0"
            params["trip_total_time"] = "0"
        }
        params[Constants.Keys.TRIP_PAY_MODE] = payMode
        // The card id is attached only when a payment method is set and the mode is "Card",
        // compared case-insensitively.
        if (paymentMethod != null && payMode.equals("Card", ignoreCase = true)) {
            params["payment_card_id"] = (paymentMethod?.id)
        }

        if (pickDropModel.isPickUpDetailsEntered && pickDropModel.pickUpAddressDetails != null) {
            params[Constants.Keys.TRIP_PICKUP_DETAILS] = pickDropModel.pickUpAddressDetails
        }

        val catName = selectedCategory.cat_name
        if (catName != null) {
            params["cat_name"] = catName
        }

        WebService.executeRequest(
            this,
            params,
            url,
            WebService.OnListener { `object`: Any?, isSuccess: Boolean, error: String? ->
                isCalling = false
                // Every response, success or failure, hides the progress views and brings back the
                // ride and payment layouts.
                binding.tripProgressbar.visibility = View.GONE
                binding.tripProgressLayout.visibility = View.GONE
                binding.layoutConfirmBooking.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE

                hideProgressBar()

                // The scheduled-ride dialog is shown on any successful response, even when the
                // body does not parse into a trip. In that case no driver push is sent and no
                // route is stored.
                if (isSuccess) {
                    val createdTrip = ParseJson().getTripDetails(`object`.toString())
                    if (createdTrip != null) {
                        sendDriverPushNotificationToAllDriver(createdTrip, true)

                        // Store the route polyline for the newly created trip
                        if (routes != null  && !routes!!.isEmpty()) {
                            // Only the first route's polyline is stored with the trip.
                            addTripRoute(createdTrip.trip_id, routes!![0].encodedPoints)
                        }
                    }
                    try {
                        val scheduledInString =
                            Localizer.getLocalizerString("k_r41_s3_ride_scheduled") + " " + Utils.convertServerDateToAppLocalDate(
                                AppUtil.getCurrentDateInGMTZeroInServerFormat(scheduledDate)
                            )
                        val builder =
                            AlertDialog.Builder(this)
                        builder.setMessage("$scheduledInString")
                        builder.setCancelable(false)
                        builder.setInverseBackgroundForced(false)
                        // Confirming the dialog clears both the pickup and the drop selection.
                        builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_otp_apply")) { dialog2: DialogInterface?, which: Int ->
                            mainScreenSearchingHelper.onPickUpCencelClicked()
                            mainScreenSearchingHelper.onDropCancelClicked()
                        }
                        close = false
                        // Showing a dialog on a finishing activity would fail on its window token,
                        // so the dialog is skipped then.
                        if (!isFinishing) {
                            alertDialog = builder.create()
                            alertDialog!!.show()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else if (error == null) {
                    GrepixUtils.dialogcalling(
                        this,
                        Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                    )
                }
            })
    }
}

package com.solrebex.riderapp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Locale
import org.json.JSONObject

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    var distanceCover: Float = 0f
    var minuts: Float = 0f

    private lateinit var binding: ActivityMainScreenBinding
    var city: City? = null
    private var payMode: String = ""

    private var routes: List<Route>? = null
    private var paymentMethod: Data? = null

    private var minBidAmount = 0f
    private var maxBidAmount = 0f
    private var checkMinMax = false
    private var isRideLater = false
    private var i = 0


    private var customerDetails: String? = null
    private var totalPrice = 0f
    private lateinit var controller: Controller

    private var dialogEstimatedData: Dialog? = null


    private fun bookingConfirmaition() {
        val pickDropSelectionModel = controller.pickDropSelectionModelObserver
        val emptyValidationMsg = Localizer.getLocalizerString("k_r50_s3_plz_sel_pickup_loc")

        // Checks run in a fixed order: pickup, then drop, then city, then payment. Only the first
        // failure is shown.
        if (pickDropSelectionModel == null) {
            Toast.makeText(
                controller as Context,
                emptyValidationMsg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (!(pickDropSelectionModel.isPickUpSelected && (pickDropSelectionModel.pickUpAddress?.isNotEmpty() == true) && pickDropSelectionModel.pickUpLatLng != null)) {
            Toast.makeText(
                controller as Context,
                emptyValidationMsg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // A drop location is required unless the "eod" flag is set.
        if (!WebService.check("eod") && !pickDropSelectionModel.isDropSelected) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (city == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r48_s3_no_dr_avail_city"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }


         // Cleared so that the contact-pick result starts an immediate trip, not a ride-later
         // trip.
         isRideLater = false
        if (payMode.isBlank()) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // A card payment also needs a selected card; other non-blank modes go straight to the
        // amount check.
        if (payMode == "Card" && paymentMethod == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            showAmountInputDialog()
        }
    }




    override fun onPickContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val contactUri: Uri? = result.data!!.data
            val contactDetails = Utils.getContactDetailsFromUri(this, contactUri)

            // The contact is accepted only if both name and phone were found; otherwise no trip is
            // started.
            if (contactDetails != null && contactDetails.containsKey("name") && contactDetails.containsKey(
                    "phone"
                )
            ) {
                var phone = contactDetails["phone"]
                phone = Utils.getCleanedPhoneNumber(phone)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("p_name", contactDetails["name"])
                    jsonObject.put("p_phone", phone)
                } catch (ignored: Exception) {
                }

                // If neither field was stored, customerDetails keeps its earlier value, and the
                // trip still starts.
                if (jsonObject.length() > 0) {
                    customerDetails = jsonObject.toString()
                }
                // isRideLater decides which trip API receives the picked contact.
                if (isRideLater) startTripApiForRideLater1()
                else startTripApi()
            } else {
                Toast.makeText(
                    controller as Context,
                    Localizer.getLocalizerString("k_1_s26_contct_nvld"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    private fun showAmountInputDialog() {

        if (isInValideInputValue(binding.etInput)) {
            return
        }

        // Cannot throw here, because isInValideInputValue has already parsed this text
        // successfully.
        val amount = binding.etInput.text.toString().toFloat()
        if (checkMinMax) {
            // A bound of -1 rejects every amount while checkMinMax is set. The minimum is checked
            // before the maximum.
            if (amount < minBidAmount || minBidAmount == -1f) {
                Toast.makeText(
                    Controller.getInstance(),
                    Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else if (amount > maxBidAmount || maxBidAmount == -1f) {
                Toast.makeText(
                    Controller.getInstance(),
                    Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        totalPrice = amount
        confirmBookingAction()
    }


    /**
     * Returns true when the offer should be rejected: for text that does not parse, such as "abc",
     * and for exactly zero. Negative values pass this check.
     */
    private fun isInValideInputValue(etUserOffer: EditText): Boolean {
        var userOfferNewPriceDouble = 0.0f

        val userOfferNewPriceString: String = try {
            userOfferNewPriceDouble = etUserOffer.text.toString().toFloat()
            // The formatted string is used only to detect a parse failure; Locale.ENGLISH keeps
            // the decimal point independent of the device locale.
            String.format(Locale.ENGLISH, "%.02f", userOfferNewPriceDouble)
        } catch (e: Exception) {
            Log.e("OffersAdapter", "setPreValues: ${e.message}", e)
            ""
        }
        if (userOfferNewPriceString.isEmpty() || userOfferNewPriceDouble == 0.0f) {
            Toast.makeText(
                Controller.getInstance(),
                Localizer.getLocalizerString("k_r1_s6_please_enter_amount"),
                Toast.LENGTH_LONG
            ).show()
            etUserOffer.requestFocus()
            return true
        }

        return false
    }

    private fun cal(categoryActor: CategoryModel?) {
        // Closes any estimate dialog still open, so a new estimate never stacks on top of an old
        // one.
        try {
            if (dialogEstimatedData != null && dialogEstimatedData!!.isShowing) {
                dialogEstimatedData!!.dismiss()
            }
        } catch (e: Exception) {
        }



        if (city == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r51_s3_service_nt_avail"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // No dialog is built when the category or its fare estimate is missing.
        if (categoryActor != null && categoryActor.estimateFareModel != null) {
            dialogEstimatedData = Dialog(this)

            dialogEstimatedData!!.setContentView(R.layout.dialog_layout)
            val dialogButton = dialogEstimatedData!!.findViewById<Button>(R.id.dialogButtonOK)
            val tvFarePolicy = dialogEstimatedData!!.findViewById<TextView>(R.id.tvFarePolicy)
            val estFare = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare)
            val estFareShare = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_share)
            val estFarePerKm = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_per_km)
            val estFarePerMin = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_per_min)
            val dis = dialogEstimatedData!!.findViewById<TextView>(R.id.dis)
            val layout6 = dialogEstimatedData!!.findViewById<LinearLayout>(R.id.layout6)
            val layout2 = dialogEstimatedData!!.findViewById<LinearLayout>(R.id.layout2)
            val ivTraffic = dialogEstimatedData!!.findViewById<ImageView>(R.id.ivTraffic)
            val traffic = dialogEstimatedData!!.findViewById<TextView>(R.id.traffic)

            // A parse failure here leaves the remaining views unfilled, but the dialog is still
            // shown below.
            try {
                // distanceCover is in metres, so 2500 becomes 2.5 km before unit conversion.
                val distance = (distanceCover * 0.001f)
                // Parsed only to validate the amounts; a bad value skips the fare details
                categoryActor.estimateFareModel.tripPromoAmt.toFloat()
                categoryActor.estimateFareModel.tripPayAmount.toFloat()

                val farePerPassanger =
                    categoryActor.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()

                estFare.text =
                    controller.formatAmountWithCurrencyUnit(farePerPassanger, city!!.city_id)

                val seatFormat =
                    java.lang.String.format("%s %s",
                        categoryActor.cat_max_size,
                        Localizer.getLocalizerString("k_s3_psngr"))
                estFarePerKm.text = seatFormat

                // Rounds minutes up to a whole number: 4.2 becomes 5, while 5.0 stays 5.
                val minutNew: Int =
                    (if (minuts - minuts.toInt() > 0) (minuts + 1) else minuts).toInt()


                val timeFormat = java.lang.String.format("%s %s",
                    minutNew,
                    if (minutNew > 1) Localizer.getLocalizerString("k_17_s4_mins") else Localizer.getLocalizerString(
                        "k_17_s4_min"))
                estFarePerMin.text = timeFormat
                dis.text =
                controller.convertAndFormatDistanceKmToUnit(distance, city!!.city_id)
                if (routes != null) {
                    if (routes!!.size > 0)
                        getTrafficStatus(routes!!, ivTraffic, traffic)
                }

                val isDistanceUnitKm = controller.isDistanceUnitKm(city!!.city_id)
                setFareDetailsLocalizeData(dialogEstimatedData!!, isDistanceUnitKm)


            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialogButton.setOnClickListener { v: View? -> dialogEstimatedData!!.dismiss() }
            dialogEstimatedData!!.show()
        }
    }

    /**
     * Fills only the static labels of the estimate dialog from localized strings; values are set
     * by the caller.
     */
    private fun setFareDetailsLocalizeData(
        dialogEstimatedData: Dialog,
        isDistanceUnitKm: Boolean,
    ) {
        val text1 = dialogEstimatedData.findViewById<TextView>(R.id.text1)
        val text = dialogEstimatedData.findViewById<TextView>(com.facebook.R.id.text)
        val text3 = dialogEstimatedData.findViewById<TextView>(R.id.text3)
        val text4 = dialogEstimatedData.findViewById<TextView>(R.id.text4)
        val text2 = dialogEstimatedData.findViewById<TextView>(com.facebook.R.id.text2)
        val text5 = dialogEstimatedData.findViewById<TextView>(R.id.text5)
        val text7 = dialogEstimatedData.findViewById<TextView>(R.id.text7)
        val tvFarePolicy = dialogEstimatedData.findViewById<TextView>(R.id.tvFarePolicy)
        val dialogButtonOK = dialogEstimatedData.findViewById<Button>(R.id.dialogButtonOK)

        text1.text = Localizer.getLocalizerString("k_s3_fare_esti")
        text.text = Localizer.getLocalizerString("k_r70_s3_fare_details")
        text3.text = Localizer.getLocalizerString("k_r1_s6_max_cpcity")
        text4.text = Localizer.getLocalizerString("k_4_s11_est_duration")
        text5.text = Localizer.getLocalizerString("k_4_s11_est_distance")
        text2.text = Localizer.getLocalizerString("k_r68_s3_total_fare_chnge_if_change")
        text7.text = Localizer.getLocalizerString("k_r67_s3_traffic")
        tvFarePolicy.text = Localizer.getLocalizerString("k_s3_show_fare_policy")
        dialogButtonOK.text = Localizer.getLocalizerString("k_r69_s3_got_it")
    }

    /**
     * Every route overwrites the same icon and label, so the last route in the list sets the shown
     * traffic level.
     */
    private fun getTrafficStatus(routes: List<Route>, ivTraffic: ImageView, traffic: TextView) {
        for (route in routes) {
            if (route.duration_in_traffic != null) {
                val durationInTrafficInSeconds =
                    route.duration_in_traffic.value.toLong()
                val baseDurationInSeconds = route.duration.value.toLong()

                // Ratio of the duration in traffic to the base duration
                val trafficRatio =
                    (durationInTrafficInSeconds * 100.0f / baseDurationInSeconds) / 100.0f


                // Bands are below 1.1 normal, 1.1 up to 1.5 moderate, and 1.5 or more high.
                when {

                    trafficRatio.toDouble() < 1.1 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_normal)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_normal")
                    }

                    trafficRatio.toDouble() >= 1.1 && trafficRatio.toDouble() < 1.5 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_moderate)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_moderate")
                    }

                    trafficRatio.toDouble() >= 1.5 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_high)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_high")
                    }

                }
            } else {
                // Without traffic data, the level comes from average speed instead: 10000 m in 900
                // s is about 11.1 m/s, which is 40 km/h and counts as normal.
                val durationInTrafficInSeconds =
                    route.duration.value.toDouble()
                val distance = route.distance.value.toDouble()

                val speedMetersPerSecond =
                    if (durationInTrafficInSeconds != 0.0) distance / durationInTrafficInSeconds else 0.0
                val speedKmPerHour = speedMetersPerSecond * 3.6

                when {
                    speedKmPerHour >= 40 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_normal) // Free flow
                        traffic.text = Localizer.getLocalizerString("k_s1_323_normal")
                    }

                    speedKmPerHour >= 20 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_moderate) // Moderate traffic
                        traffic.text = Localizer.getLocalizerString("k_s1_323_moderate")
                    }

                    else -> {
                        ivTraffic.setImageResource(R.drawable.traffic_high) // Heavy traffic
                        traffic.text = Localizer.getLocalizerString("k_s1_323_high")
                    }
                }
            }

        }
    }





}

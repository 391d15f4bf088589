package com.solrebex.riderapp

import android.graphics.Typeface
import android.view.View
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.UtilsKt
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Locale

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null
    var city: City? = null
    private var checkMinMax = false

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    var distanceCover: Float = 0f
    private var i: Int = 0
    var minuts: Float = 0f
    private var totalPrice: Float = 0f
    private var minBidAmount: Float = 0f
    private var maxBidAmount: Float = 0f

    /**
     * Recomputes the fare estimate and bid range for the selected category and fills the estimate
     * views. Any missing input, or any exception along the way, resets the estimate display
     * instead.
     */
    private fun calculateFare() {

        if (city != null) {
            val pickDropSelectionModel = controller.pickDropSelectionModelObserver
            // Both pick-up and drop-off must be fully selected before a fare can be estimated
            if (pickDropSelectionModel.isPickUpSelected
                && pickDropSelectionModel.pickUpAddress.isNotEmpty()
                && pickDropSelectionModel.pickUpLatLng != null
                && pickDropSelectionModel.isDropSelected
                && pickDropSelectionModel.dropAddress.isNotEmpty()
                && pickDropSelectionModel.dropUpLatLng != null
            ) {
                try {
                    // distanceCover is in metres. For example, 2500 becomes 2.5 km before
                    // conversion to the city's own distance unit.
                    val distanceValue: Float =
                        distanceCover * 0.001f // metres to kilometres
                    val distanceInUnit: Float =
                        controller.convertDistanceKmToUnit(distanceValue, city!!.cityId)

                    val categoriesModel = categoriesAdapter!!.getCategoryActorSelected()

                    if (categoriesModel.estimateFareModel != null) {

                        // The base amount excludes both the share discount and any promo.
                        // totalPrice and estimateFare hold the same value here.
                        this.totalPrice =
                            categoriesModel.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()
                        var estimateFare =
                            categoriesModel.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()
                        var min_offer_perc: Float =
                            categoriesModel.minOfferPerc.toFloat()
                        var max_offer_perc: Float =
                            categoriesModel.maxOfferPerc.toFloat()

                        // A percentage of -1 or below on either side disables the bid range. The
                        // min/max views and checkMinMax are then left as they were.
                        if (min_offer_perc > -1 && max_offer_perc > -1) {

                            // With an estimate of 200, a min of 10 and a max of 20, the range is
                            // 180 to 240.
                            minBidAmount = estimateFare - (estimateFare * min_offer_perc) / 100
                            maxBidAmount = estimateFare + (estimateFare * max_offer_perc) / 100
                            checkMinMax = true
                            binding!!.tvMinBidAmount.visibility = View.VISIBLE
                            binding!!.tvMinBidAmount.text = String.format(
                                "%s: %s",
                                Localizer.getLocalizerString("k_r1_s6_min_bid_amt"),
                                controller.formatAmountWithCurrencyUnit(
                                    minBidAmount,
                                    city!!.city_id
                                )
                            )
                            binding!!.tvMaxBidAmount.text = String.format(
                                "%s: %s",
                                Localizer.getLocalizerString("k_r1_s6_max_bid_amt"),
                                controller.formatAmountWithCurrencyUnit(
                                    maxBidAmount,
                                    city!!.city_id
                                )
                            )
                        }

                        binding!!.baseFareValue.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        binding!!.perKmTitle.text =
                            String.format(
                                "%s %s",
                                Localizer.getLocalizerString("k_r58_s3_per"),
                                controller.checkCityDistanceUnit(city!!.cityId)
                            )
                        binding!!.perKmTitle1.text =
                            String.format(
                                "%s %s",
                                Localizer.getLocalizerString("k_r58_s3_per"),
                                controller.checkCityDistanceUnit(city!!.cityId)
                            )
                        binding!!.perKmValue.text =
                            controller.formatAmountWithCurrencyUnit(
                                categoriesModel.cat_fare_per_km,
                                city!!.cityId
                            )
                        binding!!.perMinValue.text =
                            controller.formatAmountWithCurrencyUnit(
                                categoriesModel.cat_fare_per_min,
                                city!!.cityId
                            )
                        binding!!.distanceValue.text =
                            controller.formatDistanceWithUnit(distanceInUnit, city!!.cityId)
                        // This view truncates the minutes, so 12.7 shows as 12, while the estimate
                        // message below rounds up to 13.
                        binding!!.timeValue.text =
                            String.format(
                                Locale.ENGLISH,
                                "%d%s",
                                minuts.toInt(),
                                if (minuts.toInt() > 1)
                                    Localizer.getLocalizerString("k_17_s4_mins")
                                else
                                    Localizer.getLocalizerString("k_17_s4_min")
                            )
                        binding!!.estimateValue.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        binding!!.fareViewShare.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        val promoCode = categoriesModel.estimateFareModel.promoCode

                        binding!!.tvCurrency.text = city!!.city_cur
                        // Pre-fills the offer input with the raw float, for example "200.0", not
                        // the currency-formatted amount.
                        binding!!.etInput.setText(
                            java.lang.String.format(
                                Locale.ENGLISH,
                                "%s",
                                totalPrice
                            )
                        )

                        // Travel time is rounded up to whole minutes
                        var etaValueInMinute = minuts.toInt()
                        // Any fractional part adds a minute. 12.0 stays 12, and 12.3 becomes 13.
                        val remainder: Float = minuts - etaValueInMinute
                        if (remainder > 0) etaValueInMinute += 1

                        val roundMinutes: String = java.lang.String.format(
                            "%s %s",
                            etaValueInMinute,
                            if (etaValueInMinute > 1)
                                Localizer.getLocalizerString("k_17_s4_mins")
                            else
                                Localizer.getLocalizerString("k_17_s4_min")
                        )

                        // This string must match its occurrence in str exactly, because the
                        // bolding step below searches for it.
                        val totalAmtFormattedString =
                            controller.formatAmountWithCurrencyUnit(estimateFare, city!!.city_id)
                        var str =
                            java.lang.String.format(
                                "%s %s. %s ~%s",
                                Localizer.getLocalizerString("k_4_s11_est_fare_msg"),
                                totalAmtFormattedString,
                                Localizer.getLocalizerString("k_4_s11_trvl_tm"),
                                roundMinutes
                            )

                        if (!Utils.isNullOrEmpty(promoCode))
                            // trimIndent drops the blank first and last lines, so this appends a
                            // newline followed by the promo message.
                            str += """
                                
                                ${Localizer.getLocalizerString("k_4_s11_est_prmo_msg")}
                                """.trimIndent()

                        // Bolds the formatted amount and the rounded travel time inside the full
                        // message.
                        UtilsKt.getPartialBoldText(
                            binding.tvEstimatedFare,
                            str,
                            totalAmtFormattedString!!,
                            roundMinutes
                        )

                        binding!!.layoutBottomSlider.visibility = View.VISIBLE
                        // For both promo states this visibility is overwritten below by the
                        // WebService.check("epr") result.
                        binding!!.applyCoupon.visibility = View.VISIBLE
                        // Only null is tested here, while the promo message above is also skipped
                        // for an empty code.
                        if (promoCode != null) {
                            // Even with a promo applied, the coupon control is shown only when the
                            // "epr" check passes.
                            binding.applyCoupon.visibility =
                                if (WebService.check("epr")) View.VISIBLE else View.GONE
                            binding.layoutPromo.visibility = View.GONE
                            binding.applyCoupon.text =
                                Localizer.getLocalizerString("k_r25_s3_coupon_applied")
                            var boldTypeface =
                                Typeface.createFromAsset(
                                    assets,
                                    "Karla-Bold.ttf"
                                )
                            binding.applyCoupon.typeface = boldTypeface
                            binding.ivClearPromo.visibility = View.VISIBLE
                        } else {
                            binding.applyCoupon.text =
                                Localizer.getLocalizerString("k_r45_s3_apply_coupon")
                            var regularTypeface =
                                Typeface.createFromAsset(
                                    assets,
                                    "Karla-Regular.ttf"
                                )
                            binding.applyCoupon.typeface = regularTypeface
                            // Clears any previously typed promo code when no promo is on the
                            // estimate.
                            binding.etPromoCode.setText(R.string.blank)
                            binding.ivClearPromo.visibility = View.GONE
                            binding.layoutPromo.visibility = View.GONE
                            binding.layoutOfferAmount.visibility = View.VISIBLE
                            binding.applyCoupon.visibility =
                                if (WebService.check("epr")) View.VISIBLE else View.GONE
                        }
                    } else {
                        // A category without an estimate model resets the display to "0" in the
                        // city's currency.
                        clearEstimateUI("0", city!!.city_id)
                    }

                } catch (e: Exception) {
                    // A null adapter or any failure while converting or formatting lands here, so
                    // the estimate is cleared rather than left stale.
                    clearEstimateUI("0", city!!.city_id)
                }
            } else {
                // A known city with an incomplete route resets to "0" in that city's currency. A
                // null city resets with empty values.
                clearEstimateUI("0", city!!.city_id)
            }
        } else {
            clearEstimateUI("", "")
        }

    }

}

/*
 * Shows a finished trip's fare and collects the driver's rating. onCreate sets the localized texts
 * and click handlers, then getTrip loads the trip by the intent's trip_id. Only a successful reply
 * that parses replaces the trip field, and showFare then fills the views from it. submitRating
 * needs that loaded trip and a nonzero rating; it posts both with the review to the trip update
 * URL and goes home on success. A push reloads the trip through the same getTrip path.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrebex.driverapp.databinding.ActivityFareBinding;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.riderapp.utils.Utils;

import java.util.HashMap;

/**
 * The rider's screen at the end of a trip (extra "trip_id"): the trip read from the server with its fare lines
 * (amount, promo, distance, duration, pay mode), then the driver's rating and a review, sent with the trip update;
 * submit or go home ends the trip on this device and returns to the home screen. A push reads the trip again.
 */
public class FareActivity extends BaseCompatActivity {

    private ActivityFareBinding binding;
    private Controller controller;
    private String tripId;
    /**
     * Stays null until the first successful load, and submitRating checks it. So a rating given
     * before the load finishes sends nothing.
     */
    private Trip trip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();
        tripId = getIntent().getStringExtra("trip_id");
        binding.farePromoLayout.setVisibility(View.GONE);
        binding.faretitle.setText(Localizer.getLocalizerString("k_r70_s3_fare_details"));
        binding.msaTvPickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        binding.msaTvDrop.setText(Localizer.getLocalizerString("k_13_s11_drop_off_details"));
        binding.textView14.setText(Localizer.getLocalizerString("k_1_s8_fare"));
        binding.promoCodeDescription.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        binding.costText.setText(Localizer.getLocalizerString("k_4_s13_total_amount"));
        binding.distance.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        binding.duration.setText(Localizer.getLocalizerString("k_4_s11_trvl_tm"));
        binding.alreadyPaid.setText(Localizer.getLocalizerString("k_4_s21_paid"));
        binding.feedback.setHint(Localizer.getLocalizerString("k_26_s8_write_review"));
        binding.fareSubmitButton.setText(Localizer.getLocalizerString("k_24_s8_submit"));
        binding.fareRatingDone.setText(Localizer.getLocalizerString("k_23_s8_done"));
        binding.fareRatingSkip.setText(Localizer.getLocalizerString("k_22_s8_skip"));
        binding.fareGoHome.setText(Localizer.getLocalizerString("k_25_s8_go_home"));
        // Submit and done both send the rating; skip, go home and cancel leave without sending
        // anything.
        binding.fareSubmitButton.setOnClickListener(v -> submitRating());
        binding.fareRatingDone.setOnClickListener(v -> submitRating());
        binding.fareRatingSkip.setOnClickListener(v -> goHome());
        binding.fareGoHome.setOnClickListener(v -> goHome());
        binding.recancel.setOnClickListener(v -> goHome());
        getTrip();
    }

    /** A trip push (e.g. paid): the trip is read again. */
    public void handleNotificationReceiver(Intent intent) {
        if (intent != null) {
            getTrip();
        }
    }

    private void getTrip() {
        HashMap<String, String> params = new HashMap<>();
        // Needs a logged-in user, because getLoggedUser's result is used directly.
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        params.put(Constants.Keys.TRIP_ID, tripId);
        showProgressBar();
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_GET_TRIP, (response, isSuccess, error) -> {
            hideProgressBar();
            // A failed or unparsable reply keeps the previous trip and views as they were. The
            // progress bar is hidden either way.
            Trip loaded = isSuccess ? new ParseJson().getTripDetails(response.toString()) : null;
            if (loaded != null) {
                trip = loaded;
                showFare();
            }
        });
    }

    private void showFare() {
        String cityId = trip.getCityId();
        // The paid amount fills both the big amount and the total. actualAmount shows trip_fare,
        // which can differ from it.
        String amount = controller.formatAmountWithCurrencyUnit(trip.getTrip_pay_amount(), cityId);
        binding.bigAmount.setText(amount);
        binding.costValue.setText(amount);
        binding.actualAmount.setText(controller.formatAmountWithCurrencyUnit(trip.getTrip_fare(), cityId));
        binding.pickupLocation.setText(trip.getTrip_from_loc());
        binding.dropLocation.setText(trip.getTrip_to_loc());
        binding.tvFareDistance.setText(controller.formatDistanceWithUnit(trip.getTrip_distance(), cityId));
        binding.tvFareDuration.setText(trip.getTrip_total_time());
        binding.payableText.setText(trip.getTrip_pay_mode());
        // The paid label shows only when the pay status equals "paid", ignoring case: "PAID" shows
        // it, "pending" hides it.
        binding.alreadyPaid.setVisibility("paid".equalsIgnoreCase(trip.getTrip_pay_status()) ? View.VISIBLE : View.GONE);
        // The promo row is hidden when the promo amount is null, empty or zero. For example, "0"
        // hides it.
        boolean promo = !Utils.isNullOrEmptyOrZero(trip.getTrip_promo_amt());
        binding.rlPromoAmount.setVisibility(promo ? View.VISIBLE : View.GONE);
        if (promo) {
            binding.promoCodeText.setText(trip.getTrip_promo_code());
            binding.promoCodePrice.setText(controller.formatAmountWithCurrencyUnit(trip.getTrip_promo_amt(), cityId));
        }
        // Without a driver in the reply, the name and car number views keep their layout text.
        if (trip.getDriver() != null) {
            binding.tvFareRateDriver.setText(trip.getDriver().getdName());
            binding.carNo.setText(trip.getDriver().getCarRegNo());
        }
    }

    /** The rating (1 to 5) and the review go to the trip; the rider then goes home. */
    private void submitRating() {
        // The RatingBar gives 0 when no star is chosen, so an unrated submit makes no server call.
        if (trip == null || binding.fareRatingbar.getRating() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        params.put(Constants.Keys.TRIP_ID, trip.getTrip_id());
        // The rating is sent as float text, so 4 stars is sent as "4.0".
        params.put("trip_rating", String.valueOf(binding.fareRatingbar.getRating()));
        // The review is trimmed, so whitespace alone is sent as an empty review.
        params.put("trip_feedback", String.valueOf(binding.feedback.getText()).trim());
        showProgressBar();
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_UPDATE_TRIP, (response, isSuccess, error) -> {
            hideProgressBar();
            // On failure the rider stays on this screen and can submit again.
            if (isSuccess) {
                goHome();
            }
        });
    }
}

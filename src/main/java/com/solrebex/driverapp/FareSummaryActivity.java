/*
 * Shows the fare of one finished trip. onCreate labels the screen, getTrip fetches the trip named
 * by the "trip_id" extra, and setTrip fills the fields from the server's answer. The binding and
 * the controller are set in onCreate before any request, because the response callback writes
 * through both. Back always restarts the driver home in a cleared task instead of returning to the
 * screen that opened this one.
 */
package com.solrebex.driverapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.databinding.FareSummaryActivityBinding;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.Trip;

import java.util.HashMap;
import java.util.Map;

/**
 * The fare of a finished trip, opened by the push statuses that end a trip (extras "trip_status",
 * "trip_id" and, for promopay, "message"). The trip is read from the server by its id; back
 * returns to the driver home.
 */
public class FareSummaryActivity extends BaseCompatActivity {

    /**
     * Set in onCreate; setTrip later writes every trip field through it when the request answers.
     */
    private FareSummaryActivityBinding binding;
    private Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FareSummaryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();

        // A promopay push brings its own message, shown as the title.
        String message = getIntent().getStringExtra("message");
        // Without a "message" extra the title falls back to the localized fare-details label;
        // SlideMainActivity's own end of trip sends none, so it gets this generic title.
        binding.tvTitle.setText(message != null ? message : Localizer.getLocalizerString("k_r70_s3_fare_details"));
        binding.tripidtext.setText(Localizer.getLocalizerString("k_8_s11_trip_id"));
        binding.msaTvPickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        binding.msaTvDrop.setText(Localizer.getLocalizerString("k_13_s11_drop_off_details"));
        binding.costLabel.setText(Localizer.getLocalizerString("k_4_s13_total_amount"));
        binding.distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        binding.passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        binding.ivBack.setOnClickListener(v -> onBackPressed());

        // A missing "trip_id" extra leaves only the labels on screen, since getTrip returns at
        // once.
        getTrip(getIntent().getStringExtra("trip_id"));
    }

    private void getTrip(String tripId) {
        // Nothing is requested without a trip id or a logged driver, whose api key goes with the
        // call; the screen then keeps only its labels.
        if (tripId == null || controller.getLoggedDriver() == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApiKey());
        params.put(Constants.Keys.TRIP_ID, tripId);
        // The progress bar is hidden in the callback whatever the outcome, so a failed or
        // unparsable answer still clears it.
        showProgressBar();
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_USER_GET_TRIP, (response, isSuccess, error) -> {
            hideProgressBar();
            TripModel model = new TripModel();
            // Fields are filled only when the call succeeds and the answer parses into the model;
            // otherwise the screen stays empty and no alert is shown.
            if (isSuccess && TripModel.parseJsonWithTripModel(response.toString(), model))
                setTrip(model.trip);
        });
    }

    private void setTrip(Trip trip) {
        // Amounts and distance are formatted with the trip's own city id, so currency and distance
        // unit follow that city.
        String cityId = trip.getCityId();
        binding.tripid.setText(trip.getTrip_id());
        binding.date.setText(trip.getTrip_date());
        binding.pickuploc.setText(trip.getTrip_from_loc());
        binding.droploc.setText(trip.getTrip_to_loc());
        binding.carName.setText(trip.getCat_name());
        binding.totalAmount.setText(controller.formatAmountWithCurrencyUnit(trip.getTrip_pay_amount(), cityId));
        binding.taxAmount.setText(String.format("%s %s", Localizer.getLocalizerString("k_6_s11_taxes"),
                controller.formatAmountWithCurrencyUnit(trip.getTax_amt(), cityId)));
        binding.distance.setText(controller.formatDistanceWithUnit(trip.getTrip_distance(), cityId));
        // Without a user the name and rating keep what the layout shows.
        if (trip.getUser() != null) {
            binding.name.setText(trip.getUser().getuName());
            try {
                // A rating that is null or not a number throws here, and the bar is hidden instead
                // of showing zero stars.
                binding.rbReview.setRating(Float.parseFloat(trip.getUser().getRating()));
            } catch (Exception e) {
                binding.rbReview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opened in a fresh task, so back goes to the driver home rather than out of the app.
        Intent intent = new Intent(this, SlideMainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task before the home starts, so back from the home
        // leaves the app instead of coming here again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

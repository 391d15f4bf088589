/*
 * Tracks an active trip for the rider. onCreate parses the trip saved in preferences, or goes home
 * if there is none, then wires call, chat, share, cancel and SOS and draws the trip with showTrip.
 * While the screen is resumed, a RepeatTimerManager set to 5000 ms calls getTripStatus on the UI
 * thread; pushes call it too. Each good reply replaces the trip in the field, the controller and
 * preferences. It then opens FareActivity, returns home, or redraws and re-arms the timer.
 * cancelTrip and sendSos post with the current trip id.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.databinding.NavigationActivityBinding;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.riderapp.utils.RepeatTimerManager;
import com.solrebex.riderapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The rider's screen during a trip: the accepted trip stored in controller.pref.tripResponce and its driver, from
 * accept through arrive and begin. It follows the trip's status (pushes, and a poll every 5 s); a finished trip
 * opens the fare screen, a trip cancelled or expired returns home. The extra "receiver" marks the receiver of a
 * delivery, who follows the trip but cannot cancel it.
 */
public class FragmentRouteNavigation extends BaseCompatActivity {

    /** Statuses that end the ride and lead to the fare screen. */
    private static final List<String> FARE_STATUSES = Arrays.asList("completed", "paid", "paid_cancel", "p_cancel_drop", "accept_payment_promo");
    /** Statuses that end the trip without a fare. */
    private static final List<String> ENDED_STATUSES = Arrays.asList("cancel", "driver_cancel", "p_accept_cancel", "p_cancel_pickup", "expired");

    private NavigationActivityBinding binding;
    private Controller controller;
    private Trip trip;
    /**
     * Only hides the cancel button; every other action stays available to a receiver.
     */
    private boolean isReceiver;

    private final RepeatTimerManager repeatTimerManager = new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
        @Override
        public void onRepeatPerfrom() {
            // runOnUiThread keeps getTripStatus, which updates views, on the UI thread, whatever
            // thread the timer calls from.
            runOnUiThread(() -> getTripStatus());
        }

        @Override
        public void onStopRepeatPerfrom() {
        }
    }, 5000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NavigationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();
        // Only the exact string "true" marks a receiver. "TRUE", or a boolean extra, leaves the
        // rider able to cancel.
        isReceiver = "true".equals(getIntent().getStringExtra("receiver"));
        trip = new ParseJson().getTripDetails(controller.pref.getTripResponce());
        // With no saved trip that parses, the screen leaves at once. The return skips the wiring,
        // and the null trip keeps onResume and pushes from polling.
        if (trip == null) {
            goHome();
            return;
        }

        binding.cancelTripButton.setOnClickListener(v -> cancelTrip());
        binding.callDriverLayout.setOnClickListener(v -> {
            // Opens the dialer with a tel: URI rather than calling directly. Nothing happens when
            // the driver or the phone number is missing.
            if (trip.getDriver() != null && !Utils.isNullOrEmpty(trip.getDriver().getdPhone())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + trip.getDriver().getdPhone())));
            }
        });
        binding.layoutRecentMessage.setOnClickListener(v -> chatActivity(trip.getTrip_id()));
        binding.ivShareTrip.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, tripText());
            startActivity(Intent.createChooser(share, Localizer.getLocalizerString("k_96_s4_share_ride")));
        });
        binding.sosFragmentRoute.setOnClickListener(v -> sendSos());
        showTrip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the screen is resumed and has a trip; onPause stops it.
        if (trip != null) {
            repeatTimerManager.startRepeatCall();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        repeatTimerManager.stopRepeatCall();
    }

    /** A trip push (status changed, driver moved...): the trip is read again. */
    public void handleNotificationReceiver(Intent intent) {
        // The trip check keeps pushes from sending a request before a trip exists.
        if (intent != null && trip != null) {
            getTripStatus();
        }
    }

    private void showTrip() {
        String status = trip.getTrip_status();
        binding.tripStatus.setText(Utils.getTextForStatus(status, trip.getTrip_pay_status()));
        binding.tripStatusMessage.setText("arrive".equalsIgnoreCase(status) ? Localizer.getLocalizerString("k_s4_driver_arrived") : "");
        // The OTP is hidden once the trip has begun or when there is none. With status "accept"
        // and otp "1234", it shows the OTP label, a space and 1234.
        binding.tripOtp.setText(Utils.isNullOrEmpty(trip.getOtp()) || "begin".equalsIgnoreCase(status) ? "" : Localizer.getLocalizerString("k_93_s4_otp") + " " + trip.getOtp());
        // Before begin the address is the pickup point; after it, the drop-off.
        binding.tvAddress.setText("begin".equalsIgnoreCase(status) ? trip.getTrip_to_loc() : trip.getTrip_from_loc());
        binding.cancelTripButton.setText(Localizer.getLocalizerString("k_r16_s8_cancel_trip_now"));
        binding.tvMessages.setText(Localizer.getLocalizerString("k_18_s4_vw_cht"));
        // Cancel is offered only to the rider, not a receiver, and only in accept or arrive; begin
        // hides it.
        boolean cancellable = !isReceiver && ("accept".equalsIgnoreCase(status) || "arrive".equalsIgnoreCase(status));
        binding.cancelTripButton.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        DriverModel driver = trip.getDriver();
        if (driver != null) {
            binding.tvDriverName.setText(driver.getdName());
            binding.tvCarName.setText(driver.getCarName());
            binding.tvCarModel.setText(driver.getCarModel());
            binding.tvCarNumber.setText(driver.getCarRegNo());
            binding.driverAverageRating.setText(driver.getdRating());
            // The stars are set only when the rating is not null, empty or zero.
            if (!Utils.isNullOrEmptyOrZero(driver.getdRating())) {
                binding.rbReview.setRating(Float.parseFloat(driver.getdRating()));
            }
            if (driver.getdProfileImagePath() != null) {
                // Image paths in the driver data are relative, so they are joined to
                // IMAGE_BASE_URL.
                binding.ivDriverProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver.getdProfileImagePath());
            }
            if (driver.getdCarImagePath() != null) {
                binding.civCarImage.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver.getdCarImagePath());
            }
        }
    }

    private void getTripStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        params.put(Constants.Keys.TRIP_ID, trip.getTrip_id());
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_USER_GET_TRIP, (response, isSuccess, error) -> {
            Trip updated = isSuccess ? new ParseJson().getTripDetails(response.toString()) : null;
            // A failed or unparsable reply, or a closing screen, keeps the old trip. The timer is
            // re-armed without a redraw.
            if (updated == null || isFinishing()) {
                repeatTimerManager.setTimerForRepeat();
                return;
            }
            trip = updated;
            // The trip is stored in the controller and preferences as well, so other screens and a
            // restarted screen read the latest status.
            controller.setCurrentTrip(trip);
            controller.pref.setTripResponce(response.toString());
            controller.pref.setTripStatus(trip.getTrip_status());
            // The fare statuses are checked before the ended ones. contains is case-sensitive, so
            // "Completed" would fall through to a redraw.
            if (FARE_STATUSES.contains(trip.getTrip_status())) {
                // Polling stops before leaving, so no more requests start for this screen.
                repeatTimerManager.stopRepeatCall();
                Intent intent = new Intent(this, FareActivity.class);
                intent.putExtra("trip_id", trip.getTrip_id());
                startActivity(intent);
                finish();
            } else if (ENDED_STATUSES.contains(trip.getTrip_status())) {
                Toast.makeText(this, Localizer.getLocalizerString("k_5_s14_trip_cancelled_by_driver"), Toast.LENGTH_SHORT).show();
                goHome();
            } else {
                showTrip();
                repeatTimerManager.setTimerForRepeat();
            }
        });
    }

    private void cancelTrip() {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        params.put(Constants.Keys.TRIP_ID, trip.getTrip_id());
        // "cancel" is also in ENDED_STATUSES, so a poll that sees it leads home as well.
        params.put(Constants.Keys.TRIP_STATUS, "cancel");
        showProgressBar();
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_UPDATE_TRIP, (response, isSuccess, error) -> {
            hideProgressBar();
            if (isSuccess) {
                // Only after the server accepts the cancel are the drivers notified with the trip
                // id. On failure the rider stays on this screen.
                controller.sendDriverPushNotificationToAllDriverAfterTripAccept(trip.getTrip_id());
                goHome();
            }
        });
    }

    /** SOS: the alert goes to the server (URL_SOS_API) with the trip; its answer is shown. */
    private void sendSos() {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        params.put(Constants.Keys.TRIP_ID, trip.getTrip_id());
        showProgressBar();
        WebService.executeRequest(this, params, Constants.Urls.URL_SOS_API, (response, isSuccess, error) -> {
            hideProgressBar();
            if (isSuccess) {
                try {
                    // The toast shows the reply's "message" field. If that key is missing, the
                    // JSONException is logged and no toast appears.
                    Toast.makeText(this, new JSONObject(response.toString()).getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Log.e("FragmentRouteNavigation", "sendSos: " + e.getMessage(), e);
                }
            }
        });
    }

    private String tripText() {
        DriverModel driver = trip.getDriver();
        // The text is pickup and drop-off joined by " - ", plus a line with the driver name, car
        // name and plate when the driver is known, e.g. "A - B\nName, Car ABC1".
        return trip.getTrip_from_loc() + " - " + trip.getTrip_to_loc()
                + (driver == null ? "" : "\n" + driver.getdName() + ", " + driver.getCarName() + " " + driver.getCarRegNo());
    }
}

/*
 * Shows one past trip to the driver: a map preview that cannot be moved or zoomed, with pickup and
 * drop markers, plus the rider's name, rating and photo, fare, tax, promo, waiting time, addresses
 * and a cancel label. The trip arrives as a serialized TripModel in the launching intent. When the
 * intent flags a rider cancel and carries a trip id, the trip is also fetched from the server, and
 * a good reply replaces tripHistory and redraws the screen. showTripDetails draws markers from the
 * trip's coordinates once the map is ready, then calls getTripRoute, which redraws the map with
 * the route polyline when the server returns one for the same trip id.
 */
package com.solrebex.driverapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripDetailsActivity extends BaseCompatActivity {
    /**
     * Application object cast to Controller; it supplies the logged-in driver and formats amounts
     * and distances for every text field below.
     */
    Controller controller;
    /**
     * Trip on screen, read by both map passes and the text fields. onCreate sets it from the
     * intent and getTripByID replaces it on success; the delayed map runnables read it when they
     * run, not when they are posted.
     */
    TripModel tripHistory;
    /**
     * Taken from the intent extra "isFromRiderCancel", default false; together with tripId it
     * decides whether the trip is fetched again.
     */
    private boolean isFromRiderCancel;
    private String tripId;
    /**
     * Map fragment found in the layout by showTripDetails; when it is absent only the text fields
     * are filled.
     */
    SupportMapFragment mapFragment;
    private static final String TAG = TripDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        controller = (Controller) getApplication();
        isFromRiderCancel = getIntent().getBooleanExtra("isFromRiderCancel", false);
        tripId = getIntent().getStringExtra("tripId");
        tripHistory = (TripModel) getIntent().getSerializableExtra("tripHistory");

        // All three checks matter: getTripByID reads the driver's api key without its own null
        // check. The fetch is asynchronous, so the intent's copy is drawn at once below and the
        // fetched copy redraws later.
        if (isFromRiderCancel && tripId != null && controller.getLoggedDriver() != null) {
            getTripByID(tripId);
        }
        // With no TripModel in the intent this does nothing, and the screen stays empty unless the
        // refetch succeeds. Each call registers another map callback, which clears the map before
        // drawing, so a second call replaces the earlier markers.
        showTripDetails();
        ImageView close = findViewById(R.id.close);
        // The close button only finishes the activity, with no result set.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Posts api_key and trip_id through Retrofit to the get-trip URL. Only a 2xx reply whose
     * status is true and whose body parses into a TripModel changes the screen. A non-2xx reply, a
     * network failure or any exception leaves the earlier data shown, and each path hides the
     * progress bar.
     */
    private void getTripByID(String trip_id) {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // Exceptions from showing the progress bar are swallowed so the request is still sent.
        try {
            showProgressBar();
        } catch (Exception w) {
        }
        DriverModel du = controller.getLoggedDriver();
        Map<String, String> params = new HashMap<String, String>();
        params.put("api_key", du.getApiKey());
        params.put("trip_id", trip_id);
        Map<String, String> body = WebService.getBodyParams(params);
        Call<ResponseBody> userData = apii.getTrips(Constants.Urls.URL_USER_GET_TRIP, body);

        userData.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden first in both callbacks, so the spinner goes away whatever the outcome.
                hideProgressBar();
                if (response.isSuccessful()) {
                    try {
                        // The body stream is read once into one string, which serves both the
                        // status check and the model parse.
                        String result = response.body().string().toString();
                        ErrorJsonParsing jsonParsing = new ErrorJsonParsing();
                        CloudResponse res = jsonParsing.getCloudResponse(result + "");
                        // A new model is filled instead of tripHistory itself, so a partial or
                        // failed parse leaves the current trip untouched.
                        TripModel model = new TripModel();
                        // Both checks must pass: the cloud status flag and parseJsonWithTripModel
                        // returning true; only then is the trip swapped and redrawn.
                        if (res.isStatus() && TripModel.parseJsonWithTripModel(result, model)) {
                            tripHistory = model;
                            showTripDetails();
                        }
                    } catch (Exception w) {
                        // Read and parse errors are only printed; the screen keeps what it already
                        // shows.
                        w.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressBar();
            }
        });
    }

    private void showTripDetails() {
        // Both map and text work need the model and its trip object; when either is null the
        // method changes nothing.
        if (tripHistory != null && tripHistory.trip != null) {
            FrameLayout layoutMapView = (FrameLayout) findViewById(R.id.layoutMapView);
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapView);
            if (mapFragment != null) {
                // Map setup runs in this callback, once the map is ready.
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // Turning off every gesture, control and the location layer makes the map
                        // a fixed preview.
                        googleMap.getUiSettings().setAllGesturesEnabled(false);
                        googleMap.getUiSettings().setCompassEnabled(false);
                        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        googleMap.getUiSettings().setRotateGesturesEnabled(false);
                        googleMap.getUiSettings().setZoomControlsEnabled(false);
                        googleMap.getUiSettings().setZoomGesturesEnabled(false);
                        googleMap.getUiSettings().setScrollGesturesEnabled(false);
                        googleMap.getUiSettings().setTiltGesturesEnabled(false);
                        googleMap.setMyLocationEnabled(false);
                        // Checked again because this runs later and tripHistory may have been
                        // replaced or cleared; the trip id is needed for the route lookup at the
                        // end.
                        if (tripHistory != null && tripHistory.trip != null && tripHistory.trip.getTrip_id() != null) {
                            // Markers are drawn 500 ms after the map is ready, on the thread that
                            // created the Handler, which is the one the map callback runs on.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            try {
                                                // Scheduled coordinates are the default. A null or
                                                // non-numeric value throws here, the catch below
                                                // logs it, and no markers are drawn.
                                                LatLng markerPickup = new LatLng(Double.parseDouble(tripHistory.trip.getTrip_scheduled_pick_lat()), Double.parseDouble(tripHistory.trip.getTrip_scheduled_pick_lng()));
                                                LatLng markerDrop = new LatLng(Double.parseDouble(tripHistory.trip.getTrip_scheduled_drop_lat()), Double.parseDouble(tripHistory.trip.getTrip_scheduled_drop_lng()));
                                                // Prefer the actual pickup/drop coordinates when they were recorded
                                                if (tripHistory.trip.getTrip_actual_pick_lat() != null && !tripHistory.trip.getTrip_actual_pick_lat().trim().isEmpty() && !tripHistory.trip.getTrip_actual_pick_lat().trim().equalsIgnoreCase("null") && !tripHistory.trip.getTrip_actual_pick_lat().trim().equalsIgnoreCase("0") &&
                                                        tripHistory.trip.getTrip_actual_pick_lng() != null && !tripHistory.trip.getTrip_actual_pick_lng().trim().isEmpty() && !tripHistory.trip.getTrip_actual_pick_lng().trim().equalsIgnoreCase("null") && !tripHistory.trip.getTrip_actual_pick_lng().trim().equalsIgnoreCase("0"))
                                                    markerPickup = new LatLng(Double.parseDouble(tripHistory.trip.getTrip_actual_pick_lat()), Double.parseDouble(tripHistory.trip.getTrip_actual_pick_lng()));
                                                // Both drop values must pass every check to replace
                                                // the scheduled point: for example lat "12.97" with
                                                // lng "null" keeps the scheduled drop.
                                                if (tripHistory.trip.getTrip_actual_drop_lat() != null && !tripHistory.trip.getTrip_actual_drop_lat().trim().isEmpty() && !tripHistory.trip.getTrip_actual_drop_lat().trim().equalsIgnoreCase("null") && !tripHistory.trip.getTrip_actual_drop_lat().trim().equalsIgnoreCase("0") &&
                                                        tripHistory.trip.getTrip_actual_drop_lng() != null && !tripHistory.trip.getTrip_actual_drop_lng().trim().isEmpty() && !tripHistory.trip.getTrip_actual_drop_lng().trim().equalsIgnoreCase("null") && !tripHistory.trip.getTrip_actual_drop_lng().trim().equalsIgnoreCase("0"))
                                                    markerDrop = new LatLng(Double.parseDouble(tripHistory.trip.getTrip_actual_drop_lat()), Double.parseDouble(tripHistory.trip.getTrip_actual_drop_lng()));

                                                // Pickup and drop use these two drawables, the same
                                                // ones getTripRoute uses for the route's end points.
                                                Bitmap pickupIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_marker_25);
                                                Bitmap dropIcon = BitmapFactory.decodeResource(getResources(), R.drawable.destination11);

                                                // Clearing first removes markers or a route left by
                                                // an earlier pass, so a redraw after the refetch
                                                // does not stack on the old one.
                                                googleMap.clear();
                                                MarkerOptions markerOptions = new MarkerOptions().position(markerPickup).icon(BitmapDescriptorFactory.fromBitmap(pickupIcon));
                                                googleMap.addMarker(markerOptions);

                                                MarkerOptions dropOptions = new MarkerOptions().position(markerDrop).icon(BitmapDescriptorFactory.fromBitmap(dropIcon));
                                                googleMap.addMarker(dropOptions);

                                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                                builder.include(markerPickup);
                                                builder.include(markerDrop);
                                                // The camera fits both points with 150 pixels of
                                                // padding on each side.
                                                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                                                // The route is requested only after the markers
                                                // exist, so if that request fails or has no route
                                                // the marker-only view stays.
                                                getTripRoute(tripHistory.trip.getTrip_id(), googleMap);
                                            } catch (Exception x) {
                                                // Any parse or map error is logged and the map keeps
                                                // whatever it showed before.
                                                Log.e(TAG, "onUpdateDeviceTokenOnServer: " + x.getMessage(), x);
                                            }
                                        }
                                    }
                                    , 500);

                        }
                    }
                });
            }

            SimpleDraweeView tripImage = (SimpleDraweeView) findViewById(R.id.driver_profile);
            TextView tvPromoCode = (TextView) findViewById(R.id.promo_amount);
            TextView tvRating = (TextView) findViewById(R.id.user_average_rating);
            TextView tvName = (TextView) findViewById(R.id.user_name);
            TextView tvCategory = (TextView) findViewById(R.id.car_name);
            RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
            TextView tvDate = (TextView) findViewById(R.id.detaildate);
            TextView stvTripStatus = (TextView) findViewById(R.id.tripStatus);

            Log.e("tripStatus", "" + tripHistory.tripStatus);
            // The label shows for "cancel" or "hide_alert" in any case, or for exactly
            // "paid_cancel": "Cancel" shows it, "PAID_CANCEL" does not. A null status or the text
            // "null" hides it.
            if (tripHistory.trip.getTrip_status() != null && !tripHistory.trip.getTrip_status().equalsIgnoreCase("null")) {
                if (tripHistory.trip.getTrip_status().equalsIgnoreCase("cancel") || tripHistory.trip.getTrip_status().equals("paid_cancel") || tripHistory.trip.getTrip_status().equalsIgnoreCase("hide_alert")) {
                    stvTripStatus.setVisibility(View.VISIBLE);
                } else
                    stvTripStatus.setVisibility(View.GONE);
            } else
                stvTripStatus.setVisibility(View.GONE);
            TextView tvPickUpLocation = (TextView) findViewById(R.id.detailpickup1);
            TextView tvDropOffLocation = (TextView) findViewById(R.id.detaildrop1);
            TextView tvTotalAmount = (TextView) findViewById(R.id.total_amount);
            TextView tvDistance = (TextView) findViewById(R.id.distance);
            TextView tvTaxAmt = (TextView) findViewById(R.id.tax_amount1);
            findViewById(R.id.layoutTax);
            // A tax above zero is shown as given. Zero, a negative value, or text that fails to
            // parse, including null, shows the formatted amount for "0".
            try {
                if (Float.parseFloat(tripHistory.trip.getTaxAmount()) > 0)
                    tvTaxAmt.setText(controller.formatAmountWithCurrencyUnit(tripHistory.trip.getTaxAmount()));
                else
                    tvTaxAmt.setText(controller.formatAmountWithCurrencyUnit("0"));
            } catch (Exception e) {
                tvTaxAmt.setText(controller.formatAmountWithCurrencyUnit("0"));
            }

            TextView tvWaitingTime = (TextView) findViewById(R.id.tvWaitingTime);

            String wait_duration = tripHistory.trip.getWait_duration();
            // The wait charge stays "0" when the trip has no extra-charges object.
            String waitingCharge = "0";
            if (tripHistory.trip.getExtraCharges() != null)
                waitingCharge = tripHistory.trip.getExtraCharges().getWaitCharges();
            // Text is minutes, unit, slash, charge. "3" uses the plural unit string and "1" the
            // singular; a missing duration shows 0 with the singular unit and a zero charge.
            if (wait_duration != null && !wait_duration.equals("") && !wait_duration.equalsIgnoreCase("null"))
                tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", Integer.parseInt(wait_duration), (Integer.parseInt(wait_duration) > 1) ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit(waitingCharge)));
            else
                tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", 0, Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit("0")));

            if (tripHistory.user != null) {
                // The "##.#" pattern keeps at most one decimal and drops trailing zeros: 4.67
                // shows "4.7" and 5.0 shows "5". The bar receives the unrounded value.
                float rating = Float.parseFloat(tripHistory.user.getRating());
                DecimalFormat step = new DecimalFormat("##.#");
                tvRating.setText(String.valueOf(step.format(rating)));
                ratingBar.setRating(Float.parseFloat(tripHistory.user.getRating()));
                tvName.setText(tripHistory.user.getuName());
                // The photo URL is the image base URL with the stored relative path appended.
                tripImage.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripHistory.user.getuProfileImagePath());
            }
            // Reads as category name, then the localized trip word and the id in brackets, for
            // example "name (word #123)".
            tvCategory.setText(String.format("%s (%s #%s)", tripHistory.trip.getCat_name(), Localizer.getLocalizerString("k_8_s11_trip"), tripHistory.trip.getTrip_id()));
            tvDate.setText(Utils.convertServerDateToAppLocalDate(tripHistory.trip.getTrip_date()));
            // The amount goes through Float and back to text before formatting, so "12" reaches
            // the formatter as "12.0".
            Float price = Float.valueOf(tripHistory.trip.getTrip_pay_amount());
            tvDistance.setText(controller.formatDistanceWithUnit(tripHistory.trip.getTrip_distance()));
            tvTotalAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(price)));

            // With a promo code the field shows the code followed by the formatted promo amount;
            // without one it shows a formatted zero.
            if (!Utils.isNullOrEmpty(tripHistory.trip.getTrip_promo_code()))
                tvPromoCode.setText(String.format("%s %s", tripHistory.trip.getTrip_promo_code(),
                        controller.formatAmountWithCurrencyUnit(tripHistory.trip.getTrip_promo_amt())));
            else
                tvPromoCode.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0)));

            // The recorded pickup address is preferred over the scheduled one. Pickup notes, when
            // present, follow after a blank line behind the localized notes label.
            if (!Utils.isNullOrEmpty(tripHistory.trip.getActual_from_loc())) {
                if (!Utils.isNullOrEmpty(tripHistory.trip.getPickup_notes()))
                    tvPickUpLocation.setText(String.format("%s\n\n%s %s", tripHistory.trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripHistory.trip.getPickup_notes()));
                else
                    tvPickUpLocation.setText(tripHistory.trip.getActual_from_loc());
            } else {
                if (!Utils.isNullOrEmpty(tripHistory.trip.getPickup_notes()))
                    tvPickUpLocation.setText(String.format("%s\n\n%s %s", tripHistory.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripHistory.trip.getPickup_notes()));
                else
                    tvPickUpLocation.setText(tripHistory.trip.getTrip_from_loc());
            }
            // The drop address follows the same preference but never carries notes.
            if (!Utils.isNullOrEmpty(tripHistory.trip.getActual_to_loc()))
                tvDropOffLocation.setText(tripHistory.trip.getActual_to_loc());
            else
                tvDropOffLocation.setText(Objects.requireNonNull(tripHistory.trip).getTrip_to_loc());
        }
    }

    /**
     * Asks for trip data with is_route_needed set to "1" and does nothing when no driver is logged
     * in. The map only changes when the reply's "response" array has a first element with the same
     * trip_id and a route_data field.
     */
    public void getTripRoute(String tripId, GoogleMap googleMap) {
        if (controller != null && controller.getLoggedDriver() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("trip_id", tripId);
            params.put("api_key", controller.getLoggedDriver().getApiKey());
            params.put("user_id", controller.getLoggedDriver().getDriverId());
            params.put("is_route_needed", "1");
            // This request variant shows no alert on failure; an unsuccessful reply is ignored and
            // the marker view stays.
            WebServiceUtil.executeRequestWithNoAlert(this, params, Constants.Urls.UPDATE_TRIP_GET_DATA_URL, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                    if (isSuccess) {
                        try {
                            JSONObject jobject = new JSONObject(String.valueOf(object));
                            if (jobject.has("response") && jobject.get("response") instanceof JSONArray) {
                                JSONArray jsonArray = jobject.getJSONArray("response");
                                if (jsonArray.length() > 0) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    // The trip id is compared so that a reply for another trip
                                    // cannot redraw this map.
                                    if (jsonObject.has("trip_id") && tripId.equals(jsonObject.getString("trip_id"))) {
                                        if (jsonObject.has("route_data")) {
                                            // route_data is read as a Google encoded polyline and
                                            // decoded into points.
                                            List<LatLng> latLngs = PolyUtil.decode(jsonObject.getString("route_data"));
                                            // At least two points are needed to draw a line with
                                            // distinct ends. The clear that follows removes the
                                            // markers drawn from the trip's coordinates.
                                            if (latLngs.size() > 1 && googleMap != null) {
                                                googleMap.clear();
                                                PolylineOptions options = new PolylineOptions();
                                                options.addAll(latLngs);
                                                // Line width comes from the helper for the current
                                                // zoom, read before the camera is refitted below.
                                                options.width(com.solrebex.merged.common.grepixutils.Utils.getPolylineWidth(googleMap.getCameraPosition().zoom));
                                                options.color(getResources().getColor(R.color.black));
                                                options.geodesic(true);
                                                options.zIndex(4);
                                                googleMap.addPolyline(options);
                                                Bitmap pickupIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_marker_25);
                                                Bitmap dropIcon = BitmapFactory.decodeResource(getResources(), R.drawable.destination11);
                                                // Here the markers sit on the first and last route
                                                // points instead of the trip's stored coordinates.
                                                googleMap.addMarker(new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromBitmap(pickupIcon)));
                                                googleMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).icon(BitmapDescriptorFactory.fromBitmap(dropIcon)));
                                                // After 500 ms the camera is fitted to every route
                                                // point with 150 pixels of padding, so the whole
                                                // path stays in view.
                                                new android.os.Handler().postDelayed(
                                                        new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                                                    builder.include(latLngs.get(0));
                                                                    for (LatLng item : latLngs) {
                                                                        builder.include(item);
                                                                    }
                                                                    builder.include(latLngs.get(latLngs.size() - 1));
                                                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                                                                } catch (Exception x) {
                                                                    Log.e(TAG, "onUpdateDeviceTokenOnServer: " + x.getMessage(), x);
                                                                }
                                                            }
                                                        }
                                                        , 500);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply or decode error is logged; the map is left as the
                            // marker pass drew it unless the clear above already ran.
                            Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                        }
                    }
                }
            });
        }
    }
}

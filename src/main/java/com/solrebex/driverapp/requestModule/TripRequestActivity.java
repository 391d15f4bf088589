/*
 * Presents one incoming trip request to the driver and lets them answer it within a countdown. The
 * answers are accepting at the rider's price, tapping a preset fare, stepping or typing a custom
 * offer, or rejecting or declining. Trip data comes from intent extras as a TripModel or
 * TripOffer, or is fetched by trip id. setTripDetails then derives the fare band from the
 * category's offer percentages, fills the views and loads the map route and markers. Offers go
 * through onSendOffer, which posts to the server and then pushes the rider a notification over the
 * socket, falling back to HTTP. Broadcast receivers registered from onStart to onStop refresh the
 * offer or close the page, and isAcceptingTrip keeps an offer and a missed report from
 * overlapping.
 */
package com.solrebex.driverapp.requestModule;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.bidModule.DriverOffersActivity;
import com.solrebex.driverapp.bidModule.TripOffer;
import com.solrebex.driverapp.requestModule.ExampleDirections.BalloonAdapter;
import com.solrebex.driverapp.utils.AppUtil;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.adprogressbarlib.AdCircleProgress;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceHelper;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.riderapp.paymentResponse.Datum;
import com.solrebex.riderapp.paymentResponse.PaymentResponse;
import com.solrebex.riderapp.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripRequestActivity extends BaseCompatActivity {

    public TextView tvMainPickupLocation, tvMainDropLocation;
    public LatLng source, destination, driverSource;
    /**
     * Read only by onTick; while false the timer keeps running but the progress ring is left as it
     * is.
     */
    boolean updateTimerProgress = true;
    /**
     * minPercentage and maxPercentage stay -1 when the trip's category has no offer range, and the
     * offer layouts are then hidden. The tripPayAmount* values are recomputed by every
     * setTripDetails call. tripPayAmount is what the main accept button sends, and its 0 start
     * value blocks that button until details are set.
     */
    float minPercentage = -1, maxPercentage = -1, tripPayAmountMax = 0, tripPayAmountMin = 0,
            offerStepAmount = 0, tripPayAmountHalfMin = 0, tripPayAmountHalfMax = 0,
    tripPayAmount = 0;
    private GoogleMap mGoogleMap;
    private final static String TAG = "TripRequestActivity";
    private String tripId;
    private TripModel mTripModel;
    private TripOffer mTripOffer;
    private FrameLayout cvMainAccept;
    private TextView tvMainAccept, tvAcceptNewAmount,
            tvRejectRequest, tvTripRequestHeader1, tvTripRequestBody1,
            tvOfferMin, tvOfferHalfMin, tvOfferHalfMax, tvOfferMax, tvCurrency,
            tvOfferIncrease, tvOfferDecrease, tvSendOfferStepper, tvStepperCurrency,
            tvOfferYourAmount;
    private EditText etNewAmount;
    private CardView cvTripMyLocation;
    private View viewProgress;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private AdCircleProgress pbMain;
    private LinearLayout layoutNewAmount;
    private EditText etStepper;
    private Dialog dialogCancel = null, dialogOfferSent=null;
    /**
     * Default countdown length; startCountDownTimer replaces it with the max_time_span constant
     * (seconds × 1000) when that value parses.
     */
    private long timeCountInMilliSeconds = 25000;
    /**
     * isAcceptingTrip is true while an offer or missed-status request is in flight, and
     * onSendOffer and onMissedTrip both return early while it is set. isGettingNewRequestList
     * keeps getTripRequestList from starting a second fetch before the first one returns.
     */
    private boolean isAcceptingTrip = false, isGettingNewRequestList = false;
    /**
     * Static, assigned in onCreate from the application context; every handler here assumes it is
     * already set.
     */
    public static Controller controller;
    private String isUserOnline = "0";
    /**
     * When true (opened from an offer), the countdown is never started and is never restarted
     * after a failed request.
     */
    private boolean isFromOffer = false;
    /**
     * -1 marks a stepper field that is empty or not yet a number; setStepperSendOfferText then
     * disables the send button.
     */
    private float stepperOfferAmount = 0;
    private View headerLayout;

    /**
     * Socket events arrive as a JSON string in the "data" extra. The trip status is read from the
     * outer object and only the inner "data" object is passed on. Only "offer" and "declined" are
     * acted on, and any parse error is logged and dropped.
     */
    private final BroadcastReceiver mSocketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String data = intent.getStringExtra("data");
                    if (data != null) {
                        JSONObject dataObj = new JSONObject(data);
                        if (dataObj.has("data")) {
                            String status = dataObj.optString(Constants.Keys.TRIP_STATUS, "");

                            if (status.equalsIgnoreCase("offer") || status.equalsIgnoreCase("declined")) {
                                String offerData = dataObj.getJSONObject("data").toString();
                                checkAndAddOrRemoveOffer(offerData, status);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "listenToSockets: " + e.getMessage(), e);
            }
        }
    };
    private AlertDialog msgAlertDialog = null;
    /**
     * Push notifications carry status, trip id and data as separate extras. With data present they
     * take the same path as socket events. Without data, a trip id that is non-empty, not "0" and
     * equal to the current trip's id shows the another-driver-accepted alert, which also stops the
     * countdown.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    Log.e("whenItCalled", "inNotificationRec");

                    String itemStr = intent.getStringExtra(Constants.Keys.TRIP_STATUS);
                    String itemStrTripId = intent.getStringExtra("trip_id");

                    String tripData = intent.getStringExtra("data");

                    if (itemStr != null && (itemStr.equalsIgnoreCase("offer") || itemStr.equalsIgnoreCase("declined"))) {
                        if (tripData != null)
                            checkAndAddOrRemoveOffer(tripData, itemStr);
                        else if (!Utils.isNullOrEmpty(itemStrTripId) && !itemStrTripId.equalsIgnoreCase("0")
                                && mTripModel != null && mTripModel.trip != null && itemStrTripId.equalsIgnoreCase(mTripModel.trip.getTrip_id()))
                            showMsgAlert("k_31_s8_another_driver_accepted");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Keeps a second card hold from starting while one is pending; it is cleared when the hold
     * request fails, so the driver can retry.
     */
    private boolean isPayingWithCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_request);

        // A TripOffer extra wins over the TripModel extra, because its embedded trip replaces
        // mTripModel just below.
        mTripModel = (TripModel) (getIntent().getSerializableExtra("tripModel"));
        isFromOffer = getIntent().getBooleanExtra("isFromOffer", false);
        tripId = getIntent().getStringExtra("tripId");
        mTripOffer = (TripOffer) (getIntent().getSerializableExtra("tripOffer"));
        if (mTripOffer != null)
            mTripModel = mTripOffer.getTrip();

        // Without a trip id the page finishes before any view is looked up, so nothing later in
        // onCreate runs.
        if (tripId == null) {
            exitFromRequestPage();
            return;
        }
        controller = (Controller) getApplicationContext();

        viewProgress = findViewById(R.id.viewProgress);
        progressBar = findViewById(R.id.progressBar);
        pbMain = findViewById(R.id.pbMain);
        tvMainPickupLocation = findViewById(R.id.tvMainPickupLocation);
        tvMainDropLocation = findViewById(R.id.tvMainDropLocation);
        cvMainAccept = findViewById(R.id.cvMainAccept);
        tvMainAccept = findViewById(R.id.tvMainAccept);
        cvTripMyLocation = findViewById(R.id.cvTripMyLocation);
        tvTripRequestHeader1 = findViewById(R.id.tvTripRequestHeader1);
        tvTripRequestBody1 = findViewById(R.id.tvTripRequestBody1);
        tvOfferYourAmount = findViewById(R.id.tvOfferYourAmount);
        etStepper = findViewById(R.id.etStepper);
        tvStepperCurrency = findViewById(R.id.tvStepperCurrency);
        tvSendOfferStepper = findViewById(R.id.tvSendOfferStepper);
        tvOfferIncrease = findViewById(R.id.tvOfferIncrease);
        tvOfferDecrease = findViewById(R.id.tvOfferDecrease);
        tvOfferMin = findViewById(R.id.tvOfferMin);
        tvOfferHalfMin = findViewById(R.id.tvOfferHalfMin);
        tvOfferHalfMax = findViewById(R.id.tvOfferHalfMax);
        tvOfferMax = findViewById(R.id.tvOfferMax);
        tvCurrency = findViewById(R.id.tvCurrency);
        etNewAmount = findViewById(R.id.etNewAmount);
        tvAcceptNewAmount = findViewById(R.id.tvAcceptNewAmount);
        tvRejectRequest = findViewById(R.id.tvRejectRequest);
        layoutNewAmount = findViewById(R.id.layoutNewAmount);
        headerLayout = findViewById(R.id.header_layout);

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            exitFromRequestPage();
        });

        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.picker_background), PorterDuff.Mode.SRC_ATOP);

        // A parse failure leaves newAmount at 0, so both empty and non-numeric input end in the
        // enter-amount toast instead of an offer.
        tvAcceptNewAmount.setOnClickListener(v -> {
            if (mTripModel == null || mTripModel.trip == null)
                return;
            cancelCountDownTimer();

            controller.stopNotificationSound();

            float newAmount = 0;
            try {
                newAmount = Float.parseFloat(etNewAmount.getText().toString());
            } catch (Exception e) {
            }
            if (etNewAmount.getText().toString().isEmpty() || newAmount <= 0)
                Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), Toast.LENGTH_SHORT).show();
            else
                onSendOffer(newAmount);
        });
        // Accepting at the shown price still goes through onSendOffer as an offer of
        // tripPayAmount. The 0 guard covers taps made before setTripDetails has run.
        cvMainAccept.setOnClickListener(v -> {
            if (mTripModel == null || mTripModel.trip == null || tripPayAmount == 0)
                return;
            cancelCountDownTimer();
            controller.stopNotificationSound();

            onSendOffer(tripPayAmount);
        });

        // Steps down by offerStepAmount and clamps to the band. For example, with the stepper at
        // 10, a step of 2 and a minimum of 9, temp is 8, which is below 9, so the value becomes 9
        // and a toast shows. An empty field (-1) also falls below the minimum and snaps to it.
        tvOfferDecrease.setOnClickListener(v -> {
            float temp = stepperOfferAmount - offerStepAmount;

            if (temp < tripPayAmountMin) {
                Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"), Toast.LENGTH_SHORT).show();
                stepperOfferAmount = tripPayAmountMin;
            } else if (temp > tripPayAmountMax) {
                Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"), Toast.LENGTH_SHORT).show();
                stepperOfferAmount = tripPayAmountMax;
            } else
                stepperOfferAmount = temp;


            setStepperSendOfferText(true);
        });

        // Mirror of the decrease handler. With the stepper at 11, a step of 2 and a maximum of 12,
        // temp is 13, so the value clamps to 12 with a toast.
        tvOfferIncrease.setOnClickListener(v -> {
            float temp = stepperOfferAmount + offerStepAmount;

            if (temp < tripPayAmountMin) {
                Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"), Toast.LENGTH_SHORT).show();
                stepperOfferAmount = tripPayAmountMin;
            } else if (temp > tripPayAmountMax) {
                Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"), Toast.LENGTH_SHORT).show();
                stepperOfferAmount = tripPayAmountMax;
            } else
                stepperOfferAmount = temp;

            setStepperSendOfferText(true);
        });

        // Typed values can land outside the band, so the bounds are checked again here. An amount
        // equal to tripPayAmount returns silently because the main accept button already sends
        // that amount.
        tvSendOfferStepper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stepperOfferAmount < tripPayAmountMin) {
                    Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (stepperOfferAmount > tripPayAmountMax) {
                    Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (stepperOfferAmount == tripPayAmount) {
                    return;
                }

                cancelCountDownTimer();
                controller.stopNotificationSound();
                onSendOffer(stepperOfferAmount);
            }
        });


        // The constant must be an integer string, because parseInt throws here in onCreate
        // otherwise; "1" is used when it is absent.
        int maxDecimalAllowed = Integer.parseInt(controller.getConstantsValueForKeyEmpty("max_decimal_allowed", "1"));

        etStepper.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls made by
                // setStepperSendOfferText(true) and by the truncation below.
                String str = etStepper.getText().toString();
                if (str.isEmpty()) {
                    stepperOfferAmount = -1;
                    return;
                } else {
                    // Cuts extra decimals. With a limit of 1, "12.345" becomes "12.3". setText
                    // fires this watcher again with the trimmed text, which is then parsed, so
                    // this pass returns right away.
                    if (str.contains(".")) {
                        String afterDec = str.substring((str.indexOf(".") + 1));
                        if (afterDec.length() > maxDecimalAllowed) {
                            String beforeDec = str.substring(0, str.indexOf(".") + 1);
                            str = beforeDec + afterDec.substring(0, maxDecimalAllowed);
                            etStepper.setText(str);
                            // Puts the cursor back at the end, since setText would otherwise move
                            // it to the start.
                            etStepper.setSelection(str.length());
                            return;
                        }
                    }

                    try {
                        stepperOfferAmount = Float.parseFloat(str);
                    } catch (NumberFormatException e) {
                        // A lone decimal point is not an amount yet.
                        stepperOfferAmount = -1;
                        return;
                    }
                    // false keeps the field's text as typed, because rewriting it here would
                    // re-enter this watcher and reformat the text under the user's cursor.
                    setStepperSendOfferText(false);
                }
            }
        });

        // The four preset buttons send their band values straight to onSendOffer with no range
        // check, since setTripDetails computed them from the same percentages that set the band.
        tvOfferMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDownTimer();
                controller.stopNotificationSound();
                onSendOffer(tripPayAmountMin);
            }
        });

        tvOfferHalfMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDownTimer();
                controller.stopNotificationSound();
                onSendOffer(tripPayAmountHalfMin);
            }
        });

        tvOfferHalfMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDownTimer();
                controller.stopNotificationSound();
                onSendOffer(tripPayAmountHalfMax);
            }
        });

        tvOfferMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDownTimer();
                controller.stopNotificationSound();
                onSendOffer(tripPayAmountMax);
            }
        });

        // A trip opened with an offer is declined through the update endpoint, which also notifies
        // the offering driver; a plain request goes to the reject endpoint.
        tvRejectRequest.setOnClickListener(v -> {
            if (mTripModel == null || mTripModel.trip == null)
                return;
            cancelCountDownTimer();

            controller.stopNotificationSound();
            if (mTripOffer != null)
                updateOffer(mTripOffer, "declined");
            else
                rejectRequestedTrip();
        });

        // Recentres on the driver's position. Any exception, such as a tap before the map or
        // driverSource is set, is ignored.
        cvTripMyLocation.setOnClickListener(v -> {
            try {
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(driverSource, Constants.Values.ZOOM_LEVEL);
                mGoogleMap.animateCamera(cameraUpdate);
            } catch (Exception e) {

            }
        });

        etNewAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only toggles whether tvAcceptNewAmount is enabled. The amount is parsed again in
                // the click handler, which does the actual validation.
                String amount = etNewAmount.getText().toString();
                if (mTripModel != null && mTripModel.trip != null
                        && !amount.isEmpty()) {
                    tvAcceptNewAmount.setEnabled(true);
                    try {
                        float amt = Float.parseFloat(amount);
                        float min = Float.parseFloat(mTripModel.trip.getTrip_pay_amount());
                    } catch (Exception e) {
                        Log.e(TAG, "afterTextChanged: " + e.getMessage(), e);
                    }
                } else {
                    tvAcceptNewAmount.setEnabled(false);
                }
            }
        });

        // The countdown runs only for a fresh request; a page opened from an offer has no time
        // limit.
        if (!isFromOffer) {
            setProgressBarValues();
            startCountDownTimer();
        }
        setLocalizedStrings();
        // With trip data from the extras the views fill at once. Otherwise the trip is fetched by
        // id and handleHistoryResponse fills them or closes the page.
        if (mTripOffer != null)
            setTripDetails(true);
        else if (mTripModel != null)
            setTripDetails(true);
        else
            getTripRequestList();
    }

    /**
     * Handles the push statuses "hide_alert" (stop the sound), "missed" (stop the sound and close)
     * and "cancel". A cancel shows the dialog only when its trip id equals this page's tripId. A
     * missing status, or the literal string "null", is ignored.
     */
    public void handleNotificationReceiver(Intent intent) {
        if (intent == null) {
            return;
        }
        String trip_status = intent.getStringExtra("trip_status");
        String message = intent.getStringExtra("message");
        String trip_id = intent.getStringExtra("trip_id");

        if (trip_status == null || trip_status.equals("null")) {
            return;
        }

        if (trip_status.equalsIgnoreCase("hide_alert")) {
            controller.stopNotificationSound();
        } else if (trip_status.equalsIgnoreCase("missed")) {
            controller.stopNotificationSound();
            exitFromRequestPage();
        } else if (trip_status.equalsIgnoreCase("cancel")) {
            if (tripId == null || !tripId.equals(trip_id)) {
                return;
            }
            showRiderDialog(message);
        }
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Can run more than once, on open and again whenever an offer for this trip arrives.
     * isSetMapNeeded is false for those repeat calls, so the map is not rebuilt. Every numeric
     * field goes through parseFloat or parseDouble, so a null or non-numeric value in the trip,
     * category or driver data throws here.
     */
    private void setTripDetails(boolean isSetMapNeeded) {
        if (mTripModel == null || mTripModel.trip == null)
            return;

        tvTripRequestBody1.setText(mTripModel.trip.getCat_name());
        tvTripRequestHeader1.setText(Localizer.getLocalizerString("k_1_s9_ncmng_rqst"));
        tvMainPickupLocation.setText(mTripModel.trip.getTrip_from_loc());
        tvMainDropLocation.setText(mTripModel.trip.getTrip_to_loc());
        CategoryModel categoryModel = controller.getCategoryById(mTripModel.trip.getCategory_id());
        if (categoryModel != null) {
            // Both percentages must be set, not -1, to show the offer layouts. If either is -1 or
            // the category is unknown, the layouts are hidden and the percentage fields keep their
            // -1 default.
            if (!(Float.parseFloat(categoryModel.getMinOfferPerc()) == -1 || Float.parseFloat(categoryModel.getMaxOfferPerc()) == -1)) {
                minPercentage = Float.parseFloat(categoryModel.getMinOfferPerc());
                maxPercentage = Float.parseFloat(categoryModel.getMaxOfferPerc());
            } else {
                findViewById(R.id.layoutNewOffers).setVisibility(View.GONE);
                findViewById(R.id.layoutOfferStepper).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layoutNewOffers).setVisibility(View.GONE);
            findViewById(R.id.layoutOfferStepper).setVisibility(View.GONE);
        }

        // A destination is set only when the trip has a drop location; setMarkers skips the drop
        // marker when it is null.
        source = new LatLng(Double.parseDouble(mTripModel.trip.getTrip_scheduled_pick_lat()), Double.parseDouble(mTripModel.trip.getTrip_scheduled_pick_lng()));
        if (!Utils.isNullOrEmpty(mTripModel.trip.getTrip_to_locNull()))
            destination = new LatLng(Double.parseDouble(mTripModel.trip.getTrip_scheduled_drop_lat()), Double.parseDouble(mTripModel.trip.getTrip_scheduled_drop_lng()));

        driverSource = new LatLng(Double.parseDouble(controller.getLoggedDriver().getD_lat()),
                Double.parseDouble(controller.getLoggedDriver().getD_lng()));
        tvCurrency.setText(mTripModel.trip.getTrip_currency());
        etNewAmount.setText(mTripModel.trip.getTrip_pay_amount());
        layoutNewAmount.setEnabled(true);

        // The fare band is centred on the base estimate, not on the pay amount the rider asked
        // for.
        float min = Float.parseFloat(mTripModel.trip.getBase_est_amt());

        // For a counter-offer the accept amount is the user's offer amount; otherwise it is the
        // trip's pay amount. Either value goes through formatAmountValue and is parsed back, so it
        // has the same precision as the amounts the stepper shows.
        if (mTripOffer != null) {
            headerLayout.setVisibility(View.VISIBLE);
            tvRejectRequest.setText(Localizer.getLocalizerString("k_1_s9_decline"));
            etNewAmount.setText(mTripOffer.getOfferAmt());
            tripPayAmount = Float.parseFloat(controller.formatAmountValue(Float.parseFloat(mTripOffer.getOfferAmtUser())));
        } else {
            headerLayout.setVisibility(View.GONE);
            tvRejectRequest.setText(Localizer.getLocalizerString("k_1_s9_reject"));
            etNewAmount.setText(mTripModel.trip.getTrip_pay_amount());
            tripPayAmount = Float.parseFloat(controller.formatAmountValue(Float.parseFloat(mTripModel.trip.getTrip_pay_amount())));
        }

        // The stepper starts at the accept amount, which keeps its send button disabled until the
        // amount is changed.
        stepperOfferAmount = tripPayAmount;

        offerStepAmount = Float.parseFloat(controller.getConstantsValueForKey("offer_step_amount"));

        // Example: base 20, minimum 10% and maximum 20% give min 20 − 2 = 18, half-min 20 − 1 =
        // 19, max 20 + 4 = 24 and half-max 20 + 2 = 22.
        tripPayAmountMin = min - getTripPercentageAmount(min, minPercentage);
        tripPayAmountHalfMin = min - getTripPercentageAmount(min, minPercentage / 2);
        tripPayAmountMax = min + getTripPercentageAmount(min, maxPercentage);
        tripPayAmountHalfMax = min + getTripPercentageAmount(min, maxPercentage / 2);

        tvOfferMin.setText(controller.formatAmountWithCurrencyUnit(tripPayAmountMin));
        tvOfferHalfMin.setText(controller.formatAmountWithCurrencyUnit(tripPayAmountHalfMin));
        tvOfferHalfMax.setText(controller.formatAmountWithCurrencyUnit(tripPayAmountHalfMax));
        tvOfferMax.setText(controller.formatAmountWithCurrencyUnit(tripPayAmountMax));

        // %s on a boxed float prints Float.toString, so a step of 5 shows as "- 5.0".
        tvOfferDecrease.setText(String.format("- %s", offerStepAmount));
        tvOfferIncrease.setText(String.format("+ %s", offerStepAmount));
        tvMainAccept.setText(String.format("%s\n%s", Localizer.getLocalizerString("k_1_s9_accept"), controller.formatAmountWithCurrencyUnit(tripPayAmount)));
        tvStepperCurrency.setText(controller.currencyUnit());

        setStepperSendOfferText(true);
        if (isSetMapNeeded)
            setupMapForRouteShow();
    }

    /**
     * true also rewrites the field from stepperOfferAmount. Sending is disabled when the amount is
     * -1 (no number) or equals tripPayAmount, and the background switches to grey to match.
     */
    private void setStepperSendOfferText(boolean canChangeStepperText) {
        if (canChangeStepperText)
            etStepper.setText(controller.formatAmountValue(stepperOfferAmount));
        tvSendOfferStepper.setText(String.format("%s (%s)", Localizer.getLocalizerString("k_63_s4_vw_snd_ofr"), controller.formatAmountWithCurrencyUnit(stepperOfferAmount)));

        boolean isSendOfferEnabled = (stepperOfferAmount != -1 && stepperOfferAmount != tripPayAmount);
        tvSendOfferStepper.setEnabled(isSendOfferEnabled);
        tvSendOfferStepper.setBackgroundResource(isSendOfferEnabled ? R.drawable.rounded_corner : R.drawable.rounded_corner_grey);
    }

    private void setLocalizedStrings() {
        tvAcceptNewAmount.setText(Localizer.getLocalizerString("k_63_s4_vw_snd_ofr"));

        tvMainAccept.setText(Localizer.getLocalizerString("k_1_s9_accept"));
        tvRejectRequest.setText(Localizer.getLocalizerString("k_1_s9_reject"));
        tvTripRequestHeader1.setText(Localizer.getLocalizerString("k_1_s9_ncmng_rqst"));
        tvOfferYourAmount.setText(Localizer.getLocalizerString("k_2_s14_ofr_u_amt"));
        ((TextView) findViewById(R.id.textView14)).setText(Localizer.getLocalizerString("k_1_s9_offer_details"));
    }

    /**
     * Shows at most one cancel dialog at a time. It cannot be dismissed by back or by touching
     * outside, so OK, which closes the page, is the only way out.
     */
    private void showRiderDialog(String message) {
        if (dialogCancel != null && dialogCancel.isShowing()) {
            return;
        }
        dialogCancel = new Dialog(TripRequestActivity.this);
        // Android requires requestFeature before setContentView, so this order must stay.
        Objects.requireNonNull(dialogCancel.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialogCancel.setContentView(R.layout.trip_cancelled_layout);
        dialogCancel.setCanceledOnTouchOutside(false);
        dialogCancel.setCancelable(false);
        dialogCancel.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialogCancel.getWindow()
                .setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialogCancel.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView title = dialogCancel.findViewById(R.id.tv_dialog_title);
        Button okay = dialogCancel.findViewById(R.id.yes_btn);
        okay.setText(Localizer.getLocalizerString("k_r8_s8_ok"));
        title.setText(message);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancel.dismiss();
                exitFromRequestPage();
            }
        });
        dialogCancel.show();
    }

    /**
     * Silently does nothing without a logged-in driver. On success the page closes with no
     * transition animation. On failure only a toast shows, because this path does not restart the
     * countdown that the click handler cancelled.
     */
    private void rejectRequestedTrip() {
        if (controller != null && controller.getLoggedDriver() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("driver_id", controller.getLoggedDriver().getDriverId());
            map.put("api_key", controller.getLoggedDriver().getApiKey());
            map.put("trip_id", tripId);
            map.put("status", "reject");
            showProgressBar();
            WebServiceUtil.executeRequest(TripRequestActivity.this, map, Constants.Urls.URL_REJECT_REQUEST,
                    new WebService.DeviceTokenServiceListener() {
                        @Override
                        public void onUpdateDeviceTokenOnServer(Object response, boolean success, VolleyError error) {
                            hideProgressBar();
                            if (success) {
                                exitFromRequestPage();
                                overridePendingTransition(0, 0);
                            } else {
                                Toast.makeText(TripRequestActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * The timer ticks every 50 ms and onTick sets the progress to millisUntilFinished / 50, so the
     * maximum is the total in 50 ms units: 25000 ms gives 500.
     */
    private void setProgressBarValues() {
        pbMain.setMax((int) timeCountInMilliSeconds / 50);
        pbMain.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    /**
     * A missing or non-numeric max_time_span keeps the previous duration. For example, "30" gives
     * 30000 ms and a ring maximum of 600.
     */
    private void startCountDownTimer() {
        try {
            timeCountInMilliSeconds = Long.parseLong(controller.getConstantsValueForKey("max_time_span")) * 1000;
            setProgressBarValues();
        } catch (Exception ignored) {
        }

        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guard so a timer never drives the ring on a page opened from an offer.
                if (isFromOffer) {
                    cancelCountDownTimer();
                    return;
                }
                if (updateTimerProgress) {
                    pbMain.setProgress((int) (millisUntilFinished / 50));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the request is reported as missed, which closes the page.
                cancelCountDownTimer();
                onMissedTrip();
            }
        }.start();
        countDownTimer.start();
    }

    /**
     * The map loads asynchronously; the style follows night mode and clear() drops any earlier
     * overlays. Markers are not added here but after the route request returns, in getTripRoute's
     * callback.
     */
    private void setupMapForRouteShow() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;

            if (mGoogleMap != null) {
                try {
                    boolean success = googleMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(TripRequestActivity.this,
                                    controller.isNightModeOn() ? R.raw.map_dark_style : R.raw.uberstyle));
                    Log.e(TAG, "Style parsing " + (success ? "Passed" : "Failed"));
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, "Can't find style. Error: ", e);
                }
                mGoogleMap.getUiSettings().setCompassEnabled(false);
                mGoogleMap.clear();
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                // Only the pickup marker has a snippet. Returning false for it keeps the default
                // behaviour and opens its info window, while true consumes clicks on the driver
                // and drop markers.
                mGoogleMap.setOnMarkerClickListener(marker -> {
                    if (marker.getSnippet() != null) {
                        return false;
                    }
                    return true;
                });
                getTripRoute(mGoogleMap);
            }
        });
    }

    /**
     * Finds the driver's category by id, case-insensitively. When it matches, a transparent
     * placeholder stands in while the category's map icon loads, with relative paths prefixed by
     * the backend base URL. Without a category or a match, the default car icon is used at once.
     */
    private void setDriverMarkerIcon(Marker mDriverMarker) {
        if (mDriverMarker == null)
            return;
        if (controller.getLoggedDriver().getCategory_id() != null) {
            CategoryModel model = null;

            for (CategoryModel categoryModel : controller.getCategoryResponseList()) {
                if (categoryModel.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                    model = categoryModel;
                    break;
                }
            }
            if (model != null) {
                mDriverMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15));
                String image = model.getCat_map_icon_path();
                if (image != null && !image.startsWith("http"))
                    image = Constants.Urls.URL_BASE_BACKEND + image;

                loadUserImage(image, mDriverMarker);
            } else {
                mDriverMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1));
            }
        } else {
            mDriverMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1));

        }
    }

    /**
     * Volley's ImageLoader first calls onResponse with isImmediate true and a null bitmap when the
     * image is not cached. That null call is ignored, so the placeholder stays until the real
     * bitmap arrives. A load error falls back to the default car image.
     */
    public void loadUserImage(String imagePath, Marker driverMarker) {
        Log.d(TAG, "loadUserImage: " + imagePath);
        ImageLoader imageLoader = WebService.getImageLoader(this);
        imageLoader.get(imagePath, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    Bitmap myBitmap = response.getBitmap();
                    setCurrentLocationMarkerImage(TripRequestActivity.this, myBitmap, driverMarker);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "Error while loading image.");
                setCurrentLocationMarkerImage(TripRequestActivity.this, null, driverMarker);

            }
        });
    }

    private void setCurrentLocationMarkerImage(Context context, Bitmap response, Marker mMarkerCurrent) {
        if (null != mMarkerCurrent) {

            // A null bitmap is replaced with the bundled car drawable before it is drawn into the
            // marker view.
            mMarkerCurrent.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(context, response != null ? response : BitmapFactory.decodeResource(getResources(), R.drawable.car_top_view_1))));

        }
    }

    /**
     * Inflates the car marker layout, measures it against the screen size, draws it into an ARGB
     * bitmap and scales it to fit a 56 dp box while keeping its aspect ratio. For example, a
     * 200×100 px drawing with 56 dp = 147 px gives scale min(0.735, 1.47) = 0.735, for 147×74 px.
     * If rounding yields a zero side, it falls back to 56×56 px.
     */
    public Bitmap createDrawableFromView(Context context, Bitmap bitmapProfile) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.car_location_view, null);


        ImageView ivCar = (ImageView) marker.findViewById(R.id.ivCar);
        ivCar.setImageBitmap(bitmapProfile);


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        marker.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        float scale = Math.min((float) com.solrebex.driverapp.utils.Utils.dpToPx(56) / bitmap.getWidth(), (float) com.solrebex.driverapp.utils.Utils.dpToPx(56) / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        if (width > 0 && height > 0)
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        else
            return Bitmap.createScaledBitmap(bitmap, 56, 56, true);
    }

    /**
     * Places a manual-capture hold on the rider's card before accepting. An empty card id accepts
     * as cash instead. The hold is tripPayAmount × capture_multiplier in the smallest currency
     * unit: 12.50 × 1.2 = 15.0, which is sent as "1500". Only a response with an id and status
     * "requires_capture" goes on to acceptTrip as a card payment with the intent id.
     */
    private void cardPaymentHold(String cardId) {
        if (Utils.isNullOrEmpty(cardId)) {
            acceptTrip("Cash", null, null);
            return;
        }
        if (isPayingWithCard) {
            // Payment is already in progress...
            return;
        }
        isPayingWithCard = true;
        showProgressBar();
        float tripTotal = tripPayAmount * Float.parseFloat(controller.getConstantsValueForKeyEmpty("capture_multiplier", "1.0"));

        Map params = new HashMap();
        params.put("customer", mTripModel.user.getStripe_cust_id(controller.isStripeLive()));
        params.put("payment_method", cardId);
        params.put("amount", String.valueOf(Math.round((tripTotal * 100))));
        params.put("currency", controller.currencyPGUnit(mTripModel.trip.getCityId()));
        params.put("confirm", "true");
        params.put("capture_method", "manual");
        params.put("payment_method_types[]", "card");

        WebServiceHelper.INSTANCE.executeRequestThirdParty(this, Request.Method.POST,
                params, "https://api.stripe.com/v1/payment_intents", 60000,
                "Stripe", false, false, controller.getStripeAuthHeader(),
                (response, isSuccess, error) -> {
                    if (isSuccess) {
                        PaymentResponse pObj = new Gson().fromJson(response.toString(), PaymentResponse.class);
                        if (pObj == null) {
                            showMessage("Failed to capture transaction", Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                            return;
                        }
                        if (pObj.getId() != null && pObj.getStatus().equals("requires_capture")) {
                            acceptTrip("Card", cardId, pObj.getId());
                        } else {
                            // The failure text is the first charge's seller message when one
                            // exists, otherwise the raw status.
                            String msg = "";
                            if (pObj.getCharges().getData() != null && pObj.getCharges().getData().size() > 0
                                    && ((Datum) pObj.getCharges().getData().get(0)).getOutcome() != null)
                                msg = ((Datum) pObj.getCharges().getData().get(0)).getOutcome().getSellerMessage();
                            else
                                msg = pObj.getStatus();
                            showMessage(msg, Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                        }
                    } else {
                        isPayingWithCard = false;
                        hideProgressBar();
                        showStripePaymentError(error);
                    }
                });
    }

    private void showMessage(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows error.message from the JSON error body, or the raw body when that field is missing.
     * With no response body nothing is shown, and parse failures are only logged.
     */
    private void showStripePaymentError(VolleyError error) {
        try {
            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                Log.d(TAG, "attachPaymentMethodToCustomer: onErrorResponse:data: " + new String(error.networkResponse.data));
                JSONObject errorObj = new JSONObject(new String(error.networkResponse.data));
                if (errorObj.has("error") && errorObj.getJSONObject("error").has("message"))
                    showMessage(errorObj.getJSONObject("error").getString("message"), Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                else
                    showMessage(new String(error.networkResponse.data), Localizer.getLocalizerString("k_r35_s1_payment_failed"));
            }
        } catch (Exception e) {
            Log.e(TAG, "onErrorResponse: " + e.getMessage(), e);
        }
    }

    /**
     * The trip OTP is generated on the device and sent with the accept, then stored in the model
     * on success. On success the trip is persisted in AppData and the prefs, the rider is notified
     * and the main page opens as a fresh task. A lost connection restarts the countdown unless the
     * page came from an offer, while other errors show the server's message or the
     * another-driver-accepted fallback.
     */
    private void acceptTrip(String payMode, String cardId, String payIntentId) {
        HashMap<String, String> params = new HashMap<>();
        String tripOtp = com.solrebex.driverapp.utils.Utils.generateTripOtp();
        params.put(Constants.Keys.API_KEY, Controller.getInstance().getLoggedDriver().getApiKey());
        params.put(Constants.Keys.TRIP_ID, mTripModel.trip.getTrip_id());
        params.put(Constants.Keys.TRIP_STATUS, "accept");
        params.put(Constants.Keys.DRIVER_ID, controller.getLoggedDriver().getDriver_id());
        params.put("tm_acc", AppUtil.getCurrentDateInGMTZeroInServerFormat());
        // A pay amount is sent only for a counter-offer. It is formatted with the English locale
        // so the decimal separator is always '.', e.g. "12.50".
        if (mTripOffer != null)
            params.put(Constants.Keys.TRIP_PAY_AMOUNT, String.format(Locale.ENGLISH,
                    "%.02f", Float.parseFloat(mTripOffer.getOfferAmtUser())));
        params.put(Constants.Keys.OTP, tripOtp);
        params.put(Constants.Keys.TRIP_PAY_MODE, payMode);
        if (cardId != null)
            params.put("payment_card_id", cardId);
        if (payIntentId != null)
            params.put("payment_intent_id", payIntentId);
        showProgressBar();

        cancelCountDownTimer();
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_ACCEPT_TRIP_REQUEST, (response, isSuccess, error) -> {
            hideProgressBar();
            if (isSuccess) {
                mTripModel.tripId = mTripModel.trip.getTrip_id();
                mTripModel.tripStatus = "accept";
                // The stored amount is the offer amount when one was sent, otherwise the trip's
                // own pay amount.
                mTripModel.tripAmount = params.containsKey(Constants.Keys.TRIP_PAY_AMOUNT) ? params.get(Constants.Keys.TRIP_PAY_AMOUNT) : mTripModel.trip.getTrip_pay_amount();
                mTripModel.tm_acc = params.containsKey("tm_acc") ? params.get("tm_acc") : AppUtil.getCurrentDateInGMTZeroInServerFormat();
                mTripModel.otp = tripOtp;
                mTripModel.trip.setTrip_pay_amount(mTripModel.tripAmount);
                mTripModel.trip.setTrip_status(mTripModel.tripStatus);
                AppData.getInstance(Controller.getInstance()).setTripModel(mTripModel).saveData();

                controller.pref.setTripIds(mTripModel.tripId);
                controller.pref.setTripId(mTripModel.tripId);
                controller.pref.setLocalTripState("No");
                controller.pref.setTripStartTime(AppUtil.getCurrentDateInGMTZeroInServerFormat());
                sendAcceptNotification();
                startMainPage();
            } else if (error instanceof NoConnectionError) {
                if (!isFromOffer) {
                    if (countDownTimer != null)
                        countDownTimer.start();
                    else
                        startCountDownTimer();
                }
                Toast.makeText(this, "No internet available", Toast.LENGTH_SHORT).show();

            } else {

                // Errors without a response body (e.g. timeouts) fall back to the default message
                String res = error != null && error.networkResponse != null && error.networkResponse.data != null
                        ? new String(error.networkResponse.data) : "";
                String msg = "";
                try {
                    JSONObject obj = new JSONObject(res);
                    msg = obj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Utils.isNullOrEmpty(msg))
                    msg = "k_31_s8_another_driver_accepted";
                // showMsgAlert runs its argument through Localizer, so a server message is used as
                // a lookup key as well as a localizer key.
                showMsgAlert(msg);
            }
        });
    }

    /**
     * The second parameter is the status string sent to the server. On success the offering driver
     * is told through sendRejectMissedNotification before the page closes. On failure the
     * countdown is restarted unless the page came from an offer.
     */
    private void updateOffer(TripOffer mTripOffer, String declined) {


        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", mTripOffer.getTrip_id());
        params.put("driver_id", controller.getLoggedDriver().getDriver_id());
        params.put("status", declined);
        params.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApiKey());

        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_UPDATE_TRIP_REQUEST, (response, isSuccess, error) -> {
            if (isSuccess) {
                sendRejectMissedNotification(mTripOffer);
                exitFromRequestPage();
            } else {
                if (!isFromOffer) {
                    if (countDownTimer != null)
                        countDownTimer.start();
                    else
                        startCountDownTimer();
                }
                Toast.makeText(TripRequestActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the trip's open offers. It sends a declined notification to each offer that is
     * neither the current mTripOffer (matched by trip request id) nor made by the logged-in
     * driver.
     */
    private void getTripOffers() {
        if (mTripModel == null || mTripModel.trip == null)
            return;
        showProgressBar();
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("trip_id", mTripModel.trip.getTrip_id());
        requestBody.put("status", "offer");
        requestBody.put(Constants.Keys.API_KEY, Controller.getInstance().getLoggedDriver().getApiKey());
        WebServiceUtil.executeRequestWithNoAlert(this, requestBody, Constants.Urls.URL_GET_TRIP_REQUEST, (response, isSuccess, error) -> {
            hideProgressBar();
            List<TripOffer> tripRequests = new ArrayList<>();
            if (isSuccess) {
                tripRequests = TripOffer.parseResponseModelList(response.toString(), TripOffer.class);
            }
            if (tripRequests.size() > 0) {
                String driverId = controller.getLoggedDriver().getDriverId();
                for (TripOffer offer : tripRequests) {
                    if ((mTripOffer == null || Utils.isNullOrEmpty(mTripOffer.getTripRequestId()) || !mTripOffer.getTripRequestId().equalsIgnoreCase(offer.getTripRequestId()))
                            && !(!Utils.isNullOrEmpty(driverId) && driverId.equalsIgnoreCase(offer.getDriverId())))
                        sendRejectMissedNotification(offer);
                }
            }
        });
    }

    /**
     * Uses the socket event fcm_push_noti when connected and the HTTP notification route
     * otherwise. The device type picks the token key ("Android" or any other value), and a null
     * type sends the token under "token". Any failure, such as a null driver on the offer, is
     * logged and the notification is dropped.
     */
    private void sendRejectMissedNotification(TripOffer offerModel) {
        try {
            JSONObject nodeData = new JSONObject();
            String offerObjStr = new Gson().toJson(offerModel);
            if (controller.isSocketConnected()) {
                JSONObject payload = new JSONObject();
                payload.put("message", " ");
                payload.put("trip_id", offerModel.getTrip_id());
                payload.put("trip_status", "declined");
                payload.put("data", new JSONObject(offerObjStr));
                payload.put("to", "driver");

                nodeData.put("driver_id", offerModel.getDriver().getDriverId());
                if (offerModel.getDriver().getD_device_type() != null) {
                    if (offerModel.getDriver().getD_device_type().equalsIgnoreCase("Android"))
                        nodeData.put(Constants.Keys.ANDROID, offerModel.getDriver().getD_device_token());
                    else
                        nodeData.put(Constants.Keys.IOS, offerModel.getDriver().getD_device_token());
                } else
                    nodeData.put("token", offerModel.getDriver().getD_device_token());
                nodeData.put("payload", payload);

                controller.emitToSocket("fcm_push_noti", nodeData);
            } else
                sendOfferNotification(offerObjStr, offerModel, "declined");
        } catch (Exception e) {
            Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
        }
    }

    /**
     * Requires the offer's driver, otherwise nothing is sent. Only the "offer" status gets a
     * message, localized in the trip user's language; other statuses send a single space. The
     * server's reply is ignored.
     */
    private void sendOfferNotification(String offerObjStr, TripOffer offerModel, String status) {
        if (offerModel == null || offerModel.getDriver() == null)
            return;
        Map<String, String> pushData = new HashMap<>();
        if (status.equalsIgnoreCase("offer"))
            pushData.put("message", Localizer.getLocalizerString("k_2_s14_trip_offer", mTripModel.user.getuLanguage()));
        else
            pushData.put("message", " ");
        pushData.put("trip_id", offerModel.getTrip_id());
        pushData.put("trip_status", status);
        pushData.put("data", offerObjStr);
        pushData.put("to", "driver");
        pushData.put("driver_id", offerModel.getDriver().getDriverId());
        if (offerModel.getDriver().getD_device_type() != null) {
            if (offerModel.getDriver().getD_device_type().equalsIgnoreCase("Android"))
                pushData.put(Constants.Keys.ANDROID, offerModel.getDriver().getD_device_token());
            else
                pushData.put(Constants.Keys.IOS, offerModel.getDriver().getD_device_token());
        } else
            pushData.put("token", offerModel.getDriver().getD_device_token());
        WebServiceUtil.executeRequestWithNoAlert(getApplicationContext(), pushData, Constants.Urls.URL_SEND_NOTIFICATION_NODEJS, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
            }
        });

    }

    /**
     * The argument is a localizer key or a server message. The countdown is stopped first so the
     * timer cannot finish behind the alert. Only one alert is shown at a time, and OK closes the
     * page.
     */
    private void showMsgAlert(String internetError) {
        cancelCountDownTimer();
        try {
            if (msgAlertDialog != null && msgAlertDialog.isShowing()) {
                return;
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(Localizer.getLocalizerString(internetError));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setInverseBackgroundForced(false);
                alertDialogBuilder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgAlertDialog.dismiss();
                        exitFromRequestPage();
                    }
                });
                msgAlertDialog = alertDialogBuilder.create();
                msgAlertDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Tells the rider the trip was confirmed. A device-type lookup that throws is only logged, and
     * the push is still sent without a token key. The reply is ignored.
     */
    private void sendAcceptNotification() {
        if (mTripModel == null || mTripModel.trip == null || mTripModel.user == null)
            return;

        Map<String, String> pushData = new HashMap<>();
        pushData.put("message", Localizer.getLocalizerString(Localizer.getLocalizerString("k_1_s14_trip_confirm", mTripModel.user.getuLanguage())));
        pushData.put("trip_id", mTripModel.trip.getTrip_id());
        pushData.put("to", "user");
        pushData.put("trip_status", "accept");
        try {
            if (mTripModel.user.getuDeviceType().equalsIgnoreCase("Android"))
                pushData.put("android", mTripModel.user.getuDeviceToken());
            else
                pushData.put("ios", mTripModel.user.getuDeviceToken());
        } catch (Exception e) {
            Log.e(TAG, "sendNotification: " + e.getMessage(), e);
        }

        WebService.executeRequestWithNoAlert(TripRequestActivity.this,
                pushData, Constants.Urls.URL_SEND_NOTIFICATION_NODEJS,
                (response, isSuccess, error) -> {

                });
    }

    /**
     * Returns silently while another request is in flight. When offline it restarts the countdown
     * (CountDownTimer.start begins the full duration again) unless the page came from an offer,
     * then shows a toast. user_offer_amt carries the rider's price only for a fresh request.
     */
    public void onSendOffer(float offerAmt) {
        if (controller == null || controller.getLoggedDriver() == null || isAcceptingTrip || !controller.isOnline(this)) {
            if (controller != null && !isAcceptingTrip && !controller.isOnline(this)) {
                if (!isFromOffer) {
                    if (countDownTimer != null)
                        countDownTimer.start();
                    else
                        startCountDownTimer();
                }
                Toast.makeText(TripRequestActivity.this, "No internet available", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mTripModel == null || mTripModel.trip == null)
            return;

        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put(Constants.Keys.TRIP_ID, tripId);
        requestBody.put("status", "offer");
        // English locale and two decimals: 12.5 is sent as "12.50".
        requestBody.put("offer_amt", String.format(Locale.ENGLISH,
                "%.02f", offerAmt));
        if (mTripOffer == null)
            requestBody.put("user_offer_amt", mTripModel.trip.getTrip_pay_amount());
        isAcceptingTrip = true;
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(this, requestBody,
                Constants.Urls.URL_UPDATE_TRIP_REQUEST,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, VolleyError error) {
                        hideProgressBar();
                        isAcceptingTrip = false;
                        if (isSuccess) {
                            Toast.makeText(TripRequestActivity.this, Localizer.getLocalizerString("k_45_s4_ofr_sent"), Toast.LENGTH_SHORT).show();
                            try {
                                JSONObject nodeData = new JSONObject();
                                // The server reply must contain a "response" object. Without one,
                                // the JSONException is logged and no rider notification, dialog or
                                // exit follows.
                                JSONObject res = (new JSONObject(response.toString())).getJSONObject("response");
                                if (controller.isSocketConnected()) {
                                    JSONObject payload = new JSONObject();
                                    payload.put("message", Localizer.getLocalizerString("k_2_s14_trip_offer", mTripModel.user.getuLanguage()));
                                    payload.put("trip_id", tripId);
                                    payload.put("trip_status", "offer");
                                    payload.put("data", res);
                                    payload.put("to", "user");

                                    nodeData.put("user_id", mTripModel.trip.getUser_id());

                                    if (mTripModel.user.getuDeviceType() != null) {
                                        if (mTripModel.user.getuDeviceType().equalsIgnoreCase("Android"))
                                            nodeData.put(Constants.Keys.ANDROID, mTripModel.user.getuDeviceToken());
                                        else
                                            nodeData.put(Constants.Keys.IOS, mTripModel.user.getuDeviceToken());
                                    } else
                                        nodeData.put("token", mTripModel.user.getuDeviceToken());
                                    nodeData.put("payload", payload);
                                    controller.emitToSocket("fcm_push_noti", nodeData);
                                    // After a socket push, a fresh request shows the offer-sent
                                    // dialog, while a counter-offer closes the page; the HTTP
                                    // fallback does the same in its callback.
                                    if (mTripOffer == null)
                                        showAlertForSentOffer();
                                    else
                                        exitFromRequestPage();
                                } else
                                    sendOfferNotification(res.toString());
                            } catch (Exception e) {
                                Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                            }
                        } else {
                            if (error instanceof NoConnectionError) {
                                if (!isFromOffer) {
                                    if (countDownTimer != null)
                                        countDownTimer.start();
                                    else
                                        startCountDownTimer();
                                }
                                Toast.makeText(TripRequestActivity.this, "No internet available", Toast.LENGTH_SHORT).show();

                            } else {
                                // Errors without a response body (e.g. timeouts) fall back to the default message
                                String res = error != null && error.networkResponse != null && error.networkResponse.data != null
                                        ? new String(error.networkResponse.data) : "";
                                String msg = "";
                                try {
                                    JSONObject obj = new JSONObject(res);
                                    msg = obj.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (Utils.isNullOrEmpty(msg))
                                    msg = "k_31_s8_another_driver_accepted";
                                showMsgAlert(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the offers list as a new task, clearing the back stack, and closes this page.
     */
    private void openOffersActivity() {
        Intent intent = new Intent(this, DriverOffersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reports the request as missed, then closes the page whether or not the call succeeded. It
     * returns without reporting when offline, when no driver is logged in, or while an offer
     * request is in flight.
     */
    public void onMissedTrip() {
        if (controller == null || controller.getLoggedDriver() == null || isAcceptingTrip || !controller.isOnline(this))
            return;
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put(Constants.Keys.TRIP_ID, tripId);
        requestBody.put("status", "missed");
        isAcceptingTrip = true;
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, requestBody,
                Constants.Urls.URL_UPDATE_TRIP_REQUEST,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                        hideProgressBar();
                        isAcceptingTrip = false;
                        exitFromRequestPage();
                    }
                });
    }

    /**
     * HTTP fallback for the rider's offer notification. Its callback shows the offer-sent dialog
     * or closes the page whatever the outcome, so the driver is never left waiting on a failed
     * push.
     */
    private void sendOfferNotification(String offerObjStr) {
        if (mTripModel == null || mTripModel.user == null)
            return;
        Map<String, String> pushData = new HashMap<>();
        pushData.put("message", Localizer.getLocalizerString("k_2_s14_trip_offer", mTripModel.user.getuLanguage()));
        pushData.put("trip_id", tripId);
        pushData.put("trip_status", "offer");
        pushData.put("data", offerObjStr);
        pushData.put("to", "user");
        pushData.put("user_id", mTripModel.trip.getUser_id());
        if (mTripModel.user.getuDeviceType() != null) {
            if (mTripModel.user.getuDeviceType().equalsIgnoreCase("Android"))
                pushData.put(Constants.Keys.ANDROID, mTripModel.user.getuDeviceToken());
            else
                pushData.put(Constants.Keys.IOS, mTripModel.user.getuDeviceToken());
        } else
            pushData.put("token", mTripModel.user.getuDeviceToken());
        WebServiceUtil.executeRequestWithNoAlert(getApplicationContext(), pushData, Constants.Urls.URL_SEND_NOTIFICATION_NODEJS, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                if (mTripOffer == null)
                    showAlertForSentOffer();
                else
                    exitFromRequestPage();
            }
        });
    }

    /**
     * Reuses the cancel-dialog layout with both buttons shown: "view offers" opens the offers
     * list, and OK closes the page. After 5 s the handler clicks OK automatically, so the page
     * closes even if the driver does nothing.
     */
    private void showAlertForSentOffer() {
        try {
            if (dialogOfferSent != null && dialogOfferSent.isShowing()) {
                return;
            }
            dialogOfferSent = new Dialog(TripRequestActivity.this);
            Objects.requireNonNull(dialogOfferSent.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            dialogOfferSent.setContentView(R.layout.trip_cancelled_layout);
            dialogOfferSent.setCanceledOnTouchOutside(false);
            dialogOfferSent.setCancelable(false);
            dialogOfferSent.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            dialogOfferSent.getWindow()
                    .setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            Window window = dialogOfferSent.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            TextView title = dialogOfferSent.findViewById(R.id.tv_dialog_title);
            Button yesBtn = dialogOfferSent.findViewById(R.id.yes_btn);
            Button noBtn = dialogOfferSent.findViewById(R.id.no_btn);
            View viewSeperater = dialogOfferSent.findViewById(R.id.viewSeparator);
            viewSeperater.setVisibility(View.VISIBLE);
            noBtn.setVisibility(View.VISIBLE);
            noBtn.setText(Localizer.getLocalizerString("k_r8_s8_ok"));
            yesBtn.setText(Localizer.getLocalizerString("k_63_s4_view_ofrs"));
            title.setText(Localizer.getLocalizerString("k_45_s4_ofr_sent"));
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogOfferSent.dismiss();
                    openOffersActivity();
                }
            });

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogOfferSent.dismiss();
                        exitFromRequestPage();
                    } catch (Exception e) {
                    }
                }
            });
            dialogOfferSent.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        noBtn.performClick();
                    } catch (Exception e) {
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server for this trip with is_route_needed set. The route is drawn only when the
     * first item in the "response" array has this trip id and an encoded req_route_data polyline
     * of at least two points. setMarkers runs after every reply, successful or not, so the markers
     * appear even without a route.
     */
    public void getTripRoute(GoogleMap googleMap) {
        if (controller != null && controller.getLoggedDriver() != null) {
            final Map<String, String> mHashMap = new HashMap<>();
            mHashMap.put("trip_id", tripId);
            mHashMap.put("api_key", controller.getLoggedDriver().getApiKey());
            mHashMap.put("user_id", controller.getLoggedDriver().getDriverId());

            mHashMap.put("is_route_needed", "1");
            viewProgress.setVisibility(View.VISIBLE);
            WebServiceUtil.executeRequestWithNoAlert(TripRequestActivity.this, mHashMap, Constants.Urls.UPDATE_TRIP_GET_DATA_URL, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                    viewProgress.setVisibility(View.GONE);
                    if (isSuccess) {
                        try {
                            JSONObject res = new JSONObject(String.valueOf(object));
                            if (res.has("response") && res.get("response") instanceof JSONArray) {
                                if (res.getJSONArray("response").length() > 0) {
                                    JSONObject cur = res.getJSONArray("response").getJSONObject(0);
                                    if (cur.has("trip_id") && tripId.equals(cur.getString("trip_id"))) {
                                        if (cur.has("req_route_data")) {
                                            List<LatLng> decodePath = PolyUtil.decode(cur.getString("req_route_data"));
                                            if (googleMap != null) {

                                                if (decodePath.size() > 1) {
                                                    PolylineOptions lineOptions = new PolylineOptions();


                                                    lineOptions.addAll(decodePath);
                                                    // Line width comes from the map's current zoom.
                                                    lineOptions.width(com.solrebex.merged.common.grepixutils.Utils.getPolylineWidth(mGoogleMap.getCameraPosition().zoom));
                                                    lineOptions.color(getResources().getColor(R.color.black_dark));
                                                    lineOptions.geodesic(true);
                                                    lineOptions.zIndex(4);

                                                    googleMap.addPolyline(lineOptions);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                        }
                    }

                    setMarkers(googleMap);
                }
            });
        }
    }

    /**
     * Adds up to three markers (pickup, driver, drop) and collects their positions for the camera
     * bounds. The pickup snippet is "time|distance|amount" for BalloonAdapter, which shows its
     * info window at once. The unit is "mins" when the time is over 1, so "1" gets "min" and "2"
     * gets "mins".
     */
    private void setMarkers(GoogleMap googleMap) {
        if (googleMap != null) {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            MarkerOptions markerOptions;
            Marker marker;
            if (source != null) {
                latLngs.add(source);
                markerOptions = new MarkerOptions();
                googleMap.setInfoWindowAdapter(new BalloonAdapter(getLayoutInflater()));
                markerOptions.position(source);
                String time = mTripModel.trip.getTrip_total_time() + " " + Localizer.getLocalizerString(Float.parseFloat(mTripModel.trip.getTrip_total_time()) > 1 ? "k_17_s4_mins" : "k_17_s4_min");
                markerOptions.snippet(String.format("%s|%s|%s",
                        time, controller.formatDistanceWithUnit(mTripModel.trip.getTrip_distance()),
                        controller.formatAmountWithCurrencyUnit(mTripModel.trip.getTrip_pay_amount())));
                marker = googleMap.addMarker(markerOptions);
                marker.setIcon(getBitmapDescriptor(R.drawable.icon_marker_25));
                marker.showInfoWindow();
            }
            if (driverSource != null) {
                latLngs.add(driverSource);
                markerOptions = new MarkerOptions();
                markerOptions.position(driverSource);
                marker = mGoogleMap.addMarker(markerOptions);
                // Centre anchors put the driver and drop icons' middles on their coordinates.
                marker.setAnchor(0.5f, 0.5f);
                setDriverMarkerIcon(marker);
            }
            if (destination != null) {
                latLngs.add(destination);
                marker = googleMap.addMarker(new MarkerOptions().position(destination)
                        .icon(getBitmapDescriptor(R.drawable.destination11)));
                marker.setAnchor(0.5f, 0.5f);
            }
            zoomRoute(googleMap, latLngs);
        }
    }

    /**
     * Rasterises any drawable, vector ones included, at its intrinsic size. The drawable must
     * report a positive intrinsic width and height, or createBitmap throws.
     */
    private BitmapDescriptor getBitmapDescriptor(int id) {
        Drawable vectorDrawable = ResourcesCompat.getDrawable(getResources(), id, null);
        Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    /**
     * An empty list returns without moving the camera. A single point still builds valid bounds.
     */
    public void zoomRoute(GoogleMap googleMap, List<LatLng> lstLatLngRoute) {

        if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty()) return;

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLngPoint : lstLatLngRoute)
            boundsBuilder.include(latLngPoint);

        // Starting padding in pixels; setCameraWithBounds lowers it when the bounds move fails.
        int routePadding = 250;
        LatLngBounds latLngBounds = boundsBuilder.build();


        setCameraWithBounds(googleMap, latLngBounds, routePadding);
    }

    /**
     * newLatLngBounds throws when, for example, the map has no size yet or the padding does not
     * fit. Each failure retries with 25 px less: 250, 225, ... 25, 0. At 0 the move is skipped, so
     * the recursion ends after at most eleven attempts.
     */
    private void setCameraWithBounds(GoogleMap googleMap, LatLngBounds latLngBounds, int routePadding) {
        try {
            if (routePadding > 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, routePadding));
            }
        } catch (Exception e) {
            routePadding -= 25; // Reduce 25 at every exception

            if (routePadding < 0) {
                routePadding = 0;
            }
            setCameraWithBounds(googleMap, latLngBounds, routePadding);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Static flag that is true only between onResume and onPause.
        Controller.isOnTripRequestActivity = false;
    }

    /**
     * Only events for the trip on screen count. An "offer" becomes the current offer and refreshes
     * the views without rebuilding the map, and a "declined" closes the page. Unparseable data or
     * another trip id is ignored.
     */
    private void checkAndAddOrRemoveOffer(String data, String status) {
        if (data != null) {
            TripOffer tripResponse = TripOffer.parseModel(data, TripOffer.class);
            if (tripResponse != null) {
                if (mTripModel != null && mTripModel.trip != null && tripResponse.getTrip_id() != null &&
                        tripResponse.getTrip_id().equalsIgnoreCase(mTripModel.trip.getTrip_id())) {
                    if (status.equalsIgnoreCase("offer")) {
                        mTripOffer = tripResponse;
                        setTripDetails(false);
                    } else if (status.equalsIgnoreCase("declined")) {
                        exitFromRequestPage();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Controller.isOnTripRequestActivity = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receivers listen only while the page is started. onStop unregisters them and cancels
        // the countdown.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(mSocketReceiver, new IntentFilter("socket_receiver"));
        CentralisedBroadcastManager.INSTANCE.registerReceiver(mNotificationReceiver, new IntentFilter("some_custom_id"));
    }

    @Override
    public void onStop() {
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(mSocketReceiver);
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(mNotificationReceiver);
        cancelCountDownTimer();
        super.onStop();
    }

    /**
     * Runs only when the stored driver latitude and longitude are both non-zero; a non-numeric
     * value throws from parseDouble. The call is handed to the controller through
     * setRequestTripResuest. A non-successful HTTP reply or a failure only hides the spinner, so
     * the page stays open without details.
     */
    public void getTripRequestList() {
        if (!isGettingNewRequestList && controller.getLoggedDriver() != null) {
            String driver_lat = controller.pref.getDriver_Lat();
            String driver_lng = controller.pref.getDriver_Lng();
            if (driver_lat != null && Double.parseDouble(driver_lat) != 0 &&
                    driver_lng != null && Double.parseDouble(driver_lng) != 0) {
                APIInterface apii = APIClient.getClient().create(APIInterface.class);

                DriverModel driverModel = controller.getLoggedDriver();
                Map<String, String> map = new HashMap<>();
                map.put("api_key", driverModel.getApiKey());
                map.put("trip_id", tripId);
                Call<ResponseBody> call = apii.getTrips(Constants.Urls.URL_USER_GET_TRIP, WebService.getBodyParams(map));
                controller.setRequestTripResuest(call);
                isGettingNewRequestList = true;
                viewProgress.setVisibility(View.VISIBLE);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        viewProgress.setVisibility(View.GONE);
                        isGettingNewRequestList = false;
                        if (response.isSuccessful()) {
                            try {
                                String data = response.body().string();
                                handleHistoryResponse(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        viewProgress.setVisibility(View.GONE);
                        isGettingNewRequestList = false;
                        call.isCanceled();
                    }
                });
            }
        }
    }

    /**
     * Keeps the first item whose trip id matches tripId. No match, or malformed JSON, closes the
     * page.
     */
    private void handleHistoryResponse(String response) {
        List<TripModel> tripRequests = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.get("response") instanceof JSONArray) {
                JSONArray dataArr = jsonObject.getJSONArray("response");
                for (int i = 0; i < dataArr.length(); i++) {
                    TripModel mTripModel = TripModel.parseJson(dataArr.getJSONObject(i).toString());
                    if (mTripModel != null && mTripModel.trip != null && tripId.equalsIgnoreCase(mTripModel.trip.getTrip_id())) {
                        tripRequests.add(mTripModel);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (tripRequests.size() <= 0) {
            exitFromRequestPage();
        } else {
            mTripModel = tripRequests.get(0);
            setTripDetails(true);
        }
    }

    private void exitFromRequestPage() {
        finish();
    }

    private void startMainPage() {
        Intent intent = new Intent(TripRequestActivity.this, SlideMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Percentage of an amount: 20 at 15 gives 3.
     */
    public static float getTripPercentageAmount(float mainAmt, float percentage) {
        return (mainAmt * percentage) / 100;
    }
}

/*
 * Backs a list of the rider's trips. Each row shows status, pickup and drop, driver, fare hints,
 * tracking and a cancel control, and tapping a row opens a response chosen by the trip's status.
 * Trips arrive page by page through addHistory and build up in tripHistoryList until clear()
 * empties it; getLastOffSet and getHasMore use that count with the page size from getDataLimit.
 * Every row shares one tap listener: an instant request shows a notice, other requests open the
 * offers screen, an unassigned trip in the incoming list becomes the current trip and starts
 * navigation, and remaining statuses open a detail dialog. Cancel and call taps go to the
 * fragment's callback, and setCategories supplies the category settings that decide instructions,
 * pay mode and fare hints.
 */
package com.solrebex.riderapp.ride.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.FareDetailsActivity;
import com.solrebex.riderapp.FragmentRouteNavigation;
import com.solrebex.riderapp.TrackDriverActivity;
import com.solrebex.riderapp.UpcomingTripsFragment;
import com.solrebex.riderapp.bidModule.OffersActivity;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.riderapp.utils.Utils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a ListView of trips; every row view is bound from the Trip at its position, and row
 * controls carry that Trip as their view tag so shared listeners can find it.
 */
public class CustomRiderAdapter extends BaseAdapter {

    /**
     * Switches the adapter into incoming-list behaviour: in getView it hides the fare and offers
     * cancel on assigned trips, and in the row tap listener it lets a non-assigned trip be taken
     * as the current trip.
     */
    boolean incoming = false;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows in the order they were appended; getCount, getItem and getView all read it by position.
     */
    private List<Trip> tripHistoryList;
    private Controller controller;
    /**
     * Starts empty and is replaced only by a non-null list from setCategories; setTripInstructions
     * searches it for the driver's category.
     */
    List<CategoryModel> catList = new ArrayList<>();
    /**
     * Stays null when the Context-only constructor is used, so cancel and call taps then do
     * nothing.
     */
    private UpcomingTripsFragment.ClickListenerCallback mCallback;


    /**
     * Constructor for the upcoming-trips screen; the list starts empty until addHistory is called.
     */
    public CustomRiderAdapter(FragmentActivity context, boolean incoming, UpcomingTripsFragment.ClickListenerCallback clickListenerCallback) {
        this.incoming = incoming;
        this.context = context;
        controller = Controller.getInstance();
        tripHistoryList = new ArrayList<>();
        this.mCallback = clickListenerCallback;

    }

    /**
     * Leaves incoming false and mCallback null, so this form only displays trips and opens
     * dialogs.
     */
    public CustomRiderAdapter(Context context) {
        this.context = context;
        controller = Controller.getInstance();
        tripHistoryList = new ArrayList<>();
    }

    /**
     * One listener shared by every row's cancel view; the trip comes from the tag that getView
     * sets just before attaching it.
     */
    private OnClickListener onCancelClickListenr = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Trip trip = (Trip) arg0.getTag();
            if (mCallback != null) {
                mCallback.onCancelTrip(trip);
            }
        }
    };


    /**
     * Formats a number of minutes as the remaining time before the trip begins.
     *
     * @param TotalMins total minutes
     * @return text with hours and zero-padded minutes
     */
    public static String formatHoursAndMinutes(int TotalMins) {

        // Splits minutes into whole hours and leftover minutes, for example 135 gives hours 2 and
        // mins 15, producing "2 hours 15 min remaining to begin".
        int mins = TotalMins % 60;
        int hours = TotalMins / 60;

        String minutes = Integer.toString(mins);

        // Pads single-digit minutes, so 125 gives mins 5 and the text "2 hours 05 min remaining to
        // begin".
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }


        return hours + " hours " + minutes + " min remaining to begin";
    }

    /**
     * Shows the passenger's name and phone from the trip's customer-details JSON; the keys p_name
     * and p_phone are each optional, and a missing key leaves that field with its layout text.
     */
    private void showPassengerDetails(Trip trip) {
        Dialog passengerDetailsDilog = new Dialog(context);
        passengerDetailsDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passengerDetailsDilog.setCancelable(true);
        passengerDetailsDilog.setContentView(R.layout.someone_else_dialog);
        ((TextView) passengerDetailsDilog.findViewById(R.id.passengerTitle)).setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        BTextView tvName = passengerDetailsDilog.findViewById(R.id.passengerName);
        BTextView tvMobile = passengerDetailsDilog.findViewById(R.id.passengerMobile);
        // This value is only offered by the detail dialog when it is non-null.
        String trip_customer_details = trip.getTrip_customer_details();
        try {
            JSONObject profileJsonObj = new JSONObject(trip_customer_details);
            if (profileJsonObj.has("p_name")) {
                String pName = profileJsonObj.getString("p_name");
                tvName.setText(pName);
            }
            if (profileJsonObj.has("p_phone")) {
                String pPhone = profileJsonObj.getString("p_phone");
                tvMobile.setText(pPhone);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((BTextView) passengerDetailsDilog.findViewById(R.id.passengerNameTv)).setText(Localizer.getLocalizerString("k_s3_passenger_name"));
        ((BTextView) passengerDetailsDilog.findViewById(R.id.passengerMobileTv)).setText(Localizer.getLocalizerString("k_s3_passenger_phone"));
        ((ImageView) passengerDetailsDilog.findViewById(R.id.close_button)).setOnClickListener((v) -> {
            passengerDetailsDilog.dismiss();
        });
        ((ImageView) passengerDetailsDilog.findViewById(R.id.ivCall)).setVisibility(View.GONE);
        passengerDetailsDilog.show();
    }


    /**
     * Shared by the instant-request notice and the trip detail dialog; both check isShowing first
     * so a repeated tap cannot stack a second dialog.
     */
    Dialog dialog;
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            final Trip trip = (Trip) arg0.getTag();

            // The tag is set in getView; a view without one is ignored.
            if (trip == null) return;
            if (trip.getTrip_status().equals("request")) {

                // An instant normal request (is_ride_later "0") only gets a waiting notice;
                // scheduled or non-normal requests go to the else branch and open the offers
                // screen.
                if (trip.isNormalTrip() && trip.getIs_ride_later().equalsIgnoreCase("0")) {

                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    dialog = new Dialog(context);
                    if (dialog.getWindow() != null) {
                        // requestFeature has to come before setContentView, because Android
                        // rejects window features requested after content is added.
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.logout_layout);

                        // Set background of view transparent
                        dialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(context.getResources().getColor(
                                        R.color.transparent)));

                        // Set dimension of dialog
                        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);

                        Window window = dialog.getWindow();
                        window.setLayout(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.CENTER);

                        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
                        Button yesBtn = (Button) dialog.findViewById(R.id.yes_btn);
                        Button noBtn = (Button) dialog.findViewById(R.id.no_btn);
                        // The shared layout has two buttons; hiding "no" leaves a single OK that
                        // just dismisses.
                        noBtn.setVisibility(View.GONE);

                        tv_dialog_title.setText(Localizer.getLocalizerString("k_r21_s10_drvr_asign_shrtly"));
                        yesBtn.setText(Localizer.getLocalizerString("k_18_s4_Ok"));

                        yesBtn.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                    }
                } else {
                    // The static flag stops a second OffersActivity launch; this class only sets
                    // it, so while it stays true further taps here do nothing.
                    if (!OffersActivity.isOffersActivityStarted) {
                        OffersActivity.isOffersActivityStarted = true;
                        Intent mIntent = new Intent(context, OffersActivity.class);
                        mIntent.putExtra("tripHistory", trip);
                        // NEW_TASK lets the launch work when context is not an Activity, which the
                        // Context-only constructor allows.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    }
                }
            } else if (trip.getTrip_status().equals("assigned") || incoming) {
                if (incoming && !trip.getTrip_status().equals("assigned")) {

                    // The saved trip response decides whether the rider already has a current
                    // trip; if it parses to a trip with an id, a toast is shown and nothing
                    // changes.
                    String tripResponce = controller.pref.getTripResponce();

                    ParseJson parseJson = new ParseJson();
                    Trip tripDetails = (Trip) parseJson.getTripDetails(tripResponce);

                    if (tripDetails != null && tripDetails.getTrip_id() != null) {

                        Toast.makeText(controller, Localizer.getLocalizerString("k_46_s4_already_in_trip"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {


                        // The tapped trip is stored as JSON together with its status and id, so
                        // the check above and the cancel check in getView will treat it as the
                        // current trip from now on.
                        Gson gson = new Gson();
                        String tripInformation = gson.toJson(trip);
                        controller.setCurrentTrip(trip);
                        controller.pref.setTripResponce(tripInformation);
                        controller.pref.setTripStatus(trip.getTrip_status());
                        controller.pref.setTripId(trip.getTrip_id());
                        controller.setAccepted(true);
                        Intent intent = new Intent(context,
                                FragmentRouteNavigation.class);
                        context.startActivity(intent);


                        // Closes the host screen after starting navigation; when context is not a
                        // FragmentActivity the cast fails and the exception is swallowed, so
                        // navigation still starts.
                        try {
                            ((FragmentActivity) context).finish();
                        } catch (Exception ex) {

                        }

                    }
                }
            } else {

                // Every other status opens the full trip detail dialog.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new Dialog(context);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.tripdetail);

                    // set background of view transparent
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(context.getResources().getColor(R.color.transparent)));

                    int diawidth;
                    int diaHeight = 0;
                    diawidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
                    diaHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

                    // set dimension of dialog
                    dialog.getWindow().setLayout(diawidth, diaHeight);

                    Window window = dialog.getWindow();
                    // The window is finally sized to fill the screen and centred.
                    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.CENTER);
                }

                SimpleDraweeView driverProfileImg = (SimpleDraweeView) dialog.findViewById(R.id.driver_profile);

                TextView driver_average_rating = (TextView) dialog.findViewById(R.id.driver_average_rating);
                TextView driver_name = (TextView) dialog.findViewById(R.id.driver_name);

                TextView car_no = (TextView) dialog.findViewById(R.id.car_no);

                RatingBar ratingBarDriver = dialog.findViewById(R.id.ratingBarDriver);


                TextView timestamp = (TextView) dialog.findViewById(R.id.timestamp);

                TextView promo_amount = (TextView) dialog.findViewById(R.id.promo_amount);

                TextView cashback_amount = (TextView) dialog.findViewById(R.id.cashback_amount);

                View promoLayout = dialog.findViewById(R.id.layoutPromo);
                View cashbackLayout = dialog.findViewById(R.id.layoutCashBack);

                TextView pickup_location = (TextView) dialog.findViewById(R.id.pickup_location);
                TextView drop_location = (TextView) dialog.findViewById(R.id.drop_location);

                TextView total_amount = (TextView) dialog.findViewById(R.id.total_amount);
                TextView distance = (TextView) dialog.findViewById(R.id.distance);

                ImageView close = (ImageView) dialog.findViewById(R.id.close);

                TextView trip_status = (TextView) dialog.findViewById(R.id.tripStatus);

                TextView msa_tv_pickup = (TextView) dialog.findViewById(R.id.msa_tv_pickup);
                TextView msa_tv_drop = (TextView) dialog.findViewById(R.id.msa_tv_drop);

                TextView tvWaitingTime = (TextView) dialog.findViewById(R.id.tvWaitingTime);

                // Writes the static labels first, including placeholder text in tripStatus and the
                // pickup and drop headings; the lines below then overwrite those three with trip
                // values, so this call must stay before them.
                setDialogTripDetail(dialog);

                String wait_duration = trip.getWait_duration();
                // Wait charges default to "0" when the trip has no extra-charges object.
                String waitCharges = trip.getExtraCharges() != null ? trip.getExtraCharges().getWaitCharges() : "0";
                // An empty or literal "null" duration shows zero minutes and a zero amount;
                // otherwise, for example "5", it shows 5, the plural minute label (singular only
                // for 0 or 1), a slash, and the formatted wait charges.
                if (wait_duration == null || wait_duration.equals("") || wait_duration.equalsIgnoreCase("null")) {
                    tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", 0, Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit("0")));
                } else {
                    tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", Integer.parseInt(wait_duration), (Integer.parseInt(wait_duration) > 1) ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit(waitCharges)));
                }

                TextView tax_amount = (TextView) dialog.findViewById(R.id.tax_amount1);
                View taxLayout = dialog.findViewById(R.id.layoutTax);
                // The tax row is made visible only for a positive amount; a null or unparsable tax
                // lands in the catch and shows zero.
                try {
                    if (Float.parseFloat(trip.getTaxAmountR()) > 0) {
                        taxLayout.setVisibility(View.VISIBLE);
                        tax_amount.setText(controller.formatAmountWithCurrencyUnit(trip.getTaxAmountR(), trip.getCityId()));
                    } else
                        tax_amount.setText(controller.formatAmountWithCurrencyUnit("0", trip.getCityId()));
                } catch (Exception e) {
                    tax_amount.setText(controller.formatAmountWithCurrencyUnit("0", trip.getCityId()));
                }


                // The headings get the converted local time appended after " @ " only when
                // conversion gives a value other than null or "nul"; otherwise the label from
                // setDialogTripDetail stays.
                if (Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()) != null && !Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()).equalsIgnoreCase("nul"))
                    msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ " + Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()));
                if (Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()) != null && !Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()).equalsIgnoreCase("nul"))
                    msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ " + Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()));

                trip_status.setText(Utils.getTextForStatus(trip.getTrip_status(), trip.getTrip_pay_status()));

                trip_status.setTextColor(Utils.getTextColorForStatus(trip.getTrip_status(), context));

                // Without a driver only the numeric rating is hidden; name and photo keep their
                // layout content.
                if (trip.getDriver() == null) {
                    driver_average_rating.setVisibility(View.GONE);
                } else {
                    Log.e("ratings", "" + trip.getDriver().getD_rating());
                    if (Utils.isNullOrEmpty(trip.getDriver().getD_rating())) {
                        driver_average_rating.setVisibility(View.GONE);
                    } else {
                        float rating = Float.parseFloat(trip.getDriver().getD_rating());
                        ratingBarDriver.setRating(rating);
                        driver_average_rating.setVisibility(View.VISIBLE);
                        // "##.#" keeps at most one decimal, so a rating of 4.67 shows "4.7" and
                        // 4.0 shows "4".
                        DecimalFormat df = new DecimalFormat("##.#");
                        driver_average_rating.setText(df.format(rating));
                    }
                    driver_name.setText(trip.getDriver().getdName());
                    driverProfileImg.setImageURI(Constants.Urls.IMAGE_BASE_URL + trip.getDriver().getdProfileImagePath());
                }


                // Shows the category name followed by the localized trip word and trip id in
                // parentheses.
                car_no.setText(String.format("%s (%s #%s)", trip.getCat_name(), Localizer.getLocalizerString("k_8_s11_trip"), trip.getTrip_id()));
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });

                timestamp.setText(Utils.convertServerDateToAppLocalDateOnly(trip.getTrip_date()));
                // Parsed once and reused for the total, the amount paid and both fare layouts.
                float total_fare = ((Float.valueOf(trip.getTrip_pay_amount())));

                distance.setText(controller.formatDistanceWithUnit(trip.getTrip_distance(), trip.getCityId()));

                String promoCode = trip.getTrip_promo_code();
                float promoAmount = Float.valueOf(trip.getTrip_promo_amt());
                // A promo counts only when the code is non-blank and not the text "null"; then the
                // promo row shows the code and the cashback row its amount, otherwise both rows
                // are hidden. The total is the same either way.
                if (promoCode != null && promoCode.trim().length() != 0 && !promoCode.equals("null")) {
                    total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(total_fare), trip.getCityId()));
                    promo_amount.setText(trip.getTrip_promo_code());
                    cashback_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(promoAmount), trip.getCityId()));
                } else {
                    total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(total_fare), trip.getCityId()));
                    promo_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0), trip.getCityId()));
                    promoLayout.setVisibility(View.GONE);
                    cashbackLayout.setVisibility(View.GONE);
                }


                // The actual pickup address wins over the requested one, and any pickup notes are
                // appended after a blank line with the localized notes label.
                if (!Utils.isNullOrEmpty(trip.getActual_from_loc())) {
                    if (trip.getPickup_notes() != null)
                        pickup_location.setText(String.format("%s\n\n%s %s", trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), trip.getPickup_notes()));
                    else
                        pickup_location.setText(trip.getActual_from_loc());
                } else {
                    if (trip.getPickup_notes() != null)
                        pickup_location.setText(String.format("%s\n\n%s %s", trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), trip.getPickup_notes()));
                    else
                        pickup_location.setText(trip.getTrip_from_loc());
                }

                // Likewise the actual drop address is preferred over the requested one.
                if (!Utils.isNullOrEmpty(trip.getActual_to_loc()))
                    drop_location.setText(trip.getActual_to_loc());
                else
                    drop_location.setText(trip.getTrip_to_loc());

                ImageView ivFareDetails = dialog.findViewById(R.id.ivFareDetails);

                TextView tvPayAmountLabel = dialog.findViewById(R.id.tvPayAmountLabel);
                TextView tvPayAmount = dialog.findViewById(R.id.tvPayAmount);
                tvPayAmountLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
                tvPayAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(total_fare), trip.getCityId()));


                View payableLayout = dialog.findViewById(R.id.payableLayout);
                View oldFareInfo = dialog.findViewById(R.id.oldFareInfo);

                // The WebService.check result decides which of the two fare sections is shown;
                // exactly one of them is visible.
                if (WebService.check("e1")) {
                    oldFareInfo.setVisibility(View.GONE);
                    payableLayout.setVisibility(View.VISIBLE);

                } else {
                    payableLayout.setVisibility(View.GONE);
                    oldFareInfo.setVisibility(View.VISIBLE);
                }

                // Tagged so the listener below reads the trip from the clicked view.
                ivFareDetails.setTag(trip);

                ivFareDetails.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Trip trip = (Trip) arg0.getTag();
                        Intent mIntent = new Intent(context, FareDetailsActivity.class);
                        mIntent.putExtra("tripHistory", trip);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    }
                });
                BTextView passengerDetails = dialog.findViewById(R.id.passenger_details);
                // The passenger button is offered only when customer details exist; the listener
                // is attached either way but a hidden view receives no taps.
                if (trip.getTrip_customer_details() != null) {
                    passengerDetails.setVisibility(View.VISIBLE);
                    passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

                } else {
                    passengerDetails.setVisibility(View.GONE);
                }
                passengerDetails.setOnClickListener((v -> {
                    showPassengerDetails(trip);
                }));
                dialog.show();
            }
        }
    };

    /**
     * Row count equals the number of trips appended since the last clear().
     */
    @Override
    public int getCount() {
        return tripHistoryList.size();
    }

    @Override
    public Trip getItem(int position) {
        return tripHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever rows are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created once, on the first row bound.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows keep the visibility and text of the previous trip, so every branch below
        // sets views explicitly to VISIBLE or GONE.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.review_list, parent, false);

        SimpleDraweeView profileimage = (SimpleDraweeView) convertView.findViewById(R.id.icon);
        LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.revi);
        View layoutTrackDriver = convertView.findViewById(R.id.layoutTrackDriver);
        TextView tvItemOfferTrackDriver = convertView.findViewById(R.id.tvItemOfferTrackDriver);
        TextView tvItemOfferTrackDriverTime = convertView.findViewById(R.id.tvItemOfferTrackDriverTime);
        View dropLayout = convertView.findViewById(R.id.dropLayout);
        View view = convertView.findViewById(R.id.line);
        BTextView pickup_location = (BTextView) convertView.findViewById(R.id.pickup_location);
        BTextView drop_location = (BTextView) convertView.findViewById(R.id.drop_location);
        TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView tripStatus = (TextView) convertView.findViewById(R.id.tripStatus);
        TextView amount2 = (TextView) convertView.findViewById(R.id.amount2);
        BTextView rideType = (BTextView) convertView.findViewById(R.id.rideType);
        TextView request_cancel = (TextView) convertView.findViewById(R.id.request_cancel);
        LinearLayout layoutDriver = convertView.findViewById(R.id.layoutDriver);
        LinearLayout layoutPayment = convertView.findViewById(R.id.layoutTripPayment);
        LinearLayout layoutTripData = convertView.findViewById(R.id.layoutTripDetails);
        TextView tvInstructions = convertView.findViewById(R.id.tvInstructions);
        View view1 = convertView.findViewById(R.id.view1);
        TextView callbtn = convertView.findViewById(R.id.callMe);
        TextView tvPayMode = convertView.findViewById(R.id.trip_pay_mode);
        TextView tvPayAmount = convertView.findViewById(R.id.trip_pay_amount);
        // Writes localized labels first; rideType is overwritten with the status text further
        // down.
        setYourTripsLocalizeData(convertView);
        Trip trip = tripHistoryList.get(position);

        // Cancel is offered for requests, and for assigned trips in the incoming list, unless the
        // trip matches the current trip id stored in prefs. The saved response is parsed again for
        // every such row.
        if (trip.getTrip_status().equals("request") || (trip.getTrip_status().equals("assigned") && incoming)) {
            String tripResponce = controller.pref.getTripResponce();
            ParseJson parseJson = new ParseJson();
            Trip tripDetails = parseJson.getTripDetails(tripResponce);
            if (tripDetails == null || tripDetails.getTrip_id() == null || !trip.getTrip_id().equals(tripDetails.getTrip_id())) {
                request_cancel.setVisibility(View.VISIBLE);
            } else {
                request_cancel.setVisibility(View.GONE);
            }
        } else {
            request_cancel.setVisibility(View.GONE);
        }
        // Passes layoutPayment as the section to toggle; it has to run before the check near the
        // end that reads layoutPayment's visibility.
        setTripInstructions(tvInstructions, tvPayMode, tvPayAmount, layoutPayment, trip);
        TextView rideLater = convertView.findViewById(R.id.tvScheduleRide);
        // The scheduled-ride hint shows only for a request with is_ride_later "1"; a null or empty
        // status hides it.
        rideLater.setVisibility(Utils.isNullOrEmpty(trip.getTrip_status()) ? View.GONE : ((trip.getTrip_status().equalsIgnoreCase("request") && trip.getIs_ride_later().equalsIgnoreCase("1")) ? View.VISIBLE : View.GONE));

        rideType.setText(Utils.getTextForStatus(trip.getTrip_status(), trip.getTrip_pay_status()));
        rideType.setTextColor(Utils.getTextColorForStatus(trip.getTrip_status(), context));

        if (!Utils.isNullOrEmpty(trip.getActual_from_loc())) {

            if (trip.getPickup_notes() != null)
                pickup_location.setText(String.format("%s\n\n%s %s", trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), trip.getPickup_notes()));
            else
                pickup_location.setText(trip.getActual_from_loc());
        } else {

            if (trip.getPickup_notes() != null)
                pickup_location.setText(String.format("%s\n\n%s %s", trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), trip.getPickup_notes()));
            else
                pickup_location.setText(trip.getTrip_from_loc());
        }

        if (!com.solrebex.driverapp.utils.Utils.isNullOrEmpty(trip.getActual_to_loc()))
            drop_location.setText(trip.getActual_to_loc());
        else
            drop_location.setText(trip.getTrip_to_loc());

        // The drop row and its divider are hidden only when both the requested and the actual drop
        // addresses are empty.
        if (Utils.isNullOrEmpty(trip.getTrip_to_locNull()) && Utils.isNullOrEmpty(trip.getActual_to_loc())) {
            dropLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            dropLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        // Always hidden here; the status text is shown in rideType.
        tripStatus.setVisibility(View.GONE);
        tvItemOfferTrackDriver.setText(Localizer.getLocalizerString("k_1_s9_lct_drvr"));

        // The fare is shown only outside the incoming list. A null or non-numeric amount shows as
        // zero.
        if (!incoming) {
            amount2.setText(controller.formatAmountWithCurrencyUnit(trip.getTrip_pay_amount(), trip.getCityId()));
            timestamp.setText(Utils.convertServerDateToAppLocalDate(trip.getTrip_date()));
        } else {
            timestamp.setText(Utils.convertServerDateToAppLocalDate(trip.getTrip_date()));
        }

        request_cancel.setTag(trip);
        request_cancel.setOnClickListener(onCancelClickListenr);

        linear.setTag(trip);
        linear.setOnClickListener(onClickListener);

        // The track-driver row is hidden for instant normal trips and shown for scheduled or
        // non-normal ones.
        layoutTrackDriver.setVisibility(((trip.isNormalTrip() && !trip.getIs_ride_later().equalsIgnoreCase("1") ? View.GONE : View.VISIBLE)));

        // Tracking is available only within 30 minutes of the booking time
        boolean showTracking = printDifference(Utils.stringToDate(trip.getTrip_date())) <= 30L;
        // printDifference returns 0 for a past or null date, so those count as inside the window;
        // a trip 45 minutes ahead gives 45, which hides tracking and shows the "starts 30 mins
        // before" text.
        if (showTracking) {
            tvItemOfferTrackDriverTime.setText("");
            tvItemOfferTrackDriverTime.setVisibility(View.GONE);
            tvItemOfferTrackDriver.setVisibility(View.VISIBLE);
        } else {
            tvItemOfferTrackDriver.setVisibility(View.GONE);
            tvItemOfferTrackDriverTime.setVisibility(View.VISIBLE);
            tvItemOfferTrackDriverTime.setText(String.format(Localizer.getLocalizerString("Tracking starts %s mins before booking time"), "30"));
        }

        // Opens tracking only inside the window and with a driver; position, id, key and bearing
        // are passed to TrackDriverActivity as strings.
        layoutTrackDriver.setOnClickListener(v -> {

            if (showTracking && trip.getDriver() != null) {
                Intent intent = new Intent(context, TrackDriverActivity.class);

                intent.putExtra("latitude", String.valueOf(trip.getDriver().getD_lat()));
                intent.putExtra("longitude", String.valueOf(trip.getDriver().getD_lng()));
                intent.putExtra("driver_id", String.valueOf(trip.getDriver().getDriver_id()));
                intent.putExtra("api_key", String.valueOf(trip.getDriver().getApi_key()));
                intent.putExtra("bearing", String.valueOf(trip.getDriver().getdDegree()));
                intent.putExtra("type", Localizer.getLocalizerString("k_1_s9_lct_drvr"));

                context.startActivity(intent);
            }

        });

        DriverModel driver = trip.getDriver();

        // This is a substring test on the comma-joined list, so a status such as "arrive" matches
        // and the driver section is shown.
        if ("assigned,arrive,begin,accept".contains(trip.getTrip_status())) {

            if (driver != null) {
                layoutDriver.setVisibility(View.VISIBLE);
                callbtn.setVisibility(View.VISIBLE);
                name.setText(driver.getdName());
                // The call button carries its own trip, and the tap is handed to the callback when
                // one is set.
                callbtn.setTag(trip);
                callbtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Trip trip = (Trip) arg0.getTag();
                        if (mCallback != null) {
                            mCallback.onContactDriver(trip);
                        }
                    }
                });

                String url = driver.getdProfileImagePath();
                // Uses the bundled placeholder when the path is null, empty or the text "null".
                if (url == null || url.equals("") || url.equals("null")) {
                    profileimage.setImageResource(R.drawable.user);
                } else {
                    profileimage.setImageURI(Constants.Urls.IMAGE_BASE_URL + url);
                }
            } else {
                layoutDriver.setVisibility(View.GONE);

            }

        } else {
            layoutDriver.setVisibility(View.GONE);
        }

        // Hides the divider and the whole trip-data block when neither the driver nor the payment
        // section ended up visible.
        if (layoutDriver.getVisibility() == View.GONE && layoutPayment.getVisibility() == View.GONE) {
            view1.setVisibility(View.GONE);
            layoutTripData.setVisibility(View.GONE);
        } else {

            view1.setVisibility(View.VISIBLE);
            layoutTripData.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Returns the whole number of minutes from now until the given date,
     * or 0 if the date is null or already past.
     *
     * @param endDate
     */
    public long printDifference(Date endDate) {

        // The remaining time is counted down to the nearest whole minute, so 1,799,000 ms (29 min
        // 59 s) gives 29.
        if (endDate == null)
            return 0;
        //milliseconds
        long different = endDate.getTime() - new Date().getTime();

        if (different <= 0)
            return 0;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        // Integer division truncates; 90,000 ms gives 1.
        long elapsedMinutes = different / minutesInMilli;

        return elapsedMinutes;
    }

    /**
     * A null list is ignored and the previous categories stay; a new list triggers a redraw so
     * every row's instructions and fare hints are recomputed.
     */
    public void setCategories(List<CategoryModel> catList) {
        if (catList != null) {
            this.catList = catList;
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first category whose id equals the driver's category id, ignoring case; with no
     * driver or no match the instructions and the passed section are hidden.
     */
    private void setTripInstructions(TextView tvInstructions, TextView tvPayMode, TextView tvPayAmount, View layoutTripData, Trip trip) {
        CategoryModel c = null;
        if (catList != null && trip != null && trip.getDriver() != null) {
            for (CategoryModel m : catList) {
                if (m.getCategory_id().equalsIgnoreCase(trip.getDriver().getCategory_id())) {
                    c = m;
                    break;
                }
            }
        }

        if (c != null) {
            layoutTripData.setVisibility(View.VISIBLE);
            // Pickup instructions apply only to accept or arrive trips where Utils.isTextContains
            // is true for the pickup address or the notes, and only if the category defines
            // instructions.
            if (trip.getTrip_status().equalsIgnoreCase("accept") || trip.getTrip_status().equalsIgnoreCase("arrive")) {
                if (Utils.isTextContains(trip.getTrip_from_loc()) || Utils.isTextContains(trip.getPickup_notes())) {
                    if (c.getAirport_instructions() != null) {
                        tvInstructions.setVisibility(View.VISIBLE);
                        // The instruction text rides on the view tag, so the click handler always
                        // shows the text bound for the current trip even in a recycled row.
                        tvInstructions.setTag(c.getAirport_instructions());
                        tvInstructions.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() != null) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle(Localizer.getLocalizerString("k_1_23_pckup_ins"));
                                    // The instructions are rendered as HTML in a dialog that only
                                    // its OK button closes.
                                    alert.setMessage(Html.fromHtml(v.getTag() + ""));
                                    alert.setCancelable(false);
                                    alert.setInverseBackgroundForced(false);
                                    alert.setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok"), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();

                                        }
                                    });
                                    AlertDialog dialog = alert.create();
                                    dialog.show();
                                }
                            }
                        });

                    } else {
                        tvInstructions.setTag(null);
                        tvInstructions.setVisibility(View.GONE);
                    }
                } else {
                    tvInstructions.setTag(null);
                    tvInstructions.setVisibility(View.GONE);
                }
            } else {
                tvInstructions.setTag(null);
                tvInstructions.setVisibility(View.GONE);
            }
            // Another substring test on a comma-joined status list; other statuses hide the whole
            // section.
            if ("request,assigned,arrive,begin,accept".contains(trip.getTrip_status())) {
                // Pay mode shows only when it is non-blank, not "null", and the category's
                // show_paymode is "1".
                if (trip.getTrip_pay_mode() != null && !trip.getTrip_pay_mode().trim().isEmpty() && !trip.getTrip_pay_mode().trim().equalsIgnoreCase("null") && c.getShow_paymode().equalsIgnoreCase("1")) {
                    tvPayMode.setVisibility(View.VISIBLE);
                    tvPayMode.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), trip.getTrip_pay_mode()));
                } else {
                    tvPayMode.setVisibility(View.GONE);
                }
                // The estimate shows only for a non-blank amount other than "null" or "0" when the
                // category's show_fare is "1".
                if (trip.getTrip_pay_amount() != null && !trip.getTrip_pay_amount().trim().isEmpty() && !trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && c.getShow_fare().equalsIgnoreCase("1")) {
                    tvPayAmount.setVisibility(View.VISIBLE);
                    tvPayAmount.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(trip.getTrip_pay_amount(), trip.getCityId())));
                } else {
                    tvPayAmount.setVisibility(View.GONE);
                }
            } else {
                layoutTripData.setVisibility(View.GONE);
            }
        } else {
            tvInstructions.setTag(null);
            tvInstructions.setVisibility(View.GONE);
            layoutTripData.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fixed labels of the detail dialog; tripStatus and the pickup and drop headings get
     * placeholder text that the caller replaces with trip data.
     */
    private void setDialogTripDetail(Dialog row) {
        ((TextView) row.findViewById(R.id.cashback_label)).setText(Localizer.getLocalizerString("k_s3_promo_amt"));
        TextView tripStatus = (TextView) row.findViewById(R.id.tripStatus);
        TextView msa_tv_pickup = (TextView) row.findViewById(R.id.msa_tv_pickup);
        TextView msa_tv_drop = (TextView) row.findViewById(R.id.msa_tv_drop);

        TextView waiting_label = (TextView) row.findViewById(R.id.waiting_label);
        TextView promo_label = (TextView) row.findViewById(R.id.promo_label);
        TextView distance_label = (TextView) row.findViewById(R.id.distance_label);
        TextView tax_layout = (TextView) row.findViewById(R.id.tax_layout);
        TextView cost_label = (TextView) row.findViewById(R.id.cost_label);

        tripStatus.setText(Localizer.getLocalizerString("k_r8_s10_cancelled"));
        msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waiting_label.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promo_label.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        distance_label.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        tax_layout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        cost_label.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
    }

    /**
     * Sets the localized static texts on a row; called on each bind because recycled rows may
     * still hold values from another trip.
     */
    private void setYourTripsLocalizeData(View convertView) {
        // Your_trips
        TextView call = (TextView) convertView.findViewById(R.id.callMe);
        TextView rideType = (TextView) convertView.findViewById(R.id.rideType);
        TextView msa_tv_pickup = (TextView) convertView.findViewById(R.id.msa_tv_pickup);
        TextView msa_tv_drop = (TextView) convertView.findViewById(R.id.msa_tv_drop);
        TextView request_cancel = (TextView) convertView.findViewById(R.id.request_cancel);
        call.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
        rideType.setText(Localizer.getLocalizerString("k_r1_s10_ride"));
        msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        request_cancel.setText(Localizer.getLocalizerString("k_30_s6_cancel_j"));
        TextView rideLater = convertView.findViewById(R.id.tvScheduleRide);
        rideLater.setText(Localizer.getLocalizerString("k_r41_s3_chck_drvr_ofrs"));
    }

    /**
     * The offset for the next page request is the number of trips already loaded.
     */
    public int getLastOffSet() {
        return tripHistoryList.size();
    }

    /**
     * Empties the list and redraws, typically before a fresh first page.
     */
    public void clear() {
        tripHistoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a refresh needs clear() first or rows will repeat.
     */
    public void addHistory(List<Trip> tripHistoryList) {
        this.tripHistoryList.addAll(tripHistoryList);
        notifyDataSetChanged();
    }

    /**
     * For example 20 loaded trips gives true and 17 gives false; an empty list also gives true,
     * since 0 % 10 is 0.
     */
    public boolean getHasMore() {
        // True when the list holds whole pages of getDataLimit() items, so a next page may exist.
        return getCount() % getDataLimit() == 0;
    }

    /**
     * Page size of 10, shared with getHasMore.
     */
    public int getDataLimit() {
        return 10;
    }
}

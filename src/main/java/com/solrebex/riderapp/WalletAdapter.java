/*
 * Feeds a wallet screen's transaction list and, when a trip transaction is tapped, fetches that
 * trip and shows its details in a dialog. getView draws each row from transactionLists, which
 * grows through addTransactions and empties through clear; its size also serves as the offset for
 * the next page. A tap goes to getTripByIDriver, which posts the trip id with the session's API
 * key and compares the trip's user and driver ids with the logged-in account. The result picks
 * either the rider-style dialog built from a Trip or the driver-style dialog built from a
 * TripModel. The isLoading flag is shared by both fetch methods and makes taps while a request is
 * pending do nothing.
 */
package com.solrebex.riderapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.riderapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row is one TransactionList; the WalletActivity host is also used to show and hide progress
 * and to start activities.
 */
public class WalletAdapter extends BaseAdapter {

    /**
     * Holds the rider-style trip dialog built by showTripDetailsRider, so that a later fetch can
     * dismiss it before opening another; the driver-style dialog is kept in a local variable
     * instead.
     */
    Dialog dialog;
    /**
     * Set to true when a trip request starts and reset in every callback path; while it is true,
     * both fetch methods return at once, so two trip requests never run together from this
     * adapter.
     */
    boolean isLoading = false;
    float balance;
    float bal;

    /**
     * Typed as WalletActivity rather than Context because showProgressBar and hideProgressBar are
     * called on it around each request.
     */
    private WalletActivity context;
    /**
     * Application-wide object that supplies the logged-in rider or driver, the session preference
     * and all currency and distance formatting used in rows and dialogs.
     */
    private Controller controller;
    /**
     * Rows kept in the order they were appended; getLastOffSet reads its size as the paging
     * offset.
     */
    private List<TransactionList> transactionLists;
    /**
     * Fetched on the first getView call and then reused for every later row.
     */
    private LayoutInflater inflater;

    public WalletAdapter(WalletActivity context) {
        this.context = context;
        // The cast needs the application object to be a Controller; any other application class
        // would throw ClassCastException here. The list starts empty, so getCount is 0 until
        // addTransactions is called.
        this.controller = (Controller)context.getApplicationContext();
        transactionLists = new ArrayList<>();
        bal=balance;
    }


    @Override
    public int getCount() {
        // The row count is the number of transactions loaded so far, not a server total.
        return transactionLists.size();
    }

    @Override
    public TransactionList getItem(int position) {
        return transactionLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once clear and reload change what
        // sits at a position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(inflater == null)
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null)
            convertView = inflater.inflate(R.layout.wallet_layout, parent, false);

        // Alternates row shading by index: positions 0, 2, 4 get the even colour and 1, 3, 5 the
        // odd one. Both branches set a colour, so a recycled view never keeps the shade of the row
        // it last showed.
        if (position%2==1) {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.wallet_odd));
        } else {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.wallet_even));
        }


        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.root);
        TextView transDesc = (TextView) convertView.findViewById(R.id.trans_desc);
        TextView transTime = (TextView) convertView.findViewById(R.id.trans_time);
        TextView remAmount = (TextView) convertView.findViewById(R.id.rem_amount);
        TextView cardAmount = (TextView) convertView.findViewById(R.id.card_amount);
        TextView walletAmount = (TextView) convertView.findViewById(R.id.wallet_amount);
        TextView transId = (TextView) convertView.findViewById(R.id.trans_id);

        // getCityId is called on the logged-in user with no null check, so rows can only be drawn
        // while a rider session exists.
        final TransactionList transactionList = transactionLists.get(position);
        final UserModel loggedUser = controller.getLoggedUser();

        // Locale.ENGLISH keeps the format's digits and separators fixed whatever the device
        // language is.
        transId.setText(String.format(Locale.ENGLISH, "%s: %s",
                Localizer.getLocalizerString("k_27_s40_id"),
                transactionList.getTransaction_id()));

        transTime.setText(Utils.convertServerDateToAppLocalDate(transactionList.getCreated()));

        // The transaction description is treated as a localizer key; when the lookup gives null,
        // an empty string or the literal text "null", the raw transaction type is shown instead.
        String trans_desc = Localizer.getLocalizerString(transactionList.getUserTransactions().getTrans_description());
        if (trans_desc == null || trans_desc.isEmpty() || trans_desc.equalsIgnoreCase("null")) {
            transDesc.setText(transactionList.getUserTransactions().getTrans_type());
        } else {
            transDesc.setText(trans_desc);
        }

        String cityId = loggedUser.getCityId(), currency;
        currency = transactionList.getUserTransactions().getCurrency();

        // A transaction with no currency of its own falls back to the payment currency that the
        // controller gives for the user's city.
        if(Utils.isNullOrEmpty(currency)) {
            currency = controller.currencyPGUnit(cityId);
        }

        // Splits the amount over a card line and a wallet line by pay mode. The test compares
        // strings, so only an exact "0" counts as zero. Example: card "0", wallet "0", amount
        // "12.50" puts the full 12.50 on the card line; card "0.00" instead takes the split branch
        // and shows 0.00. The pay mode must be non-null, because equalsIgnoreCase is called on it.
        if(transactionList.getUserTransactions().getTrans_pay_mode().equalsIgnoreCase("Card")) {
            if (transactionList.getCardAmt().equalsIgnoreCase("0") && transactionList.getWalletAmt().equalsIgnoreCase("0")) {
                cardAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                        transactionList.getUserTransactions().getTrans_pay_mode(),
                        controller.formatAmountWithCurrencyManual(transactionList.getAmount(),currency)));
            }else {
                cardAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                        transactionList.getUserTransactions().getTrans_pay_mode(),
                        controller.formatAmountWithCurrencyManual(transactionList.getCardAmt(),currency)));
            }
            walletAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                    Localizer.getLocalizerString("k_r39_s9_wallet"),
                    controller.formatAmountWithCurrencyManual(transactionList.getWalletAmt(),currency)));
        } else if(transactionList.getUserTransactions().getTrans_pay_mode().equalsIgnoreCase("Wallet")) {
            cardAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                    Localizer.getLocalizerString("k_r39_s9_card"),
                    controller.formatAmountWithCurrencyManual(transactionList.getCardAmt(),currency)));
            walletAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                    Localizer.getLocalizerString("k_r39_s9_wallet"),
                    controller.formatAmountWithCurrencyManual(transactionList.getAmount(),currency)));
        } else {
            // Any other pay mode is laid out like Card: the full amount when both parts are
            // exactly "0", and otherwise the card part under the pay-mode label with the wallet
            // part beside it.
            if (transactionList.getCardAmt().equalsIgnoreCase("0") && transactionList.getWalletAmt().equalsIgnoreCase("0")) {
                cardAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                        transactionList.getUserTransactions().getTrans_pay_mode(),
                        controller.formatAmountWithCurrencyManual(transactionList.getAmount(),currency)));
            }else {
                cardAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                        transactionList.getUserTransactions().getTrans_pay_mode(),
                        controller.formatAmountWithCurrencyManual(transactionList.getCardAmt(),currency)));
            }
            walletAmount.setText(String.format(Locale.ENGLISH, "%s: %s",
                    Localizer.getLocalizerString("k_r39_s9_wallet"),
                    controller.formatAmountWithCurrencyManual(transactionList.getWalletAmt(),currency)));
        }

        // Credit entries ("CR", any case) are drawn in green; every other type uses the theme
        // colour. Both lines are recoloured each time so that recycled rows stay correct.
        if (transactionList.getTrans_type().equalsIgnoreCase("CR")) {
            cardAmount.setTextColor(
                    context.getResources().getColor(R.color.green_wallet)
            );
            walletAmount.setTextColor(
                    context.getResources().getColor(R.color.green_wallet)
            );
        } else {
            cardAmount.setTextColor(
                    context.getResources().getColor(R.color.theme)
            );
            walletAmount.setTextColor(
                    context.getResources().getColor(R.color.theme)
            );
        }



        // Negative balances go through the prefix formatter as their absolute value with "-" in
        // front, so "-5.5" is formatted as 5.5 with the "-" prefix. Zero and positive values pass
        // the original string to the unit formatter.
        try{
            float current_bal = Float.parseFloat(transactionList.getCurrent_bal());
            if (current_bal < 0){
                remAmount.setText(String.format(
                        Locale.ENGLISH,
                        "%s: %s",
                        Localizer.getLocalizerString("k_27_s40_curr_bal"),
                        controller.formatAmountWithCurrencyWithPrefix(current_bal * -1,cityId,"-")
                ));
            }else {
                remAmount.setText(String.format(
                        Locale.ENGLISH,
                        "%s: %s",
                        Localizer.getLocalizerString("k_27_s40_curr_bal"),
                        controller.formatAmountWithCurrencyUnit(transactionList.getCurrent_bal(),cityId)
                ));
            }
        }catch (Exception e){
            remAmount.setText(String.format(
                    Locale.ENGLISH,
                    "%s: %s",
                    Localizer.getLocalizerString("k_27_s40_curr_bal"),
                    controller.formatAmountWithCurrencyUnit(transactionList.getCurrent_bal(),cityId)
            ));
        }






        // The row keeps its transaction as a tag, and the click handler uses the captured final
        // copy from this call.
        layout.setTag(transactionList);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only transactions of type "Trip" (any case) react to a tap, and only when the
                // trip id is usable: null, "null", "" and "0" are all ignored.
                if(transactionList.getUserTransactions() != null) {
                    if (transactionList.getUserTransactions().getTrans_type().equalsIgnoreCase("Trip")) {
                        String tripId = transactionList.getUserTransactions().getTrip_id();
                        if (tripId != null && !tripId.equals("null") && !tripId.equals("") && !tripId.equals("0")) {
                            // This path handles both driver and rider sessions; getTripByID below
                            // works only with a rider session.
                            getTripByIDriver(tripId);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Asks for one trip through the Volley-based WebService with the rider's API key. It does
     * nothing while another fetch is pending or when no rider is logged in. The progress bar and
     * isLoading are cleared in the callback before rendering, and a failed status shows nothing
     * further.
     */
    private void getTripByID(String tripId) {

        UserModel userModel = controller.getLoggedUser();
        if(isLoading || userModel == null) return;

        // Any trip dialog still open is closed first, so a new result never stacks on top of an
        // older one.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        context.showProgressBar();
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put(Constants.Keys.API_KEY, userModel.getApiKey());
        map.put(Constants.Keys.TRIP_ID, tripId);

        System.out.println("GetTripByID : "+tripId);
        WebService.executeRequestWithNoAlert(context, map, Constants.Urls.URL_USER_GET_TRIP,new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error) {
                context.hideProgressBar();
                isLoading = false;
                if(status) {
                    showTripDetailsRider(response.toString());
                }

            }
        });
    }

    /**
     * Parses the raw response into a Trip and fills the rider-style dialog; a parse that yields
     * null leaves the screen unchanged. The dialog is stored in the dialog field so that the next
     * fetch can dismiss it.
     */
    private void showTripDetailsRider(String response) {
        Trip userTripHistory = new ParseJson().parseSingleTrip(response);

        if(context == null || userTripHistory == null) return;

        String cityId = userTripHistory.getCityId();

        dialog = new Dialog(context);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tripdetail);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // The 90% size is computed and applied, but the MATCH_PARENT call that follows sets
            // the final window size, so the dialog fills the screen, centred.
            final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);
            dialog.getWindow().setLayout(width, height);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }

        SimpleDraweeView driverProfile = (SimpleDraweeView) dialog.findViewById(R.id.driver_profile);
        TextView driverAverageRating = (TextView) dialog.findViewById(R.id.driver_average_rating);
        TextView driverName = (TextView) dialog.findViewById(R.id.driver_name);
        TextView carNo = (TextView) dialog.findViewById(R.id.car_no);
        RatingBar driverRatingBar = (RatingBar) dialog.findViewById(R.id.ratingBarDriver);
        TextView timestamp = (TextView) dialog.findViewById(R.id.timestamp);
        TextView promoAmount = (TextView) dialog.findViewById(R.id.promo_amount);
        TextView cashbackAmount = (TextView) dialog.findViewById(R.id.cashback_amount);
        View promoLayout = dialog.findViewById(R.id.layoutPromo);
        View cashBackLayout = dialog.findViewById(R.id.layoutCashBack);
        TextView pickupLocation = (TextView) dialog.findViewById(R.id.pickup_location);
        TextView dropLocation = (TextView) dialog.findViewById(R.id.drop_location);
        TextView totalAmount = (TextView) dialog.findViewById(R.id.total_amount);
        TextView distance = (TextView) dialog.findViewById(R.id.distance);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);

        TextView tripStatus = (TextView) dialog.findViewById(R.id.tripStatus);
        TextView tvPickupLoc = (TextView) dialog.findViewById(R.id.msa_tv_pickup);
        TextView tvDropLoc = (TextView) dialog.findViewById(R.id.msa_tv_drop);

        TextView tvWaitingTime = (TextView) dialog.findViewById(R.id.tvWaitingTime);

        // Must run before the status and time fields are filled: it writes placeholder labels,
        // including a cancelled status, which the steps below then overwrite with the trip's real
        // values where they exist.
        setDialogTripDetail(dialog);

        String waitTime = userTripHistory.getWait_duration();

        // Wait charges default to "0" when the trip has no extra-charges object, so the formatter
        // always gets a value.
        String charges = "0";

        if (userTripHistory.getExtraCharges() != null){
            charges = userTripHistory.getExtraCharges().getWaitCharges();
        }

        // Shows the wait as minutes and unit over charge, e.g. "3" with charges "2" gives 3, the
        // plural minutes label, "/" and 2 formatted; 0 or 1 use the singular label. waitTime must
        // be a whole number here, because Integer.parseInt is not guarded.
        if (waitTime != null && !waitTime.equals("")
                && !waitTime.equalsIgnoreCase("null") ) {
            tvWaitingTime.setText(String.format(
                    Locale.ENGLISH,
                    "%d%s/%s",
                    Integer.parseInt(waitTime),
                    Integer.parseInt(waitTime) > 1 ? Localizer
                            .getLocalizerString("k_17_s4_mins") : Localizer
                            .getLocalizerString("k_17_s4_min"),
                    controller.formatAmountWithCurrencyUnit(charges)));
        } else {
            tvWaitingTime.setText(String.format(
                    Locale.ENGLISH,
                    "%d%s/%s",
                    0,
                    Localizer.getLocalizerString("k_17_s4_min"),
                    controller.formatAmountWithCurrencyUnit("0")));
        }


        TextView tax_amount = (TextView) dialog.findViewById(R.id.tax_amount1);
        View taxLayout = dialog.findViewById(R.id.layoutTax);
        // The tax row is made visible only when the parsed tax is above zero. Zero, negative
        // values and text that does not parse all show a formatted "0" instead.
        try {
            if (Float.parseFloat(userTripHistory.getTaxAmountR()) > 0) {
                taxLayout.setVisibility(View.VISIBLE);
                tax_amount.setText(controller.formatAmountWithCurrencyUnit(userTripHistory.getTaxAmountR(),cityId));
            }else {
                tax_amount.setText(controller.formatAmountWithCurrencyUnit("0",cityId));
            }
        }catch (Exception e){
            tax_amount.setText(controller.formatAmountWithCurrencyUnit("0",cityId));
        }

        // The localized pickup label gets " @ " and the local pickup time only when the conversion
        // gives a usable value; otherwise it keeps the plain label set by setDialogTripDetail. The
        // drop label below follows the same rule.
        if(Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_pickup_time()) != null && !Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_pickup_time()).equalsIgnoreCase("nul")) {
            tvPickupLoc.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ "  + Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_pickup_time()));
        }

        if(Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_drop_time()) != null && !Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_drop_time()).equalsIgnoreCase("nul")) {
            tvDropLoc.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ "  + Utils.convertServerDateToAppLocalTime(userTripHistory.getTrip_drop_time()));
        }

        // The status text comes from the trip and payment status. Every status except one reading
        // "Cancelled" (any case) is recoloured, so a cancelled trip keeps the layout's own colour.
        tripStatus.setText(Utils.getTextForStatus(userTripHistory.getTrip_status(), userTripHistory.getTrip_pay_status()));

        if(!tripStatus.getText().toString().equalsIgnoreCase("Cancelled")) {
            tripStatus.setTextColor(context.getResources().getColor(R.color.black_80));
        }


        if(userTripHistory.getDriver() != null){
            Log.e("ratings",""+userTripHistory.getDriver().getD_rating());
            // A driver with no rating hides the numeric rating but leaves the bar as the layout
            // set it. Otherwise "##.#" keeps at most one decimal, so "4.67" shows as 4.7 and "5"
            // as 5.
            if (Utils.isNullOrEmpty(userTripHistory.getDriver().getD_rating())){
                driverAverageRating.setVisibility(View.GONE);
            }else {
                float driverRating = Float.parseFloat(userTripHistory.getDriver().getD_rating());
                driverRatingBar.setRating(driverRating);
                driverAverageRating.setVisibility(View.VISIBLE);
                driverAverageRating.setText(String.valueOf(new DecimalFormat("##.#").format(driverRating)));
            }

            driverName.setText(userTripHistory.getDriver().getdName());
            // The profile image URL is the image base URL with the driver's stored path appended
            // directly.
            final String url = Constants.Urls.IMAGE_BASE_URL + userTripHistory.getDriver().getdProfileImagePath();
            driverProfile.setImageURI(url);
        } else {
            driverAverageRating.setVisibility(View.GONE);
        }

        // The heading reads category, then the localized trip label and "#" with the trip id in
        // parentheses.
        carNo.setText(String.format("%s (%s #%s)",
                userTripHistory.getCat_name(),
                Localizer.getLocalizerString("k_8_s11_trip"),
                userTripHistory.getTrip_id()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        timestamp.setText(Utils.convertServerDateToAppLocalDateOnly(userTripHistory.getTrip_date()));

        // The pay amount must parse as a float; String.valueOf then normalises it before
        // formatting, so "12" is shown from "12.0".
        float tr = Float.valueOf(userTripHistory.getTrip_pay_amount());


        distance.setText(controller.formatDistanceWithUnit(userTripHistory.getTrip_distance(), cityId));

        String codeName = userTripHistory.getTrip_promo_code();
        // The promo amount is parsed before the promo code is checked, so it must be numeric even
        // for trips without a promo.
        float promoAmt = Float.valueOf(userTripHistory.getTrip_promo_amt());
        // With a real promo code (not blank and not "null"), the code and the promo amount are
        // shown. Without one, the promo field gets a formatted zero and both the promo and
        // cashback rows are hidden.
        if(codeName!=null && codeName.trim().length()!=0 && !codeName.equals("null")) {
            totalAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr), cityId));

            promoAmount.setText(userTripHistory.getTrip_promo_code());
            cashbackAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(promoAmt),cityId));
        } else {
            totalAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr), cityId));
            promoAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0), cityId));
            promoLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
        }

        // Prefers the actual pickup address over the booked one, and adds any pickup notes after a
        // blank line behind the localized notes label. The drop address below uses the same
        // actual-then-booked order, without notes.
        if (!Utils.isNullOrEmpty(userTripHistory.getActual_from_loc())) {
            if (userTripHistory.getPickup_notes() != null) {
                pickupLocation.setText(String.format("%s\n\n%s %s", userTripHistory.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), userTripHistory.getPickup_notes()));
            }else {
                pickupLocation.setText(userTripHistory.getActual_from_loc());
            }
        }else {
            if (userTripHistory.getPickup_notes() != null) {
                pickupLocation.setText(String.format("%s\n\n%s %s", userTripHistory.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), userTripHistory.getPickup_notes()));
            }else {
                pickupLocation.setText(userTripHistory.getTrip_from_loc());
            }
        }

        if (!Utils.isNullOrEmpty(userTripHistory.getActual_to_loc())) {
            dropLocation.setText(userTripHistory.getActual_to_loc());
        }else {
            dropLocation.setText(userTripHistory.getTrip_to_loc());
        }


        final ImageView fareDetailsIcon = (ImageView) dialog.findViewById(R.id.ivFareDetails);
        TextView fareDetailsLabel = (TextView) dialog.findViewById(R.id.tvPayAmountLabel);
        TextView amountPaid = (TextView) dialog.findViewById(R.id.tvPayAmount);

        fareDetailsLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
        // The amount-paid row shows the same normalised pay amount as the total.
        amountPaid.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr), cityId));



        final View payableLayout = dialog.findViewById(R.id.payableLayout);

        final View oldFareInfo = dialog.findViewById(R.id.oldFareInfo);

        // WebService.check("e1") picks which of the two fare sections is visible, and exactly one
        // of them is shown in either case.
        if(WebService.check("e1")) {

            oldFareInfo.setVisibility(View.GONE);
            payableLayout.setVisibility(View.VISIBLE);

        } else {

            payableLayout.setVisibility(View.GONE);
            oldFareInfo.setVisibility(View.VISIBLE);

        }

        // The trip travels as the icon's tag so that the listener reads it back from the clicked
        // view. FLAG_ACTIVITY_NEW_TASK is added to the intent before it is started from the stored
        // context.
        fareDetailsIcon.setTag(userTripHistory);

        fareDetailsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trip tripModel = (Trip) v.getTag();
                Intent intent = new Intent(context, FareDetailsActivity.class);
                intent.putExtra("tripHistory",tripModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });


        final BTextView passenger_details = dialog.findViewById(R.id.passenger_details);

        // The passenger-details button appears only when the trip carries customer details. The
        // listener is attached either way, but a hidden view cannot be tapped.
        if(userTripHistory.getTrip_customer_details()!=null) {

            passenger_details.setVisibility(View.VISIBLE);
            passenger_details.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

        } else {

            passenger_details.setVisibility(View.GONE);

        }



        passenger_details.setOnClickListener((v)->{

            showPassengerDetails(userTripHistory);
        });


        dialog.show();

    }

    /**
     * Opens a second, cancelable dialog with the passenger's name and phone read from the trip's
     * customer-details JSON. Keys "p_name" and "p_phone" are filled only when present, and
     * malformed JSON leaves both fields empty after printing the stack trace. Unlike the TripModel
     * overload, this one hides the call button.
     */
    private void showPassengerDetails(Trip model) {

        Dialog someoneElseDialog=new Dialog(context);
        someoneElseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        someoneElseDialog.setCancelable(true);
        someoneElseDialog.setContentView(com.solrebex.driverapp.R.layout.someone_else_dialog);
        BTextView title,label1,label2;
        title=someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.passengerTitle);
        label1=someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.passengerNameTv);
        label2=someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.passengerMobileTv);

        title.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        final BTextView person_name = someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.passengerName);
        final BTextView person_mobile = someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.passengerMobile);


        String json=model.getTrip_customer_details();

        try {
            JSONObject customer_details=new JSONObject(json);

            if(customer_details.has("p_name")) {
                person_name.setText(customer_details.getString("p_name"));
            }

            if(customer_details.has("p_phone")) {
                person_mobile.setText(customer_details.getString("p_phone"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        label1.setText(Localizer.getLocalizerString("k_s3_passenger_name"));
        label2.setText(Localizer.getLocalizerString("k_s3_passenger_phone"));
        final ImageView cancelIV=someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.close_button);
        cancelIV.setOnClickListener((v)->{
            someoneElseDialog.dismiss();
        });

        someoneElseDialog.findViewById(com.solrebex.driverapp.R.id.ivCall).setVisibility(View.GONE);

        someoneElseDialog.show();
    }

    /**
     * Page size for loading transactions; with getLastOffSet it gives the limit and offset of the
     * next request.
     */
    public int getDataLimit() {
        return 10;
    }

    /**
     * Next paging offset is the number of rows already held: after two pages of 10 it is 20, and
     * after clear it is 0.
     */
    public int getLastOffSet() {
        return transactionLists.size();
    }

    /**
     * Appends without checking for duplicates, so adding the same page twice shows its rows twice.
     * notifyDataSetChanged makes the list redraw.
     */
    public void addTransactions(List<TransactionList> transactionList) {
        transactionLists.addAll(transactionList);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows so that getLastOffSet starts again from 0, then refreshes the list.
     */
    public void clear() {
        bal=balance;
        transactionLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Picks the API key from the driver session when the preference says driver and a driver is
     * logged in, and otherwise from a logged-in rider. Without a key, or while a request is
     * pending, the tap is ignored.
     */
    private void getTripByIDriver(String tripId) {

        String apiKey = null;

        if (controller.pref.isLoggedInAsDriver() && controller.isDriverLoggedIn()){

            DriverModel driverModel = controller.getLoggedDriver();
            apiKey = driverModel.getApiKey();

        }else if (controller.isUserLoggedIn()){
            UserModel userModel = controller.getLoggedUser();
            apiKey = userModel.getApiKey();
        }

        if(isLoading || apiKey == null) return;

        // Any rider dialog still open is closed before the new request, so a stale trip is not
        // left on screen.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        isLoading = true;

        context.showProgressBar();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", apiKey);
        map.put("trip_id", tripId);

        // The request is queued asynchronously; the callbacks below clear isLoading and the
        // progress bar whatever the outcome.
        Call<ResponseBody> callTripHistory = apiService.getTrips(Constants.Urls.URL_USER_GET_TRIP,WebService.getBodyParams(map));

        callTripHistory.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body is read once into a string, and that string feeds both the Trip
                        // and the TripModel parsers below.
                        String responseString = response.body().string();

                        Trip tripModel = new ParseJson().parseSingleTrip(responseString);
                        if (tripModel != null) {

                            final UserModel loggedUser = controller.getLoggedUser();
                            final DriverModel loggedDriver = controller.getLoggedDriver();


                            // Works out the account's own user id: the driver's user reference for
                            // a driver session, or the user id for a rider session. Null when the
                            // session check fails.
                            String loggedIn = null;
                            if (controller.pref.isLoggedInAsDriver()) {

                                if (controller.isDriverLoggedIn(loggedDriver)) {

                                    loggedIn = loggedDriver.getUsrRefId();

                                }

                            } else {

                                if (controller.isUserLoggedIn(loggedUser)) {

                                    loggedIn = loggedUser.getUserId();

                                }

                            }

                            // Works out the account's own driver id: the driver id for a driver
                            // session, or the rider's driver reference. Null when the session
                            // check fails.
                            String loggedInDriver = null;
                            if (controller.pref.isLoggedInAsDriver()) {

                                if (controller.isDriverLoggedIn(loggedDriver)) {

                                    loggedInDriver = loggedDriver.getDriverId();

                                }

                            } else {

                                if (controller.isUserLoggedIn(loggedUser)) {

                                    loggedInDriver = loggedUser.getDrvRefId();

                                }

                            }


                            // A matching trip user id opens the rider view, even for a driver
                            // account that took a ride; otherwise a matching driver id opens the
                            // driver view, and with no match nothing is shown. Example: usrRefId
                            // "15", driverId "7": user_id "15" gives the rider view, and user_id
                            // "9" with driver_id "7" gives the driver view.
                            if (!Utils.isNullOrEmpty(tripModel.getUser_id()) && !Utils.isNullOrEmpty(loggedIn) && tripModel.getUser_id().equalsIgnoreCase(loggedIn)) {
                                showTripDetailsRider(responseString);
                            } else {
                                if (!Utils.isNullOrEmpty(tripModel.getDriver_id()) && !Utils.isNullOrEmpty(loggedInDriver) && tripModel.getDriver_id().equalsIgnoreCase(loggedInDriver)) {

                                    TripModel trip = new TripModel();

                                    // The driver view opens only when the response fills the
                                    // TripModel successfully.
                                    if (TripModel.parseJsonWithTripModel(responseString, trip)) {
                                        showTripDetails(trip);
                                    }


                                }

                            }
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or building a dialog is logged and
                        // swallowed, and the flag is still reset just below.
                        Log.e("WalletAdapter", "onResponse: "+e.getMessage(), e);
                    }
                }

                isLoading = false;

                context.hideProgressBar();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                isLoading = false;

                context.hideProgressBar();
            }
        });

    }


    /**
     * Builds the driver-style trip dialog from a TripModel and returns early when the context or
     * model is null. The dialog lives in a local variable, so later fetches never dismiss it.
     * requireNonNull throws at once when the dialog has no window.
     */
    public void showTripDetails(TripModel tripModel) {

        if(context == null || tripModel == null) return;

        String cityId = tripModel.getCityId();

        final Dialog dialog = new Dialog(context);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.trip_details);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);
        dialog.getWindow().setLayout(width, height);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        // Writes the static labels first; the pickup and drop labels are overwritten below, with
        // times where they are available.
        setLocalizeStrings(dialog);

        BTextView pickupTv = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLocTv = (BTextView) dialog.findViewById(R.id.msa_tv_drop);

        SimpleDraweeView userProfile = (SimpleDraweeView) dialog.findViewById(R.id.driver_profile);
        TextView promoAmount = (TextView) dialog.findViewById(R.id.promo_amount);

        TextView userAverageRating = (TextView) dialog.findViewById(R.id.user_average_rating);
        TextView userName = (TextView) dialog.findViewById(R.id.user_name);
        TextView carNo = (TextView) dialog.findViewById(R.id.car_name);
        RatingBar userRatingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
        TextView dateTv = (TextView) dialog.findViewById(R.id.detaildate);
        TextView tripStatus = (TextView) dialog.findViewById(R.id.tripStatus);
        Log.e("tripStatus", "" + tripModel.tripStatus);
        TextView pickup = (TextView) dialog.findViewById(R.id.detailpickup1);
        TextView drop = (TextView) dialog.findViewById(R.id.detaildrop1);

        TextView totalAmount = (TextView) dialog.findViewById(R.id.total_amount);
        TextView distance = (TextView) dialog.findViewById(R.id.distance);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);
        BTextView passenger_details =  dialog.findViewById(R.id.passenger_details);

        TextView tax_amount = (TextView) dialog.findViewById(R.id.tax_amount1);
        dialog.findViewById(R.id.layoutTax);

        // tripModel.trip is dereferenced directly here, so a model without a trip cannot reach
        // this point without failing.
        if(tripModel.trip.getTrip_customer_details()!=null) {

            passenger_details.setVisibility(View.VISIBLE);
            passenger_details.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

        } else {

            passenger_details.setVisibility(View.GONE);
        }

        passenger_details.setOnClickListener((v)->{
            showPassengerDetails(tripModel);
        });


        // The status comes from the driver-app helper. Every status except "Cancelled" (any case)
        // gets the label colour.
        tripStatus.setText(com.solrebex.driverapp.utils.Utils.getTextForStatus(tripModel.trip.getTrip_status(), tripModel.trip.getTrip_pay_status()));
        if(!tripStatus.getText().toString().equalsIgnoreCase("Cancelled")) {
            tripStatus.setTextColor(context.getResources().getColor(R.color.label_color_80));
        }

        // Same rule as the rider view, with a positive parsed tax shown and "0" otherwise, but
        // this method leaves the tax row's visibility as the layout sets it.
        try {
            if (Float.parseFloat(tripModel.trip.getTaxAmount()) > 0) {

                tax_amount.setText(controller.formatAmountWithCurrencyUnit(tripModel.trip.getTaxAmount(),cityId));
            }else {
                tax_amount.setText(controller.formatAmountWithCurrencyUnit("0",cityId));
            }
        }catch (Exception e){
            tax_amount.setText(controller.formatAmountWithCurrencyUnit("0",cityId));
        }

        TextView tvWaitingTime = (TextView) dialog.findViewById(R.id.tvWaitingTime);

        String waitTime = tripModel.trip.getWait_duration();

        String charges = "0";

        if (tripModel.trip.getExtraCharges() != null){
            charges = tripModel.trip.getExtraCharges().getWaitCharges();
        }

        // Same wait-time format as the rider view: e.g. "4" gives 4 with the plural minutes label
        // over the formatted wait charges, and 0 or 1 take the singular.
        if (waitTime != null && !waitTime.equals("")
                && !waitTime.equalsIgnoreCase("null") ) {
            tvWaitingTime.setText(String.format(
                    Locale.ENGLISH,
                    "%d%s/%s",
                    Integer.parseInt(waitTime),
                    Integer.parseInt(waitTime) > 1 ? Localizer
                            .getLocalizerString("k_17_s4_mins") : Localizer
                            .getLocalizerString("k_17_s4_min"),
                    controller.formatAmountWithCurrencyUnit(charges)));
        } else {
            tvWaitingTime.setText(String.format(
                    Locale.ENGLISH,
                    "%d%s/%s",
                    0,
                    Localizer.getLocalizerString("k_17_s4_min"),
                    controller.formatAmountWithCurrencyUnit("0")));
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // When a rider is attached, their rating is parsed without an empty check, so it must be
        // numeric. It is shown to one decimal (e.g. "3.95" as 4) and on the bar, along with the
        // name and image.
        if(tripModel.user != null) {
            float rating1 = Float.parseFloat(tripModel.user.getRating());
            userAverageRating.setText(String.valueOf(new DecimalFormat("##.#").format(rating1)));
            userRatingBar.setRating(Float.parseFloat(tripModel.user.getRating()));
            userName.setText(tripModel.user.getuName());
            final String url = Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath();
            userProfile.setImageURI(url);
        }

        carNo.setText(String.format("%s (%s #%s)",
                tripModel.trip.getCat_name(),
                Localizer.getLocalizerString("k_8_s11_trip"),
                tripModel.trip.getTrip_id()));
        dateTv.setText(com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalDateOnly(tripModel.trip.getTrip_date()));
        float tr = Float.valueOf(tripModel.trip.getTrip_pay_amount());

        distance.setText(controller.formatDistanceWithUnit(tripModel.trip.getTrip_distance(), cityId));

        // With a real promo code, the code and its formatted amount share one field; without one,
        // a formatted zero is shown and no rows are hidden.
        if(tripModel.trip.getTrip_promo_code()!=null && tripModel.trip.getTrip_promo_code().trim().length()!=0 && !tripModel.trip.getTrip_promo_code().equals("null")) {
            totalAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr),cityId));
            promoAmount.setText(String.format("%s %s", tripModel.trip.getTrip_promo_code(), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_promo_amt(),cityId)));
        } else {
            totalAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr),cityId));
            promoAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0),cityId));
        }

        // Pickup prefers the actual address over the booked one and appends notes after a blank
        // line; drop uses the same actual-then-booked order.
        if (!com.solrebex.driverapp.utils.Utils.isNullOrEmpty(tripModel.trip.getActual_from_loc())) {

            if (tripModel.trip.getPickup_notes() != null) {
                pickup.setText(String.format("%s\n\n%s %s", tripModel.trip.getActual_from_loc(),
                        Localizer.getLocalizerString("k_1_s8_special_notes"),
                        tripModel.trip.getPickup_notes()));

            } else {
                pickup.setText(tripModel.trip.getActual_from_loc());
            }
        } else {
            if (tripModel.trip.getPickup_notes() != null) {
                pickup.setText(String.format("%s\n\n%s %s", tripModel.trip.getTrip_from_loc(),
                        Localizer.getLocalizerString("k_1_s8_special_notes"),
                        tripModel.trip.getPickup_notes()));
            }else {
                pickup.setText(tripModel.trip.getTrip_from_loc());
            }

        }

        if (!com.solrebex.driverapp.utils.Utils.isNullOrEmpty(tripModel.trip.getActual_to_loc())) {

            drop.setText(tripModel.trip.getActual_to_loc());
        } else {
            drop.setText(tripModel.trip.getTrip_to_loc());
        }

        // Unlike the rider view, each time label falls back explicitly to its plain localized text
        // when no time can be shown.
        if(com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()) != null && !com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()).equalsIgnoreCase("nul")) {
            pickupTv.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ "  + com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()));
        }else {
            pickupTv.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        }

        if(com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()) != null && !com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()).equalsIgnoreCase("nul")) {
            dropLocTv.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ "  + com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()));
        }else {
            dropLocTv.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        }


        final ImageView fareDetailsIcon = (ImageView) dialog.findViewById(R.id.ivFareDetails);
        TextView fareDetailsLabel = (TextView) dialog.findViewById(R.id.tvPayAmountLabel);
        TextView amountPaid = (TextView) dialog.findViewById(R.id.tvPayAmount);

        fareDetailsLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
        amountPaid.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tr), cityId));

        final View payableLayout = dialog.findViewById(R.id.payableLayout);

        final View oldFareInfo = dialog.findViewById(R.id.oldFareInfo);

        if(WebService.check("e1")) {

            oldFareInfo.setVisibility(View.GONE);
            payableLayout.setVisibility(View.VISIBLE);

        } else {

            payableLayout.setVisibility(View.GONE);
            oldFareInfo.setVisibility(View.VISIBLE);

        }

        // The whole TripModel is tagged, but only its inner trip is sent under "tripHistory", the
        // same extra key the rider view uses, so FareDetailsActivity reads one shape either way.
        fareDetailsIcon.setTag(tripModel);

        fareDetailsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TripModel tripModel = (TripModel) v.getTag();
                Intent intent = new Intent(context, FareDetailsActivity.class);
                intent.putExtra("tripHistory", tripModel.trip);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

        dialog.show();

    }

    /**
     * Same passenger dialog as the Trip overload, but built from driver-app resources, reading the
     * JSON from model.trip and keeping the call button active.
     */
    private void showPassengerDetails(TripModel model) {

        Dialog someoneElseDialog=new Dialog(context);
        someoneElseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        someoneElseDialog.setCancelable(true);
        someoneElseDialog.setContentView(R.layout.someone_else_dialog);
        BTextView title,label1,label2;
        title=someoneElseDialog.findViewById(R.id.passengerTitle);
        label1=someoneElseDialog.findViewById(R.id.passengerNameTv);
        label2=someoneElseDialog.findViewById(R.id.passengerMobileTv);

        title.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        final BTextView person_name = someoneElseDialog.findViewById(R.id.passengerName);
        final BTextView person_mobile = someoneElseDialog.findViewById(R.id.passengerMobile);


        String json=model.trip.getTrip_customer_details();

        try {
            JSONObject customer_details=new JSONObject(json);

            if(customer_details.has("p_name")) {
                person_name.setText(customer_details.getString("p_name"));
            }

            if(customer_details.has("p_phone")) {
                person_mobile.setText(customer_details.getString("p_phone"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        label1.setText(Localizer.getLocalizerString("k_s3_passenger_name"));
        label2.setText(Localizer.getLocalizerString("k_s3_passenger_phone"));
        final ImageView cancelIV=someoneElseDialog.findViewById(R.id.close_button);
        cancelIV.setOnClickListener((v)->{
            someoneElseDialog.dismiss();
        });


        final ImageView callIv = (ImageView) someoneElseDialog.findViewById(R.id.ivCall);
        // Dials whatever phone text is shown, e.g. "tel:" plus the number; an empty field gives
        // just "tel:". The resolveActivity check skips starting the intent when no app can handle
        // ACTION_DIAL, which would otherwise throw ActivityNotFoundException.
        callIv.setOnClickListener((v) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + person_mobile.getText().toString()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }

        });


        someoneElseDialog.show();
    }

    /**
     * Fills the fixed captions of the driver-style trip_details layout: pickup, drop, wait, promo,
     * cost, distance and taxes.
     */
    private void setLocalizeStrings(Dialog dialog) {

        BTextView pickupTv = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLocTv = (BTextView) dialog.findViewById(R.id.msa_tv_drop);


        BTextView waiting = (BTextView) dialog.findViewById(R.id.waiting_label);
        BTextView rewardLabel = (BTextView) dialog.findViewById(R.id.promo_label);
        BTextView costLabel = (BTextView) dialog.findViewById(R.id.cost_label);
        BTextView distanceLabel = (BTextView) dialog.findViewById(R.id.distance_label);
        BTextView taxLayout = (BTextView) dialog.findViewById(R.id.tax_layout);

        pickupTv.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLocTv.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));


        waiting.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        rewardLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLayout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));



    }

    /**
     * Fills the captions of the rider-style tripdetail layout, including the cashback label. It
     * also sets a cancelled status as a placeholder that showTripDetailsRider replaces with the
     * real status.
     */
    private void setDialogTripDetail(Dialog dialog) {

        final TextView cash_back = (TextView) dialog.findViewById(R.id.cashback_label);

        cash_back.setText(Localizer.getLocalizerString("k_s3_promo_amt"));

        TextView tripStatus = (TextView) dialog.findViewById(R.id.tripStatus);
        TextView pickupTv = (TextView) dialog.findViewById(R.id.msa_tv_pickup);
        TextView dropLocTv = (TextView) dialog.findViewById(R.id.msa_tv_drop);

        TextView waiting = (TextView) dialog.findViewById(R.id.waiting_label);
        TextView rewardLabel = (TextView) dialog.findViewById(R.id.promo_label);
        TextView costLabel = (TextView) dialog.findViewById(R.id.cost_label);
        TextView distanceLabel = (TextView) dialog.findViewById(R.id.distance_label);
        TextView taxLayout = (TextView) dialog.findViewById(R.id.tax_layout);

        tripStatus.setText(Localizer.getLocalizerString("k_r8_s10_cancelled"));
        pickupTv.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLocTv.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));

        waiting.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        rewardLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLayout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));

    }


    /**
     * Localises fare-summary captions, including the trip-id and driver-id labels, so the dialog
     * it receives must contain views with all of these ids, or setText fails on null.
     */
    private void setDialogFareSummaryLocalizeData(Dialog dialog) {
        BTextView tripId = (BTextView) dialog.findViewById(R.id.tripidtext);
        BTextView driverTv = (BTextView) dialog.findViewById(R.id.driveridtext);
        BTextView pickupTv = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLocTv = (BTextView) dialog.findViewById(R.id.msa_tv_drop);


        BTextView waiting = (BTextView) dialog.findViewById(R.id.waiting_label);
        BTextView rewardLabel = (BTextView) dialog.findViewById(R.id.promo_label);
        BTextView costLabel = (BTextView) dialog.findViewById(R.id.cost_label);
        BTextView distanceLabel = (BTextView) dialog.findViewById(R.id.distance_label);
        BTextView taxLayout = (BTextView) dialog.findViewById(R.id.tax_layout);

        tripId.setText(Localizer.getLocalizerString("k_8_s11_trip_id"));
        driverTv.setText(Localizer.getLocalizerString("k_9_s11_driver_id"));
        pickupTv.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLocTv.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));


        waiting.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        rewardLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLayout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));

    }




}

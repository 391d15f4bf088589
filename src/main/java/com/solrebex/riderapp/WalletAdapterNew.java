/*
 * Shows the logged-in account's wallet transactions in a list, and opens a trip detail dialog when
 * a trip transaction is tapped. Whether the account is a driver or a rider is read once in the
 * constructor, and that choice steers labels, balances and amounts in every row. The activity
 * pages rows in through addTransactions, using getLastOffSet and getDataLimit for the next
 * request, and can empty the list with clear. A tap on a trip row goes to getTripByIDriver, which
 * fetches the trip with Retrofit. It then opens the rider dialog (showTripDetailsRider) or the
 * driver dialog (showTripDetails), depending on which side of the trip the account matches. The
 * isLoading flag and the dialog field carry state between a tap, its request and the dialog it
 * opens.
 */
package com.solrebex.riderapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.solrebex.merged.common.models.NewTransaction;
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
 * A list adapter whose getCount, getItem and getItemId all read from transactionLists, so the
 * position passed in is simply an index into that list.
 */
public class WalletAdapterNew extends BaseAdapter {

    /**
     * Serves two roles: it is the Context for inflating views, building dialogs and starting
     * activities, and it is the screen whose showProgressBar and hideProgressBar wrap each trip
     * request.
     */
    private WalletActivityNew context;
    private LayoutInflater inflater;
    /**
     * Grows only through addTransactions and empties only through clear; its size is also the
     * paging offset returned by getLastOffSet.
     */
    private List<NewTransaction> transactionLists;
    private Controller controller;
    /**
     * Holds the rider dialog that showTripDetailsRider creates. getTripByIDriver dismisses it if
     * it is still showing before starting a new request. The driver dialog from showTripDetails is
     * a local variable, so it is never stored here.
     */
    Dialog dialog;
    float balance;

    /**
     * Set to true just before a trip request starts and back to false on every completion path.
     * While it is true, further row taps send no request, so fast repeated taps cannot stack
     * requests or dialogs.
     */
    boolean isLoading = false;
    /**
     * True only when the stored preference says driver and the controller also reports an active
     * driver session; either one alone means rider mode.
     */
    private boolean isDriverLoggedIn = false;
    /**
     * In driver mode this is the driver's own id; in rider mode it is the logged user's
     * getDrvRefId value. getView compares it with each row's driver id to tell driver-side rows
     * from rider-side rows.
     */
    private String refId = "";
    private String driverId = "";
    private String userId = "";

    /**
     * Session data is read once here and cached in the fields. If the account or mode changes
     * afterwards, a new adapter is needed for rows to pick up the new ids and city.
     */
    public WalletAdapterNew(WalletActivityNew context) {
        this.context = context;
        this.controller = Controller.getInstance();
        transactionLists = new ArrayList<>();
        this.bal = this.balance;
        this.isDriverLoggedIn = controller.pref.isLoggedInAsDriver() && controller.isDriverLoggedIn();
        // In driver mode refId and driverId hold the same value, so the row test in getView
        // reduces to one comparison against the driver id.
        this.refId = this.isDriverLoggedIn ? Controller.getInstance().getLoggedDriver().getDriverId() : Controller.getInstance().getLoggedUser().getDrvRefId();
        this.driverId = this.isDriverLoggedIn ? Controller.getInstance().getLoggedDriver().getDriverId() : "";
        // Empty in driver mode. The field is kept only for the rider side; getView never reads it.
        this.userId = !this.isDriverLoggedIn ? Controller.getInstance().getLoggedUser().getUserId() : "";
    }

    @Override
    public int getCount() {
        return transactionLists.size();
    }

    @Override
    public NewTransaction getItem(int positon) {
        return transactionLists.get(positon);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched lazily on the first bind and reused. Recycled convertViews skip
        // inflation, so every view below must be fully reset on each bind.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.wallet_layout_new, parent, false);

        // The views are looked up again on every bind because no view holder is kept. The click
        // listener is also replaced on every bind, which stops a recycled row from acting on an
        // earlier item.
        NewTransaction item = transactionLists.get(position);

        View root = convertView.findViewById(R.id.root);
        TextView transTime = convertView.findViewById(R.id.trans_time);
        TextView transId = convertView.findViewById(R.id.trans_id);
        TextView totalAmount = convertView.findViewById(R.id.total_amount);
        TextView taxAmount = convertView.findViewById(R.id.tax_amount);
        TextView commissionAmount = convertView.findViewById(R.id.commission_amount);
        TextView creditedAmount = convertView.findViewById(R.id.credited_amount);
        TextView remAmount = convertView.findViewById(R.id.rem_amount);

        // A row counts as driver-side when its driver id matches driverId (driver mode) or refId
        // (rider mode), ignoring case. For example, a rider whose drv ref id is "42" sees a row
        // with driver id "42" with the driver labels and the commission line. A null item driver
        // id makes equalsIgnoreCase return false, so that row gets rider labels.
        boolean isDriverTrans = true;
        if(isDriverLoggedIn) {
            isDriverTrans = driverId.equalsIgnoreCase(item.getDriverId());
        }else {
            isDriverTrans = refId.equalsIgnoreCase(item.getDriverId());
        }

        // This has to run on every bind, not only after inflation. A recycled view may still have
        // the commission row hidden or shown, and its labels set, from the previous item.
        setLocalizeStrings(convertView, isDriverTrans);
        String remBal = "0.00";
        // The balance shown follows the account mode, not isDriverTrans. In rider mode a
        // driver-side row still shows the user balance.
        if(isDriverLoggedIn){
            remBal = item.getDriverBal();
        }else {
            remBal = item.getUserBal();
        }

        // The city id picks the currency formatting for every amount in the row, and it comes from
        // the logged account rather than from the transaction.
        String cityId;
        if (isDriverLoggedIn) {
            cityId = Controller.getInstance().getLoggedDriver().getCityId();
        } else {
            cityId = Controller.getInstance().getLoggedUser().getCityId();
        }
        transTime.setText(Utils.convertServerDateToAppLocalDate(item.getTransDate()));
        transId.setText(item.getTransactionId());
        totalAmount.setText(controller.formatAmountWithCurrencyUnit(item.getTotalAmt(), cityId));
        taxAmount.setText(controller.formatAmountWithCurrencyUnit(item.getTaxAmt(), cityId));
        commissionAmount.setText(controller.formatAmountWithCurrencyUnit(item.getComAmt(), cityId));
        remAmount.setText(controller.formatAmountWithCurrencyUnit(remBal, cityId));
        // Like the balance, the credited amount follows the account mode: the driver share in
        // driver mode and the user share in rider mode.
        creditedAmount.setText(controller.formatAmountWithCurrencyUnit(isDriverLoggedIn ? item.getDrvAmt() : item.getUsrAmt(), cityId));

        // The item is stored as the tag so the listener reads the bound transaction when the click
        // happens, not a position that may have moved.
        root.setTag(item);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTransaction transaction = (NewTransaction) v.getTag();

                // Only transactions whose type equals "Trip", ignoring case, open trip details;
                // taps on any other transaction type do nothing.
                if (transaction != null && transaction.getTripId() != null && transaction.getTransType().equalsIgnoreCase("Trip")) {
                    String tripId = transaction.getTripId();
                    // Trip ids that isNullOrEmptyOrZero rejects never reach the network, so such
                    // taps leave the screen unchanged.
                    if (!com.solrebex.driverapp.utils.Utils.isNullOrEmptyOrZero(tripId))
                        getTripByIDriver(tripId);
                }
            }
        });
        return convertView;
    }

    /**
     * The id, tax, commission and balance labels are the same for every row. Only the total and
     * credited labels and the commission row depend on the side. Rider-side rows read as sub total
     * and paid amount with commission hidden; driver-side rows read as total and credited amount
     * with commission shown.
     */
    private void setLocalizeStrings(View view, boolean isDriverTrans) {
        View layoutCommission = view.findViewById(R.id.layoutCommission);

        TextView trans_id_label = (TextView) view.findViewById(R.id.trans_id_label);
        TextView totalAmountLabel = (TextView) view.findViewById(R.id.total_amount_label);

        TextView taxAmountLabel = (TextView) view.findViewById(R.id.tax_amount_label);
        TextView commissionAmountLabel = (TextView) view.findViewById(R.id.commission_amount_label);
        TextView creditedAmountLabel = (TextView) view.findViewById(R.id.credited_amount_label);
        TextView remAmountLabel = (TextView) view.findViewById(R.id.rem_amount_label);

        trans_id_label.setText(Localizer.getLocalizerString("k_27_s40_id"));
        taxAmountLabel.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        commissionAmountLabel.setText(Localizer.getLocalizerString("k_6_s11_commission"));
        remAmountLabel.setText(Localizer.getLocalizerString("k_27_s40_curr_bal"));

        // Both branches set the visibility explicitly, since a recycled view keeps whatever
        // visibility it had for the previous item.
        if (!isDriverTrans) {
            layoutCommission.setVisibility(View.GONE);
            totalAmountLabel.setText(Localizer.getLocalizerString("k_4_s21_sub_total"));
            creditedAmountLabel.setText(Localizer.getLocalizerString("k_4_s21_paid_amt"));
        } else {
            layoutCommission.setVisibility(View.VISIBLE);
            totalAmountLabel.setText(Localizer.getLocalizerString("k_4_s21_total"));
            creditedAmountLabel.setText(Localizer.getLocalizerString("k_6_s11_crdt_amt"));
        }

    }

    private void getTripByID(String tripID) {
        UserModel loggedInDriver = controller.getLoggedUser();
        if (!isLoading) {
            if (loggedInDriver != null) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                context.showProgressBar();
                isLoading = true;
                HashMap<String, String> inputParams = new HashMap<>();
                inputParams.put(Constants.Keys.API_KEY, loggedInDriver.getApiKey());
                inputParams.put(Constants.Keys.TRIP_ID, tripID);

                System.out.println("GetTripByID : " + inputParams);

                WebService.executeRequestWithNoAlert(context, inputParams, Constants.Urls.URL_USER_GET_TRIP, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error) {
                        context.hideProgressBar();
                        isLoading = false;
                        if (status) {
                            showTripDetailsRider(response.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Parses the raw trip JSON and fills the tripdetail layout. A null parse returns before any
     * dialog is built, so dialog keeps its previous value. The new dialog is stored in the field
     * so the next trip request can dismiss it.
     */
    private void showTripDetailsRider(String json) {

        Trip trip = new ParseJson().parseSingleTrip(json);
        if (trip == null) return;
        dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            // On Android, requestFeature must be called before setContentView; reversing these two
            // calls throws at runtime.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tripdetail);


            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);
            dialog.getWindow().setLayout(width, height);

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }


        SimpleDraweeView profileImageView = (SimpleDraweeView) dialog.findViewById(R.id.driver_profile);

        TextView driver_average_rating = (TextView) dialog.findViewById(R.id.driver_average_rating);
        TextView driver_name = (TextView) dialog.findViewById(R.id.driver_name);
        TextView carNo = (TextView) dialog.findViewById(R.id.car_no);

        RatingBar driverRatingBar = (RatingBar) dialog.findViewById(R.id.ratingBarDriver);
        TextView timestamp = (TextView) dialog.findViewById(R.id.timestamp);
        TextView promoAmount = (TextView) dialog.findViewById(R.id.promo_amount);
        TextView cashbackAmount = (TextView) dialog.findViewById(R.id.cashback_amount);
        View layoutPromo = (View) dialog.findViewById(R.id.layoutPromo);
        View layoutCashBack = (View) dialog.findViewById(R.id.layoutCashBack);
        TextView pickup_location = (TextView) dialog.findViewById(R.id.pickup_location);
        TextView drop_location = (TextView) dialog.findViewById(R.id.drop_location);
        TextView total_amount = (TextView) dialog.findViewById(R.id.total_amount);
        TextView distance = (TextView) dialog.findViewById(R.id.distance);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView tripStatus = (TextView) dialog.findViewById(R.id.tripStatus);

        TextView pickupLabel = (TextView) dialog.findViewById(R.id.msa_tv_pickup);
        TextView dropLabel = (TextView) dialog.findViewById(R.id.msa_tv_drop);

        TextView tvWaitingTime = (TextView) dialog.findViewById(R.id.tvWaitingTime);

        // This sets the default labels, including a placeholder status text. It must run before
        // the status, pickup and drop lines below, or it would overwrite the timed pickup and drop
        // labels and the real status.
        setDialogTripDetail(dialog);

        // Formatted as minutes, unit word, slash, then charge. For example, a wait of "3" with
        // charge "1.5" gives "3" plus the plural minute word, "/" and 1.5 formatted with the
        // currency unit. A wait of "1" uses the singular word. A null, empty or "null" wait shows
        // zero minutes and a zero charge.
        String waitStr = trip.getWait_duration();
        String waitChargeStr = "0";
        if (trip.getExtraCharges() != null)
            waitChargeStr = trip.getExtraCharges().getWaitCharges();
        if (waitStr != null && !waitStr.equals("") && !waitStr.equalsIgnoreCase("null")) {
            tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", Integer.parseInt(waitStr), Integer.parseInt(waitStr) > 1 ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit(waitChargeStr)));
        } else {
            tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", 0, Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit("0")));
        }


        TextView taxAmount = (TextView) dialog.findViewById(R.id.tax_amount1);
        View layoutTax = (View) dialog.findViewById(R.id.layoutTax);
        // The tax row is made visible only for a positive parsed amount. A zero, negative or
        // unparsable value shows a formatted "0" and leaves the row at the layout's default
        // visibility.
        try {
            float taxtAmt = Float.parseFloat(trip.getTaxAmountR());
            if (taxtAmt > 0) {
                layoutTax.setVisibility(View.VISIBLE);
                taxAmount.setText(controller.formatAmountWithCurrencyUnit(trip.getTaxAmountR(), trip.getCityId()));
            } else {
                taxAmount.setText(controller.formatAmountWithCurrencyUnit("0", trip.getCityId()));
            }
        } catch (Exception e) {
            taxAmount.setText(controller.formatAmountWithCurrencyUnit("0", trip.getCityId()));
        }

        if (Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()) != null && !Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()).equalsIgnoreCase("nul")) {
            pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ " + Utils.convertServerDateToAppLocalTime(trip.getTrip_pickup_time()));
        }
        if (Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()) != null && !Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()).equalsIgnoreCase("nul")) {
            dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ " + Utils.convertServerDateToAppLocalTime(trip.getTrip_drop_time()));
        }

        // The status text is built from both the trip status and the pay status. Any text other
        // than "Cancelled" is recolored; a cancelled trip keeps the layout's default color.
        tripStatus.setText(Utils.getTextForStatus(trip.getTrip_status(), trip.getTrip_pay_status()));
        if (!tripStatus.getText().toString().equalsIgnoreCase("Cancelled"))
            tripStatus.setTextColor(context.getResources().getColor(R.color.black_80));

        if (trip.getDriver() != null) {
            Log.e("ratings", trip.getDriver().getD_rating() + "");
            // An empty rating hides the numeric label, while the rating bar stays at the layout's
            // default. A rating of "4.67" shows as "4.7", and "5" shows as "5" because the "##.#"
            // pattern drops a trailing zero.
            if (Utils.isNullOrEmpty(trip.getDriver().getD_rating())) {
                driver_average_rating.setVisibility(View.GONE);
            } else {
                float rating = Float.parseFloat(trip.getDriver().getD_rating());
                driverRatingBar.setRating(rating);
                driver_average_rating.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("##.#");
                driver_average_rating.setText(df.format(rating));
            }

            driver_name.setText(trip.getDriver().getdName());
            // The image address is the configured base URL followed by the driver's stored image
            // path.
            profileImageView.setImageURI(Constants.Urls.IMAGE_BASE_URL + trip.getDriver().getdProfileImagePath());
        } else {
            driver_average_rating.setVisibility(View.GONE);
        }

        // Builds the heading from the category name, then the localized trip word and the id, for
        // example the category followed by " (Trip #123)" with the translated word.
        String carNoAndtripId = String.format("%s", trip.getCat_name());
        carNoAndtripId += " (" + Localizer.getLocalizerString("k_8_s11_trip") + " #" + trip.getTrip_id() + ")";
        carNo.setText(carNoAndtripId);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        String tStamp = Utils.convertServerDateToAppLocalDateOnly(trip.getTrip_date());
        timestamp.setText(tStamp);

        // The pay amount and promo amount are both parsed as floats before the promo code is
        // checked, so both fields must hold numbers even for trips without a promo.
        float tripPayAmount = Float.valueOf(trip.getTrip_pay_amount());
        distance.setText(controller.formatDistanceWithUnit(trip.getTrip_distance(), trip.getCityId()));
        String promoCode = trip.getTrip_promo_code();
        float cashBackAmount = Float.valueOf(trip.getTrip_promo_amt());
        // A code counts as present only if it is non-null, not blank and not the literal "null".
        // Without one, the promo and cashback rows are hidden. The total shows the same pay amount
        // either way.
        if (promoCode != null && promoCode.trim().length() != 0 && !promoCode.equals("null")) {
            total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), trip.getCityId()));
            promoAmount.setText(trip.getTrip_promo_code());
            cashbackAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(cashBackAmount), trip.getCityId()));
        } else {
            total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), trip.getCityId()));
            promoAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0), trip.getCityId()));
            layoutPromo.setVisibility(View.GONE);
            layoutCashBack.setVisibility(View.GONE);
        }

        // The actual pickup location is used when it is filled, otherwise the requested one.
        // Non-null notes are added after a blank line behind the localized special-notes label.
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
        // The drop location uses the same rule: the actual value if it is filled, otherwise the
        // requested one.
        if (!Utils.isNullOrEmpty(trip.getActual_to_loc())) {
            drop_location.setText(trip.getActual_to_loc());
        } else {
            drop_location.setText(trip.getTrip_to_loc());
        }

        ImageView details_icon = (ImageView) dialog.findViewById(R.id.ivFareDetails);
        TextView tvPayAmountLabel = (TextView) dialog.findViewById(R.id.tvPayAmountLabel);
        TextView tvPayAmount = (TextView) dialog.findViewById(R.id.tvPayAmount);
        tvPayAmountLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
        tvPayAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), trip.getCityId()));

        View payableLayout = (View) dialog.findViewById(R.id.payableLayout);
        View oldFareInfo = (View) dialog.findViewById(R.id.oldFareInfo);

        // The server-side check for "e1" decides which fare section appears. In both branches
        // exactly one of payableLayout and oldFareInfo is visible.
        if (WebService.check("e1")) {
            oldFareInfo.setVisibility(View.GONE);
            payableLayout.setVisibility(View.VISIBLE);
        } else {
            payableLayout.setVisibility(View.GONE);
            oldFareInfo.setVisibility(View.VISIBLE);
        }

        // The trip is stored as the tag so the fare screen receives this trip object.
        // FLAG_ACTIVITY_NEW_TASK is added to the launch intent.
        details_icon.setTag(trip);
        details_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Trip trip = (Trip) view.getTag();
                Intent intent = new Intent(context, FareDetailsActivity.class);
                intent.putExtra("tripHistory", trip);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Sets the fixed labels of the tripdetail layout. The status text set here is a placeholder
     * that showTripDetailsRider replaces after calling this.
     */
    private void setDialogTripDetail(Dialog dialog) {

        TextView cashbackLabel = (TextView) dialog.findViewById(R.id.cashback_label);
        cashbackLabel.setText(Localizer.getLocalizerString("k_s3_promo_amt"));
        TextView tripStatus = (TextView) dialog.findViewById(R.id.tripStatus);
        TextView pickupLabel = (TextView) dialog.findViewById(R.id.msa_tv_pickup);
        TextView dropLabel = (TextView) dialog.findViewById(R.id.msa_tv_drop);
        TextView waitingLabel = (TextView) dialog.findViewById(R.id.waiting_label);
        TextView promoLabel = (TextView) dialog.findViewById(R.id.promo_label);
        TextView distanceLabel = (TextView) dialog.findViewById(R.id.distance_label);
        TextView taxLabel = (TextView) dialog.findViewById(R.id.tax_layout);
        TextView costLabel = (TextView) dialog.findViewById(R.id.cost_label);
        tripStatus.setText(Localizer.getLocalizerString("k_r8_s10_cancelled"));
        pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waitingLabel.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promoLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLabel.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
    }

    private void setDialogFareSummaryLocalizeData(Dialog dialog) {

        BTextView tripidText = (BTextView) dialog.findViewById(R.id.tripidtext);
        BTextView driverNameText = (BTextView) dialog.findViewById(R.id.driveridtext);
        BTextView pickupLabel = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLabel = (BTextView) dialog.findViewById(R.id.msa_tv_drop);
        BTextView waitingLabel = (BTextView) dialog.findViewById(R.id.waiting_label);
        BTextView promoLabel = (BTextView) dialog.findViewById(R.id.promo_label);
        BTextView distanceLabel = (BTextView) dialog.findViewById(R.id.distance_label);
        BTextView taxLabel = (BTextView) dialog.findViewById(R.id.tax_layout);
        BTextView costLabel = (BTextView) dialog.findViewById(R.id.cost_label);
        tripidText.setText(Localizer.getLocalizerString("k_8_s11_trip_id"));
        driverNameText.setText(Localizer.getLocalizerString("k_9_s11_driver_id"));
        pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waitingLabel.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promoLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLabel.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
    }

    /**
     * Page size for wallet requests; it always returns 10.
     */
    public int getDataLimit() {
        return 10;
    }

    /**
     * The offset for the next page equals the number of rows already loaded. For example, after
     * two full pages of 10 the next request starts at 20. After clear it goes back to 0.
     */
    public int getLastOffSet() {
        return transactionLists.size();
    }

    /**
     * Appends without removing duplicates, so a page fetched twice appears twice. Like any adapter
     * change, this should be called on the main thread, since notifyDataSetChanged redraws the
     * list.
     */
    public void addTransactions(List<NewTransaction> transactions) {
        transactionLists.addAll(transactions);
        notifyDataSetChanged();
    }

    float bal;

    /**
     * Emptying the list also resets getLastOffSet to 0, so the next load starts from the first
     * page.
     */
    public void clear() {
        this.bal = balance;
        transactionLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Picks the driver API key in driver mode, otherwise the user key if a user is logged in. With
     * no key, or while another request is running, the tap does nothing. Every path that shows the
     * progress bar also hides it: an early return, a caught exception, an unsuccessful response
     * and a network failure.
     */
    private void getTripByIDriver(String tripID) {

        String apiKey = null;
        if (controller.pref.isLoggedInAsDriver() && controller.isDriverLoggedIn()) {
            apiKey = controller.getLoggedDriver().getApiKey();
        } else if (controller.isUserLoggedIn()) {
            apiKey = controller.getLoggedUser().getApiKey();
        }
        if (!isLoading) {
            if (apiKey != null) {
                // Closes the rider dialog from an earlier tap before the new request begins, so
                // two trip dialogs from this adapter never stack.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                isLoading = true;
                context.showProgressBar();
                APIInterface apiService = APIClient.getClient().create(APIInterface.class);
                Map<String, String> params = new HashMap<>();
                params.put("api_key", apiKey);
                params.put("trip_id", tripID);

                // The request targets the same get-trip URL constant, with api_key and trip_id
                // encoded by WebService.getBodyParams.
                Call<ResponseBody> call = apiService.getTrips(Constants.Urls.URL_USER_GET_TRIP, WebService.getBodyParams(params));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The body can be read only once, so it is kept as a string and
                                // reused by both parsers below.
                                String json = response.body().string();
                                Trip trip = new ParseJson().parseSingleTrip(json);
                                if (trip == null) {
                                    isLoading = false;
                                    context.hideProgressBar();
                                    return;
                                }
                                // These locals shadow the fields and are recomputed from the
                                // current session at response time. refId is the driver's usr ref
                                // id in driver mode, or the user's own id in rider mode. driverId
                                // is the driver's id, or the user's drv ref id in rider mode. This
                                // lets either login recognize both roles of a linked account.
                                String refId = null;
                                String driverId = null;
                                boolean isLoggedInAsDriver = controller.pref.isLoggedInAsDriver();
                                if (isLoggedInAsDriver) {
                                    if (controller.isDriverLoggedIn()) {
                                        refId = controller.getLoggedDriver().getUsrRefId();
                                    }
                                } else {
                                    if (controller.isUserLoggedIn()) {
                                        refId = controller.getLoggedUser().getUserId();
                                    }
                                }

                                if (controller.pref.isLoggedInAsDriver()) {
                                    if (controller.isDriverLoggedIn()) {
                                        driverId = controller.getLoggedDriver().getDriverId();
                                    }
                                } else {
                                    if (controller.isUserLoggedIn()) {
                                        driverId = controller.getLoggedUser().getDrvRefId();
                                    }
                                }

                                // Show the rider view if the trip was taken as a rider, otherwise the driver view
                                if (!Utils.isNullOrEmpty(trip.getUser_id()) && !Utils.isNullOrEmpty(refId) && trip.getUser_id().equalsIgnoreCase(refId)) {
                                    // The rider test runs first, so a trip matching both the user
                                    // and the driver id opens the rider dialog. If neither
                                    // matches, no dialog opens and only the progress bar is
                                    // hidden.
                                    showTripDetailsRider(json);
                                } else if (!Utils.isNullOrEmpty(trip.getDriver_id()) && !Utils.isNullOrEmpty(driverId) && trip.getDriver_id().equalsIgnoreCase(driverId)) {
                                    TripModel tripModel = new TripModel();
                                    // The driver dialog opens only when parseJsonWithTripModel
                                    // reports success; otherwise nothing is shown.
                                    if (TripModel.parseJsonWithTripModel(json, tripModel)) {
                                        showTripDetails(tripModel);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("WalletAdapterNew", "onResponse: " + e.getMessage(), e);
                            }
                        }
                        // Reached after success, after an unsuccessful HTTP status and after a
                        // caught exception, so the loading flag and the progress bar are always
                        // released once the response arrives.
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
        }
    }

    /**
     * Builds the driver-side dialog from the trip_details layout and returns early if context is
     * null. The dialog is a local variable, so the next trip request does not dismiss it.
     * Objects.requireNonNull throws if the dialog has no window.
     */
    public void showTripDetails(final TripModel tripModel) {

        if (context == null) return;
        final Dialog dialog = new Dialog(context);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.trip_details);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);
        dialog.getWindow().setLayout(width, height);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);


        // Fixed labels are set first. The pickup and drop labels are overwritten later with times
        // when those are available.
        setLocalizeStrings(dialog);
        BTextView pickupLabel = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLabel = (BTextView) dialog.findViewById(R.id.msa_tv_drop);
        SimpleDraweeView profileImageView = (SimpleDraweeView) dialog.findViewById(R.id.driver_profile);

        TextView promo_amount = (TextView) dialog.findViewById(R.id.promo_amount);
        TextView user_average_rating = (TextView) dialog.findViewById(R.id.user_average_rating);
        TextView user_name = (TextView) dialog.findViewById(R.id.user_name);
        TextView car_name = (TextView) dialog.findViewById(R.id.car_name);
        RatingBar userRatingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
        TextView timestampDetails = (TextView) dialog.findViewById(R.id.detaildate);
        TextView tripstatus = (TextView) dialog.findViewById(R.id.tripStatus);
        Log.e("tripStatus", tripModel.tripStatus + "");
        TextView detailpickup1 = (TextView) dialog.findViewById(R.id.detailpickup1);
        TextView detaildrop1 = (TextView) dialog.findViewById(R.id.detaildrop1);
        TextView total_amount = (TextView) dialog.findViewById(R.id.total_amount);
        TextView distance = (TextView) dialog.findViewById(R.id.distance);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        BTextView passengerDetails = (BTextView) dialog.findViewById(R.id.passenger_details);

        TextView taxAmount = (TextView) dialog.findViewById(R.id.tax_amount1);
        dialog.findViewById(R.id.layoutTax);

        // The passenger button appears only when customer details exist. The listener is attached
        // in both cases, but a hidden button cannot be tapped.
        if (tripModel.trip.getTrip_customer_details() != null) {
            passengerDetails.setVisibility(View.VISIBLE);
            passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        } else {
            passengerDetails.setVisibility(View.GONE);
        }

        passengerDetails.setOnClickListener(v -> showPassengerDetails(tripModel));


        // The status follows the same rule as the rider dialog, using the driver-side Utils and
        // color: a cancelled trip keeps the layout's default color.
        tripstatus.setText(com.solrebex.driverapp.utils.Utils.getTextForStatus(tripModel.trip.getTrip_status(), tripModel.trip.getTrip_pay_status()));
        if (!tripstatus.getText().toString().equalsIgnoreCase("Cancelled"))
            tripstatus.setTextColor(context.getResources().getColor(com.solrebex.driverapp.R.color.label_color_80));

        // Tax shows the formatted amount only when it parses to a positive value; otherwise,
        // including for text that does not parse, it shows a formatted "0".
        try {
            float taxtAmt = Float.parseFloat(tripModel.trip.getTaxAmount());
            if (taxtAmt > 0)
                taxAmount.setText(controller.formatAmountWithCurrencyUnit(tripModel.trip.getTaxAmount(), tripModel.getCityId()));
            else
                taxAmount.setText(controller.formatAmountWithCurrencyUnit("0", tripModel.getCityId()));
        } catch (Exception e) {
            taxAmount.setText(controller.formatAmountWithCurrencyUnit("0", tripModel.getCityId()));
        }

        TextView tvWaitingTime = (TextView) dialog.findViewById(R.id.tvWaitingTime);
        // The wait text uses the same format as the rider dialog, for example "3", the plural
        // minute word, "/" and the formatted charge. Missing values show zero.
        String waitStr = tripModel.trip.getWait_duration();
        String waitChargeStr = "0";
        if (tripModel.trip.getExtraCharges() != null)
            waitChargeStr = tripModel.trip.getExtraCharges().getWaitCharges();
        if (waitStr != null && !waitStr.equals("") && !waitStr.equalsIgnoreCase("null")) {
            tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", Integer.parseInt(waitStr), Integer.parseInt(waitStr) > 1 ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit(waitChargeStr)));
        } else {
            tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", 0, Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit("0")));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }

        });

        // Without a user object, the rating, name and picture keep their layout defaults. With
        // one, the rating string must parse as a float, and for example "4.67" shows as "4.7".
        if (tripModel.user != null) {
            float rating = Float.parseFloat(tripModel.user.getRating());
            DecimalFormat df = new DecimalFormat("##.#");
            user_average_rating.setText(String.valueOf(df.format(rating)));
            userRatingBar.setRating(Float.parseFloat(tripModel.user.getRating()));
            user_name.setText(tripModel.user.getuName());
            profileImageView.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
        }
        String carNoAndtripId = String.format("%s", tripModel.trip.getCat_name());
        carNoAndtripId += " (" + Localizer.getLocalizerString("k_8_s11_trip") + " #" + tripModel.trip.getTrip_id() + ")";
        car_name.setText(carNoAndtripId);
        timestampDetails.setText(com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalDateOnly(tripModel.trip.getTrip_date()));
        float tripPayAmount = Float.valueOf(tripModel.trip.getTrip_pay_amount());
        distance.setText(controller.formatDistanceWithUnit(tripModel.trip.getTrip_distance(), tripModel.getCityId()));
        // When a real code is present, the promo line shows the code followed by the formatted
        // promo amount. Otherwise it shows a formatted zero, and the promo row stays visible,
        // unlike the rider dialog.
        if (tripModel.trip.getTrip_promo_code() != null && tripModel.trip.getTrip_promo_code().trim().length() != 0 && !tripModel.trip.getTrip_promo_code().equals("null")) {
            total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), tripModel.getCityId()));
            promo_amount.setText(String.format("%s %s", tripModel.trip.getTrip_promo_code(), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_promo_amt(), tripModel.getCityId())));
        } else {
            total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), tripModel.getCityId()));
            promo_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0), tripModel.getCityId()));
        }

        // The actual pickup location is preferred over the requested one, and non-null notes are
        // added under the localized special-notes label, matching the rider dialog.
        if (!com.solrebex.driverapp.utils.Utils.isNullOrEmpty(tripModel.trip.getActual_from_loc())) {
            if (tripModel.trip.getPickup_notes() != null)
                detailpickup1.setText(String.format("%s\n\n%s %s", tripModel.trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripModel.trip.getPickup_notes()));
            else
                detailpickup1.setText(tripModel.trip.getActual_from_loc());
        } else {
            if (tripModel.trip.getPickup_notes() != null)
                detailpickup1.setText(String.format("%s\n\n%s %s", tripModel.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripModel.trip.getPickup_notes()));
            else
                detailpickup1.setText(tripModel.trip.getTrip_from_loc());
        }

        if (!com.solrebex.driverapp.utils.Utils.isNullOrEmpty(tripModel.trip.getActual_to_loc()))
            detaildrop1.setText(tripModel.trip.getActual_to_loc());
        else
            detaildrop1.setText(tripModel.trip.getTrip_to_loc());
        // Each label gets the converted local time after " @ " when that time is available;
        // otherwise it is reset to the plain label.
        if (com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()) != null && !com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()).equalsIgnoreCase("nul")) {
            pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ " + com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_pickup_time()));
        } else {
            pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        }
        if (com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()) != null && !com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()).equalsIgnoreCase("nul")) {
            dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ " + com.solrebex.driverapp.utils.Utils.convertServerDateToAppLocalTime(tripModel.trip.getTrip_drop_time()));
        } else {
            dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        }

        ImageView details_icon = (ImageView) dialog.findViewById(R.id.ivFareDetails);
        TextView tvPayAmountLabel = (TextView) dialog.findViewById(R.id.tvPayAmountLabel);
        TextView tvPayAmount = (TextView) dialog.findViewById(R.id.tvPayAmount);
        tvPayAmountLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
        tvPayAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripPayAmount), tripModel.getCityId()));


        View payableLayout = (View) dialog.findViewById(R.id.payableLayout);
        View oldFareInfo = (View) dialog.findViewById(R.id.oldFareInfo);

        // Exactly one of the two fare sections is visible, chosen by the same "e1" check as the
        // rider dialog.
        if (WebService.check("e1")) {
            oldFareInfo.setVisibility(View.GONE);
            payableLayout.setVisibility(View.VISIBLE);
        } else {
            payableLayout.setVisibility(View.GONE);
            oldFareInfo.setVisibility(View.VISIBLE);
        }

        // The trip is passed as the "tripHistory" extra to the fare screen.
        details_icon.setTag(tripModel);
        details_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TripModel tripModel = (TripModel) view.getTag();
                Intent intent = new Intent(context, FareDetailsActivity.class);
                intent.putExtra("tripHistory", tripModel.trip);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Reads customer details as a JSON object and fills the name and phone from the "p_name" and
     * "p_phone" keys when they exist. Invalid JSON is printed, and both fields keep their layout
     * defaults.
     */
    private void showPassengerDetails(TripModel tripModel) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.someone_else_dialog);

        TextView title = (TextView) dialog.findViewById(R.id.passengerTitle);
        title.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

        BTextView pName = (BTextView) dialog.findViewById(R.id.passengerName);
        BTextView pMobile = (BTextView) dialog.findViewById(R.id.passengerMobile);

        String trip_customer_details = tripModel.trip.getTrip_customer_details();
        try {
            JSONObject object = new JSONObject(trip_customer_details);
            if (object.has("p_name")) {
                pName.setText(object.getString("p_name"));
            }
            if (object.has("p_phone")) {
                pMobile.setText(object.getString("p_phone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BTextView pNameTv = (BTextView) dialog.findViewById(R.id.passengerNameTv);
        BTextView pMobileTv = (BTextView) dialog.findViewById(R.id.passengerMobileTv);

        pNameTv.setText(Localizer.getLocalizerString("k_s3_passenger_name"));
        pMobileTv.setText(Localizer.getLocalizerString("k_s3_passenger_phone"));

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.close_button);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        ImageView ivCall = (ImageView) dialog.findViewById(R.id.ivCall);
        // ACTION_DIAL only opens the dialer with the shown number filled in; it does not place the
        // call. The intent is started only if some activity can handle it, so devices without a
        // dialer ignore the tap.
        ivCall.setOnClickListener(v -> {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + pMobile.getText().toString()));
            if (callIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(callIntent);
            }
        });

        dialog.show();
    }

    /**
     * Sets the fixed labels of the trip_details layout that the driver dialog uses; the pickup and
     * drop labels are refined later in showTripDetails.
     */
    private void setLocalizeStrings(Dialog dialog) {

        BTextView pickupLabel = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView dropLabel = (BTextView) dialog.findViewById(R.id.msa_tv_drop);
        BTextView waitingLabel = (BTextView) dialog.findViewById(R.id.waiting_label);
        BTextView promoLabel = (BTextView) dialog.findViewById(R.id.promo_label);
        BTextView costLabel = (BTextView) dialog.findViewById(R.id.cost_label);
        BTextView distanceLabel = (BTextView) dialog.findViewById(R.id.distance_label);
        BTextView taxLabel = (BTextView) dialog.findViewById(R.id.tax_layout);

        pickupLabel.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        dropLabel.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waitingLabel.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promoLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        costLabel.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
        distanceLabel.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        taxLabel.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
    }
}

/*
 * Shows a paged list of past trips, each row giving the time, the pickup and drop places and a
 * status, and opens a full-screen detail dialog when a row is tapped. Pages arrive through
 * addTrips, which appends to the shared trip list and records whether another page may exist;
 * clear empties that list. getView binds each row and stores its TripModel as the tag of the
 * clickable layout. The shared click listener reads that tag back to fill the trip_details dialog
 * with fare, tax, waiting, promo, rating and timing data. From that dialog the user can open a
 * passenger-details popup or FareDetailsActivity.
 */
package com.solrebex.driverapp.adaptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.riderapp.FareDetailsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRiderAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list object; addTrips and clear change it in place, so the caller's
     * list changes with it.
     */
    private final ArrayList<TripModel> tripHistories;
    private final Typeface typeface;
    private final Activity activity;
    private final Controller controller;

    /**
     * The trip detail dialog currently or most recently shown; the row click listener checks it so
     * that a second tap while it is open does nothing.
     */
    Dialog dialog;
    /**
     * Set only by addTrips and read by getHasMore; it stays false until the first page arrives.
     */
    private boolean hasMore;

    public CustomRiderAdapter(Activity activity, ArrayList<TripModel> tripHistories,
                              Typeface typeface) {
        this.activity = activity;
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        // The application object must be a Controller or this cast throws ClassCastException; it
        // supplies the amount and distance formatting used in the detail dialog.
        this.controller = (Controller) activity.getApplication();
    }

    private void showPassengerDetails(TripModel tripModel) {
        // This local dialog shadows the field, so the passenger popup opens on top of the trip
        // dialog without touching the open-dialog check.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.someone_else_dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.passengerTitle);
        textView.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

        BTextView name = (BTextView) dialog.findViewById(R.id.passengerName);
        BTextView mobile = (BTextView) dialog.findViewById(R.id.passengerMobile);

        try {
            String trip_customer_details = tripModel.trip.getTrip_customer_details();
            // The passenger details are a JSON string. p_name and p_phone are each shown only when
            // present, otherwise the field keeps its layout text. A parse error is logged and the
            // popup still opens.
            JSONObject obj = new JSONObject(trip_customer_details);
            if (obj.has("p_name")) {
                name.setText(obj.getString("p_name"));
            }

            if (obj.has("p_phone")) {
                mobile.setText(obj.getString("p_phone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((BTextView) dialog.findViewById(R.id.passengerNameTv)).setText(Localizer.getLocalizerString("k_s3_passenger_name"));
        ((BTextView) dialog.findViewById(R.id.passengerMobileTv)).setText(Localizer.getLocalizerString("k_s3_passenger_phone"));

        ImageView close = (ImageView) dialog.findViewById(R.id.close_button);
        close.setOnClickListener(v -> dialog.dismiss());

        ImageView call = (ImageView) dialog.findViewById(R.id.ivCall);
        call.setOnClickListener(v1 -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Dials whatever text the mobile field holds at tap time, so without p_phone the tel:
            // URI carries the field's current text.
            intent.setData(Uri.parse("tel:" + mobile.getText().toString()));
            // Starts the dialer only when some activity can handle ACTION_DIAL; otherwise
            // startActivity would throw ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public int getCount() {
        return tripHistories.size();
    }

    @Override
    public TripModel getItem(int position) {
        return tripHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than trip
        // identity.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomRiderAdapter.MyViewHolder mViewHolder;
        // Holder pattern: inflation and the label and typeface setup in MyViewHolder run once per
        // new row, and recycled rows take the holder from the tag.
        if (convertView == null) {
            final LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            convertView = mInflater.inflate(R.layout.review_list_driver, parent, false);
            mViewHolder = new CustomRiderAdapter.MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (CustomRiderAdapter.MyViewHolder) convertView.getTag();
        }
        // Looked up on every bind rather than cached in the holder; this layout carries the row's
        // TripModel as its tag for the shared onClickListener.
        RelativeLayout view = convertView.findViewById(R.id.revi);
        TripModel item = getItem(position);
        if (item != null && item.trip != null) {

            // Prefers the actual pickup address over the booked one. When pickup notes exist they
            // are appended after a blank line, behind the localized special-notes label, in the
            // pattern address, blank line, label, space, notes.
            if (!Utils.isNullOrEmpty(item.trip.getActual_from_loc())) {
                if (item.trip.getPickup_notes() != null){
                    mViewHolder.tvPickUpLoc.setText(String.format("%s\n\n%s %s", item.trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"),
                            item.trip.getPickup_notes()));
                }
                else {
                    mViewHolder.tvPickUpLoc.setText(item.trip.getActual_from_loc());
                }
            } else {
                if (item.trip.getPickup_notes() != null){
                    mViewHolder.tvPickUpLoc.setText(String.format("%s\n\n%s %s", item.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"),
                            item.trip.getPickup_notes()));
                }
                else {
                    mViewHolder.tvPickUpLoc.setText(item.trip.getTrip_from_loc());
                }
            }
            // Same preference for the drop place: the actual address if it is non-empty, otherwise
            // the booked trip_to_loc. This check uses the rider app's Utils, unlike the pickup
            // check.
            if (!com.solrebex.riderapp.utils.Utils.isNullOrEmpty(item.trip.getActual_to_loc())) {
                mViewHolder.tvDropLoc.setText(item.trip.getActual_to_loc());
            } else {
                mViewHolder.tvDropLoc.setText(item.trip.getTrip_to_loc());
            }

            mViewHolder.tvTime.setText(Utils.convertServerDateToAppLocalDate(item.trip.getTrip_date()));
            // The status text depends on both trip status and pay status, while its color depends
            // on trip status alone.
            mViewHolder.tripStatus.setText(Utils.getTextForStatus(item.trip.getTrip_status(), item.trip.getTrip_pay_status()));
            mViewHolder.tripStatus.setTextColor(com.solrebex.riderapp.utils.Utils.getTextColorForStatus(item.trip.getTrip_status(), activity));
            view.setTag(item);
            view.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    private class MyViewHolder {
        final TextView tvTime;
        final TextView tvPickUpLoc;
        final TextView tvDropLoc;
        TextView tripStatus, trip_distance;
        BTextView msa_tv_pickup, msa_tv_drop, waiting_label, promo_label, cost_label, distance_label,tax_layout;

        /**
         * Resolves the row views once, applies the shared typeface to the time and location texts,
         * and fills the two heading labels, which are the same for every item.
         */
        MyViewHolder(View view) {
            tripStatus = view.findViewById(R.id.tripStatus);
            msa_tv_pickup = view.findViewById(R.id.msa_tv_pickup);
            msa_tv_drop = view.findViewById(R.id.msa_tv_drop);
            tvTime = view.findViewById(R.id.timestamp);
            tvTime.setTypeface(typeface);
            tvPickUpLoc = view.findViewById(R.id.pickup_location);
            tvPickUpLoc.setTypeface(typeface);
            tvDropLoc = view.findViewById(R.id.drop_location);
            tvDropLoc.setTypeface(typeface);
            msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
            msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));

        }
    }

    /**
     * One listener is shared by all rows and takes the trip from the tapped view's tag, so the tag
     * set in getView is required for it to work.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final TripModel tripHistory = (TripModel) view.getTag();
            // Prevents stacked dialogs: while the previous trip dialog is showing, taps are
            // ignored.
            if (dialog != null && dialog.isShowing()) {
                return; // do nothing
            }
            dialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView adds content, which is
            // why it comes first.
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.trip_details);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Computes 90% of the screen, so 1080x1920 pixels gives 972x1728. The later setLayout
            // with MATCH_PARENT replaces these sizes, so the window fills the screen, centred.
            int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            int dialogHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.9);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);

            Window pwindow = dialog.getWindow();
            pwindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            pwindow.setGravity(Gravity.CENTER);

            // Fills the static labels first; the pickup and drop headings it sets are overwritten
            // further down when pickup or drop times convert to a value.
            setLocalizeStrings(dialog);

            BTextView pickup = dialog.findViewById(R.id.msa_tv_pickup);
            BTextView drop = dialog.findViewById(R.id.msa_tv_drop);


            BTextView pass_details = dialog.findViewById(R.id.passenger_details);

            SimpleDraweeView driver_profile = dialog.findViewById(R.id.driver_profile);
            TextView promo = dialog.findViewById(R.id.promo_amount);
            TextView rating = dialog.findViewById(R.id.user_average_rating);
            TextView username = dialog.findViewById(R.id.user_name);
            TextView car_name = dialog.findViewById(R.id.car_name);
            RatingBar rating_bar = dialog.findViewById(R.id.ratingBar1);
            TextView date = dialog.findViewById(R.id.detaildate);
            TextView trip_status = dialog.findViewById(R.id.tripStatus);
            Log.e("tripStatus", "" + tripHistory.tripStatus);

            // The passenger-details entry is visible only when customer details exist, so
            // showPassengerDetails is reached only with a non-null JSON string.
            if (tripHistory.trip.getTrip_customer_details() != null) {
                pass_details.setVisibility(View.VISIBLE);
                pass_details.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
            } else {
                pass_details.setVisibility(View.GONE);
            }

            pass_details.setOnClickListener(v -> showPassengerDetails(tripHistory));

            TextView pickup_loc = dialog.findViewById(R.id.detailpickup1);

            TextView drop_loc = dialog.findViewById(R.id.detaildrop1);
            TextView total_amount = dialog.findViewById(R.id.total_amount);
            TextView distance = dialog.findViewById(R.id.distance);
            ImageView imageView = dialog.findViewById(R.id.close);
            TextView tax = dialog.findViewById(R.id.tax_amount1);
            dialog.findViewById(R.id.layoutTax);
            trip_status.setText(Utils.getTextForStatus(tripHistory.trip.getTrip_status(), tripHistory.trip.getTrip_pay_status()));
            trip_status.setTextColor(com.solrebex.riderapp.utils.Utils.getTextColorForStatus(tripHistory.trip.getTrip_status(), activity));

            try {
                // Tax shows the formatted amount when it parses to more than zero. Zero, negative,
                // null or unparseable values, the last two caught below, all show a formatted 0.
                if (Float.parseFloat(tripHistory.trip.getTaxAmount()) > 0) {
                    tax.setText(controller.formatAmountWithCurrencyUnit(tripHistory.trip.getTaxAmount()));
                } else {
                    tax.setText(controller.formatAmountWithCurrencyUnit("0"));
                }
            } catch (Exception e) {
                tax.setText(controller.formatAmountWithCurrencyUnit("0"));
            }

            TextView tvWaitingTime = dialog.findViewById(R.id.tvWaitingTime);

            String waitDuration = tripHistory.trip.getWait_duration();
            // Wait charges fall back to "0" when the trip has no extra charges.
            String waitCharges = tripHistory.trip.getExtraCharges() != null ? tripHistory.trip.getExtraCharges().getWaitCharges() : "0";
            // A null or empty duration, or the text "null", shows zero minutes with a zero charge.
            // Otherwise the count picks the plural label above 1: "5" gives 5, the mins label, a
            // slash and the formatted charge, while "1" uses the min label.
            if (waitDuration == null || waitDuration.equals("") || waitDuration.equalsIgnoreCase("null")) {
                tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", 0, Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit("0")));
            } else {
                tvWaitingTime.setText(String.format(Locale.ENGLISH, "%d%s/%s", Integer.parseInt(waitDuration), Integer.parseInt(waitDuration) > 1 ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"), controller.formatAmountWithCurrencyUnit(waitCharges)));
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // User data is optional; when it is absent, the rating, name and photo views keep
            // their layout defaults.
            if (tripHistory.user != null) {
                float userRating = Float.parseFloat(tripHistory.user.getRating());
                // DecimalFormat "##.#" keeps at most one decimal, so 4.36 shows as 4.4 and 5.0
                // shows as 5.
                rating.setText(String.valueOf(new DecimalFormat("##.#").format(userRating)));
                rating_bar.setRating(Float.parseFloat(tripHistory.user.getRating()));
                username.setText(tripHistory.user.getuName());
                // The stored profile path is appended to IMAGE_BASE_URL to form the image address.
                driver_profile.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripHistory.user.getuProfileImagePath());
            }
            // The title joins the category name, the localized trip word and the trip id in the
            // pattern name (label #id).
            car_name.setText(String.format("%s (%s #%s)", tripHistory.trip.getCat_name(), Localizer.getLocalizerString("k_8_s11_trip"), tripHistory.trip.getTrip_id()));
            date.setText(Utils.convertServerDateToAppLocalDateOnly(tripHistory.trip.getTrip_date()));
            // The pay amount is parsed once and reused for the total and for the amount-paid row.
            final float tripCost = Float.parseFloat(tripHistory.trip.getTrip_pay_amount());

            distance.setText(controller.formatDistanceWithUnit(tripHistory.trip.getTrip_distance()));
            // A promo counts only when its code is non-null, not blank and not the text "null";
            // the code then precedes the formatted promo amount, otherwise the promo row shows a
            // formatted 0. The total is the pay amount in both cases.
            if (tripHistory.trip.getTrip_promo_code() != null && tripHistory.trip.getTrip_promo_code().trim().length() != 0 && !tripHistory.trip.getTrip_promo_code().equals("null")) {
                total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripCost)));
                promo.setText(String.format("%s %s", tripHistory.trip.getTrip_promo_code(), controller.formatAmountWithCurrencyUnit(tripHistory.trip.getTrip_promo_amt())));
            } else {
                total_amount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripCost)));
                promo.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(0)));
            }

            // Same pickup and drop selection as in getView, applied here to the dialog's detail
            // fields.
            if (!Utils.isNullOrEmpty(tripHistory.trip.getActual_from_loc())) {
                if (tripHistory.trip.getPickup_notes() != null){
                    pickup_loc.setText(String.format("%s\n\n%s %s", tripHistory.trip.getActual_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"),
                            tripHistory.trip.getPickup_notes()));
                }
                else {
                    pickup_loc.setText(tripHistory.trip.getActual_from_loc());
                }
            } else {
                if (tripHistory.trip.getPickup_notes() != null){
                    pickup_loc.setText(String.format("%s\n\n%s %s", tripHistory.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"),
                            tripHistory.trip.getPickup_notes()));
                }
                else {
                    pickup_loc.setText(tripHistory.trip.getTrip_from_loc());
                }
            }
            if (!Utils.isNullOrEmpty(tripHistory.trip.getActual_to_loc())) {
                drop_loc.setText(tripHistory.trip.getActual_to_loc());
            } else {
                drop_loc.setText(tripHistory.trip.getTrip_to_loc());
            }

            String trip_time = tripHistory.trip.getTrip_pickup_time();
            String pick_time = Utils.convertServerDateToAppLocalTime(trip_time);
            // The heading gets " @ " and the local pickup time only when the converted time is
            // non-null and does not equal the compared text, ignoring case; otherwise the plain
            // label stays.
            if (Utils.convertServerDateToAppLocalTime(tripHistory.trip.getTrip_pickup_time()) != null && !Utils.convertServerDateToAppLocalTime(tripHistory.trip.getTrip_pickup_time()).equalsIgnoreCase("nul"))
                pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc") + " @ " + pick_time);
            else
                pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));


            String trip_drop_time = tripHistory.trip.getTrip_drop_time();
            String trip_drop_time_date = Utils.convertServerDateToAppLocalTime(trip_drop_time);
            // The drop heading follows the same rule, using the drop time.
            if (Utils.convertServerDateToAppLocalTime(tripHistory.trip.getTrip_drop_time()) != null && !Utils.convertServerDateToAppLocalTime(tripHistory.trip.getTrip_drop_time()).equalsIgnoreCase("nul"))
                drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location") + " @ " + trip_drop_time_date);
            else
                drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));

            final TextView tvPayAmountLabel = dialog.findViewById(R.id.tvPayAmountLabel);
            final TextView tvPayAmount = dialog.findViewById(R.id.tvPayAmount);
            tvPayAmountLabel.setText(Localizer.getLocalizerString("k_1_s8_amount_paid"));
            tvPayAmount.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(tripCost)));
            final View payableLayout = dialog.findViewById(R.id.payableLayout);
            final View oldFareInfo = dialog.findViewById(R.id.oldFareInfo);
            // WebService.check("e1") decides which fare block is visible: the payable layout when
            // it returns true, the older fare info block otherwise.
            if (WebService.check("e1")) {
                oldFareInfo.setVisibility(View.GONE);
                payableLayout.setVisibility(View.VISIBLE);
            } else {
                payableLayout.setVisibility(View.GONE);
                oldFareInfo.setVisibility(View.VISIBLE);
            }
            ImageView ivFareDetails = dialog.findViewById(R.id.ivFareDetails);
            // The trip is stored on the icon's tag so the inner listener can read it from the
            // clicked view.
            ivFareDetails.setTag(tripHistory);

            ivFareDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TripModel tripHistory = (TripModel) view.getTag();
                    Intent intent = new Intent(activity, FareDetailsActivity.class);
                    // The fare screen reads the trip itself under this extra.
                    intent.putExtra("tripHistory", tripHistory.trip);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                }
            });
            dialog.show();
        }
    };

    /**
     * Sets the fixed localized headings of the trip_details layout; each id looked up here must
     * exist in that layout, or setText throws NullPointerException.
     */
    private void setLocalizeStrings(Dialog dialog) {
        BTextView pickup = dialog.findViewById(R.id.msa_tv_pickup);
        BTextView drop = dialog.findViewById(R.id.msa_tv_drop);

        BTextView waiting_label = dialog.findViewById(R.id.waiting_label);
        BTextView promo_label = dialog.findViewById(R.id.promo_label);
        BTextView cost_label = dialog.findViewById(R.id.cost_label);
        BTextView distance_label = dialog.findViewById(R.id.distance_label);
        BTextView tax_layout = dialog.findViewById(R.id.tax_layout);

        pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waiting_label.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promo_label.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        cost_label.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
        distance_label.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        tax_layout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
    }

    public void clear() {
        // Empties the shared list in place and redraws; hasMore keeps its last value until the
        // next addTrips.
        tripHistories.clear();
        notifyDataSetChanged();
    }

    public boolean getHasMore() {
        // if the last page held fewer than getDataLimit() trips then the server had no more
        return hasMore;
    }

    public void addTrips(ArrayList<TripModel> trips) {
        // Computed before appending. A full page of getDataLimit() trips, such as 10, sets hasMore
        // to true, and a page of 7 sets it to false. A final page of exactly 10 leaves it true
        // until a later page arrives with fewer.
        hasMore = trips.size() == getDataLimit();
        tripHistories.addAll(trips);
        notifyDataSetChanged();
    }

    /**
     * Page size of 10, what getHasMore compares the last page with.
     */
    public int getDataLimit() {
        return 10;
    }


}

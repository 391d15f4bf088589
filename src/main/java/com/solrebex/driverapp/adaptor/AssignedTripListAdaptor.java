/*
 * Binds each scheduled trip the driver has been given to a list row and turns taps on that row
 * into calls on RequestFragment.ClickListenerCallback. getView reuses a cached holder, fills in
 * the rider name and photo, the pickup and drop text, and the payment lines the driver's category
 * allows. It then picks between an arrive button and a countdown using printDifference against the
 * trip date. Accept and call read the trip from tripHistories by position at click time. Reject
 * and the two map icons read the TripModel stored as the view's tag. The callbacks also receive
 * the optional AsignedRequestFragment, which the shorter constructor leaves null.
 */
package com.solrebex.driverapp.adaptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.AsignedRequestFragment;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.RequestFragment;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.models.CategoryModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignedTripListAdaptor extends BaseAdapter {

    /**
     * Taken from the hosting activity's Application, which must be a Controller or the cast in the
     * constructors throws.
     */
    private final Controller controller;
    private final Typeface typeface;
    private final Activity activity;
    private final RequestFragment.ClickListenerCallback mCallback;
    private final AsignedRequestFragment requestFragment;
    /**
     * Decides whether the pay mode and fare lines are shown; when it is null both lines stay
     * hidden.
     */
    private CategoryModel driverCat;

    /**
     * Looks up every row child once when the row is inflated; the name and both address views get
     * the shared typeface here so getView does not need to set it.
     */
    private class MyViewHolder {
        final TextView callMe;
        final TextView tvName;
        final TextView msa_tv_drop;
        final TextView msa_tv_pickup;
        final TextView tvPickAddress;
        final TextView tvDropAddress;
        final TextView requestAcceptButton;
        final SimpleDraweeView thumbNail;
        ImageView pickupAddressMap;
        ImageView dropAddressView;
        final TextView dateTrip;
        ImageView request_reject;
        final TextView countDouwnTextView;
        TextView trip_pay_mode;
        TextView trip_pay_amount;
        final TextView passengerDetails;



        MyViewHolder(View view) {
            this.callMe = (TextView) view.findViewById(R.id.callMe);
            this.tvName = (TextView) view.findViewById(R.id.name);
            this.tvName.setTypeface(AssignedTripListAdaptor.this.typeface);
            this.msa_tv_drop = (TextView) view.findViewById(R.id.msa_tv_drop);
            this.msa_tv_pickup = (TextView) view.findViewById(R.id.msa_tv_pickup);
            this.tvPickAddress = (TextView) view.findViewById(R.id.pick_address);
            this.tvPickAddress.setTypeface(AssignedTripListAdaptor.this.typeface);
            this.tvDropAddress = (TextView) view.findViewById(R.id.drop_address);
            this.tvDropAddress.setTypeface(AssignedTripListAdaptor.this.typeface);
            this.requestAcceptButton = (TextView) view.findViewById(R.id.request_accept);
            this.thumbNail = (SimpleDraweeView) view.findViewById(R.id.icon);
            this.pickupAddressMap = (ImageView) view.findViewById(R.id.pickupAddressMap);
            this.dropAddressView = (ImageView) view.findViewById(R.id.dropAddressMap);
            this.dateTrip = (TextView) view.findViewById(R.id.date_trip);
            this.request_reject = (ImageView) view.findViewById(R.id.request_reject);
            this.countDouwnTextView = view.findViewById(R.id.countDownTime);
            this.trip_pay_mode = view.findViewById(R.id.trip_pay_mode);
            this.trip_pay_amount = view.findViewById(R.id.trip_pay_amount);
            this.passengerDetails = view.findViewById(R.id.passenger_details);
        }
    }

    /**
     * Holds the caller's list by reference and redraws, so clear() below empties that same list.
     */
    public void setTripHistories(ArrayList<TripModel> tripHistories) {
        this.tripHistories = tripHistories;
        notifyDataSetChanged();
    }

    private ArrayList<TripModel> tripHistories = new ArrayList<>();

    /**
     * Builds the adapter with no fragment, so accept and cancel callbacks receive a null fragment
     * argument.
     */
    public AssignedTripListAdaptor(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface, RequestFragment.ClickListenerCallback callBack, CategoryModel driverCat) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        this.activity = activity;
        controller = (Controller) this.activity.getApplication();
        mCallback = callBack;
        requestFragment = null;
        this.driverCat = driverCat;
    }

    public AssignedTripListAdaptor(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface,  RequestFragment.ClickListenerCallback callBack, CategoryModel driverCat, AsignedRequestFragment requestFragment) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        this.activity = activity;
        controller = (Controller) this.activity.getApplication();
        mCallback = callBack;
        this.requestFragment = requestFragment;
        this.driverCat = driverCat;
    }


    /**
     * Equals the number of loaded trips, the same value getCount returns.
     */
    public int getLastOffset() {
        return tripHistories.size();
    }

    /**
     * A fixed value of 10, independent of how many trips are loaded.
     */
    public int getLimit() {
        return 10;
    }

    public int getCount() {
        return tripHistories.size();
    }

    /**
     * Returns null rather than throwing for a position past the end, and getView skips binding in
     * that case.
     */
    public Object getItem(int position) {
        if (tripHistories.size() > position) {
            return tripHistories.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Splits a minute count into whole hours and a zero-padded minute part, e.g. 125 gives "2
     * hours 05 min remaining to begin" and 59 gives "0 hours 59 min remaining to begin".
     */
    public static String formatHoursAndMinutes(int totalMinutes) {
        String minutes = Integer.toString(totalMinutes % 60);
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        return (totalMinutes / 60) + " hours " + minutes + " min remaining to begin";
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_items_asigned, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        if (getItem(position) != null) {
            final TripModel tripModel = (TripModel) getItem(position);
            // The passenger details button appears only when the trip carries customer details,
            // which the dialog below parses as JSON.
            if (tripModel.trip.getTrip_customer_details() != null) {
                holder.passengerDetails.setVisibility(View.VISIBLE);
            } else {
                holder.passengerDetails.setVisibility(View.GONE);
            }
            holder.thumbNail.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
            holder.tvName.setText(tripModel.user.getuName());
            if (tripModel.trip.getPickup_notes() != null) {
                // When pickup notes exist they go under the pickup address after a blank line,
                // prefixed by the localized special-notes label.
                String message = String.format("%s\n\n%s %s", tripModel.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripModel.trip.getPickup_notes());
                holder.tvPickAddress.setText(message);
            } else {
                holder.tvPickAddress.setText(tripModel.trip.getTrip_from_loc());
            }
            holder.tvDropAddress.setText(tripModel.trip.getTrip_to_loc());

            // Pay mode is shown only if it is non-blank and the driver's category has show_paymode
            // set to "1".
            if (tripModel.trip.getTrip_pay_mode() != null && !tripModel.trip.getTrip_pay_mode().trim().isEmpty() && driverCat != null && driverCat.getShow_paymode().equalsIgnoreCase("1")) {
                holder.trip_pay_mode.setVisibility(View.VISIBLE);
                String trip_pay_mode = String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), tripModel.trip.getTrip_pay_mode());
                holder.trip_pay_mode.setText(trip_pay_mode);
            } else {
                holder.trip_pay_mode.setVisibility(View.GONE);
            }

            // The fare is hidden when it is blank, the text "null" or "0", or when the category's
            // show_fare is not "1".
            if (tripModel.trip.getTrip_pay_amount() != null && !tripModel.trip.getTrip_pay_amount().trim().isEmpty() &&
                    !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && driverCat != null && driverCat.getShow_fare().equalsIgnoreCase("1")) {
                holder.trip_pay_amount.setVisibility(View.VISIBLE);
                String trip_pay_amount = String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_pay_amount()));
                holder.trip_pay_amount.setText(trip_pay_amount);
            } else {
                holder.trip_pay_amount.setVisibility(View.GONE);
            }

            String pickupDate = "@" + Utils.convertServerDateToAppLocalDate(tripModel.trip.getTrip_date());
            holder.dateTrip.setText(pickupDate);

            // Whole minutes until the trip starts, floored at 0 for past trips; e.g. a trip 95
            // minutes away shows the countdown "1 hours 35 min remaining to begin", while one 20
            // minutes away, or already past, shows the arrive button instead.
            long minutes = printDifference(Utils.stringToDate(tripModel.trip.getTrip_date()));
            Log.e("returnes minutes", minutes + "");
            if (minutes <= 30) {
                Log.e("minutes less than", minutes + "");
                holder.requestAcceptButton.setText(Localizer.getLocalizerString("k_98_s4_arrive"));
                holder.requestAcceptButton.setVisibility(View.VISIBLE);
                holder.countDouwnTextView.setVisibility(View.GONE);
            } else {
                holder.requestAcceptButton.setVisibility(View.GONE);
                holder.countDouwnTextView.setVisibility(View.VISIBLE);
                holder.countDouwnTextView.setText(formatHoursAndMinutes((int) minutes));
            }

            // Fetches the trip from the list at click time, guarded by the bounds check, so a list
            // that shrank after binding does not cause an index error.
            holder.requestAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.stopNotificationSound();
                    if (position != -1 && position < tripHistories.size() && tripHistories.size() > 0) {
                        TripModel tripModel2 = tripHistories.get(position);
                        mCallback.onAcceptAssignedTrip(tripModel2, requestFragment);
                    }
                }
            });

            holder.request_reject.setVisibility(View.VISIBLE);
            // Each tag is reset on every bind so a recycled row acts on its current trip, not the
            // one it showed before.
            holder.request_reject.setTag(getItem(position));
            holder.request_reject.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof TripModel) {
                        TripModel trip = (TripModel) v.getTag();
                        // Delivery trips, and trips whose delivery flag is missing, cannot be
                        // cancelled from this row; the tap is ignored before any sound is stopped.
                        if (trip.trip.getIs_delivery()==null || trip.trip.getIs_delivery().equals("1")) {
                            // dont allow for delivery request
                            return;
                        }

                        controller.stopNotificationSound();
                        mCallback.onCancelAssignedTrip(trip, requestFragment);
                    }
                }
            });

            holder.pickupAddressMap.setTag(getItem(position));
            holder.pickupAddressMap.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof TripModel) {
                        TripModel trip = (TripModel) v.getTag();
                        // With no drop location the map shows only the pickup point; otherwise it
                        // gets both points. The trailing flag is true for the pickup icon here and
                        // false for the drop icon below.
                        if (trip.trip.getTrip_to_locNull() == null) {
                            // Float.parseFloat throws on a missing or non-numeric coordinate,
                            // which would end the click handler.
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"), trip.trip.getTrip_id(), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_pick_lng())), true);
                        } else {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"), trip.trip.getTrip_id(), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_pick_lng())), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_drop_lng())), true);
                        }
                    }
                }
            });

            holder.dropAddressView.setTag(getItem(position));
            holder.dropAddressView.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof TripModel) {
                        TripModel trip = (TripModel) v.getTag();
                        if (trip.trip.getTrip_to_locNull() == null) {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"), trip.trip.getTrip_id(), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_pick_lng())), true);
                        } else {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_13_s11_drop_off_details"), trip.trip.getTrip_id(), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_pick_lng())), new LatLng(Float.parseFloat(trip.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(trip.trip.getTrip_scheduled_drop_lng())), false);
                        }

                    }
                }
            });

            // Captures this row's tripModel when bound, unlike the tag-based handlers; the dialog
            // is built fresh on every tap.
            holder.passengerDetails.setOnClickListener(v -> {
                Dialog myDialog = new Dialog(activity);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setCancelable(true);
                myDialog.setContentView(R.layout.someone_else_dialog);
                TextView passengerTitle = myDialog.findViewById(R.id.passengerTitle);
                passengerTitle.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

                BTextView passengerName = myDialog.findViewById(R.id.passengerName);
                BTextView passengerMobile = myDialog.findViewById(R.id.passengerMobile);

                String tripCustomerDetails = tripModel.trip.getTrip_customer_details();

                JSONObject passengerDetails = null;
                // Only the p_name and p_phone keys are read. If the details are not valid JSON the
                // error is printed and the dialog still opens with empty fields.
                try {
                    passengerDetails = new JSONObject(tripCustomerDetails);
                    if (passengerDetails.has("p_name"))
                        passengerName.setText(passengerDetails.getString("p_name"));
                    if (passengerDetails.has("p_phone"))
                        passengerMobile.setText(passengerDetails.getString("p_phone"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                BTextView someoneTitle = myDialog.findViewById(R.id.passengerNameTv);
                someoneTitle.setText(Localizer.getLocalizerString("k_s3_passenger_name"));

                BTextView someoneMobTitle = myDialog.findViewById(R.id.passengerMobileTv);
                someoneMobTitle.setText(Localizer.getLocalizerString("k_s3_passenger_phone"));


                ImageView closeButton = myDialog.findViewById(R.id.close_button);
                closeButton.setOnClickListener(v1 -> myDialog.dismiss());

                ImageView call = myDialog.findViewById(R.id.ivCall);
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        // Dials whatever number the dialog shows; the resolveActivity check stops
                        // startActivity from failing on devices with no dialer.
                        dialIntent.setData(Uri.parse("tel:".concat(passengerMobile.getText().toString())));
                        if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(dialIntent);
                        }
                    }
                });

                myDialog.show();
            });

            holder.callMe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (position != -1 && position < tripHistories.size()) {
                        mCallback.onCallRider(tripHistories.get(position));
                    }
                }
            });
        }
        // Runs for every row, including positions with no item, so the static labels are always
        // localized.
        setLocalizeData(holder);
        return convertView;
    }

    private void setLocalizeData(MyViewHolder holder) {
        holder.msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        holder.msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        holder.callMe.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
        holder.passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
    }

    public void clear() {
        tripHistories.clear();
        AssignedTripListAdaptor.this.notifyDataSetChanged();
    }


    /**
     * Subtracts the current time from the request time in milliseconds and floors the result to
     * whole minutes, e.g. 89,999 ms gives 1; any result at or below zero returns 0.
     */
    public long printDifference(Date requestDate) {

        //milliseconds
        long different = requestDate.getTime() - new Date().getTime();

        if (different <= 0)
            return 0;
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedMinutes = different / minutesInMilli;
        return elapsedMinutes;
    }

    /**
     * Only stores the category; the pay lines change on the next bind, as no redraw is requested
     * here.
     */
    public void setDriverCat(CategoryModel driverCat) {
        this.driverCat = driverCat;
    }

}

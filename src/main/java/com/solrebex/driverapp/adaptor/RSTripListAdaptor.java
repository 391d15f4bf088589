/*
 * A RecyclerView adapter that shows a list of trips as rows built from the request_list_items
 * layout, using the TripModel list handed in by the caller. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its views once. For each position, onBindViewHolder fills the row with the
 * passenger, the pickup address and any notes, the pay mode, the fare, the trip status, the date
 * and the drop address. Taps are forwarded to RequestFragment.ClickListenerCallback. Whether the
 * pay mode and fare rows show depends on the driverCat flags, and setDriverCat can replace
 * driverCat at any time. clear() empties the caller's list in place and then redraws every row.
 */
package com.solrebex.driverapp.adaptor;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.RequestFragment;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.CategoryModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RSTripListAdaptor extends RecyclerView.Adapter<RSTripListAdaptor.MyViewHolder> {

    /**
     * Kept by reference, not copied, so getItemCount always reflects the caller's list as it is
     * now, and clear() empties that same list for the caller too.
     */
    private final ArrayList<TripModel> tripHistories;
    private final Typeface typeface;
    private final Controller controller;
    private final RequestFragment.ClickListenerCallback mCallback;
    private final Fragment requestFragment;
    /**
     * Not final so setDriverCat can swap it; while it is null both the pay mode row and the fare
     * row stay hidden.
     */
    private CategoryModel driverCat;

    public RSTripListAdaptor(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface, RequestFragment.ClickListenerCallback callBack, CategoryModel driverCat, Fragment fragment) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        // Casts the Application to Controller, so building this adapter from an activity whose
        // application is not a Controller throws ClassCastException; the controller is used here
        // only to format fares with their currency unit.
        this.controller = (Controller) activity.getApplication();
        this.mCallback = callBack;
        this.requestFragment = fragment;
        this.driverCat = driverCat;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.request_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // getItem returns null for an out-of-range position, and then only the static labels in
        // setLocalizeData are refreshed while the data views keep what an earlier bind left in
        // them.
        final TripModel tripModel = getItem(position);

        if (tripModel != null) {
            holder.thumbNail.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
            holder.tvName.setText(tripModel.user.getuName());

            String pickaddressvalue;
            // Notes go after a blank line: pickup "Main St" with notes "Gate 2" is shown as "Main
            // St", an empty line, then the localized notes title followed by "Gate 2".
            if (tripModel.trip.getPickup_notes() != null) {
                String specialNotesTitle = Localizer.getLocalizerString("k_1_s8_special_notes");
                pickaddressvalue = tripModel.trip.getTrip_from_loc() + "\n\n" + specialNotesTitle + " " + tripModel.trip.getPickup_notes();
                holder.tvPickAddress.setText(pickaddressvalue);
            } else {
                pickaddressvalue = tripModel.trip.getTrip_from_loc();
                holder.tvPickAddress.setText(pickaddressvalue);
            }

            // Shown only when the pay mode is not blank and the category's show_paymode is "1" in
            // any letter case; otherwise the row is set to GONE so a recycled row does not keep
            // text from another trip.
            if (tripModel.trip.getTrip_pay_mode() != null && !tripModel.trip.getTrip_pay_mode().trim().isEmpty() && driverCat != null && driverCat.getShow_paymode().equalsIgnoreCase("1")) {
                holder.trip_pay_mode.setVisibility(View.VISIBLE);
                holder.trip_pay_mode.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), tripModel.trip.getTrip_pay_mode()));
            } else {
                holder.trip_pay_mode.setVisibility(View.GONE);
            }

            // Null, blank, the literal "null" and "0" all hide the fare after trimming, so " 0 "
            // is hidden, but "0.00" does not equal "0" and is shown as a formatted estimate.
            if (tripModel.trip.getTrip_pay_amount() != null && !tripModel.trip.getTrip_pay_amount().trim().isEmpty() && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && driverCat != null && driverCat.getShow_fare().equalsIgnoreCase("1")) {
                holder.trip_pay_amount.setVisibility(View.VISIBLE);
                holder.trip_pay_amount.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_pay_amount())));
            } else {
                holder.trip_pay_amount.setVisibility(View.GONE);
            }

            // The button caption comes from the trip status through Utils.getTextOfStatus, not
            // from a fixed label.
            holder.requestAcceptButton.setText(Utils.getTextOfStatus(tripModel.trip.getTrip_status()));

            holder.dateTrip.setText("@" + Utils.convertServerDateToAppLocalDate(tripModel.trip.getTrip_date()));

            holder.tvDropAddress.setText(tripModel.trip.getTrip_to_loc());
            holder.request_layout.setTag(tripModel);

            holder.destinationLayoutT.setVisibility(View.VISIBLE);

            holder.requestAcceptButton.setVisibility(View.VISIBLE);
            // The tap does something only when Utils.isOngoingTrip accepts the status; position is
            // the value captured at bind time, checked against the list's current size at tap
            // time.
            holder.requestAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1 && position < tripHistories.size()) {
                        if (Utils.isOngoingTrip(tripModel.trip.getTrip_status())) {
                            mCallback.onCurrentTripChange(tripModel);
                        }
                    }
                }
            });

            // The model is stored as the view's tag and read back in the listener, which falls
            // through silently if the tag is not a TripModel.
            holder.pickupAddressMap.setTag(tripModel);
            holder.pickupAddressMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (object instanceof TripModel) {
                        TripModel model = (TripModel) object;
                        // Without a drop location (getTrip_to_locNull is null) the callback gets
                        // only the pickup point, otherwise both points; coordinates are strings
                        // parsed with Float.parseFloat, which throws NumberFormatException on a
                        // non-numeric value.
                        if (model.trip.getTrip_to_locNull() == null) {

                            mCallback.viewOnMap(
                                    Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    model.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(model.trip.getTrip_scheduled_pick_lng())),
                                    true
                            );
                        } else {
                            mCallback.viewOnMap(
                                    Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    model.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(model.trip.getTrip_scheduled_pick_lng())),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(model.trip.getTrip_scheduled_drop_lng())),
                                    true
                            );
                        }
                    }
                }
            });

            holder.dropAddressView.setTag(tripModel);
            holder.dropAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (object instanceof TripModel) {
                        TripModel model = (TripModel) object;
                        // When there is no drop this matches the pickup icon exactly; when there
                        // is a drop, the title becomes drop-off details and the last flag is false
                        // instead of true.
                        if (model.trip.getTrip_to_locNull() == null) {
                            mCallback.viewOnMap(
                                    Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    model.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(model.trip.getTrip_scheduled_pick_lng())),
                                    true
                            );
                        } else {
                            mCallback.viewOnMap(
                                    Localizer.getLocalizerString("k_13_s11_drop_off_details"),
                                    model.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(model.trip.getTrip_scheduled_pick_lng())),
                                    new LatLng(Float.parseFloat(model.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(model.trip.getTrip_scheduled_drop_lng())),
                                    false
                            );
                        }
                    }
                }
            });
        }

        // Runs even when getItem returned null, so the labels are set on every bind.
        setLocalizeData(holder);
    }

    // Returns null when the position is outside the list.
    private TripModel getItem(int position) {
        // -1 is RecyclerView.NO_POSITION. With 3 trips, positions 0 to 2 return an item and
        // position 3 returns null; with an empty list every position returns null.
        if (position != -1 && tripHistories.size() > 0 && position <= tripHistories.size() - 1) {
            return tripHistories.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return tripHistories.size();
    }

    /**
     * Views are looked up once per holder, and the shared typeface is applied here rather than on
     * each bind because it is fixed for the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView isDeliveryView;

        TextView tvPickAddress, trip_pay_mode, trip_pay_amount;
        ImageView request_reject;
        TextView tvDropAddress, dateTrip;
        SimpleDraweeView thumbNail;
        TextView requestAcceptButton;
        RelativeLayout request_layout;
        ImageView pickupAddressMap, dropAddressView;
        LinearLayout destinationLayoutT;
        final TextView msa_tv_pickup;
        final TextView msa_tv_drop;
        final TextView callMe;

        MyViewHolder(View view) {
            super(view);
            callMe = view.findViewById(R.id.callMe);
            tvName = view.findViewById(R.id.name);
            isDeliveryView = view.findViewById(R.id.isDelivery);
            tvName.setTypeface(typeface);
            msa_tv_drop = view.findViewById(R.id.msa_tv_drop);
            msa_tv_pickup = view.findViewById(R.id.msa_tv_pickup);

            dateTrip = view.findViewById(R.id.date_trip);
            tvPickAddress = view.findViewById(R.id.pick_address);
            tvPickAddress.setTypeface(typeface);
            tvDropAddress = view.findViewById(R.id.drop_address);
            tvDropAddress.setTypeface(typeface);
            requestAcceptButton = view.findViewById(R.id.request_accept);
            request_layout = view.findViewById(R.id.req_layou);
            destinationLayoutT = view.findViewById(R.id.destinationLayoutT);

            thumbNail = view.findViewById(R.id.icon);
            pickupAddressMap = view.findViewById(R.id.pickupAddressMap);
            dropAddressView = view.findViewById(R.id.dropAddressMap);
            trip_pay_mode = view.findViewById(R.id.trip_pay_mode);
            trip_pay_amount = view.findViewById(R.id.trip_pay_amount);
            request_reject = view.findViewById(R.id.request_reject);

            // Hidden when the holder is created; the bind code only ever sets its text, so it
            // stays hidden.
            callMe.setVisibility(View.GONE);
        }
    }

    /**
     * The labels are read from Localizer on every bind rather than once when the holder is
     * created.
     */
    private void setLocalizeData(MyViewHolder holder) {
        holder.msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        holder.msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        holder.callMe.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
    }

    /**
     * Clears the caller's own list, then redraws every row because the whole data set changed.
     */
    public void clear() {
        this.tripHistories.clear();
        notifyDataSetChanged();
    }


    /**
     * Calls no notify method, so the new flags reach only the rows bound after this call.
     */
    public void setDriverCat(CategoryModel driverCat) {
        this.driverCat = driverCat;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids move along with items whenever rows are inserted or
        // removed.
        return i;
    }
}

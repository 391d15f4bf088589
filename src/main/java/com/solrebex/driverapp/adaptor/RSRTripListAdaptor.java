/*
 * Backs a ListView of incoming trip requests for the driver, filling the request_list_items row
 * with the rider's name and photo, pickup and drop addresses, trip date, and optionally pay mode
 * and estimated fare. A trip whose is-delivery flag is present and not "1" shows the destination
 * block and accept button. Any other trip hides both, shows the delivery marker and opens trip
 * details when the row is tapped. Accept, reject, detail and map actions all go to the
 * RequestFragment.ClickListenerCallback given to the constructor, and the controller stops the
 * notification sound before accept or reject. driverCat decides whether pay mode and fare appear,
 * and setDriverCat swaps it for rows bound afterwards.
 */
package com.solrebex.driverapp.adaptor;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

public class RSRTripListAdaptor extends BaseAdapter {
    /**
     * This is the caller's own list, so clear() also empties it for the caller.
     */
    private final ArrayList<TripModel> tripHistories;
    private final Typeface typeface;
    private final Controller controller;
    private final RequestFragment.ClickListenerCallback mCallback;
    private final Fragment requestFragment;
    /**
     * When null, both pay mode and fare stay hidden on every row.
     */
    private CategoryModel driverCat;

    public RSRTripListAdaptor(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface, RequestFragment.ClickListenerCallback callback, CategoryModel driverCat, Fragment fragment) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        // The activity's Application must be a Controller, or this cast throws ClassCastException.
        this.controller = (Controller) activity.getApplication();
        this.mCallback = callback;
        this.requestFragment = fragment;
        this.driverCat = driverCat;
    }

    @Override
    public int getCount()
    {
        return tripHistories.size();
    }

    @Override
    public Object getItem(int i) {
        return tripHistories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MyViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_items, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Binds only for positions from 0 to size - 1. With 3 trips, position 3 skips binding, the
        // recycled row keeps its old content, and only the localized labels below are refreshed.
        if (position != -1 && tripHistories.size() > 0 && position <= tripHistories.size() - 1)
        {
            final TripModel tripModel = (TripModel) getItem(position);
            // The image path is appended directly to the base URL, so the server is expected to
            // return a relative path.
            holder.thumbNail.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
            holder.tvName.setText(tripModel.user.getuName());
            if (tripModel.trip.getPickup_notes() != null)
            {
                // When notes exist, the text reads: the pickup location, a blank line, the
                // localized special-notes label, then the notes.
                holder.tvPickAddress.setText(String.format("%s\n\n%s %s", tripModel.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripModel.trip.getPickup_notes()));
            }
            else{
                holder.tvPickAddress.setText(tripModel.trip.getTrip_from_loc());
            }

            // Pay mode shows only when it is non-blank and driverCat is set with show_paymode
            // equal to "1"; otherwise the view is collapsed with GONE.
            if ((tripModel.trip.getTrip_pay_mode() != null && !tripModel.trip.getTrip_pay_mode().trim().isEmpty()) && (driverCat != null && driverCat.getShow_paymode().equalsIgnoreCase("1")))
            {
                holder.trip_pay_mode.setVisibility(View.VISIBLE);
                holder.trip_pay_mode.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), tripModel.trip.getTrip_pay_mode()));
            }
            else {
                holder.trip_pay_mode.setVisibility(View.GONE);
            }

            // Fare shows only when the trimmed amount is non-empty, is not the literal text "null"
            // or "0", and driverCat has show_fare equal to "1". For example, " 0 " trims to "0"
            // and is hidden.
            if ((tripModel.trip.getTrip_pay_amount() != null && !tripModel.trip.getTrip_pay_amount().trim().isEmpty()) && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && (driverCat != null && driverCat.getShow_fare().equalsIgnoreCase("1")))
            {
                holder.trip_pay_amount.setVisibility(View.VISIBLE);
                holder.trip_pay_amount.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_pay_amount())));
            }
            else {
                holder.trip_pay_amount.setVisibility(View.GONE);
            }

            holder.requestAcceptButton.setText(Localizer.getLocalizerString("k_1_s9_accept"));
            holder.dateTrip.setText("@" + Utils.convertServerDateToAppLocalDate(tripModel.trip.getTrip_date()));
            holder.tvDropAddress.setText(tripModel.trip.getTrip_to_loc());
            // The tag lets the row click handler get back the model bound to this view.
            holder.request_layout.setTag(tripModel);
            // A null flag falls into the else branch, so such a trip is shown like a delivery trip
            // with no accept button.
            if (tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1"))
            {
                holder.destinationLayoutT.setVisibility(View.VISIBLE);
                holder.requestAcceptButton.setVisibility(View.VISIBLE);
                holder.isDeliveryView.setVisibility(View.GONE);

            }
            else
            {
                holder.destinationLayoutT.setVisibility(View.GONE);
                holder.requestAcceptButton.setVisibility(View.GONE);
                holder.isDeliveryView.setVisibility(View.VISIBLE);
            }
            holder.request_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only trips whose flag equals "1" open details; tapping any other row does
                    // nothing.
                    if (tripModel.trip.getIs_delivery() != null && tripModel.trip.getIs_delivery().equals("1")) {
                        TripModel tripModel = (TripModel) view.getTag();
                        mCallback.onTripDetail(tripModel);
                    }
                }
            });
            holder.requestAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked against the current list size at tap time, because
                    // the list may have been cleared or shrunk since this row was bound. The trip
                    // is then fetched fresh from the list.
                    if (position != -1 && position < tripHistories.size()) {

                        // Accept works only for trips whose flag is present and not "1", matching
                        // the rows where the accept button is visible.
                        if (tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1")) {
                            controller.stopNotificationSound();
                            mCallback.onAcceptRSTrip(tripHistories.get(position));

                        }
                    }

                }
            });

            // Reject has the same position and delivery checks as accept, and also passes the
            // fragment to the callback.
            holder.request_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1 && position < tripHistories.size())
                    {
                        if (tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1")) {
                            controller.stopNotificationSound();
                            mCallback.onRejectTrip(tripHistories.get(position), requestFragment);

                        }
                    }

                }
            });

            holder.pickupAddressMap.setTag(tripModel);
            holder.pickupAddressMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates are parsed with Float.parseFloat, so a missing or non-numeric
                    // latitude or longitude throws. With no drop location only the pickup point is
                    // sent; otherwise both points are sent.
                    if (v.getTag() instanceof TripModel) {
                        TripModel tripHistoryDetails_ = (TripModel) v.getTag();
                        if (tripHistoryDetails_.trip.getTrip_to_locNull() == null) {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    tripHistoryDetails_.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lng())), true);

                        } else {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    tripHistoryDetails_.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lng())),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_drop_lng())), true);
                        }
                    }
                }
            });
            holder.dropAddressView.setTag(tripModel);
            holder.dropAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof TripModel) {
                        TripModel tripHistoryDetails_ = (TripModel) v.getTag();
                        // With no drop location, the drop button falls back to the single pickup
                        // view and pickup title. Otherwise it sends both points with the drop-off
                        // title and false as the last argument, where the pickup button sends
                        // true.
                        if (tripHistoryDetails_.trip.getTrip_to_locNull() == null) {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_r72_s3_pikup_details"),
                                    tripHistoryDetails_.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lng())), true);

                        } else {
                            mCallback.viewOnMap(Localizer.getLocalizerString("k_13_s11_drop_off_details"),
                                    tripHistoryDetails_.trip.getTrip_id(),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_pick_lng())),
                                    new LatLng(Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_drop_lat()), Float.parseFloat(tripHistoryDetails_.trip.getTrip_scheduled_drop_lng())), false);
                        }
                    }
                }
            });

        }
        // Runs on every call, including when the range guard skipped binding, so the static labels
        // always follow the current locale strings.
        setLocalizeData(holder);
        return convertView;
    }

    /**
     * Holds the row's views so a recycled row needs no further lookups. The typeface is applied to
     * the name and both addresses only once, when the row is inflated.
     */
    private class MyViewHolder {
        TextView tvName;
        final TextView msa_tv_drop;
        final TextView msa_tv_pickup;
        final TextView callMe;
        TextView dateTrip;
        TextView tvPickAddress;
        TextView requestAcceptButton;
        RelativeLayout request_layout;
        LinearLayout destinationLayoutT;
        TextView tvDropAddress;
        SimpleDraweeView thumbNail;
        ImageView pickupAddressMap, dropAddressView;
        TextView trip_pay_mode, trip_pay_amount;
        ImageView request_reject;

        TextView isDeliveryView;

        MyViewHolder(View mView) {
            callMe = mView.findViewById(R.id.callMe);
            tvName = mView.findViewById(R.id.name);
            isDeliveryView = mView.findViewById(R.id.isDelivery);
            tvName.setTypeface(typeface);
            msa_tv_drop = mView.findViewById(R.id.msa_tv_drop);
            msa_tv_pickup = mView.findViewById(R.id.msa_tv_pickup);
            dateTrip = mView.findViewById(R.id.date_trip);
            tvPickAddress = mView.findViewById(R.id.pick_address);
            tvPickAddress.setTypeface(typeface);
            tvDropAddress = mView.findViewById(R.id.drop_address);
            tvDropAddress.setTypeface(typeface);
            requestAcceptButton = mView.findViewById(R.id.request_accept);
            request_layout = mView.findViewById(R.id.req_layou);
            destinationLayoutT = mView.findViewById(R.id.destinationLayoutT);
            thumbNail = mView.findViewById(R.id.icon);
            pickupAddressMap = (ImageView) mView.findViewById(R.id.pickupAddressMap);
            dropAddressView = (ImageView) mView.findViewById(R.id.dropAddressMap);
            trip_pay_mode = mView.findViewById(R.id.trip_pay_mode);
            trip_pay_amount = mView.findViewById(R.id.trip_pay_amount);
            request_reject = mView.findViewById(R.id.request_reject);
            // The call button is hidden as soon as the row is created, and nothing in this adapter
            // shows it again.
            callMe.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shared list in place and redraws the list so it shows no rows.
     */
    public void clear() {
        tripHistories.clear();
        notifyDataSetChanged();
    }

    private void setLocalizeData(MyViewHolder holder) {
        holder.msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        holder.msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        holder.callMe.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
    }

    /**
     * No redraw is triggered here, so rows already on screen keep their pay-mode and fare
     * visibility until they are bound again.
     */
    public void setDriverCat(CategoryModel driverCat) {
        this.driverCat = driverCat;
    }
}

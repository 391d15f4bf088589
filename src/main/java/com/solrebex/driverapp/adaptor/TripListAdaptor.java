/*
 * Binds a list of trip records to the rows of an Android list, keeping each row's child views in a
 * holder that is stored as the row's tag so recycled rows skip the lookups. getView fills the
 * passenger name and avatar, the addresses, the date, the pay mode and the estimated fare for one
 * trip. The pay mode and fare lines are shown only when the driver category allows them. It also
 * attaches click handlers that pass the trip to the RequestFragment callback, choosing the handler
 * by the trip's delivery flag. A passenger-details button opens a dialog built from a JSON string
 * on the trip, with a button that opens the dialer. Replacing or clearing the list calls
 * notifyDataSetChanged so the host view asks again for the count and the rows.
 */
package com.solrebex.driverapp.adaptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TripListAdaptor extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list is stored by reference, so clear() empties that same list object and any
     * later changes the caller makes show up on the next getView.
     */
    private ArrayList<TripModel> tripHistories;
    private final RequestFragment.ClickListenerCallback mCallback;
    /**
     * This cast needs the Activity's Application to be a Controller; otherwise the constructor
     * throws ClassCastException.
     */
    private final Controller controller;
    private final Fragment requestFragment;
    /**
     * This may be null, in which case both the pay mode line and the fare line stay hidden.
     * setDriverCat replaces it without a refresh, so the new value shows only when rows are next
     * bound.
     */
    private CategoryModel driverCat;
    /**
     * The typeface is applied once per inflated row, in MyViewHolder, to the name, pickup and drop
     * text views.
     */
    private final Typeface typeface;

    public TripListAdaptor(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface
            , RequestFragment.ClickListenerCallback mCallback, CategoryModel driverCat, Fragment requestFragment) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        this.activity = activity;
        this.controller = (Controller) activity.getApplication();
        this.mCallback = mCallback;
        this.requestFragment = requestFragment;
        this.driverCat = driverCat;
    }

    @Override
    public int getCount() {
        return tripHistories.size();
    }

    @Override
    public Object getItem(int position) {
        return tripHistories.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a trip when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyViewHolder myViewHolder;
        // A fresh row is inflated only when there is no view to reuse. A recycled row gets its
        // holder back from the tag instead of calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.request_list_items, viewGroup, false);
            myViewHolder = new MyViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        // For an out-of-range position the row is returned with only its static labels set. Any
        // trip data left from the row's last use stays on screen.
        if (i == -1 || tripHistories.size() <= 0 || i > tripHistories.size() - 1) {
            setLocalizeData(myViewHolder);
            return view;
        }

        final TripModel tripModel = (TripModel) getItem(i);

        // The passenger details button is visible only when the customer-details string is
        // non-null. Its dialog parses that same string later.
        if (tripModel.trip.getTrip_customer_details() != null) {
            myViewHolder.passengerDetails.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.passengerDetails.setVisibility(View.GONE);
        }

        // Name and image are set only when a user is attached; otherwise they are cleared.
        if (tripModel.user != null) {
            myViewHolder.thumbNail.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
            myViewHolder.tvName.setText(tripModel.user.getuName());
        } else {
            myViewHolder.thumbNail.setImageURI((Uri) null);
            myViewHolder.tvName.setText("");
        }

        // Pickup notes follow the address after a blank line. For example, with from "A" and notes
        // "Gate 3" the text becomes "A", a blank line, then the notes label followed by "Gate 3".
        if (tripModel.trip.getPickup_notes() != null) {
            myViewHolder.tvPickAddress.setText(String.format("%s\n\n%s %s", tripModel.trip.getTrip_from_loc(), Localizer.getLocalizerString("k_1_s8_special_notes"), tripModel.trip.getPickup_notes()));
        } else {
            myViewHolder.tvPickAddress.setText(tripModel.trip.getTrip_from_loc());
        }

        if (tripModel.trip.getTrip_pay_mode() != null && !tripModel.trip.getTrip_pay_mode().trim().isEmpty() && driverCat != null && driverCat.getShow_paymode().equalsIgnoreCase("1")) {
            myViewHolder.trip_pay_mode.setVisibility(View.VISIBLE);
            myViewHolder.trip_pay_mode.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), tripModel.trip.getTrip_pay_mode()));
        } else {
            myViewHolder.trip_pay_mode.setVisibility(View.GONE);
        }

        // The fare is hidden for null, blank, the literal text "null" (any case) or exactly "0",
        // after trimming. A value such as "0.00" does not equal "0", so it is still shown and
        // formatted with the currency unit.
        if (tripModel.trip.getTrip_pay_amount() != null && !tripModel.trip.getTrip_pay_amount().trim().isEmpty() && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && driverCat != null && driverCat.getShow_fare().equalsIgnoreCase("1")) {
            myViewHolder.trip_pay_amount.setVisibility(View.VISIBLE);
            myViewHolder.trip_pay_amount.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_pay_amount())));
        } else {
            myViewHolder.trip_pay_amount.setVisibility(View.GONE);
        }

        // The accept button is relabelled as a details button. Its click handler below opens the
        // trip details.
        myViewHolder.requestAcceptButton.setText(Localizer.getLocalizerString("k_1_s9_details"));

        Utils.setPayStatus(myViewHolder.tvPayStatus, tripModel.trip);

        // The server date is converted to the app's local form and shown with an "@" prefix.
        myViewHolder.dateTrip.setText("@" + Utils.convertServerDateToAppLocalDate(tripModel.trip.getTrip_date()));
        myViewHolder.tvDropAddress.setText(tripModel.trip.getTrip_to_loc());

        myViewHolder.request_layout.setTag(tripModel);

        // Because a new listener replaces the old one on every bind, a recycled row's dialog
        // always shows the trip bound last, which this lambda captures.
        myViewHolder.passengerDetails.setOnClickListener(v -> {
            final Dialog mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(true);
            mDialog.setContentView(R.layout.someone_else_dialog);
            final TextView passengerTitle = (TextView) mDialog.findViewById(R.id.passengerTitle);
            passengerTitle.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
            final com.solrebex.merged.common.custom.BTextView name = (com.solrebex.merged.common.custom.BTextView) mDialog.findViewById(R.id.passengerName);
            final com.solrebex.merged.common.custom.BTextView mobileNumber = (com.solrebex.merged.common.custom.BTextView) mDialog.findViewById(R.id.passengerMobile);

            String trip_customer_details = tripModel.trip.getTrip_customer_details();

            try {
                // If the JSON is malformed, the stack trace is printed and the name and phone
                // fields keep their layout text. The dialog still opens.
                JSONObject jsonObject = new JSONObject(trip_customer_details);
                if (jsonObject.has("p_name")) {
                    name.setText(jsonObject.getString("p_name"));
                }
                if (jsonObject.has("p_phone")) {
                    mobileNumber.setText(jsonObject.getString("p_phone"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((com.solrebex.merged.common.custom.BTextView) mDialog.findViewById(R.id.passengerNameTv)).setText(Localizer.getLocalizerString("k_s3_passenger_name"));
            ((com.solrebex.merged.common.custom.BTextView) mDialog.findViewById(R.id.passengerMobileTv)).setText(Localizer.getLocalizerString("k_s3_passenger_phone"));
            ((ImageView) mDialog.findViewById(R.id.close_button)).setOnClickListener(v1 -> {
                mDialog.dismiss();
            });
            ((ImageView) mDialog.findViewById(R.id.ivCall)).setOnClickListener(callView -> {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the number in a dialer and does not place the call.
                // The resolveActivity check skips startActivity when no app handles the intent, so
                // no ActivityNotFoundException is raised.
                callIntent.setData(Uri.parse("tel:" + mobileNumber.getText().toString()));
                if (callIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(callIntent);
                }
            });
            mDialog.show();
        });

        myViewHolder.request_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the whole row reacts only for delivery trips, whose flag is "1".
                // Non-delivery trips are handled by the buttons below.
                if (tripModel.trip.getIs_delivery() != null && tripModel.trip.getIs_delivery().equals("1")) {
                    TripModel tag = (TripModel) view.getTag();
                    mCallback.onTripDetail(tripModel);
                }
            }
        });

        myViewHolder.requestAcceptButton.setOnClickListener(v -> {
            // The bounds are checked again at click time because the list may have been cleared or
            // replaced after this row was bound. The notification sound is stopped before the
            // details open.
            if (i != -1 && i < tripHistories.size() && tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1")) {
                controller.stopNotificationSound();
                mCallback.openTripDetails(tripModel, requestFragment);
            }
        });

        myViewHolder.request_reject.setOnClickListener(rejectView -> {
            if (i != -1 && i < tripHistories.size() && tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1")) {
                controller.stopNotificationSound();
                // This passes the element currently at position i, which can differ from the
                // captured tripModel if setTripHistories swapped in a new list.
                mCallback.onRejectTrip(tripHistories.get(i), requestFragment);
            }
        });

        myViewHolder.pickupAddressMap.setTag(tripModel);
        myViewHolder.pickupAddressMap.setOnClickListener(v -> {
            // The tag set just above is a TripModel, so this check passes whenever the map icon is
            // tapped after a bind.
            if (v.getTag() instanceof TripModel) {
                mCallback.openTripDetails(tripModel, requestFragment);
            }
        });

        myViewHolder.dropAddressView.setTag(tripModel);
        myViewHolder.dropAddressView.setOnClickListener(v -> {
            if (v.getTag() instanceof TripModel) {
                mCallback.openTripDetails(tripModel, requestFragment);
            }
        });

        // The drop address block and its separator line are shown or hidden together, depending on
        // Utils.isDropAvailable.
        if (Utils.isDropAvailable(tripModel)) {
            myViewHolder.line.setVisibility(View.VISIBLE);
            myViewHolder.destinationLayoutT.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.line.setVisibility(View.GONE);
            myViewHolder.destinationLayoutT.setVisibility(View.GONE);
        }
        // The static labels are reapplied on every bind, so they pick up the Localizer's current
        // strings whenever rows are redrawn.
        setLocalizeData(myViewHolder);
        return view;
    }

    private void setLocalizeData(MyViewHolder myViewHolder) {
        myViewHolder.msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        myViewHolder.msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        myViewHolder.callMe.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
        myViewHolder.passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
    }

    /**
     * This empties the list shared with the caller, then asks the view to redraw with a count of
     * zero.
     */
    public void clear() {
        tripHistories.clear();
        notifyDataSetChanged();
    }

    public CategoryModel getDriverCat() {
        return driverCat;
    }

    /**
     * No notifyDataSetChanged here, so visible rows keep the old fare and pay-mode visibility
     * until they are bound again.
     */
    public void setDriverCat(CategoryModel driverCat) {
        this.driverCat = driverCat;
    }

    /**
     * The new list is stored by reference, replacing the old one. Click handlers that are already
     * attached then check their positions against this new list.
     */
    public void setTripHistories(ArrayList<TripModel> tripHistories) {
        this.tripHistories = tripHistories;
        notifyDataSetChanged();
    }

    private class MyViewHolder {
        TextView tvName;
        TextView dateTrip;
        TextView tvPickAddress;
        TextView tvDropAddress;
        TextView requestAcceptButton;
        TextView tvPayStatus;
        RelativeLayout request_layout;
        SimpleDraweeView thumbNail;
        ImageView pickupAddressMap;
        LinearLayout destinationLayoutT;
        ImageView dropAddressView;
        View line;
        TextView trip_pay_mode;
        TextView trip_pay_amount;
        ImageView request_reject;
        final TextView callMe;
        TextView isDeliveryView;
        final TextView msa_tv_pickup;
        final TextView msa_tv_drop;
        TextView passengerDetails;

        /**
         * The views are looked up once per inflated row. The reject button, the call-me label and
         * the delivery label are hidden here, and getView never makes them visible again.
         */
        MyViewHolder(View view) {
            callMe = (TextView) view.findViewById(R.id.callMe);
            tvName = (TextView) view.findViewById(R.id.name);
            isDeliveryView = (TextView) view.findViewById(R.id.isDelivery);
            tvName.setTypeface(typeface);
            msa_tv_drop = (TextView) view.findViewById(R.id.msa_tv_drop);
            msa_tv_pickup = (TextView) view.findViewById(R.id.msa_tv_pickup);
            dateTrip = (TextView) view.findViewById(R.id.date_trip);
            tvPickAddress = (TextView) view.findViewById(R.id.pick_address);
            tvPickAddress.setTypeface(typeface);
            tvDropAddress = (TextView) view.findViewById(R.id.drop_address);
            tvDropAddress.setTypeface(typeface);
            requestAcceptButton = (TextView) view.findViewById(R.id.request_accept);
            tvPayStatus = (TextView) view.findViewById(R.id.tvPayStatus);
            request_layout = (RelativeLayout) view.findViewById(R.id.req_layou);
            destinationLayoutT = (LinearLayout) view.findViewById(R.id.destinationLayoutT);
            line = (View) view.findViewById(R.id.line);
            thumbNail = (SimpleDraweeView) view.findViewById(R.id.icon);
            pickupAddressMap = (ImageView) view.findViewById(R.id.pickupAddressMap);
            dropAddressView = (ImageView) view.findViewById(R.id.dropAddressMap);
            trip_pay_mode = (TextView) view.findViewById(R.id.trip_pay_mode);
            trip_pay_amount = (TextView) view.findViewById(R.id.trip_pay_amount);
            request_reject = (ImageView) view.findViewById(R.id.request_reject);
            passengerDetails = (TextView) view.findViewById(R.id.passenger_details);

            request_reject.setVisibility(View.GONE);
            callMe.setVisibility(View.GONE);
            isDeliveryView.setVisibility(View.GONE);
        }
    }
}

/*
 * A RecyclerView adapter for the list of scheduled trips, built on the generated
 * RequestListItemsBinding for the request_list_items layout. Each MyViewHolder sets its fixed
 * localized labels once, when it is created. bind(pos) then fills the row with the trip and wires
 * up its taps, and the taps go either to RequestFragment.ClickListenerCallback or to a
 * passenger-details dialog read from JSON. Taps depend on the trip's is_delivery flag: tapping the
 * row acts only for deliveries ("1"), while accept and reject act only for other trips.
 * setTripHistories replaces the list and redraws everything.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.RequestFragment;
import com.solrebex.driverapp.databinding.RequestListItemsBinding;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.models.CategoryModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RideLaterTripListAdapter extends RecyclerView.Adapter<RideLaterTripListAdapter.MyViewHolder> {
    /**
     * Not final because setTripHistories swaps in a new list; the list is kept by reference, so
     * getItemCount tracks changes the caller makes to it.
     */
    private ArrayList<TripModel> tripHistories;
    private final Typeface typeface;
    private final Controller controller;
    /**
     * Needed after construction to build the passenger dialog and to start the dial intent.
     */
    private Activity activity;
    private final RequestFragment.ClickListenerCallback mCallback;
    private CategoryModel driverCat;

    public RideLaterTripListAdapter(Activity activity, ArrayList<TripModel> tripHistories, Typeface typeface, RequestFragment.ClickListenerCallback callBack, CategoryModel driverCat) {
        this.tripHistories = tripHistories;
        this.typeface = typeface;
        this.activity = activity;
        this.controller = (Controller) activity.getApplication();
        this.mCallback = callBack;
        this.driverCat = driverCat;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row root itself.
        RequestListItemsBinding binding = RequestListItemsBinding.inflate(inflater, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RideLaterTripListAdapter.MyViewHolder holder, int position) {
        // All binding lives in the holder so that its click lambdas can reach binding and pos
        // directly.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return tripHistories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        TextView heading;
        TextView createdTime;
        private final RequestListItemsBinding binding;

        /**
         * These labels are set only here, once per holder, and are not set again when the holder
         * is rebound to another trip.
         */
        public MyViewHolder(@NonNull RequestListItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.msaTvPickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
            binding.msaTvDrop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
            binding.callMe.setText(Localizer.getLocalizerString("s_2_s10_call_me"));
            binding.passengerDetails.setText(Localizer.getLocalizerString("k_s3_passenger_details"));
        }

        public void bind(int pos) {
            // -1 is RecyclerView.NO_POSITION; for any position outside the list nothing is bound,
            // so the row keeps its previous content.
            if (pos != -1 && tripHistories.size() > 0 && pos <= tripHistories.size() - 1) {
                TripModel tripModel = tripHistories.get(pos);

                // The passenger-details button shows whenever the customer details string is not
                // null, even when it is empty.
                if (tripModel.trip.getTrip_customer_details() != null) {
                    binding.passengerDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.passengerDetails.setVisibility(View.GONE);
                }
                // Without a user, the avatar and name are cleared.
                if (tripModel.user != null) {
                    binding.icon.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripModel.user.getuProfileImagePath());
                    binding.name.setText(tripModel.user.getuName());
                    binding.name.setTypeface(typeface);
                } else {
                    // The Uri cast chooses the Uri overload of setImageURI, because a bare null
                    // would be ambiguous between the String and Uri versions.
                    binding.icon.setImageURI((Uri) null);
                    binding.name.setText("");
                }

                String pickaddressvalue = "";
                // The typeface is set only in the branch with notes; pickup text without notes
                // keeps whatever typeface the view already has.
                if (tripModel.trip.getPickup_notes() != null) {
                    binding.pickAddress.setTypeface(typeface);
                    String specialNotesTitle = Localizer.getLocalizerString("k_1_s8_special_notes");
                    pickaddressvalue = tripModel.trip.getTrip_from_loc() + "\n\n" + specialNotesTitle + " " + tripModel.trip.getPickup_notes();
                    binding.pickAddress.setText(pickaddressvalue);
                } else {
                    pickaddressvalue = tripModel.trip.getTrip_from_loc();
                    binding.pickAddress.setText(pickaddressvalue);
                }

                // Same gate as the fare row: a blank pay mode, a null driverCat or a show_paymode
                // other than "1" sets the row to GONE.
                if (tripModel.trip.getTrip_pay_mode() != null && !tripModel.trip.getTrip_pay_mode().trim().isEmpty() && driverCat != null && driverCat.getShow_paymode().equalsIgnoreCase("1")) {
                    binding.tripPayMode.setVisibility(View.VISIBLE);
                    binding.tripPayMode.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_pay_via"), tripModel.trip.getTrip_pay_mode()));
                } else {
                    binding.tripPayMode.setVisibility(View.GONE);
                }
                // A stored literal "null" or "0" counts as no fare, but "0.00" still shows as an
                // estimate.
                if (tripModel.trip.getTrip_pay_amount() != null && !tripModel.trip.getTrip_pay_amount().trim().isEmpty() && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("null") && !tripModel.trip.getTrip_pay_amount().trim().equalsIgnoreCase("0") && driverCat != null && driverCat.getShow_fare().equalsIgnoreCase("1")) {
                    binding.tripPayAmount.setVisibility(View.VISIBLE);
                    binding.tripPayAmount.setText(String.format("%s %s", Localizer.getLocalizerString("k_1_s8_est"), controller.formatAmountWithCurrencyUnit(tripModel.trip.getTrip_pay_amount())));
                } else {
                    binding.tripPayAmount.setVisibility(View.GONE);
                }

                // The button always says "details" here, unlike the list that labels it by trip
                // status.
                binding.requestAccept.setText(Localizer.getLocalizerString("k_1_s9_details"));

                Utils.setPayStatus(binding.tvPayStatus, tripModel.trip);
                binding.dateTrip.setText("@" + Utils.convertServerDateToAppLocalDate(tripModel.trip.getTrip_date()));
                binding.dropAddress.setText(tripModel.trip.getTrip_to_loc());
                binding.dropAddress.setTypeface(typeface);
                binding.reqLayou.setTag(tripModel);

                // A new dialog is built on every tap and its content is read from this trip's
                // customer details.
                binding.passengerDetails.setOnClickListener(view -> {
                    Dialog someOneElseDialog = new Dialog(activity);
                    someOneElseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    someOneElseDialog.setCancelable(true);
                    someOneElseDialog.setContentView(R.layout.someone_else_dialog);

                    TextView title = someOneElseDialog.findViewById(R.id.passengerTitle);
                    title.setText(Localizer.getLocalizerString("k_s3_passenger_details"));

                    BTextView pName = someOneElseDialog.findViewById(R.id.passengerName);
                    BTextView pMobile = someOneElseDialog.findViewById(R.id.passengerMobile);
                    String customerDetails = tripModel.trip.getTrip_customer_details();

                    // The details are parsed as a JSON object whose p_name and p_phone are each
                    // optional; malformed JSON is caught and logged, and the fields it failed on
                    // keep their layout defaults.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(customerDetails);
                        if (json.has("p_name")) {
                            pName.setText(json.getString("p_name"));
                        }
                        if (json.has("p_phone")) {
                            pMobile.setText(json.getString("p_phone"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BTextView pNameTv = someOneElseDialog.findViewById(R.id.passengerNameTv);
                    pNameTv.setText(Localizer.getLocalizerString("k_s3_passenger_name"));
                    BTextView pMobileTv = someOneElseDialog.findViewById(R.id.passengerMobileTv);
                    pMobileTv.setText(Localizer.getLocalizerString("k_s3_passenger_phone"));

                    ImageView close_button = someOneElseDialog.findViewById(R.id.close_button);
                    close_button.setOnClickListener(view1 -> someOneElseDialog.dismiss());

                    ImageView ivCall = someOneElseDialog.findViewById(R.id.ivCall);
                    // Dials whatever number the dialog is showing right now; ACTION_DIAL opens the
                    // dialer without placing a call, and the resolveActivity check skips
                    // startActivity when no app handles it, which would otherwise throw
                    // ActivityNotFoundException.
                    ivCall.setOnClickListener(view12 -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + pMobile.getText().toString()));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    });

                    someOneElseDialog.show();
                });

                // Acts only for deliveries (is_delivery equal to "1"); a null flag or any other
                // value leaves the tap with no effect.
                binding.reqLayou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tripModel.trip.getIs_delivery() != null && tripModel.trip.getIs_delivery().equals("1")) {
                            TripModel model = (TripModel) v.getTag();
                            mCallback.onTripDetail(tripModel);
                        }
                    }
                });

                binding.requestAccept.setOnClickListener(v -> {
                    // The opposite gate: only trips whose flag is non-null and not "1" open
                    // details, and the notification sound is stopped first.
                    if (pos != -1 && pos < tripHistories.size() && (tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1"))) {
                        controller.stopNotificationSound();
                        mCallback.openTripDetails(tripModel, null);
                    }
                });

                binding.requestReject.setOnClickListener(v -> {
                    // The rejected trip is looked up again by position in the list as it is now,
                    // rather than taken from the tripModel captured at bind time.
                    if (pos != -1 && pos < tripHistories.size() && (tripModel.trip.getIs_delivery() != null && !tripModel.trip.getIs_delivery().equals("1"))) {
                        controller.stopNotificationSound();
                        mCallback.onRejectTrip(tripHistories.get(pos), null);
                    }
                });

                binding.pickupAddressMap.setTag(tripModel);
                // Both map icons open the trip details, not a map view.
                binding.pickupAddressMap.setOnClickListener(v -> {
                    Object object = v.getTag();
                    if (object instanceof TripModel) {
                        mCallback.openTripDetails(tripModel, null);
                    }
                });

                binding.dropAddressMap.setTag(tripModel);
                binding.dropAddressMap.setOnClickListener(v -> {
                    Object object = v.getTag();
                    if (object instanceof TripModel) {
                        mCallback.openTripDetails(tripModel, null);
                    }
                });

                // Utils.isDropAvailable decides whether the divider and the whole destination
                // block are shown.
                if (Utils.isDropAvailable(tripModel)) {
                    binding.line.setVisibility(View.VISIBLE);
                    binding.destinationLayoutT.setVisibility(View.VISIBLE);
                } else {
                    binding.line.setVisibility(View.GONE);
                    binding.destinationLayoutT.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTripHistories(ArrayList<TripModel> tripHistories) {
        // Stores the new list itself, not a copy, and redraws every row because nothing says which
        // items changed.
        this.tripHistories = tripHistories;
        notifyDataSetChanged();
    }
}

package com.solrebex.riderapp.bidModule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.TrackDriverActivity;
import com.solrebex.riderapp.bidModule.OffersActivity;
import com.solrebex.riderapp.bidModule.model.TripOffer;
import com.solrebex.riderapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows are matched by getTripRequestId, compared case-insensitively, in setOffers, addOffer and
 * removeOffer.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    private final Activity activity;
    private final Trip tripHistory;
    private final OffersListener listener;
    private List<TripOffer> offerList = new ArrayList<>();
    private final boolean stopCountDownForOffer;

    public OffersAdapter(Activity activity, Trip tripHistory, List<TripOffer> offerList, OffersListener listener, boolean stopCountDownForOffer) {
        this.activity = activity;
        this.tripHistory = tripHistory;
        // The caller's list is stored as given. addOffer and removeOffer change it in place until
        // setOffers replaces it.
        this.offerList = offerList;
        this.listener = listener;
        this.stopCountDownForOffer = stopCountDownForOffer;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_offer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Skips NO_POSITION (-1) and indexes past the end of a list that has since shrunk.
        if (i == -1 || i >= offerList.size())
            return;
        TripOffer tripOffer = offerList.get(i);
        viewHolder.bind(tripOffer, viewHolder, i, listener, tripHistory, activity, this, this.stopCountDownForOffer);
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    /**
     * Copies the edit-mode and new-indicator state from the current row with the same id onto the
     * incoming offer. The incoming object is always the one returned, changed only when a match
     * exists.
     */
    private TripOffer getOfferFromCurrentList(TripOffer offer){
        for (TripOffer o : offerList){
            if (o.getTripRequestId().equalsIgnoreCase(offer.getTripRequestId())){
                offer.setInEditMode(o.isInEditMode());
                offer.setShowNewIndicator(o.isShowNewIndicator());
                return offer;
            }
        }
        return offer;
    }

    public List<TripOffer> getOffers() {
        return offerList;
    }

    /**
     * Incoming offers take on the UI state of matching rows, so a refresh does not clear edit mode
     * or "new" marks. An empty list is stored as is.
     */
    public void setOffers(List<TripOffer> offerList) {
        if(offerList.size() > 0){
            List<TripOffer> mergedOfferList = new ArrayList<>();
            for(TripOffer offer : offerList){
                mergedOfferList.add(getOfferFromCurrentList(offer));
            }
            this.offerList = mergedOfferList;
        }else{
            this.offerList = offerList;
        }
        notifyDataSetChanged();
    }

    /**
     * A null offer is ignored. A known id replaces the row at the same index; otherwise the offer
     * is appended. Either way it is marked new.
     */
    public void addOffer(TripOffer offer) {
        if (offer == null)
            return;
        for (int i = 0; i < offerList.size(); i++) {
            if (offerList.get(i).getTripRequestId().equalsIgnoreCase(offer.getTripRequestId())) {
                offer.setShowNewIndicator(true);
                offerList.remove(i);
                offerList.add(i, offer);
                notifyItemChanged(i);
                return;
            }
        }
        offer.setShowNewIndicator(true);
        offerList.add(offer);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first matching row and does nothing if no row matches.
     */
    public void removeOffer(String tripRequestId) {
        for (int i = 0; i < offerList.size(); i++) {
            if (offerList.get(i).getTripRequestId().equalsIgnoreCase(tripRequestId)) {
                offerList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    private void setEditableFalseForAll() {
        for (int i = 0; i < offerList.size(); i++) {
            TripOffer tripOffer = offerList.get(i);
            if (tripOffer.isInEditMode()) {
                tripOffer.setInEditMode(false);
                notifyItemChanged(i);
            }
        }
    }

    public interface OffersListener {
        void onAcceptClicked(TripOffer tripOffer);

        void onDeclineClicked(TripOffer tripOffer);

        void onSubmitNewOffer(TripOffer tripOffer);

        void onShowCustomizeOfferPopup(TripOffer tripOffer);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView rootLayout;
        ImageView ivRating;
        TextView tvRating;
        ConstraintLayout layoutRating;
        TextView tvNumTrips;
        SimpleDraweeView ivProfile;
        ImageView ivNew;
        TextView tvName;
        TextView tvCarModel;
        TextView tvItemOfferTrackDriver;
        TextView tvCustomizeOffer;
        TextView tvDriverOffer;
        TextView tvUserOfferLabel;
        TextView tvDriverOfferLabel;
        TextView tvDistance;
        ImageView declineOffer;
        TextView acceptOffer;
        ProgressBar pbRespondeTimed;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (CardView) itemView.findViewById(R.id.revi);
            ivRating = (ImageView) itemView.findViewById(R.id.ivRating);
            tvRating = (TextView) itemView.findViewById(R.id.tvRating);
            layoutRating = (ConstraintLayout) itemView.findViewById(R.id.layoutRating);
            tvNumTrips = (TextView) itemView.findViewById(R.id.tvNumTrips);
            ivProfile = (SimpleDraweeView) itemView.findViewById(R.id.ivProfile);
            ivNew = (ImageView) itemView.findViewById(R.id.ivNew);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCarModel = (TextView) itemView.findViewById(R.id.tvCarModel);
            tvItemOfferTrackDriver = (TextView) itemView.findViewById(R.id.tvItemOfferTrackDriver);
            tvCustomizeOffer = (TextView) itemView.findViewById(R.id.tvCustomizeOffer);
            tvDriverOffer = (TextView) itemView.findViewById(R.id.tvDriverOffer);
            tvUserOfferLabel = (TextView) itemView.findViewById(R.id.tvUserOfferLabel);
            tvDriverOfferLabel = (TextView) itemView.findViewById(R.id.tvDriverOfferLabel);
            tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
            declineOffer = (ImageView) itemView.findViewById(R.id.declineOffer);
            acceptOffer = (TextView) itemView.findViewById(R.id.acceptOffer);
            pbRespondeTimed = itemView.findViewById(R.id.pbRespondeTimed);
            // getTimeToRespond is drawn against this resource maximum.
            pbRespondeTimed.setMax(itemView.getResources().getInteger(R.integer.max_offer_time));

            tvDriverOfferLabel.setText(Localizer.getLocalizerString("k_1_s9_drvr_ofr"));
            tvUserOfferLabel.setText(Localizer.getLocalizerString("k_1_s9_ur_ofr"));
            acceptOffer.setText(Localizer.getLocalizerString("k_1_s9_accept"));
            tvItemOfferTrackDriver.setText(Localizer.getLocalizerString("k_1_s9_lct_drvr"));
        }

        public void bind(TripOffer tripOffer, ViewHolder viewHolder, int i, OffersListener listener, Trip tripHistory, Activity activity, OffersAdapter offersAdapter, boolean stopCountDownForOffer) {

            // Track-driver is shown only for normal trips whose ride-later flag is "0".
            tvItemOfferTrackDriver.setVisibility(tripHistory.isNormalTrip() && tripHistory.getIs_ride_later().equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
            pbRespondeTimed.setVisibility(stopCountDownForOffer? View.GONE : View.VISIBLE);
            ivNew.setVisibility(!tripOffer.isShowNewIndicator() ? View.GONE : View.VISIBLE);

            // Image priority is car image, then profile image. Otherwise the image is cleared so a
            // recycled row does not keep the previous driver's picture.
            if (!Utils.isNullOrEmpty(tripOffer.getDriver().getdCarImagePath())) {
                ivProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripOffer.getDriver().getdCarImagePath());
            } else if (!Utils.isNullOrEmpty(tripOffer.getDriver().getdProfileImagePath())) {
                ivProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + tripOffer.getDriver().getdProfileImagePath());
            } else {
                ivProfile.setImageURI((Uri) null);
            }

            pbRespondeTimed.setProgress(tripOffer.getTimeToRespond(), true);

            setDriverDetails(tripOffer.getDriver());

            String currentAmount = Controller.getInstance().formatAmountWithCurrencyUnit(tripOffer.getOfferAmt(), tripHistory.getCity_id());
            tvDriverOffer.setText(currentAmount);
            // The driver offer is formatted with the trip's city id, but the user offer is
            // formatted without it.
            tvUserOfferLabel.setText(String.format("%s (%s)",
                    Localizer.getLocalizerString("k_1_s9_ur_ofr"),
                    Controller.getInstance().formatAmountWithCurrencyUnit(tripOffer.getOfferAmtUser())));

            acceptOffer.setText(String.format("%s %s (%s)",
                    Localizer.getLocalizerString("k_1_s9_accept"),
                    Localizer.getLocalizerString("k_1_s9_with"),
                    currentAmount));

            // Action type 1 means accept and 2 means decline, and OfferClickListener dispatches on
            // these values.
            acceptOffer.setOnClickListener(new OfferClickListener(tripOffer, viewHolder, 1, listener));
            declineOffer.setOnClickListener(new OfferClickListener(tripOffer, viewHolder, 2, listener));

            tvItemOfferTrackDriver.setOnClickListener(view -> {
                Intent intent = new Intent(activity, TrackDriverActivity.class);
                intent.putExtra("latitude", String.valueOf(tripOffer.getDriver().getD_lat()));
                intent.putExtra("longitude", String.valueOf(tripOffer.getDriver().getD_lng()));
                intent.putExtra("driver_id", String.valueOf(tripOffer.getDriver().getDriver_id()));
                intent.putExtra("api_key", String.valueOf(tripOffer.getDriver().getApi_key()));
                intent.putExtra("bearing", String.valueOf(tripOffer.getDriver().getdDegree()));
                intent.putExtra("type", Localizer.getLocalizerString("k_1_s9_lct_drvr"));
                activity.startActivity(intent);
            });
            tvCustomizeOffer.setText(Localizer.getLocalizerString("k_1_s9_cstmz_ofr"));
            tvCustomizeOffer.setOnClickListener(view -> listener.onShowCustomizeOfferPopup(tripOffer));

            // Any parse or format error only logs. tvDistance is then left empty.
            tvDistance.setText("");
            try {
                float distance = Utils.distance(
                        Float.parseFloat(tripHistory.getTrip_scheduled_pick_lat()),
                        Float.parseFloat(tripHistory.getTrip_scheduled_pick_lng()),
                        Float.parseFloat(tripOffer.getDriver().getdLat()),
                        Float.parseFloat(tripOffer.getDriver().getdLng())
                );
                // Travel time assumes 15 distance units per hour. For example, 5 units gives 5 /
                // 15 × 60 = 20 minutes, rounded after passing through formatValue.
                long mins = (Math.round(Float.parseFloat(Controller.getInstance().formatValue((distance / 15) * 60))));
                // Never shows less than 1 minute, so the singular key is chosen only when the
                // value is exactly 1.
                mins = mins < 1 ? 1 : mins;
                tvDistance.setText(String.format(
                        Locale.ENGLISH,
                        "%s (%d %s)",
                        Controller.getInstance().formatDistanceWithUnit(distance + ""),
                        mins,
                        Localizer.getLocalizerString(mins > 1 ? "k_17_s4_mins" : "k_17_s4_min")
                ));
            } catch (Exception e) {
                Log.e(OffersActivity.TAG, "bind: " + e.getMessage(), e);
            }

        }

        private void setDriverDetails(DriverModel driverModel) {
            if (driverModel != null) {
                tvName.setText(String.format("%s", driverModel.getdName()));
                tvNumTrips.setText(String.format("%s %s", driverModel.getNumTrip(), Localizer.getLocalizerString("k_8_s11_trips")));

                // The rating is shown rounded to a whole number, so "4.6" displays as "5".
                float rating = Float.parseFloat(driverModel.getdRating());
                tvRating.setText("");
                tvRating.setText(String.format(Locale.ENGLISH, "%d", Math.round(rating)));
                tvRating.setVisibility(View.VISIBLE);
                ivRating.setVisibility(View.VISIBLE);
                layoutRating.setVisibility(View.VISIBLE);
                setCarDetails(driverModel);
            }
        }

        private void setCarDetails(DriverModel driverModel) {
            String carMake = driverModel.getCarMake();
            String carDetails = String.format("%s %s %s", driverModel.getCarName(), driverModel.getCarModel(), carMake);
            SpannableString str = new SpannableString(carDetails);

            // lastIndexOf is used because the make is always last in the string, even if the same
            // text also appears in the name or model. For example, "Honda City Honda" bolds 11 to
            // 16.
            int start = carDetails.lastIndexOf(carMake);
            int end = start + carMake.length();
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCarModel.setText(str);
        }

        private static class OfferClickListener implements View.OnClickListener {

            private final TripOffer tripOffer;
            private final ViewHolder holder;
            private final int actionType;
            private final OffersListener offersListener;

            public OfferClickListener(TripOffer tripOffer, ViewHolder holder, int actionType, OffersListener offersListener) {
                this.tripOffer = tripOffer;
                this.holder = holder;
                this.actionType = actionType;
                this.offersListener = offersListener;
            }

            @Override
            public void onClick(View v) {
                // Any action type other than 1 or 2 does nothing.
                if (actionType == 1) {
                    // accept
                    offersListener.onAcceptClicked(tripOffer);
                } else if (actionType == 2) {
                    // decline
                    offersListener.onDeclineClicked(tripOffer);
                }
            }
        }
    }
}

package com.solrebex.driverapp.bidModule;

import android.app.Activity;
import android.net.Uri;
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
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Backs the driver's offer list. Every add or remove is mirrored to Controller.setDriverOffers,
 * but clear() is not.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder>
{
    private List<TripOffer> offerList = new ArrayList<>();
    private final Activity activity;
    private final OffersListener listener;

    public OffersAdapter(Activity activity, List<TripOffer> offerList, OffersListener listener)
    {
        this.activity = activity;
        // Keeps the caller's list by reference, so the adapter's add and remove calls change that
        // same list object.
        this.offerList = offerList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_offer_driver, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        // Guards against stale positions. A failure while binding one offer is logged and skipped
        // instead of crashing the whole list.
        if (position != RecyclerView.NO_POSITION && position < offerList.size())
        {
            try
            {
                holder.bind(offerList.get(position), holder, position, listener, activity, this);
            }
            catch (Exception e)
            {
                Log.e("OffersAdapter", "onBindViewHolder: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return offerList.size();
    }

    /**
     * Carries the UI flags (edit mode, new indicator) from the stored offer with the same trip
     * request id (case-insensitive) onto the incoming one. Only the first match is used. The
     * incoming object is returned, or unchanged if nothing matches.
     */
    private TripOffer getOfferFromCurrentList(TripOffer tripOffer)
    {
        for (TripOffer offer : offerList)
        {
            if (offer.getTripRequestId().equalsIgnoreCase(tripOffer.getTripRequestId()))
            {
                tripOffer.setInEditMode(offer.isInEditMode());
                tripOffer.setShowNewIndicator(offer.isShowNewIndicator());
                break;
            }
        }

        return tripOffer;
    }

    public List<TripOffer> getOffers()
    {
        return offerList;
    }

    /**
     * A non-empty input is copied into a new list with UI flags preserved. An empty input is kept
     * by reference, so later addOffer calls insert into the caller's list.
     */
    public void setOffers(List<TripOffer> offers)
    {
        if (offers.size() > 0)
        {
            List<TripOffer> temp = new ArrayList<>();

            for (TripOffer tripOffer : offers)
            {
                temp.add(getOfferFromCurrentList(tripOffer));
            }

            this.offerList = temp;
        }
        else
        {
            this.offerList = offers;
        }
        notifyDataSetChanged();
        // The controller receives the adapter's live list, not a copy.
        Controller.getInstance().setDriverOffers(getOffers());
    }

    /**
     * An offer with a known trip request id replaces the old one at the same index. A new id is
     * prepended at index 0. Either way the new indicator is turned on. A null offer changes
     * nothing, but the controller is still synced.
     */
    public void addOffer(TripOffer tripOffer)
    {
        if (tripOffer != null)
        {
            boolean offerAlreadyAvailable = false;
            for (int i = 0; i < offerList.size(); i++)
            {
                TripOffer offer = offerList.get(i);
                if (offer.getTripRequestId().equalsIgnoreCase(tripOffer.getTripRequestId()))
                {
                    offerAlreadyAvailable = true;
                    // The stored TripModel is carried over and overwrites whatever the incoming
                    // offer holds.
                    tripOffer.setTrip(offer.getTrip());
                    tripOffer.setShowNewIndicator(true);
                    offerList.remove(i);
                    offerList.add(i, tripOffer);
                    notifyItemChanged(i);
                    break;
                }
            }

            if (!offerAlreadyAvailable)
            {
                tripOffer.setShowNewIndicator(true);
                // Inserting at 0 shifts every row, so the whole list is refreshed.
                offerList.add(0, tripOffer);
                notifyDataSetChanged();
            }
        }

        Controller.getInstance().setDriverOffers(getOffers());
    }

    public void clear()
    {
        offerList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only rows whose edit flag actually changes are rebound.
     */
    private void setEditableFalseForAll()
    {
        for (int i = 0; i < offerList.size(); i++)
        {
            TripOffer offer = offerList.get(i);
            if (offer.isInEditMode())
            {
                offer.setInEditMode(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes only the first offer whose trip request id matches, ignoring case. If nothing
     * matches, the list is unchanged but the controller is still synced.
     */
    public void removeOffer(String id)
    {
        for (int i = 0; i < offerList.size(); i++)
        {
            TripOffer offer = offerList.get(i);
            if (offer.getTripRequestId().equalsIgnoreCase(id))
            {
                offerList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

        Controller.getInstance().setDriverOffers(getOffers());
    }

    /**
     * Same as removeOffer, but matches on trip id instead of trip request id.
     */
    public void removeOfferWithTripId(String tripId)
    {
        for (int i = 0; i < offerList.size(); i++)
        {
            TripOffer offer = offerList.get(i);
            if (offer.getTrip_id().equalsIgnoreCase(tripId))
            {
                offerList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

        Controller.getInstance().setDriverOffers(getOffers());
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        CardView rootLayout;
        ImageView ivRating, ivNew, declineOffer;
        TextView tvRating, tvName, tvScheduleRide, tvDriverOffer, tvUserOfferLabel, tvDriverOfferLabel, tvDistance,
                acceptOffer, tvCustomizeOffer, tvMC, tvDot;
        SimpleDraweeView ivProfile;
        ProgressBar pbRespondeTimed;
        ConstraintLayout layoutRating;

        public ViewHolder(View itemView)
        {
            super(itemView);

            rootLayout = (CardView) itemView.findViewById(R.id.revi);
            ivRating = itemView.findViewById(R.id.ivRating);
            tvRating = itemView.findViewById(R.id.tvRating);
            layoutRating = itemView.findViewById(R.id.layoutRating);
            ivNew = itemView.findViewById(R.id.ivNew);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
            tvCustomizeOffer = itemView.findViewById(R.id.tvCustomizeOffer);
            tvScheduleRide = itemView.findViewById(R.id.tvScheduleRide);
            tvDriverOffer = itemView.findViewById(R.id.tvDriverOffer);
            tvUserOfferLabel = itemView.findViewById(R.id.tvUserOfferLabel);
            tvDriverOfferLabel = itemView.findViewById(R.id.tvDriverOfferLabel);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            declineOffer = itemView.findViewById(R.id.declineOffer);
            acceptOffer = itemView.findViewById(R.id.acceptOffer);
            pbRespondeTimed = itemView.findViewById(R.id.pbRespondeTimed);
            // The bar's maximum comes from the max_offer_time resource. Progress itself is not set
            // here.
            pbRespondeTimed.setMax(itemView.getResources().getInteger(R.integer.max_offer_time));
            View tvItemOfferTrackDriver = itemView.findViewById(R.id.tvItemOfferTrackDriver);
            // This list always hides the track-driver action.
            tvItemOfferTrackDriver.setVisibility(View.GONE);

            acceptOffer.setText(Localizer.getLocalizerString("k_1_s9_accept"));
            tvDriverOfferLabel.setText(Localizer.getLocalizerString("k_1_s9_usr_ofr"));
            tvUserOfferLabel.setText(Localizer.getLocalizerString("k_1_s9_ur_ofr"));
        }

        /**
         * Returns before touching any view when trip data is missing, so a recycled holder keeps
         * whatever a previous binding set.
         */
        public void bind(final TripOffer offer, final ViewHolder holder, final int position,
                         final OffersListener listener, final Activity activity, final OffersAdapter adapter)
        {
            if (offer == null || offer.getTrip() == null || offer.getTrip().trip == null)
            {
                return;
            }

            ivNew.setVisibility(offer.isShowNewIndicator() ? View.VISIBLE : View.GONE);

            // Set User
            setUserProfile(offer);

            String tempAmount = Controller.getInstance().formatAmountWithCurrencyUnit(offer.getOfferAmtUser());

            tvDriverOffer.setText(tempAmount);
            String tempUserOffer = Controller.getInstance().formatAmountWithCurrencyUnit(offer.getOfferAmt());
            String tempUserOfferLabel = String.format("%s (%s)", Localizer.getLocalizerString("k_1_s9_ur_ofr"), tempUserOffer);
            tvUserOfferLabel.setText(tempUserOfferLabel);

            tvScheduleRide.setText(Localizer.getLocalizerString("k_r41_s3_scheduled_ride"));

            // The scheduled-ride tag shows only when is_ride_later equals "1".
            tvScheduleRide.setVisibility(offer.getTrip().trip.getIs_ride_later().equalsIgnoreCase("1") ?
                    View.VISIBLE :
                    View.GONE);

            // Accept offer
            String acceptOfferLabel = String.format("%s %s (%s)",
                    Localizer.getLocalizerString("k_1_s9_accept"),
                    Localizer.getLocalizerString("k_1_s9_with"),
                    tempAmount
            );
            // The accept button repeats the same amount shown in tvDriverOffer.
            acceptOffer.setText(acceptOfferLabel);

            // Accept and decline offer
            acceptOffer.setOnClickListener(new OfferClickListener(offer, holder, 1, listener));
            declineOffer.setOnClickListener(new OfferClickListener(offer, holder, 2, listener));

            // Calculate distance
            tvDistance.setText("");
            try
            {
                // Distance is shown only when the driver has both coordinates. A parse failure is
                // logged and leaves tvDistance empty.
                if (offer.getDriver().getD_lat() != null && offer.getDriver().getD_lng() != null)
                {
                    double pickupLat = Double.parseDouble(offer.getTrip().trip.getTrip_scheduled_pick_lat());
                    double pickupLng = Double.parseDouble(offer.getTrip().trip.getTrip_scheduled_pick_lng());
                    double driverLat = Double.parseDouble(offer.getDriver().getD_lat());
                    double driverLng = Double.parseDouble(offer.getDriver().getD_lng());

                    float km = Utils.distance(pickupLat, pickupLng, driverLat, driverLng);

                    // The ETA assumes 15 km/h. For example, 3 km gives 0.2 h, which is 12 min.
                    float timeInHours = km / 15f;
                    float timeInMinutes = timeInHours * 60.0f;
                    timeInMinutes = Float.parseFloat(Controller.getInstance().formatValue(timeInMinutes));

                    // At least 1 minute is shown. For example, 0.1 km gives 0.4 min, which rounds
                    // to 0 and is raised to 1. The singular label is used only when the value is
                    // exactly 1.
                    long roundedMinutes = Math.round(timeInMinutes);
                    if (roundedMinutes < 1)
                    {
                        roundedMinutes = 1;
                    }

                    String t;
                    if (roundedMinutes > 1)
                    {
                        t = Localizer.getLocalizerString("k_17_s4_mins");
                    }
                    else
                    {
                        t = Localizer.getLocalizerString("k_17_s4_min");
                    }

                    String kmText = Controller.getInstance().formatDistanceWithUnit(km + "");

                    // Locale.ENGLISH keeps the %d minutes in ASCII digits whatever the device
                    // locale.
                    String distanceText = String.format(Locale.ENGLISH, "%s (%d %s)", kmText, roundedMinutes, t);
                    tvDistance.setText(distanceText);
                }
            }
            catch (Exception e)
            {
                Log.e("OffersAdapter", "bind: " + e.getMessage(), e);
            }

            rootLayout.setOnClickListener(view -> listener.onShowTripDetails(offer));
            tvCustomizeOffer.setText(Localizer.getLocalizerString("k_1_s9_cstmz_ofr"));
            tvCustomizeOffer.setOnClickListener(view -> listener.onShowCustomizeOfferPopup(offer));
        }

        /**
         * If the user is missing, nothing is reset, so the previous row's image, name and rating
         * stay.
         */
        private void setUserProfile(TripOffer offer)
        {
            if (offer.getTrip() != null && offer.getTrip().user != null)
            {
                UserModel user = offer.getTrip().user;

                // Set User Image
                if (user.getuProfileImagePath() != null)
                {
                    // The image URL is the base URL with the stored path appended.
                    ivProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + user.getuProfileImagePath());
                }
                else
                {
                    ivProfile.setImageURI((Uri) null);
                }

                // Set User Name
                tvName.setText(String.format("%s", offer.getTrip().user.getuName()));

                // A null or non-numeric rating hides the rating. The rating is shown rounded: 4.5
                // shows as 5, 4.4 as 4.
                try
                {
                    float ratingF = Float.parseFloat(user.getRating());
                    tvRating.setText("");
                    tvRating.setText(String.format(Locale.ENGLISH, "%d", Math.round(ratingF)));
                    tvRating.setVisibility(View.VISIBLE);
                    ivRating.setVisibility(View.VISIBLE);
                    layoutRating.setVisibility(View.VISIBLE);
                }
                catch (NullPointerException | NumberFormatException e)
                {
                    tvRating.setText("");
                    layoutRating.setVisibility(View.GONE);
                }
            }
        }

        /**
         * actionType 1 accepts and 2 declines. Any other value makes the click do nothing.
         */
        private static class OfferClickListener implements View.OnClickListener
        {
            private final TripOffer tripOffer;
            private final ViewHolder holder;
            private final int actionType;
            private final OffersListener offersListener;

            public OfferClickListener(TripOffer tripOffer, ViewHolder holder, int actionType, OffersListener offersListener)
            {
                this.tripOffer = tripOffer;
                this.holder = holder;
                this.actionType = actionType;
                this.offersListener = offersListener;
            }

            @Override
            public void onClick(View view)
            {
                if (actionType == 1)
                {
                    offersListener.onAcceptClicked(tripOffer);
                }
                else if (actionType == 2)
                {
                    offersListener.onDeclineClicked(tripOffer);
                }
            }
        }
    }

    public interface OffersListener
    {
        void onAcceptClicked(TripOffer offer);
        void onSubmitNewOffer(TripOffer offer);
        void onShowTripDetails(TripOffer offer);
        void onDeclineClicked(TripOffer offer);
        void onShowCustomizeOfferPopup(TripOffer offer);
    }
}

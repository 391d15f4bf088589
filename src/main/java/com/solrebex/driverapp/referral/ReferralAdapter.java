/*
 * RecyclerView adapter that shows each Referral as one referral_list_item row with a profile
 * image, a name, a status badge and a status line. Rows come from the list given to the
 * constructor, or from setReferrals, which swaps the list and rebinds every row. The badge has
 * three looks: "Completed" with a date range, "joined" with a fixed message, and any other status
 * shown as raw text on white. MyViewHolder caches the four child views so that binding does no
 * repeated lookups.
 */
package com.solrebex.driverapp.referral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Localizer;

import java.util.ArrayList;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.MyViewHolder> {
    /**
     * Kept by reference, not copied, so outside changes to the list appear only after a notify
     * call.
     */
    private ArrayList<Referral> referrals;
    Context context;

    /**
     * Finds the four row views once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvStatus;
        TextView tvStatusText;
        SimpleDraweeView ivProfile;

        public MyViewHolder(View v) {
            super(v);
            ivProfile = v.findViewById(R.id.ivProfile);
            tvName = v.findViewById(R.id.tvName);
            tvStatus = v.findViewById(R.id.tvStatus);
            tvStatusText = v.findViewById(R.id.tvStatusText);
        }
    }

    public ReferralAdapter(ArrayList<Referral> referrals, Context context) {
        this.referrals = referrals;
        this.context = context;
    }

    public ReferralAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referral_list_item, parent, false);
        ReferralAdapter.MyViewHolder vh = new ReferralAdapter.MyViewHolder(v);
        return vh;
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Skips RecyclerView.NO_POSITION (-1) and indices past the end of the list; in both cases
        // the holder keeps whatever it showed before.
        if (position == -1)
            return;

        if (position >= referrals.size())
            return;

        Referral referral = referrals.get(position);

        // The image path is appended to the base URL with no separator added, so the path or the
        // base URL must supply any needed slash.
        holder.ivProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + referral.getDriver().getdProfileImagePath());

        // The status comparison ignores case, so "COMPLETED" takes this branch too. For a
        // completed referral, the line joins the completed message, the "from" word, the start
        // date, the "to" word and the end date with single spaces.
        if (referral.getStatus().equalsIgnoreCase("Completed")) {
            holder.tvStatus.setBackgroundResource(R.drawable.rounded_corner_completed);
            holder.tvStatus.setText(Localizer.getLocalizerString("k_9_s4_completed"));
            holder.tvStatusText.setText(String.format("%s %s %s %s %s",
                    Localizer.getLocalizerString("k_9_s4_completed_msg"),
                    Localizer.getLocalizerString("k_9_s4_from"),
                    Utils.convertServerDateToAppLocalDateOnly1(referral.getStDt()),
                    Localizer.getLocalizerString("k_9_s4_to"),
                    Utils.convertServerDateToAppLocalDateOnly1(referral.getEtDt())));
        } else if (referral.getStatus().equalsIgnoreCase("joined")) {
            holder.tvStatus.setBackgroundResource(R.drawable.rounded_corner_joined);
            holder.tvStatus.setText(Localizer.getLocalizerString("k_9_s4_joined"));
            holder.tvStatusText.setText(Localizer.getLocalizerString("k_9_s4_joined_msg"));
        } else {
            // Every branch sets the background and both texts, so a recycled row never keeps an
            // earlier row's badge.
            holder.tvStatus.setBackgroundResource(R.color.white);
            holder.tvStatus.setText(referral.getStatus());
            holder.tvStatusText.setText("");
        }

        holder.tvName.setText(referral.getDriver().getD_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * Counts the current list, which setReferrals may have replaced.
     */
    public int getItemCount() {
        return referrals.size();
    }

    /**
     * Replaces the list reference and rebinds every row; no per-item changes are computed.
     */
    public void setReferrals(ArrayList<Referral> referrals) {
        this.referrals = referrals;
        notifyDataSetChanged();
    }
}

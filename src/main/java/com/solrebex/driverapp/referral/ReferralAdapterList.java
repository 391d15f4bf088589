/*
 * ListView adapter (BaseAdapter) that ReferralsFragment uses to show pages of referrals in an
 * XListView. It holds a list that the fragment empties with clear and extends with addReferrals;
 * each of these calls notifies the view so it redraws. getView inflates referral_list_item only
 * when ListView has no row to recycle and keeps a MyViewHolder in the row's tag. It binds the same
 * image, name and status badge as ReferralAdapter. MyViewHolder extends RecyclerView.ViewHolder,
 * whose itemView is the row view passed to it. The Controller is taken from the activity's
 * application when the adapter is constructed.
 */
package com.solrebex.driverapp.referral;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;

import java.util.ArrayList;
import java.util.List;

class ReferralAdapterList extends BaseAdapter {
    /**
     * The reference is final but the contents change: all later changes go through clear and
     * addReferrals, each of which notifies the view.
     */
    private final List<Referral> referrals;
    boolean isLoading = false;
    private final Activity activity;
    private final Controller controller;

    Dialog dialog;

    public ReferralAdapterList(Activity a, ArrayList<Referral> objects) {
        this.referrals = objects;
        this.activity = a;
        // Requires the activity's Application to be a Controller; otherwise this cast throws
        // ClassCastException.
        this.controller = (Controller) a.getApplication();
    }

    @Override
    public int getCount() {
        return referrals.size();
    }

    @Override
    public Referral getItem(int location) {
        return referrals.get(location);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a referral across clear and
        // addReferrals.
        return i;
    }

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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        // A new row is inflated only when there is none to recycle. Otherwise the holder stored in
        // the tag is reused, which works because every row reaching this method was created here.
        if (null == convertView) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.referral_list_item, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Out-of-range positions return the row unbound, so a recycled row may still show older
        // data.
        if (position == -1)
            return  convertView;

        if (position >= referrals.size())
            return convertView;

        Referral referral = referrals.get(position);

        // The image path is appended to the base URL with no separator, as in ReferralAdapter.
        holder.ivProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + referral.getDriver().getdProfileImagePath());

        // The comparison ignores case. Completed rows show the completed message, "from", the
        // start date, "to" and the end date, each separated by one space.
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
            // Unknown statuses show their raw text; the empty status line clears any text left by
            // a recycled row.
            holder.tvStatus.setBackgroundResource(R.color.white);
            holder.tvStatus.setText(referral.getStatus());
            holder.tvStatusText.setText("");
        }

        holder.tvName.setText(referral.getDriver().getD_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // convertView now holds the bound row, whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Fills seven labels in the given dialog with localized strings. Each lookup is cast to
     * BTextView, so the dialog's layout must contain all seven ids as BTextView views, or a cast
     * or null dereference throws.
     */
    private void setLocalizeStrings(Dialog dialog) {
        BTextView msa_tv_pickup = (BTextView) dialog.findViewById(R.id.msa_tv_pickup);
        BTextView msa_tv_drop = (BTextView) dialog.findViewById(R.id.msa_tv_drop);
        BTextView waiting_label = (BTextView) dialog.findViewById(R.id.waiting_label);
        BTextView promo_label = (BTextView) dialog.findViewById(R.id.promo_label);
        BTextView cost_label = (BTextView) dialog.findViewById(R.id.cost_label);
        BTextView distance_label = (BTextView) dialog.findViewById(R.id.distance_label);
        BTextView tax_layout = (BTextView)dialog.findViewById(R.id.tax_layout);

        msa_tv_pickup.setText(Localizer.getLocalizerString("k_1_s11_pickup_n_loc"));
        msa_tv_drop.setText(Localizer.getLocalizerString("k_11_s8_search_drop_location"));
        waiting_label.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        promo_label.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        cost_label.setText(Localizer.getLocalizerString("k_7_s11_ride_cost"));
        distance_label.setText(Localizer.getLocalizerString("k_3_s8_distance"));
        tax_layout.setText(Localizer.getLocalizerString("k_6_s11_taxes"));
    }

    /**
     * Empties the list in place and tells the view to redraw, which leaves getCount at zero.
     */
    public void clear() {
        referrals.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so pages build up in request order. An empty list still
     * triggers a redraw.
     */
    public void addReferrals(ArrayList<Referral> referrals) {
        this.referrals.addAll(referrals);
        notifyDataSetChanged();
    }
}

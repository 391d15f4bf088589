/*
 * A RecyclerView adapter that inflates a drawer_list_item row for each NavDrawerItem and forwards
 * row taps to a SlideMenuClickListener. Item count, binding and getNavId all read the same list by
 * position. Each holder caches its views and the icon's original background when created, so that
 * bind can fully reset a recycled row before styling it.
 */
package com.solrebex.merged.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.models.NavDrawerItem;

import java.util.ArrayList;

public class NavDrawerListAdapter extends RecyclerView.Adapter<NavDrawerListAdapter.NavDrawerViewHolder> {

    private final Context context;
    /**
     * The list is stored as passed in, not copied, so changes the caller makes to it show up here
     * after the adapter is notified.
     */
    private final ArrayList<NavDrawerItem> navDrawerItems;
    private final SlideMenuClickListener slideMenuClickListener;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems, SlideMenuClickListener slideMenuClickListener){
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.slideMenuClickListener = slideMenuClickListener;
    }

    @NonNull
    @Override
    public NavDrawerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavDrawerViewHolder(LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NavDrawerViewHolder holder, int position) {
        holder.bind(navDrawerItems.get(position));
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }


    public class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIcon;
        TextView txtCount;
        View drawerItemLayout;
        View vSingleRideMenuBg;
        Drawable defaultIconBg;

        public NavDrawerViewHolder(View itemView) {
            super(itemView);
            drawerItemLayout = itemView.findViewById(R.id.drawerItemLayout);
            imgIcon = itemView.findViewById(R.id.icon);
            txtTitle = itemView.findViewById(R.id.title);
            txtCount = itemView.findViewById(R.id.counter);
            vSingleRideMenuBg = itemView.findViewById(R.id.vSingleRideMenuBg);
            // The original background is captured once so bind can restore it after a single-mode
            // row has swapped it for rounded_corner.
            defaultIconBg = imgIcon.getBackground();
        }

        void bind(final NavDrawerItem item) {
            // An icon id of -1 means no icon, and the image is cleared so a recycled row does not
            // keep the previous item's icon.
            if (item.getIcon() != -1) {
                imgIcon.setImageResource(item.getIcon());
            } else {
                imgIcon.setImageDrawable(null);
            }

            txtTitle.setText(item.getTitle());

            // The counter appears only for positive counts: 3 shows "3", while 0 or a negative
            // value hides the view.
            if (item.getCountInt() > 0) {
                txtCount.setText("" + item.getCountInt());
                txtCount.setVisibility(View.VISIBLE);
            } else {
                // hide the counter view
                txtCount.setVisibility(View.GONE);
            }

            // Default styling is reapplied on every bind because holders are reused. Without it, a
            // row once bound to a single-mode item would keep its white text, white tint and
            // highlighted background.
            vSingleRideMenuBg.setVisibility(View.GONE);
            txtTitle.setTextColor(context.getResources().getColor(R.color.light_black));
            imgIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey_carla)));
            imgIcon.setBackground(defaultIconBg);

            if(item.getIsSingleMode()){
                vSingleRideMenuBg.setVisibility(View.VISIBLE);
                txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                imgIcon.setImageTintList(ContextCompat.getColorStateList(context, R.color.white));
                imgIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            }

            // The listener is checked at tap time; when it is null, taps do nothing.
            drawerItemLayout.setOnClickListener(view -> {
                if (slideMenuClickListener != null)
                    slideMenuClickListener.onItemClick(item);
            });
        }
    }

    /**
     * The position must lie within the list, or get throws IndexOutOfBoundsException.
     */
    public int getNavId(int position) {
        return navDrawerItems.get(position).getId();
    }
}

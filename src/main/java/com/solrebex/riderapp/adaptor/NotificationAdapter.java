/*
 * Shows notifications in a RecyclerView. Each row binds a title, a message and a time string that
 * Utils.getTimeForNotification builds from the created value. A tap opens WebPageActivity with a
 * localized title and the notification's URL. Rows whose URL is null or empty ignore taps.
 * setNotificationResponse replaces the list and redraws.
 */
package com.solrebex.riderapp.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.riderapp.NotificationActivity;
import com.solrebex.riderapp.utils.Utils;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private ArrayList<NotificationResponse> notificationResponses;

    Context context;
    NotificationActivity notificationActivity;

    public NotificationAdapter(ArrayList<NotificationResponse> list, Context context, NotificationActivity notificationActivity) {
        this.notificationResponses = list;
        this.context = context;
        this.notificationActivity = notificationActivity;
    }

    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(final NotificationAdapter.MyViewHolder holder, final int position) {
        holder.heading.setText((this.notificationResponses.get(position)).getTitle());
        holder.desc.setText((this.notificationResponses.get(position)).getMessage());
        // Prefixing "" turns the helper's result into text; a null result shows as "null".
        holder.createdTime.setText("" + Utils.getTimeForNotification((this.notificationResponses.get(position)).getCreated()));
        // The listener captures the bind-time position but reads the list when tapped, so it sees
        // whatever list is current at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (notificationResponses.get(position).getUrl() != null && !notificationResponses.get(position).getUrl().equalsIgnoreCase("")) {
                    // Starting from the adapter's context rather than the activity, so the intent
                    // carries an extra flag below.
                    Intent intent = new Intent(context, WebPageActivity.class);
                    intent.putExtra("title", Localizer.getLocalizerString("k_15_s4_a1_notifications"));
                    intent.putExtra("url", notificationResponses.get(position).getUrl());
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            }
        });
    }

    public int getItemCount() {
        return this.notificationResponses.size();
    }

    /**
     * Replaces the list reference and triggers a full rebind.
     */
    public void setNotificationResponse(ArrayList<NotificationResponse> list) {
        this.notificationResponses = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView createdTime;
        TextView desc;
        TextView heading;

        public MyViewHolder(View view) {
            super(view);
            this.heading = (TextView) view.findViewById(R.id.heading);
            this.desc = (TextView) view.findViewById(R.id.desc);
            this.createdTime = (TextView) view.findViewById(R.id.createdTime);
        }
    }
}

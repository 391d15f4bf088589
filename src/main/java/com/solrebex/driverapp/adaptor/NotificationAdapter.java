/*
 * Shows notification entries in a RecyclerView, one row per entry with its title, its message and
 * a formatted creation time. Tapping a row whose entry has a non-empty URL starts WebPageActivity
 * with a localized title and that URL, and a row without one does nothing when tapped.
 * setNotificationResponse swaps in a new backing list and forces every visible row to rebind.
 */
package com.solrebex.driverapp.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.NotificationActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.riderapp.adaptor.NotificationResponse;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder>
{
    private ArrayList<NotificationResponse> notificationResponses;
    /**
     * Used to start WebPageActivity from the row click handler.
     */
    Context context;

    NotificationActivity notificationActivity;

    public NotificationAdapter(ArrayList<NotificationResponse> notificationResponses, Context context, NotificationActivity notificationActivity)
    {
        this.notificationResponses = notificationResponses;
        this.context = context;
        this.notificationActivity = notificationActivity;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification, parent, false);
        return new NotificationAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, final int position) {

        holder.heading.setText(notificationResponses.get(position).getTitle());
        holder.desc.setText(notificationResponses.get(position).getMessage());
        // Concatenating with an empty string turns whatever getTimeForNotification returns into
        // text, and a null result would show as "null".
        holder.createdTime.setText(""+ Utils.getTimeForNotification(notificationResponses.get(position).getCreated()));

        // A new listener replaces the previous one each time a recycled row is bound, so a tap
        // always acts on the latest bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The entry is read again at tap time, using the position captured at bind time,
                // from whichever list the adapter holds at that moment.
                NotificationResponse notificationResponse = notificationResponses.get(position);
                if (notificationResponse != null)
                {
                    // Only a non-null, non-empty URL opens the page; an empty URL and a missing
                    // URL are treated alike.
                    if (notificationResponse.getUrl() != null && !notificationResponse.getUrl().equalsIgnoreCase(""))
                    {
                        Intent notificationIntent = new Intent(context, WebPageActivity.class);
                        notificationIntent.putExtra("title", Localizer.getLocalizerString("k_15_s4_a1_notifications"));
                        notificationIntent.putExtra("url", notificationResponses.get(position).getUrl());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored
                        // context is not an Activity.
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(notificationIntent);

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationResponses.size();
    }

    /**
     * Looks up the three text views once per inflated row, so onBindViewHolder only sets their
     * text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView heading;
        TextView desc;
        TextView createdTime;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

            heading = itemView.findViewById(R.id.heading);
            desc = itemView.findViewById(R.id.desc);
            createdTime = itemView.findViewById(R.id.createdTime);

        }
    }

    /**
     * The list is stored by reference rather than copied, and notifyDataSetChanged rebinds every
     * row from it, so the count and contents change together.
     */
    public void setNotificationResponse(ArrayList<NotificationResponse> notificationResponse)
    {
        notificationResponses = notificationResponse;
        notifyDataSetChanged();
    }
}

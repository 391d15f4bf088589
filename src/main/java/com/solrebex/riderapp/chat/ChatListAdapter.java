/*
 * RecyclerView adapter that draws chat messages, using a right-hand bubble layout for viewType 0
 * and a left-hand one for viewType 1, as set on each ChatModel. It binds only the time and message
 * text. It keeps the list it was given, so the caller's later changes to that list show once the
 * adapter is notified or set again.
 */
package com.solrebex.riderapp.chat;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<ChatModel> chatModels;
    private Typeface typeface;

    public ChatListAdapter(Activity activity, ArrayList<ChatModel> chatModels) {
        this.activity = activity;
        this.chatModels = chatModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int layout_id = -1;
        Log.e("viewTYpe", viewType + "null view");

        // viewType comes from getItemViewType, which returns ChatModel.getViewType: 0 for the
        // rider's own messages and 1 for the other side's.
        switch (viewType) {
            case 0:
                layout_id = R.layout.chat_item_right;

                break;
            case 1:
                layout_id = R.layout.chat_item_left;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.time.setText(chatModels.get(position).getTime());
        holder.message.setText(chatModels.get(position).getMessage());
    }



    @Override
    public int getItemViewType(int position) {
        Log.e("returnViewType", chatModels.get(position).getViewType() + "return");
        return chatModels.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time, message;
        ImageView requestAcceptButton;

        /**
         * Both bubble layouts need views with the ids time and message_body, because this one
         * holder type serves both view types.
         */
        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            message = itemView.findViewById(R.id.message_body);
        }
    }
}

/*
 * Displays a trip's chat messages in a RecyclerView, using a right-aligned bubble layout for view
 * type 0 and a left-aligned one for type 1, as set on each ChatModel by ChatActivity. The adapter
 * keeps the caller's list, so entries added to it appear once the adapter is notified or rebuilt.
 */
package com.solrebex.driverapp.chat;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.riderapp.chat.ChatModel;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private ArrayList<ChatModel> chatModels;
    private Activity activity;
    private Typeface typeface;

    public ChatListAdapter(Activity activity, ArrayList<ChatModel> chatModels) {
        this.activity = activity;
        // The list is held by reference, so ChatActivity's later additions are what getItemCount
        // sees.
        this.chatModels = chatModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        Log.e("viewTYpe", viewType + "null view");
        // Only view types 0 and 1 are mapped to layouts.
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_right, parent, false);
                break;
            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_left, parent, false);
                break;

        }
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        viewHolder.time.setText(chatModels.get(i).getTime());

        viewHolder.message.setText(chatModels.get(i).getMessage());

    }

    @Override
    public int getItemViewType(int position) {
        Log.e("returnViewType", chatModels.get(position).getViewType() + "return");
        // The type comes straight from the model, for example 0 for messages the driver sent.
        return chatModels.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id shifts if earlier items are removed.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, message;
        ImageView requestAcceptButton;

        /**
         * Both bubble layouts are expected to contain the time and message_body views found here.
         */
        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            message = view.findViewById(R.id.message_body);
        }
    }


}

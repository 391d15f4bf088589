/*
 * Binds a list of LegalOption objects to rows that show each title. It stores the option as the
 * row's tag and attaches one shared click listener, so the caller decides what a tap does.
 */
package com.solrebex.driverapp.legal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;

import java.util.ArrayList;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied: changes to the caller's list appear on screen only after the
     * adapter is notified.
     */
    private ArrayList<LegalOption> legalOptions;
    private View.OnClickListener legalClickListener;

    public LegalAdapter(ArrayList<LegalOption> legalOptions, Context context, View.OnClickListener legalClickListener) {
        this.legalOptions = legalOptions;
        this.context = context;
        this.legalClickListener = legalClickListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.legal_options_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LegalOption legalOption = legalOptions.get(position);
        // A null entry leaves the title blank and gives the listener a null tag.
        holder.title.setText(legalOption != null ? legalOption.getTitle() : null);
        holder.itemView.setTag(legalOption);
        holder.itemView.setOnClickListener(legalClickListener);
    }

    @Override
    public int getItemCount() {
        return legalOptions.size();
    }

    /**
     * Replaces the backing list and redraws every row, since notifyDataSetChanged reports no
     * item-level changes.
     */
    public void setLegalOptions(ArrayList<LegalOption> legalOptions) {
        this.legalOptions = legalOptions;
        notifyDataSetChanged();
    }
}

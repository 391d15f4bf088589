/*
 * Shows each LegalOption as a row with its title and sends every row's clicks to one listener
 * supplied by the caller. Each bound row carries its option as the view tag, which is how that
 * single listener knows which entry was tapped. The list is held by reference, and replacing it
 * through setLegalOptions redraws all rows.
 */
package com.solrebex.riderapp.legal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;

import java.util.ArrayList;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.MyViewHolder> {

    private ArrayList<LegalOption> legalOptions;
    Context context;
    private View.OnClickListener legalClickListener;

    /**
     * Keeps the caller's list and listener as given; later changes to that list show only after a
     * refresh.
     */
    public LegalAdapter(ArrayList<LegalOption> legalOptions, Context context,
                        View.OnClickListener legalClickListener) {
        this.legalOptions = legalOptions;
        this.context = context;
        this.legalClickListener = legalClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.legal_options_item,parent,false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        LegalOption legalOption = legalOptions.get( position );
        holder.title.setText( legalOption.getTitle() );
        // The tag is set again on every bind, so a recycled row always carries the option for its
        // current position.
        holder.itemView.setTag( legalOption );
        holder.itemView.setOnClickListener( legalClickListener );
    }

    @Override
    public int getItemCount() {
        return legalOptions.size();
    }

    public void setLegalOptions(ArrayList<LegalOption> legalOptions) {
        this.legalOptions = legalOptions;
        // Redraws every row, since the whole list may differ.
        notifyDataSetChanged();
    }
}

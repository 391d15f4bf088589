/*
 * Fills a spinner with agency names from a list of Agency objects held by the adapter rather than
 * by ArrayAdapter's own storage, which the constructor leaves empty. The closed view and the
 * drop-down rows both inflate the same single-TextView layout, cache it in a holder, apply the
 * Karla font and show each agency's uName. getAgencyId maps a selected position back to that
 * agency's user id, and setAgencies swaps the whole list and redraws.
 */
package com.solrebex.driverapp.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrebex.driverapp.Model.Agency;
import com.solrebex.driverapp.R;

import java.util.ArrayList;

public class AgencyAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    /**
     * Field initializers run after the super constructor returns, so getContext() already has the
     * context here; the font is loaded once per adapter and reused for every row.
     */
    private final Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.KarlaRegular));

    private ArrayList<Agency> agencies = new ArrayList<>();


    /**
     * The list is passed to the adapter but not to super, so only the overridden getCount below
     * knows how many rows exist.
     */
    public AgencyAdapter(Context context, int textViewResourceId, ArrayList<Agency> agencies) {
        super(context, textViewResourceId);
        this.inflater = LayoutInflater.from(context);
        this.agencies = agencies;
    }

    @Override
    public int getCount() {
        return agencies.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder myViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_text, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsName = (TextView) view.findViewById(R.id.spinner_textview);

            myViewHolder.dropItemsName.setTypeface(font);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // The font is set again here because a reused view may have been styled elsewhere; setting
        // it is harmless when it is already applied.
        myViewHolder.dropItemsName.setText(agencies.get(position).getuName());
        myViewHolder.dropItemsName.setTypeface(font);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder myViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_text, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsName = (TextView) view.findViewById(R.id.spinner_textview);
            myViewHolder.dropItemsName.setTypeface(font);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        myViewHolder.dropItemsName.setText(agencies.get(position).getuName());
        myViewHolder.dropItemsName.setTypeface(font);
        // Only drop-down rows get black text; the closed spinner view keeps the layout's own
        // colour.
        myViewHolder.dropItemsName.setTextColor(view.getContext().getResources().getColor(R.color.black));
        return view;
    }

    /**
     * Uses the same position index as the rows, so it must be called with a position inside the
     * current agencies list.
     */
    public String getAgencyId(int position) {
        return agencies.get(position).getUser_id();
    }

    /**
     * Replaces the reference rather than copying, so later changes the caller makes to this list
     * show up after the next redraw.
     */
    public void setAgencies(ArrayList<Agency> agencies) {
        this.agencies = agencies;
        notifyDataSetChanged();
    }

    private class MyViewHolder {
        TextView dropItemsName;
    }
}

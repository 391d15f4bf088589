/*
 * Fills a spinner with a fixed array of brand names. The closed view uses the spinner_text layout
 * and the drop-down uses spinner_dropdown. Both cache the TextView in a holder and apply the Karla
 * font. Drop-down rows also switch to black text.
 */
package com.solrebex.driverapp.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrebex.driverapp.R;

public class BrandAdapter extends ArrayAdapter<String> {
    private final String[] brands;
    private final LayoutInflater inflater;
    /**
     * Field initializers run after the super constructor, so getContext() is already available;
     * one typeface is loaded per adapter and shared by all rows.
     */
    private final Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.KarlaRegular));

    /**
     * The array goes to ArrayAdapter and is also kept here, where getCount and both row methods
     * index it directly.
     */
    public BrandAdapter(Context context, int textViewResourceId, String[] str) {
        super(context, textViewResourceId, str);
        this.inflater = LayoutInflater.from(context);
        this.brands = str;
    }

    @Override
    public int getCount() {
        // Counts the array itself, so ArrayAdapter's filtering does not change the number of rows.
        return brands.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder myViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_text, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsName = view.findViewById(R.id.spinner_textview);

            myViewHolder.dropItemsName.setTypeface(font);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // Formatting with %s turns a null entry into the text "null" rather than throwing.
        myViewHolder.dropItemsName.setText(String.format("%s", brands[position]));
        myViewHolder.dropItemsName.setTypeface(font);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder myViewHolder;
        if (view == null) {
            // Uses a separate drop-down layout, which must contain a view with id spinner_textview
            // or the holder's TextView is null.
            view = inflater.inflate(R.layout.spinner_dropdown, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsName = view.findViewById(R.id.spinner_textview);
            myViewHolder.dropItemsName.setTypeface(font);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        myViewHolder.dropItemsName.setText(String.format("%s", brands[position]));
        myViewHolder.dropItemsName.setTypeface(font);
        myViewHolder.dropItemsName.setTextColor(view.getContext().getResources().getColor(R.color.black));
        return view;
    }

    private class MyViewHolder {
        TextView dropItemsName;
    }
}

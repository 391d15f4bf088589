/*
 * Feeds a Spinner from a fixed String array and draws every row in a Karla font loaded from the
 * app's assets. The closed selection uses the spinner_text layout and each open-list entry uses
 * spinner_dropdown. Both view methods reuse a recycled row through a tagged holder, so
 * findViewById runs only once per inflated row.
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

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final String[] items;
    /**
     * This initialiser runs right after the superclass constructor has stored the context, which
     * is why getContext() is already usable here.
     */
    private final Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.KarlaRegular));

    public CustomSpinnerAdapter(Context context, int layoutTextViewResourceId, String[] objects) {
        super(context, layoutTextViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        // The same array is also handed to the superclass, but getCount and both view methods read
        // this field directly, so the row count is this array's length.
        items = objects;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // Only a new row is inflated and tagged with its holder; a recycled convertView is
        // expected to carry the MyViewHolder tag set on an earlier call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_text, null);
            holder = new MyViewHolder();
            holder.dropItems = convertView.findViewById(R.id.spinner_textview);
            holder.dropItems.setTypeface(font);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.dropItems.setText(items[position]);
        holder.dropItems.setTypeface(font);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_dropdown, null);
            holder = new MyViewHolder();
            holder.dropItems = convertView.findViewById(R.id.spinner_textview);
            holder.dropItems.setTypeface(font);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.dropItems.setText(items[position]);
        holder.dropItems.setTypeface(font);
        // Open-list rows get black text forced on every bind, while the closed view keeps whatever
        // colour its layout sets.
        holder.dropItems.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
        return convertView;
    }

    private class MyViewHolder {
        TextView dropItems;
    }

}

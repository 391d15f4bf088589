/*
 * Supplies city names from a list of City objects to a spinner. Both the closed selection and the
 * drop-down rows use a typeface loaded from app assets. The City list, not ArrayAdapter's own
 * storage, backs the count, the items and the views, and setCountryCodes swaps that list and asks
 * the spinner to redraw.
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
import com.solrebex.merged.common.models.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends ArrayAdapter<String> {

    /**
     * Shared by getCount, getItem and both view methods; the constructor and setCountryCodes
     * replace this reference rather than adding entries to it.
     */
    private List<City> citiesCountryCode = new ArrayList<>();

    private final LayoutInflater inflater;

    /**
     * Loaded once per adapter from the asset path held in the KarlaRegular string resource, then
     * reused for every row.
     */
    private final Typeface font;

    public CityAdapter(Context context, int resource, List<City> citiesCountryCode) {
        // ArrayAdapter gets no list here, so its own storage stays empty; that is why getCount and
        // getItem are overridden to read citiesCountryCode.
        super(context, resource);
        font = Typeface
                .createFromAsset(getContext().getAssets(), getContext().getString(R.string.KarlaRegular));
        inflater = LayoutInflater.from(context);
        this.citiesCountryCode = citiesCountryCode;
    }

    @Override
    public int getCount() {
        return citiesCountryCode.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the city name rather than the City because the adapter is typed on String; a
        // null name formats as the text "null".
        return String.format("%s", citiesCountryCode.get(position).getCity_name());
    }

    public void setCountryCodes(List<City> citiesCountryCode) {
        this.citiesCountryCode = citiesCountryCode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityAdapter.MyViewHolder mViewHolder;
        // A new row is inflated and its TextView is cached in a holder stored as the view tag; a
        // recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_text, null);
            mViewHolder = new CityAdapter.MyViewHolder();
            mViewHolder.dropItemsName = (TextView) convertView.findViewById(R.id.spinner_textview);
            mViewHolder.dropItemsName.setTypeface(font);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (CityAdapter.MyViewHolder) convertView.getTag();
        }
        mViewHolder.dropItemsName.setText(String.format("%s", citiesCountryCode.get(position).getCity_name()));
        mViewHolder.dropItemsName.setTypeface(font);
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        CityAdapter.MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_dropdown, null);
            mViewHolder = new CityAdapter.MyViewHolder();
            mViewHolder.dropItemsName = (TextView) convertView.findViewById(R.id.spinner_textview);
            mViewHolder.dropItemsName.setTypeface(font);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (CityAdapter.MyViewHolder) convertView.getTag();
        }
        mViewHolder.dropItemsName.setText(String.format("%s", citiesCountryCode.get(position).getCity_name()));
        mViewHolder.dropItemsName.setTypeface(font);
        // Only drop-down rows are forced to black text; the closed spinner view keeps the color
        // from its layout.
        mViewHolder.dropItemsName.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
        return convertView;
    }

    private class MyViewHolder {
        TextView dropItemsName;
    }
}

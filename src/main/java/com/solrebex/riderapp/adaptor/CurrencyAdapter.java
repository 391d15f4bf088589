/*
 * Backs a spinner of cities. The adapter's own string storage stays empty; count, rows and lookups
 * all read a List<City> given to the constructor or swapped in through setCountryCodes. The closed
 * view and the drop-down rows both show the city name in the Karla font, loaded once per adapter
 * from assets, and drop-down rows also force black text. Callers map a selected position back to a
 * city id or country code with getCityId and getCountryCode.
 */
package com.solrebex.riderapp.adaptor;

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

public class CurrencyAdapter extends ArrayAdapter<String> {
    private final Typeface font;
    private final LayoutInflater inflater;
    /**
     * The initial empty list is replaced in the constructor, so a null argument makes getCount
     * throw.
     */
    private List<City> citiesCountryCode = new ArrayList<>();

    public CurrencyAdapter(Context context, int textViewResourceId, List<City> citiesCountryCode) {
        // No list is passed to the base adapter, so this getCount override is what gives the
        // spinner its rows.
        super(context, textViewResourceId);
        this.font = Typeface.createFromAsset(getContext().getAssets(), "Karla-Regular.ttf");
        this.inflater = LayoutInflater.from(context);
        this.citiesCountryCode = citiesCountryCode;
    }

    @Override
    public int getCount() {
        return citiesCountryCode.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            // A null parent means the row's root layout params from XML are not applied.
            convertView = this.inflater.inflate(R.layout.spinner_text_currency, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsCC = (TextView) convertView.findViewById(R.id.spinner_country_code);
            myViewHolder.dropItemsSeprator = (TextView) convertView.findViewById(R.id.spinner_seprator);
            myViewHolder.dropItemsName = (TextView) convertView.findViewById(R.id.spinner_country_name);
            myViewHolder.dropItemsSeprator.setTypeface(this.font);
            myViewHolder.dropItemsCC.setTypeface(this.font);
            myViewHolder.dropItemsName.setTypeface(this.font);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Formatting with "%s" yields the city name as is; a null name shows as the text "null".
        myViewHolder.dropItemsCC.setText(String.format("%s", new Object[]{this.citiesCountryCode.get(position).getCity_name()}));
        // Typefaces are applied again on each bind, although they were already set at inflation.
        myViewHolder.dropItemsCC.setTypeface(this.font);
        myViewHolder.dropItemsSeprator.setTypeface(this.font);
        myViewHolder.dropItemsName.setTypeface(this.font);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            // The drop-down layout uses the same view ids, so one holder type serves both row
            // kinds.
            convertView = this.inflater.inflate(R.layout.spinner_text_currency_drop_down, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.dropItemsCC = (TextView) convertView.findViewById(R.id.spinner_country_code);
            myViewHolder.dropItemsName = (TextView) convertView.findViewById(R.id.spinner_country_name);
            myViewHolder.dropItemsSeprator = (TextView) convertView.findViewById(R.id.spinner_seprator);
            myViewHolder.dropItemsSeprator.setTypeface(this.font);
            myViewHolder.dropItemsCC.setTypeface(this.font);
            myViewHolder.dropItemsName.setTypeface(this.font);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        myViewHolder.dropItemsCC.setText(String.format("%s", new Object[]{this.citiesCountryCode.get(position).getCity_name()}));
        myViewHolder.dropItemsCC.setTypeface(this.font);
        myViewHolder.dropItemsName.setTypeface(this.font);
        myViewHolder.dropItemsSeprator.setTypeface(this.font);
        // Text is forced black only in drop-down rows; the closed view keeps its layout colours.
        myViewHolder.dropItemsSeprator.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
        myViewHolder.dropItemsCC.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
        myViewHolder.dropItemsName.setTextColor(convertView.getContext().getResources().getColor(R.color.black));
        return convertView;
    }

    /**
     * position must lie within the current city list, or get throws IndexOutOfBoundsException.
     */
    public String getCityId(int position) {
        return this.citiesCountryCode.get(position).getCityId();
    }

    public String getCountryCode(int position) {
        return this.citiesCountryCode.get(position).getCountry_code();
    }

    /**
     * After the list is replaced, notifyDataSetChanged makes the spinner query count and rows
     * again.
     */
    public void setCountryCodes(List<City> citiesCountryCode) {
        this.citiesCountryCode = citiesCountryCode;
        notifyDataSetChanged();
    }

    private class MyViewHolder {
        TextView dropItemsCC;
        TextView dropItemsName;
        TextView dropItemsSeprator;

        private MyViewHolder() {
        }
    }
}

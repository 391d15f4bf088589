/*
 * Shows place suggestions in an autocomplete list, one row per PlaceAutoComplete holding its full
 * description text. Rows reuse a ViewHolder that caches the TextView and the place currently
 * shown.
 */
package com.solrebex.driverapp.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrebex.driverapp.Model.PlaceAutoComplete;
import com.solrebex.driverapp.R;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Shows place suggestions. The list passed in is shared with ArrayAdapter and held here; the count
 * and rows are ArrayAdapter's, which follow its filter.
 */
public class AutoCompleteAdapter extends ArrayAdapter<PlaceAutoComplete> {
    /**
     * Kept for getting the layout inflater service when a new row is needed.
     */
    private final Context context;
    private final List<PlaceAutoComplete> Places;

    public AutoCompleteAdapter(Context context, List<PlaceAutoComplete> resource) {
        super(context, R.layout.autocomplete_row, resource);
        this.context = context;
        this.Places = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.autocomplete_row, parent, false);

            holder = new ViewHolder();
            holder.location = (TextView) convertView.findViewById(R.id.place_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Taken from ArrayAdapter's getItem, so the position refers to the filtered list, not
        // directly to Places.
        holder.Place = getItem(position);
        StringTokenizer locs = new StringTokenizer(holder.Place.getPlaceDesc(), ",");
        StringBuilder mResult = new StringBuilder();
        for (int i = 1; i < locs.countTokens(); i++) {
            if (i == locs.countTokens() - 1) {
                mResult.append(locs.nextToken());
            } else {
                mResult.append(locs.nextToken()).append(",");
            }
        }
        // Any exception while reading the description or setting the text is printed. The row is
        // still returned, showing whatever text it held before.
        try {
            holder.location.setText(getItem(position).getPlaceDesc());
        }catch (Exception ne){
            ne.printStackTrace();
        }


        return convertView;
    }

    class ViewHolder {
        TextView location;
        /**
         * The place last bound to this row, reset on every getView.
         */
        PlaceAutoComplete Place;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

}

/*
 * Fills place-suggestion rows for a list widget. Each row is inflated from autocomplete_row once,
 * and its text views are cached in a ViewHolder stored as the view's tag. Later rebinds of a
 * recycled row reuse that holder instead of looking the views up again. The row's detail text
 * shows the suggestion's full description from getPlaceDesc.
 */
package com.solrebex.riderapp.MapHelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrebex.driverapp.R;
import com.solrebex.riderapp.MapHelper.model.PlaceAutoComplete;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Adapter for place suggestions. Rows, count and positions all come from the base adapter, which was
 * handed the Places list, so both views see the same entries, filtered or not.
 */
public class AutoCompleteAdapter extends ArrayAdapter<PlaceAutoComplete> {

  /**
   * Caches the row's text views so they are looked up once per inflated row; Place is reassigned
   * on every bind.
   */
  class ViewHolder {

    PlaceAutoComplete Place;
    TextView name,location;
  }
  List<PlaceAutoComplete> Places;
  Context context;

  public AutoCompleteAdapter(Context context , List<PlaceAutoComplete> Places,Activity activity) {
    super(context, R.layout.autocomplete_row, Places);
    this.context = context;
    this.Places = Places;

  }


  @Override
  public int getCount() {
    return super.getCount();
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder view = null;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
      // attachToRoot is false so the parent's layout params apply while the list itself adds the
      // row.
      convertView = inflater.inflate(R.layout.autocomplete_row, parent,false);
      view = new ViewHolder();
      view.name = (TextView) convertView.findViewById(R.id.place_name);
      view.location = (TextView) convertView.findViewById(R.id.place_detail);
      convertView.setTag(view);
    } else {
      // A recycled row carries the ViewHolder tag set when it was first inflated above.
      view = (ViewHolder) convertView.getTag();
    }

    // getItem reads from the base adapter's list, the same list held in Places.
    view.Place = getItem(position);

    StringTokenizer tokens = new StringTokenizer(view.Place.getPlaceDesc(),",");
    StringBuilder sb = new StringBuilder();
    for (int i=1;i<tokens.countTokens();i++){
      if (i == tokens.countTokens() - 1){
        sb.append(tokens.nextToken());
      }else {
        sb.append(tokens.nextToken()).append(",");
      }
    }

    try {
      view.location.setText(getItem(position).getPlaceDesc());
    }catch (Exception e){

    }

    return convertView;
  }
}

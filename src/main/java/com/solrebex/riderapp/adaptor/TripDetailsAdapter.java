/*
 * Lists the delivery drops of a trip in a RecyclerView, binding drop-off, receiver name,
 * description, price and payer on each row. The price is truncated to a whole number and formatted
 * by the Controller, which must be the context passed in.
 */
package com.solrebex.riderapp.adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;

import java.util.ArrayList;

public class TripDetailsAdapter extends RecyclerView.Adapter<TripDetailsAdapter.MyViewHolder> {

    private ArrayList<HistoryData> historyDataArrayList;


    Context context;


    public TripDetailsAdapter(ArrayList<HistoryData> historyDataArrayList, Context context) {
        this.historyDataArrayList = historyDataArrayList;
        // Logs the list size at error level; a null list throws here.
        Log.e("deliveryListSize", ""+historyDataArrayList.size());
        this.context = context;

    }

    public TripDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_details_adapter, parent, false);
        return new MyViewHolder(itemView);
    }


    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_drop_off.setText(historyDataArrayList.get(position).getDropOff());
        holder.tv_receiver_name.setText(historyDataArrayList.get(position).getReceverName());
        holder.tv_description.setText(historyDataArrayList.get(position).getDescription());
        // The price text is parsed and truncated, so "12.75" becomes 12.75f, then 12, shown as
        // "12". Non-numeric text throws NumberFormatException.
        int res = (int) Float.valueOf(historyDataArrayList.get(position).getPrice()).floatValue();
        // The context must itself be a Controller, or this cast throws ClassCastException on every
        // bind.
        Controller controller = (Controller) context;
        // An empty city id is passed, so formatting doesn't depend on a city.
        holder.tv_price.setText(controller.formatAmountWithCurrencyUnit(String.valueOf(res), ""));
        holder.tv_paid_by.setText(historyDataArrayList.get(position).getPaidby());
    }




    public int getItemCount() {
        return historyDataArrayList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_drop_off;
        TextView tv_receiver_name;
        TextView tv_description;
        TextView tv_price;
        TextView tv_paid_by;
        public MyViewHolder(View view) {
            super(view);

            tv_drop_off = (TextView) view.findViewById(R.id.tv_drop_off);
            tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_paid_by = (TextView) view.findViewById(R.id.tv_paid_by);


        }
    }
}

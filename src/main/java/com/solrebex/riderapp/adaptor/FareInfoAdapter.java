/*
 * Lists ride categories in a RecyclerView. Each row shows a name, an icon and three fares (base,
 * per km, per minute), formatted in the currency of the city id given at construction. Tapping a
 * row's category area toggles its fare-details section between visible and gone. Row labels are
 * localized once, when a holder is created. setLegalOptions swaps the whole list and redraws.
 */
package com.solrebex.riderapp.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.models.CategoryModel;

import java.util.List;

public class FareInfoAdapter extends RecyclerView.Adapter<FareInfoAdapter.MyViewHolder> {

    private List<CategoryModel> list;
    Context context;
    private String city_id;

    public FareInfoAdapter(List<CategoryModel> list, Context context,String city_id) {
        this.list = list;
        this.context = context;
        this.city_id = city_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fare_info_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CategoryModel model = list.get(position);
        holder.title.setText(model.getCat_name());
        // The icon counts as missing when the path is null, blank or the literal text "null"; the
        // image is then cleared so a recycled row doesn't keep the previous icon.
        if (model.getCat_icon_path() != null && !model.getCat_icon_path().trim().equals("") && !model.getCat_icon_path().equals("null")) {
            String url = "" + model.getCat_icon_path();

            // Relative paths get the backend base prepended, so "/img/car.png" becomes
            // URL_BASE_BACKEND + "/img/car.png". Paths starting with "http" in any case, including
            // https, are used unchanged.
            if (!url.toLowerCase().startsWith("http")) {
                url = Constants.Urls.URL_BASE_BACKEND + url;
            }
            holder.icon.setImageURI(url);
        } else{
            holder.icon.setImageURI((String)null);
        }
        // All three amounts go through the shared Controller using the adapter's city_id to pick
        // the currency unit.
        Controller controller = Controller.getInstance();
        holder.estFare.setText(controller.formatAmountWithCurrencyUnit(model.getCat_base_price(), city_id));
        holder.est_fare_per_km.setText(controller.formatAmountWithCurrencyUnit(model.getCat_fare_per_km(), city_id));
        holder.est_fare_per_min.setText(controller.formatAmountWithCurrencyUnit(model.getCat_fare_per_min(), city_id));
        // A listener is set on each bind. At tap time it reads the current visibility from the
        // view itself, so the expanded state lives on the view and not on the model.
        holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.layoutInfo.getVisibility() == View.VISIBLE) {
                    holder.layoutInfo.setVisibility(View.GONE);
                } else{
                    holder.layoutInfo.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setLegalOptions(List<CategoryModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        SimpleDraweeView icon;
        LinearLayout layoutInfo, layoutCategory;
        TextView estFare,est_fare_per_km,est_fare_per_min;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            layoutInfo = view.findViewById(R.id.layoutInfo);
            layoutCategory = view.findViewById(R.id.layoutCategory);
            estFare = view.findViewById(R.id.est_fare);
            est_fare_per_km = view.findViewById(R.id.est_fare_per_km);
            est_fare_per_min = view.findViewById(R.id.est_fare_per_min);
            setFareDetailsLocalizeData(view);
        }

        /**
         * These labels don't depend on position, so they are set once per holder rather than on
         * every bind.
         */
        private void setFareDetailsLocalizeData(View view){
            BTextView text1 = view.findViewById(R.id.text1);
            BTextView text3 = view.findViewById(R.id.text3);
            BTextView text4 = view.findViewById(R.id.text4);

            text1.setText(Localizer.getLocalizerString("k_r64_s3_base_fare"));
            text3.setText(Localizer.getLocalizerString("k_r65_s3_fare_per_km"));
            text4.setText(Localizer.getLocalizerString("k_r66_s3_fare_per_min"));
        }
    }
}

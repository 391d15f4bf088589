/*
 * Displays car categories in a list, each with a name, an icon loaded from its path and an info
 * button, and tracks which one is selected. Tapping an icon, or calling setCategoryActorSelected,
 * stores that model as selected, tells the NotifyCarTypeChangeCallback and redraws all rows, so
 * only the selected one gets the bordered background. The info button shows only for categories
 * with a fare estimate, and clearEstimateFareModel removes the estimates from every category.
 */
package com.solrebex.riderapp.ride.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback;

import java.util.List;

public class Custom_Horizontal_Recycler_Adapter extends RecyclerView.Adapter<Custom_Horizontal_Recycler_Adapter.MyViewHolder> {

    Context context;
    List<CategoryModel> catList;
    NotifyCarTypeChangeCallback notifyCarTypeChangeCallback;
    /**
     * Compared by reference in bind, so only this exact object is highlighted, not an equal copy.
     */
    private CategoryModel categoryModelSelected;

    public Custom_Horizontal_Recycler_Adapter(List<CategoryModel> catList, Context context, NotifyCarTypeChangeCallback notifyCarTypeChangeCallback, int selectedPosition) {
        this.catList = catList;
        this.context = context;
        this.notifyCarTypeChangeCallback = notifyCarTypeChangeCallback;
        // selectedPosition must be a valid index when the list is non-empty, or get throws; an
        // empty list leaves nothing selected.
        if(catList.size()>0)
            categoryModelSelected = catList.get(selectedPosition);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_car_catagery_layout, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        BTextView car_category_name;
        SimpleDraweeView car_category_imageView;
        View viewLine, ivInfo;
        View vSelected;

        public MyViewHolder(View view) {
            super(view);
            car_category_name = (BTextView) view.findViewById(R.id.tv_car_category_name);
            car_category_imageView = (SimpleDraweeView) view.findViewById(R.id.iv_car_category_icon1);
            viewLine = (View) view.findViewById(R.id.view_line);
            vSelected = view.findViewById(R.id.vSelected);
            ivInfo = view.findViewById(R.id.ivInfo);
        }

        public void bind(final CategoryModel model) {
            car_category_name.setText(model.getCat_name());
            car_category_name.setTag(model);
            // The listener is on the icon, not the row, so only taps on the image change the
            // selection.
            car_category_imageView.setOnClickListener(view -> {
                categoryModelSelected = model;
                notifyCarTypeChangeCallback.notifyCarTypeChange(model);
                notifyDataSetChanged();
            });
            // Appending "" turns a null path into the text "null", which then gets the base URL as
            // well.
            String image_struct = model.getCat_icon_path() + "";

            if (!image_struct.toLowerCase().startsWith("http")) {
                image_struct = Constants.Urls.URL_BASE_BACKEND + image_struct;
            }

            car_category_imageView.setImageURI(image_struct);

            // Each bind resets the background, so recycled views never keep an old highlight.
            if (categoryModelSelected == model) {
                vSelected.setBackgroundResource(R.drawable.rounded_with_border_only);
            } else {
                vSelected.setBackgroundResource(R.color.transparent);
            }

            ivInfo.setVisibility(model.getEstimateFareModel() != null ? View.VISIBLE : View.GONE);
            // Checks the estimate again at click time, since it may have been cleared after this
            // row was bound.
            ivInfo.setOnClickListener(view -> {
                if (model.getEstimateFareModel() != null)
                    notifyCarTypeChangeCallback.showCategoryInfo(model);
            });
        }
    }

    @Override
    public void onBindViewHolder(Custom_Horizontal_Recycler_Adapter.MyViewHolder holder, final int position) {
        holder.bind(catList.get(position));
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public List<CategoryModel> getCatagories() {
        return catList;
    }

    public CategoryModel getCategoryActorSelected() {
        return categoryModelSelected;
    }

    /**
     * Notifies the callback even when categoryModel is null or not in the list, in which case no
     * row is highlighted.
     */
    public void setCategoryActorSelected(CategoryModel categoryModel) {
        this.categoryModelSelected = categoryModel;
        notifyCarTypeChangeCallback.notifyCarTypeChange(categoryModel);
        notifyDataSetChanged();

    }

    /**
     * Sets each category's estimate to null and redraws, which hides every info button.
     */
    public void clearEstimateFareModel() {
        for (CategoryModel categoryModel : catList) {
            categoryModel.setEstimateFareModel(null);
        }
        notifyDataSetChanged();
    }
}

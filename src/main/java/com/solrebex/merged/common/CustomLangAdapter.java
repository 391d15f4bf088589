/*
 * RecyclerView adapter that shows each LangModel's name in a language_lists row, with a selected
 * or normal radio image chosen from the model's checked flag. The list is kept by reference, so
 * callers that change names or checked flags must notify the adapter themselves.
 */
package com.solrebex.merged.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.models.LangModel;

import java.util.List;

public class CustomLangAdapter extends RecyclerView.Adapter<CustomLangAdapter.ViewHolder> {

    private final Context context;
    private final List<LangModel> listData;
    /**
     * Overwritten on every bind, so it holds the most recently bound item and not the item for any
     * particular row.
     */
    private LangModel model;

    public CustomLangAdapter(Context context, List<LangModel> items) {
        this.listData = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.language_lists, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        model = listData.get(pos);
        holder.languagesTv.setText(model.getName());

        // Both branches set an image, so a recycled holder never keeps the previous row's
        // selection state.
        if (model.getisChecked()) {
            holder.ivCheck.setImageResource(R.drawable.bg_radio_selected);
        } else {
            holder.ivCheck.setImageResource(R.drawable.bg_radio_normal);
        }
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView languagesTv;
        public View relativeLayout;
        public ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            languagesTv = itemView.findViewById(R.id.languagesTv);
            ivCheck = itemView.findViewById(R.id.ivCheck);

        }
    }


}

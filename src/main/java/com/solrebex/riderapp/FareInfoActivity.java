/*
 * Lists fare information for each car category of a city. The categories come first from the
 * cached response in controller.pref, and the adapter is built from that list. Only when the list
 * is empty and a city_id extra was given does getcategory fetch categories from the server. A
 * successful fetch replaces the cache and hands the new list to the adapter, so later openings
 * take the cached path.
 */
package com.solrebex.riderapp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebServiceHelper;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.adaptor.FareInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FareInfoActivity extends BaseCompatActivity {
    private Controller controller;
    List<CategoryModel> categories =new ArrayList<>();
    /**
     * Stays null when the launching Intent has no "city_id" extra, which also prevents the server
     * fetch below.
     */
    private String city_id = null;
    private FareInfoAdapter fareInfoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        controller = (Controller) getApplication();

        RecyclerView not_rec = (RecyclerView) findViewById(R.id.not_rec);
        ImageView noti_Back = findViewById(R.id.noti_Back);

        if (getIntent().hasExtra("city_id")) {
        city_id = getIntent().getStringExtra("city_id");
        }

        categories = CategoryModel.parseResponseModelList(controller.pref.getCategoryResponse(), CategoryModel.class);

        not_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fareInfoAdapter  = new FareInfoAdapter(categories, this, city_id);
        not_rec.setAdapter(fareInfoAdapter);
        noti_Back.setOnClickListener(v -> {
            finish();
        });

        setLocalizeData();


        // An empty cache with no city id leaves the list empty, since there is no city to request
        // categories for.
        if(categories.size()==0){
            if(city_id!=null){
                getcategory(city_id);
            }
        }
    }

    private void getcategory(String city_id) {
        showProgressBar();

        UserModel userModel = controller.getLoggedUser();

        Map<String, String> params = new HashMap<>();
        params.put("api_key", userModel.getApiKey());
        params.put("city_id", city_id);

        WebServiceHelper.INSTANCE.executeRequest(this, 1, params, Constants.Urls.GET_CAR_CATEGORY, 60000, "tag", true, true, null, (response, success, messages) -> {
            // The progress bar is hidden before success is checked, so a failed request also
            // clears it and leaves the current list unchanged.
            hideProgressBar();
            if(success){
                List<CategoryModel> categories = CategoryModel.parseResponseModelList(response.toString(), CategoryModel.class);
                // Storing the raw response lets the next onCreate build the list from preferences
                // without making a request.
                controller.pref.setCatagoryResponce(response.toString());
                fareInfoAdapter.setLegalOptions(categories);
            }
        });
    }


    private void setLocalizeData(){
        TextView tvTitle = findViewById(R.id.textView14);
        tvTitle.setText(Localizer.getLocalizerString("k_2_s10_fare_info"));
    }
}

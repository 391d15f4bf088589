package com.solrebex.driverapp.bidModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.RequestFragment;
import com.solrebex.driverapp.adaptor.RideLaterTripListAdapter;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.databinding.ActivityRideLaterRequestBinding;
import com.solrebex.driverapp.requestModule.TripRequestActivity;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.CategoryModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the driver's ride-later requests. Of the callbacks, only openTripDetails and onRejectTrip do
 * anything here.
 */
public class RideLaterRequestActivity extends BaseCompatActivity implements RequestFragment.ClickListenerCallback
{

    private RideLaterTripListAdapter tripDetailsAdapter;
    private Controller controller;
    private ActivityRideLaterRequestBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityRideLaterRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        controller = ((Controller) getApplicationContext());

        // Finishing inside onCreate skips onStart and onResume, so the later code can rely on a
        // logged-in driver.
        if (controller.getLoggedDriver() == null)
        {
            finish();
            return;
        }

        // The last category matching the driver's category is used
        CategoryModel currentCategoryModel = null;
        // If no category matches, the adapter receives null.
        for (CategoryModel model : controller.getCategoryResponseList())
        {
            if (model.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id()))
            {
                currentCategoryModel = model;
            }
        }

        Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.KarlaRegular));

        LinearLayoutManager layoutManager = new LinearLayoutManager(RideLaterRequestActivity.this, RecyclerView.VERTICAL, false);
        binding.notRec.setLayoutManager(layoutManager);

        // Initial rows are the ride-later requests last loaded. Each broadcast then replaces them
        // with the new ones.
        tripDetailsAdapter = new RideLaterTripListAdapter(this, controller.getDriverRequestRideLaterModels(), tf, this, currentCategoryModel);
        binding.notRec.setAdapter(tripDetailsAdapter);

        binding.notiBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        setLocalizerString();
        // Picks between the list and the empty-state text for the initial data.
        checkEmptyList();
    }

    private void checkEmptyList()
    {
        if (tripDetailsAdapter != null && tripDetailsAdapter.getItemCount() > 0)
        {
            binding.tvNoResult.setVisibility(View.GONE);
            binding.notRec.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.notRec.setVisibility(View.GONE);
            binding.tvNoResult.setVisibility(View.VISIBLE);
        }
    }

    private void setLocalizerString()
    {
        binding.textView14.setText(Localizer.getLocalizerString("k_29_s4_trip_requests"));
        binding.tvNoResult.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so list updates arrive only while the
        // activity is started.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(rideLaterRequestBroadcastReceiver, new IntentFilter("request_count_change_listener"));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Asks the server again on every resume. The list itself only changes when the broadcast
        // arrives.
        controller.getDriverRequestsRideLaterFromServer(controller.getLoggedDriver());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(rideLaterRequestBroadcastReceiver);
    }

    private final BroadcastReceiver rideLaterRequestBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, final Intent intent)
        {
            // Posting to the main looper keeps the adapter and view updates on the UI thread,
            // whichever thread delivered the broadcast.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (tripDetailsAdapter != null)
                    {
                        tripDetailsAdapter.setTripHistories(controller.getDriverRequestRideLaterModels());
                    }
                    // Rechecked after each refresh so the empty-state text tracks the new item
                    // count.
                    checkEmptyList();
                }
            });
        }
    };

    @Override
    public void onCurrentTripChange(TripModel tripModel)
    {
    }

    @Override
    public void openTripDetails(TripModel tripModel, Fragment fragment)
    {
        // The whole model and its trip id are both passed, and tripModel.trip must be non-null
        // here.
        Intent intent = new Intent(this, TripRequestActivity.class);
        intent.putExtra("tripModel", tripModel);
        intent.putExtra("tripId", tripModel.trip.getTrip_id());
        startActivity(intent);
    }

    /**
     * Sends the driver's "reject" as the home does; the list is loaded again, without the trip.
     */
    @Override
    public void onRejectTrip(TripModel tripModels, Fragment fragment)
    {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.TRIP_ID, tripModels.trip.getTrip_id());
        params.put("status", "reject");
        ServerApiCall.callWithApiKeyAndDriverId(this, params, Constants.Urls.URL_REJECT_REQUEST, (response, success, error) -> {
            if (success)
                controller.getDriverRequestsRideLaterFromServer(controller.getLoggedDriver());
        });
    }

    @Override
    public void onRejectTripLater(TripModel tripModel, Fragment fragment)
    {

    }

    @Override
    public void onAssignTrip(TripModel tripModel, Fragment fragment)
    {

    }

    @Override
    public void onAcceptAssignedTrip(TripModel tripModel, Fragment fragment)
    {

    }

    @Override
    public void onAcceptTrip(TripModel tripModel, Fragment fragment)
    {

    }

    @Override
    public void onCancelAssignedTrip(TripModel tripModel, Fragment fragment)
    {

    }

    @Override
    public void onTripDetail(TripModel tripModel)
    {

    }

    @Override
    public void onAcceptRSTrip(TripModel tripModel)
    {

    }

    @Override
    public void onCallRider(TripModel tripModel)
    {

    }

    @Override
    public void viewOnMap(String pickupAddress, String destinationAddress, LatLng pickupLatLng, LatLng destinationLatLng, boolean setRoute)
    {

    }

    @Override
    public void viewOnMap(String pickupAddress, String destinationAddress, LatLng destinationLatLng, boolean setRoute)
    {

    }

    /**
     * This nested interface is separate from RequestFragment.ClickListenerCallback, which is the
     * one the activity implements.
     */
    public interface ClickListenerCallback
    {
        void onAcceptAssignedTrip(TripModel tripModel, Fragment fragment);
        void onAcceptRSTrip(TripModel tripModel);
        void onAcceptTrip(TripModel tripModel, Fragment fragment);
        void onAssignTrip(TripModel tripModel, Fragment fragment);
        void onCallRider(TripModel tripModel);
        void onCancelAssignedTrip(TripModel tripModel, Fragment fragment);
        void onCurrentTripChange(TripModel tripModel);
        void onRejectTrip(TripModel tripModel, Fragment fragment);
        void onRejectTripLater(TripModel tripModel, Fragment fragment);
        void onTripDetail(TripModel tripModel);
        void openTripDetails(TripModel tripModel, Fragment fragment);
        void showProgressBar();
        void viewOnMap(String pickupAddress, String destinationAddress, LatLng pickupLatLng, LatLng destinationLatLng, boolean setRoute);
        void viewOnMap(String pickupAddress, String destinationAddress, LatLng destinationLatLng, boolean setRoute);
    }
}

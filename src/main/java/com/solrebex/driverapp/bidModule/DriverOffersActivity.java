/*
 * Fetches the logged driver's pending offers from the trip-request endpoint and lists them.
 * onCreate sets up the labels, the header clicks and an empty adapter. onResume registers a
 * receiver for two broadcast actions and fetches once, and onPause unregisters it, so reloads
 * happen only while the screen is in front. Each answer is parsed into TripOffer rows, each with
 * its TripModel attached, and then given to the adapter together with the count and the
 * empty-state views. Every adapter callback sends the chosen offer to openOffer.
 */
package com.solrebex.driverapp.bidModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.databinding.ActivityDriverOffersBinding;
import com.solrebex.driverapp.requestModule.TripRequestActivity;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver's open offers, each with the rider's answer. Opened after an offer is sent and by the
 * "offer" and "declined" pushes (extras "trip_status", "trip_id"). The list is reloaded whenever a
 * push or socket event arrives; a row opens TripRequestActivity with the offer, where the driver
 * accepts, declines or offers another amount.
 */
public class DriverOffersActivity extends BaseCompatActivity implements OffersAdapter.OffersListener {

    /**
     * Set in onCreate and also used inside the getOffers callback, which runs after the request
     * returns.
     */
    private ActivityDriverOffersBinding binding;
    private Controller controller;
    private OffersAdapter adapter;

    /**
     * Registered only between onResume and onPause, so broadcasts sent while the screen is paused
     * are missed. The fetch in onResume covers them.
     */
    private final BroadcastReceiver offersChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getOffers();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDriverOffersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();
        // getOffers reads the api key and driver id from the logged driver, so the screen cannot
        // work without one. Finishing in onCreate takes the activity straight to destruction, so
        // onResume and its fetch never run.
        if (controller.getLoggedDriver() == null) {
            finish();
            return;
        }
        binding.textView14.setText(Localizer.getLocalizerString("k_1_s9_offer_details"));
        binding.tvRequests.setText(Localizer.getLocalizerString("k_29_s4_trip_requests"));
        binding.tvOffers.setText(Localizer.getLocalizerString("k_2_s14_trip_offer"));
        binding.tvNoResult.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
        // Read once from the controller's cached request list at creation and never refreshed on
        // this screen.
        binding.tvRequestCount.setText(String.valueOf(controller.getDriverRequestModels().size()));
        // The menu and the request list live on the driver home.
        binding.layoutRequests.setOnClickListener(v -> openHome());
        binding.icdrawer.setOnClickListener(v -> openHome());

        // Starts with no rows. The first getOffers call in onResume fills it.
        adapter = new OffersAdapter(this, new ArrayList<>(), this);
        binding.rvOffers.setLayoutManager(new LinearLayoutManager(this));
        binding.rvOffers.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either action, "some_custom_id" or "socket_receiver", triggers a full reload. The
        // intent's contents are ignored.
        IntentFilter filter = new IntentFilter("some_custom_id");
        filter.addAction("socket_receiver");
        CentralisedBroadcastManager.INSTANCE.registerReceiver(offersChangedReceiver, filter);
        // Fetching on every resume means that coming back from TripRequestActivity shows the list
        // as the server now has it.
        getOffers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(offersChangedReceiver);
    }

    /**
     * Each row of the answer is an offer with its trip under "Trip" (the rider under "Trip"."User").
     */
    private void getOffers() {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApiKey());
        params.put(Constants.Keys.DRIVER_ID, controller.getLoggedDriver().getDriverId());
        // The same endpoint serves other lists. "status" set to "offer" picks this one.
        params.put("status", "offer");
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_GET_TRIP_REQUEST, (response, isSuccess, error) -> {
            // A fresh list is built for each answer. If the request fails it stays empty, so the
            // screen shows the no-result text instead of the old rows.
            List<TripOffer> offers = new ArrayList<>();
            if (isSuccess) {
                // A bad row stops parsing, but the rows already added are still shown. For
                // example, if the third of five rows has no "Trip", it fails after parseModel and
                // before add, so two offers appear.
                try {
                    JSONArray rows = new JSONObject(response.toString()).getJSONArray("response");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        TripOffer offer = TripOffer.parseModel(row.toString(), TripOffer.class);
                        offer.setTrip(TripModel.parseJson(row.getJSONObject("Trip").toString()));
                        offers.add(offer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter.setOffers(offers);
            binding.tvOfferCount.setText(String.valueOf(offers.size()));
            // The two views switch together: with no offers only tvNoResult shows, and otherwise
            // only the list shows.
            binding.tvNoResult.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
            binding.rvOffers.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    private void openOffer(TripOffer offer) {
        Intent intent = new Intent(this, TripRequestActivity.class);
        // TripRequestActivity receives the whole offer, its trip id separately, and the
        // isFromOffer flag.
        intent.putExtra("tripOffer", offer);
        intent.putExtra("tripId", offer.getTrip_id());
        intent.putExtra("isFromOffer", true);
        startActivity(intent);
    }

    private void openHome() {
        // CLEAR_TOP removes whatever sits above an existing SlideMainActivity in the task. finish
        // removes this screen in any case.
        startActivity(new Intent(this, SlideMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * None of the five callbacks acts on the offer here. Each one opens the same screen with it.
     */
    @Override
    public void onAcceptClicked(TripOffer offer) {
        openOffer(offer);
    }

    @Override
    public void onSubmitNewOffer(TripOffer offer) {
        openOffer(offer);
    }

    @Override
    public void onShowTripDetails(TripOffer offer) {
        openOffer(offer);
    }

    @Override
    public void onDeclineClicked(TripOffer offer) {
        openOffer(offer);
    }

    @Override
    public void onShowCustomizeOfferPopup(TripOffer offer) {
        openOffer(offer);
    }
}

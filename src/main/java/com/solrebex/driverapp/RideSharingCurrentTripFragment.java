/*
 * Shows the trips of the driver's current ride-sharing group that are still ongoing. refresh
 * clears the list, and when a driver is logged in and the fragment is attached, getMTrips posts
 * the stored trip's group id, or its trip id if it has none, to the m-trips endpoint. The reply is
 * parsed into a TripMaster, and handleHistoryResponse keeps only trips whose status
 * Utils.isOngoingTrip accepts before updating the views. Loading happens once in onViewCreated and
 * again on each "refresh_request_list1" broadcast carrying page 0; there is no timer. The host
 * activity must implement RequestFragment.ClickListenerCallback.
 */
package com.solrebex.driverapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.Model.TripMaster;
import com.solrebex.driverapp.adaptor.RSTripListAdaptor;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RideSharingCurrentTripFragment extends Fragment {
    private static final String TAG = "RSCTFragment";
    private static RideSharingCurrentTripFragment rideSharingCurrentTripFragment;
    /**
     * Set in onAttach and copied into the adaptor when it is built, so setCallback after
     * onViewCreated does not reach it.
     */
    private RequestFragment.ClickListenerCallback mCallback;

    private RecyclerView listView;
    public TextView listEmptyTxt;
    private Controller controller;
    /**
     * The same list instance is handed to the adaptor, so it is cleared and refilled in place.
     * Assigning a new list would leave the adaptor showing the old one.
     */
    private ArrayList<TripModel> tripHistoryList;
    private RSTripListAdaptor adaptor;
    private Activity activity;
    /**
     * The last group parsed from the server. A reply with an empty array or an unexpected shape
     * sets it to null; a missing or null "response" leaves it untouched.
     */
    private TripMaster tripMaster;


    /**
     * Lazily created; later calls return the same instance until it is destroyed.
     */
    public static RideSharingCurrentTripFragment getInstance() {
        if (rideSharingCurrentTripFragment == null) {
            rideSharingCurrentTripFragment = new RideSharingCurrentTripFragment();
        }
        return rideSharingCurrentTripFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only when it still points here, so a newer instance is kept.
        if (rideSharingCurrentTripFragment == this) {
            rideSharingCurrentTripFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View v = inflater.inflate(R.layout.rsr_fragment_layout, container, false);
        listEmptyTxt = (TextView) v.findViewById(R.id.list_empty_txt);
        listView = (RecyclerView) v.findViewById(R.id.req_listView);
        // A RecyclerView shows nothing without a layout manager.
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setItemAnimator(new DefaultItemAnimator());

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.KarlaRegular));
        // The application context is cast to Controller. requireNonNull throws if the fragment is
        // already detached. Until this runs, refresh skips all loading because controller is null.
        controller = (Controller) Objects.requireNonNull(getActivity()).getApplicationContext();
        tripHistoryList = new ArrayList<TripModel>();

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        CategoryModel catModel = null;
        for (CategoryModel cat : controller.getCategoryResponseList()) {
            if (controller.getLoggedDriver() != null
                    && cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                catModel = cat;
            }
        }
        // Built before the first refresh so that refresh can clear it.
        adaptor = new RSTripListAdaptor(activity, tripHistoryList, font, mCallback, catModel, this);
        listView.setAdapter(adaptor);
        controller = (Controller) getActivity().getApplicationContext();
        // Initial load; later loads come only from the broadcast receiver.
        refresh(false);
    }

    public void setCallback(RequestFragment.ClickListenerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (RequestFragment.ClickListenerCallback) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement ClickListenerCallback");
        }
        // Listens on a different action name from RequestFragment, so each list is reloaded by its
        // own broadcast.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(requestPageChangedReceiver, new IntentFilter("refresh_request_list1"));

    }


    private BroadcastReceiver requestPageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // Only page index 0 reloads; a missing extra defaults to -1 and is ignored.
                int position = intent.getIntExtra("page", -1);
                if (position == 0) {
                    refresh(false);
                }
            }

        }
    };


    /**
     * The flag is not read.
     */
    public void refresh(boolean loadmorefalg) {
        if (adaptor != null) {
            adaptor.clear();
        }

        if (controller != null) {

            if (controller.getLoggedDriver() != null) {
                // Emptied before the asynchronous fetch so stale trips are not shown while
                // waiting. If the fetch fails, the list stays empty.
                tripHistoryList.clear();
                // getMTrips needs a context for AppData and the API call.
                if (getActivity() != null)
                    getMTrips();


            } else {
                // With no logged driver the category lookup finds nothing, so the adaptor's
                // category becomes null and it redraws an empty list.
                tripHistoryList.clear();
                if (adaptor != null) {
                    CategoryModel catModel = null;
                    for (CategoryModel cat : controller.getCategoryResponseList()) {
                        if (controller.getLoggedDriver() != null
                                && cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                            catModel = cat;
                        }
                    }
                    adaptor.setDriverCat(catModel);
                    adaptor.notifyDataSetChanged();
                }
                listEmptyTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(requestPageChangedReceiver);
    }


    private void getMTrips() {
        // The stored trip decides which group to load. Without one, no request is made and the
        // list stays empty after refresh cleared it.
        TripModel tripModel = AppData.getInstance(getContext()).getTripModel();
        if (tripModel != null && tripModel.trip != null) {
            HashMap<String, String> postParam = new HashMap<>();
            // The group id is preferred; the single trip id is sent only when the trip has no
            // group id.
            if (tripModel.trip.getM_trip_id() != null) {
                postParam.put("m_trip_id", tripModel.trip.getM_trip_id());
            } else {
                postParam.put("trip_id", tripModel.trip.getTrip_id());
            }

            ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(getContext(), postParam, Constants.Urls.URL_GET_MTRIPS_TRIP_REQUEST, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object object, boolean isComplete, VolleyError error) {


                    // Incomplete calls are ignored, which leaves the list as refresh cleared it.
                    if (isComplete) {
                        try {
                            JSONObject jObj = new JSONObject(object.toString());

                            // An object under "response" is parsed directly, and an array uses its
                            // first element. An empty array or another type sets tripMaster to
                            // null, and the empty state then shows.
                            if (jObj.has("response") && !jObj.isNull("response")) {
                                if (jObj.get("response") instanceof JSONObject) {
                                    tripMaster = TripMaster.parseTripMaster(jObj.getJSONObject("response").toString());

                                } else if (jObj.get("response") instanceof JSONArray && jObj.getJSONArray("response").length() > 0) {
                                    tripMaster = TripMaster.parseTripMaster(jObj.getJSONArray("response").getJSONObject(0).toString());

                                } else {
                                    tripMaster = null;
                                }
                                handleHistoryResponse();

                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "getMTrips: "+e.getMessage(),e );
                        }
                    }
                }


            });
        }
    }

    /**
     * Rebuilds the shared list from tripMaster, updates the empty state and notifies the adaptor.
     * It runs on each complete reply.
     */
    private void handleHistoryResponse() {
        tripHistoryList.clear();
        if (tripMaster != null && tripMaster.getTrips() != null) {
            for (int i = 0; i < tripMaster.getTrips().size(); i++) {
                TripModel model = TripModel.parseJson(tripMaster.getTrips().get(i));
                // Entries that parse without a trip are skipped, as are trips whose status is not
                // ongoing.
                if (model.trip != null) {
                    if (Utils.isOngoingTrip(model.trip.getTrip_status())) {
                        tripHistoryList.add(model);
                    }

                }
            }
        }


        // The empty text shows whenever no ongoing trip survives the filter, including when
        // tripMaster is null.
        if (tripHistoryList != null && tripHistoryList.size() == 0) {
            listView.setVisibility(View.GONE);
            listEmptyTxt.setVisibility(View.VISIBLE);
            listEmptyTxt.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
        } else {
            listView.setVisibility(View.VISIBLE);
            listEmptyTxt.setVisibility(View.GONE);
        }


        // The category is looked up again each time; with no logged driver or a category without
        // an id, none matches. Other failures are caught, and the adaptor is then not notified.
        try {

            if (adaptor != null) {
                CategoryModel catModel = null;
                for (CategoryModel cat : controller.getCategoryResponseList()) {
                    if (controller.getLoggedDriver() != null && cat.getCategory_id() != null
                            && cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                        catModel = cat;
                    }
                }

                adaptor.setDriverCat(catModel);
                adaptor.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

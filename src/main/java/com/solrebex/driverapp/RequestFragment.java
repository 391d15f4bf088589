/*
 * A driver-side fragment that lists pending ride requests near the driver's stored location. A
 * repeat timer is started in onResume and stopped in onPause, and it calls refresh while the
 * fragment is in the foreground. The broadcasts "AVAILABILITY_CHANGED_RECEIVER" and
 * "refresh_request_list" with page 0 also call refresh. refresh posts the driver, category,
 * coordinates and radii to the revised-trips endpoint and parks the pending call in the shared
 * Controller, so only one request runs at a time. handleHistoryResponse drops trips whose ids are
 * in the rejected-trip preference and hands the ride-now trips to the adaptor.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrebex.driverapp.adaptor.TripListAdaptor;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.riderapp.utils.RepeatTimerManager;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener and as the XListView load-more listener. Both listeners
 * end in refresh, which builds the same request whatever flag it gets.
 */
public class RequestFragment extends Fragment implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {

    public TextView listEmptyTxt;
    /**
     * Page size, sent as "limit" with every request.
     */
    private final int limit = 10;
    private final APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
    private Activity activity;
    /**
     * Receives trip actions from list rows. onAttach sets it from the host activity. The adaptor
     * copies the reference when it is built in onViewCreated, so a later setCallback does not
     * reach an existing adaptor.
     */
    private ClickListenerCallback mCallback;

    private Controller controller;
    private ListView listView;

    /**
     * Sent as "next_offset"; nothing in this class changes it, so each request asks for the first
     * page.
     */
    private int offSet = 0;
    private static RequestFragment requestFragment;
    private SwipeRefreshLayout pullToRefresh;


    /**
     * Creates the instance lazily and reuses it. onDestroy clears the static, so the next call
     * after destruction builds a fresh fragment.
     */
    public static RequestFragment getInstance() {
        if (requestFragment == null) {
            requestFragment = new RequestFragment();
        }
        return requestFragment;
    }

    /**
     * Calls refresh on each repeat. refresh touches views, so it is posted to the UI thread, and a
     * tick is skipped when the fragment has no activity. The 30000 argument sets the repeat
     * interval.
     */
    public final RepeatTimerManager repeatTimerManager = new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
        @Override
        public void onRepeatPerfrom() {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh(false);
                    }
                });
        }

        @Override
        public void onStopRepeatPerfrom() {
            // Stopping cancels the in-flight call and empties the shared slot, so the next refresh
            // can issue a new request. A cancelled call's onFailure returns early, so the list
            // keeps what it showed.
            if (controller.getRequestTripResuest() != null) {
                controller.getRequestTripResuest().cancel();
                controller.setRequestTripResuest(null);
            }
        }
    }, 30000);

    public RequestFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = Controller.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling is tied to the foreground lifecycle and pairs with the stop in onPause.
        repeatTimerManager.startRepeatCall();
    }

    @Override
    public void onPause() {
        super.onPause();
        repeatTimerManager.stopRepeatCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only when it still points here, so a newer instance created meanwhile
        // is not dropped.
        if (requestFragment == this) {
            requestFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for onViewCreated, which needs it for the font asset and the adaptor.
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_layout, container, false);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);
        listEmptyTxt = (TextView) v.findViewById(R.id.list_empty_txt);
        listView = (ListView) v.findViewById(R.id.req_listView);

        return v;
    }


    private TripListAdaptor adaptor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.KarlaRegular));
        // Returning true consumes every touch on the root view, so touches do not fall through to
        // views underneath the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        CategoryModel catModel = null;
        // Keeps the last category whose id matches the driver's, ignoring case. It stays null when
        // no driver is logged in or nothing matches.
        for (CategoryModel cat : controller.getCategoryResponseList()) {
            if (controller.getLoggedDriver() != null && cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                catModel = cat;
            }
        }
        // The adaptor is backed by the controller's shared request list and takes mCallback as it
        // is at this moment.
        adaptor = new TripListAdaptor(activity, controller.getDriverRequestModels(), font, mCallback, catModel, this);
        pullToRefresh.setOnRefreshListener(this);
        listView.setAdapter(adaptor);

    }

    public void setCallback(ClickListenerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the callback. A failed cast is rethrown with a
            // message naming the context.
            mCallback = (ClickListenerCallback) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement ClickListenerCallback");
        }
        // Registered on attach and unregistered in onDetach, so broadcasts arriving while detached
        // are not handled.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(availabilityChangedReceiver, new IntentFilter("AVAILABILITY_CHANGED_RECEIVER"));
        CentralisedBroadcastManager.INSTANCE.registerReceiver(requestPageChangedReceiver, new IntentFilter("refresh_request_list"));

    }

    private BroadcastReceiver availabilityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    };


    private BroadcastReceiver requestPageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // Only page index 0 triggers a reload. A missing extra defaults to -1 and is
                // ignored.
                int position = intent.getIntExtra("page", -1);
                if (position == 0) {
                    refresh(false);
                }
            }

        }
    };

    /**
     * The flag is not read; pull-to-refresh, load-more, broadcasts and timer ticks all send the
     * same request.
     */
    public void refresh(boolean offset) {

        DriverModel loggedDriver = controller.getLoggedDriver();
        if (loggedDriver != null) {
            String cat_id = loggedDriver.getCategory_id();
            // The stored coordinates are strings; a non-numeric value throws NumberFormatException
            // here.
            float lat = Float.parseFloat(controller.pref.getDriver_Lat());
            float lng = Float.parseFloat(controller.pref.getDriver_Lng());

            // Fetches only when the availability flag is "1", documents are verified and neither
            // coordinate is exactly 0. Otherwise the offline branch empties the list.
            if (loggedDriver.getdIsAvailable().equalsIgnoreCase("1") && loggedDriver.isDocVerified() && lat != 0 && lng != 0) {
                // A request is already in flight, so the timer is restarted instead of issuing a
                // second call. For example, a broadcast arriving mid-request only postpones the
                // next tick.
                if (controller.getRequestTripResuest() != null) {
                    repeatTimerManager.stopRepeatCall();
                    repeatTimerManager.startRepeatCall();
                    return;
                }
                String radius = controller.getConstantsValueForKey("driver_radius");
                String rlradius = controller.getConstantsValueForKey("rl_driver_radius");
                Map<String, String> param = new HashMap<>();
                param.put("api_key", loggedDriver.getApiKey());
                param.put("driver_id", loggedDriver.getDriver_id());
                param.put("category_id", cat_id);
                param.put("lat", String.valueOf(lat));
                param.put("lng", String.valueOf(lng));
                param.put("miles", radius);
                param.put("rl_miles", rlradius);
                param.put("hours", "1");
                param.put("trip_status", "request");
                param.put("next_offset", String.valueOf(offSet));
                param.put("limit", String.valueOf(limit));

                Call<ResponseBody> call = apiInterface.getRevisedTrips(Constants.Urls.URL_GET_REVISED_TRIPS, WebService.getBodyParams(param));
                // Stored before enqueue so overlapping refreshes and onStopRepeatPerfrom can see
                // and cancel it.
                controller.setRequestTripResuest(call);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Clears the slot only if it still holds this call, so a newer request
                        // parked there is not lost.
                        if (controller.getRequestTripResuest() == call) {
                            controller.setRequestTripResuest(null);
                        }
                        // A non-2xx response leaves the list as it was. Reading the body as a
                        // string consumes it.
                        if (response.isSuccessful()) {
                            try {
                                String response1 = response.body().string();
                                handleHistoryResponse(response1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reschedules the timer from here only while it is still running, so a
                        // tick that arrives after onPause does not restart polling.
                        if (repeatTimerManager.isRunning()) {
                            repeatTimerManager.setTimerForRepeat();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (controller.getRequestTripResuest() == call) {
                            controller.setRequestTripResuest(null);
                        }
                        // A cancellation from onStopRepeatPerfrom is not treated as an error.
                        if (call.isCanceled()) {
                            return;
                        }
                        // A real network failure empties the list and shows the waiting text.
                        adaptor.clear();
                        checkEmptyList();
                        if (repeatTimerManager.isRunning()) {
                            repeatTimerManager.setTimerForRepeat();
                        }
                    }
                });
            } else {
                // The offline branch clears both the adaptor and the controller's copy.
                // checkEmptyList writes the waiting text first, and the offline text then replaces
                // it, so this order matters.
                adaptor.clear();
                controller.clearDriverRequestModels();
                checkEmptyList();
                listEmptyTxt.setText(String.format("%s\n%s", Localizer.getLocalizerString("k_1_s14_you_are_offline"),
                        Localizer.getLocalizerString("k_2_s14_go_online_accept_ride")));
                Controller.getInstance().stopNotificationSound();
            }
        }

        // Runs right after enqueue, not after the response, and also when no driver is logged in,
        // so the pull spinner always stops.
        if (pullToRefresh != null)
            pullToRefresh.setRefreshing(false);
    }

    /**
     * Parses the trip list and replaces the adaptor's contents. Every parse failure still reaches
     * the second block with an empty list, so a malformed reply clears the screen.
     */
    private void handleHistoryResponse(String response) {
        ArrayList<TripModel> mTripHistory = new ArrayList<>();
        CategoryModel catModel = null;
        try {
            JSONObject jObj = new JSONObject(response);
            // Only an array under "response" yields trips. A missing key throws and is caught; any
            // other shape leaves the list empty.
            if (jObj.get("response") instanceof JSONArray) {
                JSONArray jResponseArray = jObj.getJSONArray("response");
                String rejectIds = controller.pref.getRejectedTrip();
                String[] ids = null;
                // Rejected ids are comma-separated and compared exactly, without trimming. With
                // "12,15" trips 12 and 15 are hidden, but with "12, 15" the piece " 15" never
                // equals "15".
                if (rejectIds != null && rejectIds.trim().length() != 0) {

                    ids = rejectIds.split(",");

                }
                for (int i = 0; i < jResponseArray.length(); i++) {
                    boolean isReject = false;

                    TripModel model = TripModel.parseJson(jResponseArray.getJSONObject(i).toString());
                    if (ids != null) {
                        for (String tid : ids) {
                            if (tid.equals(model.trip.getTrip_id())) {
                                isReject = true;
                                Log.e("rid", "" + tid);
                                Log.e("tid", "" + tid);
                                break;
                            }
                        }
                    }
                    if (!isReject) {
                        Log.e("tripId", "" + model.trip.getTrip_id());
                        mTripHistory.add(model);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Resolves the driver's category here if the adaptor was built without one. This
            // throws when no driver is logged in, and the catch below then skips the whole update.
            if (adaptor.getDriverCat() == null) {


                for (CategoryModel cat : controller.getCategoryResponseList()) {
                    if (cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                        catModel = cat;
                    }
                }
                adaptor.setDriverCat(catModel);
            }
            controller.setDriverRequestModels(Utils.filterRideLater(mTripHistory));
            // Only the ride-now subset reaches the adaptor, and it is also what the controller
            // holds once this block finishes.
            mTripHistory = Utils.filterRideNow(mTripHistory);
            adaptor.setTripHistories(mTripHistory);
            controller.setDriverRequestModels(mTripHistory);
            checkEmptyList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(availabilityChangedReceiver);
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(requestPageChangedReceiver);

    }


    /**
     * Toggles the list and the empty text from the adaptor's count, so it must run after the
     * adaptor has been updated.
     */
    private void checkEmptyList() {
        if (adaptor.getCount() == 0) {
            listView.setVisibility(View.GONE);
            listEmptyTxt.setVisibility(View.VISIBLE);
            listEmptyTxt.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
        } else {
            listView.setVisibility(View.VISIBLE);
            listEmptyTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        refresh(false);
    }

    /**
     * Passes true, but refresh ignores the flag and still asks for the same page.
     */
    @Override
    public void onLoadMore() {
        refresh(true);
    }


    /**
     * Implemented by the host activity. List rows in this fragment and in
     * RideSharingCurrentTripFragment report user actions through it. The two viewOnMap overloads
     * differ only in whether a pickup position is passed.
     */
    public interface ClickListenerCallback {

        void onRejectTrip(TripModel tripModel, Fragment fragment);

        void onAcceptTrip(TripModel tripModel, Fragment fragment);

        void openTripDetails(TripModel tripModel, Fragment fragment);

        void onCurrentTripChange(TripModel model);

        void onCallRider(TripModel model);

        void onCancelAssignedTrip(TripModel model, Fragment fragment);

        void onAcceptAssignedTrip(TripModel model, Fragment fragment);

        void onTripDetail(TripModel mTripModelsel);

        void onRejectTripLater(TripModel mTripModelsel, Fragment fragment);

        void showProgressBar();


        void onAcceptRSTrip(TripModel trip);



        void onAssignTrip(TripModel mTripModelSelectedTrip, Fragment requestFragment);

        void viewOnMap(String m_trip_id, String isRevertTrip, LatLng pickupLatLng, LatLng dropLatLng, boolean showStartTripButton);

        void viewOnMap(String m_trip_id, String isRevertTrip, LatLng dropLatLng, boolean showStartTripButton);

    }
}

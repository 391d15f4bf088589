/*
 * Shows a pull-to-refresh list of shared ride requests for the logged-in driver, fetched in pages
 * from the revised-trips endpoint. A fetch starts from onViewCreated, from a swipe, or from a
 * broadcast naming page 1. Each start goes through refresh, which checks whether the driver may
 * receive requests and then calls either getTripRequestList or cantMakeRequest. The asynchronous
 * reply is parsed by handleHistoryResponse into tripHistoryList, the list given to the adaptor,
 * after which the adaptor gets the driver's category and redraws. The host activity must implement
 * RequestFragment.ClickListenerCallback, and the broadcast receiver is registered only between
 * onAttach and onDetach.
 */
package com.solrebex.driverapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrebex.driverapp.adaptor.RSRTripListAdaptor;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.ConstantsModel;
import com.solrebex.merged.common.models.DriverModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RideSharingRequestFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; onDestroy resets it so that a later getInstance
     * builds a fresh fragment.
     */
    private static RideSharingRequestFragment requestFragment = null;
    private RSRTripListAdaptor adaptor;
    private RequestFragment.ClickListenerCallback mCallback;
    private Controller controller;
    private SwipeRefreshLayout pullToRefresh;
    private ArrayList<TripModel> tripHistoryList;
    private ListView listView;
    public TextView listEmptyTxt;
    /**
     * Page size sent as the "limit" request parameter.
     */
    private final int limit = 10;
    private final APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
    /**
     * Paging offset sent as next_offset; refresh sets it back to 0 for every non-load-more
     * refresh.
     */
    private int offSet = 0;
    private Activity activity;

    public static RideSharingRequestFragment getInstance() {
        // Creates the fragment lazily on first use; later calls return the same object until
        // onDestroy clears it.
        if (requestFragment == null) {
            requestFragment = new RideSharingRequestFragment();
        }
        return requestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = Controller.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_layout, container, false);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);
        listEmptyTxt = v.findViewById(R.id.list_empty_txt);
        listView = v.findViewById(R.id.req_listView);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface titleFonts = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.KarlaRegular));
        tripHistoryList = new ArrayList<>();

        // Returning true consumes every touch on the root view, so touches do not fall through to
        // views behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        CategoryModel driverCategory = null;
        // The loop does not break, so if several categories match the driver's category id, the
        // last one wins; with no logged driver it stays null.
        for (CategoryModel model : controller.getCategoryResponseList()) {
            if (controller.getLoggedDriver() != null && model.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                driverCategory = model;
            }
        }
        // mCallback is normally set already, because onAttach runs before onViewCreated and casts
        // the host activity into it.
        adaptor = new RSRTripListAdaptor(activity, tripHistoryList, titleFonts, mCallback, driverCategory, this);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adaptor.clear();
                refresh(false);
            }
        });
        listView.setAdapter(adaptor);
        refresh(false);
    }

    public void setCallback(RequestFragment.ClickListenerCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a descriptive ClassCastException when the host activity does not
            // implement the callback interface.
            mCallback = (RequestFragment.ClickListenerCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ClickListenerCallback");
        }
        // Registration here is paired with unregisterReceiver in onDetach, so broadcasts reach
        // only an attached fragment.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(requestPageChangedReceiver, new IntentFilter("refresh_request_list1"));
    }

    public void refresh(boolean is_load_more) {
        // A plain refresh restarts paging at offset 0 and empties the adaptor; load-more keeps the
        // current offset.
        if (!is_load_more) {
            offSet = 0;
            if(adaptor!=null)
            adaptor.clear();
        }

        if (controller != null) {
            tripHistoryList.clear();
            if (controller.getLoggedDriver() != null) {
                String status = controller.getLoggedDriver().getdIsAvailable();
                // Requests are fetched only when the availability flag is "1" or "2" and the
                // documents are verified; any other state goes to cantMakeRequest.
                if ((status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2")) && (controller.getLoggedDriver().isDocVerified())) {
                    getTripRequestList(offSet, is_load_more);
                } else {
                    cantMakeRequest();
                }
            } else {
                cantMakeRequest();
            }
        }

        // The spinner stops as soon as the request is sent, not when the reply arrives.
        if(pullToRefresh!=null)
        pullToRefresh.setRefreshing(false);
    }

    /**
     * Used when the driver may not receive requests: it silences the notification sound, refreshes
     * the adaptor's category and hides the empty-list text without fetching anything.
     */
    private void cantMakeRequest() {
        Controller.getInstance().stopNotificationSound();
        if (adaptor != null) {
            CategoryModel driverCategory = null;
            for (CategoryModel model : controller.getCategoryResponseList()) {
                if (controller.getLoggedDriver() != null && model.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                    driverCategory = model;
                }
            }
            adaptor.setDriverCat(driverCategory);
            adaptor.notifyDataSetChanged();
        }

        listEmptyTxt.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(requestPageChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it points to this instance, so destroying an older
        // fragment does not drop a newer shared one.
        if (requestFragment == this) {
            requestFragment = null;
        }
    }

    private BroadcastReceiver requestPageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as -1; only page 1 triggers a full refresh, and every
                // other value is ignored.
                int page = intent.getIntExtra("page", -1);
                if (page == 1) {
                    refresh(false);
                }
            }
        }
    };

    public void getTripRequestList(int offSet, boolean is_load_more) {
        // Skips the request while the fragment has no activity, because the callbacks below update
        // views.
        if (getActivity() != null) {
            String category = controller.getLoggedDriver().getCategory_id();
            String driverLat = controller.pref.getDriver_Lat();
            String driverLng = controller.pref.getDriver_Lng();

            // A missing location, or a latitude or longitude that parses to 0, aborts the fetch
            // silently, so the list keeps whatever refresh left in it.
            if (driverLat == null || Float.valueOf(driverLat) == 0 || driverLng == null || Float.valueOf(driverLng) == 0) {
                return;
            }

            controller.stopNotificationSound();
            String driver_radius = "";
            // Takes the search radius from the constants list, where the last "driver_radius"
            // entry wins; if there is none, an empty string is sent as "miles".
            for (ConstantsModel model : controller.getConstantsList()) {
                if (model.getCkey().equalsIgnoreCase("driver_radius")) {
                    driver_radius = model.getCvalue();
                }
            }

            DriverModel driverModel = controller.getLoggedDriver();
            Map<String, String> params = new HashMap<>();
            params.put("api_key", driverModel.getApiKey());
            params.put("driver_id", driverModel.getDriver_id());
            params.put("category_id", category);
            params.put("lat", String.valueOf(driverLat));
            params.put("lng", String.valueOf(driverLng));
            params.put("miles", driver_radius);
            params.put("trip_status", "request");
            // Sends the field this.offSet rather than the parameter; refresh passes that same
            // field, so on that path the two values are equal.
            params.put("next_offset", String.valueOf(this.offSet));
            params.put("limit", String.valueOf(limit));
            params.put("hours", String.valueOf(1));
            params.put("is_share", String.valueOf(1));
            Call<ResponseBody> post = apiInterface.getRevisedTrips(Constants.Urls.URL_GET_REVISED_TRIPS, WebService.getBodyParams(params));
            // The pending call is stored on the shared Controller, which keeps a reference to the
            // in-flight request.
            controller.setRequestTripResuest(post);
            post.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Unsuccessful HTTP responses are ignored and leave the list unchanged.
                    if (response.isSuccessful()) {
                        try {
                            // Reading the body can throw IOException; in that case the
                            // waiting-for-requests message is shown in place of the list.
                            String responseBody = response.body().string();
                            handleHistoryResponse(responseBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listView.setVisibility(View.GONE);
                            listEmptyTxt.setVisibility(View.VISIBLE);
                            listEmptyTxt.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only a cancelled call hides the list, and the empty text keeps whatever
                    // message it last had; other failures change nothing.
                    if (call.isCanceled()) {
                        listView.setVisibility(View.GONE);
                        listEmptyTxt.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void handleHistoryResponse(String response_string) {
        try {
            JSONObject response = new JSONObject(response_string);
            // The list is rebuilt only when "response" is a JSON array; a missing key throws
            // JSONException, which is caught below and leaves tripHistoryList as refresh left it
            // (already cleared).
            if (response.get("response") instanceof JSONArray) {
                JSONArray array = response.getJSONArray("response");
                tripHistoryList.clear();

                for (int i = 0; i < array.length(); i++) {
                    // Each array element is parsed on its own through TripModel.parseJson and
                    // appended in server order.
                    TripModel m1 = TripModel.parseJson(array.getJSONObject(i).toString());
                    tripHistoryList.add(m1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The empty message shows both for a reply with zero trips and for a reply that could not
        // be parsed.
        if (tripHistoryList.size() == 0) {
            listView.setVisibility(View.GONE);
            listEmptyTxt.setVisibility(View.VISIBLE);
            listEmptyTxt.setText(Localizer.getLocalizerString("k_52_s4_waiting_new_ride_req"));
        } else {
            listView.setVisibility(View.VISIBLE);
            listEmptyTxt.setVisibility(View.GONE);
        }

        // With no logged driver no category matches. Other failures are caught so that a
        // response never crashes the callback.
        try {
            if (adaptor != null) {
                CategoryModel driverCategory = null;
                for (CategoryModel model : controller.getCategoryResponseList()) {
                    if (controller.getLoggedDriver() != null && model.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                        driverCategory = model;
                    }
                }
                adaptor.setDriverCat(driverCategory);
                adaptor.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the logged-in driver's assigned trips in a pull-to-refresh list and keeps the list current
 * by polling. onResume starts a RepeatTimerManager whose callback runs requestOngoingTrips on the
 * UI thread; that method either clears the list or calls getTripRequestList. getTripRequestList
 * keeps the one in-flight Retrofit call in the shared Controller, so a new request or a stopped
 * timer can cancel it. Each finished request refills the adaptor, broadcasts the trip count,
 * restores the saved scroll position and re-arms the timer while it is still running. Broadcast
 * receivers registered in onAttach and unregistered in onDetach trigger extra refreshes.
 */
package com.solrebex.driverapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrebex.driverapp.adaptor.AssignedTripListAdaptor;
import com.solrebex.driverapp.adaptor.TripModel;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AsignedRequestFragment extends Fragment implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "AsignedRequestFragment";
    /**
     * Cached instance handed out by getInstance; onDestroy clears it only when the destroyed
     * fragment is this same object.
     */
    private static AsignedRequestFragment tripRequestFragment;
    /**
     * Step added to offSet on each onLoadMore.
     */
    private final int limit = 10;
    private final APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
    /**
     * Created in the constructor with a callback that polls and a callback that cancels, so
     * polling follows the resume/pause cycle.
     */
    public final RepeatTimerManager repeatTimerManager;
    /**
     * firstItemVisibleL holds the approximate pixel scroll offset computed in onScroll.
     */
    int firstItemVisibleL = 0, lastItemVisible = 0;
    private Activity activity;
    private Controller controller;
    private RequestFragment.ClickListenerCallback mCallback;
    private ListView listView;
    private AssignedTripListAdaptor adaptor;
    private TextView listEmptyTxt;
    private SwipeRefreshLayout pullToRefresh;
    private int offSet = 0;
    /**
     * Last saved ListView state, written on every scroll and in onPause, and applied after each
     * refresh so updates keep the position.
     */
    private Parcelable state;
    private BroadcastReceiver availabilityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestOngoingTrips(false);
        }
    };
    private BroadcastReceiver requestPageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // page 1 is the assigned requests page
            if (intent != null && intent.getIntExtra("page", -1) == 1) {
                requestOngoingTrips(false);
            }
        }
    };

    public AsignedRequestFragment() {
        // The repeat callback may not run on the main thread, so the refresh is posted with
        // runOnUiThread; it is skipped once the fragment has no activity.
        repeatTimerManager = new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
            @Override
            public void onRepeatPerfrom() {
                System.out.print("onRepeatPerfrom : " + repeatTimerManager + "  tripRequestFragment:" + tripRequestFragment);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestOngoingTrips(false);
                        }
                    });
                }
            }

            @Override
            public void onStopRepeatPerfrom() {
                System.out.print("onStopRepeatPerfrom : " + repeatTimerManager + "  tripRequestFragment:" + tripRequestFragment);
                // On stop, any pending assigned-trips call is cancelled and its stored reference
                // cleared, so a late response cannot reach a paused fragment.
                if (controller.getRequestTripResuestAssigned() != null) {
                    controller.getRequestTripResuestAssigned().cancel();
                    controller.setRequestTripResuestAssigend(null);
                }
            }
        }, 30000);
    }


    public static AsignedRequestFragment getInstance() {
        if (tripRequestFragment == null) {
            tripRequestFragment = new AsignedRequestFragment();
        }
        return tripRequestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = Controller.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        repeatTimerManager.startRepeatCall();
    }

    @Override
    public void onPause() {
        // Saved before pausing so that the next onViewCreated or refresh can restore the scroll
        // position.
        state = listView.onSaveInstanceState();
        super.onPause();
        // Stopping the timer also cancels the in-flight request through onStopRepeatPerfrom.
        repeatTimerManager.stopRepeatCall();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.asigned_fragment_layout, container, false);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        listEmptyTxt = (TextView) view.findViewById(R.id.list_empty_txt);
        listView = (ListView) view.findViewById(R.id.asigned_req_listView);
        listEmptyTxt.setText(Localizer.getLocalizerString("k_17_s10_no_trips_scheduled"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.KarlaRegular));
        // Returning true consumes every touch that reaches the root view itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // the last category matching the driver's category wins
        CategoryModel driverCat = null;
        // If no driver is logged in or no category id matches, driverCat stays null and the
        // adaptor receives null.
        for (CategoryModel cat : controller.getCategoryResponseList()) {
            if (controller.getLoggedDriver() != null && cat.getCategory_id().equalsIgnoreCase(controller.getLoggedDriver().getCategory_id())) {
                driverCat = cat;
            }
        }
        // mCallback is the activity cast in onAttach unless setCallback replaced it, since
        // onAttach runs before this method.
        adaptor = new AssignedTripListAdaptor(activity, new ArrayList<TripModel>(), typeface, mCallback, driverCat, AsignedRequestFragment.this);

        // Restores the position saved in an earlier onPause.
        if (state != null) {
            listView.onRestoreInstanceState(state);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int i, int i1, int i2) {
                // our code for saving instance state
                state = listView.onSaveInstanceState();
                View v = listView.getChildAt(0);
                if (null != v) {
                    // Assumes rows share one height, for example first visible position 3, row
                    // height 100 and top -40 give 40 + 300 = 340 pixels.
                    firstItemVisibleL = (-v.getTop()) + (listView.getFirstVisiblePosition() * v.getHeight());
                }
            }
        });
        pullToRefresh.setOnRefreshListener(AsignedRequestFragment.this);
        listView.setAdapter(adaptor);
    }

    public void setCallback(RequestFragment.ClickListenerCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ClickListenerCallback; otherwise attaching fails
            // with a ClassCastException naming the context.
            mCallback = (RequestFragment.ClickListenerCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ClickListenerCallback");
        }

        // These registrations are paired with the unregistrations in onDetach.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(availabilityChangedReceiver, new IntentFilter("AVAILABILITY_CHANGED_RECEIVER"));
        CentralisedBroadcastManager.INSTANCE.registerReceiver(requestPageChangedReceiver, new IntentFilter("refresh_request_list"));
    }

    private void requestOngoingTrips(boolean isPagination) {
        // A plain refresh starts again from the first page, so offSet only grows through
        // onLoadMore.
        if (!isPagination) {
            offSet = 0;
        }
        if (controller != null) {
            // Trips are fetched only for a logged-in, document-verified driver; otherwise the list
            // is cleared, notification sound stopped and the empty-text hidden.
            if (controller.getLoggedDriver() != null && controller.getLoggedDriver().isDocVerified()) {
                getTripRequestList(offSet, isPagination);
            } else {
                Controller.getInstance().stopNotificationSound();
                if (adaptor != null) {
                    adaptor.clear();
                }
                controller.stopNotificationSound();
                listEmptyTxt.setVisibility(View.GONE);
            }
        }
        // Runs on every path, so the pull-to-refresh spinner always stops once a request has been
        // started or skipped.
        pullToRefresh.setRefreshing(false);
    }

    public void getTripRequestList(int offset, final boolean isPagination) {
        // Cancelling the previous call first keeps at most one assigned-trips request in flight;
        // its onFailure then returns early because the call is cancelled.
        if (controller.getRequestTripResuestAssigned() != null) {
            controller.getRequestTripResuestAssigned().cancel();
            controller.setRequestTripResuestAssigend(null);
        }
        // Never null here when reached through requestOngoingTrips, which checks the driver first.
        DriverModel driver = controller.getLoggedDriver();
        Map<String, String> params = new HashMap<>();
        params.put("api_key", driver.getApiKey());
        params.put("driver_id", driver.getDriver_id());
        params.put("trip_status", "assigned");
        params.put("sort_type", "ASC");

        Call<ResponseBody> call = apiInterface.getTrips(Constants.Urls.URL_USER_GET_TRIP, WebService.getBodyParams(params));
        // Stored so that the next request or the timer's stop callback can cancel it.
        controller.setRequestTripResuestAssigend(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared first so a finished call is never cancelled later.
                controller.setRequestTripResuestAssigend(null);
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        ArrayList<TripModel> tripModels = new ArrayList<>();

                        JSONObject responseObject = new JSONObject(res);
                        // Throws if the "response" key is missing, which the catch below logs,
                        // leaving the adaptor unchanged.
                        Object obj = responseObject.get("response");
                        // A non-array "response" leaves tripModels empty, so the list is emptied
                        // rather than left stale.
                        if (obj instanceof JSONArray) {
                            JSONArray jsonArray = responseObject.getJSONArray("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                TripModel tripHistory = TripModel.parseJson(object.toString());
                                tripModels.add(tripHistory);
                            }
                        }
                        // Sorted with TripModel.comparator before display, so the server's ASC
                        // sort_type is not relied on for the final order.
                        Collections.sort(tripModels, TripModel.comparator);
                        adaptor.setTripHistories(tripModels);
                    } catch (Exception e) {
                        Log.e(TAG, "handleHistoryResponse: " + e.getMessage(), e);
                    }
                }
                // Runs even for unsuccessful HTTP responses, so the count broadcast and the empty
                // view reflect whatever the adaptor still holds.
                checkEmptyList();
                setInstanceState();
                // Re-arms the next poll only after this response, so polls never overlap and stop
                // once stopRepeatCall has run.
                if (repeatTimerManager.isRunning()) {
                    repeatTimerManager.setTimerForRepeat();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call leaves the stored reference and the timer to whoever cancelled it.
                if (call.isCanceled()) {
                    return;
                }
                // Only a real network or parse failure reaches here; it still refreshes the empty
                // view and keeps polling.
                controller.setRequestTripResuestAssigend(null);
                checkEmptyList();
                if (repeatTimerManager.isRunning()) {
                    repeatTimerManager.setTimerForRepeat();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(availabilityChangedReceiver);
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(requestPageChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already be cached; clearing only our own reference keeps
        // getInstance from dropping it.
        if (tripRequestFragment == this) {
            tripRequestFragment = null;
        }
    }

    @Override
    public void onRefresh() {
        requestOngoingTrips(false);
    }

    @Override
    public void onLoadMore() {
        // Clears the current rows before the next page is requested with isPagination true, which
        // keeps offSet from being reset.
        adaptor.clear();
        offSet = offSet + limit;
        requestOngoingTrips(true);
    }

    private void setInstanceState() {
        try {
            // Reapplies the position saved by the scroll listener, so a refreshed list does not
            // jump back to the top.
            if (state != null) {
                listView.onRestoreInstanceState(state);
            }
        } catch (Exception e) {
            Log.e(TAG, "handleHistoryResponse: " + e.getMessage(), e);
        }
    }

    private void checkEmptyList() {
        // Sends the adaptor's row count on "upcoming_rides_count_receiver" before switching views,
        // for example a count of 0 hides the list and shows the empty text.
        Intent intent = new Intent("upcoming_rides_count_receiver");
        intent.putExtra("count", adaptor.getCount());
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
        if (adaptor.getCount() == 0) {
            listView.setVisibility(View.GONE);
            listEmptyTxt.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            listEmptyTxt.setVisibility(View.GONE);
        }
    }
}

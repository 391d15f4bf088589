/*
 * Lists the logged-in user's finished trips page by page in a pull-to-refresh XListView. A refresh
 * clears the adapter and reloads from the start, while load-more appends the next page and uses
 * the adapter's current count as the offset. One response handler serves both: it stops the list's
 * refresh and load-more indicators, appends the parsed trips, enables load-more only when a full
 * page came back, and shows the empty label when nothing is loaded. Failed requests show a toast
 * for lost connections or for server errors that carry a message.
 */
package com.solrebex.riderapp;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.CustomProgressDialog;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.ride.adapter.CustomRiderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the user's past trips.
 */

public class PastTripsFragment extends Fragment {
    /**
     * Holds every loaded trip; its count is the offset for the next page, and its data limit is
     * the page size.
     */
    private CustomRiderAdapter adapter;

    private CustomProgressDialog dialog;
    private XListView listView;
    private Controller controller;
    private static final String TAG = "TripHistoryActivity";
    private TextView tv_no_item;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.past_trips, container, false);
        dialog = new CustomProgressDialog(getActivity());
        // controller stays null when the fragment is not attached, but callwebservice reads it
        // without a check.
        if (getActivity() != null)
        controller = (Controller) getActivity().getApplication();

        // Turns off StrictMode thread checks for the calling thread, so disk and network calls
        // there are no longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // localize
        setLocalizeData(view);

        listView = (XListView) view.findViewById(R.id.listhistory);
        tv_no_item = (TextView) view.findViewById(R.id.tv_no_items);

        listView.setXListViewListener(xListViewListener);
        listView.setDivider(null);

        adapter = new CustomRiderAdapter(getActivity());
        listView.setAdapter(adapter);
        // When offline, the check shows a toast and the list stays empty until the user pulls to
        // refresh.
        if (net_connection_check()) {
            callwebservice(false);
        }

        return view;
    }

    private void setLocalizeData(View view) {
        TextView tv_no_items = (TextView) view.findViewById(R.id.tv_no_items);
        TextView textView14 = (TextView) view.findViewById(R.id.textView14);

        tv_no_items.setText(Localizer.getLocalizerString("k_r17_s10_no_trips_avail"));
        textView14.setText(Localizer.getLocalizerString("k_6_s4_a1_your_rides"));
    }

    private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            callwebservice(false);
        }

        @Override
        public void onLoadMore() {
            // Load-more only fires a request when the adapter reports that more trips may exist.
            if (adapter.getHasMore()) {
                callwebservice(true);
            }
        }
    };

    private void callwebservice(boolean isLoadingMore) {

        // A refresh clears the adapter before the offset is read below, so it asks for rows
        // counted after the clear rather than after the old list.
        if (!isLoadingMore) {
            showProgressBar();
            adapter.clear();
        }

        Map<String, String> map = new HashMap<>();
        map.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        map.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        // Asks only for non-request trips whose status is one of these finished or cancelled
        // states.
        map.put("is_request", "0");
        map.put("statuses", "completed,paid_cancel,paid,cancel,p_cancel_drop,p_cancel_pickup,expired");

        map.put("limit", String.valueOf(adapter.getDataLimit()));
        // For example, with a limit of 10 and 20 trips already loaded, this requests rows 20 to
        // 29.
        map.put("offset", String.valueOf(adapter.getCount()));

        WebService.executeRequestWithNoAlert(getActivity(), map, Constants.Urls.URL_USER_GET_TRIP, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                hideProgressBar();
                listView.stopRefresh();
                listView.stopLoadMore();
                List<Trip> list = new ArrayList<>();

                // On failure list stays empty, so nothing is added and load-more is switched off
                // below.
                if (isSuccess) {
                    list = Trip.parseResponseModelList(object.toString(), Trip.class);
                } else if (getActivity() != null) {

                    if (error instanceof NoConnectionError) {

                        Toast.makeText(getActivity(), Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_SHORT).show();

                    } else if (error instanceof ServerError) {

                        // A server error's body is read as JSON and its message field is passed
                        // through the localizer; a body that is not valid JSON only prints a stack
                        // trace.
                        NetworkResponse res = error.networkResponse;
                        String data = new String(res.data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Toast.makeText(getActivity(), Localizer.getLocalizerString(jsonObject.getString("message")), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                adapter.addHistory(list);
                // A full page implies there may be more. For example, with a limit of 10,
                // receiving 10 trips keeps load-more on, while receiving 7 turns it off.
                listView.setPullLoadEnable(list.size() == adapter.getDataLimit());
                // Shows the no-trips label only when the adapter holds no trips after this
                // response.
                if (adapter.getCount() != 0) {

                    tv_no_item.setVisibility(View.GONE);

                } else {

                    tv_no_item.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Goes through the host activity. Any failure, including a host that is not
     * com.solrebex.merged.common.BaseCompatActivity, is ignored.
     */
    private void showProgressBar() {
        try {
            com.solrebex.merged.common.BaseCompatActivity activity = (com.solrebex.merged.common.BaseCompatActivity) getActivity();
            if (activity!=null)
            activity.showProgressBar();
        } catch (Exception e) {
        }
    }

    private void hideProgressBar() {
        try {
            com.solrebex.merged.common.BaseCompatActivity activity = (com.solrebex.merged.common.BaseCompatActivity) getActivity();
            if (activity!=null)
            activity.hideProgressBar();
        } catch (Exception e) {
        }
    }

    public void onBackPressed() {
        handelBack();

    }

    public void handelBack() {
        if (getActivity() != null)
        getActivity().finish();
    }

    /**
     * Returns the connection state and, when offline, shows a toast near the top of the screen,
     * offset 70 pixels down.
     */
    public boolean net_connection_check() {
        boolean net = new ConnectionManager(getActivity())
                .isConnectingToInternet();
        if (!net) {
            Toast trip_not = Toast.makeText(getActivity(),
                    Localizer.getLocalizerString("k_38_s4_internet_connection_failed"),
                    Toast.LENGTH_SHORT);
            trip_not.setGravity(Gravity.TOP, 0, 70);
            trip_not.show();
        }
        return net;
    }


}

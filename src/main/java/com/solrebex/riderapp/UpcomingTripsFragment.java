/*
 * Loads the signed-in user's trips with status request or assigned and lists them in a
 * pull-to-refresh XListView through CustomRiderAdapter, showing a "no trips" label when the list
 * is empty. callwebservice is the one reload path, run on view creation, on pull, after a
 * successful cancel and from the host activity. Row actions come back through
 * ClickListenerCallback: cancel posts a status change and reloads, contact opens the dialer.
 * controller and the views are set in onCreateView, so callwebservice must not run before the view
 * exists.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.ride.adapter.CustomRiderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment listing the user's requested and assigned trips. A row can be cancelled, and the
 * assigned driver called.
 */
public class UpcomingTripsFragment extends Fragment {

    /**
     * Passed to the adapter, which decides when each action fires.
     */
    public interface ClickListenerCallback {
        void onCancelTrip(Trip trip);

        void onContactDriver(Trip trip);
    }

    private CustomRiderAdapter adapter;
    private XListView listView;
    private TextView tv_no_item;
    private Controller controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upcoming_layout, container, false);
        controller = Controller.getInstance();

        listView = view.findViewById(R.id.listupcoming);
        tv_no_item = view.findViewById(R.id.tv_no_items);
        tv_no_item.setText(Localizer.getLocalizerString("k_17_s10_no_trips_scheduled"));

        // Load-more is off, so onLoadMore stays empty and each call brings the whole list.
        listView.setPullLoadEnable(false);
        listView.setDivider(null);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                callwebservice();
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter = new CustomRiderAdapter(getActivity(), true, clickListenerCallback);
        // Categories come from the response cached in preferences, with no network call.
        adapter.setCategories(CategoryModel.parseResponseModelList(controller.pref.getCategoryResponse(), CategoryModel.class));
        listView.setAdapter(adapter);
        // Runs on each view creation, so a recreated view reloads too.
        callwebservice();
        return view;
    }

    /**
     * Reloads the whole list; a failed call leaves it empty.
     */
    public void callwebservice() {
        Map<String, String> map = new HashMap<>();
        map.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        map.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        // Both statuses go comma-separated in one request.
        map.put("trip_status", "request,assigned");

        WebService.executeRequestWithNoAlert(getActivity(), map, Constants.Urls.URL_GET_TRIP, (response, isSuccess, error) -> {
            // Stops the pull spinner on every answer, success or failure.
            listView.stopRefresh();
            List<Trip> list = new ArrayList<>();
            if (isSuccess) {
                list = Trip.parseResponseModelList(response.toString(), Trip.class);
            }
            // Clear then add replaces the rows instead of appending; the label shows only at zero
            // rows, so three trips hide it and a failure shows it.
            adapter.clear();
            adapter.addHistory(list);
            tv_no_item.setVisibility(adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
        });
    }

    private final ClickListenerCallback clickListenerCallback = new ClickListenerCallback() {
        @Override
        public void onCancelTrip(Trip trip) {
            Map<String, String> params = new HashMap<>();
            params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
            params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
            params.put(Constants.Keys.TRIP_ID, trip.getTrip_id());
            params.put(Constants.Keys.TRIP_STATUS, "cancel");
            // Nothing happens on failure; the row stays until a later reload.
            WebService.executeRequest(getActivity(), params, Constants.Urls.URL_USER_UPDATE_TRIP, (response, isSuccess, error) -> {
                if (isSuccess) {
                    // Drivers that were offered the trip are told it is gone.
                    controller.sendDriverPushNotificationToAllDriverAfterTripAccept(trip.getTrip_id());
                    callwebservice();
                }
            });
        }

        @Override
        public void onContactDriver(Trip trip) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the number; the user still presses call, so no call
            // permission is needed.
            intent.setData(Uri.parse("tel:" + trip.getDriver().getdPhone()));
            startActivity(intent);
        }
    };
}

/*
 * Shows the driver's completed, cancelled and expired trips as a paged list with pull-to-refresh
 * and load-more. onCreate checks the connection and, only when online, builds an empty adapter,
 * makes this activity the list listener and loads the first page. callwebservice sends an offset
 * and a limit taken from the adapter, parses the reply's response array into trip models and
 * appends them. Afterwards the adapter's count decides whether the empty-list label shows, and its
 * has-more flag decides whether load-more stays enabled. Refresh starts again from offset zero,
 * while load-more keeps the trips already shown.
 */
package com.solrebex.driverapp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.adaptor.CustomRiderAdapter;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripHistoryListActivity extends BaseCompatActivity implements XListView.IXListViewListener {
    private CustomRiderAdapter adapter;
    private XListView mListView;
    private TextView tv_no_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreview);

        // The thread policy is set to permit all operations, so StrictMode reports no violations
        // for work done on the main thread here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.KarlaRegular));
        mListView = (XListView) findViewById(R.id.xListView);
        tv_no_item = (TextView) findViewById(R.id.listempty);
        final ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener((v) -> {
            finish();
        });
        // The adapter and list listener are set up only when connected; offline, no request is
        // made and the screen shows only its localized labels.
        if (net_connection_check() == true) {
            adapter = new CustomRiderAdapter(this, new ArrayList<TripModel>(), font);
            mListView.setXListViewListener(this);
            mListView.setAdapter(adapter);
            callwebservice(false);
        } else {
            Toast.makeText(this, Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_LONG).show();
        }
        setLocalizerString();
    }

    private void setLocalizerString() {
        final TextView textView14 = (TextView) findViewById(R.id.textView14);
        textView14.setText(Localizer.getLocalizerString("k_6_s4_a1_your_rides"));
        tv_no_item.setText(Localizer.getLocalizerString("k_17_s10_no_trips_avail"));
    }

    /**
     * isInitialized false means a fresh load: the progress bar shows and the adapter is emptied
     * first. true means load-more, which keeps the shown trips and adds the next page to them.
     */
    private void callwebservice(boolean isInitialized) {
        if (!isInitialized) {
            showProgressBar();
            adapter.clear();
        }

        Map<String, String> mObj = new HashMap<String, String>();
        mObj.put("is_request", "0");
        mObj.put("statuses", "completed,paid_cancel,paid,cancel,p_cancel_drop,p_cancel_pickup,expired");
        // The number of trips already held is the offset, so with 20 trips loaded the next request
        // starts at offset 20 and asks for up to the adapter's data limit.
        mObj.put("offset", String.valueOf(adapter.getCount()));
        mObj.put("limit", String.valueOf(adapter.getDataLimit()));
        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(this, mObj, Constants.Urls.DRIVER_TRIP_HISTORY, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object callingClassObject, boolean isDataReceivedSuccesfully, VolleyError error) {
                hideProgressBar();
                // Both list indicators are stopped whatever started the request, since this one
                // callback serves refresh and load-more alike.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ArrayList<TripModel> list = new ArrayList<>();
                if (isDataReceivedSuccesfully) {
                    String responseST = callingClassObject.toString();
                    CloudResponse cloudResponse = new ErrorJsonParsing().getCloudResponse("" + responseST);
                    if (cloudResponse.isStatus()) {
                        try {

                            JSONObject response = new JSONObject(responseST);
                            JSONArray array = response.getJSONArray("response");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject trip = array.getJSONObject(i);
                                TripModel model = TripModel.parseJson(trip.toString());
                                list.add(model);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), cloudResponse.getError(), Toast.LENGTH_LONG).show();
                    }
                }
                // This also runs on failure, with an empty list, so the empty label and the
                // load-more flag are updated after every reply.
                adapter.addTrips(list);
                if (adapter.getCount() != 0) {
                    tv_no_item.setVisibility(View.GONE);
                } else {
                    tv_no_item.setVisibility(View.VISIBLE);
                }
                mListView.setPullLoadEnable(adapter.getHasMore());
            }
        });

    }

    /**
     * When offline, shows a short toast 70 pixels below the top of the screen; either way it
     * returns the connection state.
     */
    private boolean net_connection_check() {
        ConnectionManager cm = new ConnectionManager(this);
        boolean isconnected = cm.isConnectingToInternet();
        if(!isconnected){
            Toast toast = Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_com_s18_setting_internet_msg"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 70);
            toast.show();
        }
        return isconnected;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Clearing here makes the next request's offset zero, so a refresh reloads from the first
        // page.
        adapter.clear();
        callwebservice(false);
    }

    @Override
    public void onLoadMore() {
        // A request goes out only while the adapter reports more trips. Passing true keeps the
        // existing trips in place.
        if (adapter.getHasMore()) {
            callwebservice(true);
        }
    }
}

/*
 * Loads the logged-in driver's referrals from the server in pages and shows them through
 * ReferralAdapterList in an XListView that supports pull-to-refresh and load-more. onViewCreated
 * sets up the list and sends the first request if the connection check passes. onRefresh restarts
 * at offset 0, and onLoadMore advances offSet and requests the next page while isHasMoreData is
 * true. getReferrals posts offset, limit, API key and driver id. Its callback stops the list's
 * loading indicators and parses the response into Referral objects. It then replaces the adapter's
 * rows on a first load or refresh, or appends them on load-more. offSet and isHasMoreData are
 * shared between these methods and the request callback.
 */
package com.solrebex.driverapp.referral;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.BaseCompatActivity;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralsFragment extends Fragment implements XListView.IXListViewListener {
    private static final String TAG = ReferralsFragment.class.getSimpleName();

    private XListView lvReferrals;
    private TextView tvNoResult;
    /**
     * Page size sent as "limit"; a page of exactly this size is taken to mean that more may
     * follow.
     */
    private final int limit = 10;
    /**
     * Offset of the last requested page. onRefresh resets it, onLoadMore advances it, and a failed
     * load-more moves it back.
     */
    private int offSet = 0;
    /**
     * Set by each successful response. It is false until the first one, so a load-more before then
     * shows the no-more-data toast.
     */
    private boolean isHasMoreData;
    private RecyclerView recyclerView;
    private ArrayList<Referral> referrals = new ArrayList<>();
    private ReferralAdapterList referralAdapter;
    private Controller controller;

    public ReferralsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ReferralsFragment.
     */
    public static ReferralsFragment newInstance() {
        ReferralsFragment fragment = new ReferralsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Controller is read here so that it is ready before onViewCreated calls getReferrals.
        controller = (Controller) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_referrals, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null)
            return;

        lvReferrals = view.findViewById(R.id.lvReferrals);
        // Enables the footer that triggers onLoadMore.
        lvReferrals.setPullLoadEnable(true);
        tvNoResult = view.findViewById(R.id.tvNoResult);

        // The adapter starts with its own empty list, and every row comes from getReferrals.
        referralAdapter = new ReferralAdapterList(getActivity(), new ArrayList<>());
        lvReferrals.setAdapter(referralAdapter);
        lvReferrals.setXListViewListener(this);

        // Without a connection no request is sent and the list stays empty. The toast here follows
        // the top-placed one shown inside net_connection_check, so the user sees both.
        if (net_connection_check()) {
            getReferrals(offSet, false);
        } else {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_LONG).show();
        }

        // Runs whether or not a request was sent, so the empty-state text is always set.
        setLocalizerString();
    }

    /**
     * Returns what ConnectionManager reports; when there is no connection, it also shows a toast
     * 70 pixels below the top of the screen.
     */
    private boolean net_connection_check() {
        ConnectionManager cd = new ConnectionManager(getActivity());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            Toast toast = Toast.makeText(getActivity(), Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 70);
            toast.show();
        }
        return isInternetPresent;
    }


    /**
     * The progress bar belongs to the hosting BaseCompatActivity. Any exception, including a
     * ClassCastException from another host type, is ignored.
     */
    private void showProgressBar() {
        try {
            BaseCompatActivity activity = (BaseCompatActivity)getActivity();
            if (activity != null)
                activity.showProgressBar();
        } catch (Exception e){

        }
    }

    private void hideProgressBar() {
        try {
            BaseCompatActivity activity = (BaseCompatActivity)getActivity();
            if (activity != null)
                activity.hideProgressBar();
        } catch (Exception e){

        }
    }


    /**
     * Only first loads and refreshes show the progress bar; load-more relies on the list's own
     * footer indicator.
     */
    private void getReferrals(final int offset, final boolean isLoadMore) {

        if (!isLoadMore)
            showProgressBar();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApi_key());
        params.put("ref_driver_id", controller.getLoggedDriver().getDriver_id());

        WebServiceUtil.executeRequestWithNoAlert(getContext(), params, Constants.Urls.URL_GET_REFERRALS,
                new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object result, boolean isCompleted, VolleyError error) {

                // Runs for every result, success or failure, so the list never stays in its
                // loading state.
                hideProgressBar();
                lvReferrals.stopLoadMore();
                lvReferrals.stopRefresh();

                ArrayList<Referral> items = new ArrayList<Referral>();
                boolean succeeded = false;
                if (isCompleted) {
                    try {
                        JSONObject responseJson = new JSONObject(result.toString());
                        String response =  responseJson.getString("status");
                        if (response.equalsIgnoreCase("OK")) {
                            JSONArray data = responseJson.getJSONArray("response");
                            // A full page sets isHasMoreData; for example, 10 records keep
                            // load-more on, while 4 turn it off.
                            isHasMoreData = (data.length() == limit);
                            for(int i = 0; i < data.length(); i++) {
                                JSONObject recordJson = data.getJSONObject(i);

                                // Each record is reparsed by Gson, and null results are skipped,
                                // so items can be shorter than data.
                                Referral referral = Referral.parseReferral(recordJson.toString());
                                if (referral != null)
                                    items.add(referral);
                            }
                            // Reached only when the status is "OK" in any case and the array
                            // parsed. Other statuses, failed requests and JSONException leave
                            // succeeded false.
                            succeeded = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed load-more undoes its offset step and turns load-more back on, so the
                // same page is requested next time; for example, offSet 20 returns to 10.
                if (isLoadMore && !succeeded) {
                    offSet -= 10;
                    isHasMoreData = true;
                    items.clear();
                }

                // First loads and refreshes replace every row, so a failed first load leaves the
                // list empty.
                if (!isLoadMore) {
                    referralAdapter.clear();
                }

                referralAdapter.addReferrals(items);

                // The empty-state text shows whenever the adapter has no rows after this result.
                if (referralAdapter.getCount() > 0) {
                    tvNoResult.setVisibility(View.GONE);
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void setLocalizerString() {
        tvNoResult.setText(Localizer.getLocalizerString("k_1_s17_rests_nt_fnd"));
    }

    @Override
    public void onRefresh() {
        // Clears the rows at once so old rows disappear before the response arrives. offSet is
        // reset to match the request offset of 0.
        referralAdapter.clear();
        offSet = 0;
        getReferrals(0, false);
    }

    @Override
    public void onLoadMore() {
        // offSet is raised before the request is sent; the callback lowers it again if the request
        // fails.
        if (isHasMoreData) {
            offSet += 10;
            getReferrals(offSet, true);
        } else {
            // No request is sent, so the footer indicator is stopped here because no callback will
            // stop it.
            lvReferrals.stopLoadMore();
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_2_s17_no_mre_data_avail"), Toast.LENGTH_SHORT).show();
        }
    }
}

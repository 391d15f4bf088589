/*
 * Shows the logged user's wallet balance and a paged list of their transactions. The profile is
 * reloaded by reSignIn on each resume, on pull-to-refresh, and on a "wallet_notif_receiver"
 * broadcast. reSignIn stores the profile as the logged user and shows the balance in green or red.
 * It then builds a fresh adapter and loads the first page of transactions. Pulling up asks for the
 * next page from the adapter's last offset. Pages come from a Volley POST and are parsed by
 * ParseJson. The broadcast receiver is registered only between onResume and onPause.
 */
package com.solrebex.riderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.CustomProgressDialog;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.ParseJson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseCompatActivity {

    private Controller controller;
    private CustomProgressDialog dialog;
    private XListView listView;
    private WalletAdapter adapter;
    private TextView wallet_balance;
    /**
     * Set to 0 when a first page arrives and increased by the page limit after each full page.
     * Load-more requests take their offset from the adapter, not from this field.
     */
    private int mOfffset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        dialog = new CustomProgressDialog(this);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        TextView tvAddMoney = (TextView) findViewById(R.id.add_money);
        wallet_balance = (TextView) findViewById(R.id.wallet_balance);

        controller = (Controller) getApplicationContext();

        tvAddMoney.setText(Localizer.getLocalizerString("k_4_s10_add_money"));

        // Replaces the thread policy with one that permits everything, so StrictMode does not flag
        // disk or network work done on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        listView = (XListView) findViewById(R.id.listtransaction);
        // Load-more starts enabled and is switched off in the response handler once a page comes
        // back shorter than the limit.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        tvAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, AddMoneyActivity.class);
                startActivity(intent);
            }
        });
        setLocalizeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reSignIn();
        // Registered here and removed in onPause, so a wallet broadcast reloads the screen only
        // while it is in the foreground. The action string must match the one the sender uses.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(walletNotifReceiver, new IntentFilter("wallet_notif_receiver"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(walletNotifReceiver);
    }

    private void setLocalizeData() {

        TextView curBal = (TextView) findViewById(R.id.text);
        TextView recentTrans = (TextView) findViewById(R.id.text1);
        TextView walletTitle = (TextView) findViewById(R.id.textView14);

        curBal.setText(Localizer.getLocalizerString("k_2_s10_current_bal"));
        recentTrans.setText(Localizer.getLocalizerString("k_3_s10_recents"));
        walletTitle.setText(Localizer.getLocalizerString("k_1_s10_wallet"));

    }

    /**
     * This listener is attached only after a successful profile load in reSignIn. Until then, pull
     * gestures have no handler.
     */
    private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            reSignIn();
        }

        @Override
        public void onLoadMore() {
            // Uses the adapter's own last offset and page size. isLoadMore is true, so no
            // full-screen progress bar appears and the footer indicator is the one stopped.
            callwebservice(adapter.getLastOffSet(), adapter.getDataLimit(), true, false);
        }
    };

    /**
     * The order matters: fetch the profile, store it as the logged user, show the balance, then
     * request transactions. callwebservice builds its parameters from the stored logged user. A
     * failed or empty profile response stops here without touching the list.
     */
    private void reSignIn() {
        showProgressBar();
        controller.getUserProfile((response, success, error) -> {
            hideProgressBar();
            if (success) {
                List<UserModel> list = UserModel.parseResponseModelList(response.toString(), UserModel.class);
                if (list.size() > 0) {
                    controller.setLoggedUser(list.get(0));
                    // The wallet string is parsed before the try, so only a failure while
                    // formatting reaches the fallback below.
                    float walletBalance = Float.parseFloat(controller.getLoggedUser().getuWallet());
                    /*
                     * If wallet balance is negative then show it in red color
                     * */
                    try {
                        if (walletBalance < 0) {
                            // A negative balance is formatted from its absolute value with a "-"
                            // prefix. For example, -12.5 is passed as 12.5 with "-". If formatting
                            // throws, the catch formats the signed value with the plain unit
                            // formatter.
                            wallet_balance.setText(controller.formatAmountWithCurrencyWithPrefix(-1 * walletBalance, controller.getLoggedUser().getCityId(), "-"));
                        } else {
                            wallet_balance.setText(controller.formatAmountWithCurrencyUnit(walletBalance, controller.getLoggedUser().getCityId()));
                        }
                    } catch (Exception ex) {
                        Log.e("WalletAdapter", "getView: " + ex.getMessage(), ex);
                        wallet_balance.setText(controller.formatAmountWithCurrencyUnit(walletBalance, controller.getLoggedUser().getCityId()));
                    }
                    // Zero counts as non-negative and is shown in green.
                    if (walletBalance >= 0) {
                        wallet_balance.setTextColor(getResources().getColor(R.color.green_wallet));
                    } else {
                        wallet_balance.setTextColor(getResources().getColor(R.color.red));
                    }
                    listView.setXListViewListener(xListViewListener);
                    listView.setDivider(null);
                    // A new adapter is created on every successful profile load, so a refresh
                    // drops all pages loaded earlier and starts again at offset 0.
                    adapter = new WalletAdapter(this);
                    listView.setAdapter(adapter);
                    // When offline, net_connection_check shows its own toast and the transaction
                    // request is skipped.
                    if (net_connection_check()) {
                        callwebservice(0, adapter.getDataLimit(), false, false);
                    }
                }
            } else {
                hideProgressBar();
                // The toast appears only when no VolleyError is supplied. When an error object is
                // present, nothing is shown here.
                if (error == null) {
                    Toast.makeText(this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void callwebservice(int offset, int limit, final boolean isLoadMore, boolean isForceRefresh) {
        // The full progress bar is shown only for a plain first-page load. Pull gestures already
        // show their own header or footer indicator.
        if (!isLoadMore && !isForceRefresh) {
            showProgressBar();
        }
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constants.Urls.GET_USER_TRANSACTIONS_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hidePDialog();
                new JsonObject().get(response);
                if (null != response) {
                    ParseJson parseJson = new ParseJson();
                    // A first-page response clears the adapter and resets the offset before adding
                    // rows, so a refresh replaces the list instead of appending duplicates.
                    if (!isLoadMore) {
                        mOfffset = 0;
                        adapter.clear();
                        listView.stopRefresh();
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.stopLoadMore();
                    }
                    ArrayList<TransactionList> transactions = parseJson.getTransactions(response);
                    // A full page means more rows may exist, so the offset advances (limit 10 with
                    // 10 rows gives offset 10). A shorter page, including an empty one, turns
                    // load-more off.
                    if (transactions.size() == limit) {
                        mOfffset = mOfffset + limit;
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.addTransactions(transactions);

                } else {
                    Toast.makeText(WalletActivity.this, Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                // Stops whichever indicator this request started, so the list does not stay in its
                // loading state after an error.
                if (!isLoadMore) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                // A lost connection shows a short toast. For a server error, the body's "message"
                // value is used as a localizer key. Other error types show nothing.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(WalletActivity.this, Localizer.getLocalizerString("k_2_s16_internet_unavailable"), Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    String responseBody = new String(error.networkResponse.data);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        Toast.makeText(WalletActivity.this, Localizer.getLocalizerString(errorObj.getString("message")), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
                params.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
                params.put("limit", String.valueOf(limit));
                params.put("offset", String.valueOf(offset));
                return params;
            }
        };
        // The timeout is 5000 * 100 = 500000 ms, with one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, 1, 1.0f));
        WebService.addToRequestQueue(this, stringRequest);
    }

    private void hidePDialog() {
        hideProgressBar();
    }

    /**
     * Returns the connectivity result. When offline it also shows a short toast at the top of the
     * screen, offset 70 px down.
     */
    public boolean net_connection_check() {

        boolean result = new ConnectionManager(
                WalletActivity.this).isConnectingToInternet();

        if (result == true) {
        } else {

            Toast toast = Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_39_s4_no_mob_net"),
                    Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.TOP, 0, 70);

            toast.show();
        }

        return result;
    }

    /**
     * Each broadcast reloads the profile, balance and first page, as a pull-to-refresh would.
     */
    private BroadcastReceiver walletNotifReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reSignIn();
        }
    };
}

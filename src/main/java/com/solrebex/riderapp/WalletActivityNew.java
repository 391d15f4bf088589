/*
 * Shows the logged user's wallet balance and a paged transaction list using a second transactions
 * endpoint. The adapter and pull listener are attached once in onCreate. Each resume or
 * pull-to-refresh runs reSignIn, which refetches the profile, stores it as the logged user, shows
 * the balance in green or red, and reloads the first page. Pages come through
 * WebService.executeRequest and are parsed into NewTransaction models. Pulling up fetches the next
 * page from the adapter's last offset. With no broadcast receiver here, the screen refreshes only
 * on resume or pull.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.CustomProgressDialog;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.NewTransaction;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivityNew extends BaseCompatActivity {

    private Controller controller;
    private CustomProgressDialog dialog;
    private XListView listView;
    private WalletAdapterNew adapter;
    private TextView wallet_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        TextView tvAddMoney = (TextView) findViewById(R.id.add_money);
        dialog = new CustomProgressDialog(this);
        wallet_balance = (TextView) findViewById(R.id.wallet_balance);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // The controller comes from its static instance rather than from the application context.
        controller = Controller.getInstance();

        tvAddMoney.setText(Localizer.getLocalizerString("k_4_s10_add_money"));

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        listView = (XListView) findViewById(R.id.listtransaction);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The listener and adapter are set once, so pulls work before the first profile load. The
        // same adapter is kept across refreshes and is cleared when a first page arrives.
        listView.setXListViewListener(xListViewListener);
        adapter = new WalletAdapterNew(this);
        listView.setAdapter(adapter);

        tvAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivityNew.this, AddMoneyActivity.class);
                startActivity(intent);
            }
        });

        setLocalizeData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen refetches the profile and reloads the first transaction
        // page.
        reSignIn();
    }

    private void setLocalizeData() {

        TextView curBal = (TextView) findViewById(R.id.text);
        TextView recentTrans = (TextView) findViewById(R.id.text1);
        TextView walletTitle = (TextView) findViewById(R.id.textView14);

        curBal.setText(Localizer.getLocalizerString("k_2_s10_current_bal"));
        recentTrans.setText(Localizer.getLocalizerString("k_3_s10_recents"));
        walletTitle.setText(Localizer.getLocalizerString("k_1_s10_wallet"));

    }

    private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            reSignIn();
        }

        @Override
        public void onLoadMore() {
            // The offset and page size come from the adapter. isLoadMore is true, so only the
            // footer indicator is stopped afterwards.
            callwebservice(adapter.getLastOffSet(), adapter.getDataLimit(), true, false);
        }
    };

    private void reSignIn() {
        showProgressBar();
        controller.getUserProfile((response, success, error) -> {
            hideProgressBar();
            // The pull indicator is stopped whatever the outcome, so a refresh gesture always ends
            // even when the profile load fails.
            listView.stopRefresh();
            if (success) {
                List<UserModel> list = UserModel.parseResponseModelList(response.toString(), UserModel.class);
                if (list.size() > 0) {

                    controller.setLoggedUser(list.get(0));
                    float walletBalance = Float.parseFloat(controller.getLoggedUser().getuWallet());
                    /*
                     * If wallet balance is negative then show it in red color
                     * */
                    try {
                        // A negative balance is formatted from its absolute value with a "-"
                        // prefix, for example -12.5 becomes 12.5 with "-". If formatting throws,
                        // the catch falls back to the unit formatter with the signed value.
                        if (walletBalance < 0) {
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

                    // When offline, the check shows its own toast and the first-page request is
                    // skipped, leaving the current rows in place.
                    if (net_connection_check()) {
                        callwebservice(0, adapter.getDataLimit(), false, false);
                    }
                }
            } else {
                hideProgressBar();
                if (error == null) {
                    Toast.makeText(this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void callwebservice(int offset, int limit, final boolean isLoadMore, boolean isForceRefresh) {
        if (!isLoadMore && !isForceRefresh) {
            showProgressBar();
        }
        // The parameters are read from the logged user when the call is made, which is why
        // reSignIn stores the profile before it calls this method.
        Map<String, String> map = new HashMap<>();
        map.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        map.put(Constants.Keys.USER_ID, controller.getLoggedUser().getUserId());
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));

        WebService.executeRequest(this, map, Constants.Urls.GET_USER_TRANSACTIONS_NEW, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object responseObj, boolean status, VolleyError error) {
                hideProgressBar();
                // Stops whichever indicator matches the request kind before the result is handled,
                // so neither the header nor the footer stays spinning.
                if (!isLoadMore) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                if (status) {
                    ParseJson parseJson = new ParseJson();
                    // Only a first-page result clears the adapter and re-enables load-more. A
                    // load-more result is appended to the rows already shown.
                    if (!isLoadMore) {
                        adapter.clear();
                        listView.setPullLoadEnable(true);
                    }
                    List<NewTransaction> list = NewTransaction.parseResponseModelList(responseObj.toString(), NewTransaction.class);
                    // A page shorter than the limit turns load-more off. For example, limit 10
                    // with 7 rows means no further pull-up. No offset is tracked here; the next
                    // one comes from the adapter.
                    if (list.size() != limit) {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.addTransactions(list);

                } else {
                    // A lost connection shows a short toast. For a server error, the body's
                    // "message" field is used as a localizer key. Any other failure shows nothing.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(WalletActivityNew.this, Localizer.getLocalizerString("k_2_s16_internet_unavailable"), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        String responseBody = new String(error.networkResponse.data);
                        try {
                            JSONObject errorObj = new JSONObject(responseBody);
                            Toast.makeText(WalletActivityNew.this, Localizer.getLocalizerString(errorObj.getString("message")), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns whether a connection is available. When offline it also shows a short toast near the
     * top of the screen.
     */
    public boolean net_connection_check() {

        boolean result = new ConnectionManager(
                WalletActivityNew.this).isConnectingToInternet();

        if (result == true) {
        } else {

            Toast toast = Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_39_s4_no_mob_net"),
                    Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.TOP, 0, 70);

            toast.show();
        }

        return result;
    }


}

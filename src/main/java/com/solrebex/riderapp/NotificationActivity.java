/*
 * Shows the logged-in user's notifications as a vertical list and marks them all as read on the
 * server. onCreate binds the views and installs an empty adapter, so the "no notifications" text
 * shows first. It then starts two requests with no ordering between them. getNotification parses
 * the server's notifications into the adapter and re-runs checkEmptyList. unreadAllNotifications
 * marks everything read, redraws the rows and then reloads the user profile through reSignIn. Both
 * requests read the user from Controller, so a logged-in user must exist before this screen opens.
 */
package com.solrebex.riderapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.adaptor.NotificationAdapter;
import com.solrebex.riderapp.adaptor.NotificationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseCompatActivity {

    private RecyclerView recyclerView;
    private ImageView noti_Back;
    private BTextView tvNoResult;
    /**
     * The adapter's whole list is swapped out by setNotificationResponse once the fetch finishes;
     * it is never appended to.
     */
    private NotificationAdapter tripDetailsAdapter;
    private Controller controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        recyclerView = findViewById(R.id.not_rec);
        tvNoResult = findViewById(R.id.tvNoResult);
        noti_Back = findViewById(R.id.noti_Back);
        // The application object must be a Controller, otherwise this cast throws
        // ClassCastException.
        controller = (Controller) getApplicationContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NotificationActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starting with an empty list lets checkEmptyList show the empty-state text until the
        // first response arrives.
        tripDetailsAdapter = new NotificationAdapter(new ArrayList<>(), getApplicationContext(), NotificationActivity.this);
        recyclerView.setAdapter(tripDetailsAdapter);

        noti_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setLocalizeData();
        // The adapter is still empty here, so this hides the list and shows tvNoResult until
        // getNotification fills it.
        checkEmptyList();
        getNotification();
        // This runs alongside getNotification, and either callback may arrive first.
        unreadAllNotifications();
    }

    private void unreadAllNotifications() {
        UserModel currentUser = Controller.getInstance().getLoggedUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("to_type", "user");
        params.put(Constants.Keys.API_KEY, currentUser.getApiKey());
        params.put("to_id", currentUser.getUserId());
        // The callback ignores the reply and its outcome; it only redraws the current rows and
        // then refreshes the profile.
        WebService.executeRequest(NotificationActivity.this, params, Constants.Urls.URL_SET_ALL_NOTIFICATION_AS_READ, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object deviceToken, boolean error, VolleyError volleyError) {
                if (tripDetailsAdapter != null) {
                    tripDetailsAdapter.notifyDataSetChanged();
                }
                // This runs after the mark-all request returns, whether or not it succeeded.
                reSignIn();
            }
        });
    }

    private void reSignIn() {
        controller.getUserProfile((response, error, volleyError) -> {
            // Only a true flag leads to parsing. The first parsed user replaces the stored
            // logged-in user, and an empty list leaves the stored user unchanged.
            if (error) {
                List<UserModel> userModelList = UserModel.parseResponseModelList(response.toString(), UserModel.class);
                if (!userModelList.isEmpty()) {
                    UserModel user = userModelList.get(0);
                    controller.setLoggedUser(user);
                }
            }
        });
    }

    /**
     * Exactly one of the list and the empty-state text is visible after each call, decided by the
     * adapter's current item count.
     */
    private void checkEmptyList() {
        if (tripDetailsAdapter.getItemCount() > 0) {
            tvNoResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.VISIBLE);
    }


    private void setLocalizeData() {
        ((TextView) findViewById(R.id.textView14)).setText(Localizer.getLocalizerString("k_r1_s11_notification"));
        tvNoResult.setText(Localizer.getLocalizerString("k_s4_no_notifications"));
    }


    private void getNotification() {
        showProgressBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("to_type", "user");
        params.put(Constants.Keys.API_KEY, Controller.getInstance().getLoggedUser().getApiKey());
        params.put("to_id", Controller.getInstance().getLoggedUser().getUserId());
        // This uses the no-alert variant, so a failure shows no dialog and falls through to an
        // empty list.
        WebService.executeRequestWithNoAlert(NotificationActivity.this, params, Constants.Urls.URL_USER_GET_NOTIFICATION, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object deviceToken, boolean error, VolleyError volleyError) {
                hideProgressBar();

                // Because the list starts empty, a false flag, a non-OK status or a parse error
                // all end with an empty adapter and the no-result text.
                ArrayList<NotificationResponse> notificationResponseArrayList = new ArrayList<NotificationResponse>();
                if (error) {
                    String responseString = deviceToken.toString();

                    // Every field is read with getString, so a missing key throws and stops the
                    // loop. Entries already added stay: if the third of five entries lacks "url",
                    // the first two are shown.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String last_status = jsonObject.getString("status");

                        // The status is compared without regard to case, so "ok" and "OK" are both
                        // accepted.
                        if (last_status.equalsIgnoreCase("OK")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                NotificationResponse notificationresponse = new NotificationResponse();
                                notificationresponse.setId(jsonObject1.getString("id"));
                                notificationresponse.setFrom_type(jsonObject1.getString("from_type"));
                                notificationresponse.setTo_type(jsonObject1.getString("to_type"));
                                notificationresponse.setFrom_id(jsonObject1.getString("from_id"));
                                notificationresponse.setTo_id(jsonObject1.getString("to_id"));
                                notificationresponse.setRef_type(jsonObject1.getString("ref_type"));
                                notificationresponse.setRef_id(jsonObject1.getString("ref_id"));
                                notificationresponse.setRef_status(jsonObject1.getString("ref_status"));
                                notificationresponse.setTitle(jsonObject1.getString("title"));
                                notificationresponse.setUrl(jsonObject1.getString("url"));
                                notificationresponse.setMessage(jsonObject1.getString("message"));
                                notificationresponse.setStatus(jsonObject1.getString("status"));
                                notificationresponse.setCreated(jsonObject1.getString("created"));
                                notificationResponseArrayList.add(notificationresponse);

                            }
                        }

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                // This runs on every path, including errors, so the progress bar and the list
                // state are always settled after the response.
                tripDetailsAdapter.setNotificationResponse(notificationResponseArrayList);
                checkEmptyList();
            }
        });
    }
}

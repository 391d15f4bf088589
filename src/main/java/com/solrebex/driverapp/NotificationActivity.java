/*
 * Shows the logged-in driver's notifications in a vertical list and marks them all read on the
 * server. onCreate wires the views with an empty adapter, then starts two independent requests.
 * One fetches the notification list, parses it and hands it to the adapter. The other marks
 * everything read and afterwards reloads the stored driver profile. checkEmptyList switches
 * between the list and a no-result label; it runs once before loading and again when the fetch
 * result arrives.
 */
package com.solrebex.driverapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.adaptor.NotificationAdapter;
import com.solrebex.riderapp.adaptor.NotificationResponse;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Despite its name, this is the notification list adapter; it starts empty and receives the
     * parsed list through setNotificationResponse when the fetch returns.
     */
    private NotificationAdapter tripDetailsAdapter;
    private BTextView tvNoResult;
    private ImageView noti_Back;
    private Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        controller = (Controller) getApplicationContext();

        // Every request below reads the logged driver's id and API key, so without a logged-in
        // driver the screen closes before any view or request is set up.
        DriverModel driverModel = controller.getLoggedDriver();
        if (driverModel == null) {
            finish();
            return;
        }
        tvNoResult = findViewById(R.id.tvNoResult);
        recyclerView = findViewById(R.id.not_rec);
        noti_Back = findViewById(R.id.noti_Back);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Starting with an empty list makes the first checkEmptyList show the no-result label
        // until the fetch completes.
        tripDetailsAdapter = new NotificationAdapter(new ArrayList<>(), getApplicationContext(), this);
        recyclerView.setAdapter(tripDetailsAdapter);

        noti_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters here: the labels need tvNoResult already bound, and checkEmptyList needs
        // the adapter already attached.
        setLocalizerString();
        checkEmptyList();
        getNotification();
        // Both requests run asynchronously and are not chained, so the mark-read call may finish
        // before or after the list arrives.
        unreadAllNotifications();
    }

    private void unreadAllNotifications() {
        DriverModel driverModel = Controller.getInstance().getLoggedDriver();
        HashMap<String, String> webservicesParams = new HashMap<>();
        webservicesParams.put("to_type", "driver");
        webservicesParams.put(Constants.Keys.API_KEY, driverModel.getApiKey());
        webservicesParams.put("to_id", driverModel.getDriver_id());
        WebService.executeRequest(NotificationActivity.this, webservicesParams,
                Constants.Urls.URL_SET_ALL_NOTIFICATION_AS_READ, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object object,
                                                            boolean isSuccess, VolleyError error) {
                        // The callback ignores isSuccess and error: whatever the outcome, it
                        // redraws the list and then reloads the driver profile.
                        if (tripDetailsAdapter != null) {
                            tripDetailsAdapter.notifyDataSetChanged();
                        }
                        reSignIn();
                    }
                });

    }

    /**
     * Reloads the driver profile from the server and, on success, stores the first parsed model as
     * the logged driver; a failed call or an empty parsed list keeps the current one.
     */
    private void reSignIn() {
        controller.getDriverProfile((object, isSuccess, error) -> {
            if (isSuccess) {
                List<DriverModel> list = DriverModel.parseResponseModelList(object.toString(), DriverModel.class);
                if (!list.isEmpty()) {
                    controller.setLoggedDriver(list.get(0));
                }
            }
        });
    }

    /**
     * Shows the recycler only when the adapter holds at least one item; otherwise it hides the
     * list and shows the no-result label.
     */
    private void checkEmptyList() {
        if (tripDetailsAdapter.getItemCount() > 0) {
            tvNoResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        }
    }

    private void setLocalizerString() {
        TextView textView14 = findViewById(R.id.textView14);
        textView14.setText(Localizer.getLocalizerString("k_15_s4_a1_notifications"));

        tvNoResult.setText(Localizer.getLocalizerString("k_s4_no_notifications"));
    }

    /**
     * Fetches the notifications addressed to this driver and passes whatever could be parsed to
     * the adapter.
     */
    private void getNotification() {
        showProgressBar();
        HashMap<String, String> webservicesParams = new HashMap<>();
        webservicesParams.put("to_type", "driver");
        webservicesParams.put("to_id", controller.getLoggedDriver().getDriverId());
        webservicesParams.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApi_key());
        WebServiceUtil.executeRequestWithNoAlert(NotificationActivity.this, webservicesParams,
                Constants.Urls.URL_USER_GET_NOTIFICATION, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                        hideProgressBar();
                        // The list is built fresh for each response and always passed to the
                        // adapter, so a failed request or a status other than OK leaves the screen
                        // on the no-result label.
                        ArrayList<NotificationResponse> notificationResponseArrayList = new ArrayList<>();
                        if (isSuccess) {
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                // A missing status key throws JSONException here, which leaves the
                                // list empty.
                                String status = jsonObject.getString("status");
                                if (status.equalsIgnoreCase("OK")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                                    // Each entry must carry all thirteen string keys. A missing
                                    // key makes getString throw, and the catch below ends the
                                    // loop, so only the entries parsed before it reach the
                                    // adapter.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        NotificationResponse notificationResponse = new NotificationResponse();
                                        notificationResponse.setId(jsonObject1.getString("id"));
                                        notificationResponse.setFrom_type(jsonObject1.getString("from_type"));
                                        notificationResponse.setTo_type(jsonObject1.getString("to_type"));
                                        notificationResponse.setFrom_id(jsonObject1.getString("from_id"));
                                        notificationResponse.setTo_id(jsonObject1.getString("to_id"));
                                        notificationResponse.setRef_type(jsonObject1.getString("ref_type"));
                                        notificationResponse.setRef_id(jsonObject1.getString("ref_id"));
                                        notificationResponse.setRef_status(jsonObject1.getString("ref_status"));
                                        notificationResponse.setTitle(jsonObject1.getString("title"));
                                        notificationResponse.setUrl(jsonObject1.getString("url"));
                                        notificationResponse.setMessage(jsonObject1.getString("message"));
                                        notificationResponse.setStatus(jsonObject1.getString("status"));
                                        notificationResponse.setCreated(jsonObject1.getString("created"));
                                        notificationResponseArrayList.add(notificationResponse);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        tripDetailsAdapter.setNotificationResponse(notificationResponseArrayList);
                        checkEmptyList();
                    }
                });
    }

}

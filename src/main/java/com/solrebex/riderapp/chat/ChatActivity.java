/*
 * Shows the rider's chat with the driver of one trip and sends new messages, using Firebase
 * Realtime Database. onCreate reads the trip id extra and closes the screen when there is no trip
 * id or no logged-in user. getTripByID then fetches the trip from the server, and on success
 * setupChatDetails wires the send button, attaches a child listener on Chats/<tripId> that appends
 * each message to chatList and redisplays it, and writes the rider's records under ref_TripChat
 * and user_details. Each sent message is pushed to the database and also posted to a notification
 * endpoint aimed at the driver. onResume and onPause toggle isOnResume, which decides whether
 * incoming messages get marked read, and onDestroy detaches the listener.
 */
package com.solrebex.riderapp.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.BaseCompatActivity;
import com.solrebex.riderapp.MainScreenActivity;
import com.solrebex.riderapp.utils.AppUtil;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.riderapp.utils.Utils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChatActivity extends BaseCompatActivity {

    private static final String TAG = "ChatActivity";
    ChatListAdapter chatListAdapter;
    EditText messageArea;
    ArrayList<ChatModel> chatList;
    ImageView sendButton;
    /**
     * The logged-in user's Firebase id. Each message's "from" is compared with it to tell the
     * rider's own messages from the driver's.
     */
    private String user_fire_id;
    /**
     * True between onResume and onPause. Incoming messages are marked read only while it is true.
     */
    private boolean isOnResume = false;
    private Controller controller;
    /**
     * mDatabase is the app-wide root taken from Controller. mChatDatabase points at Chats/<tripId>
     * and stays null until setupChatDetails gets that far.
     */
    private DatabaseReference mDatabase, mChatDatabase;
    /**
     * Kept so that onDestroy can detach it. It is null when setup never attached a listener.
     */
    private ChildEventListener mChatListener;
    private String trip_id;
    private DriverModel driver = null;
    private UserModel userInfo = null;
    /**
     * The trip returned by the server. Chat setup and notifications both need it to be non-null.
     */
    private Trip createdTrip = null;
    /**
     * Set to true on the first request and never reset, so each activity instance fetches the trip
     * at most once.
     */
    private boolean isGettingTrip = false;
    TextView tvTitle;
    ImageView ivBack;
    RecyclerView recyclerView;

    /**
     * Static so that any activity can call it. When nothing has focus it uses a new, unattached
     * View, so getWindowToken is never called on null. Any exception is logged and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            if (v == null)
                v = new View(activity);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(TAG, "hideKeyboard: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        controller = (Controller) getApplication();

        tvTitle = findViewById(R.id.tvTitle);

        // A missing or null extra leaves trip_id null, and the check below treats that as fatal.
        if (getIntent().hasExtra("trip_id") && getIntent().getStringExtra("trip_id") != null) {
            trip_id = getIntent().getStringExtra("trip_id");
        }

        // Without a trip id or a logged-in user there is nothing to load. Returning right after
        // finish keeps the rest of setup from running on null state.
        if (trip_id == null || controller.getLoggedUser() == null) {
            finish();
            return;
        }

        mDatabase = controller.getmDatabase();
        chatList = new ArrayList<>();
        isOnResume = true;

        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        messageArea.setHint(Localizer.getLocalizerString("k_s11_type_message"));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> onBackPressed());

        // Chat wiring waits for the trip fetch. Until it succeeds, the send button has no listener
        // and the message list stays empty.
        getTripByID();
    }

    /**
     * Runs after a successful trip fetch. It does nothing unless the trip has an id and a driver
     * and a user is logged in.
     */
    private void setupChatDetails() {
        if (createdTrip != null && createdTrip.getTrip_id() != null && createdTrip.getDriver() != null && controller.getLoggedUser() != null) {

            driver = createdTrip.getDriver();
            userInfo = controller.getLoggedUser();

            TextView mTextView = findViewById(R.id.tvTitle);
            mTextView.setText(driver.getdName());

            // A null status, or completed, cancel or expired in any letter case, makes the chat
            // read-only. Earlier messages still load through the listener below.
            if (createdTrip.getTrip_status() == null
                    || createdTrip.getTrip_status().equalsIgnoreCase("completed")
                    || createdTrip.getTrip_status().equalsIgnoreCase("cancel")
                    || createdTrip.getTrip_status().equalsIgnoreCase("expired")) {
                findViewById(R.id.layoutSendChat).setEnabled(false);
                messageArea.setEnabled(false);
                sendButton.setEnabled(false);
            }

            // Without a Firebase id for the rider, no send handler, listener or participant record
            // is set up, so the screen shows only the driver's name.
            if (userInfo.getFireId() != null) {

                user_fire_id = userInfo.getFireId();

                mChatDatabase = mDatabase.child("Chats").child(createdTrip.getTrip_id());
                Map<String, Object> map1;

                sendButton.setOnClickListener(v -> {

                    String messageText = messageArea.getText().toString();

                    // Empty text is neither pushed nor notified, but the field is cleared either
                    // way.
                    if (!messageText.equals("")) {

                        // The message fields are read back into ChatModel by the listener. isUser
                        // marks the message as sent from the rider's side, and timeStamp is device
                        // time in epoch milliseconds.
                        Map<String, Object> map = new HashMap<>();
                        map.put("text", messageText);
                        map.put("id", userInfo.getUserId());
                        map.put("isUser", true);
                        map.put("is_read", false);
                        map.put("user_name", userInfo.getuName());
                        map.put("to", driver.getFireId());
                        map.put("from", user_fire_id);
                        map.put("timeStamp", System.currentTimeMillis());

                        Log.e("send Data", "" + map);

                        // push() adds a child under Chats/<tripId> with a generated key. Firebase
                        // fires this activity's own onChildAdded for local writes as well, so the
                        // sender's message appears through the listener and is not added to the
                        // list here.
                        mChatDatabase.push().setValue(map);

                        // The notification request goes out right after the write call, without
                        // waiting for the write to complete.
                        sendNotification(messageText);
                    }
                    messageArea.setText("");
                });

                // Firebase calls onChildAdded once for each existing message when the listener
                // attaches, then once for each new one. History and live messages therefore take
                // the same path.
                mChatListener = mChatDatabase.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                        Log.e("sChat", "" + s);

                        ChatModel chat = dataSnapshot.getValue(ChatModel.class);

                        if (chat != null) {
                            // timeStamp is epoch milliseconds, formatted for display by
                            // Utils.timeFormat. text is copied into message, which is the field
                            // the adapter shows.
                            chat.setTime(Utils.timeFormat(new Date(chat.getTimeStamp())));
                            chat.setMessage(chat.getText());
                            // viewType 0 means the rider's own message and 1 means any other
                            // sender's. ChatListAdapter maps 0 to the right-hand layout and 1 to
                            // the left-hand layout.
                            if (chat.getFrom().equals(user_fire_id)) {
                                chat.setViewType(0);
                            } else {
                                chat.setViewType(1);
                            }
                            chatList.add(chat);

                            // A new adapter and layout manager are set for each added message,
                            // then the list scrolls to its last item so the newest message stays
                            // in view.
                            chatListAdapter = new ChatListAdapter(ChatActivity.this, chatList);
                            recyclerView = findViewById(R.id.messages_view);

                            LinearLayoutManager llm = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(llm);
                            recyclerView.setAdapter(chatListAdapter);
                            recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);

                            // Mark incoming messages as read while the screen is visible
                            if (!chat.getFrom().equals(user_fire_id)) {
                                if (isOnResume && !chat.isIs_read()) {

                                    // This write makes Firebase call onChildChanged, which is
                                    // empty, so the ChatModel already in chatList keeps is_read
                                    // false.
                                    dataSnapshot.getRef().child("is_read").setValue(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                // Registers the rider as a participant of this trip's chat at
                // ref_TripChat/<tripId>/<fireId> with device and profile details. setValue
                // replaces any earlier entry there.
                map1 = new HashMap<>();
                map1.put("device_token", userInfo.getuDeviceToken());
                map1.put("device_type", userInfo.getuDeviceType());
                map1.put("domery_user_id", userInfo.getUserId());
                map1.put("user_name", userInfo.getuFname() + " " + userInfo.getuLname());
                map1.put("time", AppUtil.getCurrentDateInGMTZeroInServerFormat());
                map1.put("user_id", user_fire_id);
                map1.put("is_user", true);
                map1.put("profile_image", userInfo.getuProfileImagePath());

                Log.e("send Data", "" + map1);

                mDatabase.child("ref_TripChat").child(createdTrip.getTrip_id()).child(user_fire_id).setValue(map1);

                // user_details/<fireId> is replaced with a smaller record whose token comes from
                // Controller.getSaveDiceToken, not from the user model. The "" + concatenation
                // turns a null token into the text "null".
                map1 = new HashMap<>();
                map1.put("user_id", user_fire_id);
                map1.put("domery_user_id", user_fire_id);
                map1.put("device_token", "" + Controller.getSaveDiceToken());
                map1.put("time", AppUtil.getCurrentDateInGMTZeroInServerFormat());
                map1.put("is_user", true);
                map1.put("device_type", "android");


                mDatabase.child("user_details").child(user_fire_id).setValue(map1);
            }
        }
    }

    /**
     * Posts the API key and trip id to URL_USER_GET_TRIP. The progress bar is hidden on any
     * response, but setupChatDetails runs only when success is true, so a failed fetch leaves the
     * chat empty with nothing wired.
     */
    private void getTripByID() {
        if (!isGettingTrip && controller.getLoggedUser() != null) {
            isGettingTrip = true;

            showProgressBar();
            final Map<String, String> params = new HashMap<>();
            params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
            params.put(Constants.Keys.TRIP_ID, trip_id);

            final ParseJson parseJson = new ParseJson();
            WebService.executeRequestWithNoAlert(ChatActivity.this, params, Constants.Urls.URL_USER_GET_TRIP, (response, success, message) -> {

                hideProgressBar();

                if (success) {
                    // setupChatDetails checks the parsed trip again before using any of its
                    // fields.
                    createdTrip = parseJson.parseSingleTrip(response.toString());
                    setupChatDetails();
                }

            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * Posts the message to URL_SEND_NOTIFICATION_NODEJS, addressed to the driver with trip_status
     * "chat". Both the response and the success flag are ignored.
     */
    private void sendNotification(String message) {
        if (createdTrip != null && driver != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("message", message);
            params.put("trip_id", createdTrip.getTrip_id());
            params.put("to", "driver");
            params.put("trip_status", "chat");

            try {
                // A device type of Android, in any letter case, sends the driver's token under
                // "android", and any other type sends it under "ios". A null device type throws
                // here, gets logged, and the request still goes out without a token.
                if (driver.getdDeviceType().equalsIgnoreCase("Android")) {
                    params.put("android", driver.getdDeviceToken());
                } else {
                    params.put("ios", driver.getdDeviceToken());
                }
            } catch (Exception e) {
                Log.e(TAG, "sendNotification: " + e.getMessage(), e);
            }


            WebService.executeRequestWithNoAlert(ChatActivity.this, params, Constants.Urls.URL_SEND_NOTIFICATION_NODEJS, (response, success, message1) -> {
            });
        }
    }

    @Override
    public void onDestroy() {
        // Detaching stops callbacks reaching a destroyed activity. Both fields stay null when
        // onCreate returned early, the trip fetch failed, or the rider had no Firebase id.
        if (mChatDatabase != null && mChatListener != null) {
            mChatDatabase.removeEventListener(mChatListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        hideKeyboard(this);
        // When this is the only activity in its task, back opens MainScreenActivity and finishes
        // this screen, so the user does not leave the app.
        if (isTaskRoot()) {
            Intent upIntent = new Intent(ChatActivity.this, MainScreenActivity.class);
            startActivity(upIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

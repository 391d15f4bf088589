/*
 * Runs a per-trip chat screen between the logged-in driver and the trip's user, backed by the
 * Firebase Realtime Database. onCreate reads the trip id from the intent and calls getTripByID,
 * whose web-service reply is parsed into a TripModel. Only after that does setupChatDetails wire
 * the send button, attach a child listener on Chats/<tripId> and write the driver's presence
 * records. Each sent message is pushed to Firebase and also forwarded through sendNotification.
 * The isOnResume flag, toggled by onResume and onPause, decides whether incoming messages get
 * marked read. onBackPressed and onDestroy both write a Room_Tokens flag for the trip.
 */
package com.solrebex.driverapp.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.utils.AppUtil;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.riderapp.chat.ChatModel;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseCompatActivity {

    EditText messageArea;
    ImageView sendButton;
    RecyclerView recyclerView;
    ChatListAdapter chatListAdapter;
    ArrayList<ChatModel> chatList;
    /**
     * True while the screen is in the foreground; incoming messages from the other side are marked
     * read only while it is set.
     */
    private boolean isOnResume = false;
    private DatabaseReference mDatabase;
    private DatabaseReference mChatDatabase;
    private Controller controller;
    private UserModel user = null;
    private DriverModel driverInfo = null;
    private TripModel createdTrip = null;
    /**
     * Guards getTripByID against starting a second request; it is set before the request and never
     * cleared, so the trip is fetched at most once per activity instance.
     */
    private boolean isGettingTrip = false;
    private String trip_id = null;
    /**
     * Holds the logged driver's fire id, not the user's; it is the from value of outgoing messages
     * and the key under which presence records are written.
     */
    private String user_fire_id;
    /**
     * Kept so onDestroy can detach the same listener instance that was registered.
     */
    private ChildEventListener chatListener;
    ImageView ivBack;
    private static final String TAG = "ChatActivity";

    /**
     * Static so any activity can dismiss the soft keyboard; any failure is only logged.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(TAG, "hideKeyboard: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        controller = (Controller) getApplication();

        // Both checks are needed because the extra can be present while its stored value is null.
        if(getIntent().hasExtra("trip_id") && getIntent().getStringExtra("trip_id")!=null)
            trip_id = getIntent().getStringExtra("trip_id");
        // Without a trip id or a logged driver there is nothing to load, so the screen closes; the
        // return keeps the rest of setup from running on a finishing activity.
        if(trip_id == null || controller.getLoggedDriver() == null){
            finish();
            return;
        }

        mDatabase = FirebaseDatabase.getInstance().getReference();

        chatList = new ArrayList<>();
        // Set here as well as in onResume, so the flag is already true before the first onResume
        // runs.
        isOnResume = true;

        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        messageArea.setHint(Localizer.getLocalizerString("k_s11_type_message"));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> onBackPressed());

        // Chat wiring waits for this asynchronous lookup; until it succeeds the send button has no
        // click listener and no messages are loaded.
        getTripByID();

    }

    private void setupChatDetails(){
        // Every field read below is checked here, so a partial trip reply leaves the screen
        // without chat wiring instead of throwing.
        if(createdTrip != null && createdTrip.trip != null && createdTrip.trip.getTrip_id() != null && createdTrip.user != null && controller.getLoggedDriver() != null){
            user = createdTrip.user;
            driverInfo = controller.getLoggedDriver();
            // show the user's name as title
            TextView tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(user.getuName());

            // A missing status, or completed, cancel or expired in any letter case, disables
            // sending; the message listener is still attached further down, so history stays
            // readable.
            if(createdTrip.trip.getTrip_status() == null || createdTrip.trip.getTrip_status().equalsIgnoreCase("completed") || createdTrip.trip.getTrip_status().equalsIgnoreCase("cancel") || createdTrip.trip.getTrip_status().equalsIgnoreCase("expired")){
                findViewById(R.id.layoutSendChat).setEnabled(false);
                sendButton.setEnabled(false);
            }

            // Without the driver's fire id there is no sender identity, so no listener, send
            // handler or presence record is set up.
            if(driverInfo.getFireId() != null){
                user_fire_id = driverInfo.getFireId();
                mChatDatabase = mDatabase.child("Chats").child(createdTrip.trip.getTrip_id());//Chats

                sendButton.setOnClickListener(view -> {

                    String messageText = messageArea.getText().toString();

                    // Empty input sends nothing, but the field is cleared either way;
                    // whitespace-only text is not filtered and is sent.
                    if (!messageText.equals("")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("text", messageText);
                        map.put("id", driverInfo.getDriverId());
                        map.put("isUser", true);
                        map.put("is_read", false);
                        map.put("user_name", driverInfo.getD_name());
                        map.put("to", user.getFireId());
                        map.put("from", user_fire_id);
                        map.put("timeStamp",System.currentTimeMillis());
                        Log.e("send Data", "" + map);
                        // push() creates a new unique child key under the trip's chat node, so
                        // messages never overwrite each other; the listener below receives this
                        // message back through onChildAdded, which is how the sender's own bubble
                        // appears.
                        mChatDatabase.push().setValue(map);

                        // The notification request is sent whether or not the Firebase write
                        // succeeds.
                        sendNotification(messageText);
                    }

                    messageArea.setText("");

                });

                // onChildAdded fires once for each existing message when the listener is attached
                // and again for each new one, so this both loads history and receives live
                // messages.
                chatListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {

                        Log.e("sChat",previousChildKey+"");
                        ChatModel chatModel = dataSnapshot.getValue(ChatModel.class);
                        if (chatModel != null) {
                            // timeStamp is in epoch milliseconds, as written by the send handler.
                            chatModel.setTime(Utils.timeFormat(new Date(chatModel.getTimeStamp())));
                            chatModel.setMessage(chatModel.getText());
                            // View type 0 (right-hand layout in ChatListAdapter) marks messages
                            // whose from equals the driver's fire id; every other sender gets type
                            // 1 (left).
                            if(chatModel.getFrom().equals(user_fire_id))
                            chatModel.setViewType(0);
                            else chatModel.setViewType(1);
                            chatList.add(chatModel);
                            // A new adapter and layout manager are built over the shared chatList
                            // for each added message, then the list scrolls to the last item; with
                            // three messages getItemCount() is 3, so position 2 is shown.
                            chatListAdapter = new ChatListAdapter(ChatActivity.this, chatList);
                                recyclerView = findViewById(R.id.messages_view);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(ChatActivity.this, RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(chatListAdapter);
                                recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);

                                // Only messages from the other side are marked read, and only
                                // while the screen is resumed, so messages that arrive in the
                                // background stay unread.
                                if(!chatModel.getFrom().equals(user_fire_id)){
                                    if(isOnResume){
                                        if (!chatModel.isIs_read()) {
                                            dataSnapshot.getRef().child("is_read").setValue(true);
                                        }
                                    }
                                }
                        }
                    }

                    // Edits, removals, moves and cancellation are ignored, so a change such as
                    // is_read flipping elsewhere is not reflected in the list.
                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                };
                mChatDatabase.addChildEventListener(chatListener);

                // Presence record for this driver under ref_TripChat/<tripId>/<driverFireId>;
                // setValue replaces any earlier record at that path.
                Map<String, Object> driverMap = new HashMap<>();
                driverMap.put("device_token", driverInfo.getD_device_token());
                driverMap.put("device_type", driverInfo.getD_device_type());
                driverMap.put("domery_user_id", driverInfo.getDriverId());
                driverMap.put("user_name", driverInfo.getD_name());
                driverMap.put("time", AppUtil.getCurrentDateInGMTZeroInServerFormat());
                driverMap.put("user_id", user_fire_id);
                driverMap.put("is_user", true);
                driverMap.put("profile_image", driverInfo.getdProfileImagePath());

                Log.e("send Data", "" + driverMap);

                mDatabase.child("ref_TripChat")
                        .child(createdTrip.trip.getTrip_id())
                        .child(user_fire_id)
                        .setValue(driverMap);

                // Also overwrites the driver's entry in user_details, taking the device token
                // saved on Controller rather than the one on the driver model.
                Map<String, Object> userDetail = new HashMap<>();
                userDetail.put("user_id", user_fire_id);
                userDetail.put("domery_user_id", driverInfo.getDriverId());
                userDetail.put("device_token", Controller.getSaveDiceToken() + "");
                userDetail.put("time", AppUtil.getCurrentDateInGMTZeroInServerFormat());
                userDetail.put("is_user", true);
                userDetail.put("device_type", "android");

                mDatabase.child("user_details").child(user_fire_id).setValue(userDetail);
            }
        }
    }

    /**
     * Fetches the trip by id from the driver trip history endpoint; the first parsed entry becomes
     * createdTrip and drives setupChatDetails.
     */
    private void getTripByID(){
        if(!isGettingTrip && controller.getLoggedDriver() != null){
            isGettingTrip = true;
            showProgressBar();

            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApiKey());
            jsonParams.put(Constants.Keys.TRIP_ID, trip_id);
            WebServiceUtil.executeRequestWithNoAlert(this, jsonParams, Constants.Urls.DRIVER_TRIP_HISTORY,
                    (response, isSuccess, error) -> {
                // The progress bar is hidden on both success and failure; on failure nothing else
                // happens, so the chat stays unwired.
                hideProgressBar();
                if (isSuccess) {

                    List<TripModel> tripList = new ArrayList<>();

                    JSONObject jsonObject = null;
                    // A JSONException stops parsing partway but keeps the trips already added, so
                    // a partly parsed array can still open the chat with its first entry.
                    try {
                        jsonObject = new JSONObject(response.toString());
                        JSONArray tripArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < tripArray.length(); i++) {
                            tripList.add(TripModel.parseJson(tripArray.getJSONObject(i).toString()));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An empty response array leaves the screen without a trip or chat.
                    if(tripList.size() > 0){
                        createdTrip = tripList.get(0);
                        setupChatDetails();
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onChildAdded mark messages read again once the screen is visible.
        isOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * Asks the notification endpoint to alert the user about a new chat message; its reply is
     * ignored.
     */
    private void sendNotification(String string){
        if(createdTrip != null && user != null){
            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("message", string);
            jsonParams.put("trip_id", createdTrip.trip.getTrip_id());
            jsonParams.put("to", "user");
            jsonParams.put("trip_status", "chat");
            try{
                // Any device type other than Android, in any letter case, is treated as iOS; a
                // null device type throws and is logged, and the request is still sent without
                // either token key.
                if(user.getuDeviceType().equalsIgnoreCase("Android"))
                    jsonParams.put("android", user.getuDeviceToken());
                else
                    jsonParams.put("ios", user.getuDeviceToken());
            }catch (Exception e){
                Log.e(TAG, "sendNotification: "+e.getMessage(), e );
            }
            WebServiceUtil.executeRequestWithNoAlert(this, jsonParams, Constants.Urls.URL_SEND_NOTIFICATION_NODEJS,
                    (response, isSuccess, error) -> {
            });
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops Firebase callbacks into this destroyed activity's views.
        if (mChatDatabase != null && chatListener != null) {
            mChatDatabase.removeEventListener(chatListener);
        }
        try {
            // Same Room_Tokens write as onBackPressed, so the flag is set however the screen goes
            // away; both paths may write it. The try also covers createdTrip.trip being null.
            if (mDatabase != null && createdTrip != null && createdTrip.trip.getTrip_id() != null && user_fire_id != null){
                mDatabase.child("Room_Tokens").child(createdTrip.trip.getTrip_id()).child(user_fire_id).setValue("true");
            }
        }catch (Exception e){
            Log.e(TAG, "onDestroy: "+e.getMessage(), e );
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            if (mDatabase != null && createdTrip != null && createdTrip.trip.getTrip_id() != null && user_fire_id != null){
                mDatabase.child("Room_Tokens").child(createdTrip.trip.getTrip_id()).child(user_fire_id).setValue("true");
            }
        }catch (Exception e){
            Log.e(TAG, "onDestroy: "+e.getMessage(), e );
        }
        hideKeyboard(this);
        // When this chat is the only activity in its task, back opens SlideMainActivity instead of
        // leaving the task empty.
        if (isTaskRoot()) {
            Intent i = new Intent(this, SlideMainActivity.class);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

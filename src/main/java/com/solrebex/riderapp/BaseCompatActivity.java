/*
 * Base activity for the rider screens. On creation it checks the Firebase login, and a confirmed
 * login with an app user sends the device token and Firebase uid to the server, then stores the
 * returned user and token. Between onStart and onStop it listens for trip broadcasts. Chat
 * messages raise a short-lived popup that links to the chat screen. Any other message goes to the
 * handler of whichever known subclass this activity is. goHome resets the stored trip state and
 * restarts the home screen as a new task.
 */
package com.solrebex.riderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.BasePickerCompatActivity;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.bidModule.OffersActivity;
import com.solrebex.riderapp.chat.ChatActivity;
import com.solrebex.riderapp.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public class BaseCompatActivity extends BasePickerCompatActivity {
    /**
     * Despite its name, this holds the chat popup; showChatPopup reads it to avoid stacking
     * popups, and its timer dismisses it later.
     */
    private AlertDialog cancelTripPopup = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The failure callback is empty, so a failed login check skips the token sync without any
        // message.
        Controller.getInstance().checkFirebaseLogin(new FirebaseLoginResponseListener() {
            @Override
            public void onResponseSuccess(FirebaseAuth firebaseAuth) {
                afterFirebaseUpdateProfile(firebaseAuth);
            }

            @Override
            public void onResponseFailure(Exception e) {

            }
        });
    }

    private void afterFirebaseUpdateProfile(FirebaseAuth firebaseAuth){
        Controller app = (Controller) getApplication();
        FirebaseUser user = firebaseAuth.getCurrentUser();

        // Sync runs only with a Firebase user, an application object and a logged-in app user;
        // otherwise only a debug log is written.
        if (user != null && app != null && app.isUserLoggedIn()) {
            Map<String, Object> userMapForDeviceToken = new HashMap<String, Object>();
            // The token key is added only when a saved token exists, while the password and uid
            // keys are always sent.
            if (Controller.getSaveDiceToken() != null) {
                userMapForDeviceToken.put(Constants.Keys.U_DEVICE_TOKEN, Controller.getSaveDiceToken());
            }
            userMapForDeviceToken.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            userMapForDeviceToken.put(Constants.Keys.FIRE_ID, user.getUid());

            DeviceTokenService.sendDeviceTokenToServer(app, userMapForDeviceToken, new VolleyResponse() {
                @Override
                public void onResponse(final Object response, boolean isSuccess, VolleyError error) {
                    // The response is parsed into a UserModel; a failed request, null response or
                    // null parse result leaves the stored user and token unchanged.
                    if (isSuccess && response != null) {
                        //Got a Success Response
                        UserModel userModel = UserModel.parseResponseModel(response.toString(), UserModel.class);
                        if (userModel != null) {
                            app.setLoggedUser(userModel);
                            app.updateUserToken(user.getUid(), Controller.getSaveDiceToken());
                        }
                    }
                }
            });
        } else {
            Log.d(TAG, "onComplete: no user logged in");
        }
    }



    private void showChatPopup(String message, final String tripId) {
        try {

            // While a popup is showing, a further chat message returns here and is dropped rather
            // than queued.
            if (cancelTripPopup != null && cancelTripPopup.isShowing()) {
                return;
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(BaseCompatActivity.this);
            builder.setTitle(Localizer.getLocalizerString("k_s11_new_message_received"));
            builder.setMessage(message);

            // With cancel disabled, the popup closes only through a button or the timed dismiss
            // below.
            builder.setCancelable(false);
            builder.setInverseBackgroundForced(false);
            builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_vw_cht"), new
            DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {
                    hideProgressBar();
                    chatActivity(tripId);
                }
            });
            builder.setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    hideProgressBar();
                }
            });

            cancelTripPopup = builder.create();
            cancelTripPopup.show();

            // After 5 * 1000 = 5000 ms the popup currently held in the field is dismissed, whether
            // or not the user has answered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (cancelTripPopup != null) {
                            cancelTripPopup.dismiss();
                        }
                    }
                    catch (Exception e){
                        Log.e(TAG, "run: "+e.getMessage(),e);
                    }
                }
            }, 5 * 1000);
        }
        catch (Exception e){


        }
    }

    public void chatActivity(String tripId){
        Intent intent = new Intent(this, ChatActivity.class);
        // The trip id travels to the chat screen under the "trip_id" extra.
        intent.putExtra("trip_id", tripId);
        startActivity(intent);
    }

    /**
     * Receiving broadcast messages
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that arrive while no app user is logged in are ignored entirely.
            if(intent != null && Controller.getInstance().isUserLoggedIn()) {
                String tripStatus = intent.getStringExtra("trip_status");
                String tripId = intent.getStringExtra("trip_id");
                String message = intent.getStringExtra("message");


                // The chat path needs all three extras non-empty and a status equal to "chat"
                // ignoring case, so "CHAT" also matches.
                if (!Utils.isNullOrEmpty(tripStatus)
                && !Utils.isNullOrEmpty(tripId)
                        && !Utils.isNullOrEmpty(message)
                && tripStatus.equalsIgnoreCase("chat")){

                    // On the chat or route navigation screen the chat message is swallowed without
                    // a popup. The return below keeps chat messages away from the subclass
                    // handlers in every case.
                    if(BaseCompatActivity.this instanceof ChatActivity || BaseCompatActivity.this instanceof FragmentRouteNavigation) {

                    }
                    else {
                        showChatPopup(message,tripId);
                    }

                    return;
                }

                // The first matching subclass type gets the intent. Any other activity type
                // ignores non-chat messages.
                if (BaseCompatActivity.this instanceof MainScreenActivity)
                    ((MainScreenActivity) BaseCompatActivity.this).handleNotificationReceiver(intent);
                else if (BaseCompatActivity.this instanceof FragmentRouteNavigation)
                    ((FragmentRouteNavigation) BaseCompatActivity.this).handleNotificationReceiver(intent);
                else if (BaseCompatActivity.this instanceof OffersActivity)
                    ((OffersActivity) BaseCompatActivity.this).handleNotificationReceiver(intent);
                else if (BaseCompatActivity.this instanceof TripHistoryActivity)
                    ((TripHistoryActivity) BaseCompatActivity.this).handleNotificationReceiver(intent);
                else if (BaseCompatActivity.this instanceof FareActivity)
                    ((FareActivity) BaseCompatActivity.this).handleNotificationReceiver(intent);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * Registering broadcast receiver
         */
        IntentFilter mIntentFilter = new IntentFilter("some_custom_id");
        // The filter accepts both the "some_custom_id" action and this display-message action.
        mIntentFilter.addAction("com.solrebex.driverapp.DISPLAY_MESSAGE");
        // Registration here is paired with unregistration in onStop, so messages sent while the
        // activity is stopped are never received.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(mHandleMessageReceiver,mIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(mHandleMessageReceiver);
    }

    /** The trip screens' way home: forgets the rider's trip and opens the rider home as a new task. */
    protected void goHome() {
        Controller controller = Controller.getInstance();
        // Each stored trip field is reset, and the current trip is cleared, before the home screen
        // starts.
        controller.pref.setTripStatus("no");
        controller.pref.setTripId("No");
        controller.pref.setTripResponce("");
        controller.pref.setTripRunningStatus(false);
        controller.setCurrentTrip(null);
        Intent intent = new Intent(this, MainScreenActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return to a trip screen; finish also ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}

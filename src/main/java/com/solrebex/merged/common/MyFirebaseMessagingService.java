/*
 * Turns Firebase Cloud Messaging data pushes into trip state updates, in-app broadcasts, sounds
 * and system notifications for an app that holds both a rider side and a driver side, and
 * re-registers the push token when it changes. onMessageReceived reads the "type", "to",
 * "trip_status", "trip_id" and "is_share" keys from the data map. Wallet pushes refresh the stored
 * user profile. A push meant for the side that is not logged in becomes a cross-app notification.
 * Rider pushes update the saved trip and either broadcast or post a notification; driver pushes
 * are checked against the driver's current trip, then handled by background branches or by
 * generateNotification. onNewToken saves the token, then sends it to the server for each logged-in
 * side.
 */
package com.solrebex.merged.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.FareSummaryActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.TripDetailsActivity;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.bidModule.DriverOffersActivity;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.DeviceTokenService;
import com.solrebex.riderapp.FareActivity;
import com.solrebex.riderapp.FragmentRouteNavigation;
import com.solrebex.riderapp.MainScreenActivity;
import com.solrebex.riderapp.NotificationActivity;
import com.solrebex.riderapp.SplashScreenActivity;
import com.solrebex.riderapp.TripHistoryActivity;
import com.solrebex.riderapp.chat.ChatActivity;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zalnero.MyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created and driven by the platform through onMessageReceived and onNewToken. The notification
 * manager, channel, intent and stack builder fields are reused by every branch and every later
 * message while this instance lives.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private int count;
    /**
     * Fetched again from the system right before each post, so no branch relies on a value set by
     * an earlier message.
     */
    private NotificationManager mNotificationManager;
    private NotificationChannel mChannel;
    /**
     * Tap target for rider-side trip and chat notifications. Driver branches declare a local
     * resultIntent that shadows this field.
     */
    private Intent resultIntent;
    /**
     * Back stack for rider-side taps. Driver branches declare their own local builders that shadow
     * this field.
     */
    private TaskStackBuilder stackBuilder;
    /**
     * Base channel id. Rider trip, driver, cancel and cross-app notifications use it with a
     * "user_" prefix. Chat, general and generateNotification notifications use it bare, so on
     * Android O and later two channels with the same visible name can exist.
     */
    private static final String channelId = "channelid_001";


    /**
     * Plays the taxi-arrived sound only for the status "arrive", in any letter case. A null status
     * or any other status plays nothing.
     */
    public static void playVoice(String tripStatus) {
        if (tripStatus != null) {
            if (tripStatus.equalsIgnoreCase("arrive")) {
                Controller.getInstance().playNotificationSound(R.raw.taxi_arrived);
            }
        }
    }


    /**
     * Sends the new push token and a device description to the profile update endpoint for the
     * logged-in driver, with no alert shown. The listener is empty, so success and failure are
     * both ignored. The driver's reference id is read directly from Controller, so a logged-in
     * driver must be present.
     */
    public static void driverTokenUpdateProfile(final Context context, String device_token) {

        Map<String, String> userMap = new HashMap<>();
        userMap.put(Constants.Keys.DEVICE_TOKEN, device_token);

        userMap.put(Constants.Keys.DEVICE_TYPE, Constants.Values.DEVICE_TYPE_ANDROID);
        // Brand, product and model joined with single spaces into one device label.
        userMap.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        // SDK level sent as text, e.g. API level 33 becomes "33".
        userMap.put(Constants.Keys.DEVICE_VERSION, "" + android.os.Build.VERSION.SDK_INT);
        userMap.put(Constants.Keys.APP_VERSION, "1.0.59");
        userMap.put("usr_ref_id", Controller.getInstance().getLoggedDriver().getUsrRefId());

        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(context, userMap,
                Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object jsonResponse, boolean status, VolleyError error) {

                    }
                });
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Assumes the application object is a Controller; any other Application class would make
        // this cast throw ClassCastException.
        Controller globalClass = (Controller) getApplicationContext();
        Log.d(TAG, "Received onMessageReceived()");
        Log.d(TAG, "Bundle data: " + remoteMessage.getData());
        Log.d(TAG, "Bundle notification: " + remoteMessage.getNotification());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Every key below is read from the data map; a key the server did not send yields null and
        // steers the message into the null-guarded branches.
        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        String tripStatus = data.get("trip_status");
        String isShare = data.get("is_share");
        // Defaults a missing share flag to "0", so the later equalsIgnoreCase calls on isShare
        // never run on null.
        if (isShare == null) isShare = "0";
        String tripId = data.get("trip_id");
        String appType = data.get("type");
        String to = data.get("to");
        String app_name = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Wallet pushes are handled before the "to" routing and always end the method, whether or
        // not anyone is logged in. With a logged-in user, the profile is fetched again, and
        // "wallet_notif_receiver" is broadcast once the response arrives, after a success or a
        // failure.
        if (appType != null && appType.equalsIgnoreCase("wallet_notif")) {
            if (globalClass.isUserLoggedIn()) {
                globalClass.getUserProfile((jsonResponse, status, error) -> {
                    if (status) {
                        List<UserModel> users = UserModel
                                .parseResponseModelList(jsonResponse.toString(),
                                        UserModel.class);
                        // Only the first parsed user replaces the stored one. An empty list keeps
                        // the previous user, but the broadcast still goes out.
                        if (users.size() > 0) {
                            globalClass.setLoggedUser(users.get(0));
                        }
                    }
                    CentralisedBroadcastManager.INSTANCE
                            .sendBroadcast(new Intent("wallet_notif_receiver")
                                    .setPackage(getPackageName()));
                });
            }
            return;
        }


        // Routing on the "to" key. A null or unrecognised value matches neither branch, and the
        // method ends without any effect.
        if (to != null)

            // message for the rider side
            if (to.equalsIgnoreCase("user")) {
                // A device logged in as driver stores the rider message through setCrossNoti and
                // shows it as a cross-app notification instead of handling the trip.
                if (globalClass.pref.isLoggedInAsDriver()) {
                    globalClass.setCrossNoti(data);
                    crossAppNotification(message, app_name, "user_" + channelId);
                    return;
                } else {

                    // Plain "notif" pushes skip all trip logic and open the notification list when
                    // tapped.
                    if (appType != null && appType.equalsIgnoreCase("notif")) {
                        showGeneralNotification(data.get("message"), false);
                        return;
                    } else if (!globalClass.isCancelingTrip) {
                        // Both status and trip id are required. If either is missing, nothing
                        // further happens for this push.
                        if (tripStatus != null && tripId != null) {
                            // Chat pushes post a chat notification and broadcast it, unless the
                            // chat screen is already in the foreground. Utils.isNullOrEmptyOrZero
                            // must be false for the trip id.
                            if (tripStatus.equalsIgnoreCase("chat") && !Utils.isNullOrEmptyOrZero(tripId)) {
                                if (Controller.getInstance().isInForeground("ChatActivity")) return;
                                resultIntent = new Intent(this, ChatActivity.class);
                                stackBuilder = TaskStackBuilder.create(this);
                                stackBuilder.addParentStack(FragmentRouteNavigation.class);
                                resultIntent.putExtra("chat_with", "");
                                resultIntent.putExtra("trip_id", tripId);
                                stackBuilder.addNextIntent(resultIntent);
                                showNotification(message, resultIntent);
                                // Uses the same broadcast action as the driver side, so rider
                                // screens listen for the driver-named action string.
                                sendNotificationBroadcastRider(tripStatus, message, tripId);
                                return;
                            }

                            // A saved trip counts as current only when its id is non-null, not
                            // "no" in any case, and not blank. For example, "no" and "  " give
                            // false, and "57" gives true.
                            String prefTripID = globalClass.pref.getTrip_id();
                            boolean isCurrentTripExists = (prefTripID != null && !prefTripID.equalsIgnoreCase("no") && !prefTripID.trim().equalsIgnoreCase(""));
                            // The push is taken when it belongs to the saved trip, or when no trip
                            // is saved and the status is one of the six starting statuses.
                            // Example: saved "57" with an "accept" push for "58" fails both halves
                            // and also the assigned/p_cancel branch, so the push is ignored.
                            if ((prefTripID != null && prefTripID.equals(tripId)) || ((tripStatus.equalsIgnoreCase("accept") ||
                                    tripStatus.equalsIgnoreCase("arrive") || tripStatus.equalsIgnoreCase("begin") ||
                                    tripStatus.equalsIgnoreCase("completed") || tripStatus.equalsIgnoreCase("offer") ||
                                    tripStatus.equalsIgnoreCase("declined")) && !isCurrentTripExists)) {

                                // Only "accept" marks a trip as running. Later statuses keep
                                // whatever running flag is already stored.
                                if (tripStatus.equalsIgnoreCase("accept")) {
                                    globalClass.pref.setTripRunningStatus(true);
                                }
                                // Status and id are stored before the broadcast below, so a screen
                                // that reacts to it reads the new trip. Any delivery id is
                                // cleared, and the raw data map is kept on Controller.
                                globalClass.pref.setTripStatus(tripStatus);
                                globalClass.pref.setTripId(tripId);
                                globalClass.pref.setDELIVERY_ID(null);
                                globalClass.setRemoteMessageData(data);

                                // With the app in the foreground, the open screen is told through
                                // the "some_custom_id" broadcast, and no system notification is
                                // posted.
                                if (Controller.getInstance().isInForeground()) {
                                    Intent tripStatusIntent = new Intent("some_custom_id");
                                    tripStatusIntent.setPackage(getPackageName());
                                    CentralisedBroadcastManager.INSTANCE.sendBroadcast(tripStatusIntent);
                                    playVoice(tripStatus);
                                    return;
                                } else {
                                    // Marks that this trip update arrived by push while the app
                                    // was not in the foreground.
                                    globalClass.setPush(true);
                                    Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                                    // build notification
                                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                                            .addLine(message);

                                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "user_" + channelId)
                                            .setSmallIcon(R.drawable.ic_stat_drive_eta)
                                            .setContentTitle(getString(R.string.app_name))
                                            .setContentText(message)
                                            .setTicker(getString(R.string.app_name))
                                            .setAutoCancel(true);

                                    mBuilder.setSmallIcon(R.drawable.ic_stat_drive_eta);
                                    mBuilder.setLargeIcon(largeIcon);

                                    mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
                                    mBuilder.setSound(defaultSoundUri);
                                    // The notification dismisses itself after 10 seconds if it is
                                    // not tapped.
                                    mBuilder.setTimeoutAfter(10000L);
                                    mBuilder.setAutoCancel(true);
                                    mBuilder.setPriority(Notification.PRIORITY_HIGH);
                                    Notification notification = mBuilder.getNotification();
                                    notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

                                    // Unlike the earlier checks, this switch is case-sensitive,
                                    // which is why both "paid" and "Paid" are listed. "PAID" would
                                    // take the default and open the main screen. A null status
                                    // cannot get here, because null was ruled out above.
                                    switch (tripStatus) {
                                        case "paid":
                                        case "Paid":
                                            // Paid trips open the fare screen with the trip id as
                                            // an extra.
                                            resultIntent = new Intent(this, FareActivity.class);
                                            resultIntent.putExtra("trip_id", tripId);
                                            stackBuilder = TaskStackBuilder.create(this);
                                            stackBuilder.addParentStack(FareActivity.class);
                                            stackBuilder.addNextIntent(resultIntent);
                                            break;
                                        // "p_cancel_drop" is not among the six starting statuses,
                                        // so it reaches this case only when the push trip id
                                        // equals the saved trip id.
                                        case "p_cancel_drop":
                                        case "accept":
                                        case "arrive":
                                        case "completed":
                                        case "begin":
                                            resultIntent = new Intent(this, FragmentRouteNavigation.class);
                                            stackBuilder = TaskStackBuilder.create(this);
                                            stackBuilder.addParentStack(FragmentRouteNavigation.class);
                                            stackBuilder.addNextIntent(resultIntent);
                                            break;
                                        // Offers and declines open the main screen without
                                        // building a new stack.
                                        case "offer":
                                        case "declined":
                                            Log.d(TAG, "onMessageReceived: for offer");
                                            resultIntent = new Intent(this, MainScreenActivity.class);
                                            break;
                                        default:
                                            resultIntent = new Intent(this, MainScreenActivity.class);
                                            break;
                                    }

                                    // The pending intent below is built from resultIntent alone
                                    // through PendingIntent.getActivity; the stack builder is not
                                    // turned into that pending intent.
                                    if (stackBuilder != null)
                                        stackBuilder.addNextIntent(resultIntent);
                                    // SINGLE_TOP with CLEAR_TOP reuses a running instance of the
                                    // target screen and removes screens above it, instead of
                                    // stacking a second copy.
                                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Request code 0 with FLAG_CANCEL_CURRENT, passed through
                                    // MyHelper.getFlagForPendingIntent, replaces any earlier
                                    // matching pending intent. A tap therefore carries this push's
                                    // extras, not an older trip's.
                                    PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                    mBuilder.setContentIntent(resultPendingIntent);
                                    mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Re-creating a channel with an existing id does not change
                                    // its importance, so an edit to IMPORTANCE_HIGH only affects
                                    // channels created for the first time.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        NotificationChannel channel = new NotificationChannel(
                                                "user_" + channelId, getString(R.string.app_name),
                                                NotificationManager.IMPORTANCE_HIGH);
                                        mNotificationManager.createNotificationChannel(channel);
                                    }
                                    // Id 10010 is also used by showNotification, so a rider trip
                                    // notification and a chat notification replace each other.
                                    mNotificationManager.notify(10010, mBuilder.build());
                                    playVoice(tripStatus);
                                    return;
                                }
                            } else if (!isCurrentTripExists && (tripStatus.equalsIgnoreCase("assigned") ||
                                    tripStatus.equalsIgnoreCase("p_cancel"))) {
                                showGeneralNotification(data.get("message"), true);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
            }


            // message for the driver side
            else if (to.equalsIgnoreCase("driver")) {
                if (!globalClass.pref.isLoggedInAsDriver()) {
                    globalClass.setCrossNoti(data);
                    crossAppNotification(message, app_name, "user_" + channelId);
                    return;
                } else {
                    // The saved trip ids string decides below whether the driver is in a trip, and
                    // which trip id pushes must match.
                    String driverTrip = globalClass.pref.geTripIds();
                    // A "paid_cancel" push posts its own notification (id 1003), which opens trip
                    // details flagged as a rider cancel. It does not return, so the same push then
                    // goes through the checks below and may post again.
                    if (tripStatus != null && tripStatus.equalsIgnoreCase("paid_cancel")) {
                        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                        // build notification
                        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                                .addLine(message);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "user_" + channelId);
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        mBuilder.setLargeIcon(largeIcon);
                        mBuilder.setContentTitle(app_name);
                        mBuilder.setContentText(message);
                        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
                        mBuilder.setSound(defaultSoundUri);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

                        Intent resultIntent = new Intent(this, TripDetailsActivity.class);
                        resultIntent.putExtra("isFromRiderCancel", true);
                        // This extra uses the key "tripId", while every other screen in this
                        // service receives "trip_id".
                        resultIntent.putExtra("tripId", tripId);

                        // In the background the details screen is reordered to the front, and a
                        // stack is built under the main screen. The pending intent below still
                        // wraps resultIntent alone.
                        if (Controller.getInstance().isInBackground()) {
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            stackBuilder.addParentStack(SlideMainActivity.class);
                            stackBuilder.addNextIntent(resultIntent);
                        }
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                        mBuilder.setContentIntent(resultPendingIntent);
                        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            mChannel = new NotificationChannel(
                                    "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_HIGH);
                            mNotificationManager.createNotificationChannel(mChannel);
                        }

                        mNotificationManager.notify(1003, mBuilder.build());
                    }
                    // The driver counts as in a trip when the saved trip ids string is non-null
                    // and not blank.
                    boolean isDriverInTrip = driverTrip != null && !driverTrip.trim().equalsIgnoreCase("");
                    // Plain "notif" pushes post id 144, the id also used by the general and
                    // cross-app notifications. A tap opens the main driver screen, or sign-in when
                    // Controller holds no logged driver.
                    if (appType != null && appType.equalsIgnoreCase("notif")) {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "user_" + channelId);
                        Bitmap largeIcon1 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                        mBuilder.setContentTitle(app_name);

                        mBuilder.setLargeIcon(largeIcon);
                        mBuilder.setContentText(message);
                        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
                        mBuilder.setSound(defaultSoundUri);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

                        Intent resultIntent = new Intent(this, SlideMainActivity.class);
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                        if (globalClass.getLoggedDriver() == null) {
                            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent
                                    (this, SignInSignUpMainActivity.class), MyHelper.getFlagForPendingIntent(0)));
                        } else {
                            mBuilder.setContentIntent(resultPendingIntent);
                        }
                        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            mChannel = new NotificationChannel(
                                    "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_HIGH);
                            mNotificationManager.createNotificationChannel(mChannel);
                        }
                        mNotificationManager.notify(144, mBuilder.build());
                    } else {
                        // Past this point every check calls methods on tripStatus, so a push
                        // without a status ends here.
                        if (tripStatus == null) {
                            return;
                        }
                        // Driver chat mirrors rider chat: it is skipped while the chat screen is
                        // in front, and otherwise shown through showNotification under id 10010.
                        if (tripStatus.equalsIgnoreCase("chat") && !Utils.isNullOrEmptyOrZero(tripId)) {
                            if (Controller.getInstance().isInForeground("ChatActivity"))
                                return;
                            Intent resultIntent = new Intent(this, com.solrebex.driverapp.chat.ChatActivity.class);
                            resultIntent.putExtra("trip_id", tripId);

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            stackBuilder.addParentStack(SlideMainActivity.class);
                            stackBuilder.addNextIntent(resultIntent);
                            showNotification(message, resultIntent);
                            return;
                        }

                        // This builder is shared by every driver branch below. Each branch only
                        // adds its own tap target before posting.
                        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                        // build notification
                        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                                .addLine(message);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "user_" + channelId);
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        mBuilder.setLargeIcon(largeIcon);
                        mBuilder.setContentTitle(app_name);
                        mBuilder.setContentText(message);
                        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
                        // Driver trip notifications dismiss themselves after 20 seconds.
                        mBuilder.setTimeoutAfter(20000L);

                        mBuilder.setSound(defaultSoundUri);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

                        // a shared-ride request while on a trip skips these checks
                        if (!isDriverInTrip || !tripStatus.equalsIgnoreCase("request")
                                || !isShare.equalsIgnoreCase("1")) {
                            // A cancel while not in a trip stops the request sound and posts a
                            // cancel notification. A cancel while in a trip falls through to the
                            // trip-id match below.
                            if (!isDriverInTrip && tripStatus.equalsIgnoreCase("cancel")) {
                                controlCancelTripRequest(tripStatus, appType, message, tripId, mBuilder);
                                return;
                            }

                            // Statuses that offer or hand the driver a new trip. While in a trip
                            // these are dropped, whether or not the push is a shared ride.
                            boolean isRequestFromServer = tripStatus.equalsIgnoreCase("request")
                                    || tripStatus.equalsIgnoreCase("accept")
                                    || tripStatus.equalsIgnoreCase("assigned");

                            if (isDriverInTrip && isRequestFromServer && isShare.equalsIgnoreCase("1")) {
                                Log.d(TAG, "onMessageReceived: Already in a trip");
                                return;
                            } else if (isDriverInTrip && isRequestFromServer) {
                                return;
                            } else if (isDriverInTrip && tripId != null && !tripId.equals(
                                    driverTrip)) {
                                return;
                            } else if (!isDriverInTrip && tripStatus.equalsIgnoreCase("Cash")) {
                                Intent mmIntent = new Intent(this, SlideMainActivity.class);
                                mmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, mmIntent,
                                        MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                mBuilder.setContentIntent(resultPendingIntent);
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mChannel = new NotificationChannel(
                                            "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                            NotificationManager.IMPORTANCE_HIGH);
                                    mNotificationManager.createNotificationChannel(mChannel);
                                }

                                mNotificationManager.notify(0, mBuilder.build());
                                if (Controller.getInstance().isInForeground()) {
                                    sendNotificationBroadcast(tripStatus, message, tripId);
                                }
                                return;
                            } else if (!isDriverInTrip && !(tripStatus.equalsIgnoreCase("hide_alert") ||
                                    tripStatus.equalsIgnoreCase("request")
                                    || tripStatus.equalsIgnoreCase("offer")
                                    || tripStatus.equalsIgnoreCase("declined") ||
                                    tripStatus.equalsIgnoreCase("accept")
                                    || tripStatus.equalsIgnoreCase("assigned"))) {
                                return;
                            }
                        }
                        // In the background each status gets its own notification built here. In
                        // the foreground, generateNotification handles the push and starts screens
                        // directly.
                        if (Controller.getInstance().isInBackground()) {
                            // Fare statuses, matched in any case, open the fare summary in a
                            // cleared new task, under id 0.
                            if (tripStatus.equalsIgnoreCase("Cash")
                                    || tripStatus.equalsIgnoreCase("accept_payment_promo")
                                    || tripStatus.equalsIgnoreCase("completed")
                                    || tripStatus.equalsIgnoreCase("Paid")) {
                                Intent resultIntent = new Intent(this, FareSummaryActivity.class);
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                                stackBuilder.addParentStack(SlideMainActivity.class);
                                stackBuilder.addNextIntent(resultIntent);
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                mBuilder.setContentIntent(resultPendingIntent);
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mChannel = new NotificationChannel(
                                            "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                            NotificationManager.IMPORTANCE_HIGH);
                                    mNotificationManager.createNotificationChannel(mChannel);
                                }
                                mNotificationManager.notify(0, mBuilder.build());
                            } else if (tripStatus.equalsIgnoreCase("request") ||
                                    tripStatus.equalsIgnoreCase("accept")) {
                                String prefValue = Controller.getInstance().pref.getString("trip_response");
                                TripModel tripResponse1 = null;

                                if (prefValue != null) {
                                    Log.e("saveTripResponse", "" + prefValue);
                                    tripResponse1 = new Gson().fromJson(prefValue, TripModel.class);
                                }
                                if (tripResponse1 == null || (tripResponse1.trip != null &&
                                        tripResponse1.trip.getIs_share().equalsIgnoreCase("1"))) {
                                    Intent resultIntent = new Intent(this, SlideMainActivity.class);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                                    stackBuilder.addParentStack(SlideMainActivity.class);
                                    stackBuilder.addNextIntent(resultIntent);
                                    PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                    mBuilder.setContentIntent(resultPendingIntent);
                                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        mChannel = new NotificationChannel(
                                                "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                                NotificationManager.IMPORTANCE_HIGH);
                                        mNotificationManager.createNotificationChannel(mChannel);
                                    }
                                    mNotificationManager.notify(0, mBuilder.build());
                                    // A new request also plays the request sound and records that
                                    // it started from the background, so the in-app screen can
                                    // tell how the request arrived.
                                    if (tripStatus.equalsIgnoreCase("request")) {
                                        globalClass.isFromBackground = true;
                                        globalClass.playNotificationSound(R.raw.trip_request);
                                    }
                                }
                            } else if (tripStatus.equalsIgnoreCase("offer") || tripStatus.equalsIgnoreCase("declined")) {
                                Intent resultIntent = new Intent(this, DriverOffersActivity.class);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                                stackBuilder.addParentStack(SlideMainActivity.class);
                                stackBuilder.addNextIntent(resultIntent);
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                mBuilder.setContentIntent(resultPendingIntent);


                                if (message != null && !message.isEmpty() && !message.equalsIgnoreCase(" ")) {
                                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        mChannel = new NotificationChannel(
                                                "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                                NotificationManager.IMPORTANCE_HIGH);
                                        mNotificationManager.createNotificationChannel(mChannel);
                                    }
                                    mNotificationManager.notify(0, mBuilder.build());

                                }
                            } else if (tripStatus.equals("missed")) {
                                Intent resultIntent = new Intent(this, SlideMainActivity.class);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                                stackBuilder.addParentStack(SlideMainActivity.class);
                                stackBuilder.addNextIntent(resultIntent);
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                mBuilder.setContentIntent(resultPendingIntent);
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mChannel = new NotificationChannel(
                                            "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                            NotificationManager.IMPORTANCE_HIGH);
                                    mNotificationManager.createNotificationChannel(mChannel);
                                }
                                if (mNotificationManager != null) {
                                    mNotificationManager.notify(0, mBuilder.build());
                                }
                                globalClass.isFromBackground = false;
                                globalClass.stopNotificationSound();
                            } else {
                                Intent resultIntent = new Intent(this, SlideMainActivity.class);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                                stackBuilder.addParentStack(SlideMainActivity.class);
                                stackBuilder.addNextIntent(resultIntent);
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                                mBuilder.setContentIntent(resultPendingIntent);
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mChannel = new NotificationChannel(
                                            "user_" + channelId, Controller.getInstance().getString(R.string.app_name),
                                            NotificationManager.IMPORTANCE_HIGH);
                                    mNotificationManager.createNotificationChannel(mChannel);
                                }
                                String prefValue = Controller.getInstance().pref.getString("trip_response");
                                TripModel tripModel = null;
                                if (prefValue != null) {
                                    Log.e("saveTripResponse", "" + prefValue);
                                    tripModel = new Gson().fromJson(prefValue, TripModel.class);
                                    AppData.getInstance(Controller.getInstance()).setTripModel(tripModel);
                                }
                                if (tripStatus.equalsIgnoreCase("request")
                                        || tripStatus.equalsIgnoreCase("accept")) {
                                    if (tripModel == null || (tripModel.trip != null
                                            && tripModel.trip.getIs_share().equalsIgnoreCase("1"))) {
                                        mNotificationManager.notify(0, mBuilder.build());
                                        if (tripStatus.equalsIgnoreCase("request")) {
                                            globalClass.isFromBackground = true;
                                            globalClass.playNotificationSound(R.raw.trip_request);
                                        }
                                    }
                                } else if (tripStatus.equalsIgnoreCase("hide_alert")) {
                                    globalClass.stopNotificationSound();
                                    if (globalClass != null && tripId != null) {
                                        if (tripId.equalsIgnoreCase(globalClass.pref.geTripIds())) {
                                            globalClass.displayMessageOnScreen(this, message, tripStatus, tripId);
                                        }
                                    }
                                    return;
                                } else {
                                    mNotificationManager.notify(0, mBuilder.build());
                                    if (tripStatus.equalsIgnoreCase("request")) {
                                        globalClass.isFromBackground = true;
                                        globalClass.playNotificationSound(R.raw.trip_request);
                                    }
                                    playVoiceDriver(tripStatus);
                                }
                            }
                            // Every background branch that reaches this point also passes the
                            // message to Controller for on-screen display, whether or not a
                            // notification was posted.
                            globalClass.displayMessageOnScreen(this, message, tripStatus, tripId);
                        } else {
                            // The "data" value of the push is passed on as offer data, and it is
                            // used only by the offer and decline broadcast.
                            generateNotification(this, message, tripStatus, tripId, data.get("data"), globalClass);
                        }
                    }
                }
            }
    }


    /**
     * Plays the trip-cancelled sound for "cancel" or "paid_cancel" in any case; null or any other
     * status plays nothing.
     */
    public void playVoiceDriver(String tripStatus) {
        Log.d(TAG, "playVoice: " + tripStatus);
        if (tripStatus != null) {
            if (tripStatus.equalsIgnoreCase("cancel") || tripStatus.equalsIgnoreCase("paid_cancel")) {
                Controller.getInstance().playNotificationSound(R.raw.trip_cancelled);
            }
        }
    }


    /**
     * Posts a chat notification on the bare channel under id 10010, with the caller's intent as
     * tap target. FLAG_UPDATE_CURRENT keeps one pending intent but replaces its extras, so a newer
     * chat's trip id wins.
     */
    private void showNotification(String message, Intent resultIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // build notification
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                .addLine(message);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_drive_eta)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setTicker(getString(R.string.app_name))
                .setAutoCancel(true);

        mBuilder.setSmallIcon(R.drawable.ic_stat_drive_eta);
        mBuilder.setLargeIcon(largeIcon);

        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = mBuilder.getNotification();
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(10010, mBuilder.build());
        }
    }


    /**
     * Chooses the tap target by login state: with no logged user it opens the splash screen; a
     * missed trip opens trip history; anything else opens the notification list. It posts under id
     * 144, replacing any driver "notif" or cross-app notification.
     */
    private void showGeneralNotification(String message, boolean isTripMissed) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String app_name = getString(R.string.app_name);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
        Bitmap icon1 = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        mBuilder.setContentTitle(app_name);

        mBuilder.setLargeIcon(icon);
        mBuilder.setContentText(message);
        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;


        Intent resultIntent;
        if (Controller.getInstance().getLoggedUser() == null)
            resultIntent = new Intent(this, SplashScreenActivity.class);
        else if (isTripMissed) {
            resultIntent = new Intent(this, TripHistoryActivity.class);
            // The refresh broadcast goes out when the notification is posted, not when it is
            // tapped.
            CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("refresh_ongoing_trips").setPackage(getPackageName()));
        } else
            resultIntent = new Intent(this, NotificationActivity.class);

        // setFlags replaces all earlier flags, leaving only REORDER_TO_FRONT, which brings a
        // running instance of the screen forward.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(
                    channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(144, mBuilder.build());
    }


    /**
     * Finishes a driver cancel on the caller's builder. It stops the looping request sound first,
     * attaches the main screen as tap target, posts id 0 on the "user_" channel, and clears the
     * background marker so the next request starts fresh.
     */
    private void controlCancelTripRequest(String tripStatus, String appType, String message, String tripId, NotificationCompat.Builder mBuilder) {

        Controller.getInstance().stopNotificationSound();
        Intent resultIntent = new Intent(this, SlideMainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SlideMainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(
                    "user_" + channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(0, mBuilder.build());

        }

        Controller.getInstance().isFromBackground = false; //if trip cancelled

    }


    /**
     * Shows a push meant for the other side of the app. BigTextStyle lets a long message expand.
     * It posts under id 144 on the channel the caller passes, and then broadcasts
     * DISPLAY_NOTIFICATIONS_ACTION to this app's receivers.
     */
    private void crossAppNotification(String msg, String title, String mChannelId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, mChannelId);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);

        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentText(msg);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(msg);
        mBuilder.setStyle(bigText);

        mBuilder.setLights(getResources().getColor(R.color.yellow_firebase), 3000, 3000);
        mBuilder.setAutoCancel(true);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);

        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        final String appName = "com.solrebex.driverapp";
        // The tap opens the launcher activity of the fixed package name above.
        // getLaunchIntentForPackage returns null when that package has no launcher activity
        // installed.
        Intent resultIntent = getPackageManager().getLaunchIntentForPackage(appName);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(
                    mChannelId,
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(144, mBuilder.build());
        Intent intent = new Intent();
        intent.setAction(Constants.Keys.DISPLAY_NOTIFICATIONS_ACTION);
        intent.setPackage(getPackageName());
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);

    }


    /**
     * The token is stored and sent to the server before the "registrationComplete" broadcast, so
     * receivers that read "regId" see the new value.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("my tokn=====1", token);
        storeRegIdInPref(token);

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        registrationComplete.setPackage(getPackageName());
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(registrationComplete);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the token is saved before
     * the server calls below. When both a rider and a driver are logged in, both registrations
     * run.
     */
    private void storeRegIdInPref(String token) {
        Log.d("my tokn=====6", token);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
        Controller globalClass = (Controller) getApplication();
        if (globalClass.isUserLoggedIn()) {
            DeviceTokenService.sendDeviceTokenToServer((Controller) getApplication(), token);
        }
        if (globalClass.isDriverLoggedIn()) {
            driverTokenUpdateProfile(getApplicationContext(), token);
        }
    }


    /**
     * Foreground handler for driver trip pushes. Every branch posts on the bare channel under id
     * 1, so each new push replaces the previous one, and each notification dismisses itself after
     * 10 seconds. The saved trip response is loaded into AppData before any branch runs.
     */
    private void generateNotification(Context context, String message, String tripStatus, String tripId, String offerData, Controller app) {

        Log.e("tripGenrateNotification", tripId + "," + app.pref.geTripIds() + tripStatus);
        String app_name = context.getString(R.string.app_name);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        Bitmap icon1 = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        mBuilder.setContentTitle(app_name);
        mBuilder.setLargeIcon(icon);
        mBuilder.setContentText(message);
        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setTimeoutAfter(10000L);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        String prefValue = Controller.getInstance().pref.getString("trip_response");
        TripModel tripModel = null;
        if (prefValue != null) {
            Log.e("saveTripResponse", "" + prefValue);
            tripModel = new Gson().fromJson(prefValue, TripModel.class);
            AppData.getInstance(Controller.getInstance()).setTripModel(tripModel);
        }

        Log.d(TAG, "generateNotification: " + AppData.getInstance(Controller.getInstance()).getTripModel());

        // A message counts as present unless it is null, empty or exactly one space. For example,
        // two spaces still count.
        boolean isMessageExists = (message != null && !message.isEmpty() && !message.equalsIgnoreCase(" "));

        // Offers and declines always broadcast "some_custom_id" with the raw offer data, so an
        // open screen updates even when no notification is posted.
        if (tripStatus.equalsIgnoreCase("offer") ||
                tripStatus.equalsIgnoreCase("declined")) {
            Intent resultIntent = new Intent(context, DriverOffersActivity.class);
            resultIntent.putExtra("trip_status", tripStatus);
            resultIntent.putExtra("trip_id", tripId);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
            mBuilder.setContentIntent(resultPendingIntent);

            Intent intent1 = new Intent();
            intent1.setPackage(getPackageName());
            intent1.setAction("some_custom_id");
            intent1.putExtra("trip_status", tripStatus);
            intent1.putExtra("trip_id", tripId);
            intent1.putExtra("message", message);
            intent1.putExtra("data", offerData);
            CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent1);


            if (isMessageExists) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mNotificationManager.notify(1, mBuilder.build());
            }
        } else {
            if (tripStatus.equalsIgnoreCase("request") || tripStatus.equalsIgnoreCase("accept") ||
                    tripStatus.equalsIgnoreCase("assigned")) {
                // Returns when a saved trip exists and it is missing its trip or is not shared.
                // Example: a saved is_share "1" continues, and no saved response also continues.
                if (tripModel != null && (tripModel.trip == null ||
                        !tripModel.trip.getIs_share().equalsIgnoreCase("1"))) {
                    return;
                }
                Intent resultIntent = new Intent(context, SlideMainActivity.class);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.putExtra("trip_id", tripId);
                // An accepted trip restarts the main screen in a cleared task; other statuses
                // reuse a running instance on top.
                if (tripStatus.equalsIgnoreCase("accept")) {
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                mBuilder.setContentIntent(resultPendingIntent);
                Intent intent = new Intent();
                // Unless the main or offers screen is already active, the main screen is started
                // directly from the service with the push's message, status and id.
                if (!(Controller.currentActive instanceof SlideMainActivity) && !(Controller.currentActive instanceof DriverOffersActivity)) {
                    Intent intent2 = new Intent(context, SlideMainActivity.class);
                    intent2.putExtra("message", message);
                    // The screen may start after the broadcast below: it reads the status from its intent too.
                    intent2.putExtra("trip_status", tripStatus);
                    intent2.putExtra("trip_id", tripId);
                    if (tripStatus.equalsIgnoreCase("accept")) {
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        // NEW_TASK is needed because a service context starts this activity, and
                        // setFlags leaves only NEW_TASK and SINGLE_TOP on the intent.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    context.startActivity(intent2);
                }
                // In the foreground a request plays its sound with the background marker cleared;
                // the background path sets that marker instead.
                if (tripStatus.equalsIgnoreCase("request")) {
                    app.isFromBackground = false;
                    app.playNotificationSound(R.raw.trip_request);
                }
                sendNotificationBroadcast(tripStatus, message, tripId);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mNotificationManager.notify(1, mBuilder.build());

            } else if (tripStatus.equalsIgnoreCase("chat")) {

                Intent resultIntent = new Intent(context, com.solrebex.driverapp.chat.ChatActivity.class);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.putExtra("trip_id", tripId);
                // The chat screen opens in a fresh task that replaces the app's current task.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                mBuilder.setContentIntent(resultPendingIntent);
                app.isFromBackground = false;
                sendNotificationBroadcast(tripStatus, message, tripId);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                if (mNotificationManager != null) {
                    mNotificationManager.notify(1, mBuilder.build());
                }
            } else if (tripStatus.equalsIgnoreCase("missed")) {
                Intent resultIntent = new Intent(context, SlideMainActivity.class);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.putExtra("trip_id", tripId);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                mBuilder.setContentIntent(resultPendingIntent);
                // A missed trip clears the background marker and stops any looping request sound
                // before the broadcast is sent.
                app.isFromBackground = false;
                app.stopNotificationSound();
                sendNotificationBroadcast(tripStatus, message, tripId);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                if (mNotificationManager != null) {
                    mNotificationManager.notify(1, mBuilder.build());
                }

            } else if (tripStatus.equalsIgnoreCase("Cash") ||
                    tripStatus.equalsIgnoreCase("accept_payment_promo") ||
                    tripStatus.equalsIgnoreCase("completed") ||
                    tripStatus.equalsIgnoreCase("Paid")) {

                // Fare statuses open the fare summary. REORDER_TO_FRONT is added alongside
                // NEW_TASK and CLEAR_TASK, and the status and trip id go along as extras.
                Intent resultIntent = new Intent(context, FareSummaryActivity.class);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                resultIntent.putExtra("trip_id", tripId);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                mBuilder.setContentIntent(resultPendingIntent);
                sendNotificationBroadcast(tripStatus, message, tripId);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mNotificationManager.notify(1, mBuilder.build());

            } else if (tripStatus.equalsIgnoreCase("promopay")) {
                // promopay opens the same fare summary and also passes the message as an extra.
                Intent resultIntent = new Intent(context, FareSummaryActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.putExtra("trip_id", tripId);
                resultIntent.putExtra("message", message);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                mBuilder.setContentIntent(resultPendingIntent);
                sendNotificationBroadcast(tripStatus, message, tripId);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, Controller.getInstance().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mNotificationManager.notify(1, mBuilder.build());

            } else if (tripStatus.equalsIgnoreCase("hide_alert")) {
                Log.e("tripId", "" + tripId);
                // A hide_alert without a trip id does nothing. Unlike the background path, the id
                // is only logged here and is not compared with the saved ids. The notification is
                // posted only when the message is not blank and not the literal text "null".
                if (tripId != null) {
                    String prefTripId = app.pref.geTripIds();
                    Log.e("prefTripId", "" + prefTripId);
                    Intent intent = new Intent(context, SlideMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, MyHelper.getFlagForPendingIntent(0));
                    mBuilder.setContentIntent(resultPendingIntent);
                    app.isFromBackground = false;
                    app.stopNotificationSound();
                    sendNotificationBroadcast(tripStatus, message, tripId);
                    if (message != null && (!message.trim().isEmpty()) && (!message.equalsIgnoreCase("null"))) {
                        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            mChannel = new NotificationChannel(
                                    channelId, Controller.getInstance().getString(R.string.app_name),
                                    NotificationManager.IMPORTANCE_HIGH);
                            mNotificationManager.createNotificationChannel(mChannel);
                        }
                        mNotificationManager.notify(1, mBuilder.build());
                    }
                }
            } else if (!tripStatus.equalsIgnoreCase("hide_alert")) {
                String tripFromPref = app.pref.geTripIds();
                Log.d(TAG, "generateNotification: " + tripFromPref);
                Intent resultIntent = new Intent(context, SlideMainActivity.class);
                resultIntent.putExtra("trip_status", tripStatus);
                resultIntent.putExtra("trip_id", tripId);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, MyHelper.getFlagForPendingIntent(0));
                mBuilder.setContentIntent(resultPendingIntent);

                // Cancels stop the request sound and first send "some_custom_id" with status and
                // message but no trip id. The DISPLAY_MESSAGE broadcast follows with all three
                // values.
                if (tripStatus.equalsIgnoreCase("cancel") || tripStatus.equalsIgnoreCase("paid_cancel")) {
                    app.isFromBackground = false;
                    app.stopNotificationSound();
                    Intent intent = new Intent("some_custom_id");
                    intent.putExtra("trip_status", tripStatus);
                    intent.putExtra("message", message);
                    intent.setPackage(getPackageName());
                    CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
                }
                sendNotificationBroadcast(tripStatus, message, tripId);


                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(
                            channelId, context.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mNotificationManager.notify(1, mBuilder.build());
            }
        }

    }


    /**
     * Sends the status, message and trip id under the DISPLAY_MESSAGE action, with this app's
     * package set on the intent. Driver screens use this broadcast to show the push in place.
     */
    private void sendNotificationBroadcast(String tripStatus, String message, String tripId) {
        Intent intent = new Intent();
        intent.setAction("com.solrebex.driverapp.DISPLAY_MESSAGE");
        intent.putExtra("trip_status", tripStatus);
        intent.putExtra("message", message);
        intent.putExtra("trip_id", tripId);
        intent.setPackage(getPackageName());
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
    }

    /**
     * Builds the same broadcast as the driver version with the same action string and extras.
     * Setting the package first or last makes no difference to the intent.
     */
    private void sendNotificationBroadcastRider(String tripStatus, String message, String tripId) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.solrebex.driverapp.DISPLAY_MESSAGE");
        intent.putExtra("trip_status", tripStatus);
        intent.putExtra("message", message);
        intent.putExtra("trip_id", tripId);
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
    }
}

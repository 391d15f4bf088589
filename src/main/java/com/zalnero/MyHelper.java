/*
 * Application-wide helper that watches connectivity and location-provider changes and shows a
 * full-screen blocking dialog over the current activity while either is missing. Activity
 * lifecycle callbacks keep a reference to the latest activity, which every dialog, notification
 * and restart uses. Broadcast receivers are registered only after activateSDK is called, while
 * onActivityResumed always rechecks the network. When the app goes to the background during a
 * trip, a timer repeatedly posts a high-priority notification until setForeground(true) cancels
 * it. If connectivity returns while the splash screen is held, the splash activity is relaunched.
 */
package com.zalnero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

public class MyHelper extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "MyHelper";
    /**
     * Set from outside through setSplashHold; while true, the next successful network check
     * relaunches the splash screen once and then clears it.
     */
    private static boolean isSplashHold;
    /**
     * Each field holds the last dialog built, or null if none was built yet; hide methods dismiss
     * it but keep the reference.
     */
    private Dialog networkDialog = null, locationDialog = null;
    /**
     * Guards against stacking dialogs; set true after show() and reset by the matching hide
     * method.
     */
    private boolean isNetworkDialogOpen = false, isLocationDialogOpen = false;

    private NotificationChannel channel;
    private NotificationManager mNotificationManager;
    private NotificationManagerCompat managerCompat;
    private String channelId = "user_channelid_001";
    private Activity activity;
    /**
     * Written by showNotification with the trip state at the moment each notification is built.
     */
    private boolean isTripRunning = false;
    /**
     * True while the repeating notification timer started by setForeground is considered active;
     * cancelNotification relies on it.
     */
    private boolean isNotificationRunning = false;

    public static void setSplashHold(boolean splashHold) {
        isSplashHold = splashHold;
    }

    /**
     * Created anew by each showNotifications call and stopped by cancelNotification or notiCancel.
     */
    private Timer timer;
    /**
     * Static so the foreground state is shared; set by resume/pause callbacks and by
     * setForeground.
     */
    private static boolean isAppForeground;

    public static Activity getCurrentActive() {
        return currentActive;
    }

    /**
     * Null between an activity's pause and the next resume, so callers must handle a null result.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActive = null;

    /**
     * Adds FLAG_IMMUTABLE on Android 12 (API 31) and later, which require a mutability flag; for
     * example FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE there and is
     * returned unchanged on older versions.
     */
    public static int getFlagForPendingIntent(int flag) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag | PendingIntent.FLAG_IMMUTABLE;
        }
        return flag;
    }
    /**
     * Rechecks connectivity on every connectivity-change broadcast, whatever its extras say.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            checkNetworkConnection(context);
        }
    };

    /**
     * Reacts only to PROVIDERS_CHANGED_ACTION; other intents are ignored.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LocationManager.PROVIDERS_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                checkLocation(context);
            }
        }
    };

    /**
     * Online: hides any network dialog and, if the splash hold is set and the tracked activity's
     * simple class name matches SplashScreenActivity, clears the hold before relaunching so it
     * happens once. Offline: dismisses any earlier dialog first, which resets the open flag, so a
     * fresh dialog replaces the old one.
     */
    private void checkNetworkConnection(Context context) {
        if (isOnline(context)) {
            hideNetworkDialog();
            if (isSplashHold && activity != null) {
                if (activity.getClass().getSimpleName().equalsIgnoreCase("SplashScreenActivity")) {
                    isSplashHold = false;
                    triggerRebirth(activity);
                    Log.e(TAG, "Activity Restart");
                }
            }

            Log.d(TAG, "Online Connect Internet ");
        } else {
            hideNetworkDialog();
            if (!isNetworkDialogOpen) {
                aNetworkDialog("Slow or no internet connection. Please check your internet settings");
            }
            Log.d("Network-> ", "Connectivity Failure !!! ");
        }
    }

    /**
     * Exceptions from dismiss are logged and swallowed; the open flag then stays as it was.
     */
    protected void hideNetworkDialog() {
        try {
            if (networkDialog != null) {
                networkDialog.dismiss();
                isNetworkDialogOpen = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Location Failure !!! checkLocation: " + e.getMessage(), e);
        }

    }

    /**
     * Same pattern as hideNetworkDialog, but for the location dialog and its flag.
     */
    private void hideLocationDialog() {
        try {
            if (locationDialog != null) {
                locationDialog.dismiss();
                isLocationDialogOpen = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Connectivity Failure !!! checkNetworkConnection: " + e.getMessage(), e);
        }
    }

    /**
     * The dialog appears only when both the GPS and the network provider are off; either one
     * enabled counts as location available. A missing LocationManager leaves both false and so
     * shows the dialog.
     */
    private void checkLocation(Context context) {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        if (!gps_enabled && !network_enabled) {
            showLocationDialog();
            Log.e(TAG, "Location Disable ");
        } else {
            hideLocationDialog();
            Log.e(TAG, "Location Enable ");
        }

    }


    /**
     * Dismissing first clears the open flag, so each call rebuilds the dialog with the current
     * activity.
     */
    public void showLocationDialog() {
        hideLocationDialog();
        if (!isLocationDialogOpen) {
            createLocationServiceErrorDialog("To re-enable, please go to Settings and turn on Location Service for this app.");
        }
    }

    /**
     * Reads ConfigApp.isNoti; setForeground posts notifications only when this is true.
     */
    public boolean isNotificationService() {
        return ConfigApp.isNoti;
    }

    /**
     * Registering here makes every activity's lifecycle events reach this class; receivers are
     * added separately through activateSDK.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * The filter uses the connectivity-change action by string; it is only added while the
     * receiver field is non-null.
     */
    public void addNetworkNotifier() {
        if (networkBroadcastReceiver != null) {
            CentralisedBroadcastManager.INSTANCE.registerReceiverSystemWide(getApplicationContext(),
                    networkBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), true);
        }
    }

    private void addLocationNotifier() {
        if (mGpsSwitchStateReceiver != null) {
            CentralisedBroadcastManager.INSTANCE.registerReceiverSystemWide(getApplicationContext(),
                    mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), true);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Log.e("AppForeground", "Created");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    /**
     * Order matters: the activity is stored before the network check so that a dialog or splash
     * restart can use it.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setActivityContext(activity);
        isAppForeground = true;
        currentActive = activity;
        checkNetworkConnection(activity);
    }

    /**
     * The tracked activity field is kept (setActivityContext ignores null), but currentActive is
     * cleared and both dialogs are dismissed so they are not left attached to a paused window.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        setActivityContext(activity);
        isAppForeground = false;
        currentActive = null;
        hideNetworkDialog();
        hideLocationDialog();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Going to the background while a trip runs starts the repeating notifications when
     * notifications are enabled; returning to the foreground cancels them only if they were
     * started.
     */
    public void setForeground(boolean isForeground) {
        isAppForeground = isForeground;
        if (!isForeground && ConfigApp.myHelperInterface.isTripRunning()) {
            if (isNotificationService()) {
                showNotifications();
                isNotificationRunning = true;
            }
        } else if (isAppForeground && isNotificationRunning) {
            cancelNotification();
            isNotificationRunning = false;
        }
    }

    /**
     * Any connected active network counts, not only Wi-Fi, despite the variable name; a
     * NullPointerException inside is printed and yields false.
     */
    public boolean isOnline(Context mContext) {
        boolean haveConnectedWifi = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = null;
            if (connectivityManager != null) {
                activeNetInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                haveConnectedWifi = true;
            }
            return haveConnectedWifi;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Null is ignored, so the last non-null activity stays stored.
     */
    public void setActivityContext(Activity c) {
        if (c != null)
            activity = c;
    }

    /**
     * Builds a non-cancelable full-screen dialog on the stored activity; the key listener returns
     * true for the back key, consuming it so back presses do not close the dialog. Nothing is
     * shown when no activity has been stored yet.
     */
    private void aNetworkDialog(String message) {
        try {
            if (activity != null) {
                networkDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
                networkDialog.setCancelable(false);
                networkDialog.setContentView(R.layout.my_helper_layout);
                networkDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

                TextView btnOk = networkDialog.findViewById(R.id.dialogButtonOK);
                TextView textIn = networkDialog.findViewById(R.id.textIn);
                ImageView imageView = networkDialog.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.no_internet_found);
                textIn.setText(message);
                TextView title = networkDialog.findViewById(R.id.text);
                ImageView imageLogo = networkDialog.findViewById(R.id.imageLogo);
                imageLogo.setImageResource(ConfigApp.appIcon);
                btnOk.setText("Check Setting");
                title.setText("Ooops!");

                // Font loading failures are caught here so the dialog still shows with the default
                // typeface.
                try {
                    Typeface answerfaceBold = Typeface.createFromAsset(getAssets(), "Karla-Bold.ttf");
                    Typeface answerfaceRegular = Typeface.createFromAsset(getAssets(), "Karla-Regular.ttf");
                    textIn.setTypeface(answerfaceRegular);
                    title.setTypeface(answerfaceBold);
                    btnOk.setTypeface(answerfaceRegular);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the system network-operator settings from the stored activity.
                btnOk.setOnClickListener(view -> {
                    Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                    activity.startActivity(intent);
                });
                networkDialog.setCanceledOnTouchOutside(true);
                networkDialog.show();
                isNetworkDialogOpen = true;
            }
        } catch (Exception e) {
            // Any failure while building or showing leaves the flag false so the next offline
            // check can retry.
            e.printStackTrace();
            isNetworkDialogOpen = false;
        }
    }

    /**
     * Mirrors aNetworkDialog with the location image and a button to the location-source settings;
     * on failure the open flag is left unchanged.
     */
    private void createLocationServiceErrorDialog(String message) {
        try {
            if (activity != null) {
                locationDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
                locationDialog.setCancelable(false);
                locationDialog.setContentView(R.layout.my_helper_layout);
                locationDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

                TextView btnOk = locationDialog.findViewById(R.id.dialogButtonOK);
                TextView textIn = locationDialog.findViewById(R.id.textIn);
                ImageView imageView = locationDialog.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.location_service);
                textIn.setText(message);
                TextView title = locationDialog.findViewById(R.id.text);
                ImageView imageLogo = locationDialog.findViewById(R.id.imageLogo);
                imageLogo.setImageResource(ConfigApp.appIcon);
                btnOk.setText("Check Setting");
                title.setText("Ooops!");

                try {
                    Typeface answerfaceBold = Typeface.createFromAsset(getAssets(), "Karla-Bold.ttf");
                    Typeface answerfaceRegular = Typeface.createFromAsset(getAssets(), "Karla-Regular.ttf");
                    textIn.setTypeface(answerfaceRegular);
                    title.setTypeface(answerfaceBold);
                    btnOk.setTypeface(answerfaceRegular);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnOk.setOnClickListener(view -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                });

                locationDialog.setCanceledOnTouchOutside(true);
                locationDialog.show();
                isLocationDialogOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ConfigApp.activitySplash and finishes the given activity so it leaves the back stack;
     * failures are printed and ignored.
     */
    private void triggerRebirth(Activity activity) {
        if (activity != null) {
            try {
                Intent mStartActivity = new Intent(activity, ConfigApp.activitySplash);
                activity.startActivity(mStartActivity);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the timer thread; it returns early when no helper interface is configured, and the
     * large icon is decoded only for a non-zero app icon.
     */
    private void showNotification() {
        if (ConfigApp.myHelperInterface == null) {
            return;
        }
        Bitmap bm = null;
        if (ConfigApp.appIcon != 0) {
            bm = BitmapFactory.decodeResource(activity.getResources(), ConfigApp.appIcon);
        }
        isTripRunning = ConfigApp.myHelperInterface.isTripRunning();
        Log.i("Notification", "NotifyBuilderStart");
        // Channels exist only on Android 8.0 (API 26) and later; older versions use the builder's
        // priority instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel(channelId, "Noti", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, channelId)
                .setSmallIcon(ConfigApp.smallIcon)
                .setContentTitle(ConfigApp.titles)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(ConfigApp.massage)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (bm != null) {
            builder.setSmallIcon(ConfigApp.smallIcon);
            builder.setLargeIcon(bm);
        }
        Intent i = new Intent(activity, ConfigApp.mainAcivity);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every tick
        // instead of creating new ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, 0, i, getFlagForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentIntent(resultPendingIntent);
        managerCompat = NotificationManagerCompat.from(activity);
        // Without the POST_NOTIFICATIONS grant the method returns before building, so nothing is
        // posted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
            return;
        }

        Notification notification = builder.build();
        // The fixed id 122 makes each tick replace the previous notification rather than add a new
        // one.
        managerCompat.notify(122, notification);
        Log.i("Notification", "Created");
    }

    /**
     * Schedules showNotification after 3000 ms and then every 10000 ms, for example at 3 s, 13 s
     * and 23 s, until the timer is cancelled.
     */
    private void showNotifications() {
        if (ConfigApp.myHelperInterface.isTripRunning() && !isAppForeground) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showNotification();
                    Log.i("Timer", "Running ");
                }
            }, 3000, 10000);
        }
    }

    /**
     * Stops the timer and clears every notification from this app only while notifications were
     * started.
     */
    private void cancelNotification() {
        if (isNotificationRunning && timer != null) {
            timer.cancel();
            if (managerCompat != null) {
                managerCompat.cancelAll();
            }
            Log.i("Notification", "Canceled");
        } else if (managerCompat != null) {
            isNotificationRunning = false;
        }
    }

    /**
     * If no timer or notification manager exists yet, the resulting exception is caught and
     * printed.
     */
    public void notiCancel() {
        try {
            timer.cancel();
            managerCompat.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the GPS provider is switched off; the network provider is not consulted.
     */
    public boolean isEnableLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Values: 1 adds the network receiver, 2 the location receiver, 3 both; any other value
     * registers nothing.
     */
    public void activateSDK(int val) {
        if (val == 1) {
            addNetworkNotifier();
        } else if (val == 2) {
            addLocationNotifier();
        } else if (val == 3) {
            addNetworkNotifier();
            addLocationNotifier();
        }
    }

    /**
     * True when either the GPS or the network provider is on; false also when no LocationManager
     * is available.
     */
    public boolean isLocationEnabled(Context context) {
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gpsEnabled || networkEnabled;
    }
}

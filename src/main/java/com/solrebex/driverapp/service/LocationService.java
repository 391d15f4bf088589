/*
 * Runs as a foreground service that tracks a logged-in driver's position. It checks location
 * settings, subscribes to fused location updates, and for each fix it posts the position to the
 * server (throttled) and adds to the trip distance while the trip status is "begin". It then
 * broadcasts the coordinates and distance text to the app. Two background checks run alongside: a
 * 30-second timer that raises an insistent warning during an active trip under power saving or
 * battery optimization, and a one-shot access check that can mark the driver unavailable.
 * Callbacks share the current, previous-sent and last-counted fixes, the static distance, and the
 * controller's in-flight update flag.
 */
package com.solrebex.driverapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.track_route.TrackRouteSaveData;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.riderapp.SplashScreenActivity;
import com.solrebex.riderapp.utils.RepeatTimerManager;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zalnero.MyHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocationService extends Service implements ILocationConstants {

    private static final String TAG = "LocationService";
    private static final float MAX_ACCURACY_FOR_DISTANCE = 20f;
    /**
     * Metres covered in the current begun trip, mirrored to the recorded_distance preference so a
     * service restart during recording can resume from it.
     */
    public static float distance;
    private final float[] mRotationMatrix = new float[16];
    private Controller controller;
    /**
     * mCurrentLocation is the latest fix, oldLocation is the last point counted into distance, and
     * preLocation is the last fix sent to the server.
     */
    private Location mCurrentLocation,oldLocation,preLocation;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback locationCallback;
    private NotificationManager mNotificationManager;
    /**
     * Time in milliseconds of the last permitted profile update; 0 means none yet.
     */
    private long updatedTime=0;
    /**
     * Makes the first timer tick skip the warning check.
     */
    private boolean isFirstTime=true;
    /**
     * Ticks every 30 seconds; the callback re-arms itself at the end only while the manager still
     * reports running, so stopRepeatCall in onDestroy ends the loop.
     */
    public final RepeatTimerManager requestRepeatTimerManager = new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
        @Override
        public void onRepeatPerfrom() {
            try {

                // The warning path is skipped on the first tick and whenever the app is in the
                // foreground.
                if (!isFirstTime && !Controller.getInstance().isInForeground()) {
                    if(controller.getLoggedDriver()==null){
                        // stopSelf only asks for the service to stop; onDestroy later halts this
                        // timer.
                        stopSelf();
                    }
                    // Both power flags come from the controller; either one is enough to consider
                    // warning.
                    final boolean isPowerMode = controller.isPowerSaveModeEnabled();
                    final boolean isOptimized = controller.isPowerOptimized();
                    if (isPowerMode || isOptimized) {

                        TripModel model = AppData.getInstance(LocationService.this).getTripModel();
                        // Only a stored trip in accept, arrive or begin state triggers the
                        // warning.
                        if (model != null && model.trip != null && isTripRunning(model.trip.getTrip_status())) {

                            final String s = "Please bring your app in foreground to make sure to get accurate location data";
                            final NotificationCompat.Builder mBuilder = getNotificationBuilder(LocationService.this, s, getString(R.string.app_name));
                            Intent resultIntent = new Intent(LocationService.this, SplashScreenActivity.class);
                            resultIntent.putExtra("reLoadData", false);
                            // Tapping the warning opens SplashScreenActivity in a fresh task with
                            // reLoadData set to false.
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            PendingIntent contentIntent = PendingIntent.getActivity(LocationService.this, 0, resultIntent, MyHelper.getFlagForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                            mBuilder.setContentIntent(contentIntent);
                            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // On Android O and later the "Notifier" channel must exist before
                            // notify; its id matches the one used in getNotificationBuilder.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                final String notifyChannel = getString(R.string.app_name);
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = new NotificationChannel(
                                        "Notifier", notifyChannel, importance);
                                mNotificationManager.createNotificationChannel(mChannel);
                            }
                            final Notification warning = mBuilder.build();
                            // FLAG_INSISTENT repeats the sound until the user acts on the
                            // notification, and auto-cancel removes it on tap.
                            warning.flags |= Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
                            // The fixed tag and id mean each tick replaces the previous warning
                            // instead of stacking a new one.
                            mNotificationManager.notify("Notifier", 493, warning);
                        }
                    }
                }
                isFirstTime = false;

            } catch (Exception ex) {
                // Exceptions are caught here so the re-arm step below still runs and the timer
                // keeps going.
                Log.e(TAG, "onRepeatPerfrom: " + ex.getMessage(), ex);
            }

            if (requestRepeatTimerManager.isRunning())
                requestRepeatTimerManager.setTimerForRepeat();
        }

        @Override
        public void onStopRepeatPerfrom() {
        }
    }, 30 * 1000);


    private boolean isUpdating = false;
    private final Handler accessCheckHandler = new Handler();

    /**
     * Case-insensitive match, so "Begin" or "ACCEPT" count as running; null or any other status
     * returns false.
     */
    private boolean isTripRunning(String status) {
        if (status == null) {
            return false;
        }
        if (status.equalsIgnoreCase("accept")
                || status.equalsIgnoreCase("arrive")
                || status.equalsIgnoreCase("begin")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a builder for a high-priority "Notifier" notification with the default notification
     * sound, launcher icons and expandable text; the caller builds the final Notification and sets
     * its own flags.
     */
    private NotificationCompat.Builder getNotificationBuilder(Context ctx, String message, String title) {
        final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, "Notifier");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        final Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setLargeIcon(bm);
        mBuilder.setContentText(message);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // Red light blinking 3000 ms on and 3000 ms off, where the device supports it.
        mBuilder.setLights(getResources().getColor(R.color.red), 3000, 3000);

        mBuilder.setSound(uri);
        // Set autocancel
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        final Notification mNotification = mBuilder.build();
        mNotification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        return mBuilder;
    }

    public void onCreate() {
        super.onCreate();
        controller = Controller.getInstance();
        // Clears the shared in-flight flag so the first fix of this service instance can send a
        // profile update.
        controller.isUpdaingLocation = false;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // startForeground runs before the permission check, so the service is in the foreground
        // even on the path that stops at once.
        startForegroundNotification();
        if (!Utils.hasAllLocationPermissions(this)) {
            stopSelf();
            return;
        }

        // A new Location has latitude and longitude 0, which getUpdatedDistance treats as "no
        // starting point yet".
        oldLocation = new Location("Point A");
        if (PreferencesUtils.getBoolean(this, R.string.is_recording_start, Boolean.FALSE)) {
            distance = PreferencesUtils.getFloat(this, R.string.recorded_distance);
            // Example: a stored 1234.56 m resumes as 1234.0 m.
            distance = (int) distance;          // drop the fractional part
        } else {
            PreferencesUtils.setFloat(getApplicationContext(), R.string.recorded_distance, 0.0F);
            distance = 0.0F;
        }

        requestRepeatTimerManager.startRepeatCall();

        try {
            // Provider-change broadcasts rerun checkLocationAccess; a registration failure is
            // ignored, and onDestroy unregisters the receiver.
            CentralisedBroadcastManager.INSTANCE.registerReceiverSystemWide(getApplicationContext(),providerBroadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), true);
        } catch (Exception ex) {
        }

        // Posts a single check five minutes after creation; it is not rescheduled, and onDestroy
        // removes it if it is still pending.
        runLocationAccessCheck();
    }

    private void runLocationAccessCheck() {
        accessCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationAccess();
            }
        }, 5 * 60 * 1000);
    }

    /**
     * Acts only for a logged-in driver while the app is in the background. If location is off or a
     * permission is missing and no trip model is stored, the driver is marked unavailable.
     */
    private void checkLocationAccess() {
        if(controller.getLoggedDriver()==null){
            return;
        }
        if (!Controller.getInstance().isInForeground()) {
            if ((!controller.isLocationEnabled(LocationService.this) || !Utils.hasAllLocationPermissions(LocationService.this))) {
                TripModel model = AppData.getInstance(this).getTripModel();
                if (model != null) {
                    return;
                }
                else {
                    updateDriverOffline();
                }
            }

        }
    }

    /**
     * isUpdating blocks overlapping requests and is cleared at the end of the callback whatever
     * the outcome. On a successful response with a positive status, the returned driver replaces
     * the logged driver and the service stops; a negative status shows the server error as a
     * toast.
     */
    private void updateDriverOffline() {
        if (isUpdating) {
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        // "0" sets the driver's availability off on the profile endpoint.
        mParams.put("d_is_available", "0");
        isUpdating = true;
        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(LocationService.this, mParams, Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                if (isSuccess) {
                    String mSTResponse = object.toString();
                    CloudResponse response = new ErrorJsonParsing().getCloudResponse("" + mSTResponse);
                    if (response.isStatus()) {
                        DriverModel body = DriverModel.parseResponseModel(mSTResponse, DriverModel.class);
                        if (body != null) {
                            controller.setLoggedDriver(body);
                            stopSelf();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.getError(), Toast.LENGTH_LONG).show();
                    }
                }
                isUpdating = false;
            }
        });
    }

    /**
     * Every start command reruns the settings check and re-registers updates. START_NOT_STICKY
     * means the system does not recreate the service after killing it unless it is started again.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            buildGoogleApiClient();
        } catch (Exception ex) {
            Log.e(TAG, "onStartCommand: " + ex.getMessage(), ex);
        }
        return START_NOT_STICKY;
    }

    /**
     * Uses the low-importance "location_id" channel and fixed id 364. From Android Q the location
     * foreground-service type is declared; below O the compat builder with minimum priority is
     * used instead.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder note = new Notification.Builder(this, "location_id")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(Localizer.getLocalizerString("k_78_s4_trip_star"))
                    .setAutoCancel(true);
            NotificationManager mNManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("location_id", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            mNManager.createNotificationChannel(mChannel);
            Notification notification = note.build();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                startForeground(364, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(364, notification);
            }
        } else {
            NotificationCompat.Builder note = new NotificationCompat.Builder(this, "location_id")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(Localizer.getLocalizerString("k_78_s4_trip_star"))
                    .setPriority(Notification.PRIORITY_MIN)
                    .setAutoCancel(true);
            Notification notification = note.build();
            startForeground(364, notification);
        }
    }

    /**
     * The settings check uses a request with no location requests added. createLocationRequest
     * runs before the listeners so mLocationRequest is ready when startLocationUpdates is reached.
     * Failures are only logged, and only resolvable ones; no resolution dialog is shown from the
     * service.
     */
    synchronized private void buildGoogleApiClient() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        final Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        createLocationRequest();
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // The last known fix is used only when no fix exists yet, giving an early server
                // update and broadcast before live updates arrive.
                if (mCurrentLocation == null && Utils.hasAllLocationPermissions(LocationService.this)) {
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        mCurrentLocation = location;
                                        updateUI(false);
                                    }
                                }
                            });
                }
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    Log.e(TAG, "onFailure: " + e.getMessage(), e);

                }
            }
        });
    }

    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Asks for a fix about every 4 seconds, accepting them as often as every 2 seconds, at
        // high accuracy.
        mLocationRequest.setInterval(4000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        try {
            if (!Utils.hasAllLocationPermissions(this))
                return;
            // Each start command comes here again; the earlier callback is removed so fixes are not doubled.
            stopLocationUpdates();
            // For each fix: checks the socket, stores the fix and runs updateUI. Outside a begun
            // trip it then zeroes the distance and makes oldLocation refer to this same fix, so
            // the first segment of a trip is measured from the last fix before it began.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (final Location location : locationResult.getLocations()) {
                        if (location != null) {
                            Controller.getInstance().checkSocket();
                            final TripModel tripModel  = AppData.getInstance(LocationService.this).getTripModel();
                            mCurrentLocation = location;
                            updateUI(false);
                            if (tripModel != null && tripModel.tripStatus != null && tripModel.tripStatus.equalsIgnoreCase("begin")) {
                               continue;
                            }
                            PreferencesUtils.setFloat(getApplicationContext(), R.string.recorded_distance, 0.0F);
                            distance = 0.0F;
                            oldLocation = mCurrentLocation;
                        }
                    }
                }
            };
            // Registers the callback built above with the request from createLocationRequest; any
            // exception from registration is swallowed.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
        } catch (Exception e) {

        }
    }

    /**
     * With isFromBearing false, this may send a throttled profile update and, during a begun trip,
     * appends the updated distance to the broadcast text. Without a current fix it shows a toast
     * and broadcasts nothing.
     */
    private void updateUI(boolean isFromBearing) {
        if (mCurrentLocation != null) {
            if(controller== null){
                controller = Controller.getInstance();
            }

            final StringBuilder sb = new StringBuilder();
            if (!isFromBearing) {
                if (!controller.isUpdaingLocation && controller.getLoggedDriver() != null
                        && isCanMakeApiCall(mCurrentLocation)) {
                    updateDriverProfileApi(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(),mCurrentLocation.getBearing());
                    // preLocation moves when the request is sent, not when it succeeds, so
                    // throttling distance is measured from the last attempted fix.
                    preLocation=mCurrentLocation;
                }
                final TripModel tripModel  = AppData.getInstance(LocationService.this).getTripModel();
                if (tripModel != null && tripModel.tripStatus != null && tripModel.tripStatus.equalsIgnoreCase("begin")) {
                    // Appends the float's string form, for example "1234.5"; outside a begun trip
                    // the broadcast text stays empty.
                    sb.append(getUpdatedDistance());
                }
            }
            sendLocationBroadcast(sb.toString(), isFromBearing);
        } else {
            Toast.makeText(this, Localizer.getLocalizerString("k_79_s4_unble_find_loc"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Coordinates and bearing are sent as strings and only when a fix exists; LOCATION_DATA
     * carries the distance text.
     */
    private void sendLocationBroadcast(String location, boolean isFromBearing) {
        final Intent intent = new Intent();
        intent.setAction(LOCATION_ACTION);
        intent.putExtra(LOCATION_DATA, location);
        if(mCurrentLocation!=null) {
            intent.putExtra("isFromBearing", isFromBearing);
            intent.putExtra("c_lat", ""+mCurrentLocation.getLatitude());
            intent.putExtra("c_lng", ""+mCurrentLocation.getLongitude());
            intent.putExtra("c_bearing", ""+mCurrentLocation.getBearing());
        }
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
    }

    private void stopLocationUpdates() {
        // Does nothing before the first callback is registered.
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The controller flag is set before the request and cleared when the callback returns with any
     * result. On success the logged driver and preferences get the values that were sent, not
     * values read from the response.
     */
    private void updateDriverProfileApi(final double d_lat, final double d_lng,final double d_bearing) {
        if (controller == null || controller.isUpdaingLocation || controller.getLoggedDriver()==null)
            return;
        controller.isUpdaingLocation = true;
        final Map<String, String> mParams = new HashMap<>();
        mParams.put("d_lat", Double.toString(d_lat));
        mParams.put("d_lng", Double.toString(d_lng));
        mParams.put("d_degree", Double.toString(d_bearing));
        mParams.put("usr_ref_id",controller.getLoggedDriver().getUsrRefId());
        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(LocationService.this,mParams, Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                if (isSuccess) {
                    if(controller.getLoggedDriver()!=null) {
                        controller.getLoggedDriver().setdLat(Double.toString(d_lat));
                        controller.getLoggedDriver().setdLng(Double.toString(d_lng));
                        controller.getLoggedDriver().setdDegree(Double.toString(d_bearing));
                        controller.pref.setDriver_Lat(Double.toString(d_lat));
                        controller.pref.setDriver_Lng(Double.toString(d_lng));
                        controller.pref.setDriver_Bearing(Double.toString(d_bearing));
                    }
                }
                controller.isUpdaingLocation = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown stops the timer, drops the pending access check, removes location updates,
        // clears the in-flight flag, disconnects the socket and unregisters the provider receiver.
        if (requestRepeatTimerManager != null) {
            requestRepeatTimerManager.stopRepeatCall();
        }
        accessCheckHandler.removeCallbacksAndMessages(null);
        stopLocationUpdates();
        if (controller != null) {
            controller.isUpdaingLocation = false;
            controller.disconnectSocket();
        } else {
            Log.e(TAG, "onDestroy: controller is " + Controller.getInstance());
        }
        try{
            CentralisedBroadcastManager.INSTANCE.unregisterReceiverSystemWide(getApplicationContext(),providerBroadcastReceiver);
        }catch (Exception ex){
        }
        super.onDestroy();
    }

    /**
     * Reruns the access check whenever location providers change, so losing location does not wait
     * for the five-minute check.
     */
    private final BroadcastReceiver providerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent != null && LocationManager.PROVIDERS_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                Log.d(TAG, "PROVIDERS_CHANGED_ACTION: locationAccessReceiver");
                checkLocationAccess();
            }
        }
    };

    /**
     * The first call always passes. After that, a fix passes at once if its accuracy is under 20 m
     * and it lies more than 30 m from preLocation; otherwise it passes only after more than 60
     * whole seconds since the last pass.
     */
    private boolean isCanMakeApiCall(Location location){
        if(preLocation==null){
            updatedTime=Calendar.getInstance().getTimeInMillis();
            return true;
        }
        else if(location.getAccuracy()<20&&preLocation.distanceTo(location)>30){
            updatedTime=Calendar.getInstance().getTimeInMillis();
            return true;
        }
        long diffrence=Calendar.getInstance().getTimeInMillis()-updatedTime;
        // Integer division truncates: 60999 ms gives 60 and fails, so at least 61000 ms must pass.
        // Example: accuracy 35 m and 100 m moved at 40 s is refused; at 61 s it passes.
        long diffrenceInSeconds = diffrence/1000;

        if(updatedTime==0 || diffrenceInSeconds>60){
            updatedTime=Calendar.getInstance().getTimeInMillis();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Only while the trip status is "begin": a fix less accurate than 20 m leaves the total
     * unchanged, and a 0/0 oldLocation is seeded from this fix. Otherwise the segment is added
     * only when longer than 20 m. Outside a begun trip the distance is reset and persisted as 0.
     */
    private float getUpdatedDistance() {
        final TripModel tripModel  = AppData.getInstance(this).getTripModel();
        if (tripModel != null && tripModel.tripStatus != null && tripModel.tripStatus.equalsIgnoreCase("begin")) {
            if (mCurrentLocation.getAccuracy() > MAX_ACCURACY_FOR_DISTANCE) {
                // Formatting with an English locale keeps '.' as the decimal mark so parseFloat
                // accepts it; for example 123.456 becomes "123.46" and then 123.46.
                return Float.parseFloat(String.format(Locale.ENGLISH,"%.02f", distance));
            }
            // The seed point is also saved as the first route point, and no distance is added for
            // it.
            if (oldLocation.getLatitude() == 0 && oldLocation.getLongitude() == 0) {
                oldLocation.setLatitude(mCurrentLocation.getLatitude());
                oldLocation.setLongitude(mCurrentLocation.getLongitude());
                addTrackRoutePoint(mCurrentLocation);
                return Float.parseFloat(String.format(Locale.ENGLISH,"%.02f", distance));
            }

            final float tempDistance =  mCurrentLocation.distanceTo(oldLocation);
            Log.e("tempDistance",""+tempDistance);
            // Short hops leave oldLocation in place, so they still count once they add up.
            // Example: two 15 m steps in a line add nothing, then 30 m at the second step, taking
            // 100 to 130.
            if (tempDistance > 20) {
                distance = (distance + tempDistance);
                Log.d(TAG, "getUpdatedDistance: distance += tempDistance" + distance);
                // Persisting each increase lets onCreate resume the total when recording is still
                // marked as started.
                PreferencesUtils.setFloat(getApplicationContext(), R.string.recorded_distance, distance);
                oldLocation.setLatitude(mCurrentLocation.getLatitude());
                oldLocation.setLongitude(mCurrentLocation.getLongitude());
                addTrackRoutePoint(mCurrentLocation);
            }
            return Float.parseFloat(String.format(Locale.ENGLISH,"%.02f", distance));
        } else {
            distance = 0;
            PreferencesUtils.setFloat(getApplicationContext(), R.string.recorded_distance, distance);
            return distance;
        }
    }


    /**
     * Each accepted point is appended and the whole route is saved immediately.
     */
    private void addTrackRoutePoint(Location location) {
        TrackRouteSaveData.getInstance(getApplicationContext()).addLatLongD(new LatLng(location.getLatitude(), location.getLongitude()));
        TrackRouteSaveData.getInstance(getApplicationContext()).saveData();
    }
}

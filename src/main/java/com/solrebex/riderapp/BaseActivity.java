/*
 * Base for activities that track connectivity, GPS provider state and device location. On create
 * it registers a GPS-provider receiver for the activity's whole life, reads connectivity once, and
 * builds a high-accuracy fused location request and callback. The connectivity receiver is
 * registered only between onResume and onPause. Location updates start in onStart when permission
 * and location services allow, and stop in onStop and onDestroy. Each update batch stores its last
 * non-null fix in mCurrentLocation and passes it to the subclass; subclasses override the empty
 * network and GPS hooks.
 */
package com.solrebex.riderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.riderapp.util.network_helper.network_services.NetworkChangeReceiver;
import com.solrebex.riderapp.util.network_helper.network_utils.NetworkUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public abstract class BaseActivity extends BaseCompatActivity {

    private static final String TAG = "BaseActivity";
    public boolean internetStatus;
    public boolean mRequestingLocationUpdates;
    /**
     * Null until the first fix arrives from the update callback or getCurrentLocation.
     */
    public Location mCurrentLocation;
    /**
     * Called once per update batch with mCurrentLocation, which can still be null if no fix has
     * arrived yet.
     */
    protected abstract void onLocationChanged(Location location);
    private FusedLocationProviderClient fusedLocationClient;
    private NetworkChangeReceiver receiver;
    private IntentFilter intentFilter;
    private LocationRequest mLocationRequest;
    private LocationCallback locationCallback;
    private GpsChangeReceiver gpsReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestingLocationUpdates = false;


        gpsReceiver = new GpsChangeReceiver();
        // Registered here and removed in onDestroy, so GPS changes are reported even while paused,
        // unlike the connectivity receiver.
        CentralisedBroadcastManager.INSTANCE.registerReceiverSystemWide(getApplicationContext(), gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), true);
        initViews();
        // Initialize FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Create the location request
        mLocationRequest = LocationRequest.create();
        // Updates are requested about every 10 s, but faster deliveries down to 5 s apart are
        // accepted.
        mLocationRequest.setInterval(10000); // 10 seconds
        mLocationRequest.setFastestInterval(5000); // 5 seconds
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create location callback
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Keeps the last non-null entry of the batch; an all-null batch leaves the
                // previous fix in place.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        mCurrentLocation = location;
                    }
                }
                onLocationChanged(mCurrentLocation);
            }
        };
    }


    public void getNetworkStatus(Context context, String status) {
        // Any status string other than "NOT_CONNECT" counts as connected.
        this.internetStatus = !status.equals("NOT_CONNECT");
        updatedNetworkStatus(internetStatus);
    }

    public void updatedNetworkStatus(boolean isConnected) {
    }


    /**
     * Prepares the connectivity filter and receiver for onResume and pushes the initial state to
     * updatedNetworkStatus.
     */
    private void initViews() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        getNetworkStatus(this, NetworkUtil.getConnectivityStatusString(this));

    }


    @Override
    protected void onPause() {
        super.onPause();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiverSystemWide(getApplicationContext(), receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CentralisedBroadcastManager.INSTANCE.registerReceiverSystemWide(getApplicationContext(), receiver, intentFilter, true);
    }


    /**
     * Only fills mCurrentLocation when no fix exists yet. The lookup is asynchronous, so callers
     * see the value only after the task completes, and a successful task may still yield null.
     */
    public void getCurrentLocation() {
        if (!UtilsKt.Companion.hasLocationPermission(this)) {
            return;
        }

        if (mCurrentLocation == null) {
            fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful()) {
                                mCurrentLocation = task.getResult();
                            }
                        }
                    });
        }
    }

    /**
     * Without permission or with location services off, it falls back to checkRequiredPermissions.
     * A null looper delivers callbacks on the calling thread's looper.
     */
    public void getLocation() {
        if (UtilsKt.Companion.hasLocationPermission(this) && UtilsKt.Companion.isLocationEnabled(this)) {
            try {
                if (fusedLocationClient != null && mLocationRequest != null && locationCallback != null) {
                    fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            checkRequiredPermissions();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Updates are stopped here too, because destruction can follow without the fused client
        // having been stopped elsewhere.
        stopLocationUpdates();
        if (gpsReceiver != null) {
            CentralisedBroadcastManager.INSTANCE.unregisterReceiverSystemWide(getApplicationContext(), gpsReceiver);
            gpsReceiver = null;
        }
    }

    private void stopLocationUpdates() {
        // Stop location updates
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the permission check after the update attempt, so when getLocation already fell
        // back, checkRequiredPermissions runs twice.
        getLocation();
        checkRequiredPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();
    }





    /**
     * Fires on any providers-changed broadcast, but reports only whether the GPS provider is
     * enabled.
     */
    public class GpsChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            updatedGpsStatus(isGpsEnabled);
        }
    }

    public void updatedGpsStatus(boolean isEnabled) {

    }

}

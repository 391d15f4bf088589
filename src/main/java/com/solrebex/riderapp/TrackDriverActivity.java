/*
 * Shows a map that tracks one driver, polling a web service for the driver's position and showing
 * the user's own location marker beside it. onCreate reads the driver id, API key and optional
 * starting coordinates from the Intent, and onMapReady sets up the map and sends the first
 * request. Each response updates the shared latitude, longitude and bearing fields, schedules the
 * next poll through RepeatTimerManager, and pushes the fix into a two-slot history,
 * driverLocations. animateCarOnMap glides the car marker between the two slots, and the car icon
 * is chosen by matching the driver's category against the cached category list. onPause stops
 * polling and removes both markers, and onResume restarts polling and redraws the car from the
 * kept history.
 */
package com.solrebex.riderapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.riderapp.utils.RepeatTimerManager;
import com.solrebex.riderapp.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackDriverActivity extends BaseActivity implements OnMapReadyCallback {
    private static final String TAG = "TrackDriverActivity";
    String driver_id;
    String api_key;
    private GoogleMap mGoogleMap;
    private Location location;
    private Marker marker;
    private Marker markerDriverCarD;
    Controller controller;
    String type;
    String categoryId;
    double latitude;
    double longitude;
    double bearing;
    private Location driverCurrentLocation;
    private Location driverLastCurrentLocation;
    private final ArrayList<Location> driverLocations = new ArrayList<>();
    float animationFraction;
    private boolean isAnimateCameraCalled = false;

    /**
     * The 5000 passed here is the repeat interval handed to the timer. The callback posts each
     * poll to the UI thread because the response handler goes on to move map markers and the
     * camera.
     */
    private final RepeatTimerManager repeatTimerManager=new RepeatTimerManager(new RepeatTimerManager.RepeatTimerManagerCallBack() {
        @Override
        public void onRepeatPerfrom() {
            runOnUiThread(() -> getUpdatedDriverLocation());
        }

        @Override
        public void onStopRepeatPerfrom() {


        }
    },  5000);



    /**
     * Sends api_key and driver_id and reads only the first element of the "response" array, and
     * only when status is "OK". Any other status, an empty array or a JSON error leaves the
     * previous coordinates in place.
     */
    private void getUpdatedDriverLocation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("api_key", api_key);
        params.put("driver_id", driver_id);
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_GET_DRIVER, new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object response, boolean success, VolleyError volleyError) {
                boolean isAnimation = false;
                // A coordinate of exactly 0 in either axis counts as no position yet. This is
                // captured before parsing, so only the first usable fix triggers moveCamera from
                // here.
                if (latitude == 0 || longitude == 0)
                    isAnimation = true;
                hideProgressBar();
                if (success) {
                    try {
                        JSONObject job = new JSONObject(response.toString());
                        Log.e("thisIsTheDriver", response.toString());
                        // The instanceof check skips the update when "response" holds an object or
                        // string instead of an array, which avoids a JSONException from
                        // getJSONArray.
                        if (job.getString("status").equals("OK") && job.get("response") instanceof JSONArray) {
                            JSONArray res = job.getJSONArray("response");
                            if (res.length() > 0) {
                                JSONObject driver = res.getJSONObject(0);
                                // Missing fields default to 0, which updateDriverLocation then
                                // treats as no fix and ignores.
                                latitude = driver.optDouble("d_lat", 0);
                                longitude = driver.optDouble("d_lng", 0);
                                bearing = driver.optDouble("d_degree", 0);
                                categoryId = driver.optString("category_id");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs on failure too, so a failed or malformed response does not stop
                // polling.
                repeatTimerManager.setTimerForRepeat();
                if (isAnimation)
                    moveCamera();
                // This also runs after a failed request, so the last known coordinates are pushed
                // into the history again. The car then animates between two identical points and
                // stays still.
                updateDriverLocation();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_driver);

        Intent i = getIntent();
        String latitudeScreen = i.getStringExtra("latitude");
        String longitudeScreen = i.getStringExtra("longitude");
        type = i.getStringExtra("type");
        driver_id = i.getStringExtra("driver_id");
        api_key = i.getStringExtra("api_key");
        String bearingScreen = i.getStringExtra("bearing");
        controller = Controller.getInstance();

        // The starting position is used only when all three extras are present. Otherwise latitude
        // and longitude stay 0 until the first poll, and non-numeric text here throws
        // NumberFormatException.
        if (!Utils.isNullOrEmpty(latitudeScreen) && !Utils.isNullOrEmpty(longitudeScreen) && !Utils.isNullOrEmpty(bearingScreen)) {
            latitude = Double.parseDouble(latitudeScreen);
            longitude = Double.parseDouble(longitudeScreen);
            bearing = Double.parseDouble(bearingScreen);
        }

        TextView timeSelectedTextView = findViewById(R.id.tv_pickupDrop);

        ImageView closeButton = findViewById(R.id.imgv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeSelectedTextView.setText(type);

        //initialize mapView
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Stores the user's position for setUserMarker and moveCamera. The camera moves only on the
     * first call that succeeds, because of isAnimateCameraCalled.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;

        setUserMarker();
        moveCamera();
    }

    /**
     * Creates the user marker once, then only moves it. Nothing happens until both the map and a
     * user location exist.
     */
    private void setUserMarker() {
        if (mGoogleMap != null && location != null) {
            if (marker == null) {
                marker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .title("")
                        .snippet("")
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_marker_25)));
            } else {
                marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    /**
     * Polling restarts here, and both markers removed in onPause are rebuilt from the stored
     * location and history. The car therefore reappears at its last known point without waiting
     * for the next response.
     */
    @Override
    public void onResume() {
        super.onResume();
        repeatTimerManager.startRepeatCall();
        setUserMarker();
        animateCarOnMap(driverLocations);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The markers are nulled as well as removed, so setUserMarker and animateCarOnMap create
        // new ones on resume instead of touching removed markers.
        repeatTimerManager.stopRepeatCall();

        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (markerDriverCarD != null) {
            markerDriverCarD.remove();
            markerDriverCarD = null;
        }

    }

    /**
     * When the Intent supplied coordinates, the camera jumps to the driver at once. The first poll
     * is then sent directly, without waiting for the timer's first tick.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);

        if(latitude!=0 && longitude!=0){
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), Constants.Values.ZOOM_LEVEL));
        }

        setUserMarker();
        moveCamera();

        getUpdatedDriverLocation();


    }

    /**
     * Positions the camera once, guarded by isAnimateCameraCalled. With both positions known it
     * centres between them: driver (10.0, 20.0) and user (10.2, 20.4) give (10.1, 20.2). With only
     * the user known it centres on the user. With neither, the flag stays false so a later call
     * can try again.
     */
    private void moveCamera() {
        if (mGoogleMap != null && !isAnimateCameraCalled) {
            try {
                if (latitude != 0 && longitude != 0 && location != null) {
                    CameraPosition cameraPosition = null;
                    LatLng ltln = midPoint(latitude, longitude, location.getLatitude(), location.getLongitude());
                    cameraPosition = new CameraPosition.Builder().target(ltln).zoom(Constants.Values.ZOOM_LEVEL).build();
                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    isAnimateCameraCalled = true;
                } else if (location != null) {
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(Constants.Values.ZOOM_LEVEL).build();
                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    isAnimateCameraCalled = true;
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Takes the plain arithmetic mean of each coordinate separately.
     */
    private LatLng midPoint(double lat1, double lon1, double lat2, double lon2) {
        return new LatLng(
                (lat1 + lat2) / 2,
                (lon1 + lon2) / 2);
    }

    /**
     * Keeps at most two entries: index 0 is the previous fix and index 1 the newest. Trace: fix A
     * gives [A], and the car is placed without animation. Fix B gives [A, B], and the car animates
     * from A to B. Fix C gives [B, C]. driverLastCurrentLocation and driverCurrentLocation hold
     * copies of the two ends.
     */
    private void updateDriverLocation() {
        try {
            if (latitude == 0 || longitude == 0)
                return;
            if (driverLocations.size() <= 1) {
                if (driverLocations.size() == 0) {
                    // On the first fix both fields get the same point, and only one copy enters
                    // the list, so the car is placed but not animated.
                    driverCurrentLocation = setLocationData(latitude, longitude, bearing); //Current Driver Location

                    driverLastCurrentLocation = setLocationData(latitude, longitude, bearing); //Last Driver Location
                    driverLocations.add(driverLastCurrentLocation);

                    Log.d(TAG, "onReceive: animateCarOnMap");
                    animateCarOnMap(driverLocations);
                } else if (driverLocations.size() == 1) {

                    //Last Driver Location
                    driverLastCurrentLocation = setLocationData(driverLocations.get(0).getLatitude(), driverLocations.get(0).getLongitude(), driverLocations.get(0).getBearing());

                    //Current Driver Location
                    driverCurrentLocation = setLocationData(latitude, longitude, bearing);

                    // The second fix is appended rather than replacing an entry, which makes the
                    // list size exactly 2 and enables the animation.
                    driverLocations.add(driverCurrentLocation);
                    Log.d(TAG, "onReceive: animateCarOnMap");
                    animateCarOnMap(driverLocations);

                }
            } else {
                //Last Driver Location
                driverLastCurrentLocation = setLocationData(driverLocations.get(1).getLatitude(), driverLocations.get(1).getLongitude(), driverLocations.get(1).getBearing());

                //Current Driver Location
                driverCurrentLocation = setLocationData(latitude, longitude, bearing);

                //set last and current driver location data in list
                driverLocations.set(0, driverLocations.get(1));
                // Order matters here: slot 0 must take the old slot 1 before slot 1 is
                // overwritten, or the previous fix would be lost.
                driverLocations.set(1, driverCurrentLocation);

                Log.d(TAG, "onReceive: animateCarOnMap");

                animateCarOnMap(driverLocations);


            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns true when either location is missing or the two are more than 10 metres apart, as
     * measured by Location.distanceTo.
     */
    private boolean isCanMakeApiCall(Location oldRiderLocation, Location newRiderLocation) {
        if (oldRiderLocation == null) {
            return true;
        } else if (newRiderLocation == null) {
            return true;
        } else return oldRiderLocation.distanceTo(newRiderLocation) > 10.0f;

    }

    /**
     * Builds a Location with an empty provider name, holding only latitude, longitude and bearing.
     * The bearing is narrowed to float.
     */
    private Location setLocationData(double latitude, double longitude, double bearing) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setBearing((float) bearing);
        return location;
    }

    /**
     * Creates the car marker lazily, with a transparent placeholder icon until setDriverMarkerIcon
     * supplies the real one, then snaps it to entry 0. With exactly two entries, a 500 ms linear
     * animation moves it toward entry 1. For example, at fraction 0.25 from longitude 20.0 to
     * 20.4: 0.25×20.4 + 0.75×20.0 = 20.1. The camera follows on every frame.
     */
    private void animateCarOnMap(final List<Location> latLngs) {
        try {
            if (mGoogleMap != null) {
                if (latLngs.size() > 0) {
                    Log.d(TAG, "animateCarOnMap: latLngsSize: " + latLngs.size());
                    if (markerDriverCarD == null) {

                        markerDriverCarD = mGoogleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(latLngs.get(0).getLatitude(), latLngs.get(0).getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15))
                                .flat(true)
                                .rotation(latLngs.get(0).getBearing()));
                        setDriverMarkerIcon();
                        // The centre anchor makes the flat icon rotate around its middle instead
                        // of its bottom edge.
                        markerDriverCarD.setAnchor(0.5f, 0.5f);

                    }
                    markerDriverCarD.setPosition(new LatLng(latLngs.get(0).getLatitude(), latLngs.get(0).getLongitude()));
                    // Snapping to entry 0 first means the animation always starts from the
                    // previous fix, even when the marker was just re-created.
                    markerDriverCarD.setRotation(latLngs.get(0).getBearing());

                    if (latLngs.size() == 2) {
                        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                        valueAnimator.setDuration(500L);
                        final LinearInterpolator interpolator = new LinearInterpolator();
                        valueAnimator.setInterpolator(interpolator);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                animationFraction = animation.getAnimatedFraction();
                                double lng = animationFraction * (latLngs.get(1).getLongitude()) + (1 - animationFraction) * latLngs.get(0).getLongitude();
                                double lat = animationFraction * (latLngs.get(1).getLatitude()) + (1 - animationFraction) * latLngs.get(0).getLatitude();

                                LatLng latLngNew = new LatLng(lat, lng);

                                if (markerDriverCarD != null) {
                                    markerDriverCarD.setPosition(latLngNew);
                                    markerDriverCarD.setAnchor(0.5f, 0.5f);
                                    // The destination bearing is applied from the first frame, so
                                    // the car turns at once rather than rotating gradually.
                                    markerDriverCarD.setRotation(latLngs.get(1).getBearing());

                                    if (mGoogleMap != null)
                                        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLngNew).bearing(latLngs.get(1).getBearing()).zoom(Constants.Values.ZOOM_LEVEL).build()));
                                }

                            }
                        });
                        valueAnimator.start();
                    }
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Runs only when the car marker is created, so the icon reflects categoryId at that moment.
     * The category id is compared case-insensitively and the first match wins. No id or no match
     * leaves the transparent placeholder.
     */
    private void setDriverMarkerIcon() {
        if (markerDriverCarD == null) return;
        try {
            if (categoryId != null) {
                CategoryModel catModel = null;
                // The category list is parsed from the response text stored in controller.pref on
                // every call, not kept between calls.
                List<CategoryModel> objCategoryModel = CategoryModel.parseResponseModelList(controller.pref.getCatagoryResponce(), CategoryModel.class);
                for (CategoryModel category : objCategoryModel) {
                    if (category.getCategory_id().equalsIgnoreCase(categoryId)) {
                        catModel = category;
                        break;
                    }
                }
                if (catModel != null) {
                    loadUserImage(catModel.getCat_map_icon_path());
                } else {
                    markerDriverCarD.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15));
                }


            } else {
                markerDriverCarD.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Volley's ImageLoader can call onResponse straight away with isImmediate true and no bitmap
     * when the image is not cached. It then calls again with the bitmap, so a placeholder icon may
     * be set first and replaced later.
     */
    public void loadUserImage(final String imageUrl) {


        Log.d(TAG, "loadUserImage: " + imageUrl);

        WebService.getImageLoader(this).get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bmp = null;
                if (response.getBitmap() != null) {
                    bmp = response.getBitmap();
                }
                // A null bitmap is passed on deliberately, and setCurrentLocationMarkerImage swaps
                // in the transparent drawable.
                setCurrentLocationMarkerImage(TrackDriverActivity.this, bmp);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error while loading image.");
                setCurrentLocationMarkerImage(TrackDriverActivity.this, null);
            }
        });
    }

    /**
     * The marker may have been removed by onPause before the image arrives, hence the null check.
     * A missing bitmap falls back to the transparent drawable, so an icon is still rendered.
     */
    private void setCurrentLocationMarkerImage(Context context, Bitmap bmp) {
        try {
            if (markerDriverCarD != null) {
                Bitmap currentLocationMarker;
                if (bmp == null) {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.transparent15x15);
                }
                currentLocationMarker = createDrawableFromView(context, bmp);
                markerDriverCarD.setIcon(BitmapDescriptorFactory.fromBitmap(currentLocationMarker));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inflates car_location_view, puts the bitmap in ivCar, lays the view out within the screen
     * size and draws it into an ARGB_8888 bitmap. It then scales the result to fit a 56 dp box
     * while keeping its aspect ratio. Example: for a 112×56 px drawing where 56 dp is 147 px,
     * scaleWidth is 1.3125 and scaleHeight is 2.625. The smaller, 1.3125, gives 147×74 (73.5
     * rounded).
     */
    public Bitmap createDrawableFromView(Context context, Bitmap bmp) {
        final LayoutInflater m_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View marker = m_inflater.inflate(R.layout.car_location_view, null);
        final ImageView imgUserPhoto = (ImageView) marker.findViewById(R.id.ivCar);

        imgUserPhoto.setImageBitmap(bmp);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        marker.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        // Adding 0.0f forces floating-point division. With integers, 147 / 112 would truncate to
        // 1.
        float scaleWidth = (Utils.dpToPx(56, context) + 0.0f) / (bitmap.getWidth() + 0.0f);
        float scaleHeight = (Utils.dpToPx(56, context) + 0.0f) / (bitmap.getHeight() + 0.0f);
        float minScale = Math.min(scaleWidth, scaleHeight);
        int scaledW = Math.round(bitmap.getWidth() * minScale);
        int scaledH = Math.round(bitmap.getHeight() * minScale);
        // Rounding can yield 0 for a very thin drawing, and createScaledBitmap rejects zero sizes.
        // The fallback is a fixed 56×56 pixels, not dp.
        if (scaledH > 0 && scaledW > 0) {
            return Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        } else {
            return Bitmap.createScaledBitmap(bitmap, 56, 56, true);
        }
    }

}

/*
 * Shows a single pickup or drop point on an embedded map. onCreateView reads coordinates, a label
 * and a pickup flag from the fragment arguments, shows the label, and asks the MapView for its map
 * asynchronously. Once the map is ready it gets one marker, whose icon depends on the flag, and
 * the camera animates to it. The fragment forwards its lifecycle callbacks to the MapView, which a
 * MapView needs, and its close button finishes the host activity.
 */
package com.solrebex.driverapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrebex.driverapp.webservice.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PickupDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These are filled from the arguments in onCreateView and stay null when no bundle was set;
     * the map callback reads them later.
     */
    String latitude;
    String longitude;
    String type;
    boolean isForPickup;
    MapView mMapView;
    private GoogleMap googleMap;
    private GoogleMap mMap;

    /**
     * Stores the two strings under param1 and param2 only. A fragment built just through this
     * method has no latitude or longitude keys, so the defaults become empty strings and no marker
     * is drawn.
     */
    public static PickupDetailsFragment newInstance(String param1, String param2) {
        PickupDetailsFragment fragment = new PickupDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pickup_details, container, false);
        TextView tv_pickupDrop = rootView.findViewById(R.id.tv_pickupDrop);
        ImageView imgv_close = rootView.findViewById(R.id.imgv_close);
        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults "" and false apply to each missing key; the map callback's check
            // catches the empty strings.
            latitude = bundle.getString("latitude", "");
            longitude = bundle.getString("longitude", "");
            type = bundle.getString("type", "");
            isForPickup = bundle.getBoolean("isForPickup", false);
        }
        // With no arguments, type is null and the label shows empty.
        tv_pickupDrop.setText(type);
        mMapView = rootView.findViewById(R.id.mapView);
        // The MapView needs the fragment's saved state and must be resumed here to start drawing
        // now; onResume below resumes it again whenever the fragment returns.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // Hides the map toolbar and turns off tilt gestures, so the view stays flat.
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                // parseDouble throws on the "" or missing defaults, so a map opened without
                // coordinates shows no marker.
                if (latitude == null || longitude == null || latitude.isEmpty() || longitude.isEmpty()) {
                    return;
                }
                LatLng pickuplatlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // A true isForPickup picks the pickup marker drawable, and false picks the
                // destination one; the title and snippet are blank.
                googleMap.addMarker(new MarkerOptions().position(pickuplatlng)
                        .title("").snippet("").icon(BitmapDescriptorFactory.fromResource(isForPickup ? R.drawable.icon_marker_25 : R.drawable.destination11)));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(pickuplatlng).zoom(Constants.Values.ZOOM_LEVEL).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the MapView's lifecycle in step with the fragment, as do the forwarding calls that
        // follow.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the fragment is destroyed.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map free cached data when the system runs low on memory.
        mMapView.onLowMemory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

package com.solrebex.riderapp.MapHelper;

import com.google.android.gms.maps.model.LatLng;
import com.solrebex.riderapp.MapHelper.adapter.Bounds;

import java.util.List;

/**
 * One route of a directions answer. duration_in_traffic is null when the answer has no traffic
 * estimate.
 */
public class Route {
    public Distance distance;
    public Duration duration;
    public Duration duration_in_traffic;
    public String startAddress;
    public String endAddress;
    public LatLng startLocation;
    public LatLng endLocation;
    public Bounds bounds;
    public String encodedPoints;
    public List<LatLng> points;
}

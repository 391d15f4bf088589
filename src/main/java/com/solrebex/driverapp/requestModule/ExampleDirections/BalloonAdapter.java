/*
 * Custom info window for map markers. getInfoWindow splits the marker's snippet on "|" and builds
 * a fresh balloon view with the first two parts. getInfoContents always returns null, so it adds
 * nothing.
 */
package com.solrebex.driverapp.requestModule.ExampleDirections;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solrebex.driverapp.databinding.OnMapCustomSnipLayout1Binding;

/**
 * Shows a marker's info as a balloon: its snippet is "time|distance|fare", and the balloon shows
 * the time and the distance.
 */
public class BalloonAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater inflater;

    public BalloonAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String snippet = marker.getSnippet();
        // With no snippet both methods return null, and the map then draws its default info
        // window.
        if (snippet == null) {
            return null;
        }
        // For example, "12 min|4.5 km|20" gives three parts, and the third is not shown. A snippet
        // with no "|" puts everything in the time field and leaves the distance empty.
        String[] parts = snippet.split("\\|");
        // A new view is inflated on every call, with no recycling.
        OnMapCustomSnipLayout1Binding binding = OnMapCustomSnipLayout1Binding.inflate(inflater);
        binding.tvInfoMins.setText(parts[0]);
        binding.tvInfoDistance.setText(parts.length > 1 ? parts[1] : "");
        return binding.getRoot();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}

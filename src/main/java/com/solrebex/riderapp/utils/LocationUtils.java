/*
 * Produces random coordinates within a radius of a centre point by choosing a random distance and
 * bearing for each point and applying the spherical destination-point formula on a sphere of
 * Earth's mean radius.
 */
package com.solrebex.riderapp.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocationUtils {
    private static final double EARTH_RADIUS = 6371000; // Earth's radius in meters

    public static List<LatLng> generateRandomPoints(double centerLat, double centerLon, int numPoints, double radiusInMeters) {
        List<LatLng> points = new ArrayList<>();
        Random random = new Random();

        // Zero or a negative numPoints skips the loop and returns an empty list.
        for (int i = 0; i < numPoints; i++) {
            // Generate random distance within radius and angle
            double distance = random.nextDouble() * radiusInMeters;
            double angle = random.nextDouble() * 360;

            // Convert to radians
            double lat = Math.toRadians(centerLat);
            double lon = Math.toRadians(centerLon);

            // Converts metres to an angle at the Earth's centre, e.g. 500 m / 6,371,000 m is about
            // 0.0000785 radians.
            double angularDistance = distance / EARTH_RADIUS;
            double anglRad = Math.toRadians(angle);

            double latRad = Math.asin(Math.sin(lat) * Math.cos(angularDistance) +
                    Math.cos(lat) * Math.sin(angularDistance) * Math.cos(anglRad));

            // Bearing 0 moves due north and 90 degrees moves due east, because the sine of the
            // bearing drives the longitude shift.
            double lonRad = lon + Math.atan2(Math.sin(anglRad) * Math.sin(angularDistance) * Math.cos(lat),
                    Math.cos(angularDistance) - Math.sin(lat) * Math.sin(latRad));

            // Convert back to degrees
            double latitude = Math.toDegrees(latRad);
            double longitude = Math.toDegrees(lonRad);

            // Add point to list
            points.add(new LatLng(latitude, longitude));
        }

        return points;
    }
}

/*
 * Holds the rider's pickup and drop choices on the map, the route drawn between them, and the time
 * when both ends were last set. Through these setters, unselecting either end discards the route
 * and zeros lastPickDropTime. Setting one end while the other is already selected stamps the
 * current time. clearPickAndDropInfo runs both unselect paths and also turns ride sharing off.
 */
package com.solrebex.riderapp;

import com.solrebex.riderapp.MapHelper.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickDropSelectionModel {

    public boolean isPickUpSelected;    /*PICKUP_SELCETED*/
    public String pickUpAddress;
    public LatLng pickUpLatLng;
    public String pickUpAddressDetails;

    /* user entered the pickup address data in details screen */
    public boolean isPickUpDetailsEntered;

    private boolean isPickUpSearching;  /*while moving map*/

    public boolean isDropSelected;  /*DROP_SELCETED*/
    public String dropAddress;
    public LatLng dropUpLatLng;

    private List<Route> routePolyline;

    public boolean isRideSharing;      /*selected ride sharing button*/

    public long lastPickDropTime = 0; // store last pickUp or DropUp selection time


    public void setPickData(boolean isPickUpSelected, String pickUpAddress, LatLng pickUpLatLng) {
        this.isPickUpSelected = isPickUpSelected;
        this.pickUpAddress = pickUpAddress;
        this.pickUpLatLng = pickUpLatLng;

        // Unselecting the pickup also drops the extra details text and its entered flag. A new
        // pickup starts with no details.
        if (!isPickUpSelected) {
            pickUpAddressDetails = null;
            isPickUpDetailsEntered = false;
            setRoutePolyline(null);
            lastPickDropTime = 0;
        }

        // Only the end that completes the pair sets the timestamp, with the current wall-clock
        // time in milliseconds.
        if (isPickUpSelected && isDropSelected) {
            Calendar calendar = Calendar.getInstance();
            lastPickDropTime = calendar.getTimeInMillis();
        }
    }


    public boolean isPickUpSearching() {
        return isPickUpSearching;
    }

    public void setPickUpSearching(boolean pickUpSearching) {
        isPickUpSearching = pickUpSearching;
    }

    public void setDropData(boolean isDropSelected, String dropAddress, LatLng dropUpLatLng) {
        this.isDropSelected = isDropSelected;
        this.dropAddress = dropAddress;
        this.dropUpLatLng = dropUpLatLng;

        if (!isDropSelected) {
            setRoutePolyline(null);
            lastPickDropTime = 0;
        }

        if (isDropSelected && isPickUpSelected) { // time is not stored when user selected drop before pickup
            Calendar calendar = Calendar.getInstance();
            lastPickDropTime = calendar.getTimeInMillis();
        }
    }


    public void clearPickAndDropInfo() {
        setPickData(false, null, null);
        setDropData(false, null, null);
        setRoutePolyline(null);
        isRideSharing = false;
        // The final reset keeps the timestamp 0.
        lastPickDropTime = 0;
    }

    public List<Route> getRoutePolyline() {
        // The getter lazily creates an empty list, so callers never get null. isRouteAvailable
        // reads the field directly, and an empty list still counts as unavailable.
        if (routePolyline == null) {
            routePolyline = new ArrayList<>();
        }
        return routePolyline;
    }

    public void setRoutePolyline(List<Route> routePolyline) {
        this.routePolyline = routePolyline;
    }


    /**
     * A route counts as available only when the first route has encoded points.
     */
    public boolean isRouteAvailable() {
        return routePolyline != null
                && routePolyline.size() > 0
                && routePolyline.get(0) != null
                && routePolyline.get(0).encodedPoints != null;
    }

}

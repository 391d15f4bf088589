/*
 * Holds one place suggestion as a description and a place id, read and written only through
 * getters and setters.
 */
package com.solrebex.driverapp.Model;

public class PlaceAutoComplete {

    private String description;

    private String place_id;

    public String getPlaceDesc() {
        return description;
    }

    public void setPlaceDesc(String description) {
        this.description = description;
    }

    public String getPlaceID() {
        return place_id;
    }

    public void setPlaceID(String place_id) {
        this.place_id = place_id;
    }

}

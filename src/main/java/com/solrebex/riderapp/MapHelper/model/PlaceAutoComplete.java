/*
 * Holds one place suggestion: a description, shown by the suggestion adapter as row text, and a
 * place id, both set through plain setters.
 */
package com.solrebex.riderapp.MapHelper.model;

public class PlaceAutoComplete {

    private String description;

    private String place_id;

    public String getPlaceDesc() {
        return description;
    }

    public void setPlaceDesc(String placeStr) {
        this.description = placeStr;
    }

    public String getPlaceID() {
        return place_id;
    }

    public void setPlaceID(String placeStr) {
        this.place_id = placeStr;
    }

}

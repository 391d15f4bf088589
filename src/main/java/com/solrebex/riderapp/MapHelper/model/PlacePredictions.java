package com.solrebex.riderapp.MapHelper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Places autocomplete answer, read with Gson: its "predictions" list.
 */
public class PlacePredictions {

    @SerializedName("predictions")
    private List<PlaceAutoComplete> places;

    public List<PlaceAutoComplete> getPlaces() {
        return places;
    }
}

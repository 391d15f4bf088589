package com.solrebex.merged.common.models;

import com.solrebex.driverapp.MapHelper.NavigationApps;
import com.solrebex.merged.common.grepixutils.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the all-in-one "City" array: a service area with its currency, distance unit, tax,
 * pay options and geofence. A city with is_red_zone "1" is a red zone: no ride is served inside
 * its geofence.
 */
public class City extends BaseModel {

    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    /** Currency shown with the city's amounts, e.g. "$". */
    @SerializedName("city_cur")
    @Expose
    private String cityCur;
    /** Currency code the payment gateway takes for the city, e.g. "usd". */
    @SerializedName("city_pg_cur")
    @Expose
    private String cityPgCur;
    /** Distance unit of the city: "km" or "mi". */
    @SerializedName("city_dunit")
    @Expose
    private String cityDunit;
    /** Tax in percent of the fare. */
    @SerializedName("city_tax")
    @Expose
    private String cityTax;
    /** Comma list of the pay modes offered: cash, wallet, stripe. */
    @SerializedName("city_pay_options")
    @Expose
    private String cityPayOptions;
    @SerializedName("is_red_zone")
    @Expose
    private String isRedZone;
    @SerializedName("geofence")
    @Expose
    private List<NavigationApps.LatLng> geoFenceCords;

    public City() {
    }

    /**
     * A row that only shows a name, such as the hint at the top of a city picker.
     */
    public City(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity_id() {
        return cityId;
    }

    public String getCity_name() {
        return cityName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCountry_code() {
        return countryCode;
    }

    public String getCity_cur() {
        return cityCur;
    }

    public String getCity_dunit() {
        return cityDunit;
    }

    public String getCity_tax() {
        return cityTax == null || cityTax.trim().isEmpty() ? "0" : cityTax;
    }

    public String getCity_pay_options() {
        return cityPayOptions == null ? "" : cityPayOptions;
    }

    public boolean isRedZone() {
        return "1".equals(isRedZone);
    }

    public String getCity_pg_cur() {
        return cityPgCur;
    }

    public List<NavigationApps.LatLng> getGeoFenceCords() {
        return geoFenceCords;
    }

    /**
     * True when the point lies inside this city's geofence.
     */
    public boolean isPoint(LatLng latLng) {
        return geoFenceCords != null && isPoint(latLng, new ArrayList<>(geoFenceCords));
    }

    /**
     * True when the point lies inside a red zone.
     */
    public boolean isInRedZone(LatLng latLng) {
        return Utils.isInRedZone(latLng);
    }

    /**
     * True when the point lies inside the polygon; fewer than three corners hold nothing.
     */
    public static boolean isPoint(LatLng latLng, ArrayList<NavigationApps.LatLng> polygon) {
        if (latLng == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        List<LatLng> corners = new ArrayList<>();
        for (NavigationApps.LatLng corner : polygon) {
            corners.add(new LatLng(corner.latitude, corner.longitude));
        }
        return PolyUtil.containsLocation(latLng, corners, false);
    }
}

package com.solrebex.merged.common.models;

import com.solrebex.driverapp.MapHelper.NavigationApps;
import com.solrebex.merged.common.grepixutils.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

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
    /** Currency code of the city's amounts, e.g. "USD". */
    @SerializedName("city_cur")
    @Expose
    private String cityCur;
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
    /** Corners of the city's area as a JSON text: [[lat,lng],...]. */
    @SerializedName("city_geo")
    @Expose
    private String cityGeo;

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

    /**
     * The corners of the city's area; empty when it has none.
     */
    public List<NavigationApps.LatLng> getGeoFenceCords() {
        List<NavigationApps.LatLng> corners = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(cityGeo);
            for (int i = 0; i < array.length(); i++) {
                JSONArray corner = array.getJSONArray(i);
                corners.add(new NavigationApps.LatLng(corner.getDouble(0), corner.getDouble(1)));
            }
        } catch (Exception e) {
            corners.clear();
        }
        return corners;
    }

    /**
     * True when the point lies inside this city's geofence.
     */
    public boolean isPoint(LatLng latLng) {
        return isPoint(latLng, new ArrayList<>(getGeoFenceCords()));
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

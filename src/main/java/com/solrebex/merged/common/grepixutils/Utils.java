/*
 * Static helpers for the driver app: location and red-zone checks, a connectivity check that also
 * warns the user, dp and pixel conversion, number and date normalisation, trip OTP flags and map
 * polyline widths. Several helpers read shared state from the Controller singleton: its geofence
 * list, its constants table, and the instance itself used as a Context when the caller passes
 * none. Dates come from the server as GMT text and are turned into display strings in the device
 * time zone. Numbers typed with other separators are rebuilt as US-style strings so later parsing
 * sees one format.
 */
package com.solrebex.merged.common.grepixutils;

import android.content.Context;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.City;
import com.solrebex.driverapp.MapHelper.NavigationApps;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Pattern of every date string sent by the server; stringToDate parses it as GMT.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    public static boolean isLatLngZero(Location location) {
        // Exact comparison, so only a fix at precisely 0.0, 0.0 counts, which is the value an
        // unset Location carries.
        return location.getLatitude() == 0.0 && location.getLongitude() == 0.0;
    }

    public static boolean net_connection_check(Context context) {
        ConnectionManager cm = new ConnectionManager(context);
        boolean isInternetAvailble = cm.isConnectingToInternet();
        // The toast is only a side effect; callers still get the same flag and must decide whether
        // to go on.
        if (!isInternetAvailble) {

            Toast toast = Toast.makeText(context.getApplicationContext(), "There is no network please connect.", Toast.LENGTH_SHORT);
            // Pins the warning to the top of the screen, 70 pixels down, instead of the default
            // bottom position.
            toast.setGravity(Gravity.TOP, 0, 70);
            toast.show();
        }
        return isInternetAvailble;

    }


    private static boolean inRange(int index, int startIndex, int endIndex) {
        // Half-open range: startIndex is included and endIndex is not.
        return index >= startIndex && index < endIndex;
    }

    // Returns a copy of the list without the elements in [startIndex, endIndex).
    public static List<LatLng> removeRange(List<LatLng> list, int startIndex, int endIndex) {
        // For a list of 5 points with startIndex 1 and endIndex 3, indices 0, 3 and 4 are kept.
        // Indices outside the list, or startIndex not below endIndex, remove nothing and give a
        // full copy; the input list is never changed.
        List<LatLng> result = new ArrayList<>();

        for (int index = 0; index < list.size(); index++)
            if (!inRange(index, startIndex, endIndex))
                result.add(list.get(index));

        return result;
    }

    public static boolean isInRedZone(LatLng latLng) {
        try {
            // Returns true at the first red-zone polygon for which City.isPoint reports a match;
            // any exception while reading or testing the zones is logged and treated as not in a
            // red zone.
            for (ArrayList<NavigationApps.LatLng> redZonesGeofences : Controller.getInstance().getRedZonesGeofences()) {
                if (City.isPoint(latLng, redZonesGeofences))
                    return true;
            }
        } catch (Exception e) {
            Log.e("Utils", "isInRedZone: " + e.getMessage(), e);
        }
        return false;
    }

    public int pxToDp(int px, Context applicationContext) {
        DisplayMetrics displayMetrics = applicationContext.getResources().getDisplayMetrics();
        // Scales by xdpi over the 160 baseline, so a screen with xdpi 320 turns 50 px into 25 dp.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public static int dpToPx(int dp, Context applicationContext) {
        Context context = applicationContext;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // With xdpi 480 the factor is 3, so 10 dp gives 30 px; the result is rounded to the
        // nearest pixel.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int dpToPx(int dp) {
        // Same conversion as the overload above, but uses the Controller singleton as the Context
        // so it can be called without one.
        Context context = Controller.getInstance();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /*this method will return the number according to the US number system, as different cultures may be using
       different number systems for typing numbers.*/
    public static String getUSNumber(String number) {

        // Null and empty input are handed back unchanged.
        if (number != null && !number.isEmpty()) {

            // The US parser reads '.' as the decimal point and ',' as grouping, so "1,234" gives
            // "1234" and "2.50" gives "2.5".
            NumberFormat nb = NumberFormat.getInstance(Locale.US);

            try {
                if (number.contains("\u066b")) {//decimal number written with the Arabic decimal separator
                    // Each side of the separator is converted on its own, the fraction digit by digit
                    // so its leading zeros stay, and the two results are joined with a '.'.
                    String doubleNumber = nb.parse(number.split("\u066b")[0].trim()) + "." + getUSNumberWithZero(number.split("\u066b")[1].trim());
                    // For "12" followed by the Arabic separator and "05", the whole part parses to
                    // 12 and the fraction is rebuilt as "05", giving "12.05". If nothing follows
                    // the separator, the split has no second element, the exception is caught and
                    // the original text is returned.
                    return doubleNumber;
                }
                // parse may stop at the first character it cannot read, so "12abc" gives "12"; a
                // whole number such as "7.0" comes back as a Long and prints "7".
                return nb.parse(number).toString();
            } catch (Exception e) {
                Log.e("Utils", "getUSNumber: " + e.getMessage(), e);
            }
        }
        // Reached for null or empty input and whenever parsing fails, so the caller always gets
        // back a string.
        return number;
    }

    /**
     * Converts the number character by character, so leading zeros are kept.
     */
    public static String getUSNumberWithZero(String numberWithZero) {
        if (numberWithZero != null && !numberWithZero.isEmpty()) {
            StringBuilder numberBuilder = new StringBuilder("");
            for (int index = 0; index < numberWithZero.length(); index++) {
                // Each character is converted alone, so a character that cannot be parsed is kept
                // as it is and zeros are never dropped.
                numberBuilder.append(getUSNumber("" + numberWithZero.charAt(index)));
            }
            return numberBuilder.toString();
        }
        return numberWithZero;
    }


    public static boolean isTripOtpEnabled(TripModel model) {
        // True only when the "otp_start" constant equals "1", ignoring case, and the model carries
        // a trip.
        return Controller.getInstance().getConstantsValueForKey("otp_start").equalsIgnoreCase("1")
                && model.trip != null;
    }

    public static boolean isTripEndOtpEnabled(TripModel model) {
        // Same rule as isTripOtpEnabled, but driven by the "otp_end" constant.
        return Controller.getInstance().getConstantsValueForKey("otp_end").equalsIgnoreCase("1")
                && model.trip != null;
    }

    /**
     * Returns null for null input or text that does not match the server pattern; otherwise a
     * string such as "Mar, 05 hh:mm PM"-style text in the device time zone, so 14:30 GMT shows as
     * 08:00 PM in a zone at GMT+5:30.
     */
    public static String convertServerDateToAppLocalDate(String date) {
        if (date == null) {
            return null;
        }
        Date dateformated = stringToDate(date);
        Log.e("dateformated", "" + dateformated);
        if (dateformated == null) {
            return null;
        } else {
            return dateToString(dateformated);
        }
    }

    public static Date stringToDate(String strdate) {
        if (strdate == null) return null;
        SimpleDateFormat parser = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        // Reading the text as GMT makes the Date an absolute instant; dateToString then formats it
        // in the device default zone.
        parser.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return parser.parse(strdate);

        } catch (ParseException exp) {
            exp.printStackTrace();
            return null;
        }

    }

    private static String dateToString(Date date) {
        // Fixed English month names and a 12-hour clock with AM/PM, whatever the device locale.
        SimpleDateFormat df = new SimpleDateFormat("MMM, dd yyyy hh:mm a", Locale.ENGLISH);
        String dateString = df.format(date);

        return dateString;
    }

    public static String getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String lng = locale.getLanguage();
        locale.getDisplayLanguage();
        locale.getDisplayLanguage(locale);
        // Returns only the language code of the default locale, such as "en".
        return lng;
    }


    public static int getPolylineWidth(float zoomLevel) {
        // Width stays 15 up to zoom 16, becomes 20 above 16 up to 18, and 25 above 18; a zoom of
        // 17.5 gives 20.
        if (zoomLevel <= 10) {
            return 15;
        } else if (zoomLevel <= 14) {
            return 15;
        } else if (zoomLevel <= 16) {
            return 15;
        } else if (zoomLevel <= 18) {
            return 20;
        } else {
            return 25;
        }
    }
}

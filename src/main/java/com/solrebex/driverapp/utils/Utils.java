/*
 * Static helpers for a driver app. Server timestamps are parsed as GMT with fixed English
 * patterns, then re-formatted in the device's time zone for display, relative labels or
 * second-precision Dates. Other helpers measure distance and heading between coordinates and map
 * trip and payment status codes to localized labels. Image helpers load, rotate, scale and
 * Base64-encode bitmaps. The location-permission helpers share three static dialog fields, so each
 * kind of prompt replaces its own earlier copy, and the trip-list filters split trips into
 * immediate and scheduled rides.
 */
package com.solrebex.driverapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.BetterActivityResult;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.merged.common.models.TimePeriodMillis;
import com.solrebex.merged.common.models.Trip;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Every member except pxToDp is static, so callers use the class name directly; the only mutable
 * shared state is the three dialog fields.
 */
public class Utils {
    /**
     * Pattern of server timestamps; every parser here pairs it with a GMT time zone, so "14:30:00"
     * is read as 14:30 GMT, not as local time.
     */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String SERVER_DATE_ONLY_FORMAT = "yyyy-MM-dd";
    public static final String APP_MONTH_YEAR_ONLY_FORMAT = "MMM, yyyy";
    /**
     * Same pattern as SERVER_DATE_FORMAT; only stringToDate1 uses it.
     */
    private static final String SERVER_DATE_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    /**
     * The app-side patterns below are formatted with Locale.ENGLISH and no explicit time zone, so
     * month names stay English and the device's default zone applies.
     */
    private static final String APP_DATE_FORMAT = "MMM, dd yyyy hh:mm a";
    private static final String APP_DATE_FORMAT_WITH_SECONDS = "MMM, dd yyyy hh:mm:ss a";
    private static final String APP_DATE_ONLY_FORMAT = "MMM, dd yyyy";
    private static final String APP_MONTH_DAY_ONLY_FORMAT = "dd MMM";
    private static final String APP_TIME_FORMAT = "hh:mm a";
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Most recent dialog of each kind shown by the location helpers; each helper dismisses its own
     * earlier dialog if it is still showing before replacing the field, so repeated calls don't
     * stack copies.
     */
    static AlertDialog permissionDialog, locationDisabledDialog, locationDeniedDialog;

    /**
     * Straight-line distance in meters via Location.distanceTo; a null on either side yields 0,
     * the same value as two identical points.
     */
    public static float distanceBetweenLocation(LatLng first, LatLng second) {
        if (first != null && second != null) {
            Location loc1 = setLocationData(first.latitude, first.longitude, 0);
            Location loc2 = setLocationData(second.latitude, second.longitude, 0);
            return loc1.distanceTo(loc2);
        } else {
            return 0;
        }
    }

    /**
     * Wraps coordinates in a Location with an empty provider name so distanceTo and bearing math
     * can run on plain numbers.
     */
    public static Location setLocationData(double lat, double lng, float bearing) {
        Location locObj = new Location("");
        locObj.setLatitude(lat);
        locObj.setLongitude(lng);
        locObj.setBearing(bearing);
        return locObj;
    }

    /**
     * Parsing overload: if a string is null or not numeric, the error is logged and the Location
     * keeps what was set before the failure, e.g. a good latitude with a bad longitude gives that
     * latitude and longitude 0.
     */
    public static Location setLocationData(String lat, String lng, float bearing) {
        Location locObj = new Location("");
        try {
            locObj.setLatitude(Double.parseDouble(lat));
            locObj.setLongitude(Double.parseDouble(lng));
        } catch (Exception e) {
            Log.e(TAG, "setLocationData: " + e.getMessage(), e);
        }
        locObj.setBearing(bearing);
        return locObj;
    }

    /**
     * No time zone is set on the formatter, so it prints in the device's default zone; that is how
     * GMT server times end up shown as local time.
     */
    private static String dateToString(Date date) {
        return new SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * The 12-hour clock with its AM/PM marker: mid-afternoon prints as "03:05 PM".
     */
    public static String timeFormat(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String newDate = dateFormat.format(date);
        return newDate;
    }

    /**
     * nextInt(9000) gives 0 to 8999 and adding 1000 gives 1000 to 9999, so the code always has
     * exactly four digits with no leading zero.
     */
    public static String generateTripOtp() {
        SecureRandom random = new SecureRandom();
        int otp = random.nextInt(9000) + 1000;
        return String.valueOf(otp);
    }

    /**
     * Same four-digit range as generateTripOtp, drawn from its own SecureRandom.
     */
    public static String generateAuthOtp() {
        SecureRandom random = new SecureRandom();
        int otp = random.nextInt(9000) + 1000;
        return String.valueOf(otp);
    }

    /**
     * Parses a full server timestamp as GMT. Null input or text that doesn't match the pattern
     * gives null; DateFormat.parse reads from the start and can leave trailing text unread, so
     * extra characters after the seconds are ignored.
     */
    public static Date stringToDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        Date formattedDate;
        DateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            formattedDate = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = null;
        }

        return formattedDate;
    }

    /**
     * Date-only counterpart: "yyyy-MM-dd" becomes midnight GMT of that day, and a full timestamp
     * also parses here with its time part ignored.
     */
    public static Date stringToDateOnly(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        Date formattedDate;
        DateFormat format = new SimpleDateFormat(SERVER_DATE_ONLY_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            formattedDate = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = null;
        }
        return formattedDate;
    }

    /**
     * Strips leading zeros one per recursive call, e.g. "0012" to "012" to "12", then hands the
     * result to the common getUSNumberWithZero. A null input throws at startsWith, and an all-zero
     * string reaches that hand-off as "".
     */
    public static String removedFirstZeroMobileNumber(String mbNo) {

        String returnRemovedFirstZeroMobileNumber = mbNo;
        if (mbNo.startsWith("0")) {
            returnRemovedFirstZeroMobileNumber = mbNo.replaceFirst("0", "");
            return removedFirstZeroMobileNumber(returnRemovedFirstZeroMobileNumber);
        } else {
            return com.solrebex.merged.common.grepixutils.Utils.getUSNumberWithZero(returnRemovedFirstZeroMobileNumber);
        }
    }

    /**
     * Picks a relative label by comparing the timestamp with the current GMT time. An interval
     * under an hour gives minutes, the same calendar day gives the local clock time, and the
     * previous day gives the localized yesterday text. The same year gives day and month, and
     * anything else gives the full date. Any failure, such as an unparsable timestamp reaching
     * Calendar.setTime as null, returns null.
     */
    public static String getTimeForNotification(String serverDateVal) {
        if (serverDateVal == null) {
            return null;
        }
        try {
            // Calendar.getInstance uses the device zone, so the same-day, yesterday and same-year
            // checks compare local calendar days, not GMT ones.
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(stringToDate(serverDateVal));
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(stringToDate(AppUtil.getCurrentDateInGMTZeroInServerFormat()));
            long interval = getDateInterval(startDate.getTime(), endDate.getTime());

            if (interval < 3600) { // Within 1 hour...
                // Long division truncates, so an interval of 150 s prints "2 mn ago" and anything
                // under 60 s prints 0.
                return String.format(Locale.ENGLISH, "%d mn ago", (int) (interval / 60));
            } else if (isSameDay(startDate, endDate)) { // On same Day
                return convertServerDateToAppLocalTime(serverDateVal);
            } else if (isYesterday(startDate, (Calendar) endDate.clone())) { // Yesterday
                return Localizer.getLocalizerString("k_6_s16_yesterday");
            } else if (isSameYear(startDate, endDate)) {
                return convertServerDateToAppLocalMonthDayOnly(serverDateVal);
            } else { // All other
                return convertServerDateToAppLocalDateOnly(serverDateVal);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String monthDayOnlyToString(Date date) {
        return new SimpleDateFormat(APP_MONTH_DAY_ONLY_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Shows only "dd MMM" of a full server timestamp, in the device zone; nulls and parse failures
     * give null.
     */
    public static String convertServerDateToAppLocalMonthDayOnly(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        try {
            Date date = stringToMonthDayOnly(serverDate);
            Log.e("dateformated", date + "");

            if (date != null)
                return monthDayOnlyToString(date);
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the full date-time pattern as GMT, exactly as stringToDate does; the month-day
     * trimming happens only when formatting.
     */
    public static Date stringToMonthDayOnly(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        Date formattedDate;
        DateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            formattedDate = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = null;
        }

        return formattedDate;
    }

    /**
     * Walks back one day at a time until Monday, so a Monday returns itself and a Sunday goes back
     * six days. The time of day is kept, and weeks start on Monday regardless of the locale's
     * first weekday.
     */
    public static Date getWeekStartDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) { // Always start with Monday
            c.add(Calendar.DAY_OF_MONTH, -1);
        }

        return c.getTime();
    }

    /**
     * Returns the Sunday that closes the Monday-to-Sunday week containing the date, with the time
     * of day kept.
     */
    public static Date getWeekEndDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) { // A Monday belongs to the week ending on the coming Sunday
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        // A Wednesday advances to the next Monday and steps back to Sunday. A Sunday advances one
        // day to Monday and steps back to itself. A Monday, already moved to Tuesday, reaches the
        // following Monday and ends six days later.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) { // Advance to the next Monday
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        c.add(Calendar.DAY_OF_MONTH, -1);

        return c.getTime();
    }

    public static String monthYearOnlyToString(Date date) {
        return new SimpleDateFormat(APP_MONTH_YEAR_ONLY_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Whole seconds from start to end, truncated toward zero: 1999 ms gives 1, and an end before
     * the start gives a negative value.
     */
    public static long getDateInterval(Date startDate, Date endDate) {
        long interval = endDate.getTime() - startDate.getTime();

        return interval / 1000;
    }

    /**
     * Each Calendar reports fields in its own time zone, so the answer follows the calendars'
     * zones rather than the raw instants.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Mutates cal2 by stepping it back one day before comparing, so callers that still need cal2
     * must pass a copy. Calendar.add carries into larger fields, so the first day of a year is
     * checked against the last day of the year before.
     */
    public static boolean isYesterday(Calendar cal1, Calendar cal2) {
        cal2.add(Calendar.DAY_OF_YEAR, -1);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameYear(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /**
     * Reads the saved language code, falling back to the common default, and makes it the process
     * default Locale. It then writes that Locale into the Context's resource configuration,
     * including layout direction, so right-to-left languages flip layouts.
     */
    public static void applyAppLanguage(Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        String lang = settings.getString(Constants.Keys.APP_LANGUAGE,
                                         com.solrebex.merged.common.grepixutils.Utils.getDefaultLanguage());
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = ctx.getResources();
        Configuration config = res.getConfiguration();

        config.locale = locale;
        config.setLayoutDirection(locale);

        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Turns a GMT timestamp into "MMM, dd yyyy hh:mm a" in the device zone and logs the parsed
     * Date at error level. Parse errors are already trapped inside stringToDate, and formatting
     * runs only on a non-null Date.
     */
    public static String convertServerDateToAppLocalDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        Date date = stringToDate(serverDate);
        Log.e("dateformated", date + "");

        if (date != null)
            return dateToString(date);
        else return null;
    }

    /**
     * Full timestamp in, "MMM, dd yyyy" out in the device zone, so near midnight the shown day can
     * differ from the GMT day.
     */
    public static String convertServerDateToAppLocalDateOnly(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        try {
            Date date = stringToDate(serverDate);
            Log.e("dateformated", date + "");

            if (date != null)
                return dateOnlyToString(date);
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects date-only input, which becomes midnight GMT. In a zone behind GMT the printed day is
     * therefore the one before; ahead of GMT it is the same day.
     */
    public static String convertServerDateToAppLocalDateOnly1(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        try {
            Date date = stringToDateOnly(serverDate);
            Log.e("dateformated", date + "");

            if (date != null)
                return dateOnlyToString(date);
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Local "hh:mm a" clock time of a full server timestamp; getTimeForNotification uses this
     * label for entries from the same day.
     */
    public static String convertServerDateToAppLocalTime(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        Date date = stringToTime(serverDate);
        Log.e("dateformated", date + "");
        if (date != null)
            return timeToString(date);
        else return null;
    }

    /**
     * Parses the full date-time as GMT, the same as stringToDate; the time-only view comes from
     * timeToString.
     */
    public static Date stringToTime(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        Date formattedDate;
        DateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            formattedDate = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = null;
        }

        return formattedDate;
    }

    /**
     * Private twin of stringToDate built on SERVER_DATE_FORMAT1.
     */
    private static Date stringToDate1(String serverDate) {
        if (serverDate == null) {
            return null;
        }

        Date formattedDate;
        DateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT1, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            formattedDate = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = null;
        }

        return formattedDate;
    }

    public static String dateOnlyToString(Date date) {
        return new SimpleDateFormat(APP_DATE_ONLY_FORMAT, Locale.ENGLISH).format(date);
    }

    private static String timeToString(Date date) {
        return new SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Takes atan(dy/dx), which lies between 0 and 90 degrees, and places it in one of four
     * 90-degree bands by comparing le's coordinates with ls's. Both lower gives the angle itself,
     * only longitude lower gives 180 minus it, neither lower gives 180 plus it, and only latitude
     * lower gives 360 minus it. For dx equal to dy that yields 45, 135, 225 or 315.
     */
    public static float getBearing(LatLng le, LatLng ls) {
        float bearing = -1;

        double dx = Math.abs(le.latitude - ls.latitude);
        double dy = Math.abs(le.longitude - ls.longitude);
        // The four tests cover every ordering of two ordinary numbers, so -1 survives only for NaN
        // input. Equal latitudes make dx 0, so atan sees infinity (90 degrees), or NaN when the
        // points coincide.
        if (le.latitude < ls.latitude && le.longitude < ls.longitude) {//1 partition
            bearing = (float) Math.toDegrees(Math.atan(dy / dx));
        } else if (le.latitude >= ls.latitude && le.longitude < ls.longitude) {//2 partition

            bearing = (float) (90 - Math.toDegrees(Math.atan(dy / dx)) + 90);
        } else if (le.latitude >= ls.latitude && le.longitude >= ls.longitude) {//3 partition

            bearing = (float) ((Math.toDegrees(Math.atan(dy / dx)) + 180));
        } else if (le.latitude < ls.latitude && le.longitude >= ls.longitude) {//4 partition

            bearing = (float) ((90 - Math.toDegrees(Math.atan(dy / dx)) + 270));

        }

        return bearing;
    }

    /**
     * Tests run in order, so the ongoing and cancelled groups win before payment is looked at. A
     * null status throws, and any status matching no rule comes back as the raw code.
     */
    public static String getTextForStatus(String status, String payStatus) {
        String text;

        if (status.equalsIgnoreCase("request")) {
            text = Localizer.getLocalizerString("k_con_21_request");
        } else if (status.equalsIgnoreCase("assigned")) {
            text = Localizer.getLocalizerString("k_con_21_assigned");
        } else if (status.equalsIgnoreCase("accept") || status.equalsIgnoreCase("arrive") || status.equalsIgnoreCase("begin")) {
            text = Localizer.getLocalizerString("k_63_s4_ongoing");
        } else if (status.equalsIgnoreCase("driver_cancel") || status.equalsIgnoreCase("p_accept_cancel") || status.equalsIgnoreCase("p_cancel_pickup") || status.equalsIgnoreCase("cancel")) {
            text = Localizer.getLocalizerString("k_r8_s10_cancelled");
        } else if ((payStatus != null && payStatus.equalsIgnoreCase("paid")) && (status.equalsIgnoreCase("paid_cancel") || status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("p_cancel_drop"))) {
            text = Localizer.getLocalizerString("k_com_18_completed");
        } else if (status.equalsIgnoreCase("paid_cancel") || (payStatus != null && !payStatus.equalsIgnoreCase("paid") && status.equalsIgnoreCase("completed"))) {
            text = Localizer.getLocalizerString("k_con_21_trip_payment_awaited");
        } else {
            text = status;
        }

        return text;
    }

    /**
     * Scales by the physical horizontal density xdpi over 160 and rounds to the nearest pixel, so
     * at xdpi 320 a value of 10 dp becomes 20 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Controller.getInstance().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Returns the label for the driver's next action. Matches are exact apart from case; an unknown
     * status comes back unchanged. Null gives "".
     */
    public static String getTextOfStatus(String status) {
        if (status == null) {
            return "";
        }
        if (status.equalsIgnoreCase("request")) {
            return "Accept";
        } else if (status.equalsIgnoreCase("assigned")) {
            return "Arrive";
        } else if (status.equalsIgnoreCase("accept")) {
            return "Arrived";
        } else if (status.equalsIgnoreCase("arrive")) {
            return "Pick Up";
        } else if (status.equalsIgnoreCase("begin")) {
            return "End";
        } else if (status.equalsIgnoreCase("completed")) {
            return "Complete";
        } else {
            return status;
        }
    }

    /**
     * True for the same three statuses getTextForStatus groups as ongoing; case is ignored and
     * null gives false.
     */
    public static boolean isOngoingTrip(String status) {
        if (status == null) {
            return false;
        }
        if (status.equalsIgnoreCase("accept") || status.equalsIgnoreCase("arrive") || status.equalsIgnoreCase("begin")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null, empty, the text "null" in any case, or fewer than four characters give null;
     * "12345678" gives "5678". The characters are not checked to be digits.
     */
    public static String getLast4Digit(String number) {
        if (number == null || number.isEmpty() || number.equalsIgnoreCase("null") || number.length() < 4) {
            return null;
        } else if (number.length() == 4) {
            return number;
        } else {
            return number.substring(number.length() - 4);
        }
    }

    /**
     * The text "null" in any case also counts as null; an empty string does not here, unlike
     * isNullOrEmpty.
     */
    public static boolean isNull(String value) {
        if (value == null || value.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNullOrEmpty(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zero in any numeric spelling counts, so "0", "0.00" and "-0" all give true. Text that isn't
     * a number, e.g. "abc", is logged and gives false.
     */
    public static boolean isNullOrEmptyOrZero(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) {
            return true;
        } else {
            try {
                return !(Double.parseDouble(value) != 0);
            } catch (Exception e) {
                Log.e(TAG, "isNullOrEmptyOrZero: " + e.getMessage(), e);
                return false;
            }
        }
    }

    /**
     * Raw millisecond difference; negative when the end is before the start.
     */
    public static long getDateIntervalMiliSecond(Date startDate, Date endDate) {
        long interval = endDate.getTime() - startDate.getTime();

        return interval;
    }

    /**
     * Truncates toward zero: 119999 ms gives 1 minute.
     */
    public static long getDateIntervalMinute(Date startDate, Date endDate) {
        long interval = endDate.getTime() - startDate.getTime();

        return interval / 60000;
    }

    /**
     * Parses as GMT, prints in the device zone with seconds, then parses that text back in the
     * same zone to get a Date at whole-second precision. Null or unparsable input gives null.
     */
    public static Date convertServerDateToAppLocalDateTypeWithSeconds(String serverDate) {
        try {
            Date date = stringToDate(serverDate);
            if (date != null) {
                return stringToDateAppFormatWithSeconds(dateToStringWithSeconds(date));
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "convertServerDateToAppLocalDate: " + e.getMessage(), e);
            return null;
        }
    }

    private static String dateToStringWithSeconds(Date date) {
        return new SimpleDateFormat(APP_DATE_FORMAT_WITH_SECONDS, Locale.ENGLISH).format(date);
    }

    /**
     * Parses the app's seconds pattern in the device zone; any exception, including the one from a
     * null argument, gives null after a stack trace.
     */
    public static Date stringToDateAppFormatWithSeconds(String date) {
        Date returnDate;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(APP_DATE_FORMAT_WITH_SECONDS, Locale.ENGLISH);
            returnDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
            returnDate = null;
            e.printStackTrace();
        }

        return returnDate;
    }

    /**
     * Meters between two coordinate pairs given as text; any null or unparsable value is logged
     * and reported as 0, the same as a zero distance.
     */
    public static float distance(String lat1, String lon1, String lat2, String lon2) {
        try {
            Location locationA = new Location("point A");
            locationA.setLatitude(Double.parseDouble(lat1));
            locationA.setLongitude(Double.parseDouble(lon1));
            Location locationB = new Location("point B");
            locationB.setLatitude(Double.parseDouble(lat2));
            locationB.setLongitude(Double.parseDouble(lon2));

            return locationA.distanceTo(locationB);
        } catch (Exception e) {
            Log.e(TAG, "distance: " + e.getMessage(), e);
            return 0.0f;
        }
    }

    /**
     * Numeric variant with the same log-and-return-0 handling as the text overload.
     */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        try {
            Location locationA = new Location("point A");
            locationA.setLatitude(lat1);
            locationA.setLongitude(lon1);
            Location locationB = new Location("point B");
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);

            return locationA.distanceTo(locationB);
        } catch (Exception e) {
            Log.e(TAG, "distance: " + e.getMessage(), e);
            return 0.0f;
        }
    }

    /**
     * No null checks here: a null LatLng throws, whereas distanceBetweenLocation returns 0 for it.
     */
    public static float distance(LatLng st, LatLng ed) {
        Location locationA = new Location("point A");
        locationA.setLatitude(st.latitude);
        locationA.setLongitude(st.longitude);
        Location locationB = new Location("point B");
        locationB.setLatitude(ed.latitude);
        locationB.setLongitude(ed.longitude);

        return locationA.distanceTo(locationB);
    }

    /**
     * Inverse of dpToPx on the same xdpi scale, read from the Controller's resources: 20 px at
     * xdpi 320 gives 10 dp.
     */
    public int pxToDp(int px, Context ctx) {
        DisplayMetrics displayMetrics = Controller.getInstance().getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Takes a duration in minutes and builds a label from day, hour and minute parts with
     * localized suffixes. Hours and minutes switch to the plural key only above 1, while days
     * always use one key. Seconds appear only when every earlier part is empty, and zero gives "".
     */
    public static String getDurationText(long duration) {
        TimePeriodMillis di = new TimePeriodMillis(duration * 60 * 1000);
        String eta = "";
        if (di.getDays() > 0) {
            eta = eta + String.format(Locale.ENGLISH, "%d%s", di.getDays(), Localizer.getLocalizerString("k_s3_day"));
        }
        // A separator is appended whenever the text is non-empty, so with hours at zero, days and
        // minutes are joined by two spaces. A label with no minutes keeps a trailing space, e.g.
        // "1d 2hrs ".
        if (!eta.isEmpty()) {
            eta += " ";
        }
        if (di.getHours() > 0) {
            eta = eta + String.format(Locale.ENGLISH, "%d%s", di.getHours(), di.getHours() > 1 ? Localizer.getLocalizerString("k_s3_hrs") : Localizer.getLocalizerString("k_s3_hr"));
        }
        if (!eta.isEmpty()) {
            eta += " ";
        }
        if (di.getMinutes() > 0) {
            eta = eta + String.format(Locale.ENGLISH, "%d%s", di.getMinutes(), di.getMinutes() > 1 ? Localizer.getLocalizerString("k_17_s4_mins") : Localizer.getLocalizerString("k_17_s4_min"));
        }
        if (eta.isEmpty() && di.getSeconds() > 0) {
            eta = eta + String.format(Locale.ENGLISH, "%d%s", di.getSeconds(), di.getSeconds() > 1 ? Localizer.getLocalizerString("k_17_s4_secs") : Localizer.getLocalizerString("k_17_s4_sec"));
        }
        return eta;
    }

    /**
     * Fits the bitmap inside a newHeight-by-newHeight square keeping aspect ratio: 1600x1200 with
     * 800 gives ratio min(0.5, 0.667) = 0.5, so 800x600. An image already inside the square comes
     * back as the same object and is never enlarged.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= newHeight && height <= newHeight) {
            return bitmap;
        }
        float ratio = Math.min(
                (float) newHeight / bitmap.getWidth(),
                (float) newHeight / bitmap.getHeight());
        // The int casts truncate, so a side can land one pixel under the exact product.
        width = (int) ((float) width * ratio);
        height = (int) ((float) height * ratio);
        return Bitmap.createScaledBitmap(bitmap, width,
                height, true);
    }

    /**
     * Content URIs read the MediaStore orientation column and rotate by that many degrees. Other
     * URIs read the EXIF tag from the URI's path, handling only 90, 180 and 270. A null scheme or
     * null cursor throws through requireNonNull, and an empty cursor returns the image unrotated.
     */
    public static Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {

        if (Objects.requireNonNull(selectedImage.getScheme()).equals("content")) {
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = context.getContentResolver().query(selectedImage, projection, null, null, null);
            try {
                if (Objects.requireNonNull(c).moveToFirst()) {
                    int rotation = c.getInt(0);
                    return rotateImage(img, rotation);
                }
            } finally {
                // Closes the cursor on every path, including the early return after rotating.
                if (c != null) {
                    c.close();
                }
            }
            return img;
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(img, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(img, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(img, 270);
                default:
                    return img;
            }
        }
    }

    /**
     * Returns null when the file is absent or can't be opened, and BitmapFactory also gives null
     * for data it can't decode. The stream is closed in finally after decoding; close errors are
     * only logged.
     */
    public static Bitmap getImageFromStorage(String path) {
        File file = new File(path);
        FileInputStream inputStream;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                try {
                    //decoding bitmap
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "getImageFromStorage: " + e.getMessage(), e);
                    }
                }
            } else {
                Log.d(TAG, "User Local Image not found!");
                return null;
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "getImageFromStorage: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Loads the file, then applies its EXIF orientation. A missing tag counts as undefined, and
     * flipped or transposed orientations fall to the default, which leaves the image as loaded.
     */
    public static Bitmap getRotatedImage(String path) throws IOException {
        Bitmap img = getImageFromStorage(path);
        ExifInterface ei = new ExifInterface(path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        if (img == null) {
            return null;
        }

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Compresses as JPEG at quality 100 and encodes with Base64 DEFAULT flags, which wrap the
     * output into lines, so the receiver must accept embedded newlines.
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Quality 100 matters only for lossy formats; Bitmap.compress ignores it for PNG.
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);    // compressFormat may be PNG or JPEG
    }

    /**
     * Output is always 728 px wide, so smaller images are enlarged too; height keeps the aspect
     * ratio, e.g. 1456x1000 becomes 728x500.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 728, (int) (bitmap.getHeight() * (728.0d / bitmap.getWidth())), true);
    }

    /**
     * Rotates with filtering; for 90 and 270 degrees the result's width and height swap, because
     * createBitmap sizes it to the transformed bounds.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Portrait 1000x2000 (ratio 0.5) becomes 800x1600, and landscape 2000x1000 becomes 1600x800.
     * Portrait 600x1200 skips the first branch because its width is not over 800, so its height is
     * capped instead: 400x800. Images within 800 on both checks keep their size but are still
     * passed through createScaledBitmap.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap) {
        int maxSize = 800;
        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        float aspectRatio = (float) outWidth / outHeight;
        // Scale so that the shorter side becomes at most 800 px
        if (aspectRatio < 1 && outWidth > maxSize) {
            outHeight = (int) (maxSize / aspectRatio);
            outWidth = maxSize;
        } else if (outHeight > maxSize) {
            outWidth = (int) (maxSize * aspectRatio);
            outHeight = maxSize;
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        return resizedBitmap;
    }

    /**
     * Same flow with no listener passed along.
     */
    public static void requestLocationPermission(Activity activity, BetterActivityResult<String[], Map<String, Boolean>> permissionLauncher, BetterActivityResult.OnActivityResult<Map<String, Boolean>> callBack) {
        requestLocationPermission(activity, permissionLauncher, callBack, null);
    }

    /**
     * When location services are on, this dismisses any earlier prompt, returns quietly if both
     * permission checks pass, and otherwise asks through a non-cancelable dialog. When services
     * are off, it shows the settings dialog instead and requests nothing. Any exception is logged
     * and no dialog appears.
     */
    public static void requestLocationPermission(Activity activity, BetterActivityResult<String[], Map<String, Boolean>> permissionLauncher, BetterActivityResult.OnActivityResult<Map<String, Boolean>> callBack, LocationPermissionListener locationPermissionListener) {
        try {
            if (UtilsKt.Companion.isLocationEnabled(activity)) {
                if (null != permissionDialog && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                boolean hasLocationPermission = hasLocationPermission(activity);
                boolean hasBackgroundLocationPermission = hasBackgroundLocationPermission(activity);
                if (hasLocationPermission && hasBackgroundLocationPermission) {
                    return;
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                // The message depends on which permission is missing: the background-location text
                // when foreground access is already granted, the general one otherwise.
                dialogBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert")).setCancelable(false)
                             .setMessage(Localizer.getLocalizerString(hasLocationPermission ? "k_19_s40_bckgrnd_lctn_msg" : "k_19_s40_lctn_msg"))
                             .setPositiveButton(Localizer.getLocalizerString("k_19_s40_i_agree"), (dialog, which) -> {
                                 // Foreground fine and coarse are requested first; background
                                 // access is asked for on its own, only once foreground access is
                                 // held.
                                 if (!hasLocationPermission) {
                                     String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                                     if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                         permissionLauncher.launch(permissions, callBack);
                                     } else {
                                         permissionLauncher.launch(permissions, callBack);
                                     }
                                 } else {
                                     permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, callBack);
                                 }

                                 dialog.dismiss();
                             }).setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"),
                                                  (dialog, which) -> {
                                                      dialog.dismiss();
                                                  });
                // Kept in the static field so the next call can dismiss it before building a new
                // one.
                permissionDialog = dialogBuilder.create();
                permissionDialog.show();
            } else {
                buildAlertMessageNoGps(activity);
            }
        } catch (Exception e) {
            Log.e("Utils", "requestLocationPermission: " + e.getMessage(), e);
        }
    }

    /**
     * Both fine and coarse must be granted, so a coarse-only grant counts as no permission.
     */
    public static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android 10 (API level Q) background location is not a separate permission, so it is
     * treated as granted there.
     */
    public static boolean hasBackgroundLocationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The same pair of checks requestLocationPermission uses to decide whether to return without
     * prompting.
     */
    public static boolean hasAllLocationPermissions(Context context) {
        return hasLocationPermission(context) && hasBackgroundLocationPermission(context);
    }

    /**
     * Non-cancelable dialog whose positive button opens this app's system details page, where
     * location permission can be granted by hand; an earlier copy is dismissed first.
     */
    public static void showLocationDeniedPopup(Activity activity) {
        try {
            if (null != locationDeniedDialog && locationDeniedDialog.isShowing()) {
                locationDeniedDialog.dismiss();
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert")).setCancelable(false)
                         .setMessage(Localizer.getLocalizerString("k_102_s4_no_gps"))
                         .setPositiveButton(Localizer.getLocalizerString("k_com_s18_check_setting"), (dialog, which) -> {
                             Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.solrebex.driverapp"));
                             activity.startActivity(intent);
                         }).setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"),
                                              (dialog, which) -> {
                                                  dialog.dismiss();
                                              });
            locationDeniedDialog = dialogBuilder.create();
            // Touches outside the dialog don't close it either, so only its two buttons end it.
            locationDeniedDialog.setCanceledOnTouchOutside(false);
            locationDeniedDialog.show();
        } catch (Exception e) {
            Log.e("Utils", "requestLocationPermission: " + e.getMessage(), e);
        }
    }

    /**
     * Dialog shown when device location services are turned off; an earlier copy is dismissed
     * first.
     */
    public static void buildAlertMessageNoGps(Activity activity) {
        try {
            if (null != locationDisabledDialog && locationDisabledDialog.isShowing()) {
                locationDisabledDialog.dismiss();
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert")).setCancelable(false)
                         .setMessage(Localizer.getLocalizerString("k_com_s18_check_setting_msg"))
                         .setPositiveButton(Localizer.getLocalizerString("k_com_s18_check_setting"), (dialog, which) -> {
                             // Re-checks on tap, so the location settings screen opens only if
                             // services are still off at that moment.
                             if (!UtilsKt.Companion.isLocationEnabled(activity)) {
                                 activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                             }
                         }).setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"),
                                              (dialog, which) -> {
                                                  dialog.dismiss();
                                              });
            locationDisabledDialog = dialogBuilder.create();
            locationDisabledDialog.show();
        } catch (Exception e) {
            Log.e("Utils", "requestLocationPermission: " + e.getMessage(), e);
        }
    }

    /**
     * A drop point counts as available when either the actual or the planned drop location is
     * non-empty text other than "null"; model.trip must not be null.
     */
    public static boolean isDropAvailable(TripModel model) {
        return !isNullOrEmpty(model.trip.getActual_to_loc()) || !isNullOrEmpty(model.trip.getTrip_to_loc());
    }

    /**
     * Shows the paid drawable and label only when the pay mode is "Card" in any case and a card id
     * is set; every other combination gets the default drawable and the not-paid label.
     */
    public static void setPayStatus(TextView status, Trip trip) {
        boolean isPaid = (trip.getTrip_pay_mode() != null && trip.getTrip_pay_mode().equalsIgnoreCase("Card") && trip.getPayment_card_id() != null);
        status.setBackgroundResource(isPaid ? R.drawable.accept_rounded_corner_green : R.drawable.accept_rounded_corner);
        status.setText(Localizer.getLocalizerString(isPaid ? "k_4_s21_paid" : "k_4_s21_not_paid"));
    }

    /**
     * Keeps, in original order and in a new list, the trips whose is_ride_later is "0"; null
     * entries and entries with a null trip are skipped. Values other than "0" and "1" appear in
     * neither filter.
     */
    public static ArrayList<TripModel> filterRideNow(ArrayList<TripModel> data) {
        if (null == data) {
            return new ArrayList<>();
        }
        ArrayList<TripModel> rideNow = new ArrayList<>();
        for (TripModel tripModel : data) {
            if (null != tripModel && null != tripModel.trip && "0".equalsIgnoreCase(tripModel.trip.getIs_ride_later())) {
                rideNow.add(tripModel);
            }
        }
        return rideNow;
    }

    /**
     * Mirror of filterRideNow for is_ride_later "1"; null or empty input gives a fresh empty list.
     */
    public static ArrayList<TripModel> filterRideLater(ArrayList<TripModel> data) {
        if (null == data || data.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<TripModel> rideNow = new ArrayList<>();
        for (TripModel tripModel : data) {
            if (null != tripModel && null != tripModel.trip && "1".equalsIgnoreCase(tripModel.trip.getIs_ride_later())) {
                rideNow.add(tripModel);
            }
        }
        return rideNow;
    }
}

/*
 * Static helpers for the rider app's screens: opening another app or its store page, converting
 * server timestamps into display strings, map distances, trip-status and payment-mode labels and
 * icons, keyboard control, and reading a picked contact. Each server timestamp is parsed as GMT or
 * UTC with SERVER_DATE_FORMAT and then formatted in the device's default time zone with one of the
 * APP_* patterns. getTimeForNotification combines the parse, interval and calendar-comparison
 * helpers to choose between a relative, time-only, "yesterday", month-day or full-date label.
 * Every method is stateless and creates its own SimpleDateFormat, so none share mutable state.
 */
package com.solrebex.riderapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Localizer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Utils {
    /**
     * Layout of every timestamp string parsed here: 24-hour clock, zero-padded fields, read in GMT
     * or UTC.
     */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Display pattern: abbreviated English month, a comma, two-digit day, year, then 12-hour time
     * with an AM/PM marker.
     */
    public static final String APP_DATE_FORMAT = "MMM, dd yyyy hh:mm a";
    private static final String APP_DATE_ONLY_FORMAT = "MMM, dd yyyy";
    private static final String APP_TIME_FORMAT = "hh:mm a";
    /**
     * Used for notification labels within the current year, where the year would be redundant.
     */
    private static final String APP_MONTH_DAY_ONLY_FORMAT = "dd MMM";

    /**
     * Hands a fixed deep link and package name to openAppOrPlayStore, so the same fallback chain
     * applies.
     */
    public static void openGetServiceApp(Context context) {
        String appPackageName = "myapp://getride/link";
        String packageName = "com.getservice.services";

        openAppOrPlayStore(context, appPackageName, packageName);
    }

    /**
     * Opens the deep link if an app handles it, otherwise the store page of the package,
     * and as a last resort a web page.
     */
    public static void openAppOrPlayStore(Context context, String deepLinkUrl, String packageName) {
        // Any exception from parsing or launching drops into the store fallback, and a failure
        // there drops into the web page; the last failure is swallowed, so the call never throws.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));

            // resolveActivity returns null when no installed app handles the link, which sends the
            // user to the store instead of risking ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                redirectToPlayStore(context, packageName);
            }
        } catch (Exception e) {
            try {
                redirectToPlayStore(context, packageName);
            } catch (Exception e2) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-app.example/partner-dnd.html"));
                    context.startActivity(i);
                } catch (Exception e3) {
                }
            }
        }
    }

    private static void redirectToPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

//-----------------------------------------------SERVER TO APP FORMAT----------------------------//

    public static String dateToString(Date date) {
        // Formats in the device's default time zone, because no zone is set on the formatter; with
        // Locale.ENGLISH the month names and AM/PM stay English whatever the app language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH);
        String resultDate = dateFormat.format(date);
        return resultDate;
    }

    /**
     * Returns null for null input; otherwise only the 12-hour clock part, for example 13:05
     * becomes "01:05 PM".
     */
    public static String timeFormat(Date datetime) {
        if (datetime == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH);
        String resultDate = dateFormat.format(datetime);
        return resultDate;
    }

    /**
     * Reads the string as GMT, so a device at GMT+5:30 later shows "10:30:00" as "04:00 PM". A
     * parse failure is printed and gives null.
     */
    public static Date stringToDate(String server_datetime) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        TimeZone defaultTimeZone = TimeZone.getDefault();
        TimeZone serverTimeZone = TimeZone.getTimeZone("GMT");
        format.setTimeZone(serverTimeZone);
        try {
            return format.parse(server_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null in, null out; otherwise the local calendar date only, with time dropped, after the
     * GMT-to-local shift, so the day can differ from the server's.
     */
    public static String convertServerDateToAppLocalDateOnly(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        Date date = stringToDate(server_datetime);
        Log.e("dateformated", "" + date);
        if (date != null) {
            return dateOnlyToString(date);
        }
        return null;
    }

    /**
     * Same path as the date-only variant but keeps only the local hh:mm a part.
     */
    public static String convertServerDateToAppLocalTime(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        Date date = stringToTime(server_datetime);
        Log.e("dateformated", "" + date);
        if (date != null) {
            return timeToString(date);
        }
        return null;
    }

    /**
     * Same GMT parse as stringToDate, plus an explicit null check that returns null before
     * parsing.
     */
    public static Date stringToTime(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        TimeZone serverTimeZone = TimeZone.getTimeZone("GMT");
        format.setTimeZone(serverTimeZone);
        try {
            return format.parse(server_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same GMT parse with a null guard.
     */
    private static Date stringToDate1(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        TimeZone serverTimeZone = TimeZone.getTimeZone("GMT");
        format.setTimeZone(serverTimeZone);
        try {
            return format.parse(server_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Local-zone date without time, for example "Mar, 05 2021".
     */
    private static String dateOnlyToString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(APP_DATE_ONLY_FORMAT, Locale.ENGLISH);
        String resultDate = dateFormat.format(date);
        return resultDate;
    }

    private static String timeToString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH);
        String resultDate = dateFormat.format(date);
        return resultDate;
    }

    /**
     * Strips leading zeros one per recursive call, so "0012" reaches getUSNumberWithZero as "12".
     * The mobile string is dereferenced at once, so it has to be non-null.
     */
    public static String removedFirstZeroMobileNumber(String mobile){
        if (mobile.startsWith("0"))
        { return removedFirstZeroMobileNumber(mobile.replaceFirst("0", ""));
        }
        else {
            return com.solrebex.merged.common.grepixutils.Utils.getUSNumberWithZero(mobile);
        }
    }

    /**
     * get distance as kilometer
     */
    public static float distance(double lat_a, double lng_a, double lat_b,
                                 double lng_b) {

        Location locationA = new Location("point A");
        locationA.setLatitude(lat_a);
        locationA.setLongitude(lng_a);
        Location locationB = new Location("point B");
        locationB.setLatitude(lat_b);
        locationB.setLongitude(lng_b);

        // distanceTo returns metres on the ellipsoid; dividing by 1000 turns 2500 m into 2.5 km.
        float distance = locationA.distanceTo(locationB);
        float km = distance / 1000;
        return km;
    }

    /**
     * Same calculation as distance without the division, so 2500 m stays 2500.
     */
    public static float distanceInMeter(double lat_a, double lng_a, double lat_b,
                                 double lng_b) {

        Location locationA = new Location("point A");
        locationA.setLatitude(lat_a);
        locationA.setLongitude(lng_a);
        Location locationB = new Location("point B");
        locationB.setLatitude(lat_b);
        locationB.setLongitude(lng_b);
        float distance = locationA.distanceTo(locationB);
        return distance;
    }

    public static int dpToPx(int dp,Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by horizontal physical dpi rather than the density bucket: with xdpi 320 and
        // DENSITY_DEFAULT 160, 10 dp gives 20 px. Math.round rounds half up.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    public static boolean isTextContains(String text){
        // Matching is case-insensitive and by substring, so "Airport Road" and "AIR PORT gate"
        // both match; a null text never matches.
        String search_key[]={"airport".toLowerCase(),"air port".toLowerCase()};
        boolean isContains=false;
        for(String key:search_key){
            if (text != null && text.toLowerCase().contains(key)){
                isContains = true;
            }
            else {
                isContains = false;
            }
            if(isContains){
                break;
            }
        }
        // True once any key matches, because the loop stops at the first hit; false for null text.
        return isContains;
    }

    /**
     * Reads the saved language code, falling back to the shared default, and applies it
     * process-wide and to this context's resources.
     */
    public static void applyAppLanguage(Context context) {
        String languageToLoad  = PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.Keys.APP_LANGUAGE, com.solrebex.merged.common.grepixutils.Utils.getDefaultLanguage());
        Locale locale = new Locale(languageToLoad);
        // Also changes the JVM default locale, which later locale-less formatting picks up; the
        // date helpers here pin Locale.ENGLISH, so they keep English output.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Derives RTL or LTR from the locale, so a right-to-left language mirrors layouts inflated
        // afterwards.
        configuration.setLayoutDirection(locale);
        // Only resources reached through this context see the new configuration, so it has to run
        // before views or strings are loaded.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Parses in UTC instead of GMT; the instant comes out the same, and a parse failure likewise
     * gives null.
     */
    public static Date stringToServerDate(String server_datetime) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        TimeZone defaultTimeZone = TimeZone.getDefault();
        TimeZone serverTimeZone = TimeZone.getTimeZone("UTC");
        format.setTimeZone(serverTimeZone);
        try {
            return format.parse(server_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null or unparseable input; otherwise the full date and time in the device
     * zone, for example "Mar, 05 2021 04:00 PM" on a GMT+5:30 device for 10:30 GMT.
     */
    public static String convertServerDateToAppLocalDate(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        Date date = stringToDate(server_datetime);
        if (date != null) {
            return dateToString(date);
        }
        return null;
    }

    /**
     * Parses the argument as a UTC server timestamp and returns it in the local display pattern,
     * the same output as convertServerDateToAppLocalDate for the same string.
     */
    public static String convertAppDateTOServerDAte(String server_datetime) {
        Date date = stringToServerDate(server_datetime);
        if (date != null) {
            return dateToString(date);
        }
        return null;
    }

    /**
     * Branch order matters: cancellation wins over payment state, and "paid_cancel" counts as
     * completed only when payment is "paid". The status is dereferenced directly, so it has to be
     * non-null.
     */
    public static String getTextForStatus(String status,String paymentStatus){
        if(status.equalsIgnoreCase("request")){
            return Localizer.getLocalizerString("k_con_21_request");
        }else if(status.equalsIgnoreCase("assigned")){
            return Localizer.getLocalizerString("k_con_21_assigned");
        }else if(status.equalsIgnoreCase("accept")
                || status.equalsIgnoreCase("arrive")
                || status.equalsIgnoreCase("begin")){
            return Localizer.getLocalizerString("k_63_s4_ongoing");
        }else if(status.equalsIgnoreCase("driver_cancel")
                || status.equalsIgnoreCase("p_accept_cancel")
                || status.equalsIgnoreCase("p_cancel_pickup")
                || status.equalsIgnoreCase("cancel")){
            return Localizer.getLocalizerString("k_r8_s10_cancelled");
        }
        // Paid trips ending in paid_cancel, completed or p_cancel_drop all read as completed.
        if(paymentStatus != null && paymentStatus.equalsIgnoreCase("paid")
                && (status.equalsIgnoreCase("paid_cancel")
                || status.equalsIgnoreCase("completed")
                || status.equalsIgnoreCase("p_cancel_drop"))){
            return Localizer.getLocalizerString("k_com_18_completed");
        }
        // An unpaid paid_cancel, or a completed trip whose payment status is present and not
        // "paid", shows as awaiting payment.
        if(status.equalsIgnoreCase("paid_cancel")
                || (paymentStatus != null && !paymentStatus.equalsIgnoreCase("paid") && status.equalsIgnoreCase("completed"))){
            return Localizer.getLocalizerString("k_con_21_trip_payment_awaited");
        }
        // Anything not matched, such as "completed" with a null payment status or an unpaid
        // "p_cancel_drop", comes back as the raw status text.
        return status;
    }

    /**
     * Red only for the four cancellation codes from isTripCancelled; paid_cancel and every other
     * status use black_80.
     */
    public static int getTextColorForStatus(String status,Context context) {
        if (status != null && isTripCancelled(status)) {
            return context.getResources().getColor(R.color.red);
        }
        return context.getResources().getColor(R.color.black_80);
    }

    public static boolean isTripCancelled(String status){
        return status != null && (status.equalsIgnoreCase("driver_cancel")
                || status.equalsIgnoreCase("p_accept_cancel")
                || status.equalsIgnoreCase("p_cancel_pickup")
                || status.equalsIgnoreCase("cancel"));
    }

    /**
     * Adds "paid_cancel" to the isTripCancelled set; null gives false.
     */
    public static boolean isTripCancelledPayment(String status){
        return status != null && (status.equalsIgnoreCase("driver_cancel")
                || status.equalsIgnoreCase("p_accept_cancel")
                || status.equalsIgnoreCase("p_cancel_pickup")
                || status.equalsIgnoreCase("paid_cancel")
                || status.equalsIgnoreCase("cancel"));
    }

    /**
     * Builds a notification timestamp label relative to the current GMT time, returning null for
     * null input or when any step throws.
     */
    public static String getTimeForNotification(String date_time_tobe){
        if (date_time_tobe == null) {
            return null;
        }

        String finaltime=null;
        try {
            Calendar inputCal = Calendar.getInstance();
            inputCal.setTime(stringToDate(date_time_tobe));
            Calendar currentCal = Calendar.getInstance();
            // "Now" goes through the same server-format string and GMT parse, so both instants
            // have whole-second precision.
            currentCal.setTime(stringToDate(AppUtil.getCurrentDateInGMTZeroInServerFormat()));
            // Seconds from the input to now; an input later than now gives a negative value, which
            // also falls into the under-an-hour branch.
            long dateInterval = Utils.getDateInterval(inputCal.getTime(), currentCal.getTime());
            if(dateInterval < 60 * 60){
                // Integer division truncates: 150 s gives "2 mn ago", 3599 s gives "59 mn ago".
                finaltime = String.format(Locale.ENGLISH, "%d mn ago", (int) (dateInterval / 60));
            } else {
                // isYesterday is given a copy of currentCal, so the isSameYear test after it
                // compares against the current day. Day and year tests read fields in the
                // device's default time zone, while both instants were parsed as GMT.
                if (isSameDay(inputCal, currentCal)) {
                    String formatedDate = Utils.convertServerDateToAppLocalTime(date_time_tobe);
                    finaltime = formatedDate;
                } else if (isYesterday(inputCal, (Calendar) currentCal.clone())) {
                    finaltime = Localizer.getLocalizerString("k_6_s16_yesterday");
                } else if (isSameYear(inputCal, currentCal)) {
                    finaltime = Utils.convertServerDateToAppLocalMonthDayOnly(date_time_tobe);
                } else {
                    String formatedDate = Utils.convertServerDateToAppLocalDateOnly(date_time_tobe);
                    finaltime = formatedDate;
                }
            }
        }catch (Exception e){
            // An exception anywhere in the parse, compare or format steps gives null rather than a
            // partial label.
            finaltime = null;
        }
        return finaltime;
    }

    private static String monthDayOnlyToString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(APP_MONTH_DAY_ONLY_FORMAT, Locale.ENGLISH);
        String resultDate = dateFormat.format(date);
        return resultDate;
    }

    /**
     * Null or unparseable input, or any exception while formatting, gives null; otherwise the
     * local day and month, for example "05 Mar".
     */
    public static String convertServerDateToAppLocalMonthDayOnly(String server_datetime) {
        try {
            if (server_datetime == null) {
                return null;
            }
            Date date = stringToMonthDayOnly(server_datetime);
            Log.e("dateformated", "" + date);
            if (date != null) {
                return monthDayOnlyToString(date);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Parses the full server timestamp in GMT; only formatting keeps just the day and month.
     */
    public static Date stringToMonthDayOnly(String server_datetime) {
        if (server_datetime == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        TimeZone serverTimeZone = TimeZone.getTimeZone("GMT");
        format.setTimeZone(serverTimeZone);
        try {
            return format.parse(server_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getDateInterval(Date startDate , Date endDate){
        // Whole seconds from start to end, truncated toward zero: a 1999 ms difference gives 1,
        // and -1999 ms gives -1.
        long difference = endDate.getTime() - startDate.getTime();
        long differenceSeconds = difference / 1000;
        return differenceSeconds;
    }

    /**
     * Compares the calendar fields in each Calendar's own time zone, so two instants in one GMT
     * day can differ after local conversion.
     */
    public static boolean isSameDay(Calendar input , Calendar dateToCompare){
        return input.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR) && input.get(Calendar.MONTH) == dateToCompare.get(Calendar.MONTH) && input.get(Calendar.DAY_OF_MONTH) == dateToCompare.get(Calendar.DAY_OF_MONTH);
    }

    // Moves dateToCompare one day back before comparing.
    public static boolean isYesterday(Calendar input , Calendar dateToCompare){
        // Stepping DAY_OF_YEAR back rolls month and year as needed, so a first-of-January date
        // compares with the thirty-first of December of the previous year.
        dateToCompare.add(Calendar.DAY_OF_YEAR, -1);
        return input.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR) && input.get(Calendar.MONTH) == dateToCompare.get(Calendar.MONTH) && input.get(Calendar.DAY_OF_MONTH) == dateToCompare.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True for any two instants in the same calendar year, regardless of month or day.
     */
    public static boolean isSameYear(Calendar input , Calendar dateToCompare){
        return input.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR);
    }

    /**
     * Year and month must both match, so the same month in different years gives false.
     */
    public static boolean isSameMonth(Calendar input , Calendar dateToCompare){
        return input.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR) && input.get(Calendar.MONTH) == dateToCompare.get(Calendar.MONTH);
    }

    /**
     * Exceptions are swallowed, so a failure leaves the keyboard as it is and the caller sees
     * nothing.
     */
    public static void hideKeyboard(Activity context) {
        try{
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = context.getCurrentFocus();
            // With no focused view, a new unattached View stands in so there is a window token to
            // ask for.
            if ( v == null) {
                v = new View(context);
            }
            if(inputManager!=null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }catch (Exception e){}
    }


    /**
     * Passes flag 0, a stronger request than SHOW_IMPLICIT in the overload below; failures are
     * swallowed.
     */
    public static void showKeyboard(Activity context){
        try{
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = context.getCurrentFocus();
            if ( v == null) {
                v = new View(context);
            }
            if (inputManager != null) {
                inputManager.showSoftInput(v, 0);
            }
        }catch (Exception e){}
    }

    public static void showKeyboard(Activity context,View view){
        try{
            if(context!=null&&view!=null){
                InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT lets the system decline the request when the user did not
                // explicitly ask for input.
                imgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }catch (Exception e){}
    }

    /**
     * Treats the literal text "null" in any case as empty, for values the server serialised from
     * null.
     */
    public static boolean isNullOrEmpty(String value){
        return value == null || value.isEmpty() || value.equalsIgnoreCase("null");
    }

    /**
     * Reads a contact picked via a contacts URI and returns a map with keys "name" and "phone", or
     * null if the name or number is missing or any query fails.
     */
    public static Map<String, String> getContactDetailsFromUri(Activity activity, Uri data) {
        if(activity!=null&&data!=null){
            Cursor cursor = null;
            try {

                // The cursor is closed both inside the block and in finally; the extra close is
                // wrapped in try, so a double close does no harm.
                cursor =  activity.getContentResolver().query(data, null, null, null, null);
                if (cursor.moveToFirst()) {

                    String cid = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    String number=null;

                    // HAS_PHONE_NUMBER comes back as the string "1" when the contact has at least
                    // one number.
                    if(hasNumber.equalsIgnoreCase("1")){
                        // Only the first phone row for this contact id is read, so a contact with
                        // several numbers yields whichever the provider lists first.
                        Cursor phones = activity.getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{cid}, null);
                        if (phones.moveToFirst()) {
                            number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        if(number != null) {
                            // Keeps digits and every plus sign wherever it sits, unlike
                            // getCleanedPhoneNumber, which keeps only a leading plus.
                            number = number.replaceAll("[^0-9+]", "");
                        }
                        try{phones.close();}catch (Exception e){}
                    }
                    try{cursor.close();}catch (Exception e){}
                    if(number != null && name != null){
                        Map<String,String> map=new HashMap<>();
                        map.put("name",name);
                        map.put("phone",number);
                        return map;
                    }
                }
            }catch (Exception e){
                // Failures such as a missing column or a denied contacts permission are logged and
                // fall through to return null.
                Log.e("Utils", "getContactDetailsFromUri: "+e.getMessage(),e );
            } finally {
                if (cursor != null) {
                    try{cursor.close();}catch (Exception e){}
                }
            }
        }
        return null;
    }


    public static boolean checkContactPermission(Context context) {
        // Reading the Phone table needs READ_CONTACTS, so callers check this before
        // getContactDetailsFromUri.
        return ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns null for null input; otherwise only the digits, with a plus prefixed only when the
     * input began with one: "+44 20-1" gives "+44201".
     */
    public static String getCleanedPhoneNumber(String number){
        if(number == null){
            return null;
        }
        boolean hasPlus = number.startsWith("+");
        String cleaned = number.replaceAll("[\\D]", "");
        if(!hasPlus){
            cleaned = "" + cleaned;
        }
        else{
            cleaned = "+" + cleaned;
        }
        return cleaned;
    }

    /**
     * True for null, empty, any-case "null", any number equal to zero such as "0.00", and any text
     * that is not a number; only a nonzero number gives false.
     */
    public static boolean isNullOrEmptyOrZero(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) {
            return true;
        }
        try {
            if (Double.parseDouble(value) == 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e("Utils", "isNullOrEmptyOrZero: "+e.getMessage(), e);
            return true;
        }

        return false;
    }

    /**
     * Null, empty and unknown modes all fall back to the cash icon; only "Card" and "Wallet", in
     * any case, choose another.
     */
    public static int getPayModeIcon(String payMode) {
        if (isNullOrEmpty(payMode)) {
            return R.drawable.ic_cash_theme;
        } else if (payMode.equalsIgnoreCase("Cash")) {
            return R.drawable.ic_cash_theme;
        } else if (payMode.equalsIgnoreCase("Wallet")) {
            return R.drawable.ic_wallet_theme;
        } else if (payMode.equalsIgnoreCase("Card")) {
            return R.drawable.ic_card_p;
        } else {
            return R.drawable.ic_cash_theme;
        }
    }

    /**
     * Missing or unknown modes ask the user to choose a payment method instead of defaulting to
     * cash.
     */
    public static String getPayMode(String payMode) {
        if (isNullOrEmpty(payMode)) {
            return Localizer.getLocalizerString("k_r35_s1_select_payment_method");
        } else if (payMode.equalsIgnoreCase("Cash")) {
            return Localizer.getLocalizerString("k_r39_s9_cash");
        } else if (payMode.equalsIgnoreCase("Wallet")) {
            return Localizer.getLocalizerString("k_r39_s9_wallet");
        } else if (payMode.equalsIgnoreCase("Card")) {
            return Localizer.getLocalizerString("k_r39_s9_card");
        } else {
            return Localizer.getLocalizerString("k_r35_s1_select_payment_method");
        }
    }

}

package com.solrebex.driverapp.utils;

import android.content.Context;
import android.os.Handler;

import com.solrebex.driverapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers for the profile image loader, trip date parsing and elapsed-time maths.
 */
public class AppUtil {
    private static final String APP_TRIP_DATE_FROMAT = "dd/MM/yy HH:mm:ss";
    /**
     * Built on the first call to getImageLoaderInstanceForProfileImage and reused after that.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader instance;

    /**
     * Only the first caller's context and options configure the loader. Later calls return the
     * same instance unchanged.
     */
    public static ImageLoader getImageLoaderInstanceForProfileImage(Context context) {
        if (instance == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user) // resource or drawable
                    .showImageForEmptyUri(R.drawable.user) // resource or drawable
                    .showImageOnFail(R.drawable.user) // resource or drawable
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .displayer(new SimpleBitmapDisplayer())
                    .handler(new Handler())
                    .build();
            ImageLoaderConfiguration configu = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options).build();

            // ImageLoader.getInstance() is the library-wide singleton, so init applies these
            // options to every user of it.
            instance = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            instance.init(configu);
        }

        return instance;
    }

    /**
     * A fresh formatter on each call keeps callers from sharing one, since SimpleDateFormat holds
     * mutable parse state. The pattern uses a two-digit year and a 24-hour clock.
     */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat(APP_TRIP_DATE_FROMAT, Locale.ENGLISH);
    }

    /**
     * Returns null for null, blank or unparseable input. Parsing uses the device's default time
     * zone.
     */
    public static Date convertStringDateToAppTripDate(String date) {
        if (date == null || date.trim().length() == 0)
            return null;
        DateFormat formatter = new SimpleDateFormat(APP_TRIP_DATE_FROMAT, Locale.ENGLISH);
        Date tmpDate;
        try {
            tmpDate = formatter.parse(date);
        } catch (ParseException ignored) {
            return null;
        }
        return tmpDate;
    }

    public static boolean hasM() {
        return true;
    }

    /**
     * This method takes input. start date and end date
     * It finds difference between start date and end date and return in Minutes
     * the difference can be with decimal fraction value
     * Example: if difference is 4 minutes 45 second. result will be 4.75 (minutes)
     *
     * @param startDate Date
     * @param endDate   Date
     */
    public static double getTimeBetweenTwoDateDifference(Date startDate, Date endDate) {
        // Negative when endDate precedes startDate. Example: 285000 ms / 60000 = 4.75 minutes.
        long threshold = endDate.getTime() - startDate.getTime();
        double thresholdInMinutes = (double) threshold / (double) (60 * 1000);

        return thresholdInMinutes;
    }

    /**
     * This method takes input. start date and end date
     * It finds difference between start date and end date and return in mi seconds
     *
     * @param startDate Date
     * @param endDate   Date
     */

    public static long getTimeBetweenTwoDateDifferenceInMi(Date startDate, Date endDate) {
        // Result is in milliseconds and is negative if endDate is earlier.
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * This method fetches current date and returns data in GMT+0.
     * that data returned is matches with server date time format.
     */
    public static String getCurrentDateInGMTZeroInServerFormat() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH); // the format of your date

        // Without this the device's default zone would be used instead of GMT.
        simpleDateformat.setTimeZone(TimeZone.getTimeZone("GMT")); // give a timezone reference for formatting
        String currentDate = simpleDateformat.format(new Date());
        return currentDate;
    }

}

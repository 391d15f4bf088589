/*
 * Supplies two lazily built image loaders, one for profile pictures and one for category icons,
 * and formats instants as GMT text in the pattern the server expects. Each loader sits in a static
 * field, so the context and options from the first call configure it for the rest of the process
 * and later calls just return it. The profile loader uses placeholders and memory caching only,
 * while the category loader also caches on disk. The no-argument date method delegates to the one
 * taking a Date, which builds a fresh formatter on every call.
 */
package com.solrebex.riderapp.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.solrebex.driverapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static utility methods for the app.
 */
public class AppUtil {

    private static ImageLoader instance;
    private static ImageLoader categoryInstance;

    public static ImageLoader getImageLoaderInstanceForProfileImage(Context context) {
        // The first call must come from a thread with a Looper, because new Handler() binds to
        // that thread; display callbacks are then posted there.
        if (instance == null) {
            DisplayImageOptions options;
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user)
                    .showImageForEmptyUri(R.drawable.user)
                    .showImageOnFail(R.drawable.user).resetViewBeforeLoading(false)
                    .cacheInMemory(true).cacheOnDisk(false)
                    .displayer(new SimpleBitmapDisplayer())
                    .handler(new Handler()).build();
            ImageLoaderConfiguration imageLoaderConfiguration =
                    new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
            // This is the library's global singleton, so any other code that calls
            // ImageLoader.getInstance() shares this profile configuration.
            instance = ImageLoader.getInstance();
            instance.init(imageLoaderConfiguration);
        }
        return instance;
    }

    public static ImageLoader getImageLoaderInstanceForCategoryIcons(Context context) {
        if (categoryInstance == null) {
            DisplayImageOptions options;
            options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .handler(new Handler()).build();
            ImageLoaderConfiguration imageLoaderConfiguration =
                    new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
            // A separate anonymous subclass instance rather than the singleton, so category icons
            // keep their own options, including disk caching, apart from the profile loader.
            categoryInstance = new ImageLoader() {
            };
            categoryInstance.init(imageLoaderConfiguration);
        }
        return categoryInstance;
    }

    /**
     * Format a date in GMT using the server format.
     *
     * @param date Date
     * @return the date formatted in GMT
     */

    public static String getCurrentDateInGMTZeroInServerFormat(Date date) {
        Log.e("rideNowLater", "" + date);
        // Locale.ENGLISH keeps the digits and the layout fixed whatever language the device is set
        // to.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Pinning the zone to GMT makes one instant print the same on every device, e.g. a clock
        // showing 14:30:00 in UTC+05:30 yields 09:00:00.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Log.e("returnedDate", "" + simpleDateFormat.format(date));
        return simpleDateFormat.format(date);
    }

    /**
     * Get current date in GMT
     *
     * @return current date formatted in GMT
     */
    public static String getCurrentDateInGMTZeroInServerFormat() {
        // The device's time zone plays no part here, because the formatter above always renders in
        // GMT.
        return getCurrentDateInGMTZeroInServerFormat(Calendar.getInstance().getTime());
    }
}

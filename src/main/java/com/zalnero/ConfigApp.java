package com.zalnero;

/**
 * Settings that the host app hands to MyHelper: the splash screen the offline hold restarts, the
 * icon of its dialogs, and what the background trip notification shows and opens.
 */
public class ConfigApp {

    /**
     * Tells MyHelper whether a trip runs, for the background trip notification.
     */
    public interface MyHelperInterface {
        boolean isTripRunning();
    }

    public static boolean isNoti = false;
    public static MyHelperInterface myHelperInterface;
    public static int appIcon = 0;
    public static int smallIcon = 0;
    public static String titles = "";
    public static String massage = "";
    public static Class<?> mainAcivity;
    public static Class<?> activitySplash;
}

/*
 * Shared string constants for push messaging and trips: the global topic name, event names, the
 * SharedPreferences file name, and extra keys for trip status and id.
 */
package com.solrebex.riderapp.app;

public class Config {
    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final String SHARED_PREF = "ah_firebase";

    public static final String EXTRA_TRIP_STATUS = "trip_status";
    public static final String EXTRA_TRIP_ID = "trip_id";
}

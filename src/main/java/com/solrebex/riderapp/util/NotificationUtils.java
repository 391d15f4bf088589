/*
 * Clears every notification this app has posted, through the system notification service; the
 * constructor accepts a context but keeps nothing.
 */
package com.solrebex.riderapp.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    public NotificationUtils(Context context) {
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}

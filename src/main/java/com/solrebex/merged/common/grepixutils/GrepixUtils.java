/*
 * Checks connectivity through ConnectionManager and, when there is none, shows a full-screen
 * translucent dialog with the caller's message. net_connection_check returns the connectivity
 * result so a caller can stop its request when it gets false.
 */
package com.solrebex.merged.common.grepixutils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solrebex.driverapp.R;

/**
 * The connection check with its message dialog, for any screen.
 */
public class GrepixUtils {

    /**
     * Shows the message dialog when there is no connection.
     */
    public static boolean net_connection_check(Context context, String message) {
        ConnectionManager cm = new ConnectionManager(context);
        boolean isInternet = cm.isConnectingToInternet();
        // The dialog is shown only when offline, and the caller still gets false back.
        if (!isInternet) {
            dialogcalling(context, message);
        }
        return isInternet;
    }

    public static void dialogcalling(Context context, String message) {
        // With a null context, or a dialog that has no window, nothing is shown and nothing fails.
        if (context != null) {
            final Dialog internet = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            Window win = internet.getWindow();
            if (win != null) {
                win.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                internet.setContentView(R.layout.dialog);
                internet.setCancelable(true);

                // The text view is looked up after setContentView, because only then is it part of
                // the dialog.
                TextView text = internet.findViewById(R.id.textView16);
                text.setText(message);
                internet.show();
            }
        }
    }
}

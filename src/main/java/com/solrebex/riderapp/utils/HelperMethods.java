/*
 * Sends the user to the route navigation screen when the trip status is one of seven known values,
 * finishing the calling activity; any other status does nothing. Every matching case performs the
 * same two steps.
 */
package com.solrebex.riderapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrebex.riderapp.FragmentRouteNavigation;

public class HelperMethods {

    Context context;


    public HelperMethods(Context context) {
        this.context = context;

    }


    public static void manageTripStatus(Activity context, String s) {
        Log.e("tripstatusHelper",""+s);
        // A switch on a String throws NullPointerException when s is null, after the log line
        // above has printed "null"; statuses not listed fall through without any action.
        switch (s) {

            case "accept":


                // The new screen is started before finish() is called, so the current screen
                // leaves the back stack and Back does not return to it.
                context.startActivity(new Intent(context,FragmentRouteNavigation.class));
                context.finish();



                break;

            case "arrive":

                context.startActivity(new Intent(context,FragmentRouteNavigation.class));
                context.finish();



                break;

            case "begin":

                context.startActivity(new Intent(context, FragmentRouteNavigation.class));
                context.finish();



                break;

            case "completed":

                context.startActivity(new Intent(context,FragmentRouteNavigation.class));
                context.finish();



                break;

            case "paid_cancel":

                context.startActivity(new Intent(context, FragmentRouteNavigation.class));
                context.finish();



                break;

            case "p_cancel_drop":

                context.startActivity(new Intent(context, FragmentRouteNavigation.class));
                context.finish();



                break;

            case "accept_payment_promo":

                context.startActivity(new Intent(context, FragmentRouteNavigation.class));
                context.finish();



                break;

        }

    }
}

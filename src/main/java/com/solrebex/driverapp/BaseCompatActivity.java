package com.solrebex.driverapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.BasePickerCompatActivity;
import com.solrebex.merged.common.Controller;

/**
 * Driver screens get the push broadcasts while started, since the receiver lives from onStart to
 * onStop.
 */
public class BaseCompatActivity extends BasePickerCompatActivity {

    /**
     * Receiving broadcast messages
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while no driver is logged in.
            if (intent != null && Controller.getInstance().getLoggedDriver() != null)
                handleNotificationReceiver(intent);
        }
    };

    /**
     * The current screen's own handler (e.g. TripRequestActivity's); other screens drop the push.
     */
    public void handleNotificationReceiver(Intent intent) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter mIntentFilter = new IntentFilter("some_custom_id");
        mIntentFilter.addAction("com.solrebex.driverapp.DISPLAY_MESSAGE");
        CentralisedBroadcastManager.INSTANCE.registerReceiver(mHandleMessageReceiver, mIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(mHandleMessageReceiver);
    }
}

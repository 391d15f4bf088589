package com.solrebex.riderapp.util.network_helper.network_services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrebex.riderapp.BaseActivity;
import com.solrebex.riderapp.util.network_helper.network_utils.NetworkUtil;
import com.zalnero.MyHelper;

/**
 * Receives connectivity changes and hands the new status to the resumed BaseActivity, which
 * registers this receiver while it is in the foreground.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = MyHelper.getCurrentActive();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getNetworkStatus(context, NetworkUtil.getConnectivityStatusString(context));
        }
    }
}

/*
 * Routes broadcasts either through one process-local LocalBroadcastManager or through system-wide
 * registration on a caller-supplied Context. initialize must run before registerReceiver,
 * unregisterReceiver or sendBroadcast, because they use the lateinit manager and throw
 * UninitializedPropertyAccessException otherwise. The system-wide pair needs no initialization.
 */
package com.solrebex.driverapp.webservice

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object CentralisedBroadcastManager {

    private lateinit var localBroadcastManager: LocalBroadcastManager

    fun initialize(context: Context) {
        println("initialise receiver")
        localBroadcastManager = LocalBroadcastManager.getInstance(context)
    }

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        println("register receiver $receiver")
        localBroadcastManager.registerReceiver(receiver, filter)
    }

    /**
     * Only receivers registered through registerReceiver belong here; the local manager and the
     * Context keep separate registrations.
     */
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        println("unregister receiver $receiver")
        localBroadcastManager.unregisterReceiver(receiver)
    }

    fun sendBroadcast(intent: Intent) {
        // Send broadcast
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * receiverExported defaults to false, so on Android 13 and later the receiver is registered as
     * not exported unless the caller asks otherwise; earlier versions ignore the argument.
     */
    @SuppressLint("InlinedApi")
    fun registerReceiverSystemWide(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        receiverExported: Boolean = false
    ) {
        // Android 13+ requires an explicit exported/not-exported flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiverWithExportedFlag(context, receiver, filter, receiverExported)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    @SuppressLint("WrongConstant")
    private fun registerReceiverWithExportedFlag(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        receiverExported: Boolean
    ) {
        val flag = if (receiverExported) {
            Context.RECEIVER_EXPORTED
        } else {
            Context.RECEIVER_NOT_EXPORTED
        }
        context.registerReceiver(receiver, filter, flag)
    }

    fun unregisterReceiverSystemWide(context: Context, receiver : BroadcastReceiver){
        context.unregisterReceiver(receiver)
    }

}

package com.solrebex.riderapp

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solrebex.driverapp.R
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

// This file shows part of the MainScreenActivity class: its nested notification dialog
// and the fields the class keeps for it. The members listed below are declared elsewhere in the class.
// Used here, declared in other parts:
//   private fun getTripByID()
//   private fun stopNearbyDrivers()
//   private fun stopFakeDrivers()
//   fun updateOnCancel()
//   override fun onStart()
//   private fun cancelCountDownTimer()
//   the other members of companion object Companion
class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, MapHelper.DirectionFinderListener {
    private lateinit var controller: Controller
    lateinit var handler: Handler

    private var dialogCount = 0

    private var i = 0

    companion object {
        // Activity the notification dialog acts on; set by NotificationDialog.newInstance
        private var mainScreenActivity: MainScreenActivity? = null
    }

    class NotificationDialog : DialogFragment() {
        override fun onStart() {
            super.onStart()
            val dialog = dialog
            if (dialog != null && dialog.window != null) {
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Together with MATCH_PARENT, the transparent background lets the inflated layout
                // fill the whole screen.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val controller = Controller.getInstance()
            // The title feature must be requested before the dialog's content is set, which
            // happens after onCreateView returns.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            controller.push = false
            // Counts dialog views created; the OK handler takes one back off.
            mainScreenActivity!!.dialogCount++
            if (dialog!!.window != null) {
                dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
            }
            val view = inflater.inflate(R.layout.dialog_notification, container, false)

            val message = controller.remoteMessageData
            val tripStatus = message[Constants.Keys.TRIP_STATUS]

            val handler = Handler()

            // Confirms the dialog automatically after five seconds
            val r = Runnable { view.findViewById<View>(R.id.noti_dialog_ok).performClick() }
            // After 5000 ms the OK button is clicked automatically, so the status is applied even
            // with no tap.
            handler.postDelayed(r, 5000)

            val msg_message = view.findViewById<TextView>(R.id.noti_dialog_message)
            msg_message.text = message[Constants.Keys.PRICE]

            view.findViewById<View>(R.id.noti_dialog_ok).setOnClickListener { v ->
                try {
                    // Removing the pending auto-click keeps a manual tap from running the handler
                    // a second time.
                    handler.removeCallbacks(r)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The count drops before the status check, so it stays balanced even when a
                // missing status returns early without dismissing.
                mainScreenActivity!!.dialogCount--
                if (tripStatus == null) return@setOnClickListener

                // The status is saved before branching, so it is stored even for values no branch
                // handles.
                controller.pref!!.setTripStatus(tripStatus)
                // Unlike the other statuses, this one is matched case-sensitively.
                if (tripStatus == "delivery_receipt") {
                    if (dialog != null) dialog!!.dismiss()
                    try {
                        // Failures while stopping the driver markers are ignored so the navigation
                        // still starts.
                        mainScreenActivity!!.stopNearbyDrivers()
                        mainScreenActivity!!.stopFakeDrivers()
                    } catch (e: Exception) {
                    }

                    val intent = Intent(mainScreenActivity, FragmentRouteNavigation::class.java)
                    mainScreenActivity!!.startActivity(intent)
                    mainScreenActivity!!.finish()
                }
                if (tripStatus.equals("ACCEPT", ignoreCase = true)) {
                    try {
                        mainScreenActivity!!.stopNearbyDrivers()
                        mainScreenActivity!!.stopFakeDrivers()
                    } catch (e: Exception) {
                    }

                    val tripOBJ = ParseJson().getTripDetails(controller.pref.tripResponce)

                    // Only a parsed trip with an id opens navigation; otherwise the trip is
                    // fetched again by id.
                    if (tripOBJ != null && tripOBJ!!.trip_id != null) {
                        val intent = Intent(mainScreenActivity, FragmentRouteNavigation::class.java)
                        // The receiver flag is set only for a non-blank delivery id that is not
                        // the literal text "null".
                        if (controller!!.pref.getDELIVERY_ID() != null && controller!!.pref.getDELIVERY_ID()!!.trim { it <= ' ' }.isNotEmpty() && !controller!!.pref.getDELIVERY_ID()!!.equals("null", ignoreCase = true)) {
                            intent.putExtra("receiver", "true")
                        }
                        mainScreenActivity!!.startActivity(intent)
                        mainScreenActivity!!.finish()
                    } else {
                        mainScreenActivity!!.getTripByID()
                    }
                }

                if (tripStatus.equals("expired", ignoreCase = true)) {
                    try {
                        mainScreenActivity!!.cancelCountDownTimer()
                    } catch (e: Exception) {
                    }

                    mainScreenActivity!!.updateOnCancel()

                }

                if (tripStatus.equals("ARRIVE", ignoreCase = true)) {
                    if (dialog != null) dialog!!.dismiss()
                    controller.setAccepted(true)
                    try {
                        mainScreenActivity!!.stopNearbyDrivers()
                        mainScreenActivity!!.stopFakeDrivers()
                    } catch (e: Exception) {
                    }

                    val intent = Intent(mainScreenActivity, FragmentRouteNavigation::class.java)
                    if (controller.pref.getDELIVERY_ID() != null && controller.pref.getDELIVERY_ID()!!.trim { it <= ' ' }.isNotEmpty() && !controller!!.pref.getDELIVERY_ID()!!.equals("null", ignoreCase = true)) {
                        intent.putExtra("receiver", "true")
                    }

                    mainScreenActivity!!.startActivity(intent)
                    mainScreenActivity!!.finish()
                }

                if (tripStatus.equals("BEGIN", ignoreCase = true)) {
                    try {
                        mainScreenActivity!!.stopNearbyDrivers()
                        mainScreenActivity!!.stopFakeDrivers()
                    } catch (e: Exception) {
                    }

                    val intent = Intent(mainScreenActivity, FragmentRouteNavigation::class.java)
                    if (controller!!.pref.getDELIVERY_ID() != null && controller!!.pref.getDELIVERY_ID()!!.trim { it <= ' ' }.isNotEmpty() && !controller!!.pref.getDELIVERY_ID()!!.equals("null", ignoreCase = true)) {
                        intent.putExtra("receiver", "true")
                    }
                    mainScreenActivity!!.startActivity(intent)
                    mainScreenActivity!!.finish()

                    // For BEGIN the dialog is dismissed only after the new screen is started and
                    // this activity is finished.
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                } else {
                    if (dialog != null) dialog!!.dismiss()
                }
            }

            setDialogNotificationLocalizeData(view)
            return view
        }

        private fun setDialogNotificationLocalizeData(v: View) {
            val notificationHeader = v.findViewById<TextView>(R.id.tvDialogNotificationHeader)
            val notificationOkButton = v.findViewById<TextView>(R.id.noti_dialog_ok)

            notificationHeader.text = Localizer.getLocalizerString("k_r1_s11_notification")
            notificationOkButton.text = Localizer.getLocalizerString("k_18_s4_otp_apply")
        }

        companion object {

            /**
             * Every call overwrites the one shared activity reference, so all open dialogs act on
             * the most recently passed activity.
             */
            fun newInstance(mainScreenActivityTemp: MainScreenActivity): NotificationDialog {
                val notificationDialog = NotificationDialog()
                mainScreenActivity = mainScreenActivityTemp
                return notificationDialog
            }
        }
    }

}

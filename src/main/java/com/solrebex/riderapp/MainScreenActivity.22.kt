package com.solrebex.riderapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.FragActionsheetBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    private lateinit var binding : ActivityMainScreenBinding

    private lateinit var controller: Controller

    lateinit var city: City
    private var dialogCount: Int = 0
    private var i: Int = 0

    fun handleNotificationReceiver(intent: Intent?) {
        if (intent == null) return
        // Notifications are handled only while dialogCount is 0. The data is read from
        // controller.getRemoteMessageData(), not from the intent.
        if (dialogCount == 0) {
            try {
                // A value that is not a String makes this cast throw, and the catch below then
                // drops the notification without a dialog.
                val status = controller.getRemoteMessageData()[Constants.Keys.TRIP_STATUS] as String?
                if (controller.pref.getTrip_status() != "no") {
                    // While a stored trip status other than "no" exists, every status except
                    // "completed" shows the dialog, including a missing one.
                    if (status == null || status != "completed") {
                        showNotificationDialog()
                    }
                } else {
                    // With no stored trip, only "accept" or "arrive" shows the dialog.
                    if (status != null && (status == "accept" || status == "arrive")) {
                        showNotificationDialog()
                    }
                    // The stored status is replaced here whether or not a dialog was shown.
                    controller.pref.setTripStatus("eeee")
                }
            } catch (ex: Exception) {
            }
        }
    }

    private fun setTimerForTripStatusApi() {
    }

    private fun cancelCountDownTimer() {
    }

    fun showUpdateDialog() {
        // Set before showing so callers can tell a dialog is already up. Each button resets it.
        ishowingUpdateDailog= true
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(com.solrebex.driverapp.R.string.app_name))
        builder.setMessage(Localizer.getLocalizerString("k_76_s4_new_ver"))
        // Not cancelable, so only a button press closes the dialog and clears the flag.
        builder.setCancelable(false)
        builder.setPositiveButton(Localizer.getLocalizerString("k_94_s4_upt_now")) { dialog, which ->
            val PlayStoreUri = "market://details?id=" + packageName
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PlayStoreUri)))
            hideProgressBar()
            ishowingUpdateDailog =false
        }
        builder.setNegativeButton(Localizer.getLocalizerString("k_r34_s3_1_later")) { dialog, which ->
            hideProgressBar()
            ishowingUpdateDailog =false
        }
        builder.show()
    }

    var ishowingUpdateDailog = false


    /**
     * This is the forced variant. It has no negative button and cannot be cancelled, so only the
     * update button closes it.
     */
    fun showUpdateDialogForceFully() {
        ishowingUpdateDailog = true
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(com.solrebex.driverapp.R.string.app_name))
        builder.setMessage(Localizer.getLocalizerString("k_76_s4_new_ver"))
        builder.setCancelable(false)
        builder.setPositiveButton(Localizer.getLocalizerString("k_94_s4_upt_now")) { dialog, which ->
            val PlayStoreUri = "market://details?id=" + packageName
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PlayStoreUri)))
            hideProgressBar()
            ishowingUpdateDailog =false
        }
        builder.setCancelable(false)
        builder.show()
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    private fun navigationMaps(app: NavigationApps.Apps, destination: NavigationApps.LatLng) {
        val navigationApps = NavigationApps(this@MainScreenActivity)
        val isWazzeInstalled = navigationApps.checkPackageOnly(NavigationApps.Apps.WAZE)
        val isGoogleMapsInstalled = navigationApps.checkPackageOnly(NavigationApps.Apps.GOOGLE)

        // Guidance is started once for each navigation app found installed. If neither is
        // installed, nothing is launched.
        if (isWazzeInstalled) {
            navigationApps.setDestination(app, destination)
                .guideMe(true)
        }
        if (isGoogleMapsInstalled) {
            navigationApps.setDestination(app, destination)
                .guideMe(true)
        }
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
    }

    private fun deg2rad(deg: Double): Double {
        // For example, 180.0 becomes Math.PI.
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        // For example, Math.PI becomes 180.0.
        return rad * 180.0 / Math.PI
    }

    /**
     * Payment chooser. Each option is shown only if the city's pay options allow it.
     */
    class ActionSheetDialog(private val activity: MainScreenActivity, private val city: City) :
        DialogFragment() {
        private lateinit var actionsheetBinding: FragActionsheetBinding
        private val controller: Controller = Controller.getInstance()

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            actionsheetBinding = FragActionsheetBinding.inflate(inflater, container, false)

            return actionsheetBinding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            handleView()
        }

        fun handleView() {


            // City's pay modes options
            val pay_modes = city.city_pay_options

            // Wallet
            if (WebService.check("ewl") && pay_modes!!.contains("wallet")) {
                actionsheetBinding.actionWallet.visibility = View.VISIBLE
            } else {
                actionsheetBinding.actionWallet.visibility = View.GONE
            }

            // Card
            if (pay_modes!!.contains("stripe")) {
                actionsheetBinding.actionCard.visibility = View.VISIBLE
            } else {
                actionsheetBinding.actionCard.visibility = View.GONE
            }


            // Cash
            if (pay_modes!!.contains("cash")) {
                actionsheetBinding.actionCash.visibility= View.VISIBLE
            } else {
                actionsheetBinding.actionCash.visibility = View.GONE
            }

            // Captured so the click lambdas below can dismiss the fragment.
            val dialog = this@ActionSheetDialog

            actionsheetBinding.actionCancel.setOnClickListener {
                dialog.dismiss()
            }
            actionsheetBinding.actionCash.setOnClickListener {
                // The sheet is dismissed before the choice is passed back to the activity.
                dialog.dismiss()
                activity.setValuePayMode("Cash")
            }
            actionsheetBinding.actionWallet.setOnClickListener {
                dialog.dismiss()
                activity.setValuePayMode("Wallet")
            }
            actionsheetBinding.actionCard.setOnClickListener {
                dialog.dismiss()
                // Card does not set the mode directly; it goes through setPaymentMethod().
                activity.setPaymentMethod()
            }
            // Tapping actionMainView closes the sheet without choosing a mode, like Cancel.
            actionsheetBinding.actionMainView.setOnClickListener {
                dialog.dismiss()
            }

            setPayWithDialogLocalizeData()

        }

        private fun setPayWithDialogLocalizeData() {
            actionsheetBinding.actionSheetTitle.text = Localizer.getLocalizerString("k_r38_s9_pay_with")
            actionsheetBinding.actionCash.text = Localizer.getLocalizerString("k_r39_s9_cash")
            actionsheetBinding.actionCard.text = Localizer.getLocalizerString("k_r39_s9_card")
            actionsheetBinding.actionWallet.text = Localizer.getLocalizerString("k_r39_s9_wallet")
            actionsheetBinding.actionCancel.text = Localizer.getLocalizerString("k_30_s6_cancel_j")
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // No frame and a translucent theme, so only the inflated layout is drawn over the
            // activity.
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent)
            setCancelable(true)
        }


    }


    private fun startRouteAnimation() {
    }


    fun clearRouteAnimation(updateAsNull: Boolean) {
    }

    override fun onDirectionFinderStart() {}

    companion object {
        /**
         * Companion values are shared by every instance and outlive a single activity instance
         * within the process.
         */
        var catagorySt = "0"

       var driverList:List<DriverModel> = ArrayList()
        var fakeDriverListOriginal : List<DriverModel> = ArrayList()
        var fakeDriverListDisplay : List<DriverModel> = ArrayList()

        var alertDialog: AlertDialog? = null

    }


}

package com.solrebex.riderapp

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener {

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    private var i = 0
    private var paymentMethod: Data? = null
    private var payMode: String? = null

    var city: City? = null

    private fun showPaymentOptions() {
        // The action sheet is built from the city, so without one only the toast is shown.
        if (city != null) {
            try {
                val actionSheetDialog = ActionSheetDialog(this, city!!)
                actionSheetDialog.show(supportFragmentManager.beginTransaction(), "Action")
                actionSheetDialog.isCancelable = false
            } catch (e: Exception) {
            }
        } else {
            Toast.makeText(controller, Localizer.getLocalizerString("k_r51_s3_service_nt_avail"), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setPaymentMethod() {
        val intent = Intent(this, PaymentMethodsActivity::class.java)
        intent.putExtra("isFromRide", true)

        // Only RESULT_OK with a "paymentMethodObj" extra changes the mode; any other result keeps
        // the current one.
        activityLauncher.launch(intent) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("paymentMethod")
                (result.data?.getSerializableExtra("paymentMethodObj") as Data?)?.let {
                    setValuePayMode(
                        "Card", it
                    )
                }
            }
        }
    }

    private fun setValuePayMode(payMode_: String) {
        setValuePayMode(payMode_, null)
    }

    /**
     * A Wallet choice with a zero or negative balance shows the top-up popup and returns, leaving
     * the current mode and card unchanged.
     */
    private fun setValuePayMode(payMode_: String, paymentMethod: Data?) {
        if (payMode_.equals("Wallet", ignoreCase = true)) {
            if (controller.isUserWalletNegativeOrZero) {
                showInsuffecientBalancePopup()
                return
            }
        }

        // Card without a Data object stores an empty mode, so the label and icon fall back; the
        // one-argument overload always lands here for "Card".
        if (payMode_.equals("Card", ignoreCase = true) && paymentMethod == null) {
            this.payMode = ""
        } else {
            this.payMode = payMode_
        }

        // Also overwritten for non-card modes, which clears any earlier card.
        this.paymentMethod = paymentMethod

        binding.tvPayMethod.text =
            if (this.payMode.equals("Card", ignoreCase = true)) paymentMethodCardLast4 else Utils.getPayMode(this.payMode)
        binding.ivPayMethod.setImageResource(Utils.getPayModeIcon(this.payMode))
    }

    private fun showInsuffecientBalancePopup() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
        alertBuilder.setMessage(Localizer.getLocalizerString("k_r16_s7_wlt_msg_for_pay_optn"))
        alertBuilder.setCancelable(false)
        alertBuilder.setPositiveButton(
            Localizer.getLocalizerString("k_4_s10_add_money")
        ) { dialog, which ->
            startActivity(Intent(this, WalletActivity::class.java))
        }
        alertBuilder.setNegativeButton(
            Localizer.getLocalizerString("k_30_s6_cancel_j")
        ) { dialog, which -> dialog.dismiss() }
        alertBuilder.setCancelable(false)
        alertBuilder.show()
    }

    private val paymentMethodCardLast4: String
        get() {
            // With last4 "4242" this yields "****4242"; with no card the label is empty.
            if (paymentMethod?.card == null) return ""

            return String.format("****%s", paymentMethod?.card?.last4)
        }

    private fun showAlertForCrossAppNotification() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
        alertBuilder.setMessage(Localizer.getLocalizerString("k_76_s4_crs_app_noti_drvr"))
        alertBuilder.setCancelable(false)
        // Both buttons hide the progress bar, so it does not stay visible once the dialog closes.
        alertBuilder.setPositiveButton(
            Localizer.getLocalizerString("k_21_s4_yes")
        ) { dialog, which ->
            continueAsDriver()
            hideProgressBar()
        }
        alertBuilder.setNegativeButton(
            Localizer.getLocalizerString("k_22_s4_no")
        ) { dialog, which ->
            hideProgressBar()
        }
        alertBuilder.setCancelable(false)
        alertBuilder.show()
    }

    override fun onStop() {
        cancelCountDownTimer()
        super.onStop()
    }

    private var isLocationUdated = false
    /**
     * Acts as an in-flight guard so only one location update is sent at a time; the response
     * callback clears it whatever the outcome, so a later call can send again.
     */
    private fun updateUserLatLng(lat: Double, lng: Double) {
        if (isLocationUdated) {
            return
        }
        if (controller.loggedUser == null) {
            return
        }
        // Exactly 0,0 is treated as no fix yet and is never sent.
        if (lat == 0.0 && lng == 0.0) {
            return
        }
        isLocationUdated = true

        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        // Sent as Float strings, so the coordinates keep only about seven significant digits.
        params["u_lat"] = lat.toFloat().toString()
        params["u_lng"] = lng.toFloat().toString()
        params["user_id"] = controller.loggedUser.userId
        // The API key is left out of the printed parameters
        print("updateUserLatLng Params : ${params - Constants.Keys.API_KEY}")

        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_USER_UPDEATE_PROFILE) { response, success, error ->
            isLocationUdated = false
        }
    }
}

package com.solrebex.riderapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.Toast
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayList

class MainScreenActivity : BaseActivity(), OnMapReadyCallback , NotifyCarTypeChangeCallback,
        GoogleMap.OnCameraChangeListener,DirectionFinderListener {

    private var tripdate: String? = null
    var payMode: String =""
    var paymentMethod: Data? = null
    private var confirmFlag: Int = 0
    private var dialogPassengerDetails: Dialog? = null
    private var promoFlag: Int = 0
    private var i: Int = 0
    private var dummyDriverCount: Int = 0
    private var dummyDriverRadius: Float = 0f


    fun startTripApiForRideLater(pickDropModel: PickDropSelectionModel, tripdate: String?) {

        // Pickup is checked before drop. On failure the ride and payment panels are shown again so
        // the user can fix the address and retry.
        if (!pickDropModel.isPickUpSelected || pickDropModel.pickUpAddress.isEmpty() || pickDropModel.pickUpLatLng == null) {
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE

            Toast.makeText(this, Localizer.getLocalizerString("k_r44_s3_no_pickup_add_found"), Toast.LENGTH_LONG).show()
            return
        }
        if (!pickDropModel.isDropSelected || pickDropModel.dropAddress.isEmpty() || pickDropModel.dropUpLatLng == null) {
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE
            Toast.makeText(this, Localizer.getLocalizerString("k_r46_s3_no_dest_add_found"), Toast.LENGTH_LONG).show()
            return

        } else {


            binding.tripProgressLayout.visibility = View.VISIBLE
            binding.tripProgressbar.visibility = View.VISIBLE
            binding.progressText.text = Localizer.getLocalizerString("k_r16_s3_plz_wait")

            // A details string equal to the literal "null" counts as absent, so only the trimmed
            // address is shown.
            if (pickDropModel.pickUpAddressDetails != null && pickDropModel.pickUpAddressDetails.isNotEmpty() && pickDropModel.pickUpAddressDetails !="null")
                // This trim drops leading and trailing spaces and control characters (every char
                // up to ' ').
                binding.pickLocationTag.text = pickDropModel.pickUpAddressDetails + ", " + pickDropModel.pickUpAddress.trim { it <= ' ' }
            else binding.pickLocationTag.text = pickDropModel.pickUpAddress.trim { it <= ' ' }

            binding.dropLocationLine.visibility = View.VISIBLE
            binding.dropLocationTag.visibility = View.VISIBLE
            binding.dropLocationTag.text = pickDropModel.dropAddress
            callTripApiForRIdeLater(pickDropModel)
        }
    }



    override fun onBackPressed() {
        // An open passenger-details dialog takes precedence over the drawer and every other back
        // behaviour.
        if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
            dialogPassengerDetails!!.dismiss()
            return
        }
        if (binding.drawerLayout.isDrawerOpen(binding.rv)) {
            binding.drawerLayout.closeDrawer(binding.rv)
        } else {

            // Once a trip exists, back leaves it running and sends the user to the home screen
            // instead of resetting the booking.
            if (createdTrip != null && createdTrip!!.trip_id != null) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                // Closing the promo panel restores the coupon button only when
                // WebService.check("epr") is true.
                if (binding.layoutPromo.getVisibility() == View.VISIBLE){
                    binding.layoutPromo.setVisibility(View.GONE)
                    binding.applyCoupon.setVisibility(if (WebService.check("epr")) View.VISIBLE else View.GONE)
                }
                else if (promoFlag == 1 || confirmFlag == 1) {
                    removePromo()
                } else {
                    mainScreenSearchingHelper.onPickUpCencelClicked()
                    mainScreenSearchingHelper.onDropCancelClicked()
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)

                }
            }
        }

    }

    private fun removePromo() {
        binding.applyCoupon.text = Localizer.getLocalizerString("k_r45_s3_apply_coupon")
        val typeFaceBold = Typeface.createFromAsset(this.assets, "Karla-Regular.ttf")
        binding.applyCoupon.typeface = typeFaceBold
        binding.etPromoCode.setText(R.string.blank)
        binding.ivClearPromo.visibility = View.GONE
        binding.layoutPromo.visibility = View.GONE
        binding.applyCoupon.visibility = if (WebService.check("epr"))  View.VISIBLE else  View.GONE
        // The fare is estimated again with no promo code.
        fareEstimate(null)
    }

        private fun startTripApi(){
        val pickDropModel = controller.pickDropSelectionModelObserver
        if (!pickDropModel.isPickUpSelected || pickDropModel.pickUpAddress.isEmpty() || pickDropModel.pickUpLatLng == null) {
            Toast.makeText(this, Localizer.getLocalizerString("k_r44_s3_no_pickup_add_found"), Toast.LENGTH_LONG).show()

            return
        }
        else {
            // Booking goes ahead if either the real list or the fake display list has drivers. The
            // toast shows only when both are null or empty.
            if (driverList == null || driverList!!.isEmpty()) {
                if (fakeDriverListDisplay == null)  Toast.makeText(this, Localizer.getLocalizerString("k_r43_s3_no_driver_found"), Toast.LENGTH_LONG).show()
                else if(fakeDriverListDisplay!!.isEmpty()) Toast.makeText(this, Localizer.getLocalizerString("k_r43_s3_no_driver_found"), Toast.LENGTH_LONG).show()
                else {
                    showProgressBar()
                    binding.layoutConfirmBooking.visibility = View.GONE
                    binding.tripProgressbar.visibility = View.VISIBLE
                    binding.progressText.text = Localizer.getLocalizerString("k_r28_s3_searching_driver")
                    // Ride-now trips use the current time in GMT+0, in the server's format.
                    tripdate   =    AppUtil.getCurrentDateInGMTZeroInServerFormat()
                    binding.pickLocationTag.text = pickDropModel.pickUpAddress.trim { it <= ' ' }
                    binding.dropLocationLine.visibility =   View.VISIBLE
                    binding.dropLocationTag.visibility = View.VISIBLE
                    binding.dropLocationTag.text = pickDropModel.dropAddress
                    callTripApi()
                }
            } else {
                showProgressBar()
                binding.layoutConfirmBooking.visibility = View.GONE
                binding.tripProgressbar.visibility = View.VISIBLE
                binding.progressText.text = Localizer.getLocalizerString("k_r28_s3_searching_driver")
                tripdate   =    AppUtil.getCurrentDateInGMTZeroInServerFormat()
                binding.pickLocationTag.text = pickDropModel.pickUpAddress.trim { it <= ' ' }
                binding.dropLocationLine.visibility =   View.VISIBLE
                binding.dropLocationTag.visibility = View.VISIBLE
                binding.dropLocationTag.text = pickDropModel.dropAddress

                callTripApi()
            }
        }
    }


    private var createdTrip: Trip? = null
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    private lateinit var controller: Controller

    override fun onStart() {
        super.onStart()
        // The token is fetched on every start and sent only on success. A failed fetch is ignored
        // until the next start.
        val task = FirebaseMessaging.getInstance().token
        task.addOnSuccessListener{s ->
            DeviceTokenService.sendDeviceTokenToServer(application as Controller, s)
        }
        // The pending notification is cleared before the alert, so it is shown once per
        // notification.
        if (controller.getCrossNotiData() != null) {
            controller.setCrossNoti(null)
            showAlertForCrossAppNotification()
        }


        // Server-configured values for the dummy drivers, with defaults when unparsable
        dummyDriverCount =    try {
            controller.getConstantsValueForKeyEmpty("dummy_driver_count", "10").toInt()
        } catch (e: NumberFormatException) {
            10
        }

        dummyDriverRadius = try {
            controller.getConstantsValueForKeyEmpty("dummy_driver_radius", "1.0").toFloat()
        } catch (e: NumberFormatException) {
            1.0f
        }

    }

    /**
     * This resets the stored mode, the chosen card and the displayed label together, so they
     * cannot disagree.
     */
    fun clearPayMode(){
        payMode = ""
        paymentMethod =null
        setValuePayMode("")
    }

    companion object {
        /**
         * These lists live in the companion object, so all instances share them and they outlive
         * activity recreation.
         */
        private var driverList: List<DriverModel>? = ArrayList()
        private var fakeDriverListDisplay: List<DriverModel>? = ArrayList()
    }


}

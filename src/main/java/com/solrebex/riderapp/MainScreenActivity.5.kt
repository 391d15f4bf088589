package com.solrebex.riderapp

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.Timer
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONObject

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,  DirectionFinderListener {
    private val TAG : String
    private lateinit var binding : ActivityMainScreenBinding
    private lateinit var controller: Controller

    private var pattern : Pattern

    private val timerNearbyDrivers: Timer?
    private val timerFakeDrivers: Timer

    private var dialogPassengerDetails: Dialog? = null
    //******************************* this is for ride later flow *********************************
    private var singleDateTimePicker: SingleDateAndTimePickerDialog? = null
    private var scheduledDate : Date? = null
    private var customerDetails: String? = null  // Json object
    @JvmField
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null
    @JvmField
    var city: City? = null

    private var tripdate: String? = null

    private fun showNotificationDialog() {
        try {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val dialog = NotificationDialog.newInstance(this)
            // Any failure while showing the dialog is only logged, so the caller continues without
            // it.
            dialog.show(ft, "dsads")
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "onCreate: " + e.message, e)
        }
    }

    //Used to stop the indexing for finding the nearby drivers
    private fun stopNearbyDrivers() {
        // The timer may be null, so it is guarded here. Any nearby-driver request already in
        // flight is cancelled as well.
        if (timerNearbyDrivers != null) timerNearbyDrivers.stop()
        cancelNearByDriverApiCall()
    }

    //Used to start the indexing for finding the nearby drivers
    private fun startNearbyDrivers() {
        // Starting only restarts the timer. It does not re-issue a request that stopNearbyDrivers
        // cancelled.
        if (timerNearbyDrivers != null) timerNearbyDrivers.start()
    }

    private fun stopFakeDrivers() {
        timerFakeDrivers.stop()
        // Stopping also cancels any fake-driver request already in flight.
        cancelFakeDriverApiCall()
    }

    private fun startFakeDrivers() {
        timerFakeDrivers.start()
    }


    /**
     * Returns null unless the adapter, its selected category and that category's fare estimate are
     * all present.
     */
    private fun getPromoCode(): String? {
        var promoCode: String? = null
        if (categoriesAdapter != null) if (categoriesAdapter!!.categoryActorSelected != null) if (categoriesAdapter!!.categoryActorSelected.estimateFareModel != null) promoCode =
            categoriesAdapter!!.categoryActorSelected.estimateFareModel.promoCode
        return promoCode
    }

    private fun startTripApiForRideLater1() {
        // The pick/drop model is read once, when the picker opens. Every booking path below uses
        // `!!` on it, so a null model throws at confirmation time.
        val pickDropModel: PickDropSelectionModel? = controller.getPickDropSelectionModelObserver()
        // Returns without doing anything while a picker is already on screen, so repeated taps
        // cannot stack a second picker.
        if (singleDateTimePicker != null) if (singleDateTimePicker!!.isDisplaying) {
            return
        }
        val calMax = Calendar.getInstance()
        calMax.add(Calendar.HOUR, 2)
        // The earliest selectable time is now plus two hours plus BOOKING_TIME_RIDE_LATER seconds,
        // scaled to milliseconds. For example, a value of 600 opens the picker at now + 2 h 10
        // min.
        var date = Date(calMax.timeInMillis + Constants.Values.BOOKING_TIME_RIDE_LATER * 1000)
        singleDateTimePicker =
            SingleDateAndTimePickerDialog.Builder(this).displayListener(SingleDateAndTimePickerDialog.DisplayListener { picker -> Log.d("pickerlis", "" + picker) })
                .curved().mustBeOnFuture().title(Localizer.getLocalizerString("k_r53_s3_plz_sel_ride_time"))
                .mainColor(resources.getColor(R.color.black_dark))
                .minDateRange(date)
                .defaultDate(date)
                .setCancelable()
                .listener(SingleDateAndTimePickerDialog.Listener { date ->
                    // the selected time may be up to two minutes short of the two-hour minimum
                    val calCurrent = Calendar.getInstance()
                    calCurrent.add(Calendar.HOUR, 2)
                    calCurrent.add(Calendar.MINUTE, -2)
                    // The cutoff is computed when a time is picked, not when the picker opened. A
                    // rejected time leaves scheduledDate and tripdate unchanged and only shows a
                    // toast.
                    if (date.getTime() >= calCurrent.time.time) {
                        scheduledDate = date
                        // scheduledDate keeps the local Date. tripdate is the GMT string that is
                        // passed to startTripApiForRideLater.
                        tripdate = AppUtil.getCurrentDateInGMTZeroInServerFormat(date)
                        Log.d("seledtDAT1223", "" + date)
                        Log.d("seledtDAT", "" + tripdate)

                        // Without a city, nothing is booked. The ride and payment layouts are made
                        // visible again.
                        if (city != null) {
                            // Shared rides skip the passenger-details question and book straight
                            // away.
                            if (!binding.cbShareRide.isChecked) {
                                val dialog = Dialog(this@MainScreenActivity)
                                if (dialog.window != null) {
                                    val window = dialog.window
                                    // requestFeature has to run before setContentView, or Android
                                    // throws.
                                    window!!.requestFeature(Window.FEATURE_NO_TITLE)
                                }
                                dialog.setContentView(R.layout.logout_layout)
                                dialog.window!!.setBackgroundDrawable(
                                    ColorDrawable(
                                        this@MainScreenActivity.resources.getColor(R.color.transparent)
                                    )
                                )
                                dialog.window!!.setLayout(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                val dialog_title = dialog.findViewById(R.id.tv_dialog_title) as TextView

                                val yesButton = dialog.findViewById(R.id.yes_btn) as Button
                                yesButton.text = Localizer.getLocalizerString("k_21_s4_yes")
                                val noButton = dialog.findViewById(R.id.no_btn) as Button
                                noButton.text = Localizer.getLocalizerString("k_22_s4_no")

                                dialog.window?.setLayout(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                dialog.window?.setGravity(Gravity.CENTER)
                                dialog_title.text = Localizer.getLocalizerString("k_6_s12_ride_booking_msg")

                                yesButton.setOnClickListener(View.OnClickListener {
                                    hideProgressBar()
                                    // While the passenger dialog is already showing, tapping yes
                                    // again does nothing.
                                    if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
                                    } else {
                                        dialogPassengerDetails = Dialog(this@MainScreenActivity)
                                        dialogPassengerDetails!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                        dialogPassengerDetails!!.setCancelable(false)
                                        dialogPassengerDetails!!.setContentView(R.layout.someone_else_dialog_rider)
                                        // The font is loaded from assets every time the dialog is
                                        // built. A missing asset makes createFromAsset throw.
                                        val tf = Typeface.createFromAsset(this@MainScreenActivity.assets, "Karla-Regular.ttf")
                                        val dialogTitle = dialogPassengerDetails!!.findViewById(R.id.passengerTitle) as TextView
                                        dialogTitle.text = Localizer.getLocalizerString("k_s3_passenger_details")
                                        val cancel = dialogPassengerDetails!!.findViewById(R.id.save) as TextView
                                        cancel.text = Localizer.getLocalizerString("k_34_s6_save")
                                        val okSave = dialogPassengerDetails!!.findViewById(R.id.skip) as TextView
                                        okSave.text = Localizer.getLocalizerString("k_22_s8_skip")
                                        val guestMobile = dialogPassengerDetails!!.findViewById(R.id.passengerMobile) as EditText
                                        guestMobile.typeface = tf
                                        val guestName = dialogPassengerDetails!!.findViewById(R.id.passengerName) as EditText
                                        guestName.hint = Localizer.getLocalizerString("k_s3_passenger_name")
                                        guestName.requestFocus()
                                        if (dialogPassengerDetails!!.window != null) {
                                            val window = dialogPassengerDetails!!.window
                                            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) // show keyboard
                                        }
                                        guestName.typeface = tf
                                        guestMobile.hint = Localizer.getLocalizerString("k_s3_passenger_phone")
                                        // The length filter caps typing at max_phone_length, which
                                        // is the same upper bound the save check applies.
                                        guestMobile.filters = arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(
                                                Integer.parseInt(
                                                    Controller.getInstance().getConstantsValueForKey("max_phone_length")
                                                )
                                            )
                                        )
                                        val close = dialogPassengerDetails!!.findViewById(R.id.close_button) as ImageView
                                        // Closing without booking makes the ride and payment
                                        // layouts visible again.
                                        close.setOnClickListener {
                                            dialogPassengerDetails!!.dismiss()
                                            binding.rideLaout.visibility = View.VISIBLE
                                            binding.layoutPayMethod.visibility = View.VISIBLE
                                        }
                                        // okSave is the button labelled "skip". It books without
                                        // passenger details and leaves customerDetails as it was.
                                        okSave.setOnClickListener(View.OnClickListener {
                                            startTripApiForRideLater(pickDropModel!!, tripdate)
                                            dialogPassengerDetails!!.dismiss()
                                        })
                                        // cancel is the button labelled "save". It books only
                                        // after the name and mobile checks pass.
                                        cancel.setOnClickListener {
                                            val mobile = guestMobile.text.toString()
                                            if (guestName.text.toString().isEmpty() && guestName.text.toString().equals("", true)) {
                                                guestName.requestFocus()
                                                guestName.setError(Localizer.getLocalizerString("k_s3_please_passenger_name"))
                                            } else if (mobile.length >= Integer.parseInt(controller!!.getConstantsValueForKey("min_phone_length")) && mobile.length <= Integer.parseInt(controller!!.getConstantsValueForKey("max_phone_length")) && pattern!!.matcher(mobile).matches()) {
                                                val `object` = JSONObject()
                                                try {
                                                    `object`.put("p_name", guestName.text.toString())
                                                    `object`.put("p_phone", guestMobile.text.toString())
                                                } catch (e: Exception) {
                                                }
                                                if (`object`.length() > 0) {
                                                    customerDetails = `object`.toString()
                                                }
                                                startTripApiForRideLater(pickDropModel!!, tripdate)
                                                dialogPassengerDetails!!.dismiss()
                                            } else {
                                                guestMobile.requestFocus()
                                                guestMobile.setError(Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"))
                                            }
                                        }
                                        // Together with setCancelable(false), neither back nor an
                                        // outside touch closes this dialog. It closes only through
                                        // close, skip or a valid save.
                                        dialogPassengerDetails!!.setCanceledOnTouchOutside(false)
                                        dialogPassengerDetails!!.show()
                                    }
                                })
                                // Declining the passenger question books the ride right away with
                                // no passenger details.
                                noButton.setOnClickListener(View.OnClickListener {
                                    hideProgressBar()
                                    // proceede with ride
                                    startTripApiForRideLater(pickDropModel!!, tripdate)
                                })

                                // The confirmation dialog can only be left through its yes or no
                                // buttons.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()


                            } else {
                                startTripApiForRideLater(pickDropModel!!, tripdate)
                            }
                        } else {
                            Toast.makeText(controller, Localizer.getLocalizerString("k_r51_s3_service_nt_avail"), Toast.LENGTH_SHORT).show()
                            binding.rideLaout.visibility = View.VISIBLE
                            binding.layoutPayMethod.visibility = View.VISIBLE
                        }
                    } else {
                        Toast.makeText(controller, Localizer.getLocalizerString("k_r52_s3_u_cant_sch_ride_bef_hrs"), Toast.LENGTH_SHORT).show()
                    }
                })
                .minDateRange(date)
                .build()

        singleDateTimePicker?.display()
    }

    /**
     * A null status counts as an active trip. The empty string, the literal "null", "no",
     * "assigned" and the other listed codes count as no trip.
     */
    private fun checkStatusForNoTrip(): Boolean {
        val status: String? = Controller.getInstance().pref.getTrip_status()
        var isNoTrip: Boolean? = false
        if (status != null && (status == "" || status == "null" || status == "eeee" || status == "dddd" || status == "no" || status == "assigned")) {
            isNoTrip = true
        }
        return isNoTrip!!
    }
}

package com.solrebex.riderapp

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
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
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebServiceHelper
import com.solrebex.merged.common.models.BaseModel
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.UserModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.UUID
import java.util.regex.Pattern
import kotlin.random.Random
import org.json.JSONObject

/**
 * Implements the map-ready, camera-change, car-type-change and direction-result callbacks, so this
 * activity is the listener registered for each of them.
 */
class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener {
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var controller: Controller
    private var pickContactEnabled = false
    private lateinit var pattern: Pattern
    private var customerDetails: String? = null
    private var i = 0

    // Fake driver batch logic
    private var dummyDriverCount: Int = 5
    private var dummyDriverRadius: Float = 10f
    private val TAG: String = "MainScreenActivity"

    // ---- Fake driver state ----
    private var lastLocationFakeDriver: Location? = null

    var city: City? = null

    private var isRideLater = false

    // Fake driver batching state
    private var shuffleCounter = 0

    // Passenger details popup
    private var dialogPassengerDetails: Dialog? = null
    /**
     * Fetches fake drivers around lat/lng. Returns without a request when no city is set, when
     * needToCall is false, or when the point is exactly 0.0/0.0, which is treated as having no
     * location fix.
     */
    private fun getFakeRandomCars(needToCall: Boolean, lat: Double, lng: Double): Unit {
        val city = city ?: return
        if ((lat == 0.0 && lng == 0.0) || !needToCall) return

        Log.e(TAG, "getFakeRandomCars: 1")

        // Skip refetch while still within half the fake driver radius of the last fetch location
        lastLocationFakeDriver?.let {
            val movedM = Utils.distanceInMeter(it.latitude, it.longitude, lat, lng)
            // With the default radius of 10 (km), the threshold is 10 * 1000 / 2 = 5000 m. Moving
            // 4999 m reuses the current markers, and moving 5001 m fetches again.
            if (movedM <= dummyDriverRadius * 1000f / 2f) return
        }

        // Update baseline
        Log.e(TAG, "getFakeRandomCars: 2")
        // The baseline is stored before the request is sent. If the request fails, no new fetch
        // happens until the user moves more than half the radius from this point.
        lastLocationFakeDriver = Location("gps").apply {
            this.longitude = lng
            this.latitude = lat
        }

        val userModel: UserModel = Controller.getInstance().loggedUser
        controller.getConstantsValueForKey("driver_radius")
        val params = HashMap<String, String>()
        params["api_key"] = userModel.apiKey
        params["lat"] = lat.toString()
        params["lng"] = lng.toString()
        params["radius"] = dummyDriverRadius.toString()
        // This asks for more cars than dummyDriverCount, so each reshuffle in
        // shuffleFakeDriverListFromOriginalList can pick a different subset.
        params["carCount"] = (dummyDriverCount + Constants.Values.EXTRA_CAR).toString()
        params["city_id"] = city.city_id
        params["datetime"] = AppUtil.getCurrentDateInGMTZeroInServerFormat()

        val req = 60000
        // Remove existing fake driver markers
        clearFakeDriverMarkerOnly()

        // Old markers are cleared before the response arrives. If the request fails, no fake
        // drivers stay on the map.
        WebServiceHelper.executeRequestWithoutEncryption(
            this,
            1,
            params,
            Constants.Urls.GET_RANDOM_CARS,
            req,
            "getRandomCars",
            true,
            true,
            null
        ) { data, success, error ->
            if (success) {
                fakeDriverListOriginal =
                    BaseModel.parseResponseModelList(data.toString(), DriverModel::class.java)
                // Give each fake driver a unique id and a random heading
                fakeDriverListOriginal?.forEachIndexed { index, driverModel ->
                    driverModel.driverId = "fd_${UUID.randomUUID()}"
                    // nextInt(360) gives a heading from 0 to 359, stored as a string.
                    driverModel.dDegree = Random.nextInt(360).toString()
                }
                shuffleFakeDriverListFromOriginalList()
            } else {
                Log.e(TAG, "getFakeRandomCars: Error fetching fake driver: ", error)
            }
        }
    }

    /**
     * Picks how many fetched cars to show, with dummyDriverCount = 5. A list of 8 shows 5 - 2 = 3,
     * a list of 4 shows 2, a list of 2 or fewer shows all of it, and an empty or null list shows
     * none.
     */
    private fun shuffleFakeDriverListFromOriginalList() {
        try {
            // Show a shuffled subset that is a little smaller than the fetched list
            var nextIndex = fakeDriverListOriginal?.size ?: 0
            if (nextIndex > dummyDriverCount) {
                nextIndex = dummyDriverCount - 2
            } else if (nextIndex > 2) {
                nextIndex -= 2
            }
            // The original list is shuffled in place, so its order changes on every call. The
            // display list holds the first nextIndex items of it.
            fakeDriverListOriginal?.shuffle()
            fakeDriverListDisplay = fakeDriverListOriginal?.take(nextIndex)?.toMutableList()
            shuffleCounter = 10
        } catch (e: Exception) {
            Log.e(TAG, "shuffleFakeDriverListFromOriginalList: ${e.message}", e)
        }
    }

    private fun gateFakeFakeDriverData(): String {
        return "{\"status\":\"OK\",\"code\":200,\"message\":15,\"response\":[{\"lat\":27.277778500000004,\"lng\":78.00425109999999,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.270718819263745,\"lng\":78.00584776694066,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.278986300000003,\"lng\":78.004818,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.284020094972604,\"lng\":78.00949157754128,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.28453143832166,\"lng\":78.01149188408615,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.277681555954583,\"lng\":78.00423423841217,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.278401899999995,\"lng\":78.00459649999999,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.271180563430192,\"lng\":78.00340108411184,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.2791102,\"lng\":78.00490380000001,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.2779265,\"lng\":77.9968872,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.28112704802779,\"lng\":78.01054650936867,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.277604687885773,\"lng\":78.0042208686829,\"icon\":\"https://assets.example/backend/img/category/images/Van-2.png\",\"cat_id\":\"19\",\"cat_name\":\"Van\"},{\"lat\":27.2849202,\"lng\":78.0020404,\"icon\":\"https://assets.example/backend/img/category/images/Van-2.png\",\"cat_id\":\"19\",\"cat_name\":\"Van\"},{\"lat\":27.279127906336868,\"lng\":78.00500818725098,\"icon\":\"https://assets.example/backend/img/category/images/Sports-2.png\",\"cat_id\":\"21\",\"cat_name\":\"SUVs\"},{\"lat\":27.276986522853196,\"lng\":78.01493439102536,\"icon\":\"https://assets.example/backend/img/category/images/donate_car_100x100-2.png\",\"cat_id\":\"46\",\"cat_name\":\"Donation Ride\"}]}"
    }

    /**
     * customerDetails is cleared first so passenger details from an earlier attempt are never sent
     * with this booking. When share ride is checked, booking starts at once without asking about
     * another passenger.
     */
    private fun confirmBookingAction() {
        // Default
        customerDetails = null

        if (!binding.cbShareRide.isChecked) {
            val logDialog = Dialog(this@MainScreenActivity)
            if (logDialog.window != null) {
                logDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }

            logDialog.setContentView(R.layout.logout_layout)
            logDialog.window!!
                .setBackgroundDrawable(
                    ColorDrawable(resources.getColor(R.color.transparent))
                )
            logDialog.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            logDialog.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            logDialog.window!!.setGravity(Gravity.CENTER)
            val titleVal: TextView = logDialog.findViewById(R.id.tv_dialog_title)
            val yesBtn: Button = logDialog.findViewById(R.id.yes_btn)
            yesBtn.text = Localizer.getLocalizerString("k_21_s4_yes")
            val noBtn: Button = logDialog.findViewById(R.id.no_btn)
            noBtn.text = Localizer.getLocalizerString("k_22_s4_no")
            titleVal.text = Localizer.getLocalizerString("k_6_s12_ride_booking_msg")
            // "Yes" means booking for someone else. The passenger comes from contacts when
            // pickContactEnabled is set, otherwise from the manual entry popup.
            yesBtn.setOnClickListener { view: View? ->
                logDialog.dismiss()
                hideProgressBar()
                if (pickContactEnabled) {
                    pickOtherPassengerFromContacts()
                } else {
                    showOtherPassengerPopup()
                }
            }
            // "No" books for the logged-in user, with customerDetails left null.
            noBtn.setOnClickListener { view: View? ->
                hideProgressBar()
                logDialog.dismiss()
                if (isRideLater) {
                    startTripApiForRideLater1()
                } else {
                    startTripApi()
                }
            }
            // Touching outside the dialog does not close it, so the user must pick yes or no
            // before the flow continues.
            logDialog.setCanceledOnTouchOutside(false)
            logDialog.show()
        } else {
            if (isRideLater) {
                startTripApiForRideLater1()
            } else {
                startTripApi()
            }
        }
    }

    /**
     * Returns early if the popup is already showing, so repeated taps do not stack dialogs.
     */
    private fun showOtherPassengerPopup() {
        if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
            return
        }
        dialogPassengerDetails = Dialog(
            this@MainScreenActivity
        )
        dialogPassengerDetails!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The popup cannot be cancelled with back. It closes only through close, skip or a valid
        // save. Close dismisses it without starting a booking.
        dialogPassengerDetails!!.setCancelable(false)
        dialogPassengerDetails!!.setContentView(R.layout.someone_else_dialog_rider)

        val passengerTitle = dialogPassengerDetails!!.findViewById<TextView>(R.id.passengerTitle)
        passengerTitle.setText(Localizer.getLocalizerString("k_s3_passenger_details"))

        val font1 =
            Typeface.createFromAsset(assets, "Karla-Regular.ttf")
        val saveBtn = dialogPassengerDetails!!.findViewById<TextView>(R.id.save)
        saveBtn.setText(Localizer.getLocalizerString("k_34_s6_save"))

        val skipBtn = dialogPassengerDetails!!.findViewById<TextView>(R.id.skip)
        skipBtn.setText(Localizer.getLocalizerString("k_22_s8_skip"))

        val editTextName = dialogPassengerDetails!!.findViewById<EditText>(R.id.passengerName)
        editTextName.typeface = font1
        editTextName.hint = Localizer.getLocalizerString("k_s3_passenger_name")
        editTextName.requestFocus()
        dialogPassengerDetails!!.window
            ?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        val editTextPhone = dialogPassengerDetails!!.findViewById<EditText>(R.id.passengerMobile)
        editTextPhone.typeface = font1
        editTextPhone.hint = Localizer.getLocalizerString("k_s3_passenger_phone")

        // max_phone_length must parse as an Int. If it does not, toInt throws
        // NumberFormatException and the popup is never shown.
        val maxLength = Controller.getInstance().getConstantsValueForKey("max_phone_length").toInt()
        editTextPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        val closeButton = dialogPassengerDetails!!.findViewById<ImageView>(R.id.close_button)

        closeButton.setOnClickListener { v ->
            dialogPassengerDetails!!.dismiss()
        }
        skipBtn.setOnClickListener { v ->
            dialogPassengerDetails!!.dismiss()
            if (isRideLater) {
                startTripApiForRideLater1()
            } else {
                startTripApi()
            }
        }
        saveBtn.setOnClickListener { v ->
            val mobile = editTextPhone.text.toString()
            // An empty name blocks saving. Validation stops at the first failing field and focuses
            // it.
            if (editTextName.text.toString().isEmpty() && editTextName.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                editTextName.requestFocus()
                editTextName.error =
                    Localizer.getLocalizerString("k_s3_please_passenger_name")
            } else if (mobile.isEmpty()) {
                editTextPhone.requestFocus()
                editTextPhone.error =
                    Localizer.getLocalizerString("k_s3_please_passenger_phone")
            } else if (mobile.length < controller.getConstantsValueForKey("min_phone_length").toInt() || mobile.length > controller.getConstantsValueForKey(
                    "max_phone_length"
                ).toInt() || !pattern.matcher(mobile).matches()
            ) {
                editTextPhone.requestFocus()
                editTextPhone.error =
                    Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number")
            } else {
                val customerDetailsJsonObj = JSONObject()
                try {
                    customerDetailsJsonObj.put("p_name", editTextName.text.toString())
                    customerDetailsJsonObj.put("p_phone", editTextPhone.text.toString())
                } catch (e: Exception) {
                }

                // customerDetails is replaced only when at least one key was written, so a failed
                // put leaves it null.
                if (customerDetailsJsonObj.length() > 0) {
                    customerDetails = customerDetailsJsonObj.toString()
                }

                dialogPassengerDetails!!.dismiss()

                // Save and skip both lead to the same booking call. Skip just leaves
                // customerDetails null.
                if (isRideLater) {
                    startTripApiForRideLater1()
                } else {
                    startTripApi()
                }
            }
        }
        dialogPassengerDetails!!.setCanceledOnTouchOutside(false)
        dialogPassengerDetails!!.show()
    }

    /**
     * These lists live in the companion object, so they are shared by all instances of this
     * activity and keep their contents when it is recreated.
     */
    companion object {
        // Fake driver lists
        private var fakeDriverListOriginal: MutableList<DriverModel>? =
            mutableListOf()
        private var fakeDriverListDisplay: MutableList<DriverModel>? =
            mutableListOf()
    }
}

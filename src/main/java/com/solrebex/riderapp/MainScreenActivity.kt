package com.solrebex.riderapp

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.legacy.app.ActionBarDrawerToggle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.solrebex.driverapp.MapHelper.NavigationApps
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.FragActionsheetBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.driverapp.utils.Utils as DriverUtils
import com.solrebex.driverapp.webservice.APIClient
import com.solrebex.driverapp.webservice.APIInterface
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.NavDrawerListAdapter
import com.solrebex.merged.common.SlideMenuClickListener
import com.solrebex.merged.common.Timer
import com.solrebex.merged.common.UtilsKt
import com.solrebex.merged.common.WebPageActivity
import com.solrebex.merged.common.appSettingsModule.AppThemeActivity
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog
import com.solrebex.merged.common.grepixutils.GrepixUtils
import com.solrebex.merged.common.grepixutils.Utils as CommonUtils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.grepixutils.WebServiceHelper
import com.solrebex.merged.common.models.AdBanner
import com.solrebex.merged.common.models.BaseModel
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.EstimateFareModel
import com.solrebex.merged.common.models.NavDrawerItem
import com.solrebex.merged.common.models.Trip
import com.solrebex.merged.common.models.UserModel
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.bidModule.OffersActivity
import com.solrebex.riderapp.legal.LegalActivity
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.rideLaterModule.RideLaterWebPageActivity
import com.solrebex.riderapp.service.SignInSignUpMainActivity
import com.solrebex.riderapp.service.model.DriverResponse
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.HelperMethods
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.solrebex.riderapp.utils.RepeatTimerManager
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random
import kotlin.text.Charsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements map readiness, category-change callbacks from the category adapter, route results
 * from the direction finder and device location updates. The camera-change callback is left empty;
 * the camera-idle listener set in onMapReady does that work instead.
 */
class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener, LocationListener {
    private lateinit var binding: ActivityMainScreenBinding
    /**
     * Set to Controller.getInstance() first thing in onCreate; members that read it through this
     * field must not run before onCreate.
     */
    private lateinit var controller: Controller
    /**
     * When true, answering yes to the booking-for-someone-else question opens the contact picker,
     * whose result arrives in onPickContactResult, instead of the manual passenger form.
     */
    private var pickContactEnabled = false
    /**
     * Matches only all-digit input, because matcher(...).matches() needs the whole string to fit:
     * "0123456789" passes, while "+12345" or "123 45" fails.
     */
    private var pattern: Pattern = Pattern.compile("\\d+")
    /**
     * JSON text with p_name and p_phone for a passenger other than the rider; null means the rider
     * travels. It is cleared at the start of confirmBookingAction and on the ride-later click,
     * filled by either passenger form or the contact picker, and sent as CUSTOMER_DETAILS by both
     * create-trip calls.
     */
    private var customerDetails: String? = null
    private var i = 0

    // Fake driver batch logic
    private var dummyDriverCount: Int = 5
    /**
     * Both fake-driver settings are overwritten in onStart from dummy_driver_count (fallback 10)
     * and dummy_driver_radius (fallback 1.0). The radius is sent as the "radius" parameter, and
     * multiplied by 1000 it is treated as metres in the refetch check of getFakeRandomCars.
     */
    private var dummyDriverRadius: Float = 10f
    private val TAG: String = "MainScreenActivity"

    // ---- Fake driver state ----
    internal var lastLocationFakeDriver: Location? = null

    /**
     * Chooses the booking path after the confirm steps: true leads to startTripApiForRideLater1
     * and its date picker, false to startTripApi. The ride-later button sets it true;
     * bookingConfirmaition and the ride-now button set it false. It must therefore be set before
     * showAmountInputDialog runs.
     */
    private var isRideLater = false

    // Fake driver batching state
    internal var shuffleCounter = 0

    // Passenger details popup
    private var dialogPassengerDetails: Dialog? = null
    /**
     * Fetches random car positions around (lat, lng) from the server and rebuilds both fake-driver
     * lists. It returns early without a city, at (0,0), when needToCall is false, or while the
     * point lies within half the radius of the last fetch. Old fake markers are removed before the
     * request. New markers are not drawn here; the marker code draws them later from
     * fakeDriverListDisplay.
     */
    private fun getFakeRandomCars(needToCall: Boolean, lat: Double, lng: Double): Unit {
        val city = city ?: return
        // (0.0, 0.0) counts as "no position yet", which is what addressLat and addressLng hold
        // before the first camera-idle event.
        if ((lat == 0.0 && lng == 0.0) || !needToCall) return

        Log.e(TAG, "getFakeRandomCars: 1")

        // Skip refetch while still within half the fake driver radius of the last fetch location
        lastLocationFakeDriver?.let {
            val movedM = Utils.distanceInMeter(it.latitude, it.longitude, lat, lng)
            // Example: with dummyDriverRadius 1.0 the limit is 1.0 * 1000 / 2 = 500 m. A move of
            // 420 m returns here and keeps the current fake drivers; a move of 600 m fetches
            // again.
            if (movedM <= dummyDriverRadius * 1000f / 2f) return
        }

        // Update baseline
        Log.e(TAG, "getFakeRandomCars: 2")
        // The baseline moves before the request is sent. Even a failed request therefore holds off
        // the next fetch until the point moves past the half-radius again.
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
        // Asks for EXTRA_CAR more cars than dummyDriverCount. fakeDriverListOriginal can then hold
        // entries outside the displayed subset, which changeDriverMarkers swaps in when it
        // shuffles.
        params["carCount"] = (dummyDriverCount + Constants.Values.EXTRA_CAR).toString()
        params["city_id"] = city.city_id
        params["datetime"] = AppUtil.getCurrentDateInGMTZeroInServerFormat()

        val req = 60000
        // Remove existing fake driver markers
        clearFakeDriverMarkerOnly()

        // The request is tagged "getRandomCars", the tag that cancelFakeDriverApiCall cancels in
        // the request queue when fake drivers are stopped.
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
                // The whole original list is replaced by the response. A null parse result makes
                // the later ?. calls do nothing, and the displayed list then becomes null in
                // shuffleFakeDriverListFromOriginalList.
                fakeDriverListOriginal =
                    BaseModel.parseResponseModelList(data.toString(), DriverModel::class.java)
                // Give each fake driver a unique id and a random heading
                fakeDriverListOriginal?.forEachIndexed { index, driverModel ->
                    driverModel.driverId = "fd_${UUID.randomUUID()}"
                    // Server ids are dropped. The "fd_" prefix lets clearFakeDriverMarkerOnly,
                    // clearActualDriverMarkerOnly and displayDriversOnMap tell fake markers from
                    // real ones in the shared markers map, and the random UUID keeps the keys
                    // distinct. The heading is a random whole degree from 0 to 359.
                    driverModel.dDegree = Random.nextInt(360).toString()
                }
                // Only a successful response rebuilds the displayed subset. On failure the
                // previous lists stay, although their markers were already removed above.
                shuffleFakeDriverListFromOriginalList()
            } else {
                Log.e(TAG, "getFakeRandomCars: Error fetching fake driver: ", error)
            }
        }
    }

    /**
     * Picks a random subset of the fetched fake drivers to display. The count is capped at
     * dummyDriverCount - 2 when more were fetched than dummyDriverCount; otherwise it is two fewer
     * than fetched, and 2 or fewer are kept as they are. Examples with dummyDriverCount 10: 12
     * fetched show 8, 7 fetched show 5, 2 fetched show 2. The original list is shuffled in place,
     * so its order changes on every call.
     */
    private fun shuffleFakeDriverListFromOriginalList() {
        try {
            // Show a shuffled subset that is a little smaller than the fetched list
            var nextIndex = fakeDriverListOriginal?.size ?: 0
            if (nextIndex > dummyDriverCount) {
                // A dummyDriverCount below 2 makes this count negative. take() then throws, and
                // the catch leaves the display list unchanged, although the original list has
                // already been shuffled by then.
                nextIndex = dummyDriverCount - 2
            } else if (nextIndex > 2) {
                nextIndex -= 2
            }
            fakeDriverListOriginal?.shuffle()
            // take() copies the first entries into a new list. Later edits to the display list,
            // such as removeAt and addAll in changeDriverMarkers, therefore do not touch the
            // original list.
            fakeDriverListDisplay = fakeDriverListOriginal?.take(nextIndex)?.toMutableList()
            // Reset to 10 each time a new subset is chosen.
            shuffleCounter = 10
        } catch (e: Exception) {
            Log.e(TAG, "shuffleFakeDriverListFromOriginalList: ${e.message}", e)
        }
    }

    /**
     * With isCallApi the fake cars around the current address are fetched again; otherwise the
     * markers are redrawn from the displayed list.
     */
    fun callOrUpdateFakeDrivers(isCallApi: Boolean) {
        if (isCallApi) getFakeRandomCars(true, addressLat, addressLng) else changeDriverMarkers()
    }

    /**
     * Starts an endless tick every 3000 ms in lifecycleScope, so the loop ends when the activity's
     * lifecycle is destroyed. Each tick passes through TimerTickFlow and distinctUntilChanged with
     * TimerTickEquality, and each value that gets through invokes a new ShuffleTick built for this
     * activity. onMapReady launches it only after the location permission check passes.
     */
    private fun runTimerToCheckAndShuffleFakeDrivers() {
        val ticker = flow { while (true) { emit(Unit); delay(3000L) } }
        lifecycleScope.launch {
            TimerTickFlow(ticker).distinctUntilChanged(TimerTickEquality).collect { ShuffleTick(this@MainScreenActivity)() }
        }
    }

    /**
     * Returns a fixed JSON response in the server's list format: status, code, message and a
     * "response" array of car entries, each with lat, lng, an icon path, cat_id and cat_name.
     */
    private fun getFakeDriverData(): String {
        return "{\"status\":\"OK\",\"code\":200,\"message\":15,\"response\":[{\"lat\":27.277778500000004,\"lng\":78.00425109999999,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.270718819263745,\"lng\":78.00584776694066,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.278986300000003,\"lng\":78.004818,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.284020094972604,\"lng\":78.00949157754128,\"icon\":\"https://assets.example/backend/img/category/images/Map_Icon.png\",\"cat_id\":\"2\",\"cat_name\":\"Economy\"},{\"lat\":27.28453143832166,\"lng\":78.01149188408615,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.277681555954583,\"lng\":78.00423423841217,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.278401899999995,\"lng\":78.00459649999999,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.271180563430192,\"lng\":78.00340108411184,\"icon\":\"https://assets.example/backend/img/category/images/Sports.png\",\"cat_id\":\"20\",\"cat_name\":\"Minivan\"},{\"lat\":27.2791102,\"lng\":78.00490380000001,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.2779265,\"lng\":77.9968872,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.28112704802779,\"lng\":78.01054650936867,\"icon\":\"https://assets.example/backend/img/category/images/Pickup_copy.png\",\"cat_id\":\"18\",\"cat_name\":\"Pickup\"},{\"lat\":27.277604687885773,\"lng\":78.0042208686829,\"icon\":\"https://assets.example/backend/img/category/images/Van-2.png\",\"cat_id\":\"19\",\"cat_name\":\"Van\"},{\"lat\":27.2849202,\"lng\":78.0020404,\"icon\":\"https://assets.example/backend/img/category/images/Van-2.png\",\"cat_id\":\"19\",\"cat_name\":\"Van\"},{\"lat\":27.279127906336868,\"lng\":78.00500818725098,\"icon\":\"https://assets.example/backend/img/category/images/Sports-2.png\",\"cat_id\":\"21\",\"cat_name\":\"SUVs\"},{\"lat\":27.276986522853196,\"lng\":78.01493439102536,\"icon\":\"https://assets.example/backend/img/category/images/donate_car_100x100-2.png\",\"cat_id\":\"46\",\"cat_name\":\"Donation Ride\"}]}"
    }

    /**
     * Last step before a trip request. With ride sharing off, it asks whether the ride is booked
     * for someone else: yes opens the passenger form, or the contact picker when
     * pickContactEnabled is set, and no starts the trip at once. With sharing on, it starts
     * straight away. In every branch isRideLater chooses between startTripApiForRideLater1 and
     * startTripApi.
     */
    private fun confirmBookingAction() {
        // Default
        customerDetails = null

        if (!binding.cbShareRide.isChecked) {
            val logDialog = Dialog(this@MainScreenActivity)
            if (logDialog.window != null) {
                // requestFeature has to run before setContentView below, or the window rejects it.
                logDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }

            logDialog.setContentView(R.layout.logout_layout)
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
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
            // The question dialog is dismissed before the next form opens, so only one is on
            // screen at a time.
            yesBtn.setOnClickListener { view: View? ->
                logDialog.dismiss()
                hideProgressBar()
                if (pickContactEnabled) {
                    pickOtherPassengerFromContacts()
                } else {
                    showOtherPassengerPopup()
                }
            }
            // No means the rider travels. customerDetails stays null, so the request carries no
            // CUSTOMER_DETAILS parameter.
            noBtn.setOnClickListener { view: View? ->
                hideProgressBar()
                logDialog.dismiss()
                if (isRideLater) {
                    startTripApiForRideLater1()
                } else {
                    startTripApi()
                }
            }
            // Only the two buttons close this dialog, so every path out of it ends in a trip start
            // or the passenger form.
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
     * Manual form for a passenger other than the rider. Save checks the name, then a phone that is
     * all digits with a length within min_phone_length..max_phone_length. It stores both as
     * customerDetails JSON and starts the trip. Skip starts the trip without them. Close only
     * dismisses the form, so no trip is requested.
     */
    private fun showOtherPassengerPopup() {
        // A second open request while the form shows is ignored. That keeps one form and one set
        // of button handlers.
        if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
            return
        }
        dialogPassengerDetails = Dialog(
            this@MainScreenActivity
        )
        dialogPassengerDetails!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable: back and outside touches do not close it; only close, skip and save do.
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
        // Focus on the name field, together with SOFT_INPUT_STATE_ALWAYS_VISIBLE, opens the
        // keyboard on the name field as the form appears.
        editTextName.requestFocus()
        dialogPassengerDetails!!.window
            ?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        val editTextPhone = dialogPassengerDetails!!.findViewById<EditText>(R.id.passengerMobile)
        editTextPhone.typeface = font1
        editTextPhone.hint = Localizer.getLocalizerString("k_s3_passenger_phone")

        // max_phone_length must be a whole number; toInt() throws on anything else before the form
        // is shown.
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
            // Both tests check the same thing, an empty name; a name made only of spaces passes.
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
                // With literal keys and String values put does not throw, so the object gets both
                // keys and the length check below passes.
                val customerDetailsJsonObj = JSONObject()
                try {
                    customerDetailsJsonObj.put("p_name", editTextName.text.toString())
                    customerDetailsJsonObj.put("p_phone", editTextPhone.text.toString())
                } catch (e: Exception) {
                }

                if (customerDetailsJsonObj.length() > 0) {
                    customerDetails = customerDetailsJsonObj.toString()
                }

                // The form is dismissed before the request, so it does not stay over the progress
                // views.
                dialogPassengerDetails!!.dismiss()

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
     * Routes from the last direction search. They are set in onDirectionFinderSuccess and cleared
     * in updateOnCancel and in displayDriversOnMap when no drivers are left. routes[0] supplies
     * the encoded polyline sent with a trip and the traffic and fare figures.
     */
    private var routes: List<Route>? = null

    /**
     * Offer bounds computed in calculateFare from the selected category's estimate and its min and
     * max offer percentages. checkMinMax turns the range check in showAmountInputDialog on.
     * Nothing here sets it back to false, so once on it stays on for later categories.
     */
    private var minBidAmount = 0f
    private var maxBidAmount = 0f
    private var checkMinMax = false


    /**
     * Amount sent as TRIP_PAY_AMOUNT. calculateFare sets it to the estimate, and
     * showAmountInputDialog overwrites it with the rider's offer, so the offer is the amount that
     * gets booked.
     */
    private var totalPrice = 0f

    /**
     * Fare details dialog, kept so cal can dismiss a previous one before showing a new one.
     */
    private var dialogEstimatedData: Dialog? = null


    /**
     * Handler of the confirm-booking layout. Checks run in this order: a pick-up selection with
     * address and coordinates, a drop unless the eod flag is on, a served city, and a payment
     * mode, where a card mode also needs a chosen card. The first failing check shows a toast and
     * stops. When all pass, the offer amount is checked next.
     */
    private fun bookingConfirmaition() {
        val pickDropSelectionModel = controller.pickDropSelectionModelObserver
        val emptyValidationMsg = Localizer.getLocalizerString("k_r50_s3_plz_sel_pickup_loc")

        if (pickDropSelectionModel == null) {
            Toast.makeText(
                controller as Context,
                emptyValidationMsg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (!(pickDropSelectionModel.isPickUpSelected && (pickDropSelectionModel.pickUpAddress?.isNotEmpty() == true) && pickDropSelectionModel.pickUpLatLng != null)) {
            Toast.makeText(
                controller as Context,
                emptyValidationMsg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // WebService.check("eod") reads a server flag; when it is on, the drop location becomes
        // optional.
        if (!WebService.check("eod") && !pickDropSelectionModel.isDropSelected) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (city == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r48_s3_no_dr_avail_city"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }


         // Marks the booking as ride-now for confirmBookingAction. It is set before the payment
         // checks, so even a failed attempt clears an earlier ride-later choice.
         isRideLater = false
        if (payMode.isBlank()) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // A card mode without a chosen card counts as no payment method. setValuePayMode normally
        // avoids that state by blanking payMode.
        if (payMode == "Card" && paymentMethod == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            showAmountInputDialog()
        }
    }




    /**
     * Result of the contact picker. A contact with both a name and a phone becomes
     * customerDetails, with the phone cleaned by Utils.getCleanedPhoneNumber, and the trip starts
     * on the path isRideLater names. A contact missing either value shows an invalid-contact toast
     * and starts nothing. A cancelled picker does nothing at all.
     */
    override fun onPickContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val contactUri: Uri? = result.data!!.data
            val contactDetails = Utils.getContactDetailsFromUri(this, contactUri)

            if (contactDetails != null && contactDetails.containsKey("name") && contactDetails.containsKey(
                    "phone"
                )
            ) {
                var phone = contactDetails["phone"]
                phone = Utils.getCleanedPhoneNumber(phone)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("p_name", contactDetails["name"])
                    jsonObject.put("p_phone", phone)
                } catch (ignored: Exception) {
                }

                if (jsonObject.length() > 0) {
                    customerDetails = jsonObject.toString()
                }
                if (isRideLater) startTripApiForRideLater1()
                else startTripApi()
            } else {
                Toast.makeText(
                    controller as Context,
                    Localizer.getLocalizerString("k_1_s26_contct_nvld"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Reads the offer amount typed in etInput. When the offer range is active, amounts outside
     * minBidAmount..maxBidAmount are rejected. A valid amount becomes totalPrice and the flow
     * moves on to confirmBookingAction; no dialog is created in this method.
     */
    private fun showAmountInputDialog() {

        // Empty, non-numeric or zero input stops here with a toast, so toFloat() below always gets
        // a parsable number.
        if (isInValideInputValue(binding.etInput)) {
            return
        }

        val amount = binding.etInput.text.toString().toFloat()
        if (checkMinMax) {
            // A bound of -1 blocks every amount. Example: an estimate of 100 with min 10% and max
            // 20% gives bounds 90 and 120; 85 is rejected as too low, 125 as too high, and 110
            // goes through.
            if (amount < minBidAmount || minBidAmount == -1f) {
                Toast.makeText(
                    Controller.getInstance(),
                    Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else if (amount > maxBidAmount || maxBidAmount == -1f) {
                Toast.makeText(
                    Controller.getInstance(),
                    Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        totalPrice = amount
        confirmBookingAction()
    }


    /**
     * Returns true when the field holds no usable amount, after showing a toast and focusing the
     * field. "abc" fails toFloat and leaves an empty string; "0" and "0.00" parse to zero; "12.5"
     * returns false. The formatted text is only used to detect the parse failure.
     */
    private fun isInValideInputValue(etUserOffer: EditText): Boolean {
        var userOfferNewPriceDouble = 0.0f

        val userOfferNewPriceString: String = try {
            userOfferNewPriceDouble = etUserOffer.text.toString().toFloat()
            String.format(Locale.ENGLISH, "%.02f", userOfferNewPriceDouble)
        } catch (e: Exception) {
            Log.e("OffersAdapter", "setPreValues: ${e.message}", e)
            ""
        }
        if (userOfferNewPriceString.isEmpty() || userOfferNewPriceDouble == 0.0f) {
            Toast.makeText(
                Controller.getInstance(),
                Localizer.getLocalizerString("k_r1_s6_please_enter_amount"),
                Toast.LENGTH_LONG
            ).show()
            etUserOffer.requestFocus()
            return true
        }

        return false
    }

    /**
     * Shows the fare details dialog for one category: the per-passenger estimate, seat count,
     * rounded travel time, distance in the city's unit and a traffic level taken from the route.
     * Any earlier fare dialog is closed first. Without a city it only shows a toast. A category
     * without an estimate shows nothing.
     */
    private fun cal(categoryActor: CategoryModel?) {
        try {
            if (dialogEstimatedData != null && dialogEstimatedData!!.isShowing) {
                dialogEstimatedData!!.dismiss()
            }
        } catch (e: Exception) {
        }



        if (city == null) {
            Toast.makeText(
                controller as Context,
                Localizer.getLocalizerString("k_r51_s3_service_nt_avail"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (categoryActor != null && categoryActor.estimateFareModel != null) {
            dialogEstimatedData = Dialog(this)

            dialogEstimatedData!!.setContentView(R.layout.dialog_layout)
            val dialogButton = dialogEstimatedData!!.findViewById<Button>(R.id.dialogButtonOK)
            val tvFarePolicy = dialogEstimatedData!!.findViewById<TextView>(R.id.tvFarePolicy)
            val estFare = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare)
            val estFareShare = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_share)
            val estFarePerKm = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_per_km)
            val estFarePerMin = dialogEstimatedData!!.findViewById<TextView>(R.id.est_fare_per_min)
            val dis = dialogEstimatedData!!.findViewById<TextView>(R.id.dis)
            val layout6 = dialogEstimatedData!!.findViewById<LinearLayout>(R.id.layout6)
            val layout2 = dialogEstimatedData!!.findViewById<LinearLayout>(R.id.layout2)
            val ivTraffic = dialogEstimatedData!!.findViewById<ImageView>(R.id.ivTraffic)
            val traffic = dialogEstimatedData!!.findViewById<TextView>(R.id.traffic)

            try {
                // distanceCover is in metres; multiplying by 0.001 gives kilometres before the
                // city unit conversion.
                val distance = (distanceCover * 0.001f)
                // Parsed only to validate the amounts; a bad value skips the fare details
                categoryActor.estimateFareModel.tripPromoAmt.toFloat()
                categoryActor.estimateFareModel.tripPayAmount.toFloat()

                val farePerPassanger =
                    categoryActor.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()

                estFare.text =
                    controller.formatAmountWithCurrencyUnit(farePerPassanger, city!!.city_id)

                val seatFormat =
                    java.lang.String.format("%s %s",
                        categoryActor.cat_max_size,
                        Localizer.getLocalizerString("k_s3_psngr"))
                estFarePerKm.text = seatFormat

                // Minutes are rounded up: 12.0 stays 12 and 12.3 becomes 13. The singular key is
                // used for 1 or less.
                val minutNew: Int =
                    (if (minuts - minuts.toInt() > 0) (minuts + 1) else minuts).toInt()


                val timeFormat = java.lang.String.format("%s %s",
                    minutNew,
                    if (minutNew > 1) Localizer.getLocalizerString("k_17_s4_mins") else Localizer.getLocalizerString(
                        "k_17_s4_min"))
                estFarePerMin.text = timeFormat
                dis.text =
                controller.convertAndFormatDistanceKmToUnit(distance, city!!.city_id)
                // The traffic row is filled only when a route exists; otherwise it keeps the
                // layout's defaults.
                if (routes != null) {
                    if (routes!!.size > 0)
                        getTrafficStatus(routes!!, ivTraffic, traffic)
                }

                val isDistanceUnitKm = controller.isDistanceUnitKm(city!!.city_id)
                setFareDetailsLocalizeData(dialogEstimatedData!!, isDistanceUnitKm)


            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The OK button only closes the dialog; nothing else changes.
            dialogButton.setOnClickListener { v: View? -> dialogEstimatedData!!.dismiss() }
            dialogEstimatedData!!.show()
        }
    }

    /**
     * Sets the localized label texts of the fare dialog built in cal.
     */
    private fun setFareDetailsLocalizeData(
        dialogEstimatedData: Dialog,
        isDistanceUnitKm: Boolean,
    ) {
        val text1 = dialogEstimatedData.findViewById<TextView>(R.id.text1)
        val text = dialogEstimatedData.findViewById<TextView>(R.id.text)
        val text3 = dialogEstimatedData.findViewById<TextView>(R.id.text3)
        val text4 = dialogEstimatedData.findViewById<TextView>(R.id.text4)
        val text2 = dialogEstimatedData.findViewById<TextView>(R.id.text2)
        val text5 = dialogEstimatedData.findViewById<TextView>(R.id.text5)
        val text7 = dialogEstimatedData.findViewById<TextView>(R.id.text7)
        val tvFarePolicy = dialogEstimatedData.findViewById<TextView>(R.id.tvFarePolicy)
        val dialogButtonOK = dialogEstimatedData.findViewById<Button>(R.id.dialogButtonOK)

        text1.text = Localizer.getLocalizerString("k_s3_fare_esti")
        text.text = Localizer.getLocalizerString("k_r70_s3_fare_details")
        text3.text = Localizer.getLocalizerString("k_r1_s6_max_cpcity")
        text4.text = Localizer.getLocalizerString("k_4_s11_est_duration")
        text5.text = Localizer.getLocalizerString("k_4_s11_est_distance")
        text2.text = Localizer.getLocalizerString("k_r68_s3_total_fare_chnge_if_change")
        text7.text = Localizer.getLocalizerString("k_r67_s3_traffic")
        tvFarePolicy.text = Localizer.getLocalizerString("k_s3_show_fare_policy")
        dialogButtonOK.text = Localizer.getLocalizerString("k_r69_s3_got_it")
    }

    /**
     * Sets the traffic icon and text from the routes. When duration_in_traffic is present, the
     * ratio of traffic time to base time decides: below 1.1 is normal, 1.1 up to below 1.5 is
     * moderate, and 1.5 or more is high. Without it, average speed decides: 40 km/h or more is
     * normal, 20 or more is moderate, and anything lower is high. Every route is visited, so the
     * last route's level is the one left on screen.
     */
    private fun getTrafficStatus(routes: List<Route>, ivTraffic: ImageView, traffic: TextView) {
        for (route in routes) {
            if (route.duration_in_traffic != null) {
                val durationInTrafficInSeconds =
                    route.duration_in_traffic.value.toLong()
                val baseDurationInSeconds = route.duration.value.toLong()

                // Ratio of the duration in traffic to the base duration
                val trafficRatio =
                    (durationInTrafficInSeconds * 100.0f / baseDurationInSeconds) / 100.0f


                // Example: a base of 600 s and 720 s in traffic give 1.2, which shows moderate;
                // 960 s in traffic gives 1.6, which shows high.
                when {

                    trafficRatio.toDouble() < 1.1 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_normal)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_normal")
                    }

                    trafficRatio.toDouble() >= 1.1 && trafficRatio.toDouble() < 1.5 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_moderate)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_moderate")
                    }

                    trafficRatio.toDouble() >= 1.5 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_high)
                        traffic.text = Localizer.getLocalizerString("k_s1_323_high")
                    }

                }
            } else {
                // Without traffic data the base duration stands in. A zero duration gives speed 0,
                // which shows high.
                val durationInTrafficInSeconds =
                    route.duration.value.toDouble()
                val distance = route.distance.value.toDouble()

                val speedMetersPerSecond =
                    if (durationInTrafficInSeconds != 0.0) distance / durationInTrafficInSeconds else 0.0
                // Metres per second times 3.6 is km/h. Example: 10,000 m in 900 s is about 11.1
                // m/s, which is 40 km/h and shows normal.
                val speedKmPerHour = speedMetersPerSecond * 3.6

                when {
                    speedKmPerHour >= 40 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_normal) // Free flow
                        traffic.text = Localizer.getLocalizerString("k_s1_323_normal")
                    }

                    speedKmPerHour >= 20 -> {
                        ivTraffic.setImageResource(R.drawable.traffic_moderate) // Moderate traffic
                        traffic.text = Localizer.getLocalizerString("k_s1_323_moderate")
                    }

                    else -> {
                        ivTraffic.setImageResource(R.drawable.traffic_high) // Heavy traffic
                        traffic.text = Localizer.getLocalizerString("k_s1_323_high")
                    }
                }
            }

        }
    }

    // Access the views on the main screen.
    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding
    /**
     * Whether the fare details button and layout are shown. The two open methods toggle it, and
     * onDirectionFinderSuccess reads it to keep the same state after a new route.
     */
    @JvmField
    var isButtonShowing = false
    /**
     * Location of the last update that isCanMakeApiCall let through.
     */
    private var prevLocation: Location? = null
    /**
     * Countdown of updates from the same spot; it is reset to TIME_AFTER_UPDATE_LOCATION whenever
     * an update is let through.
     */
    private var timeForSkipSameLocation = TIME_AFTER_UPDATE_LOCATION


    /**
     * Toggles the fare details panel. Opening also hides the price calculator link, and closing
     * does not show it again.
     */
    private fun openFareDetailsLayout() {
        if (isButtonShowing) {
            binding.fareDetailsButton.visibility = View.GONE
            binding.fareDetailsLayout.visibility = View.GONE
            isButtonShowing = false
        } else {
            binding.tvPriceCalculator.visibility = View.GONE
            binding.fareDetailsButton.visibility = View.VISIBLE
            binding.fareDetailsLayout.visibility = View.VISIBLE
            isButtonShowing = true
        }
    }

    /**
     * Same toggle as openFareDetailsLayout, wired to the price calculator link in getAllView.
     */
    private fun openFareDetailsLayoutw() {
        if (isButtonShowing) {
            binding.fareDetailsButton.visibility = View.GONE
            binding.fareDetailsLayout.visibility = View.GONE

            isButtonShowing = false
        } else {
            binding.tvPriceCalculator.visibility = View.GONE
            binding.fareDetailsButton.visibility = View.VISIBLE
            binding.fareDetailsLayout.visibility = View.VISIBLE
            isButtonShowing = true

        }
    }

    /**
     * Shows the no-internet banner in the search header while offline. Any exception while
     * updating the view, such as the header binding not being set yet, is swallowed.
     */
    override fun updatedNetworkStatus(isNetworkConnected: Boolean) {
        super.updatedNetworkStatus(isNetworkConnected)
        try {
            if (isNetworkConnected) {
                bindingMainScreenSearchHeader.errorNoInternet.visibility = View.GONE
            } else {
                bindingMainScreenSearchHeader.errorNoInternet.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            // Errors while updating the view are ignored.
        }
    }

    /**
     * Opens the system location settings so the rider can turn location on.
     */
    private fun onGPSErrorClick() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun onInternetErrorClick() {
        // Navigate to settings to enable internet.
        startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
    }

    /**
     * Shows the GPS-off banner while location is off; tapping the banner calls onGPSErrorClick.
     */
    override fun updatedGpsStatus(isGpsOn: Boolean) {
        super.updatedGpsStatus(isGpsOn)
        try {
            if (isGpsOn) {
                bindingMainScreenSearchHeader.errorNoGps.visibility = View.GONE
            } else {
                bindingMainScreenSearchHeader.errorNoGps.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rate-limits location uploads. The first location always passes and becomes the reference.
     * After that, a move of more than 15 m passes at once; otherwise the counter drops, and the
     * update passes only once the counter falls below zero. With TIME_AFTER_UPDATE_LOCATION 3 and
     * a rider standing still, updates 1 to 3 are skipped and the 4th passes, after which the count
     * restarts at 3.
     */
    private fun isCanMakeApiCall(myCurrentLocation: Location): Boolean {
        if (prevLocation == null) {
            prevLocation = myCurrentLocation
            // In this case, take it as a new location and allow calling API.
            return true
        }

        val distanceToInMeters = prevLocation!!.distanceTo(myCurrentLocation)
        // If location changes by some distance then only allow api call.
        return if (distanceToInMeters > 15) {
            timeForSkipSameLocation = TIME_AFTER_UPDATE_LOCATION
            prevLocation = myCurrentLocation
            true
        } else {
            // If user is not moving from same location, wait for sometime and perform some api calls.

            // If the timer has not run out, the location is the same so no need to make the call.
            timeForSkipSameLocation--
            if (timeForSkipSameLocation < 0) {
                timeForSkipSameLocation = TIME_AFTER_UPDATE_LOCATION
                prevLocation = myCurrentLocation
                true
            } else {
                false
            }
        }
    }

    /**
     * Set to 1 by the ride-now button once the location checks pass. After that, onBackPressed
     * removes the promo and re-estimates instead of leaving the screen.
     */
    private var confirmFlag = 0
    /**
     * Number of notification dialogs open. It rises when NotificationDialog builds its view and
     * drops when its OK button runs. Push handling in onCreate and handleNotificationReceiver only
     * opens a dialog while it is 0.
     */
    private var dialogCount = 0
    /**
     * Night mode at the time the map style was last set. onResume compares it with the
     * controller's value and restyles the map after a theme change.
     */
    private var isNightMode = false
    /**
     * Raw "isPickup" intent extra. "true" in any case puts the passed locationPlace in the pick-up
     * field; any other value, or none, puts it in the drop field.
     */
    private var isPickup: String? = null
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    /**
     * View of the map fragment; onMapReady searches it for the built-in location button.
     */
    private var mapView: View? = null
    /**
     * Confirm-booking handler, assigned to layoutConfirmBooking in onCreate.
     */
    private var layout_confirm_bookingListner: View.OnClickListener? = View.OnClickListener { bookingConfirmaition() }

    /**
     * Builds the screen in this order: bindings and the search helper, then views and listeners,
     * the map request, push-dialog handling, intent extras and restoration of a stored trip from
     * the pref store. Localized texts and a profile refresh through reSignIn come last. The map
     * callback onMapReady arrives later and starts the camera-driven city and driver updates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = Controller.getInstance()
        binding = ActivityMainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The search header is a bound include. MainScreenSearchingHelper takes both bindings, so
        // both must exist before the helper is built.
        bindingMainScreenSearchHeader =
            MainScreenSearchHeaderBinding.bind(binding.parentMainScreenSearchHeader)
        mainScreenSearchingHelper =
            MainScreenSearchingHelper(this, binding, bindingMainScreenSearchHeader)

        isNightMode = controller.isNightModeOn()
        // The category adapters are given this callback, so taps on a car type reach
        // notifyCarTypeChange.
        notifyCarTypeChangeCallback = this

        getAllView()

        Log.d(TAG, "onCreate: start")

        // Any exp_time value other than "0" must parse as a Long here, or parseLong throws out of
        // onCreate; the parsed value is not kept. setTimerForTripStatusApi reads exp_time again
        // with a fallback.
        val mins2 = controller.getConstantsValueForKey("exp_time")

        if (!mins2.equals("0", ignoreCase = true))
            java.lang.Long.parseLong(mins2)

        // Number of digits allowed after the decimal point. "max_decimal_allowed" falls back to
        // "1" and must be a whole number.
        val comp = controller.getConstantsValueForKeyEmpty("max_decimal_allowed", "1").toInt()
        // Trims the input to the allowed number of decimal places
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Cuts extra decimals from the offer field. With comp 2, typing "12.345" leaves
            // "12.34"; with comp 1 it leaves "12.3". Text without a point is left alone.
            override fun afterTextChanged(editable: Editable) {
                val temp = binding.etInput.text.toString()
                if (temp.isEmpty()) return
                if (temp.contains(".")) {
                    val decimalPart = temp.substring(temp.indexOf(".") + 1)
                    if (decimalPart.length > comp) {
                        val firstPart = temp.substring(0, temp.indexOf(".") + 1)
                        val decPart = decimalPart.substring(0, comp)
                        val result = firstPart + decPart
                        // setText fires this watcher again, but the second pass finds the decimals
                        // within the limit and stops. The cursor is then put back at the end.
                        binding.etInput.setText(result)
                        binding.etInput.setSelection(result.length)
                    }
                }
            }
        })

        // Null when the layout has no fragment with id map. In that case getMapAsync is never
        // called and mMap stays null.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        binding.layoutConfirmBooking.setOnClickListener(layout_confirm_bookingListner)


        // Toggles the side drawer and hides the keyboard from the tapped view.
        binding.drawicon.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(binding.rv))
                binding.drawerLayout.closeDrawer(binding.rv)
            else binding.drawerLayout.openDrawer(binding.rv)
            if (it != null) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }

        // Opens the about page in WebPageActivity, with the URL taken from the enable_aboutus
        // setting.
        binding.about.setOnClickListener {
            startActivity(
                Intent(this, WebPageActivity::class.java).putExtra(
                    "title",
                    Localizer.getLocalizerString("k_r1_s3_about_us")
                ).putExtra("url", controller.getSettingsValueForKeyEmpty("enable_aboutus"))
            )
        }

        binding.privacy.setOnClickListener {
            startActivity(
                Intent(this, WebPageActivity::class.java).putExtra(
                    "title",
                    Localizer.getLocalizerString("k_r2_s3_privacy_policy")
                ).putExtra("url", controller.getSettingsValueForKeyEmpty("enable_pp"))
            )
        }

        // getMapAsync calls onMapReady once the map is ready, which is where mMap is set.
        if (mapFragment != null) {
            mapView = mapFragment.view
            mapFragment.getMapAsync(this)
        }

        // Opens profile editing with the user id; the other extras are passed as empty strings.
        binding.editProfiles.setOnClickListener {
            val intent = Intent(applicationContext, EditProfileActivity::class.java)
            intent.putExtra("userid", controller.getLoggedUser().getUserId())
            intent.putExtra("fbuserproimg", "")
            intent.putExtra("whologin", "")
            intent.putExtra("password", "")
            intent.putExtra("accept", "")
            val options: ActivityOptions = ActivityOptions.makeCustomAnimation(
                applicationContext, R.anim.trans_right_in, R.anim.trans_right_out
            )
            startActivity(intent, options.toBundle())
        }

        // Tints the indeterminate progress drawable with the yellow colour.
        binding.tripProgressbar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.yellow_color),
            PorterDuff.Mode.SRC_ATOP
        )

        // Logout asks first through showdialog. Because the message is the exit text, yes there
        // logs out rather than deactivating the account.
        binding.logout.setOnClickListener {
            val localizerString = Localizer.getLocalizerString("k_54_s4_do_you_want_to_exit_now")
            this.showdialog(localizerString)
        }

        // A tap on a category passes its position to the search helper and refreshes the bottom
        // slider; swipes do nothing.
        binding.horizontalRecyclerView.addOnItemTouchListener(
            MyTouchListener(
                applicationContext,
                binding.horizontalRecyclerView,
                object : MyTouchListener.OnTouchActionListener {
                    override fun onRightSwipe(view: View, position: Int) {
                    }

                    override fun onLeftSwipe(view: View, position: Int) {
                    }

                    override fun onClick(view: View, position: Int) {
                        setHatchBackPosition("" + position)
                        showBottomSlider()
                    }
                })
        )

        // Only when no promo is applied does a tap swap the button for the promo field. The
        // keyboard opens once the field has been laid out.
        binding.applyCoupon.setOnClickListener {
            if (getPromoCode() == null && it.visibility == View.VISIBLE) {
                binding.applyCoupon.visibility = View.INVISIBLE
                binding.layoutPromo.visibility = View.VISIBLE
                binding.etPromoCode.findFocus()
                binding.etPromoCode.post {
                    Utils.showKeyboard(this, binding.etPromoCode)
                }
            }
        }
        // With a promo applied, clearing removes it and asks for a new estimate. Otherwise it only
        // hides the clear icon and shows the apply button again.
        binding.ivClearPromo.setOnClickListener {
            if (getPromoCode() != null) removePromo()
            else {
                binding.ivClearPromo?.visibility = View.GONE
                binding.applyCoupon.visibility = View.VISIBLE
            }
        }
        // Ride-later button. It needs a served city, a pick-up selection with address and
        // coordinates, and a payment mode; it then sets isRideLater and checks the offer. The drop
        // is checked later, in startTripApiForRideLater.
        binding.rideLater.setOnClickListener {
            customerDetails = null
            if (city != null) {
                val pickDropSelectionModelObserver =
                    controller.pickDropSelectionModelObserver
                if (pickDropSelectionModelObserver == null) {
                    Toast.makeText(
                        controller,
                        Localizer.getLocalizerString("k_r54_s3_plz_sel_pikup_nd_drp_loc"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else if (pickDropSelectionModelObserver.isPickUpSelected &&
                    pickDropSelectionModelObserver.pickUpAddress.isNotEmpty() &&
                    pickDropSelectionModelObserver.pickUpLatLng != null
                ) {
                    isRideLater = true
                    if (payMode.isBlank()) {
                        Toast.makeText(
                            controller,
                            Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (payMode == "Card" && paymentMethod == null) {
                        Toast.makeText(
                            controller,
                            Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else {
                        showAmountInputDialog()
                    }

                }
                else {
                    Toast.makeText(
                        controller, Localizer.getLocalizerString("k_r54_s3_plz_sel_pikup_nd_drp_loc"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                println("Start Trip Api Called .......")
            }
            else {
                Toast.makeText(
                    controller,
                    Localizer.getLocalizerString("k_r51_s3_service_nt_avail"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.picupButton.text = Localizer.getLocalizerString("k_r18_s3_a1_ride_now")
        binding.picupButton.visibility = View.VISIBLE
        // Ride-now button. It needs a city, a pick-up, a drop unless eod is on, and a payment
        // mode, then checks the offer amount. The confirm layout is hidden once the location
        // checks pass.
        binding.picupButton.setOnClickListener {
            if (city == null) {
                Toast.makeText(
                    controller,
                    Localizer.getLocalizerString("k_r51_s3_service_nt_avail"),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val pickDropSelectionModelObserver =
                    controller.pickDropSelectionModelObserver
                if (pickDropSelectionModelObserver == null) {
                    Toast.makeText(
                        controller,
                        Localizer.getLocalizerString("k_r50_s3_plz_sel_pickup_loc"),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (pickDropSelectionModelObserver.isPickUpSelected &&
                    pickDropSelectionModelObserver.pickUpAddress.isNotEmpty() &&
                    pickDropSelectionModelObserver.pickUpLatLng != null
                ) {
                    if (!WebService.check("eod") && !pickDropSelectionModelObserver.isDropSelected) {
                        Toast.makeText(
                            controller,
                            Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // From here on, onBackPressed removes the promo instead of leaving the
                        // screen.
                        confirmFlag = 1
                        binding.layoutConfirmBooking.visibility = View.GONE
                        if (city != null) {
                            isRideLater = false
                            if (payMode.isBlank()) {
                                Toast.makeText(
                                    controller,
                                    Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (payMode == "Card" && paymentMethod == null) {
                                Toast.makeText(
                                    controller,
                                    Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                showAmountInputDialog()
                            }


                        } else
                            Toast.makeText(
                                controller,
                                Localizer.getLocalizerString("k_r48_s3_no_dr_avail_city"),
                                Toast.LENGTH_SHORT
                            ).show()
                    }
                } else
                    Toast.makeText(
                        controller,
                        Localizer.getLocalizerString("k_r50_s3_plz_sel_pickup_loc"),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }


        binding.rideLaout.visibility = View.VISIBLE
        binding.layoutPayMethod.visibility = View.VISIBLE

        // Handles a push that opened the screen, but only while no notification dialog is open. An
        // "offer" status is ignored. With a trip stored in prefs, paid and completed go straight
        // to the route screen and any other status shows the dialog. With no trip, only accept and
        // arrive show the dialog, and the stored status becomes "eeee".
        if (controller.isPush() && dialogCount == 0) {
            try {
                var tripStatus: String? =
                    controller.getRemoteMessageData().get(Constants.Keys.TRIP_STATUS) as String?
                if (tripStatus != null && tripStatus.equals("offer", ignoreCase = true)) {
                } else {
                    if (!controller.pref.getTrip_status().equals("no")) {
                        if (tripStatus != null) {
                            when (tripStatus) {
                                "paid" -> {
                                    startFragmentRouteNavigation()
                                }

                                "completed" -> {
                                    startFragmentRouteNavigation()
                                }

                                else -> {
                                    showNotificationDialog()
                                }
                            }
                        }
                    } else {
                        if (tripStatus != null) {
                            if (tripStatus == "accept" || tripStatus == "arrive") {
                                showNotificationDialog()
                            }
                        }
                        // "eeee" is one of the statuses that checkStatusForNoTrip counts as no
                        // trip.
                        controller.pref.setTripStatus("eeee")
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }

        binding.imgMyLocation.setOnClickListener { v: View? ->
            try {
                getMyLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A place passed from another screen fills the pick-up or drop field, after the helper's
        // buttons and UI are set for that side.
        if (intent.hasExtra("isPickup"))
            isPickup = intent.getStringExtra("isPickup")
        if (intent.hasExtra("locationPlace")) {
            val locationPlace = intent.getStringExtra("locationPlace")
            // Boolean.valueOf is true only for "true" in any case; a null or other value selects
            // the drop field.
            if (java.lang.Boolean.valueOf(isPickup)) {
                mainScreenSearchingHelper.manageButton(true, false)
                mainScreenSearchingHelper.manageUiAfterSearching()
                mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdPickup.setText(
                    locationPlace
                )
            } else {
                mainScreenSearchingHelper.manageButton(false, false)
                mainScreenSearchingHelper.manageUiAfterSearching()
                mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdDrop.setText(
                    locationPlace
                )
            }
        }

        // Restores a stored trip. "request" resumes waiting through callTrip. A no-trip status
        // clears the stored trip and asks the server for a pending one. A stored trip with an id,
        // when the screen was not opened by a push, goes on: accept to the route screen, expired
        // to the driver-busy alert, offer stays here and any other status to the route screen.
        // Anything else clears the stored trip and looks for a paid_cancel trip.
        var tripResponce = controller.pref.tripResponce
        var data = ParseJson().getTripDetails(tripResponce)
        val trip_status=controller.pref.trip_status
        if (trip_status != null) {
            if (trip_status=="request") {
                callTrip()
            }
           else if (checkStatusForNoTrip()) {
                controller.pref.setTripRunningStatus(false)
                controller.pref.setTripStatus("no")
                controller.pref.setTripResponce("")
                getPendingTrip()
            }
           else if (data != null && data.getTrip_id() != null && !checkStatusForNoTrip()) {
                if (!controller.isPush) {
                    if (trip_status=="accept") {
                        try {
                            stopNearbyDrivers()
                            stopNearbyDrivers()
                        } catch (e: Exception) {
                        }
                        // getTrip_id() was checked non-null in the branch condition, so the
                        // getTripByID branch is not reached from here.
                        if (data.getTrip_id() != null)
                            startFragmentRouteNavigation()
                        else
                            getTripByID()
                    } else if (trip_status== "expired") {
                        showDriverNotFountAlert()
                    } else {
                        if (trip_status.equals("offer", ignoreCase = true)) {
                        }
                      else  {
                            startFragmentRouteNavigation()
                        }
                    }
                }
            }
           else {
                controller.pref.setTripRunningStatus(false)
                controller.pref.setTripStatus("no")
                controller.pref.setTripResponce("")
                getRiderCanceledTrips()
            }

        }
        // Labels are set after the trip restore. reSignIn then reloads the profile from the server
        // unless the device is offline.
        setLocalizeData()
        reSignIn()
    }

    /**
     * Built with 10000L and a callback that asks for nearby drivers with refresh on. It is started
     * in onResume and stopped in onPause, in startFragmentRouteNavigation and when a trip is
     * accepted.
     */
    private val timerNearbyDrivers: Timer? = Timer(10000L) { callNearbyDrivers(true) }
    /**
     * Same lifecycle for fake drivers. Each run fetches again around addressLat and addressLng,
     * subject to the half-radius rule in getFakeRandomCars.
     */
    private val timerFakeDrivers: Timer = Timer(10000L) { callOrUpdateFakeDrivers(true) }

    //******************************* this is for ride later flow *********************************
    private var singleDateTimePicker: SingleDateAndTimePickerDialog? = null
    /**
     * Date picked in the ride-later picker; it is shown in the scheduled-ride message after the
     * trip is created.
     */
    private var scheduledDate : Date? = null
    @JvmField
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null
    /**
     * Served city under the map centre or pick-up. It is null when no city contains the point or
     * the point lies in a red zone. Most booking, fare and driver actions check it first.
     */
    @JvmField
    var city: City? = null

    /**
     * Trip date in the server's GMT format: now for ride-now (startTripApi, callTrip) and the
     * picked date for ride-later. It is sent as TRIP_DATE.
     */
    private var tripdate: String? = null

    /**
     * Shows the push notification dialog. NotificationDialog.newInstance also records this
     * activity as the one the dialog acts on.
     */
    private fun showNotificationDialog() {
        try {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val dialog = NotificationDialog.newInstance(this)
            dialog.show(ft, "dsads")
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "onCreate: " + e.message, e)
        }
    }

    //Used to stop the indexing for finding the nearby drivers
    private fun stopNearbyDrivers() {
        // Stops the timer and cancels any request in flight, so a late response cannot redraw
        // drivers after a trip starts.
        if (timerNearbyDrivers != null) timerNearbyDrivers.stop()
        cancelNearByDriverApiCall()
    }

    //Used to start the indexing for finding the nearby drivers
    private fun startNearbyDrivers() {
        // Restarts the periodic nearby-driver search; called from onResume and after a cancel
        // succeeds.
        if (timerNearbyDrivers != null) timerNearbyDrivers.start()
    }

    /**
     * Stops the fake-driver timer and cancels a fake-driver fetch still queued under its tag.
     */
    private fun stopFakeDrivers() {
        timerFakeDrivers.stop()
        cancelFakeDriverApiCall()
    }

    private fun startFakeDrivers() {
        timerFakeDrivers.start()
    }


    /**
     * Promo code of the selected category's current estimate, or null when there is no adapter, no
     * selection or no estimate. A non-null value means a promo is applied.
     */
    private fun getPromoCode(): String? {
        var promoCode: String? = null
        if (categoriesAdapter != null) if (categoriesAdapter!!.categoryActorSelected != null) if (categoriesAdapter!!.categoryActorSelected.estimateFareModel != null) promoCode =
            categoriesAdapter!!.categoryActorSelected.estimateFareModel.promoCode
        return promoCode
    }

    /**
     * Ride-later step one. It shows a date and time picker whose earliest choice is two hours plus
     * BOOKING_TIME_RIDE_LATER seconds ahead. A valid pick sets scheduledDate and tripdate, then
     * asks the same someone-else question as confirmBookingAction and ends in
     * startTripApiForRideLater. A second call while the picker shows is ignored.
     */
    private fun startTripApiForRideLater1() {
        val pickDropModel: PickDropSelectionModel? = controller.getPickDropSelectionModelObserver()
        if (singleDateTimePicker != null) if (singleDateTimePicker!!.isDisplaying) {
            return
        }
        val calMax = Calendar.getInstance()
        calMax.add(Calendar.HOUR, 2)
        // Example: at 10:00 with BOOKING_TIME_RIDE_LATER 300, the earliest and default choice is
        // 12:05.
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
                    // A pick must be at least 1 h 58 min after the moment of picking; 12:05 chosen
                    // at 10:06 still passes, and 12:05 chosen at 10:08 is rejected.
                    calCurrent.add(Calendar.HOUR, 2)
                    calCurrent.add(Calendar.MINUTE, -2)
                    if (date.getTime() >= calCurrent.time.time) {
                        scheduledDate = date
                        tripdate = AppUtil.getCurrentDateInGMTZeroInServerFormat(date)
                        Log.d("seledtDAT1223", "" + date)
                        Log.d("seledtDAT", "" + tripdate)

                        // Without a city the picked date is kept, but no trip is requested and the
                        // ride buttons come back.
                        if (city != null) {
                            if (!binding.cbShareRide.isChecked) {
                                val dialog = Dialog(this@MainScreenActivity)
                                if (dialog.window != null) {
                                    val window = dialog.window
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
                                    // An open passenger form is left as it is; otherwise a new one
                                    // is built for the ride-later path.
                                    if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
                                    } else {
                                        dialogPassengerDetails = Dialog(this@MainScreenActivity)
                                        dialogPassengerDetails!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                        dialogPassengerDetails!!.setCancelable(false)
                                        dialogPassengerDetails!!.setContentView(R.layout.someone_else_dialog_rider)
                                        val tf = Typeface.createFromAsset(this@MainScreenActivity.assets, "Karla-Regular.ttf")
                                        val dialogTitle = dialogPassengerDetails!!.findViewById(R.id.passengerTitle) as TextView
                                        dialogTitle.text = Localizer.getLocalizerString("k_s3_passenger_details")
                                        // The view named cancel is the save button (R.id.save),
                                        // and okSave is the skip button (R.id.skip).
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
                                        guestMobile.filters = arrayOf<InputFilter>(
                                            InputFilter.LengthFilter(
                                                Integer.parseInt(
                                                    Controller.getInstance().getConstantsValueForKey("max_phone_length")
                                                )
                                            )
                                        )
                                        val close = dialogPassengerDetails!!.findViewById(R.id.close_button) as ImageView
                                        // Closing only shows the ride buttons again; no trip is
                                        // requested.
                                        close.setOnClickListener {
                                            dialogPassengerDetails!!.dismiss()
                                            binding.rideLaout.visibility = View.VISIBLE
                                            binding.layoutPayMethod.visibility = View.VISIBLE
                                        }
                                        // Skip books the scheduled trip without passenger details;
                                        // pickDropModel must be non-null, or !! throws.
                                        okSave.setOnClickListener(View.OnClickListener {
                                            startTripApiForRideLater(pickDropModel!!, tripdate)
                                            dialogPassengerDetails!!.dismiss()
                                        })
                                        cancel.setOnClickListener {
                                            val mobile = guestMobile.text.toString()
                                            // An empty name stops here. Otherwise the phone must
                                            // be all digits with a length in
                                            // min_phone_length..max_phone_length, the same rule as
                                            // the ride-now form; an empty phone fails the length
                                            // test.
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
                                        dialogPassengerDetails!!.setCanceledOnTouchOutside(false)
                                        dialogPassengerDetails!!.show()
                                    }
                                })
                                // No books the scheduled ride for the rider, with customerDetails
                                // still null as cleared earlier in this flow.
                                noButton.setOnClickListener(View.OnClickListener {
                                    hideProgressBar()
                                    // proceede with ride
                                    startTripApiForRideLater(pickDropModel!!, tripdate)
                                })

                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()


                            } else {
                                // With ride sharing on, the scheduled trip is booked without
                                // asking.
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
     * True when the stored status means there is no active trip: "", "null", "eeee", "dddd", "no"
     * or "assigned". A null status returns false.
     */
    private fun checkStatusForNoTrip(): Boolean {
        val status: String? = Controller.getInstance().pref.getTrip_status()
        var isNoTrip: Boolean? = false
        if (status != null && (status == "" || status == "null" || status == "eeee" || status == "dddd" || status == "no" || status == "assigned")) {
            isNoTrip = true
        }
        return isNoTrip!!
    }

    /**
     * Shared in-flight guard for getTripByID and getPendingTrip, so at most one of them runs at a
     * time; each callback clears it.
     */
    private var isCallingGetTripByID = false
    /**
     * Trip created or restored on this screen. A non-null trip_id marks a trip in progress for
     * cancel, back, banner and switch-app handling.
     */
    private var createdTrip: Trip? = null

    /**
     * Sets localized texts and hints and picks the switch-app label by whether the user already is
     * a driver. It also resets the payment mode and wires the switch, cancel and promo buttons.
     */
    private fun setLocalizeData() {
        bindingMainScreenSearchHeader.msaEdPickup.hint = Localizer.getLocalizerString("k_r7_s3_enter_pickup_loc")
        bindingMainScreenSearchHeader.msaEdDrop.hint = Localizer.getLocalizerString("k_r8_s3_enter_dest_loc")
        binding.etPromoCode.hint = Localizer.getLocalizerString("k_r49_s3_enter_valid_promo_code")

        binding.about.text = Localizer.getLocalizerString("k_r1_s3_about_us")
        binding.privacy.text = Localizer.getLocalizerString("k_2_s4_privacy")
        binding.logout.text = Localizer.getLocalizerString("k_3_s4_logout")
        binding.textView4.text = Localizer.getLocalizerString("k_r4_s3_book_rride")
        bindingMainScreenSearchHeader.msaTvPickup.text = Localizer.getLocalizerString("k_1_s11_pickup_n_loc")
        bindingMainScreenSearchHeader.msaTvDrop.text = Localizer.getLocalizerString("k_11_s8_search_drop_location")
        bindingMainScreenSearchHeader.msaTvPickupSearchDetails.text = Localizer.getLocalizerString("k_1_s8_note")
        binding.cancelTrip.text = Localizer.getLocalizerString("k_r31_s3_cancel_req")
        binding.rideLater.text = Localizer.getLocalizerString("k_r34_s3_ride_later")
        binding.tvConfirmBooking.text = Localizer.getLocalizerString("k_r71_s3_confirm_booking")

        binding.applyCoupon.text = Localizer.getLocalizerString("k_r45_s3_apply_coupon")
        binding.fareApplyPromo.text = Localizer.getLocalizerString("k_r45_s3_apply")
        binding.serviceNotAvailable.text = Localizer.getLocalizerString("k_r51_s3_service_nt_avail")
        bindingMainScreenSearchHeader.tvNoInternetMsg.text = Localizer.getLocalizerString("k_38_s4_internet_connection_failed")
        bindingMainScreenSearchHeader.toastText.text = Localizer.getLocalizerString("k_57_s4_gps_disabled")

        binding.tvNewFarLabel.setText(Localizer.getLocalizerString("k_s3_offer_amt") + " ")
        binding.etInput.setHint(Localizer.getLocalizerString("k_3_s5_amount"))

        binding.cbShareRide.text = Localizer.getLocalizerString("k_96_s4_share_ride")
        // is_driver "1" selects the continue-as-driver label; any other value selects the
        // apply-for-driver label.
        binding.btnSwitchApp.text = Localizer.getLocalizerString(
            if (controller.loggedUser.is_driver.equals("1", ignoreCase = true)) "k_s4_cas_d" else "k_s4_apf_d"
        )
        clearPayMode()

        binding.btnSwitchApp.setOnClickListener { continueAsDriver() }
        binding.cancelTrip.setOnClickListener { onCancelTrip() }
        binding.fareApplyPromo.setOnClickListener {
            fareApplyPromoCode(it)
        }
    }

    /**
     * Loads the full trip for the stored trip id, stores it as the current trip and response,
     * marks it accepted and opens the route screen. Failures are silent and leave the screen as it
     * is; no user means no request.
     */
    private fun getTripByID() {
        if (controller.loggedUser == null) {
            return
        }

        if (!isCallingGetTripByID) {
            isCallingGetTripByID = true

            val map: HashMap<String, String> = HashMap()
            map[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
            map[Constants.Keys.TRIP_ID] = controller.pref.trip_id

            System.out.println("GetTripByID : " + (map - Constants.Keys.API_KEY))

            WebService.executeRequestWithNoAlert(this, map, Constants.Urls.URL_USER_GET_TRIP) { jsonObject, isSuccess, _ ->
                isCallingGetTripByID = false
                if (isSuccess) {
                    val modelCall = ParseJson()
                    createdTrip = modelCall.parseSingleTrip(jsonObject.toString())
                    controller.currentTrip = createdTrip
                    controller.pref.tripResponce = jsonObject.toString()
                    controller.accepted = true
                    startFragmentRouteNavigation()
                }
            }
        }
    }

    /**
     * Asks for the rider's latest pending trip (limit 1). A paid_cancel trip opens FareActivity,
     * which replaces this screen; any other trip is stored and opens the route screen. An empty
     * list leaves this screen in place.
     */
    private fun getPendingTrip() {
        if (controller.loggedUser == null) {
            return
        }
        if (!isCallingGetTripByID) {
            isCallingGetTripByID = true

            val map: HashMap<String, String> = HashMap()
            map[Constants.Keys.API_KEY] = controller.loggedUser.getApiKey()
            map[Constants.Keys.USER_ID] = controller.loggedUser.getUserId()
            map[Constants.Keys.LIMIT] = "1"

            System.out.println("getPendingTrip : " + (map - Constants.Keys.API_KEY))

            WebService.executeRequestWithNoAlert(this, map, Constants.Urls.URL_USER_GET_PENDING_TRIP) { jsonObject, isSuccess, _ ->
                isCallingGetTripByID = false
                if (isSuccess) {
                    val sessionList = Trip.parseResponseModelList(jsonObject.toString(), Trip::class.java)
                    if (sessionList?.isNotEmpty() == true) {
                        createdTrip = sessionList[0]
                        val status = createdTrip!!.trip_status
                        // status?.let only guards against null; the equals test itself decides the
                        // branch.
                        if (status?.let { createdTrip!!.trip_status.equals("paid_cancel", ignoreCase = true) } == true) {
                            controller.currentTrip = createdTrip
                            controller.pref.tripResponce = jsonObject.toString()
                            controller.pref.tripStatus = createdTrip!!.trip_status
                            controller.pref.tripRunningStatus = true
                            controller.pref.tripId = createdTrip!!.trip_id
                            val intent = Intent(this@MainScreenActivity, FareActivity::class.java)
                            intent.putExtra("trip_id", createdTrip!!.trip_id)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        } else {
                            controller.currentTrip = createdTrip
                            controller.pref.tripResponce = jsonObject.toString()
                            controller.accepted = true
                            controller.pref.tripStatus = createdTrip!!.trip_status
                            controller.pref.tripId = createdTrip!!.trip_id
                            controller.pref.tripRunningStatus = true
                            startFragmentRouteNavigation()
                        }
                    }
                }
            }
        }
    }

    private var isCalling = false
    private var isCancelingTrip = false
    private var flag = 0


    /**
     * Looks for the rider's latest paid_cancel trip. If there is one, it is stored and
     * FareActivity opens, closing this screen. A network error or server message is shown as a
     * toast.
     */
    private fun getRiderCanceledTrips() {
        showProgressBar()
        val loggedUser = controller.loggedUser

        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        params[Constants.Keys.USER_ID] = loggedUser.userId
        params["trip_status"] = "paid_cancel"
        params["limit"] = "1"
        params["offset"] = "0"

        WebService.executeRequestWithNoAlert(
            this@MainScreenActivity,
            params,
            Constants.Urls.URL_GET_TRIP
        ) { response, status, error ->

            hideProgressBar()

            if (status) {
                val parseJson = ParseJson()
                    val userLoggedInModel =
                        parseJson.getTripDetails(response.toString())

                    if (userLoggedInModel != null && userLoggedInModel.trip_id != null) {
                        controller.currentTrip = userLoggedInModel
                        controller.pref.tripResponce = response.toString()
                        controller.pref.tripStatus = userLoggedInModel.trip_status
                        controller.pref.tripRunningStatus = true
                        controller.pref.tripId = userLoggedInModel.trip_id

                        val intent = Intent(this, FareActivity::class.java)
                        intent.putExtra("trip_id", userLoggedInModel.trip_id)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                    }

            }else {
                if (error is NoConnectionError) {
                    Toast.makeText(this, Localizer.getLocalizerString("k_38_s4_internet_connection_failed"), Toast.LENGTH_SHORT)
                        .show()
                }
                else if (error is ServerError) {
                    // The server error's body is read as JSON, and its message field is used as a
                    // Localizer key. A body without that field is only logged.
                    val json = String(error.networkResponse.data, Charsets.UTF_8)
                    try {
                        val jsonObj = JSONObject(json)
                        val msg = jsonObj.getString("message")
                        Toast.makeText(
                            this@MainScreenActivity,
                            Localizer.getLocalizerString(msg),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Stops real and fake driver updates. It then opens the route screen only if the stored trip
     * response parses to a trip with an id; otherwise the screen is reset as after a cancel. A
     * null stored response does nothing more.
     */
    private fun startFragmentRouteNavigation() {
        try {
            stopNearbyDrivers()
            stopFakeDrivers()
        } catch (e: Exception) {

        }
        val json = controller.pref.tripResponce
        if (json != null) {
            val userLoggedInModel =
                ParseJson().getTripDetails(json)

            if (userLoggedInModel != null && userLoggedInModel.trip_id != null) {
                startActivity(Intent(this, FragmentRouteNavigation::class.java))
                finish()
            } else {
                updateOnCancel()
            }
        }
    }


    /**
     * Finds the served city for a point and loads its categories and banners. With several child
     * cities, the first whose area contains the point wins; a single city is taken when it has no
     * geofence or contains the point. A red-zone point counts as no city. Nothing happens while
     * the constants list is empty or the city list is null.
     */
    fun getCurrentCityCategories(latLng: LatLng) {
        try {
            val cities = controller.retriveChildCities()
            val catList = controller.constantsList
            if (catList != null && catList.size > 0) {
                if (cities != null) {
                    val oldCity = city
                    // city is cleared first, so a point outside every area leaves it null and the
                    // no-service state below is shown.
                    city = null
                    if (cities.size > 0) {
                        val cityObj = cities[0]
                        if (cities.size > 1) {
                            for (i in cities.indices) {
                                if (cities[i].isPoint(latLng)) {
                                    city = cities[i]
                                    Log.d(TAG, "getCurrentCityCategories: containsLocation")
                                    break
                                }
                            }
                        } else {
                            if (cityObj.geoFenceCords == null || cityObj.geoFenceCords.size == 0) {
                                city = cityObj
                            } else if (cityObj.isPoint(
                                    latLng
                                )
                            ) {
                                city = cityObj
                                Log.d(TAG, "getCurrentCityCategories: containsLocation")
                            }
                        }
                    }
                    if (city != null) {
                        val isInRedZone = city!!.isInRedZone(latLng)
                        if (isInRedZone) {
                            city = null
                        }

                    }
                    // No service: real driver markers and the real driver list are cleared, and an
                    // empty category list is shown.
                    if (city == null) {
                        binding.tvDurationText!!.text = "-"
                        binding.locationMarkerHad!!.text = Localizer.getLocalizerString("k_r36_s3_no_veh_avail")
                        binding.refresshDriverProgressbar.visibility = View.GONE
                        binding.timerCircle.visibility = View.VISIBLE
                        clearDriverMarker()
                        driverList.clear()
                        binding.serviceNotAvailable.visibility = View.VISIBLE
                        displayCategoriesData(ArrayList())
                    } else {
                        binding.serviceNotAvailable.visibility = View.GONE
                        // Staying in the same city, or moving to one without an id, keeps the
                        // loaded categories and markers; only a change of city reloads them.
                        if (oldCity != null && (city!!.cityId == null || city!!.cityId == oldCity.cityId)) {
                            return
                        }
                        clearDriverMarker()
                        val value = city!!.cityId
                        getcategory(value)
                        // getAdBanners loads only once per activity, guarded by isBannerLoaded.
                        getAdBanners()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCurrentCityCategories: " + e.message, e)
        }
    }


    /**
     * Cancel button. Without a created trip it only resets the screen; with one it asks the server
     * to cancel. The tap is ignored while a create or notify request is in flight (isCalling).
     */
    fun onCancelTrip() {
        if (!isCalling) {
            if (createdTrip == null || createdTrip!!.trip_id == null) {
                updateOnCancel()
                Log.d(TAG, "onCancelTrip: updateOnCancel")
                return
            }
            Log.d(TAG, "onCancelTrip: updateTripAsCancelledOnRequest")
            updateTripAsCancelledOnRequest()
        }
    }


    /**
     * Resets the screen for a fresh booking. It clears pick and drop, the trip prefs, the current
     * and created trip, the routes, every map drawing and marker, and the payment mode. The stored
     * status becomes "no", which checkStatusForNoTrip treats as no trip.
     */
    fun updateOnCancel() {
        controller.pickDropSelectionModelObserver.clearPickAndDropInfo()
        binding.tripProgressLayout.visibility = View.GONE
        binding.rideLaout.visibility = View.VISIBLE
        binding.layoutPayMethod!!.visibility = View.VISIBLE
        binding.tripProgressbar.visibility = View.GONE
        controller.pref.tripStatus = "no"
        controller.pref.tripId = "No"
        controller.pref.tripResponce = ""
        controller.pref.tripRunningStatus = false

        controller.currentTrip = null
        createdTrip = null
        routes = null
        if (mMap != null) {
            mMap!!.clear()
        }
        clearDriverMarker()
        clearPayMode()
        mainScreenSearchingHelper.isDropSelect = false
        mainScreenSearchingHelper.manageUiAfterSearching()
        // flag 1 lets onLocationChanged reselect the city and fill the current location on its
        // first-fix pass, but only while isLocationFirstTime is still true.
        if (mMap != null) {
            val cameraPosition = mMap!!.cameraPosition.target
            flag = 1
        }
    }

    /**
     * Applies the typed promo by asking for a new estimate with it; calculateFare then shows
     * whether a promo came back. An empty field shows a toast and closes the entry.
     */
    fun fareApplyPromoCode(view: View) {
        if (binding.etPromoCode.text.toString().isEmpty()) {
            Toast.makeText(
                controller,
                Localizer.getLocalizerString("k_r49_s3_plz_enter_valid_promo_code"),
                Toast.LENGTH_SHORT
            ).show()
            binding.applyCoupon.visibility = View.VISIBLE
            binding.layoutPromo.visibility = View.GONE
            return
        }
        try {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus can be null here; the catch covers that case.
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fareEstimate(binding.etPromoCode!!.text.toString())
    }


    /**
     * Cancels the created trip on the server. A cancel already in flight, or a missing trip id,
     * only resets the screen. On success the drivers are told, the screen is reset, nearby drivers
     * restart and the status countdown stops. On failure only the in-flight flag is cleared.
     */
    private fun updateTripAsCancelledOnRequest() {
        if (isCancelingTrip) {
            updateOnCancel()
            return
        }
        if (createdTrip == null || createdTrip!!.trip_id == null) {
            updateOnCancel()
            return
        }
        isCancelingTrip = true
        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        params[Constants.Keys.USER_ID] = controller.loggedUser.userId
        params[Constants.Keys.TRIP_ID] = createdTrip!!.trip_id
        params[Constants.Keys.TRIP_STATUS] = "cancel"
        // The API key is left out of the printed parameters
        println("UPDATE_TRIP  Expired Params : " + (params - Constants.Keys.API_KEY))
        WebService.executeRequestWithNoAlert(this@MainScreenActivity, params,
            Constants.Urls.URL_USER_UPDATE_TRIP
        ) { resp, status, err ->
            if (status) {
                if (createdTrip != null && createdTrip!!.trip_id != null) {
                    // Passes the cancelled trip's id to
                    // sendDriverPushNotificationToAllDriverAfterTripAccept.
                    controller.sendDriverPushNotificationToAllDriverAfterTripAccept(createdTrip!!.trip_id)
                }
                binding.layoutConfirmBooking!!.visibility = View.GONE
                binding.layoutBottomSlider.visibility = View.GONE
                binding.tripProgressLayout.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod!!.visibility = View.VISIBLE
                clearEstimateUI("", "")
                updateOnCancel()
                startNearbyDrivers()
                cancelCountDownTimer()
            }
            isCancelingTrip = false
        }
    }

    /**
     * Chosen payment mode: "" for none, otherwise "Cash", "Wallet" or "Card". It is sent as
     * TRIP_PAY_MODE and set through setValuePayMode.
     */
    var payMode: String =""
    /**
     * Card picked in PaymentMethodsActivity; its id is sent as payment_card_id when payMode is
     * Card.
     */
    var paymentMethod: Data? = null
    private var promoFlag: Int = 0


    /**
     * Ride-later step two. It needs a full pick-up and drop selection, then shows the progress
     * panel and location tags and sends the request. A missing side shows a toast and brings the
     * ride buttons back.
     */
    fun startTripApiForRideLater(pickDropModel: PickDropSelectionModel, tripdate: String?) {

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

            // Pick-up details are placed in front of the address unless they are empty or the text
            // "null".
            if (pickDropModel.pickUpAddressDetails != null && pickDropModel.pickUpAddressDetails.isNotEmpty() && pickDropModel.pickUpAddressDetails !="null")
                binding.pickLocationTag.text = pickDropModel.pickUpAddressDetails + ", " + pickDropModel.pickUpAddress.trim { it <= ' ' }
            else binding.pickLocationTag.text = pickDropModel.pickUpAddress.trim { it <= ' ' }

            binding.dropLocationLine.visibility = View.VISIBLE
            binding.dropLocationTag.visibility = View.VISIBLE
            binding.dropLocationTag.text = pickDropModel.dropAddress
            callTripApiForRIdeLater(pickDropModel)
        }
    }



    /**
     * Back key order: close the passenger form, then close the drawer. With a trip running, the
     * app goes to the home screen instead of closing. Otherwise the promo field is closed, or the
     * promo is removed after a confirm attempt, or pick and drop are cleared and the app goes
     * home.
     */
    override fun onBackPressed() {
        if (dialogPassengerDetails != null && dialogPassengerDetails!!.isShowing) {
            dialogPassengerDetails!!.dismiss()
            return
        }
        if (binding.drawerLayout.isDrawerOpen(binding.rv)) {
            binding.drawerLayout.closeDrawer(binding.rv)
        } else {

            if (createdTrip != null && createdTrip!!.trip_id != null) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                if (binding.layoutPromo.getVisibility() == View.VISIBLE){
                    binding.layoutPromo.setVisibility(View.GONE)
                    // The apply button is shown again only when the epr flag is on.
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

    /**
     * Removes the applied promo: resets the apply button and promo field, then asks for a fresh
     * estimate without a code.
     */
    private fun removePromo() {
        binding.applyCoupon.text = Localizer.getLocalizerString("k_r45_s3_apply_coupon")
        val typeFaceBold = Typeface.createFromAsset(this.assets, "Karla-Regular.ttf")
        binding.applyCoupon.typeface = typeFaceBold
        binding.etPromoCode.setText(R.string.blank)
        binding.ivClearPromo.visibility = View.GONE
        binding.layoutPromo.visibility = View.GONE
        binding.applyCoupon.visibility = if (WebService.check("epr"))  View.VISIBLE else  View.GONE
        fareEstimate(null)
    }

        /**
         * Ride-now request. It needs a full pick-up and at least one real or fake driver; it then
         * shows the searching state, stamps tripdate with the current time and sends the request.
         * Without any driver it only shows a toast.
         */
        private fun startTripApi(){
        val pickDropModel = controller.pickDropSelectionModelObserver
        if (!pickDropModel.isPickUpSelected || pickDropModel.pickUpAddress.isEmpty() || pickDropModel.pickUpLatLng == null) {
            Toast.makeText(this, Localizer.getLocalizerString("k_r44_s3_no_pickup_add_found"), Toast.LENGTH_LONG).show()

            return
        }
        else {
            // Fake drivers count as drivers here, so with only fake drivers shown the trip is
            // still requested.
            if (driverList == null || driverList!!.isEmpty()) {
                if (fakeDriverListDisplay == null)  Toast.makeText(this, Localizer.getLocalizerString("k_r43_s3_no_driver_found"), Toast.LENGTH_LONG).show()
                else if(fakeDriverListDisplay!!.isEmpty()) Toast.makeText(this, Localizer.getLocalizerString("k_r43_s3_no_driver_found"), Toast.LENGTH_LONG).show()
                else {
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


    /**
     * Each start sends the current push token to the server, shows a cross-app alert stored while
     * the screen was away, listens for new ones and reloads the fake-driver settings.
     */
    override fun onStart() {
        super.onStart()
        val task = FirebaseMessaging.getInstance().token
        task.addOnSuccessListener{s ->
            DeviceTokenService.sendDeviceTokenToServer(application as Controller, s)
        }
        if (controller.getCrossNotiData() != null) {
            controller.setCrossNoti(null)
            showAlertForCrossAppNotification()
        }
        // Registered here and unregistered in onStop, so alerts only arrive while the screen is
        // started.
        CentralisedBroadcastManager.registerReceiver(crossAppNotificationReceiver,
            android.content.IntentFilter(Constants.Keys.DISPLAY_NOTIFICATIONS_ACTION))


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
     * Clears the payment choice together with the pay method label and icon.
     */
    fun clearPayMode(){
        payMode = ""
        paymentMethod =null
        setValuePayMode("")
    }

    /**
     * Opens the pay-with sheet for the current city; without a city it shows a
     * service-not-available toast.
     */
    private fun showPaymentOptions() {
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

        // The chosen card comes back as the serializable paymentMethodObj extra. A cancelled
        // screen or a missing object leaves the payment mode unchanged.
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
     * Sets the payment mode with its label and icon. Wallet with a zero or negative balance shows
     * the top-up popup and changes nothing. Card without a card object stores "", so booking will
     * ask for a method again.
     */
    private fun setValuePayMode(payMode_: String, paymentMethod: Data?) {
        if (payMode_.equals("Wallet", ignoreCase = true)) {
            if (controller.isUserWalletNegativeOrZero) {
                showInsuffecientBalancePopup()
                return
            }
        }

        if (payMode_.equals("Card", ignoreCase = true) && paymentMethod == null) {
            this.payMode = ""
        } else {
            this.payMode = payMode_
        }

        this.paymentMethod = paymentMethod

        // A card shows as **** plus its last four digits from paymentMethodCardLast4; other modes
        // use Utils.getPayMode.
        binding.tvPayMethod.text =
            if (this.payMode.equals("Card", ignoreCase = true)) paymentMethodCardLast4 else Utils.getPayMode(this.payMode)
        binding.ivPayMethod.setImageResource(Utils.getPayModeIcon(this.payMode))
    }

    /**
     * Wallet top-up prompt: add money opens WalletActivity, and cancel closes the prompt.
     */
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

    /**
     * Masked card label: last4 "4242" gives "****4242", and no card gives "".
     */
    private val paymentMethodCardLast4: String
        get() {
            if (paymentMethod?.card == null) return ""

            return String.format("****%s", paymentMethod?.card?.last4)
        }

    /** A driver's push that comes while this screen shows: the same alert as on start. */
    private val crossAppNotificationReceiver = object : android.content.BroadcastReceiver() {
        // The stored notification is cleared before the alert, so each one shows only once.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (controller.getCrossNotiData() != null) {
                controller.setCrossNoti(null)
                showAlertForCrossAppNotification()
            }
        }
    }

    /**
     * Asks whether to switch to the driver side; yes goes through continueAsDriver, which refuses
     * while a trip exists.
     */
    private fun showAlertForCrossAppNotification() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
        alertBuilder.setMessage(Localizer.getLocalizerString("k_76_s4_crs_app_noti_drvr"))
        alertBuilder.setCancelable(false)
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

    /**
     * Stops the status countdown and unregisters the receiver registered in onStart.
     */
    override fun onStop() {
        cancelCountDownTimer()
        CentralisedBroadcastManager.unregisterReceiver(crossAppNotificationReceiver)
        super.onStop()
    }

    /**
     * The static reference is cleared only if it still points here, so a newer instance's
     * reference is kept.
     */
    override fun onDestroy() {
        if (mainScreenActivity === this) mainScreenActivity = null
        super.onDestroy()
    }

    /**
     * True while a location upload is in flight; it blocks another upload until the response
     * arrives.
     */
    private var isLocationUdated = false
    /**
     * Sends the rider's position to the profile endpoint, one request at a time, skipping (0,0)
     * and a missing user. Coordinates go as Float text, so 12.345678912 is sent as "12.345679".
     */
    private fun updateUserLatLng(lat: Double, lng: Double) {
        if (isLocationUdated) {
            return
        }
        if (controller.loggedUser == null) {
            return
        }
        if (lat == 0.0 && lng == 0.0) {
            return
        }
        isLocationUdated = true

        val params: MutableMap<String, String> = HashMap()
        params[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        params["u_lat"] = lat.toFloat().toString()
        params["u_lng"] = lng.toFloat().toString()
        params["user_id"] = controller.loggedUser.userId
        // The API key is left out of the printed parameters
        print("updateUserLatLng Params : ${params - Constants.Keys.API_KEY}")

        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_USER_UPDEATE_PROFILE) { response, success, error ->
            isLocationUdated = false
        }
    }

    /**
     * Ride-now create-trip request. It needs a real or fake driver, a network and a selected
     * category; a trip with a drop also needs a drop address, an encoded route and an estimate
     * with a base fare. The parameters carry pick and drop, the fare parts, the rider's offer as
     * pay amount, rounded time, distance in the city unit, pay mode and sharing. On success the
     * trip is stored with status "request" and the drivers are notified.
     */
    private fun callTripApi() {
        val responceModel = controller.getPickDropSelectionModelObserver()
        if (!driverList.isNullOrEmpty() || !fakeDriverListDisplay.isNullOrEmpty()) {
            // isNetworkConnected returns true when there is no network, so this branch is the
            // connected case.
            if (!isNetworkConnected()) {
                val loggedUser = controller.loggedUser
                // categoriesAdapter must exist by now; !! throws otherwise.
                val categoryActorSelected = categoriesAdapter!!.categoryActorSelected
                if (categoryActorSelected != null) {
                    val estimateFareModel = categoryActorSelected.estimateFareModel

                    // A drop-off trip needs an address, a drawn route and a fare estimate
                    if (responceModel.isDropSelected) {
                        var isErr = false

                        var mPoly: String? = ""
                        if (this.routes != null && this.routes!!.size != 0) mPoly =
                            this.routes!![0].encodedPoints

                        if (Utils.isNullOrEmpty(responceModel.dropAddress) || Utils.isNullOrEmpty(
                                mPoly
                            ) || estimateFareModel == null || com.solrebex.driverapp.utils.Utils.isNullOrEmptyOrZero(
                                estimateFareModel.tripBaseFare
                            )
                        ) isErr = true


                        if (isErr) {
                            Toast.makeText(
                                controller,
                                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                                Toast.LENGTH_SHORT
                            ).show()

                            binding.tripProgressLayout.visibility = View.GONE
                            hideProgressBar()
                            binding.rideLaout.visibility = View.VISIBLE
                            binding.layoutPayMethod.visibility = View.VISIBLE
                            mainScreenSearchingHelper.onDropCancelClicked()

                            return
                        }
                    }

                    // Prevents a second create request while one is in flight; the callback clears
                    // the flag.
                    if (!isCalling) {
                        isCalling = true
                        val parmsMap = HashMap<String, String?>()
                        parmsMap[Constants.Keys.API_KEY] = loggedUser.apiKey
                        parmsMap[Constants.Keys.USER_ID] = loggedUser.userId
                        parmsMap["city_id"] = city!!.cityId
                        parmsMap["p_city_id"] = city!!.parentId
                        // catagorySt is the selected category id, shared through the companion
                        // object.
                        parmsMap[Constants.Keys.CATEGORY_ID] = catagorySt
                        if (!customerDetails.isNullOrEmpty())
                            parmsMap[Constants.Keys.CUSTOMER_DETAILS] = customerDetails
                        if (responceModel.isDropSelected) {
                            parmsMap[Constants.Keys.SCHEDULED_DROP_LAT] =
                                responceModel.dropUpLatLng.latitude.toString()
                            parmsMap[Constants.Keys.SCHEDULED_DROP_LNG] =
                                responceModel.dropUpLatLng.longitude.toString()
                            parmsMap[Constants.Keys.SEARCH_RESULT_ADDR] =
                                responceModel.dropAddress
                            parmsMap[Constants.Keys.SEARCH_ADDR] = responceModel.dropAddress
                            parmsMap[Constants.Keys.TRIP_DEST_LOC] = responceModel.dropAddress
                        }

                        parmsMap[Constants.Keys.TRIP_STATUS] = "request"
                        parmsMap[Constants.Keys.SCHEDULED_PICK_LAT] =
                            responceModel.pickUpLatLng.latitude.toString()
                        parmsMap[Constants.Keys.SCHEDULED_PICK_LNG] =
                            responceModel.pickUpLatLng.longitude.toString()
                        parmsMap[Constants.Keys.TRIP_DATE] = this.tripdate
                        parmsMap[Constants.Keys.TRIP_PICK_LOC] = responceModel.pickUpAddress

                        if (responceModel.isPickUpDetailsEntered) {
                            if (responceModel.pickUpAddressDetails != null) {
                                parmsMap[Constants.Keys.TRIP_PICKUP_DETAILS] =
                                    responceModel.pickUpAddressDetails
                            }
                        }

                        if (estimateFareModel != null) {
                            if (estimateFareModel.promoCode != null) {
                                parmsMap["promo_id"] = estimateFareModel.promoId
                                parmsMap["trip_promo_code"] = estimateFareModel.promoCode
                                parmsMap["trip_promo_amt"] = estimateFareModel.tripPromoAmt
                            }
                            parmsMap["tax_amt"] = estimateFareModel.taxAmt
                            parmsMap["trip_base_fare"] = estimateFareModel.tripBaseFare
                            parmsMap["trip_comp_commision"] = estimateFareModel.tripCompCommission
                            parmsMap["trip_driver_commision"] =
                                estimateFareModel.tripDriverCommission
                            parmsMap[Constants.Keys.TRIP_BASE_EST_AMOUNT] =
                                estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo
                            parmsMap[Constants.Keys.TRIP_PAY_AMOUNT] = String.format(
                                Locale.ENGLISH, "%.02f", totalPrice
                            )

                            // Rounds minuts up in place, so the field keeps the rounded value
                            // afterwards: 12.4 becomes 13.0 and is sent as "13.00".
                            if (minuts - minuts.toInt() > 0) minuts = minuts.toInt() + 1f
                            parmsMap["trip_total_time"] =
                                String.format(Locale.ENGLISH, "%.02f", minuts)

                            // Metres to kilometres, then into the city's unit. For example 5400 m
                            // is 5.4 km, sent as "5.40" for a city using kilometres.
                            val distance = distanceCover * 0.001f
                            val distance2 = controller.convertDistanceKmToUnit(
                                distance, city!!.cityId
                            )
                            parmsMap[Constants.Keys.TRIP_DISTANCE] =
                                String.format(Locale.ENGLISH, "%.02f", distance2)

                            // The whole estimate is sent as est_data JSON; a serialisation failure
                            // sends "{}".
                            var estDataJson: String? = "{}"
                            try {
                                estDataJson = Gson().toJson(estimateFareModel)
                            } catch (e: Exception) {
                                Log.e(TAG, "callTripApi: " + e.message, e)
                            }
                            parmsMap["est_data"] = estDataJson
                        } else {
                            parmsMap["trip_base_fare"] = "0.0"

                            parmsMap[Constants.Keys.TRIP_PAY_AMOUNT] =
                                String.format(Locale.ENGLISH, "%.02f", totalPrice)
                            parmsMap[Constants.Keys.TRIP_DISTANCE] = "0"
                            parmsMap["trip_total_time"] = "0"
                        }

                        val distanceKmOrMile = controller.checkCityDistanceUnit(city!!.cityId)

                        parmsMap[Constants.Keys.TRIP_DISTANCE_UNIT] = distanceKmOrMile
                        parmsMap["trip_currency"] = city!!.city_cur
                        parmsMap[Constants.Keys.TRIP_PAY_MODE] = payMode
                        if (paymentMethod != null && payMode.equals(
                                "Card",
                                ignoreCase = true
                            )
                        ) parmsMap["payment_card_id"] = paymentMethod?.id
                        parmsMap[Constants.Keys.IS_DELIVERY] = "0"

                        // The trip is shared only when the rider asked for it and the category
                        // allows sharing (is_share "1").
                        val sharedCaegory = responceModel.isRideSharing && categoryActorSelected.is_share.equals("1", ignoreCase = true)

                        parmsMap["is_share"] = if (sharedCaegory) "1" else "0"
                        parmsMap["seats"] = "1"
                        if (categoryActorSelected.cat_name != null) {
                            parmsMap["cat_name"] = categoryActorSelected.cat_name
                        }
                        val mContext = this
                        WebService.executeRequest(
                            this,
                            parmsMap,
                            Constants.Urls.URL_USER_CREATE_TRIP
                        ) { response, isSuccess, error ->
                            mContext.isCalling = false
                            mContext.binding.rideLaout.visibility = View.VISIBLE
                            mContext.binding.layoutPayMethod.visibility = View.VISIBLE

                            if (isSuccess) {
                                mContext.createdTrip =
                                    ParseJson().getTripDetails(response.toString())
                                if (mContext.createdTrip != null) {
                                    // The route polyline is stored with the trip only when a route
                                    // exists.
                                    if (mContext.routes != null && mContext.routes!!.size > 0) {
                                        val tripId =
                                            mContext.createdTrip!!.trip_id
                                        mContext.addTripRoute(
                                            tripId,
                                            mContext.routes!!.get(0).encodedPoints
                                        )
                                    }

                                    mContext.controller.currentTrip = mContext.createdTrip
                                    mContext.controller.pref.tripResponce = response.toString()
                                    mContext.controller.pref.tripId = mContext.createdTrip!!.trip_id
                                    mContext.controller.pref.tripStatus = "request"
                                    mContext.controller.pref.tripRequestTime =
                                        Calendar.getInstance().timeInMillis
                                    // Notifies the drivers; for ride-now, a successful push (or
                                    // fake drivers on screen) leads on to callTrip.
                                    this.sendDriverPushNotificationToAllDriver(
                                        mContext.createdTrip!!, false
                                    )
                                } else {
                                    binding.tripProgressLayout.visibility = View.GONE
                                }
                            } else {
                                // A null error shows the internet settings prompt; any failure
                                // hides the progress panel.
                                if (error == null) GrepixUtils.dialogcalling(
                                    mContext,
                                    Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                                )
                                binding.tripProgressLayout.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    binding.tripProgressLayout.visibility = View.GONE
                    hideProgressBar()
                    binding.rideLaout.visibility = View.VISIBLE
                    binding.layoutPayMethod.visibility = View.VISIBLE
                }
            } else {
                binding.tripProgressLayout.visibility = View.GONE
                hideProgressBar()
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE
                Toast.makeText(
                    this,
                    Localizer.getLocalizerString("k_2_s16_internet_unavailable"),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            binding.tripProgressLayout.visibility = View.GONE
            hideProgressBar()
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE
            Toast.makeText(
                this,
                Localizer.getLocalizerString("k_r43_s3_no_driver_found"),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Route length in metres from the last direction result, multiplied by 0.001 wherever
     * kilometres are needed.
     */
    @JvmField
    var distanceCover = 0f
    /**
     * Route time in minutes (duration divided by 60); both create-trip calls round it up in place.
     */
    @JvmField
    var minuts = 0f

    /**
     * Ride-later create-trip request, with is_ride_later "1" and the picked tripdate. When
     * offline, without a selected category, or with a drop that lacks its route or estimate, it
     * stops and brings back the ride buttons. It does not need nearby drivers. On success it
     * pushes the listed drivers without entering the waiting state and shows the scheduled time.
     */
    private fun callTripApiForRIdeLater(pickDropModel: PickDropSelectionModel) {
        // As in callTripApi, true here means offline.
        if (isNetworkConnected()) {
            binding.tripProgressLayout.visibility = View.GONE
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE
            Toast.makeText(
                this,
                Localizer.getLocalizerString("k_2_s16_internet_unavailable"),
                Toast.LENGTH_LONG
            ).show()

            return
        }
        val loggedUser =
            controller.loggedUser
        val selectedCategory = categoriesAdapter!!.categoryActorSelected
            ?: run {
                binding.tripProgressLayout.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE

                return
            }
        // Same drop check as callTripApi; a failure also clears the drop selection.
        if (pickDropModel.isDropSelected && (
            Utils.isNullOrEmpty(pickDropModel.dropAddress) || routes == null || routes!!.isEmpty() || Utils.isNullOrEmpty(
                routes!![0].encodedPoints
            ) || selectedCategory.estimateFareModel == null || com.solrebex.driverapp.utils.Utils.isNullOrEmptyOrZero(
                selectedCategory.estimateFareModel.tripBaseFare
            ))
        ) {
            Toast.makeText(
                controller,
                Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                Toast.LENGTH_SHORT
            ).show()
            binding.tripProgressLayout.visibility = View.GONE
            binding.rideLaout.visibility = View.VISIBLE
            binding.layoutPayMethod.visibility = View.VISIBLE

            mainScreenSearchingHelper.onDropCancelClicked()
            return
        }
        if (isCalling) {
            return
        }
        isCalling = true

        val url =
            Constants.Urls.URL_USER_CREATE_TRIP
        val params = java.util.HashMap<String, String?>()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        params[Constants.Keys.USER_ID] = loggedUser.userId
        params["city_id"] = city!!.cityId
        params[Constants.Keys.CATEGORY_ID] = catagorySt
        if (customerDetails != null) {
            if (!customerDetails.equals("", ignoreCase = true)) {
                if (customerDetails!!.isNotEmpty()) {
                    params[Constants.Keys.CUSTOMER_DETAILS] = customerDetails
                }
            }
        }
        if (pickDropModel.isDropSelected) {
            params[Constants.Keys.SCHEDULED_DROP_LAT] =
                pickDropModel.dropUpLatLng.latitude.toString()
            params[Constants.Keys.SCHEDULED_DROP_LNG] =
                pickDropModel.dropUpLatLng.longitude.toString()
            params[Constants.Keys.SEARCH_RESULT_ADDR] = pickDropModel.dropAddress
            params[Constants.Keys.SEARCH_ADDR] = pickDropModel.dropAddress
            params[Constants.Keys.TRIP_DEST_LOC] = pickDropModel.dropAddress
        }
        params[Constants.Keys.TRIP_STATUS] = "request"
        // Marks the request as scheduled; the ride-now request has no such parameter.
        params["is_ride_later"] = "1"
        params[Constants.Keys.SCHEDULED_PICK_LAT] =
            pickDropModel.pickUpLatLng.latitude.toString()
        params[Constants.Keys.SCHEDULED_PICK_LNG] =
            pickDropModel.pickUpLatLng.longitude.toString()
        params[Constants.Keys.TRIP_DATE] = tripdate
        params[Constants.Keys.TRIP_PICK_LOC] = pickDropModel.pickUpAddress
        params["is_share"] =
            if (pickDropModel.isRideSharing && selectedCategory.is_share.equals("1", ignoreCase = true)) "1" else "0"
        params["seats"] = "1"
        params[Constants.Keys.TRIP_DISTANCE_UNIT] = (
                controller.checkCityDistanceUnit(city!!.cityId))
        params["trip_currency"] = city!!.city_cur
        if (selectedCategory.estimateFareModel != null) {
            if (selectedCategory.estimateFareModel.promoCode != null) {
                params["promo_id"] = selectedCategory.estimateFareModel.promoId
                params["trip_promo_code"] = selectedCategory.estimateFareModel.promoCode
                params["trip_promo_amt"] = (
                        selectedCategory.estimateFareModel.tripPromoAmt)
            }
            params["tax_amt"] = selectedCategory.estimateFareModel.taxAmt
            params["trip_base_fare"] = selectedCategory.estimateFareModel.tripBaseFare
            params["trip_comp_commision"] = (
                    selectedCategory.estimateFareModel.tripCompCommission)
            params["trip_driver_commision"] = (
                    selectedCategory.estimateFareModel.tripDriverCommission)
            params[Constants.Keys.TRIP_BASE_EST_AMOUNT] = (
                    selectedCategory.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo)
            params[Constants.Keys.TRIP_PAY_AMOUNT] =
                (String.format(Locale.ENGLISH, "%.02f", totalPrice))
            if (minuts - minuts.toInt() > 0) {
                minuts = (1 + minuts.toInt()).toFloat()
            }
            params["trip_total_time"] =
                (String.format(Locale.ENGLISH, "%.02f", minuts))

            params[Constants.Keys.TRIP_DISTANCE] = (
                    String.format(
                        Locale.ENGLISH, "%.02f",(
                                controller.convertDistanceKmToUnit(distanceCover * 0.001F,
                                    city!!.cityId )
                                ))
                    )
            params["est_data"] = try {
                Gson().toJson(selectedCategory.estimateFareModel)
            } catch (jsonException: java.lang.Exception) {
                Log.e(
                    TAG,
                    "callTripApi: " + jsonException.message,
                    jsonException
                )
                "{}"
            }
        } else {
            params["trip_base_fare"] = "0.0"
            params[Constants.Keys.TRIP_PAY_AMOUNT] =
                (String.format(Locale.ENGLISH, "%.02f", totalPrice))
            params[Constants.Keys.TRIP_DISTANCE] = "0"
            params["trip_total_time"] = "0"
        }
        params[Constants.Keys.TRIP_PAY_MODE] = payMode
        if (paymentMethod != null && payMode.equals("Card", ignoreCase = true)) {
            params["payment_card_id"] = (paymentMethod?.id)
        }

        if (pickDropModel.isPickUpDetailsEntered && pickDropModel.pickUpAddressDetails != null) {
            params[Constants.Keys.TRIP_PICKUP_DETAILS] = pickDropModel.pickUpAddressDetails
        }

        val catName = selectedCategory.cat_name
        if (catName != null) {
            params["cat_name"] = catName
        }

        WebService.executeRequest(
            this,
            params,
            url,
            WebService.DeviceTokenServiceListener { `object`: Any?, isSuccess: Boolean, error: VolleyError? ->
                isCalling = false
                binding.tripProgressbar.visibility = View.GONE
                binding.tripProgressLayout.visibility = View.GONE
                binding.layoutConfirmBooking.visibility = View.GONE
                binding.rideLaout.visibility = View.VISIBLE
                binding.layoutPayMethod.visibility = View.VISIBLE

                hideProgressBar()

                if (isSuccess) {
                    val createdTrip = ParseJson().getTripDetails(`object`.toString())
                    if (createdTrip != null) {
                        // isRidLater true: drivers are pushed, but callTrip is not started.
                        sendDriverPushNotificationToAllDriver(createdTrip, true)

                        // Store the route polyline for the newly created trip
                        if (routes != null  && !routes!!.isEmpty()) {
                            addTripRoute(createdTrip.trip_id, routes!![0].encodedPoints)
                        }
                    }
                    try {
                        // scheduledDate is put into server format and then converted to local
                        // display time for the message.
                        val scheduledInString =
                            Localizer.getLocalizerString("k_r41_s3_ride_scheduled") + " " + Utils.convertServerDateToAppLocalDate(
                                AppUtil.getCurrentDateInGMTZeroInServerFormat(scheduledDate)
                            )
                        val builder =
                            AlertDialog.Builder(this)
                        builder.setMessage("$scheduledInString")
                        builder.setCancelable(false)
                        builder.setInverseBackgroundForced(false)
                        // OK clears both search fields for a new booking.
                        builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_otp_apply")) { dialog2: DialogInterface?, which: Int ->
                            mainScreenSearchingHelper.onPickUpCencelClicked()
                            mainScreenSearchingHelper.onDropCancelClicked()
                        }
                        close = false
                        if (!isFinishing) {
                            alertDialog = builder.create()
                            alertDialog!!.show()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else if (error == null) {
                    GrepixUtils.dialogcalling(
                        this,
                        Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                    )
                }
            })
    }

    /**
     * Categories of the current city in display order. displayCategoriesData fills it, and both
     * adapter builders show it.
     */
    private val catList: MutableList<CategoryModel> = arrayListOf()

    /**
     * Sends the encoded trip route to the server.
     *
     * @param tripId        trip id
     * @param encodedPoints encoded route points
     */
    fun addTripRoute(tripId: String, encodedPoints: String?) {
        val request = HashMap<String, String>()
        request[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        request["trip_id"] = tripId
        // A null polyline is sent as an empty string.
        request["req_route_data"] = encodedPoints ?: ""

        // Failures are ignored; success is only logged.
        WebService.executeRequestWithNoAlert(
            this,
            request,
            Constants.Urls.UPDATE_TRIP_ADD_DATA_URL
        ) { data, isUpdate, _ ->
            if (isUpdate) {
                Log.d("TripRoute", data.toString())
            }
        }
    }

    /**
     * Resumes waiting on a requested trip from the stored response. It restores pick and drop,
     * fills the search fields, reselects the trip's category, shows the waiting texts and starts
     * the status countdown, then opens OffersActivity once. A response that does not parse resets
     * the screen.
     */
    fun callTrip() {
        val parseJson = ParseJson()
        val trip = parseJson.parseSingleTrip(controller.pref.tripResponce)
        createdTrip = trip
        controller.currentTrip = createdTrip

        if (createdTrip != null) {
            val singleton = controller.pickDropSelectionModelObserver
            // All four coordinates must be present. Otherwise the UI setup and the countdown are
            // skipped, but the offers screen still opens.
            if (trip.trip_scheduled_pick_lat != null &&
                trip.trip_scheduled_pick_lat != "" &&
                trip.trip_scheduled_pick_lng != null &&
                trip.trip_scheduled_pick_lng != "" &&
                trip.trip_scheduled_drop_lat != null &&
                trip.trip_scheduled_drop_lat != "" &&
                trip.trip_scheduled_drop_lng != null &&
                trip.trip_scheduled_drop_lng != ""
            ) {
                // Double.parseDouble throws on non-numeric coordinates.
                singleton.setPickData(
                    true,
                    trip.trip_from_loc,
                    LatLng(
                        java.lang.Double.parseDouble(trip.trip_scheduled_pick_lat),
                        java.lang.Double.parseDouble(trip.trip_scheduled_pick_lng)
                    )
                )
                singleton.setDropData(
                    true,
                    trip.trip_to_loc,
                    LatLng(
                        java.lang.Double.parseDouble(trip.trip_scheduled_drop_lat),
                        java.lang.Double.parseDouble(trip.trip_scheduled_drop_lng)
                    )
                )

                mainScreenSearchingHelper.manageUiAfterSearching()
                if (singleton.dropAddress != null) {
                    if (!singleton.dropAddress.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                        // MainScreenSearchingHelper.isFromUpdateTextFromCallTrip is raised before
                        // each setText on the search fields.
                        MainScreenSearchingHelper.isFromUpdateTextFromCallTrip = true
                        mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdDrop.setText(
                            singleton.dropAddress
                        )
                    }
                }
                MainScreenSearchingHelper.isFromUpdateTextFromCallTrip = true
                mainScreenSearchingHelper.bindingMainScreenSearchHeader.msaEdPickup.setText(
                    singleton.pickUpAddress
                )
                mainScreenSearchingHelper.manageButton(
                    true,
                    true
                )

                clearDriverMarker()
                if (categoriesAdapter != null) categoriesAdapter!!.notifyDataSetChanged()

                // Index of the trip's category, or 0 when it is not in the list; the new adapter
                // starts with it selected.
                var indexOfSelectedCategory = 0
                for (i in catList.indices) {
                    if (catList[i].category_id == createdTrip!!.category_id) {
                        indexOfSelectedCategory = i
                        break
                    }
                }

                categoriesAdapter = Custom_Horizontal_Recycler_Adapter(
                    catList,
                    applicationContext,
                    notifyCarTypeChangeCallback,
                    indexOfSelectedCategory
                )

                val mLayoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                binding.horizontalRecyclerView.layoutManager = mLayoutManager
                val params = binding.horizontalRecyclerView.layoutParams
                // Up to three categories wrap their content; more stretch to full width so the row
                // scrolls.
                if (catList.size <= 3) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding.horizontalRecyclerView.layoutParams = params
                binding.horizontalRecyclerView.adapter = categoriesAdapter
                binding.tripProgressbar.visibility = View.VISIBLE
                binding.progressText.text =
                    Localizer.getLocalizerString("k_r28_s3_searching_driver")

                tripdate = AppUtil.getCurrentDateInGMTZeroInServerFormat()

                binding.pickLocationTag.text = trip.trip_from_loc.trim { it <= ' ' }

                binding.dropLocationLine.visibility = View.VISIBLE
                binding.dropLocationTag.visibility = View.VISIBLE
                binding.dropLocationTag.text = trip.trip_to_loc.trim { it <= ' ' }
                binding.progressText.text =
                    Localizer.getLocalizerString("k_r29_s3_wait_driver_resp")
                // Starts the countdown whose end calls callTripStatusApi.
                setTimerForTripStatusApi()
            }
            hideProgressBar()

            // The static flag keeps a second OffersActivity from opening while it is true.
            if (!OffersActivity.isOffersActivityStarted) {
                OffersActivity.isOffersActivityStarted = true
                val i = Intent(this, OffersActivity::class.java)
                i.putExtra("tripHistory", trip as Serializable)
                startActivity(i)
            }
        } else {
            updateOnCancel()
        }
    }

    /**
     * Sends the trip request push notification to all drivers in the driver list.
     *
     * @param trip    Trip Model.
     * @param isRidLater  true-if Trip is ride later.
     */
    private fun sendDriverPushNotificationToAllDriver(
        trip: Trip,
        isRidLater: Boolean
    ) {
        // Real drivers: all ids are collected, and device tokens are split into Android and all
        // other types. Example: drivers 1 and 2 on Android with tokens a and b, and driver 3 of
        // another type with token c, give drivers "1,2,3", android "a,b" and ios "c". Drivers
        // without a token are still in the id list.
        if (driverList != null && !driverList!!.isEmpty()) {

            val tempDriverList = ArrayList<DriverModel>()
            val driverIdList = ArrayList<String?>()
            val driverIJphone = ArrayList<String?>()
            val driverAndroid = ArrayList<String?>()

            driverList!!.forEach {
                driverIdList.add(it.driverId)
                tempDriverList.add(it)
                if (it.getdDeviceType() != null && it.getdDeviceType() == "Android") {
                    if (it.getdDeviceToken() != null && it.getdDeviceToken() != "")
                        driverAndroid.add(it.getdDeviceToken())
                } else {
                    if (it.getdDeviceToken() != null && it.getdDeviceToken() != "")
                        driverIJphone.add(it.getdDeviceToken())
                }
            }

            val request = HashMap<String, String>()
            val notMsg = Localizer.getLocalizerString("trip_noti_msg_request")
            request["content-available"] = "1"
            request["api_key"] = controller.loggedUser.apiKey
            request["message"] = notMsg
            request["trip_id"] = trip.trip_id
            request["to"] = "driver"
            request["trip_status"] = "request"
            request["is_share"] = trip.is_share

            if (driverIdList.size > 0)
                request["drivers"] = TextUtils.join(",", driverIdList)

            if (driverIJphone.size > 0) request["ios"] =
                TextUtils.join(",", driverIJphone)
            if (driverAndroid.size > 0) request["android"] =
                TextUtils.join(",", driverAndroid)
            // isCalling stays true until the push response, so cancel waits for it.
            isCalling = true
            WebService.executeRequestWithNoAlert(this, request,
                Constants.Urls.URL_SEND_NOTI_TRIP_SAVE,
                object : WebService.DeviceTokenServiceListener {
                    override fun onUpdateDeviceTokenOnServer(
                        data: Any?,
                        isUpdate: Boolean,
                        error: VolleyError?
                    ) {
                        isCalling = false
                        if (isUpdate) {
                            // Ride-now only: the notified drivers are kept in the controller and
                            // the waiting state starts.
                            if (!isRidLater) {
                                controller.driverListNotificationSent = driverList!!
                                callTrip()
                            }
                        } else {
                            // A failed push still leads to waiting when fake drivers are shown.
                            if (fakeDriverListDisplay != null && !fakeDriverListDisplay!!.isEmpty()) {
                                if (!isRidLater) callTrip()
                                return
                            }
                            if (!isRidLater) {
                                binding.tripProgressLayout.visibility = View.GONE
                                hideProgressBar()
                                Toast.makeText(
                                    this@MainScreenActivity,
                                    Localizer.getLocalizerString("k_r40_s3_driver_nt_avail"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                })
        } else {
            // No real drivers: with fake drivers shown, the waiting state starts without any push.
            // With none, a ride-now request shows driver not available.
            if (fakeDriverListDisplay != null && !fakeDriverListDisplay!!.isEmpty()) {
                isCalling = false
                if (!isRidLater) callTrip()
                return
            }
            if (!isRidLater) {
                hideProgressBar()
                binding.tripProgressLayout.visibility = View.GONE
                Toast.makeText(
                    this,
                    Localizer.getLocalizerString("k_r40_s3_driver_nt_avail"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Callback given to the category adapters; onCreate sets it to this activity.
     */
    var notifyCarTypeChangeCallback: NotifyCarTypeChangeCallback? = null

    /**
     * Reset to false before many alerts and drawer screens opened here.
     */
    var close = false

    /**
     * Runs when the waiting countdown ends, and from onResume. It reloads the created trip and
     * acts on its status. Cancel resets the screen; request or expired shows driver busy;
     * p_cancel_pickup offers a restart. paid_cancel, p_cancel_drop and completed show trip
     * complete. Any other status marks the trip accepted and leads to the route screen through the
     * alert. Without a user or a created trip id it does nothing.
     */
    private fun callTripStatusApi() {
        val user = controller.getLoggedUser() ?: return

        if (createdTrip?.trip_id != null) {
            binding.progressText.text = Localizer.getLocalizerString("k_r30_s3_loading")
            val url = Constants.Urls.URL_USER_GET_TRIP
            val params = HashMap<String, String>()
            params[Constants.Keys.API_KEY] = user.apiKey
            params[Constants.Keys.TRIP_ID] = createdTrip!!.trip_id
            params[Constants.Keys.USER_ID] = user.userId

            WebService.executeRequest(this@MainScreenActivity, params, url) { response, isSuccess, error ->
                isCalling = false
                binding.tripProgressLayout.visibility =View.GONE
                binding.rideLaout.visibility =View.VISIBLE
                binding.layoutPayMethod.visibility =View.VISIBLE
                binding.tripProgressbar.visibility =View.GONE
                if (isSuccess) {


                    val currentTrip = ParseJson().parseSingleTrip("$response")

                    currentTrip?.let {
                        createdTrip = it
                        controller.setCurrentTrip(currentTrip)
                        val tripStatus = it.trip_status
                        if (tripStatus != null) {
                             if (tripStatus.equals("cancel", ignoreCase = true)) {
                                updateOnCancel()
                            } else if (tripStatus.equals("request", ignoreCase = true)) {

                                // Still "request" after the countdown means no driver took the
                                // trip; showDriverNotFountAlert marks it expired.
                                showDriverNotFountAlert()
                            } else if (tripStatus.equals("expired", ignoreCase = true)) {
                                binding.tripProgressLayout.visibility =View.GONE
                                binding.rideLaout.visibility =View.VISIBLE
                                binding.layoutPayMethod.visibility =View.VISIBLE
                                binding.tripProgressbar.visibility =View.GONE
                                showDriverNotFountAlert()

                            } else if (tripStatus.equals("p_cancel_pickup", ignoreCase = true)) {
                                showDriverAcceptedRequestFountAlert(
                                    Localizer.getLocalizerString("k_5_s14_trip_cancelled_by_driver"),
                                    Localizer.getLocalizerString("k_18_s4_Ok"),
                                    true
                                )

                            } else if (tripStatus.equals("paid_cancel", ignoreCase = true)
                                || tripStatus.equals("p_cancel_drop", ignoreCase = true)
                                || tripStatus.equals("completed", ignoreCase = true)
                            ) {
                                val completeMsg = Localizer.getLocalizerString("k_2_s14_trip_conplete")
                                val okMsg = Localizer.getLocalizerString("k_18_s4_Ok")
                                showDriverAcceptedRequestFountAlert(completeMsg, okMsg, false)
                            } else {

                                // Any other status is stored. The first time, it stops driver
                                // updates and shows the confirmed alert; when isAccepted was
                                // already true, it is flipped back to false.
                                controller.pref.setTripStatus(it.trip_status)
                                if (!controller.isAccepted) {
                                    controller.isAccepted = true
                                    controller.pref.setTripRunningStatus(true)
                                    stopNearbyDrivers()
                                    stopFakeDrivers()
                                    val cnfrmdMsg =
                                        Localizer.getLocalizerString("k_r39_s3_taxi_cnfrmd")
                                    val okMsg = Localizer.getLocalizerString("k_18_s4_otp_apply")
                                    showDriverAcceptedRequestFountAlert(cnfrmdMsg, okMsg, false)
                                } else {
                                    controller.isAccepted = false
                                }
                            }


                        } else {
                            showDriverNotFountAlert()
                        }
                    }
                } else {
                    // A failed request restarts the countdown, so polling goes on.
                    setTimerForTripStatusApi()
                    if (error == null) {
                        GrepixUtils.dialogcalling(
                            this@MainScreenActivity,
                            Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                        )
                    }
                }
            }
        }
    }

    /**
     * Alert whose button leads on. isCanceledByUser true resets the screen and restarts this
     * activity in a new task. False opens the route screen, with the receiver extra when a
     * delivery id is stored.
     */
    private fun showDriverAcceptedRequestFountAlert(
        msg: String,
        okMsg: String,
        isCanceledByUser:Boolean
    ) {
        try {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage("" + msg)
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setInverseBackgroundForced(false)
            alertDialogBuilder.setPositiveButton(okMsg) { dialog, id ->
                if (controller.isAccepted) {

                    controller.isAccepted = false
                }
                if (isCanceledByUser) {
                    updateOnCancel()
                    val intent = Intent(this@MainScreenActivity, MainScreenActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@MainScreenActivity, FragmentRouteNavigation::class.java)
                    // The receiver extra is set only for a delivery id that is not blank and not
                    // "null".
                    if (controller.pref.getDELIVERY_ID() != null) {

                        if (!controller.pref.getDELIVERY_ID()!!.trim { it <= ' ' }.isEmpty() && !controller.pref.getDELIVERY_ID().equals(
                                "null",
                                ignoreCase = true
                            )
                        ) {
                            intent.putExtra("receiver", "true")
                        }
                    }

                    startActivity(intent)
                    finish()
                }
            }
            close = false

            alertDialog = alertDialogBuilder.create() //creating a alert dialog
            alertDialog!!.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Tells the rider no driver is free, marks the trip expired on the server and resets the
     * screen straight away, while the alert stays until OK.
     */
    private fun showDriverNotFountAlert() {
        try {

            val dialog = AlertDialog.Builder(this)
            dialog.setMessage(Localizer.getLocalizerString("k_r37_s3_driver_busy"))
            dialog.setCancelable(false)
            dialog.setInverseBackgroundForced(false)
            dialog.setPositiveButton(
                Localizer.getLocalizerString("k_18_s4_Ok")
            ) { arg0, arg1 ->
                alertDialog!!.cancel()

            }

            close = false

            alertDialog = dialog.create() //creating a alert dialog



            alertDialog!!.show()
            updateTripAsExpired()
            updateOnCancel()
        } catch (e: Exception) {
            Log.e(TAG, "showDriverNotFountAlert: " + e.message, e)
        }
    }

    /**
     * Sets the current trip's status to expired on the server and ignores the response.
     * controller.currentTrip and its id must be set, or !! throws into the caller's catch.
     */
    private fun updateTripAsExpired() {

        val map = HashMap<String, String>().apply {
            put(Constants.Keys.API_KEY, controller.loggedUser.apiKey!!)
            put(Constants.Keys.USER_ID, controller.loggedUser.userId!!)
            put(Constants.Keys.TRIP_ID, controller.currentTrip.trip_id!!)
            put(Constants.Keys.TRIP_STATUS, "expired")
        }
        // The API key is left out of the printed parameters
        println("UPDATE_TRIP  Expired Params : " + map.filterKeys { it != Constants.Keys.API_KEY })

        WebService.executeRequestWithNoAlert(
            this,
            map,
            Constants.Urls.URL_USER_UPDATE_TRIP
        ) { response, isSuccess, error -> }

    }


    // -------------for category----------------------
    private fun getcategory(cityId: String) {

        val user = controller.getLoggedUser()

        val params: MutableMap<String, String> = HashMap()
        params["api_key"] = user.apiKey
        params["city_id"] = cityId

        val url = Constants.Urls.GET_CAR_CATEGORY

        // Loads the car categories for a city, stores the raw response in prefs (the marker icon
        // code reads categoryResponse) and shows them. A failed request leaves the old list.
        WebServiceHelper.executeRequest(
            this@MainScreenActivity,
            com.android.volley.Request.Method.POST, params,
            url,
            60000, "tag", true, true,
            null
        ){ response: Any?, success: Boolean, error: VolleyError? ->
            if (success){
                var categoriesData = CategoryModel.parseResponseModelList(
                    response?.toString(),
                    CategoryModel::class.java
                )
                controller.pref.setCatagoryResponce(response.toString())

                // A response that does not parse to a list makes !! throw here.
                displayCategoriesData(categoriesData!!)
            }
        }
    }


    // display caregories
    private fun displayCategoriesData(catagories: List<CategoryModel>) {
        // Resets the duration and availability texts, sorts with CategoryModel.comparator and
        // selects the first category, or sets catagorySt "0" when there is none. It then builds a
        // new adapter and layout and ends with calculateFare for the new selection.
        binding.tvDurationText.text = "-"
        binding.locationMarkerHad.text = Localizer.getLocalizerString("k_r36_s3_no_veh_avail")
        if (catagories.size > 1) {
            Collections.sort(catagories, CategoryModel.comparator)
        }


        catList.clear()
        catList.addAll(catagories)


        if (catList.size != 0) catList[0].isSelected = true
        if (catList.size > 0) {
            catagorySt = catList[0].category_id
        } else {
            catagorySt = "0"
        }
        categoriesAdapter = Custom_Horizontal_Recycler_Adapter(
            catList,
            applicationContext,
            notifyCarTypeChangeCallback,
            0
        )

        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.horizontalRecyclerView.layoutManager = layoutManager


        var params: ViewGroup.LayoutParams = binding.horizontalRecyclerView.layoutParams
        if (catList.size <= 3) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.horizontalRecyclerView.setLayoutParams(params)
        binding.horizontalRecyclerView.adapter = categoriesAdapter
        if (catList.size > 0) categoriesAdapter!!.setCategoryActorSelected(
            catList[0]
        )
        // A single category hides the top and bottom pick-up views; with more, the bottom pick-up
        // layout is shown.
        if (catList.size == 1) {
            binding.horizontalRecyclerView.visibility =View.VISIBLE
            binding.pickuptop.visibility =View.GONE
            binding.pickupbottom.visibility =View.GONE
        } else {
            binding.pickupLayoutBottom.visibility =View.VISIBLE

            binding.horizontalRecyclerView.visibility =View.VISIBLE

        }


        calculateFare()

    }

    private var adapterNavDrawer: NavDrawerListAdapter? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var mTitle: CharSequence? = null
    /**
     * Point used for driver searches: the pick-up when one is chosen, else the map centre. The
     * camera-idle listener sets it, and (0,0) means not yet known.
     */
    private var addressLat = 0.0
    private var addressLng = 0.0
    /**
     * Route bounds saved by setRouteZoomOnMap; getMyLocation fits them when a route is drawn.
     */
    private var southwest: LatLng? = null
    private var northeast: LatLng? = null
    /**
     * When true, getNearByDriver fetches even if the point and category have not all changed.
     */
    private var isRefreshDrivers = false
    private var runsingledriver = false

    /**
     * Builds the side menu. Each NavDrawerItem gets a localized title, an icon from the rider icon
     * array (-1 for none) and an id from profile_list_id_rider by index; displayView switches on
     * that id. Items behind server flags (WebService.check, or a constant equal to "1") are left
     * out when the flag is off.
     */
    private fun manageLeftslider() {
        mTitle = title
        // load slide menu items
        val navMenuTitles: IntArray =
            resources.getIntArray(R.array.profile_list_id_rider)

        // nav drawer icons from resources
        val navMenuIcons: TypedArray = resources.obtainTypedArray(
            R.array.nav_drawer_icons_rider
        )
        // DrawerLayout
        val dLayout: DrawerLayout = binding.drawerLayout
        setUserProfile()
        val navDrawerItems = ArrayList<NavDrawerItem>()

        //  Your Rides
        navDrawerItems.add(NavDrawerItem( Localizer.getLocalizerString("k_6_s4_a1_your_rides"), navMenuIcons.getResourceId(0, -1),
            navMenuTitles[0]))

        //  Schedule Ride
        navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_r41_s3_schedule_ride"), navMenuIcons.getResourceId(10, -1), navMenuTitles[15]))

        //  Emergency Contacts
        navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_s40_contacts_title"), navMenuIcons.getResourceId(1, -1), navMenuTitles[1]))

        //  WalletActivity
        if (WebService.check("ewl")) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_1_s10_wallet"), navMenuIcons.getResourceId(6, -1), navMenuTitles[7]))

        //  Notifications
        if (WebService.check("en")) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_15_s4_a1_notifications"), navMenuIcons.getResourceId(5, -1), navMenuTitles[5], controller.loggedUser.unreadCount))


        //  Fare Information
        if (WebService.check("efi")) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_2_s10_fare_info"), -1, navMenuTitles[11]))

        //  Payment Methods
        if (WebService.check("est")) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_3_s5_payemnt"), navMenuIcons.getResourceId(7, -1), navMenuTitles[12]))

        //  App Theme
        navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_s40_theme"), navMenuIcons.getResourceId(9, -1), navMenuTitles[14]))

        //  Language
        if (showLanguage()) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_12_s4_a1_language"), navMenuIcons.getResourceId(4, -1), navMenuTitles[4]))

        //  Share
        if (controller.getConstantsValueForKey("enable_share").equals("1", ignoreCase = true)
        ) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_9_s4_a1_share"), navMenuIcons.getResourceId(2, -1), navMenuTitles[2]))

        //  Contact Us
        if (controller.getConstantsValueForKey("enable_contactus").equals("1", ignoreCase = true)
        ) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_11_s4_a1_contact_us"), navMenuIcons.getResourceId(3, -1), navMenuTitles[3]))

        //  Chat Us
        if (controller.getConstantsValueForKey("enable_chat").equals("1", ignoreCase = true)) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_11_s4_chat_us"), navMenuIcons.getResourceId(8, -1), navMenuTitles[13]))

        //  Legal
        if (WebService.check("elg")) navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_2_s10_legal"), -1, navMenuTitles[10]))

        //  Download App Link
        navDrawerItems.add(NavDrawerItem(Localizer.getLocalizerString("k_r41_s3_get_service"), navMenuIcons.getResourceId(11, -1), navMenuTitles[16], true))
        // The typed array is recycled after the last icon id has been read.
        navMenuIcons.recycle()
        binding.listSlidermenu.layoutManager = LinearLayoutManager(this)
        binding.listSlidermenu.itemAnimator = DefaultItemAnimator()
        adapterNavDrawer =
            NavDrawerListAdapter(this, navDrawerItems,SlideMenuClickListener { item: NavDrawerItem? -> displayView(item) })
        binding.listSlidermenu.adapter = adapterNavDrawer
        // enabling action bar app icon and behaving it as toggle button
        mDrawerToggle = LeftSliderToggle(this, binding.drawerLayout)
        binding.drawerLayout.setDrawerListener(mDrawerToggle)
    }

    /**
     * The language item shows only when more than one language exists.
     */
    private fun showLanguage(): Boolean {
        return controller.langList.size > 1
    }

    /**
     * Fills the drawer header: the profile image when its path is set and not "null", the full
     * name, the phone with country code (or the email under email login) and the unread badge.
     */
    private fun setUserProfile() {
        try {
            val m = controller.loggedUser
            if (m != null) {
                if (m.getuProfileImagePath() != null && !m.getuProfileImagePath().equals("null", ignoreCase = true) && !m.getuProfileImagePath().equals("", ignoreCase = true)) {
                    binding.sideMProfileMage.setImageURI(Constants.Urls.IMAGE_BASE_URL + m.getuProfileImagePath())
                }
                // Displaying Full Name
                val wholeName = m.getuFname() + " " + m.getuLname()
                binding.ridername.setText(wholeName)
                if (!Constants.Values.USE_EMAIL_AUTH) {
                    var numberToShow: String? = m.getuPhone()
                    if (m.getcCode() != null && !m.getcCode().equals("null", ignoreCase = true)) {
                        val countryCode = m.getcCode()
                        // Example: code "44" and phone "7000123" show "+447000123"; a blank or
                        // "null" code shows the phone alone.
                        if (countryCode.trim { it <= ' ' }.isNotEmpty()) numberToShow = "+" + m.getcCode() + numberToShow
                    }
                    binding.tvMobileNumber.text = numberToShow
                } else binding.tvMobileNumber.text = m.getuEmail()
                if (m.unreadCountInt > 0) {
                    binding.counter.visibility = View.VISIBLE
                } else {
                    binding.counter.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "setUserProfile: " + ex.message, ex)
        }
    }

    /**
     * My-location button. Without permission or a fix, it asks for a location. When isRouteNotDraw
     * is true it centres on the device; otherwise it fits the route bounds saved by
     * setRouteZoomOnMap with 200 px padding.
     */
    private fun getMyLocation() {
        val isPermissionResumed = UtilsKt.hasLocationPermission(this)
        if (!isPermissionResumed || mCurrentLocation == null) {
            getLocation()
        } else {
            if (isRouteNotDraw) {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), Constants.Values.ZOOM_LEVEL)
                mMap!!.animateCamera(cameraUpdate)
            } else {
                val builder = LatLngBounds.Builder()
                builder.include(northeast!!)
                // northeast and southwest are set only in setRouteZoomOnMap; !! throws if no route
                // has been zoomed yet, and the click handler's catch takes it.
                builder.include(southwest!!)
                mMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (mDrawerToggle!!.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Called by the adapter when the rider picks a category. The last search point is reset, the
     * fake subset is reshuffled and redrawn, and real drivers are fetched again with refresh on,
     * at the pick-up or at the current search point.
     */
    override fun notifyCarTypeChange(categoryActor: CategoryModel) {
        // The stored coordinates become "0.0", so they differ from any real point in
        // getNearByDriver.
        lastlatitute = "0.0"
        lastlongitute = "0.0"
        catagorySt = categoryActor.category_id
        showBottomSlider()
        isRefreshDrivers = false
        val pdsm = controller.pickDropSelectionModelObserver
        clearDriverMarker()
        shuffleFakeDriverListFromOriginalList()
        setRideLaterButton()
        // Fake markers are redrawn from the list when it has entries; an empty or null list calls
        // callOrUpdateFakeDrivers(false), which also just redraws.
        if (fakeDriverListOriginal != null) {
            if (fakeDriverListOriginal!!.isNotEmpty()) changeDriverMarkers() else callOrUpdateFakeDrivers(false)
        } else callOrUpdateFakeDrivers(false)
        if (pdsm != null && pdsm.isPickUpSelected) {
            isRefreshDrivers = true
            getNearByDriver(
                catagorySt,
                pdsm.pickUpLatLng.latitude,
                pdsm.pickUpLatLng.longitude)
        } else if (addressLat != 0.0 && addressLng != 0.0) {
            isRefreshDrivers = true
            getNearByDriver(catagorySt, addressLat, addressLng)
        }
    }

    /**
     * The category info tap shows the fare details dialog for that category.
     */
    override fun showCategoryInfo(categoryModel: CategoryModel) {
        cal(categoryModel)
    }

    /**
     * Slide menu item click listener
     */
    fun displayView(item: NavDrawerItem?) {
        // Opens the screen for a drawer item by its id and then closes the drawer. Ids without a
        // case, such as 9, only close the drawer.
        if (item != null) {
            when (item.id) {
                1 -> {
                    close = false
                    startActivity(Intent(applicationContext, TripHistoryActivity::class.java))
                }

                2 -> {
                    close = false
                    runsingledriver = false
                    startActivity(Intent(applicationContext, EmergencyContactsActivity::class.java))
                }

                3 -> {
                    close = false
                    val sendIntent = Intent()
                    val message = controller.getConstantsValueForKeyEmpty("share_text")
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                    startActivity(Intent.createChooser(sendIntent, "Share"))
                }

                4 -> {
                    close = false
                    val emailAddress = controller.getConstantsValueForKeyEmpty("support_email")
                    val subject = controller.getSettingsValueForKeyEmpty("support_email")
                    // The support_email constant is used as the address and the support_email
                    // setting as the subject.
                    shareToGMail(emailAddress, subject, "")
                }

                5 -> startActivity(Intent(this, LanguageSelectionActivity::class.java))

                6 -> startActivity(Intent(this, NotificationActivity::class.java))

                // Id 7 starts a new copy of this screen with pick and drop cleared.
                7 -> {
                    val main = Intent(this, MainScreenActivity::class.java)
                    controller.pickDropSelectionModelObserver.clearPickAndDropInfo()
                    startActivity(main)
                }

                8 -> {
                    if (WebService.check("ewl")) {
                        startActivity(Intent(this, WalletActivity::class.java))
                    }
                }

                10 -> startActivity(Intent(this, LegalActivity::class.java))

                11 -> {
                    val intent = Intent(this, FareInfoActivity::class.java)
                    intent.putExtra("city_id", city!!.cityId)
                    startActivity(intent)
                }

                12 -> startActivity(Intent(this, PaymentMethodsActivity::class.java))
                13 -> {
                    val intent = Intent(this, WebPageActivity::class.java).putExtra("title", Localizer.getLocalizerString("k_11_s4_chat_us"))
                    startActivity(intent.putExtra("url", controller.getSettingsValueForKeyEmpty("enable_chat")))
                }

                14 -> startActivity(Intent(this, AppThemeActivity::class.java))
                15 -> {
                    close = false
                    startActivity(Intent(applicationContext, RideLaterWebPageActivity::class.java))
                }

                16 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Controller.getInstance().getSettingsValueForKeyEmpty("app_link_url"))))
            }
            binding.drawerLayout.closeDrawer(binding.rv)
        }
    }

    /**
     * Set in onMapReady and null before it; code that uses mMap!! must not run earlier.
     */
    @JvmField
    var mMap: GoogleMap? = null
    /**
     * Set once banners have loaded, so getAdBanners does not ask again in this activity.
     */
    var isBannerLoaded = false

    private var dialogSwtichApps: AlertDialog? = null
    /**
     * Opens SwitchToDriverActivity unless a trip exists. During a trip an alert says switching is
     * not allowed, and only one such alert shows at a time.
     */
    private fun continueAsDriver() {
        val intent: Intent
        if (createdTrip != null) {
            if (dialogSwtichApps != null && dialogSwtichApps!!.isShowing)
                return
            val alertDialog = AlertDialog.Builder(
                this@MainScreenActivity
            )

            alertDialog.setCancelable(false)
            // Setting Dialog Message
            alertDialog.setMessage(
                Localizer.getLocalizerString(
                    "k_67_s4_cnt_switch_drng_trp"
                )
            )

            // Setting "OK" Button
            alertDialog.setPositiveButton(
                Localizer.getLocalizerString(
                    "k_18_s4_Ok"
                )
            ) { dialog, which -> dialog.dismiss() }

            // Showing Alert Message
            dialogSwtichApps = alertDialog.create()
            dialogSwtichApps!!.show()
        } else {
            intent = Intent(this, SwitchToDriverActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Asks for confirmation, then logs the rider out or deactivates the account
     * depending on the message shown.
     */
    private fun showdialog(messag: String) {
        val dialog = Dialog(this)
        if (dialog.window != null) {
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setContentView(R.layout.logout_layout)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                resources
                    .getColor(R.color.transparent)
            )
        )
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.CENTER)
        val tv_message = dialog
                .findViewById<View>(R.id.tv_dialog_title) as TextView
        val btn_one = dialog
                .findViewById<View>(R.id.yes_btn) as Button
        btn_one.text = Localizer.getLocalizerString("k_21_s4_yes")
        val btn_two = dialog
                .findViewById<View>(R.id.no_btn) as Button
        btn_two.text = Localizer.getLocalizerString("k_22_s4_no")
        tv_message.text = messag
        btn_one.setOnClickListener {
            dialog.dismiss()
            try {
                // The action is chosen by comparing the shown text with the exit message, so any
                // other message deactivates the account.
                if (messag.equals(
                        Localizer.getLocalizerString(
                            "k_54_s4_do_you_want_to_exit_now"
                        ),
                        ignoreCase = true
                    )
                ) {
                    handleLogOut()
                } else {
                    handleDeactivateAccount()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        btn_two.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Sets the account inactive through the profile endpoint and logs out on success; a failure
     * only hides the progress.
     */
    private fun handleDeactivateAccount() {
        showProgressBar()
        val data: MutableMap<String, String?> = HashMap()
        data[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        data["active"] = "0"
        data["user_id"] = controller.loggedUser.userId

        val url = Constants.Urls.URL_USER_UPDEATE_PROFILE
        WebService.executeRequestWithNoAlert(
            this,
            data,
            url
        ) { result: Any?, isSuccess: Boolean, error: VolleyError? ->
            if (isSuccess) {
                hideProgressBar()
                try {
                    handleLogOut()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                hideProgressBar()
            }
        }
    }

    /**
     * Builds a plain-text send intent. If an installed activity looks like Gmail (package ending
     * in .gm, or an activity name containing "gmail"), the intent targets it directly; otherwise
     * it is started as is.
     */
    private fun shareToGMail(
        email: String, subject: String,
        content: String?
    ) {
        // Open Send Message intent to get the available mediums Android have
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)

        // Find out all the available mediums for sharing this message.
        val matches = packageManager.queryIntentActivities(intent, 0)

        var didGmailFound: ResolveInfo? = null
        // When several activities match, the last match wins.
        for (info in matches) {
            if (info.activityInfo.packageName
                    .endsWith(".gm") || info.activityInfo.name.lowercase(Locale.getDefault())
                    .contains("gmail")
            )
                didGmailFound = info // Gmail found..
        }

        if (didGmailFound != null) {
            // Sharing through Gmail only.
            intent.setClassName(
                didGmailFound.activityInfo.packageName,
                didGmailFound.activityInfo.name
            )
        }

        // finally starting the intent.
        startActivity(intent)
    }

    /**
     * Logs out on the server, then clears the local rider and pick and drop data and returns to
     * sign-in, whatever the response.
     */
    private fun handleLogOut() {
        showProgressBar()
        close = false
        runsingledriver = false
        DeviceTokenService.logout(controller) { response, isSuccess, result ->
            hideProgressBar()
            controller.logoutRider()
            controller.pickDropSelectionModelObserver?.clearPickAndDropInfo()

            val intent = Intent(applicationContext, SignInSignUpMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                    applicationContext, R.anim.trans_right_in,
                    R.anim.trans_right_out
                ).toBundle()
            )
            finish()
        }
    }

    /**
     * Stores the title only in mTitle; the window title is not set.
     */
    override fun setTitle(title: CharSequence) {
        mTitle = title
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // mDrawerToggle is set in manageLeftslider; a configuration change before that throws.
        mDrawerToggle!!.onConfigurationChanged(newConfig)
    }

    // Great-circle distance between two coordinates, in kilometres.
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        var dist = (sin(deg2rad(lat1))
                * sin(deg2rad(lat2))
                + (cos(deg2rad(lat1))
                * cos(deg2rad(lat2))
                * cos(deg2rad(theta))))
        // Spherical law of cosines: acos gives the central angle, which is turned into degrees,
        // then 60 nautical miles per degree, 1.1515 statute miles per nautical mile and 1.609344
        // km per mile. Example: points one degree of latitude apart give 60 * 1.1515 * 1.609344,
        // about 111.2 km.
        dist = acos(dist)
        dist = rad2deg(dist)
        dist = dist * 60 * 1.1515
        dist *= 1.609344
        return dist
    }


    /**
     * Wires the pay method, fare details, error banners and share-ride toggle. The share toggle
     * acts only when a city is known: it updates the selection's ride-sharing flag and recomputes
     * the fare.
     */
    private fun getAllView() {

        binding.layoutPayMethod.setOnClickListener {
            showPaymentOptions()
        }
        binding.tripProgressLayout.visibility = View.GONE
        binding.fareDetailsButton.setOnClickListener { openFareDetailsLayout() }

        binding.tvPriceCalculator.setOnClickListener { openFareDetailsLayoutw() }

        bindingMainScreenSearchHeader.errorNoGps.setOnClickListener {
            onGPSErrorClick()
        }

        bindingMainScreenSearchHeader.errorNoInternet.setOnClickListener {
            onInternetErrorClick()
        }
        binding.locationMarkertext.setOnClickListener {
        }

        binding.cbShareRide.setOnCheckedChangeListener { buttonView, isChecked ->
            if (city == null) return@setOnCheckedChangeListener
            controller.pickDropSelectionModelObserver?.isRideSharing = isChecked
            calculateFare()
        }
        binding.picupButton.visibility = View.VISIBLE
    }

    /**
     * Applies the dark or light map style from raw resources according to night mode; a missing
     * resource is logged.
     */
    private fun setMapStyle() {
        if (mMap != null) {

            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            try {
                val success = mMap!!.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this@MainScreenActivity,
                        if (isNightMode) R.raw.map_dark_style else R.raw.uberstyle
                    )
                )
                Log.e(TAG, "Style parsing " + if (success) "Passed" else "Failed")

            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Can't find style. Error: ", e)
            }
        }
    }

    /**
     * Restyles the map after a theme change and starts the real and fake driver timers. It resumes
     * a running trip's status, checks the app version and refreshes the drawer. It resumes the
     * stored trip through callTrip for request and offer, and through callTripStatusApi otherwise.
     * Finally it wires the banner and reloads upcoming rides.
     */
    override fun onResume() {
        super.onResume()

        if (controller.isNightModeOn != isNightMode) {
            isNightMode = controller.isNightModeOn
            setMapStyle()
        }

        startRouteAnimation()
        isActivityOpenned = true
        startNearbyDrivers()
        startFakeDrivers()
        timerCheckIdleState?.start()
        if (controller.pref.tripRunningStatus) {

            HelperMethods.manageTripStatus(
                this@MainScreenActivity,
                controller.pref.trip_status
            )
        }
        if (!ishowingUpdateDailog) checkVersionUpdateRequired()
        // The drawer is rebuilt only after reSignIn has built it once; before that only the header
        // is filled.
        if (adapterNavDrawer != null)
            manageLeftslider()
        else
            setUserProfile()
        val trip_status = controller.pref.trip_status
        if (trip_status != null) {
            if (trip_status != "request" && trip_status != "offer") {
                callTripStatusApi()
            } else {
                callTrip()
            }
        }
        binding.layoutAdBanner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The banner on screen is kept in the layout's tag by setAdBanner, and a cleared
                // tag makes taps do nothing.
                val banner = v.getTag() as AdBanner?
                if (banner != null && banner.redirectUrl != null) {
                    openAdBanner(banner)
                }
            }
        })
        setUpcomingRidesCount()
        getUpcomingRides()
    }

    private fun openAdBanner(adBanner: AdBanner) {
        val intent = Intent(this@MainScreenActivity, WebPageActivity::class.java)
        intent.putExtra("title", "" + adBanner.name)
        intent.putExtra("url", adBanner.redirectUrl)
        startActivity(intent)
    }

    /**
     * Loads the Rider banners for the city once, stores them in the controller and starts the
     * rotation. Without banners the banner area is hidden, and the timer is still started.
     */
    private fun getAdBanners() {
        if (isBannerLoaded || city == null)
            return
        val data: MutableMap<String, String?> = HashMap()
        val user = controller.loggedUser ?: return
        data[Constants.Keys.API_KEY] = user.apiKey
        data["type"] = "Rider"
        data["city_id"] = city!!.cityId
        data["p_city_id"] = city!!.parentId


        val url = Constants.Urls.GET_AD_BANNERS_API
        WebService.executeRequestWithNoAlert(
            this,
            data,
            url,
            object : WebService.DeviceTokenServiceListener {
                override fun onUpdateDeviceTokenOnServer(
                    result: Any?,
                    isSuccess: Boolean,
                    error: VolleyError?
                ) {
                    if (isSuccess) {
                        val response: String = result.toString()
                        controller.setAdBanners(response,"Rider")
                        isBannerLoaded = true
                    }
                    // An empty banner list hides the area first; startAdManager still runs right
                    // after.
                    if (controller.getAdBanners(false,"Rider").size == 0) {
                        stopAdManager()
                    }
                    startAdManager()

                }
            })
    }

    /**
     * Last device fix from onLocationChanged, used for centring and location uploads.
     */
    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0

    /**
     * Nearby-driver call in flight, kept so it can be cancelled.
     */
    private var driverResponseCall: Call<DriverResponse>? = null



    private var repeatTimerAdManager: RepeatTimerManager? = null

    /**
     * Count of scheduled trips still requested or assigned, from getUpcomingRides.
     */
    var upcomingRidesCount: Int = 0

    /**
     * Values of the last nearby-driver request, compared in getNearByDriver.
     */
    @JvmField
    var lastlatitute: String? = null
    @JvmField
    var lastlongitute: String? = null
    @JvmField
    var lastcatagory: String? = null
    @JvmField
    val GETPLACESHIT = "GETPLACESHIT"

    private val timerCheckIdleState: Timer? = null



    /**
     * Creates the rotation timer once with ad_time seconds (default 5; 0 or less gives no timer),
     * then restarts its wait if it is running or starts it otherwise. Example: ad_time "8" gives
     * 8000.
     */
    private fun startAdManager() {
        if (repeatTimerAdManager == null) {
            var adTime = 5
            try {
                adTime =
                    controller.getConstantsValueForKeyEmpty("ad_time", "5").toInt()
            } catch (ignored: Exception) {
            }

            try {
                if (adTime > 0) {
                    if (repeatTimerAdManager == null) {
                        repeatTimerAdManager =
                            RepeatTimerManager(adManagerHandler, adTime * 1000)
                    }
                }
            } catch (e: Exception) {
            }
        }
        try {
            if (repeatTimerAdManager != null) {
                if (repeatTimerAdManager!!.isRunning) {
                    repeatTimerAdManager!!.setTimerForRepeat()
                } else {
                    repeatTimerAdManager!!.startRepeatCall()
                }
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Hides the banner and clears its tag, so taps do nothing.
     */
    fun stopAdManager() {
        try {
            binding.layoutAdBanner.visibility = View.GONE
            binding.layoutAdBanner.tag = null
        } catch (ignored: Exception) {
        }
    }



    private fun stopAdTimer() {
        if (repeatTimerAdManager != null) {
            if (repeatTimerAdManager != null) {
                repeatTimerAdManager!!.stopRepeatCall()
            }
        }
    }

    /**
     * Each tick shows the next banner on the UI thread.
     */
    private val adManagerHandler = object : RepeatTimerManager.RepeatTimerManagerCallBack {
        override fun onRepeatPerfrom() {
            runOnUiThread {
                displayAdBanner()
            }
        }

        override fun onStopRepeatPerfrom() {}
    }

    /**
     * No banners are shown during a trip; otherwise the controller's next Rider banner is shown.
     */
    private fun displayAdBanner() {
        if (createdTrip != null) {
            stopAdManager()
            return
        }
        val adBanner = controller.getAdBanner("Rider")
        setAdBanner(adBanner)
    }

    /**
     * Shows a banner's image, or its HTML message when the image is missing or comes back without
     * a bitmap, with the banner's background colour. It then resets the rotation timer. A null
     * banner hides the area.
     */
    private fun setAdBanner(adBanner: AdBanner?) {
        if (adBanner != null) {
            val imageUrl = adBanner.image
            if (imageUrl != null) {
                // Relative image paths get IMAGE_BASE_URL in front.
                val finalImageUrl =
                    if (imageUrl.startsWith("http")) imageUrl else Constants.Urls.IMAGE_BASE_URL + imageUrl
                val mImageLoader = WebService.getImageLoader(this@MainScreenActivity)
                mImageLoader.get(finalImageUrl, object : ImageLoader.ImageListener {
                    override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
                        if (response != null && response.bitmap != null) {
                            binding.tvAdBanner.visibility = View.GONE
                            binding.ivAdBanner.setImageBitmap(response.bitmap)
                            binding.ivAdBanner.visibility = View.VISIBLE
                        } else {
                            binding.ivAdBanner.visibility = View.GONE
                            val spanned = HtmlCompat.fromHtml(
                                "" + adBanner.message,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                            binding.tvAdBanner.text = spanned
                            binding.tvAdBanner.visibility = View.VISIBLE
                        }
                        setAdBannerBackground(adBanner)
                        binding.layoutAdBanner.visibility = View.VISIBLE
                    }

                    // A failed load is only logged; the previous banner content stays.
                    override fun onErrorResponse(error: VolleyError) {
                        Log.e(TAG, "onErrorResponse: imageUrl: $finalImageUrl")
                    }
                })
            } else {
                binding.ivAdBanner.visibility = View.GONE
                setAdBannerBackground(adBanner)
                val spanned = HtmlCompat.fromHtml(
                    "" + adBanner.message,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.tvAdBanner.text = spanned
                binding.tvAdBanner.visibility = View.VISIBLE
                binding.layoutAdBanner.visibility = View.VISIBLE
            }

            binding.layoutAdBanner.tag = adBanner

        } else {
            stopAdManager()
        }

        startAdManager()
    }

    /**
     * bgColor goes through Color.parseColor, for example "#FFCC00"; a missing or invalid value
     * falls back to white.
     */
    private fun setAdBannerBackground(adBanner: AdBanner?) {
        try {
            binding.layoutAdBanner.setBackgroundColor(Color.parseColor(adBanner!!.bgColor))
        } catch (e: Exception) {
            // Fall back to white when the banner color is missing or invalid
            binding.layoutAdBanner.setBackgroundColor(Color.WHITE)
        }
    }




    /**
     * Fetches requested and assigned trips and counts the scheduled ones for the header link. A
     * failed request counts 0.
     */
    private fun getUpcomingRides() {
        val map: MutableMap<String, String> =  HashMap<String, String>()
        map[Constants.Keys.API_KEY] = controller.loggedUser!!.apiKey
        map[Constants.Keys.USER_ID] = controller.loggedUser!!.userId
        map["trip_status"] = "request,assigned"
        WebService.executeRequestWithNoAlert(
            this@MainScreenActivity,
            map,
            Constants.Urls.URL_GET_TRIP
        ) { response, status, error ->
            hideProgressBar()
            var trips: List<Trip?> = ArrayList()
            if (status) {
                trips = Trip.parseResponseModelList(response.toString(), Trip::class.java)
            }
            // Upcoming rides are scheduled trips that are still requested or assigned
            val upcomingRides = trips.filter { trip ->
                trip != null && trip.is_ride_later == "1" && (trip.trip_status .equals("request") || trip.trip_status .equals("assigned"))
            }
            upcomingRidesCount = upcomingRides.size
            setUpcomingRidesCount()
        }
    }

    /**
     * Shows the header text with the count in brackets and the trailing link text made clickable
     * through UpcomingRidesSpan, only when the count is 1 or more; a tap opens trip history.
     */
    private fun setUpcomingRidesCount() {
        val toClick: String = Localizer.getLocalizerString(("k_r41_s3_chck_drvr_ofrs"))
        val text =
            (Localizer.getLocalizerString(("k_1_s1_upcmng_rids_txt")) + " (" + upcomingRidesCount + ")  " + toClick)
        val companion: UtilsKt.Companion = UtilsKt.Companion
        val tvUpcomingRideCount: TextView = bindingMainScreenSearchHeader.tvUpcomingRideCount
        companion.customTextView(tvUpcomingRideCount, text, toClick, UpcomingRidesSpan())
        bindingMainScreenSearchHeader.tvUpcomingRideCount.setVisibility(if (upcomingRidesCount >= 1) View.VISIBLE else View.GONE)
        bindingMainScreenSearchHeader.tvUpcomingRideCount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(getApplicationContext(), TripHistoryActivity::class.java))
            }
        })
    }

    /**
     * Stops the driver timers and requests, closes the date picker, stops banner rotation and
     * marks the activity as not open.
     */
    override fun onPause() {
        Log.e(TAG, "activity is paused")
        stopNearbyDrivers()
        stopFakeDrivers()
        if (timerCheckIdleState != null) {
            timerCheckIdleState!!.stop()
        }



        clearRouteAnimation(false)
        if (singleDateTimePicker != null && singleDateTimePicker!!.isDisplaying()) {
            singleDateTimePicker!!.dismiss()
        }
        stopAdTimer()
        super.onPause()
        isActivityOpenned = false
    }





    /**
     * Refreshes real drivers for a point and category through callDriverApi, cancelling any
     * earlier call first.
     */
    protected fun getNearByDriver(category: String?, latitude: Double, longitude: Double) {
        // Refetch only when location and category all changed, or when a refresh is requested
        if ((lastlatitute != latitude.toString() && lastlongitute != longitude.toString() && lastcatagory != category)) {
            this@MainScreenActivity.runOnUiThread(object : Runnable {
                public override fun run() {
                    cancelNearByDriverApiCall()
                    callDriverApi(category, false, latitude, longitude)
                }
            })
        } else if (isRefreshDrivers) {
            this@MainScreenActivity.runOnUiThread(object : Runnable {
                public override fun run() {
                    cancelNearByDriverApiCall()
                    callDriverApi(category, false, latitude, longitude)
                }
            })
        }
    }

    /**
     * Asks for real drivers near a point through Retrofit, with the driver_radius constant as
     * miles and the category (or "0" when null). On success the response list replaces driverList
     * and is drawn around the pick-up if one is chosen, else around the given point. Failures,
     * including cancels, change nothing.
     */
    private fun callDriverApi(catagory: String?, iszooom: Boolean, lattitude: Double, longitude: Double) {
        if (city != null) {
            if (controller.loggedUser != null) {
                val rad: String? = controller.getConstantsValueForKey("driver_radius")
                binding.refresshDriverProgressbar.setVisibility(View.VISIBLE)
                binding.timerCircle.setVisibility(View.GONE)
                // The stored coordinates come from the activity's latitude and longitude fields,
                // the device fix, not from the point being queried.
                this.lastcatagory = catagory
                this.lastlatitute = this.latitude.toString()
                this.lastlongitute = this.longitude.toString()
                val apiInterface: APIInterface = APIClient.getClient().create(APIInterface::class.java)
                val user: UserModel? = controller.loggedUser
                val map: MutableMap<String, String> =  HashMap<String, String>()
                map["api_key"] = user!!.apiKey
                map["city_id"] = city!!.city_id
                map[Constants.Keys.CATAGORY] = catagory ?: "0"
                map[Constants.Keys.LAT] = lattitude.toString()
                map[Constants.Keys.LNG] = longitude.toString()
                // driver_radius must be set; !! throws otherwise.
                map["miles"] = rad!!
                val params = WebService.getBodyParams(map)
                driverResponseCall = apiInterface.getNearDrivers(Constants.Urls.URL_GET_NEARBY_DRIVERS, params)
                if (driverResponseCall != null) {
                    driverResponseCall!!.enqueue(object : Callback<DriverResponse?> {
                        public override fun onResponse(call: Call<DriverResponse?>, response: Response<DriverResponse?>) {
                            if (response.isSuccessful()) {
                                val driverResponse: DriverResponse? = response.body()
                                driverList = driverResponse!!.drivers
                                val pickDropSelectionModelObserver = controller.pickDropSelectionModelObserver
                                if (!pickDropSelectionModelObserver.isPickUpSelected) {
                                    displayDriversOnMap(catagory, iszooom, lattitude, longitude)
                                } else {
                                    displayDriversOnMap(
                                        catagory,
                                        iszooom,
                                        pickDropSelectionModelObserver.pickUpLatLng.latitude,
                                        pickDropSelectionModelObserver.pickUpLatLng.longitude
                                    )
                                }
                            }
                        }

                        public override fun onFailure(call: Call<DriverResponse?>, t: Throwable) {
                            call.isCanceled()
                        }
                    })
                }
            }
        }
    }

    /**
     * Cancelling makes Retrofit report onFailure, which does nothing, so a cancelled reply draws
     * nothing.
     */
    private fun cancelNearByDriverApiCall() {
        if (driverResponseCall != null) {
            driverResponseCall!!.cancel()
            driverResponseCall = null
        }
    }

    /**
     * Cancels a queued fake-driver request by its "getRandomCars" tag.
     */
    private fun cancelFakeDriverApiCall() {
        WebService.cancelRequestInQueue(this@MainScreenActivity, "getRandomCars")
    }

    private var adIntervalSeconds: Int = 0
    private var markerPickup: Marker? = null
    @JvmField
    var lastCategoryDrivers: String? = null

    /**
     * All driver markers by driver id: real ones under their server id and fake ones under their
     * "fd_" id.
     */
    val markers: MutableMap<String?, Marker?> = HashMap()

    /**
     * Removes every driver marker, real and fake, and empties the map.
     */
    fun clearDriverMarker() {
        for (mMarker in markers.values) {
            try {
                mMarker?.remove()
            } catch (ex: Exception) {
            }
        }
        markers.clear()
    }

    /**
     * Removes real-driver markers. The key list is copied first, so entries can be removed while
     * looping.
     */
    fun clearActualDriverMarkerOnly() {
        for (i in markers.keys.toList()) {
            try {
                if (i != null && !i.startsWith("fd_")) {
                    markers[i]?.remove()
                    markers[i]?.remove()
                    markers.remove(i)
                }
            } catch (ex: Exception) {}
        }
    }

    /**
     * Removes fake markers from the map view; their entries stay in the markers map.
     */
    fun clearFakeDriverMarkerOnly() {
        for (i in markers.keys) {
            try {
                if (i != null && i.startsWith("fd_")) {
                    markers[i]?.remove()
                    markers[i]?.remove()
                }
            } catch (ex: Exception) {
            }
        }
    }
    /**
     * Draws real drivers and keeps markers in step with the list. When both real and fake lists
     * are empty, all markers are cleared, and so is the map while isRouteNotDraw is true.
     * Otherwise a category change clears real markers, while the same category only removes
     * markers of drivers gone from the list. Existing markers move and turn, new ones get the
     * category icon. The ETA text is then updated and the pick-up marker removed.
     */
    private fun displayDriversOnMap(category: String?, iszooom: Boolean, latitude: Double, longitude: Double) {

        var isCategoryDiff = false
        if (lastCategoryDrivers != category) {
            isCategoryDiff = true
            lastCategoryDrivers = category
        }

        if (driverList.isNullOrEmpty() && fakeDriverListDisplay.isNullOrEmpty()) {
            clearDriverMarker()
            if (isRouteNotDraw) {
                routes = null
                mMap?.clear()
            }
            binding.
            locationMarkerHad.text = Localizer.getLocalizerString("k_r36_s3_no_veh_avail")
            binding.tvDurationText.text = "-"
        } else {
            if (category != "") {
                binding.locationMarkerHad.text = Localizer.getLocalizerString("k_r59_s3_veh_avail")
            }
            if (isCategoryDiff) {
                clearActualDriverMarkerOnly()
            } else {
                val markerIdsToRemove = ArrayList<String>()
                for (key in markers.keys) {
                    if (key != null && !key.startsWith("fd_", true)) {
                        var found = false
                        for (driver in driverList!!) {
                            if (key == driver.driverId) {
                                found = true
                                break
                            }
                        }
                        if (!found) markerIdsToRemove.add(key)
                    }
                }
                markerIdsToRemove.forEach {
                    markers[it]?.remove()
                    markers.remove(it)
                }
            }

            checkNearByDriverDistance(latitude, longitude)

            val builder = LatLngBounds.Builder()

            // Markers are drawn only with a category chosen (not "0") and a non-zero point;
            // drivers without an id are skipped.
            for (product in driverList!!) {

                if (catagorySt != null && catagorySt != "0" && latitude != 0.0 && longitude != 0.0) {
                    if (product.driverId == null) {
                        continue
                    }
                    val latLng = LatLng(
                        product.getdLat()!!.toDouble(),
                        product.getdLng()!!.toDouble()
                    )
                    // Heading from the driver's degree text; empty, null or "null" gives 0.
                    val rotation: Float = if (product.getdDegree() != null && product.getdDegree() != "" && product.getdDegree() != "null") {
                        (product.getdDegree()!!).toFloat()
                    } else {
                        0f
                    }
                    builder.include(latLng)
                    if (markers.containsKey(product.driverId)
                        && markers[product.driverId] != null
                    ) {
                        markers[product.driverId]!!.setPosition(latLng)
                        markers[product.driverId]!!.setRotation(rotation)
                    } else {
                        // Starts with a transparent icon; setDriversMarkerIcon swaps in the
                        // category image once it loads.
                        val mFirstPicupMarker = mMap!!.addMarker(
                            MarkerOptions().position(latLng).rotation(rotation)
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.transparent15x15
                                    )
                                )
                        )
                        Log.e(TAG, "displayDriversOnMap: runAddMarker ${product.driverId}")
                        setDriversMarkerIcon(catagorySt, mFirstPicupMarker)
                        mFirstPicupMarker!!.setAnchor(0.5f, 0.5f)
                        markers[product.driverId] = mFirstPicupMarker
                    }
                }
            }

            
            // Zooms to the device only when asked and isRouteNotDraw is true.
            if (iszooom && isRouteNotDraw) {
                val pickupLatlng =
                    LatLng(this.latitude, this.longitude)
                mMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        pickupLatlng,
                        Constants.Values.ZOOM_LEVEL
                    )
                )
            }

            try {
                markerPickup?.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.refresshDriverProgressbar.visibility = View.GONE
        binding.timerCircle.visibility = View.VISIBLE
    }
    /**
     * Redraws fake markers. With shouldShuffle, up to two displayed drivers are swapped for
     * drivers from the original list that are not yet displayed, and the removed ones lose their
     * markers. The drawing itself is done by ChangeDriverMarkersJob in lifecycleScope.
     */
    fun changeDriverMarkers(shouldShuffle: Boolean = false) {
        if (fakeDriverListDisplay == null || fakeDriverListOriginal == null) return

        val driverIdsToupdateSelected = ArrayList<String?>()
        if (shouldShuffle) {
            val changeableCount = 2
            // Example: display [A, B, C, D] and shuffled original [E, A, F, G] choose E and F;
            // after the display is shuffled its first two entries are removed, and E and F are
            // added at the end.
            val maxSwap = minOf(changeableCount, fakeDriverListOriginal!!.size)
            //Swap Marker
            fakeDriverListOriginal!!.shuffle()
            val selected = ArrayList<DriverModel>()
            var addedCount = 0
            fakeDriverListOriginal?.forEach { driver ->
                if (addedCount < maxSwap && !isAlreadyHas(driver)) {
                    selected.add(driver)
                    addedCount++
                }
            }

            fakeDriverListDisplay!!.shuffle()
            for (i in 0 until minOf(maxSwap, fakeDriverListDisplay!!.size)) {
                driverIdsToupdateSelected.add(fakeDriverListDisplay?.get(0)?.driverId)
                fakeDriverListDisplay?.removeAt(0)
            }
            fakeDriverListDisplay?.addAll(selected)
            driverIdsToupdateSelected.forEach {
                markers[it]?.remove()
                markers.remove(it)
            }
        }
        lifecycleScope.launch {
            ChangeDriverMarkersJob(shouldShuffle, driverIdsToupdateSelected, this@MainScreenActivity)()
        }
    }
    /**
     * Turns the view to a random whole angle over 600 ms, starting after the given delay in ms.
     */
    fun rotateAnnotationViewToRandomAngle(annotationView: View, delay: Float) {
        val randomAngle = Random.nextInt(360).toFloat()
        annotationView.animate().rotation(randomAngle).setDuration(600)
            .setStartDelay(delay.toLong()).setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    /**
     * Random point within the given metres of the centre, using a flat-earth step: the distance
     * becomes an angle on a 6,371 km sphere, split by bearing, and the longitude part is widened
     * by 1/cos(latitude). Example: 1000 m due north adds about 0.009 degrees of latitude.
     */
    fun randomCoordinateNear(coordinate: LatLng, meters: Double): LatLng {
        val bearing = Math.toRadians(Random.nextDouble(0.0, 360.0))
        val distance = Random.nextDouble(0.0, meters)

        val earthRadius = 6371000.0 // meters
        val angularDistance = distance / earthRadius

        val lat2 = coordinate.latitude + Math.toDegrees(Math.cos(bearing) * angularDistance)
        val lon2 = coordinate.longitude +
            Math.toDegrees(angularDistance * Math.sin(bearing)) / Math.cos(Math.toRadians(coordinate.latitude))

        return LatLng(
            lat2,
            lon2
        )
    }
    /**
     * Whether a driver with the same id, ignoring case, is displayed; the display list must be
     * non-null.
     */
    fun isAlreadyHas(driver: DriverModel): Boolean {
        return fakeDriverListDisplay!!.any { it.driverId?.equals(driver.driverId, true) ?: false }
    }
    /**
     * Looks up the category's map icon in the stored category response and loads it into the
     * marker. Unknown categories or a null id get the default car image.
     */
    private fun setFakeDriversMarkerIcon(categoryId: String?, marker: Marker?) {
        Log.e(TAG, "getFakeRandomCars: 10:marker: ${marker}")
        marker?.let {
            if (categoryId != null) {
                var selectedCategory: CategoryModel? = null
                val catList =
                    CategoryModel.parseResponseModelList(
                        controller.pref.categoryResponse,
                        CategoryModel::class.java
                    )
                val totalCategoryResponseModel = catList
                if (totalCategoryResponseModel != null) {
                    for (categoryModel in totalCategoryResponseModel) {
                        if (categoryModel.category_id.equals(categoryId, ignoreCase = true)) {
                            selectedCategory = categoryModel
                            break
                        }
                    }
                }
                if (selectedCategory != null) {
                    var profileImageUrl: String =
                        """${selectedCategory.cat_map_icon_path}"""
                    if (!profileImageUrl.lowercase(Locale.getDefault()).startsWith("http")) {
                        profileImageUrl = Constants.Urls.URL_BASE_BACKEND + profileImageUrl
                    }
                    this@MainScreenActivity.loadUserImage(profileImageUrl, marker)
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
                }
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
            }
        }
    }

    /**
     * Same icon lookup for real-driver markers; a null marker is ignored.
     */
    internal fun setDriversMarkerIcon(categoryId: String?, marker: Marker?) {
        if (categoryId != null && marker != null) {
            val catList = CategoryModel.parseResponseModelList(controller.pref.categoryResponse, CategoryModel::class.java)
            val totalCategoryResponseModel = catList
            val selectedCategory = totalCategoryResponseModel?.firstOrNull {
                it.category_id.equals(categoryId, ignoreCase = true)
            }
            if (selectedCategory != null) {
                var profileImageUrl: String = """${selectedCategory.cat_map_icon_path}"""
                if (!profileImageUrl.lowercase(Locale.getDefault()).startsWith("http")) {
                    profileImageUrl = Constants.Urls.URL_BASE_BACKEND + profileImageUrl
                }
                this@MainScreenActivity.loadUserImage(profileImageUrl, marker)
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
            }
        }
        else if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
        }
    }

    /**
     * Loads an image through the Volley image loader and sets it as the marker icon. Errors use
     * the default car image. An immediate reply without a bitmap sets nothing and waits for the
     * loaded one.
     */
    fun loadUserImage(url: String, marker: Marker?) {
        Log.d(TAG, "loadUserImage: $url")
        WebService.getImageLoader(this).get(url, object : ImageLoader.ImageListener {
            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                if (response != null) {
                    if (response.bitmap != null) {
                        val bitmap = response.bitmap
                        if (bitmap != null) {
                            setCurrentLocationMarkerImage(this@MainScreenActivity, bitmap, marker)
                        } else {
                            setCurrentLocationMarkerImage(this@MainScreenActivity, null, marker)
                        }
                    }
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                Log.d(TAG, "Error while loading image.")
                setCurrentLocationMarkerImage(this@MainScreenActivity, null, marker)
            }
        })
    }

    /**
     * Wraps the bitmap, or the default car image when none, in the marker layout and sets the
     * result as the icon.
     */
    private fun setCurrentLocationMarkerImage(context: Context, bitmap: Bitmap?, marker: Marker?) {
        if(marker!= null) {
            val b = if (bitmap != null) bitmap else BitmapFactory.decodeResource(resources,
                R.drawable.car_top_view_1)
            val markerIcon = createDrawableFromView(context, b)
            try {
                var bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerIcon)
                marker.setIcon(bitmapDescriptor)
            } catch (exp: Exception) {
                Log.e(TAG, "setCurrentLocationMarkerImage: ${exp.message}", exp)
            }
        }
    }

    /**
     * Renders car_location_view with the bitmap, then scales it to fit within 56 dp. Example: if
     * 56 dp is 168 px and the view draws at 200 by 100, the factor is min(0.84, 1.68) = 0.84,
     * giving 168 by 84.
     */
    fun createDrawableFromView(context: Context, bitmap1: Bitmap?): Bitmap {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerView = inflater.inflate(R.layout.car_location_view, null)
        val imageView = markerView.findViewById<ImageView>(R.id.ivCar)
        imageView.setImageBitmap(bitmap1)

        val displayMetrics = context.resources.displayMetrics
        markerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        markerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        markerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        markerView.buildDrawingCache()
        val bitmap =
            Bitmap.createBitmap(markerView.measuredWidth, markerView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        markerView.draw(canvas)

        // Calculate scale factor so the bitmap fits within 56dp by 56dp
        val widthScaleFactor = Utils.dpToPx(56, context).toFloat() / bitmap.width
        val heightScaleFactor = Utils.dpToPx(56, context).toFloat() / bitmap.height
        val scaleFactor = minOf(widthScaleFactor, heightScaleFactor)

        // Apply scale factor
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleFactor).roundToInt(),
            (scaleFactor * bitmap.height).roundToInt(),
            true
        )

        return scaledBitmap
    }

    private fun setLocationData(cLat: Double, cLng: Double, cBearing: Float): Location {
        val currLocation = Location("")
        currLocation.latitude = cLat
        currLocation.longitude = cLng
        currLocation.bearing = cBearing
        return currLocation
    }

    //region ==============================   VARIABLES   ==============================

    private var isZoomSet: Boolean = false
    /**
     * Read as "no route drawn": when true, the device fix drives centring and zoom. It starts
     * false, and onDirectionFinderSuccess sets it false once a route is drawn.
     */
    @JvmField
    var isRouteNotDraw: Boolean = false
    /**
     * Lets onLocationChanged centre the map only on the first fix.
     */
    private var isLocationFirstTime: Boolean = true

    /**
     * Camera position at the last idle event; the listener compares the next one against it.
     */
    private var lastLoctionNearBy: Location? = null


    //endregion ==============================   VARIABLES   ==============================

    /**
     * ----------------------------------------------------------------------
     * Moves the driver's marker to the new location and bearing
     * ----------------------------------------------------------------------
     * @param driverId   Driver id for which animation is being performed
     * @param lastLoction Driver last location
     * @param location    Driver New location
     */
    fun animateNearByDriverMarkers(driverId: String?, lastLoction: Location?, location: Location) {
        // Each frame sets the marker straight to the new location and bearing.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 500L
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animator ->

            val newPosition = LatLng(location.latitude, location.longitude)

            if (markers[driverId] != null) {
                markers[driverId]!!.position = newPosition
                markers[driverId]!!.setAnchor(0.5f, 0.5f)
                markers[driverId]!!.rotation = location.bearing
            }
        }
        valueAnimator.start()
    }

    /**
     * Description: Animates displayed fake drivers on the map.
     *              - Shuffles the order of the displayed fake drivers.
     *              - When there are more than 8, animates the first (size % 8) of them,
     *                otherwise animates only the first one.
     */
    fun animateFakeDriverMarkers() {
        val visibleDrivers = fakeDriverListDisplay ?: return
        if (visibleDrivers.isEmpty()) return

        Collections.shuffle(visibleDrivers)
        // Example: 11 drivers animate 11 % 8 = 3, 5 drivers animate 1, and 16 drivers animate 16 %
        // 8 = 0.
        if (visibleDrivers.size > 8) {
            for (index in 0 until visibleDrivers.size % 8) {
                animateSingleFakeDriver(visibleDrivers[index])
            }
        } else {
            animateSingleFakeDriver(visibleDrivers[0])
        }
    }


    /**
     * Description: Simulates a fake driver's movement or turning by animating their marker.
     *              This function creates a smooth animation for a driver's marker, which handles
     *              both linear movement and rotational changes simultaneously.
     *              - Position Animation: Smoothly interpolates the marker between its current and new coordinates.
     *              - Rotation Animation: Smoothly transitions the marker's angle to face the new direction.
     *                The animation duration is adjusted based on whether the driver is turning significantly or not.
     * @param fakeDriver The DriverModel containing the target coordinates and rotation of the fake driver.
     */
    private fun animateSingleFakeDriver(fakeDriver: DriverModel) {
        // Moves and turns one fake marker toward its model's position and degree; a driver without
        // a marker is skipped.
        val marker = markers[fakeDriver.driverId] ?: return

        val startPos = marker.position
        val endPos = LatLng(fakeDriver.dLat!!.toDouble(), fakeDriver.dLng!!.toDouble())

        val startRotation: Float = marker.rotation
        val targetRotation: Float = fakeDriver.getdDegree()!!.toFloat()

        // Shortest turn: from 350 to 10 degrees gives +20; from 10 to 350 gives 340, which becomes
        // -20.
        var deltaRotation = (targetRotation - startRotation + 360) % 360f
        if (deltaRotation > 180) {
            deltaRotation -= 360f
        }

        val isMoving = startPos != endPos
        val isTurning = abs(deltaRotation) > 1.0f

        val animator = ValueAnimator.ofFloat(0f, 1f)
        // A turn runs 650 ms and a straight move 1000 ms; position and rotation are interpolated
        // linearly.
        animator.duration = if (isTurning) 650L else 1000L
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction

            if (isMoving) {
                val newLat =
                    startPos.latitude + fraction * (endPos.latitude - startPos.latitude)
                val newLng =
                    startPos.longitude + fraction * (endPos.longitude - startPos.longitude)
                marker.position = LatLng(newLat, newLng)
            }

            if (isTurning) {
                val newRotation = startRotation + fraction * deltaRotation
                marker.rotation = newRotation
            }
        }

        animator.start()
    }


    // Shows the estimated time to the nearest driver, falling back to the fake drivers
    private fun checkNearByDriverDistance(latitude: Double, longitude: Double) {
        // ETA to the nearest driver, using real drivers first and fake ones when there are none.
        // The distance in km times 60 / 15 gives minutes at 15 km/h. Example: 2 km gives 8
        // minutes. The value shown is at least 1.
        try {
            var dList: List<DriverModel> = driverList ?: emptyList()

            if (dList.isEmpty()) {
                dList = fakeDriverListDisplay ?: emptyList()
            }

            if (dList.isNotEmpty() && latitude != 0.0 && longitude != 0.0) {
                var distMin = distance(latitude, longitude, dList[0].getdLat()!!.toDouble(), dList[0].getdLng()!!.toDouble())

                for (i in 1..< dList.size) {
                    val dist = distance(latitude, longitude, dList[i].getdLat()!!.toDouble(), dList[i].getdLng()!!.toDouble())
                    if (dist < distMin) {
                        distMin = dist
                    }
                }

                val avgSpeedPerMin = 15
                val eta = (distMin * 60 / avgSpeedPerMin).toString()

                // Takes the whole part by splitting the text: 0.4 minutes gives 0 and shows as 1
                // min.
                val etaMin = eta.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()

                binding.tvDurationText.text = String.format(
                    Locale.ENGLISH,
                    "%d %s - ",
                    etaMin.coerceAtLeast(1),
                    Localizer.getLocalizerString(if (etaMin.coerceAtLeast(1) > 1) "k_17_s4_mins" else "k_17_s4_min")
                )
            } else {
                binding.tvDurationText.text = "-"
            }
        } catch (e: Exception) {
            print("" + e)
        }
    }

    /**
     * Sets up the map: disables the toolbar and tilt, applies the style, centres on the user's
     * last saved location and moves the location button down. It picks the city when no pick-up is
     * set and installs the camera-idle listener. With location permission it also shows the device
     * location and starts the fake shuffle ticks.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isTiltGesturesEnabled = false

        if (mMap != null) {
            mMap!!.uiSettings.isMapToolbarEnabled = false
            mMap!!.uiSettings.isTiltGesturesEnabled = false
            setMapStyle()
            // controller.loggedUser must be set here; its lastLocation is the first camera target.
            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    controller.loggedUser.lastLocation,
                    Constants.Values.ZOOM_LEVEL
                )
            )
            // The view with id 2 inside the parent of the view with id 1 is moved to the parent's
            // bottom, with right margin 50 and bottom margin 240.
            if (mapView != null && mapView!!.findViewById<View>("1".toInt()) != null) {
                val locationButton = (mapView!!.findViewById<View>("1".toInt()).parent as View).findViewById<View>("2".toInt())
                val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                rlp.setMargins(0, 0, 50, 240)
            }

            if (controller.pickDropSelectionModelObserver == null || !controller.pickDropSelectionModelObserver!!.isPickUpSelected) {
                getCurrentCityCategories(mMap!!.cameraPosition.target)
            }
            // On each idle camera: update the city when no pick-up is set, and choose the search
            // point, pick-up or centre. Send the device location after a 50 m move when
            // isRouteNotDraw is true. Zoom once to the centre, then refresh fake and real drivers.
            // Without a city the centre is used and all markers are cleared.
            mMap!!.setOnCameraIdleListener {
                val centerLatLong = mMap!!.cameraPosition.target
                val pickDropSelectionModelObserver =  controller.pickDropSelectionModelObserver

                val centerLatitude = centerLatLong.latitude
                val centerLongitude = centerLatLong.longitude
                val centerLatLng = LatLng(centerLatitude, centerLongitude)
                val cameraPositionLoction = Location("Current Loc")
                cameraPositionLoction.latitude = centerLatitude
                cameraPositionLoction.longitude = centerLongitude
                cameraPositionLoction.latitude = centerLatitude
                cameraPositionLoction.longitude = centerLongitude

                if (pickDropSelectionModelObserver == null || !pickDropSelectionModelObserver.isPickUpSelected) {
                    getCurrentCityCategories(centerLatLong)
                }

                if (city != null) {
                    if (pickDropSelectionModelObserver != null && pickDropSelectionModelObserver.isPickUpSelected) {
                        addressLat = pickDropSelectionModelObserver.pickUpLatLng.latitude
                        addressLng = pickDropSelectionModelObserver.pickUpLatLng.longitude
                    } else {
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }

                    try {
                        lastLoctionNearBy?.let {
                            // Once the camera has moved 50 m or more from the last idle position,
                            // the location is sent unless an update is already in flight.
                            if (it.distanceTo(cameraPositionLoction) >= 50 && !isLocationUdated) {
                                if (isRouteNotDraw && latitude != 0.0 && longitude != 0.0) {
                                    updateUserLatLng(latitude, longitude)
                                }
                            }
                        }
                    } catch (error: Exception) {
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }
                    lastLoctionNearBy = Location(cameraPositionLoction)

                    // A zero coordinate re-arms the one-time zoom.
                    if (centerLatitude == 0.0 || centerLongitude == 0.0) {
                        isZoomSet = false
                    } else if (!isZoomSet && isRouteNotDraw) {
                        mMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                centerLatLng,
                                Constants.Values.ZOOM_LEVEL
                            )
                        )
                        isZoomSet = true
                        binding.locationMarkertext.text = Localizer.getLocalizerString("k_r16_s3_plz_wait")
                        addressLat = centerLatitude
                        addressLng = centerLongitude
                    }

                    callOrUpdateFakeDrivers(true)
                    callNearbyDrivers(true)
                } else {
                    addressLat = centerLatitude
                    addressLng = centerLongitude

                    callOrUpdateFakeDrivers(true)

                    clearDriverMarker()
                    callNearbyDrivers(true)

                }
            }
            // The built-in button is hidden; imgMyLocation is used instead.
            mMap!!.uiSettings.isMyLocationButtonEnabled = false

            if (!DriverUtils.hasLocationPermission(this)) {
                return
            }
            mMap!!.isMyLocationEnabled = true
            runTimerToCheckAndShuffleFakeDrivers()
        }
    }

    /**
     * Keeps the device fix. On the first fix with isRouteNotDraw true, it centres the map and,
     * when flag is 1, reselects the city and fills the current location. It also sends throttled
     * location updates.
     */
    override fun onLocationChanged(location: Location) {
        mCurrentLocation = location
        if (mCurrentLocation != null) {
            latitude = location.latitude
            longitude = location.longitude

            if (isRouteNotDraw) {
                val latLng = LatLng(latitude, longitude)
                if (mMap != null && isLocationFirstTime) {
                    isLocationFirstTime = false
                    mMap!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng,
                            Constants.Values.ZOOM_LEVEL
                        )
                    )
                    if (!DriverUtils.hasLocationPermission(this)) {
                        return
                    }

                    if (flag == 1) {
                        if (city == null) {
                            getCurrentCityCategories(LatLng(latitude, longitude))
                        }
                        mainScreenSearchingHelper.CurrentLocation(latitude, longitude)
                        flag = 2
                    }
                    mMap!!.isMyLocationEnabled = true
                }
            }

            // isCanMakeApiCall throttles the calls, and updateUserLatLng also skips (0,0).
            if (isCanMakeApiCall(location)) {
                if (location.latitude != 0.0 || location.latitude != 0.0) {
                    updateUserLatLng(location.latitude, location.longitude)
                }
            }
        }
    }

    private var isEstimateLoading = false

    @JvmField
    var isUpdatedLocation = false

    /**
     * Route found. An invalid route clears both fields. Otherwise it stores the route and sets
     * distanceCover and minuts. It clears old estimates (or loads categories) and asks for a fare.
     * It then draws start and end markers and the animated polyline and zooms to the route.
     */
    override fun onDirectionFinderSuccess(routes: List<Route>) {
        this.routes = routes
        if (routes.isEmpty() || routes[0].points == null || routes[0].points.size == 0 || Utils.isNullOrEmpty(routes[0].encodedPoints)) {
            Toast.makeText(controller, Localizer.getLocalizerString("k_r57_s3_plz_sel_vld_pck_n_drp_loc"), Toast.LENGTH_SHORT).show()
            mainScreenSearchingHelper.onPickUpCencelClicked()
            mainScreenSearchingHelper.onDropCancelClicked()
            return
        }
        /*We need to draw polyLine on google map*/
        controller.pickDropSelectionModelObserver.setRoutePolyline(routes)
        val originMarkers = arrayListOf<Marker?>()
        val destinationMarkers = arrayListOf<Marker?>()
        this.isRouteNotDraw = false
        if (routes.isNotEmpty()) {
            val route = routes[0]
            // Example: distance 5400 and traffic duration 900 give distanceCover 5400 and minuts
            // 15.0.
            distanceCover = route.distance.value.toFloat()
            minuts = (route.duration_in_traffic ?: route.duration).value / 60.0f

            // Without an adapter the categories are loaded and the drop is cleared, so the rider
            // picks again.
            if (categoriesAdapter != null) {
                categoriesAdapter!!.clearEstimateFareModel()
            } else {
                if (city != null) {
                    val cityId = city!!.cityId
                    getcategory(cityId)
                    mainScreenSearchingHelper.onDropCancelClicked()
                }
            }
            showBottomSlider()
            fareEstimate(null)
            binding.picupButton.visibility = View.VISIBLE
            if (!isButtonShowing) {
                binding.fareDetailsButton.visibility = View.GONE
                binding.fareDetailsLayout.visibility = View.GONE
                isButtonShowing = false
            } else {
                binding.tvPriceCalculator.visibility = View.GONE
                binding.fareDetailsButton.visibility = View.VISIBLE
                binding.fareDetailsLayout.visibility = View.VISIBLE
                isButtonShowing = true
            }


            originMarkers.add(mMap!!.addMarker(MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_25))
                    .title(route.startAddress)
                    .position(route.startLocation)))

            destinationMarkers.add(mMap!!.addMarker(MarkerOptions().title(route.endAddress)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.destination11))
                    .position(route.endLocation)))

            mainScreenSearchingHelper.binding.llCenterLayout.visibility = View.GONE
            this.isUpdatedLocation = false
            drawPolyLineAndAnimateCar(route)
            setRouteZoomOnMap(route, 200)
        }
    }


    /**
     * Shows ride-later only when the rdl flag is on and a pick/drop model exists.
     */
    private fun setRideLaterButton() {
        if (controller.pickDropSelectionModelObserver == null) return
        binding.rideLater.visibility = if (WebService.check("rdl")) View.VISIBLE else View.GONE
    }

    /**
     * Requests fare estimates for every category from the route and the selected points. It runs
     * only with pick-up and drop set, a route, a city and no estimate in flight. Each category's
     * estimate is read from response under its category_id. A missing id throws, so that category
     * and later ones get no new estimate.
     */
    protected fun fareEstimate(promo_code: String?) {
        val pickDrop = controller.pickDropSelectionModelObserver
        setRideLaterButton()
        if (!isEstimateLoading && pickDrop.isPickUpSelected && pickDrop.isDropSelected) {
            if (routes == null || routes!!.size == 0 || city == null) {
                return
            }

            val route = routes!![0]
            val timeduration_ = (route.duration_in_traffic ?: route.duration).value / 60.0f
            // Metres to kilometres, then into the city unit.
            val distance = controller.convertDistanceKmToUnit(route.distance.value * 0.001f, city!!.cityId)

            showProgressBar()

            val map = HashMap<String, String>()
            if (controller.loggedUser != null) {
                map[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
                map["user_id"] = controller.loggedUser.userId
            }
            map[Constants.Keys.TRIP_DISTANCE] = String.format(Locale.ENGLISH, "%.02f", distance)
            map[Constants.Keys.SCHEDULED_DROP_LAT] = pickDrop.dropUpLatLng.latitude.toString()
            map[Constants.Keys.SCHEDULED_DROP_LNG] = pickDrop.dropUpLatLng.longitude.toString()
            map[Constants.Keys.SCHEDULED_PICK_LAT] = pickDrop.pickUpLatLng.latitude.toString()
            map[Constants.Keys.SCHEDULED_PICK_LNG] = pickDrop.pickUpLatLng.longitude.toString()
            map[Constants.Keys.TRIP_DEST_LOC] = pickDrop.dropAddress
            map[Constants.Keys.TRIP_PICK_LOC] = pickDrop.pickUpAddress
            map[Constants.Keys.TRIP_DATE] = AppUtil.getCurrentDateInGMTZeroInServerFormat()

            val polyline = route.encodedPoints
            if (polyline != null && polyline.isNotEmpty() && !polyline.equals("null", true)) {
                map["polyline"] = polyline
            }

            // Round a fractional duration up to the next whole number
            val durationInHours = timeduration_
            val roundedHours = if ((durationInHours - durationInHours.toInt()) > 0) {
                (durationInHours.toInt() + 1).toFloat()
            } else {
                durationInHours
            }
            // Example: a duration of 750 gives 12.5 here, which is rounded up to 13 and sent as
            // "13.00".
            map["trip_hrs"] = String.format(Locale.ENGLISH, "%.02f", roundedHours)


            if (promo_code != null && promo_code.trim { it <= ' ' }.isNotEmpty()) {
                map["promo_code"] = promo_code
            }
            map["is_share"] = "0"
            map["seats"] = "1"


            map["city_id"] = city!!.cityId

            // Set before the request and cleared in its callback, so a second call does nothing
            // meanwhile.
            isEstimateLoading = true
            WebService.executeRequest(this, map, Constants.Urls.URL_USER_GET_EST) { response, success, error ->
                hideProgressBar()
                isEstimateLoading = false

                if (success) {
                    try {
                        val responseBody = JSONObject(response.toString())
                        val r = responseBody.getJSONObject("response")

                        for (i in categoriesAdapter!!.catagories.indices) {
                            val fareFare = r.getString((categoriesAdapter!!.catagories[i] as CategoryModel).category_id)
                            val model = Gson().fromJson(fareFare, EstimateFareModel::class.java)
                            (categoriesAdapter!!.catagories[i] as CategoryModel).estimateFareModel = model
                        }
                        categoriesAdapter!!.notifyDataSetChanged()

                    } catch (e: Exception) {
                        hideProgressBar()
                        e.printStackTrace()
                    }
                }
                // The slider is refreshed whatever the result.
                showBottomSlider()
            }
        }
    }

    private fun setHatchBackPosition(position: String) {
        mainScreenSearchingHelper.hatchBackOnly = position
    }

    /**
     * Shows the fare slider only when city, pick-up and drop are all complete; the share row
     * follows the ride_share constant.
     */
    fun showBottomSlider() {
        val pickDrop = controller.pickDropSelectionModelObserver
        if (city == null || !pickDrop.isPickUpSelected || pickDrop.pickUpAddress.isEmpty() || pickDrop.pickUpLatLng == null || !pickDrop.isDropSelected || pickDrop.dropAddress.isEmpty() || pickDrop.dropUpLatLng == null) {
            binding.layoutBottomSlider.visibility = View.GONE
        } else {
            calculateFare()
            if (controller.getConstantsValueForKey("ride_share").equals("1", ignoreCase = true)) {
                binding.shareLayout.visibility = View.VISIBLE
            } else {
                binding.shareLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the fare slider from the selected category's estimate: price, per-unit and per-minute
     * fares, distance and time, offer range, currency, the offer field and the promo state.
     * Missing pieces or any exception hide the slider through clearEstimateUI.
     */
    private fun calculateFare() {

        if (city != null) {
            val pickDropSelectionModel = controller.pickDropSelectionModelObserver
            // Both pick-up and drop-off must be fully selected before a fare can be estimated
            if (pickDropSelectionModel.isPickUpSelected
                && pickDropSelectionModel.pickUpAddress.isNotEmpty()
                && pickDropSelectionModel.pickUpLatLng != null
                && pickDropSelectionModel.isDropSelected
                && pickDropSelectionModel.dropAddress.isNotEmpty()
                && pickDropSelectionModel.dropUpLatLng != null
            ) {
                try {
                    val distanceValue: Float =
                        distanceCover * 0.001f // metres to kilometres
                    val distanceInUnit: Float =
                        controller.convertDistanceKmToUnit(distanceValue, city!!.cityId)

                    val categoriesModel = categoriesAdapter!!.getCategoryActorSelected()

                    if (categoriesModel.estimateFareModel != null) {

                        // The estimate becomes the default offer, which the rider may change in
                        // etInput.
                        this.totalPrice =
                            categoriesModel.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()
                        var estimateFare =
                            categoriesModel.estimateFareModel.tripPayAmountWithoutShareDiscountWithoutPromo.toFloat()
                        var min_offer_perc: Float =
                            categoriesModel.minOfferPerc.toFloat()
                        var max_offer_perc: Float =
                            categoriesModel.maxOfferPerc.toFloat()

                        // The range applies only when both percentages are above -1. Example:
                        // estimate 200 with min 10 and max 25 gives 180 and 250.
                        if (min_offer_perc > -1 && max_offer_perc > -1) {

                            minBidAmount = estimateFare - (estimateFare * min_offer_perc) / 100
                            maxBidAmount = estimateFare + (estimateFare * max_offer_perc) / 100
                            checkMinMax = true
                            binding!!.tvMinBidAmount.visibility = View.VISIBLE
                            binding!!.tvMinBidAmount.text = String.format(
                                "%s: %s",
                                Localizer.getLocalizerString("k_r1_s6_min_bid_amt"),
                                controller.formatAmountWithCurrencyUnit(
                                    minBidAmount,
                                    city!!.city_id
                                )
                            )
                            binding!!.tvMaxBidAmount.text = String.format(
                                "%s: %s",
                                Localizer.getLocalizerString("k_r1_s6_max_bid_amt"),
                                controller.formatAmountWithCurrencyUnit(
                                    maxBidAmount,
                                    city!!.city_id
                                )
                            )
                        }

                        binding!!.baseFareValue.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        binding!!.perKmTitle.text =
                            String.format(
                                "%s %s",
                                Localizer.getLocalizerString("k_r58_s3_per"),
                                controller.checkCityDistanceUnit(city!!.cityId)
                            )
                        binding!!.perKmTitle1.text =
                            String.format(
                                "%s %s",
                                Localizer.getLocalizerString("k_r58_s3_per"),
                                controller.checkCityDistanceUnit(city!!.cityId)
                            )
                        binding!!.perKmValue.text =
                            controller.formatAmountWithCurrencyUnit(
                                categoriesModel.cat_fare_per_km,
                                city!!.cityId
                            )
                        binding!!.perMinValue.text =
                            controller.formatAmountWithCurrencyUnit(
                                categoriesModel.cat_fare_per_min,
                                city!!.cityId
                            )
                        binding!!.distanceValue.text =
                            controller.formatDistanceWithUnit(distanceInUnit, city!!.cityId)
                        binding!!.timeValue.text =
                            String.format(
                                Locale.ENGLISH,
                                "%d%s",
                                minuts.toInt(),
                                if (minuts.toInt() > 1)
                                    Localizer.getLocalizerString("k_17_s4_mins")
                                else
                                    Localizer.getLocalizerString("k_17_s4_min")
                            )
                        binding!!.estimateValue.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        binding!!.fareViewShare.text =
                            controller.formatAmountWithCurrencyUnit(totalPrice, city!!.cityId)

                        val promoCode = categoriesModel.estimateFareModel.promoCode

                        binding!!.tvCurrency.text = city!!.city_cur
                        // The default offer text is the Float as text, so 100.0f gives "100.0";
                        // the decimal watcher trims longer fractions.
                        binding!!.etInput.setText(
                            java.lang.String.format(
                                Locale.ENGLISH,
                                "%s",
                                totalPrice
                            )
                        )

                        // Travel time is rounded up to whole minutes
                        var etaValueInMinute = minuts.toInt()
                        val remainder: Float = minuts - etaValueInMinute
                        if (remainder > 0) etaValueInMinute += 1

                        val roundMinutes: String = java.lang.String.format(
                            "%s %s",
                            etaValueInMinute,
                            if (etaValueInMinute > 1)
                                Localizer.getLocalizerString("k_17_s4_mins")
                            else
                                Localizer.getLocalizerString("k_17_s4_min")
                        )

                        val totalAmtFormattedString =
                            controller.formatAmountWithCurrencyUnit(estimateFare, city!!.city_id)
                        // Produces a line like "<fare message> <amount>. <travel time> ~13 mins";
                        // the amount and time are then made bold.
                        var str =
                            java.lang.String.format(
                                "%s %s. %s ~%s",
                                Localizer.getLocalizerString("k_4_s11_est_fare_msg"),
                                totalAmtFormattedString,
                                Localizer.getLocalizerString("k_4_s11_trvl_tm"),
                                roundMinutes
                            )

                        // A promo adds the promo note on a new line.
                        if (!Utils.isNullOrEmpty(promoCode))
                            str += """
                                
                                ${Localizer.getLocalizerString("k_4_s11_est_prmo_msg")}
                                """.trimIndent()

                        UtilsKt.getPartialBoldText(
                            binding.tvEstimatedFare,
                            str,
                            totalAmtFormattedString!!,
                            roundMinutes
                        )

                        binding!!.layoutBottomSlider.visibility = View.VISIBLE
                        binding!!.applyCoupon.visibility = View.VISIBLE
                        // With a promo: applied label in bold and a clear button. Without: apply
                        // label, and an empty, closed promo field.
                        if (promoCode != null) {
                            binding.applyCoupon.visibility =
                                if (WebService.check("epr")) View.VISIBLE else View.GONE
                            binding.layoutPromo.visibility = View.GONE
                            binding.applyCoupon.text =
                                Localizer.getLocalizerString("k_r25_s3_coupon_applied")
                            var boldTypeface =
                                Typeface.createFromAsset(
                                    assets,
                                    "Karla-Bold.ttf"
                                )
                            binding.applyCoupon.typeface = boldTypeface
                            binding.ivClearPromo.visibility = View.VISIBLE
                        } else {
                            binding.applyCoupon.text =
                                Localizer.getLocalizerString("k_r45_s3_apply_coupon")
                            var regularTypeface =
                                Typeface.createFromAsset(
                                    assets,
                                    "Karla-Regular.ttf"
                                )
                            binding.applyCoupon.typeface = regularTypeface
                            binding.etPromoCode.setText(R.string.blank)
                            binding.ivClearPromo.visibility = View.GONE
                            binding.layoutPromo.visibility = View.GONE
                            binding.layoutOfferAmount.visibility = View.VISIBLE
                            binding.applyCoupon.visibility =
                                if (WebService.check("epr")) View.VISIBLE else View.GONE
                        }
                    } else {
                        clearEstimateUI("0", city!!.city_id)
                    }

                } catch (e: Exception) {
                    clearEstimateUI("0", city!!.city_id)
                }
            } else {
                clearEstimateUI("0", city!!.city_id)
            }
        } else {
            clearEstimateUI("", "")
        }

    }

    var sameLocationDialog: AlertDialog? = null

    /**
     * Hides the slider and the promo controls. A blank cityId clears the shared fare text;
     * otherwise the amount is shown in that city's currency.
     */
    fun clearEstimateUI(amount: String?, cityId: String) {
        binding.tvEstimatedFare.text = ""
        if (cityId.isEmpty())
            binding.fareViewShare.text = ""
        else
            binding.fareViewShare.text = (controller.formatAmountWithCurrencyUnit(amount, cityId))


        binding.layoutBottomSlider.visibility = View.GONE
        binding.applyCoupon.visibility = View.GONE
        binding.ivClearPromo.visibility = View.GONE
        binding.layoutPromo.visibility = View.GONE
    }


    /**
     * Draw the route for the polyline
     * and animate the car on that polyline
     *
     * @param routes
     */
    private fun drawPolyLineAndAnimateCar(routes: Route) {
        // Draws the full route in the hint colour and a black copy that grows from start to end
        // over 2 s, then puts the pick-up marker at the first point.
        val builder = LatLngBounds.Builder()
        for (latLngPoint in routes.points) builder.include(latLngPoint)

        // Adding route to the map
        val options = PolylineOptions()
        options.color(resources.getColor(com.solrebex.driverapp.R.color.hint_color))
        options.width(CommonUtils.getPolylineWidth(mMap!!.cameraPosition.zoom).toFloat())
        options.startCap(SquareCap())
        options.endCap(SquareCap())
        options.jointType(JointType.ROUND)

        options.addAll(routes.points)

        val polyline = mMap!!.addPolyline(options)

        // Adding polyline to be animated
        val options1 = PolylineOptions()
        options1.width(CommonUtils.getPolylineWidth(mMap!!.cameraPosition.zoom).toFloat())
        options1.color(resources.getColor(com.solrebex.driverapp.R.color.black))
        options1.startCap(SquareCap())
        options1.endCap(SquareCap())
        options1.jointType(JointType.ROUND)

        val polyline1 = mMap!!.addPolyline(options1)

        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 2000
        valueAnimator.interpolator = LinearInterpolator()

        valueAnimator.addUpdateListener { valueAnimator ->

            val points = polyline.points
            val point = valueAnimator.animatedValue as Int

            // Example: 250 points at 40 percent show points 0 to 99.
            polyline1.points = points.subList(0, (points.size * (point / 100.0f)).toInt())
        }

        valueAnimator.start()

        // Adding marker on start point of polyline
        markerPickup = mMap!!.addMarker(
            MarkerOptions()
                .position(routes.points[0])
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(com.solrebex.driverapp.R.drawable.icon_marker_25))
        )

        startRouteAnimation()
    }

    /**
     * Compass bearing from begin to end by quadrant, measured from north clockwise. Example: from
     * (0, 0) to (1, 1) gives 45; to (-1, 1) gives 180 - 45 = 135.
     */
    private fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat = Math.abs(begin.latitude - end.latitude)
        val lng = Math.abs(begin.longitude - end.longitude)

        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return Math.toDegrees(Math.atan((lng / lat))).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (90 - Math.toDegrees(Math.atan((lng / lat))) + 90).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (Math.toDegrees(Math.atan((lng / lat))) + 180).toFloat()
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            return (90 - Math.toDegrees(Math.atan((lng / lat))) + 270).toFloat()
        return -1f
    }

    /**
     * Trip Flow Related Code
     */
    private fun reSignIn() {
        // Offline (isNetworkConnected true) means no reload.
        if (isNetworkConnected()) {
            return
        }
        showProgressBar()

        // Reloads the profile. Whatever the result, once a user is known it refreshes the header,
        // device token, drawer, and the promo, ride-later, privacy and about flags. It then runs
        // the version check and resumes a requested trip.
        controller.getUserProfile { response, success, error ->
            hideProgressBar()
            if (success) {
                val userModelList = UserModel.parseResponseModelList(response.toString(), UserModel::class.java)
                if (userModelList.isNotEmpty()) {

                        controller.setLoggedUser(userModelList[0])
                }
            }

            if (controller.getLoggedUser() != null) {
                setUserProfile();
                updateDeviceToken();
                manageLeftslider();
                if (WebService.check("epr"))
                    binding.applyCoupon.visibility = View.VISIBLE;
                else
                    binding.applyCoupon.visibility = View.GONE;

                if (WebService.check("rdl"))
                    binding.rideLater.visibility = View.VISIBLE;
                else
                    binding.rideLater.visibility = View.GONE;

                if (controller.getConstantsValueForKey("enable_pp").equals("0", true)) {
                    binding.privacy.visibility = View.GONE;
                } else {
                    binding.privacy.visibility = View.VISIBLE;
                }

                if (controller.getConstantsValueForKey("enable_aboutus").equals(
                        "0",
                        true
                    )
                ) {
                    binding.about.visibility = View.GONE;
                } else {
                    binding.about.visibility = View.VISIBLE;
                }
                if ( !ishowingUpdateDailog)
                    checkVersionUpdateRequired();


                if (controller.pref.trip_status != null) {
                    if (controller.pref.trip_status == "request") {
                        callTrip()
                    }
                }
            }
        }


    }


    /* Refresh Token Call*/


    private fun updateDeviceToken() {

        // Sends the saved push token, when there is one, with device type Android.
        val param = HashMap<String, String>();
        param[Constants.Keys.API_KEY] = controller.getLoggedUser().apiKey;
        param[Constants.Keys.USER_ID] = controller.getLoggedUser().userId;

        val prefToken = getSaveDiceToken()

        if (prefToken != null) {
            param[Constants.Keys.U_DEVICE_TOKEN] = prefToken;
            param[Constants.Keys.U_DEVICE_TYPE] = "Android";
        }
        WebService.executeRequestWithNoAlert(
            this@MainScreenActivity,
            param,
            Constants.Urls.URL_USER_UPDEATE_PROFILE
        ) { response, success, error ->
            Log.d(TAG, "updateDeviceToken: $success")
        }
    }


    /**
     * Token saved under regId in the ah_firebase preferences.
     */
    private fun getSaveDiceToken(): String? {
        return applicationContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString(
            "regId", null)
    }


    /**
     * Only one alert shows at a time; OK clears the drop so another can be chosen.
     */
    fun showSameLocationPopup() {
        if ((sameLocationDialog != null) && sameLocationDialog!!.isShowing) return
        val builder = AlertDialog.Builder(this)
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
        builder.setMessage(Localizer.getLocalizerString("k_76_s4_cnt_slct_sm_lctn"))
        builder.setCancelable(false)

        builder
            .setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok")) { dialog, which ->

                hideProgressBar()

                mainScreenSearchingHelper.onDropCancelClicked()
            }

        builder.setCancelable(false)

        sameLocationDialog = builder.create()
        sameLocationDialog!!.show()
    }

    /**
     * Opens emergency contacts for first-time setup when the first stored contact is missing,
     * "null" or blank. The field holds parts split on "|"; for example "A|B" uses "A".
     */
    private fun checkEmergencyContact(userInfo: UserModel?) {
        var emergencyContact: String? = null
        if (userInfo != null && userInfo.emergencyContact1 != null) {
            val emergencyContact1 = userInfo.emergencyContact1
            if (!emergencyContact1.equals("null",true)) {
                val em1 = emergencyContact1.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (em1.isNotEmpty()) {
                    emergencyContact = if (em1[0].trim { it <= ' ' }.isNotEmpty()) em1[0] else null

                }
            }
        }
        if (emergencyContact == null) {
            val emergencyContactsIntent =
                Intent(this@MainScreenActivity, EmergencyContactsActivity::class.java)
            emergencyContactsIntent.putExtra("isFirstTime", true)
            startActivity(emergencyContactsIntent)
        }
    }


    /**
     * Fits the camera to the route bounds and saves them for the location button. If fitting
     * throws, it retries with 25 px less padding: 200, then 175, then 150 and so on.
     */
    private fun setRouteZoomOnMap(route: Route?, padding: Int) {
        try {
            if (route == null)
                return
            if (route.bounds == null)
                return
            val builder = LatLngBounds.Builder()

            northeast = route.bounds.latLngNortheast
            southwest = route.bounds.latLngSouthWest

            builder.include(route.bounds.latLngNortheast)
            builder.include(route.bounds.latLngSouthWest)

            mMap!!.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    padding
                )
            )
        } catch (e: Exception) {
            setRouteZoomOnMap(route, padding - 25)
        }

    }

    /**
     * Asks for nearby drivers at the pick-up, or at the search point when it is set; with neither,
     * nothing happens.
     */
    fun callNearbyDrivers(refreshDrivers: Boolean) {
        val pickUpObserver = controller.pickDropSelectionModelObserver
        if (pickUpObserver != null && pickUpObserver.isPickUpSelected) {
            isRefreshDrivers = refreshDrivers
            getNearByDriver(
                catagorySt,
                pickUpObserver.pickUpLatLng.latitude,
                pickUpObserver.pickUpLatLng.longitude
            )
        } else if (this.addressLat != 0.0 && this.addressLng != 0.0) {
            isRefreshDrivers = refreshDrivers
            getNearByDriver(catagorySt, this.addressLat, this.addressLng)
        }
    }

    // Returns true when there is no active network
    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetworkInfo is null when no network is active.
        return cm.activeNetworkInfo == null
    }

    /**
     * Version Updates
     */


    private fun checkVersionUpdateRequired() {
        try {
            val serverVersion = controller.getConstantsValueForKey("and_app_ver")
            Log.d("serverVersion", "" + serverVersion)
            Log.d("currentAppVersion", "60")

            // A blank or "0" value skips the check; a non-numeric value throws and is swallowed.
            if (serverVersion != null && !(serverVersion.trim { it <= ' ' }.equals("", ignoreCase = true) || serverVersion == "0")) {

                val servAppVersion = serverVersion.toInt()
                Log.d("servAppVersion", "" + servAppVersion)
                Log.d("currAppVersion", "" + 60)

                // 60 is the version code of this build
                if (60 < servAppVersion) {
                    showUpdateDialogForceFully()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Same status rules as push handling in onCreate, except that a completed status never opens
     * the dialog while a trip runs.
     */
    fun handleNotificationReceiver(intent: Intent?) {
        if (intent == null) return
        if (dialogCount == 0) {
            try {
                val status = controller.getRemoteMessageData()[Constants.Keys.TRIP_STATUS] as String?
                if (controller.pref.getTrip_status() != "no") {
                    if (status == null || status != "completed") {
                        showNotificationDialog()
                    }
                } else {
                    if (status != null && (status == "accept" || status == "arrive")) {
                        showNotificationDialog()
                    }
                    controller.pref.setTripStatus("eeee")
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Countdown for the waiting state; only one exists at a time.
     */
    private var tripStatusTimer: android.os.CountDownTimer? = null

    /** A request waits exp_time minutes for the drivers; then its status tells what came of it. */
    private fun setTimerForTripStatusApi() {
        cancelCountDownTimer()
        // exp_time minutes to ms: "2" gives 120000. An empty, "0" or non-numeric value gives 0,
        // and CountDownTimer then finishes at once, so the status is checked right away.
        val minutes = controller.getConstantsValueForKeyEmpty("exp_time", "0").toLongOrNull() ?: 0L
        tripStatusTimer = object : android.os.CountDownTimer(minutes * 60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() = callTripStatusApi()
        }.start()
    }

    private fun cancelCountDownTimer() {
        tripStatusTimer?.cancel()
        tripStatusTimer = null
    }

    /**
     * Optional update prompt: update opens the market page for this package, and later dismisses
     * it.
     */
    fun showUpdateDialog() {
        ishowingUpdateDailog= true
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
        builder.setNegativeButton(Localizer.getLocalizerString("k_r34_s3_1_later")) { dialog, which ->
            hideProgressBar()
            ishowingUpdateDailog =false
        }
        builder.show()
    }

    /**
     * True while an update prompt shows, so onResume and reSignIn do not stack another one.
     */
    var ishowingUpdateDailog = false


    /**
     * Forced update prompt with no later button; it cannot be cancelled.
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

    /**
     * Provider changes need no action here.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    /**
     * For each installed app, checking Waze first and then Google Maps, it starts guidance with
     * the app that was passed in, so both checks may start it.
     */
    private fun navigationMaps(app: NavigationApps.Apps, destination: NavigationApps.LatLng) {
        val navigationApps = NavigationApps(this@MainScreenActivity)
        val isWazzeInstalled = navigationApps.checkPackageOnly(NavigationApps.Apps.WAZE)
        val isGoogleMapsInstalled = navigationApps.checkPackageOnly(NavigationApps.Apps.GOOGLE)

        if (isWazzeInstalled) {
            navigationApps.setDestination(app, destination)
                .guideMe(true)
        }
        if (isGoogleMapsInstalled) {
            navigationApps.setDestination(app, destination)
                .guideMe(true)
        }
    }

    /**
     * Left empty; camera work is done by the idle listener set in onMapReady.
     */
    override fun onCameraChange(cameraPosition: CameraPosition) {
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    /**
     * Pay-with sheet listing the city's modes: wallet needs the ewl flag and "wallet" in the
     * options, card needs "stripe" and cash needs "cash". A choice closes the sheet and sets the
     * mode in the activity; card opens the payment method picker.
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

            val dialog = this@ActionSheetDialog

            actionsheetBinding.actionCancel.setOnClickListener {
                dialog.dismiss()
            }
            actionsheetBinding.actionCash.setOnClickListener {
                dialog.dismiss()
                activity.setValuePayMode("Cash")
            }
            actionsheetBinding.actionWallet.setOnClickListener {
                dialog.dismiss()
                activity.setValuePayMode("Wallet")
            }
            actionsheetBinding.actionCard.setOnClickListener {
                dialog.dismiss()
                activity.setPaymentMethod()
            }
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

        /**
         * Full-screen translucent style without a frame.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent)
            setCancelable(true)
        }


    }


    /**
     * Empty hook called from onResume and after a route is drawn.
     */
    private fun startRouteAnimation() {
    }


    fun clearRouteAnimation(updateAsNull: Boolean) {
    }

    override fun onDirectionFinderStart() {}

    lateinit var handler: Handler

    /**
     * Full-screen dialog shown for a push. It shows the message's price text and confirms itself
     * after 5 s. On confirm it stores the trip status and moves on: delivery_receipt, accept,
     * arrive and begin lead to the route screen, and expired resets the screen.
     */
    class NotificationDialog : DialogFragment() {
        /**
         * Reattaching, for example after recreation, points the static reference at the new
         * activity.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            (context as? MainScreenActivity)?.let { mainScreenActivity = it }
        }

        override fun onStart() {
            super.onStart()
            val dialog = dialog
            if (dialog != null && dialog.window != null) {
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                dialog.window!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val controller = Controller.getInstance()
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The push counts as handled once the dialog view is built.
            controller.push = false
            mainScreenActivity!!.dialogCount++
            if (dialog!!.window != null) {
                dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
            }
            val view = inflater.inflate(R.layout.dialog_notification, container, false)

            val message = controller.remoteMessageData
            val tripStatus = message[Constants.Keys.TRIP_STATUS]

            val handler = Handler()

            // Confirms the dialog automatically after five seconds
            val r = Runnable { if (isAdded) view.findViewById<View>(R.id.noti_dialog_ok).performClick() }
            // The automatic click happens only while the fragment is still added.
            handler.postDelayed(r, 5000)

            val msg_message = view.findViewById<TextView>(R.id.noti_dialog_message)
            msg_message.text = message[Constants.Keys.PRICE]

            view.findViewById<View>(R.id.noti_dialog_ok).setOnClickListener { v ->
                try {
                    handler.removeCallbacks(r)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The count drops before the status check, so a null status still frees the slot.
                mainScreenActivity!!.dialogCount--
                if (tripStatus == null) return@setOnClickListener

                controller.pref!!.setTripStatus(tripStatus)
                if (tripStatus == "delivery_receipt") {
                    if (dialog != null) dialog!!.dismiss()
                    try {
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

                    // A stored trip with an id goes to the route screen; otherwise the trip is
                    // loaded by id first.
                    if (tripOBJ != null && tripOBJ!!.trip_id != null) {
                        val intent = Intent(mainScreenActivity, FragmentRouteNavigation::class.java)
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

                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                } else {
                    // Statuses other than begin close the dialog here; begin closed it above.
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

            fun newInstance(mainScreenActivityTemp: MainScreenActivity): NotificationDialog {
                val notificationDialog = NotificationDialog()
                mainScreenActivity = mainScreenActivityTemp
                return notificationDialog
            }
        }
    }

    /**
     * Shared by every instance of the activity.
     */
    companion object {
        // Fake driver lists
        private var fakeDriverListOriginal: MutableList<DriverModel>? =
            mutableListOf()
        /**
         * Fake drivers shown on the map.
         * These drivers are animated for a lifelike motion on the home screen.
         */
        var fakeDriverListDisplay: MutableList<DriverModel>? =
            mutableListOf()
        /**
         * Real drivers from the last nearby-driver response.
         */
        private var driverList: MutableList<DriverModel> = ArrayList()
        /**
         * Selected category id; "0" means none.
         */
        var catagorySt = "0"
        /**
         * Last alert shown by the trip-flow alerts.
         */
        var alertDialog: AlertDialog? = null
        /**
         * True between onResume and onPause.
         */
        @JvmField
        var isActivityOpenned = false
        // Activity the notification dialog acts on; set by NotificationDialog.newInstance
        private var mainScreenActivity: MainScreenActivity? = null
        /**
         * Stationary updates skipped before a forced upload (see isCanMakeApiCall).
         */
        private const val TIME_AFTER_UPDATE_LOCATION = 3
    }
}

package com.solrebex.riderapp

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.WebPageActivity
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.City
import com.solrebex.riderapp.CardModule.Data
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    // xml references
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding

    var city: City? = null
    private var confirmFlag = 0
    private lateinit var controller: Controller
    private var customerDetails: String? = null
    private var dialogCount = 0
    private var isNightMode = false
    private var isPickup: String? = null
    private var isRideLater = false
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    private var mapView: View? = null
    private var notifyCarTypeChangeCallback: NotifyCarTypeChangeCallback? = null
    private var paymentMethod: Data? = null
    private val TAG = ""
    private var layout_confirm_bookingListner: View.OnClickListener? = null
    private var payMode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = Controller.getInstance()
        binding = ActivityMainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header binding must exist before the helper is built, because the helper takes both
        // bindings.
        bindingMainScreenSearchHeader =
            MainScreenSearchHeaderBinding.bind(binding.parentMainScreenSearchHeader)
        mainScreenSearchingHelper =
            MainScreenSearchingHelper(this, binding, bindingMainScreenSearchHeader)

        isNightMode = controller.isNightModeOn()
        // This activity receives its own car-type change notifications.
        notifyCarTypeChangeCallback = this

        getAllView()

        Log.d(TAG, "onCreate: start")

        val mins2 = controller.getConstantsValueForKey("exp_time")

        if (!mins2.equals("0", ignoreCase = true))
            java.lang.Long.parseLong(mins2)

        // toInt throws NumberFormatException, and so fails onCreate, if the stored value is not
        // integer text. "1" is passed as the fallback.
        val comp = controller.getConstantsValueForKeyEmpty("max_decimal_allowed", "1").toInt()
        // Trims the input to the allowed number of decimal places
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Calling setText here runs this watcher again. The second pass sees at most comp
            // decimals and stops, so it does not loop. For example, with comp = 2, "12.3456"
            // becomes "12.34". With comp = 0, "12.5" becomes "12.", and the dot is kept.
            override fun afterTextChanged(editable: Editable) {
                val temp = binding.etInput.text.toString()
                if (temp.isEmpty()) return
                if (temp.contains(".")) {
                    val decimalPart = temp.substring(temp.indexOf(".") + 1)
                    if (decimalPart.length > comp) {
                        val firstPart = temp.substring(0, temp.indexOf(".") + 1)
                        val decPart = decimalPart.substring(0, comp)
                        val result = firstPart + decPart
                        binding.etInput.setText(result)
                        // setText puts the cursor back at the start, so it is moved to the end for
                        // the user to keep typing.
                        binding.etInput.setSelection(result.length)
                    }
                }
            }
        })

        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        binding.layoutConfirmBooking.setOnClickListener(layout_confirm_bookingListner)


        // This toggles the drawer and hides any open keyboard using the tapped view's window
        // token.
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

        // mapView is taken from the fragment before the map is requested. onMapReady is called
        // back on this activity.
        if (mapFragment != null) {
            mapView = mapFragment.view
            mapFragment.getMapAsync(this)
        }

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

        // SRC_ATOP tints only the drawn pixels of the spinner, keeping its shape.
        binding.tripProgressbar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.yellow_color),
            PorterDuff.Mode.SRC_ATOP
        )

        binding.logout.setOnClickListener {
            val localizerString = Localizer.getLocalizerString("k_54_s4_do_you_want_to_exit_now")
            this.showdialog(localizerString)
        }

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
                        // The tapped position is stored as a string before the slider reads it.
                        setHatchBackPosition("" + position)
                        showBottomSlider()
                    }
                })
        )

        binding.applyCoupon.setOnClickListener {
            // The coupon field opens only when no promo is applied and the button is showing.
            // INVISIBLE keeps the button's space so the layout does not shift.
            if (getPromoCode() == null && it.visibility == View.VISIBLE) {
                binding.applyCoupon.visibility = View.INVISIBLE
                binding.layoutPromo.visibility = View.VISIBLE
                binding.etPromoCode.findFocus()
                // post defers the keyboard until the field is laid out and can take input.
                binding.etPromoCode.post {
                    Utils.showKeyboard(this, binding.etPromoCode)
                }
            }
        }
        // This either removes an applied promo or, when none is applied, just collapses the empty
        // field and restores the apply button.
        binding.ivClearPromo.setOnClickListener {
            if (getPromoCode() != null) removePromo()
            else {
                binding.ivClearPromo?.visibility = View.GONE
                binding.applyCoupon.visibility = View.VISIBLE
            }
        }
        // Ride later needs a city, a selected pickup with a non-empty address and a LatLng, and a
        // payment mode. A card mode also needs a chosen card. No drop location is required.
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
                    // This is set before the payment checks, so it stays true even when those
                    // checks stop the booking.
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
                    // A drop location is required for ride now unless WebService.check("eod") is
                    // true.
                    if (!WebService.check("eod") && !pickDropSelectionModelObserver.isDropSelected) {
                        Toast.makeText(
                            controller,
                            Localizer.getLocalizerString("k_r57_s3_plz_sel_drp_loc"),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The flag and the hidden confirm layout are applied before the payment
                        // checks, so they stay changed even if payment validation fails.
                        confirmFlag = 1
                        binding.layoutConfirmBooking.visibility = View.GONE
                        if (city != null) {
                            // This resets any earlier ride-later choice before the shared amount
                            // dialog is shown.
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

        // Push data is handled only while dialogCount is 0. The cast to String? throws if the
        // value has another type, and the catch below silently ignores that and any other failure.
        if (controller.isPush() && dialogCount == 0) {
            try {
                var tripStatus: String? =
                    controller.getRemoteMessageData().get(Constants.Keys.TRIP_STATUS) as String?
                if (tripStatus != null && tripStatus.equals("offer", ignoreCase = true)) {
                } else {
                    // While a stored trip is active, "paid" and "completed" open route navigation
                    // and any other status shows the notification dialog. An "offer" status does
                    // nothing.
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
                        // With no stored trip, only "accept" and "arrive" show a dialog. The
                        // stored status is then overwritten whatever the push said.
                        if (tripStatus != null) {
                            if (tripStatus == "accept" || tripStatus == "arrive") {
                                showNotificationDialog()
                            }
                        }
                        controller.pref.setTripStatus("eeee")
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }

        // Location lookup failures are logged and ignored, so a tap never crashes the screen.
        binding.imgMyLocation.setOnClickListener { v: View? ->
            try {
                getMyLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (intent.hasExtra("isPickup"))
            isPickup = intent.getStringExtra("isPickup")
        if (intent.hasExtra("locationPlace")) {
            val locationPlace = intent.getStringExtra("locationPlace")
            // Boolean.valueOf is true only for "true", ignoring case. A missing or null isPickup
            // therefore puts the place into the drop field.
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

        var tripResponce = controller.pref.tripResponce
        var data = ParseJson().getTripDetails(tripResponce)
        val trip_status=controller.pref.trip_status
        // Branch order matters. A pending "request" is retried first. Next, a no-trip state clears
        // the stored trip before fetching pending trips. Only then is a stored trip with an id
        // resumed. Anything else clears the stored trip and loads rider-cancelled trips.
        if (trip_status != null) {
            if (trip_status=="request") {
                callTrip()
            }
           else if (checkStatusForNoTrip()) {
                // The running flag, status and response are reset before getPendingTrip, so a
                // fetched trip is not mixed with the old one.
                controller.pref.setTripRunningStatus(false)
                controller.pref.setTripStatus("no")
                controller.pref.setTripResponce("")
                getPendingTrip()
            }
           else if (data != null && data.getTrip_id() != null && !checkStatusForNoTrip()) {
                // Resuming from stored state is skipped when the activity came from a push,
                // because the push block above has already acted on it.
                if (!controller.isPush) {
                    if (trip_status=="accept") {
                        try {
                            stopNearbyDrivers()
                            stopNearbyDrivers()
                        } catch (e: Exception) {
                        }
                        if (data.getTrip_id() != null)
                            startFragmentRouteNavigation()
                        else
                            getTripByID()
                    } else if (trip_status== "expired") {
                        showDriverNotFountAlert()
                    } else {
                        // An "offer" status deliberately opens nothing here.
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
        setLocalizeData()
        reSignIn()
    }
}

package com.solrebex.riderapp

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.legacy.app.ActionBarDrawerToggle
import com.android.volley.VolleyError
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.NavDrawerListAdapter
import com.solrebex.merged.common.Timer
import com.solrebex.merged.common.WebPageActivity
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.AdBanner
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.service.SignInSignUpMainActivity
import com.solrebex.riderapp.utils.HelperMethods
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import java.util.Locale
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    companion object {
        @JvmField
        var isActivityOpenned = false
    }

    private var adapterNavDrawer: NavDrawerListAdapter? = null
    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding
    private lateinit var controller: Controller
    @JvmField
    var mMap: GoogleMap? = null
    var isBannerLoaded = false

    @JvmField
    var city: City? = null
    private var i = 0
    private var ishowingUpdateDailog = false
    private var isNightMode = false
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var close = false
    private var runsingledriver = false

    private val TAG = MainScreenActivity::class.java.simpleName

    private val timerCheckIdleState: Timer?

    private lateinit var mTitle: CharSequence


    private var dialogSwtichApps: AlertDialog? = null
    private var createdTrip: Trip? = null
    private fun continueAsDriver() {
        val intent: Intent
        // Switching to the driver app is blocked while a trip exists.
        if (createdTrip != null) {
            // Returns early so that repeated taps do not stack a second copy of this dialog.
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
            // The dialog is dismissed before the action starts, so it is not left on screen when
            // logout finishes the activity.
            dialog.dismiss()
            try {
                // The action depends on the message text. Only the exact localized exit string (in
                // any letter case) logs out, and every other message deactivates the account, so
                // callers must pass that string unchanged.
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

    private fun handleDeactivateAccount() {
        showProgressBar()
        val data: MutableMap<String, String?> = HashMap()
        data[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
        // "0" marks the account inactive. Logout follows only after the server confirms it.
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
                // On failure the account stays active and the rider stays signed in. Only the
                // progress bar is cleared.
                hideProgressBar()
            }
        }
    }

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
        // The loop keeps the last matching activity. A package ending in ".gm" or an activity name
        // containing "gmail" counts as a match.
        for (info in matches) {
            if (info.activityInfo.packageName
                    .endsWith(".gm") || info.activityInfo.name.lowercase(Locale.getDefault())
                    .contains("gmail")
            )
                didGmailFound = info // Gmail found..
        }

        // With no match, the intent stays implicit and the system picks the handler.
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

    private fun handleLogOut() {
        showProgressBar()
        // These flags are reset before the server call, so they are already cleared when the
        // callback runs.
        close = false
        runsingledriver = false
        // The callback ignores isSuccess, so the local logout and the screen change happen even
        // when the server call fails.
        DeviceTokenService.logout(controller) { response, isSuccess, result ->
            hideProgressBar()
            controller.logoutRider()
            controller.pickDropSelectionModelObserver?.clearPickAndDropInfo()

            val intent = Intent(applicationContext, SignInSignUpMainActivity::class.java)
            // Together with finish(), this leaves the sign-in screen as the visible activity.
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
     * Only stores the title. Super is not called, so the window title is left unchanged.
     */
    override fun setTitle(title: CharSequence) {
        mTitle = title
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The drawer toggle must be set before the first configuration change reaches this method.
        mDrawerToggle!!.onConfigurationChanged(newConfig)
    }

    // Great-circle distance between two coordinates, in kilometres.
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Spherical law of cosines: the acos result is the central angle, turned into degrees and
        // then into distance.
        val theta = lon1 - lon2
        var dist = (sin(deg2rad(lat1))
                * sin(deg2rad(lat2))
                + (cos(deg2rad(lat1))
                * cos(deg2rad(lat2))
                * cos(deg2rad(theta))))
        dist = acos(dist)
        dist = rad2deg(dist)
        // Each degree of arc is 60 nautical miles, and times 1.1515 gives statute miles: 1 degree
        // is 60 * 1.1515 = 69.09 miles.
        dist = dist * 60 * 1.1515
        // Miles to kilometres: 69.09 * 1.609344 ≈ 111.19 km for one degree of arc.
        dist *= 1.609344
        return dist
    }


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
                // setMapStyle returns false when the style JSON cannot be parsed. A missing raw
                // resource is caught below instead.
                Log.e(TAG, "Style parsing " + if (success) "Passed" else "Failed")

            } catch (e: Resources.NotFoundException) {
                Log.e(TAG, "Can't find style. Error: ", e)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The style is reloaded only when the night-mode setting differs from the one last
        // applied.
        if (controller.isNightModeOn != isNightMode) {
            isNightMode = controller.isNightModeOn
            setMapStyle()
        }

        startRouteAnimation()
        // Public flag set on every resume, readable from Java through @JvmField.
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
        // The profile is loaded while the drawer adapter is still null. Once the adapter exists,
        // the slider is refreshed instead.
        if (adapterNavDrawer != null)
            manageLeftslider()
        else
            setUserProfile()
        val trip_status = controller.pref.trip_status
        if (trip_status != null) {
            // "request" and "offer" go to callTrip, and any other stored status to the trip-status
            // API. A null status calls neither.
            if (trip_status != "request" && trip_status != "offer") {
                callTripStatusApi()
            } else {
                callTrip()
            }
        }
        binding.layoutAdBanner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The view's tag carries the banner. Taps with no tag, or with a banner that has
                // no redirect URL, do nothing.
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

    private fun getAdBanners() {
        // Banners are fetched at most once after a success, and only once a city is known.
        if (isBannerLoaded || city == null)
            return
        val data: MutableMap<String, String?> = HashMap()
        // No request is sent when no user is logged in.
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
                        // Set only on success, so a failed fetch is retried on the next call.
                        isBannerLoaded = true
                    }
                    if (controller.getAdBanners(false,"Rider").size == 0) {
                        stopAdManager()
                    }
                    startAdManager()

                }
            })
    }

}

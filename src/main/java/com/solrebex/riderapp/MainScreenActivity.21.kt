package com.solrebex.riderapp

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.Utils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.UserModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap

class MainScreenActivity : BaseActivity(), OnMapReadyCallback,
    NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener, DirectionFinderListener {

    private val TAG = ""

    private var northeast: LatLng? = null
    private var southwest: LatLng? = null

    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper

    private var addressLat = 0.0
    private var addressLng = 0.0

    private var markerPickup: Marker? = null

    @JvmField
    var mMap: GoogleMap? = null

    var sameLocationDialog: AlertDialog? = null

    private lateinit var controller: Controller
    private lateinit var binding: ActivityMainScreenBinding
    private var isRefreshDrivers: Boolean = false
    private var ishowingUpdateDailog: Boolean = false
    private var i = 0

    fun clearEstimateUI(amount: String?, cityId: String) {
        binding.tvEstimatedFare.text = ""
        // An empty cityId blanks the fare text instead of formatting the amount.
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
        val builder = LatLngBounds.Builder()
        for (latLngPoint in routes.points) builder.include(latLngPoint)

        // Adding route to the map
        val options = PolylineOptions()
        // This grey line holds the full route and stays underneath, while the black line below
        // grows over it.
        options.color(resources.getColor(com.solrebex.driverapp.R.color.hint_color))
        options.width(Utils.getPolylineWidth(mMap!!.cameraPosition.zoom))
        options.startCap(SquareCap())
        options.endCap(SquareCap())
        options.jointType(JointType.ROUND)

        options.addAll(routes.points)

        val polyline = mMap!!.addPolyline(options)

        // Adding polyline to be animated
        val options1 = PolylineOptions()
        options1.width(Utils.getPolylineWidth(mMap!!.cameraPosition.zoom))
        options1.color(resources.getColor(com.solrebex.driverapp.R.color.black))
        options1.startCap(SquareCap())
        options1.endCap(SquareCap())
        options1.jointType(JointType.ROUND)

        val polyline1 = mMap!!.addPolyline(options1)

        // Runs from 0 to 100 linearly over 2000 ms; each value is the percentage of route points
        // drawn in the black line.
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 2000
        valueAnimator.interpolator = LinearInterpolator()

        valueAnimator.addUpdateListener { valueAnimator ->

            val points = polyline.points
            val point = valueAnimator.animatedValue as Int

            // Draws the first fraction of the route into the black line, e.g. 50 points at
            // animated value 40 gives subList(0, 20); at 100 the whole route is covered.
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
     * Bearing from begin to end in degrees, chosen by quadrant. For example, begin (0,0) and end
     * (1,1) gives atan(1) = 45; begin (1,0) and end (0,1) gives 180 - 45 = 135.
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
        // isNetworkConnected is true when there is no network, so the profile refresh is skipped
        // while offline.
        if (isNetworkConnected()) {
            return
        }
        showProgressBar()

        controller.getUserProfile { response, success, error ->
            hideProgressBar()
            if (success) {
                val userModelList = UserModel.parseResponseModelList(response.toString(), UserModel::class.java)
                if (userModelList.isNotEmpty()) {

                        controller.setLoggedUser(userModelList[0])
                }
            }

            // Runs even when the fetch failed or returned an empty list, using whichever user was
            // logged in before.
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

                // Only "0", compared ignoring case, hides the item; any other value, or null,
                // shows it.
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
                // The flag keeps a second update dialog from opening while one is tracked as
                // showing.
                if ( !ishowingUpdateDailog)
                    checkVersionUpdateRequired();


                // Only a pending "request" trip is resumed here; other statuses are left alone.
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

        val param = HashMap<String, String>();
        param[Constants.Keys.API_KEY] = controller.getLoggedUser().apiKey;
        param[Constants.Keys.USER_ID] = controller.getLoggedUser().userId;

        val prefToken = getSaveDiceToken()

        // Without a stored token the profile update is still sent, just without the token and
        // device type fields.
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
     * Reads the token stored under "regId" in the "ah_firebase" preferences; null when none is
     * saved.
     */
    private fun getSaveDiceToken(): String? {
        return applicationContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString(
            "regId", null)
    }


    fun showSameLocationPopup() {
        // Returns early so repeated same-location hits never stack a second dialog.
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

    private fun checkEmergencyContact(userInfo: UserModel?) {
        var emergencyContact: String? = null
        if (userInfo != null && userInfo.emergencyContact1 != null) {
            val emergencyContact1 = userInfo.emergencyContact1
            // The literal text "null" counts as no contact. Only the first pipe-separated part is
            // used, e.g. "A|B" gives "A", and a blank first part, as in "|B", counts as none.
            if (!emergencyContact1.equals("null",true)) {
                val em1 = emergencyContact1.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (em1.isNotEmpty()) {
                    emergencyContact = if (em1[0].trim { it <= ' ' }.isNotEmpty()) em1[0] else null

                }
            }
        }
        // With no usable first contact, the contacts screen opens with isFirstTime set.
        if (emergencyContact == null) {
            val emergencyContactsIntent =
                Intent(this@MainScreenActivity, EmergencyContactsActivity::class.java)
            emergencyContactsIntent.putExtra("isFirstTime", true)
            startActivity(emergencyContactsIntent)
        }
    }


    private fun setRouteZoomOnMap(route: Route?, padding: Int) {
        try {
            if (route == null)
                return
            if (route.bounds == null)
                return
            val builder = LatLngBounds.Builder()

            // The bounds are kept in fields as well as being used for the camera move.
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
            // On any exception, retries with 25 less padding each time, e.g. 100, then 75, then
            // 50, recursing until a call succeeds.
            setRouteZoomOnMap(route, padding - 25)
        }

    }

    fun callNearbyDrivers(refreshDrivers: Boolean) {
        val pickUpObserver = controller.pickDropSelectionModelObserver
        // A selected pickup takes priority over the stored address. Zero coordinates count as
        // unset, and when neither is available no driver request is made.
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

            // A blank value or "0" turns the check off.
            if (serverVersion != null && !(serverVersion.trim { it <= ' ' }.equals("", ignoreCase = true) || serverVersion == "0")) {

                // A non-numeric value throws here and is swallowed by the catch, so no dialog is
                // shown.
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

    companion object {
        /**
         * Car category sent with every nearby-driver request; it starts as "0".
         */
        internal var catagorySt = "0"
    }
}

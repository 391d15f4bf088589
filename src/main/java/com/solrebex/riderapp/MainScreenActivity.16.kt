package com.solrebex.riderapp

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.MyClickableSpan
import com.solrebex.merged.common.Timer
import com.solrebex.merged.common.UtilsKt
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.AdBanner
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.Trip
import com.solrebex.merged.common.models.UserModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.service.APIClient
import com.solrebex.riderapp.service.APIInterface
import com.solrebex.riderapp.service.model.DriverResponse
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.RepeatTimerManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener{

    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0

    @JvmField
    var city: City? = null


    private var createdTrip: Trip? = null
    private var driverResponseCall: Call<DriverResponse>? = null



    private lateinit var binding: ActivityMainScreenBinding


    private lateinit var bindingMainScreenSearchHeader: MainScreenSearchHeaderBinding


    private lateinit var controller: Controller
    private var repeatTimerAdManager: RepeatTimerManager? = null
    private var singleDateTimePicker: SingleDateAndTimePickerDialog? = null

    private var i: Int = 0

    var upcomingRidesCount: Int = 0

    private var isRefreshDrivers: Boolean = false


    @JvmField
    var lastlatitute: String? = null
    @JvmField
    var lastlongitute: String? = null
    @JvmField
    var lastcatagory: String? = null
    private val TAG = ""

    private val timerCheckIdleState: Timer? = null



    /**
     * An unparsable "ad_time" keeps the 5 second default, and the value is turned into
     * milliseconds; for example "8" gives a repeat every 8000 ms. A value of 0 or less creates no
     * timer, so banners never repeat.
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
                // A timer that is already running is rescheduled rather than started a second
                // time.
                if (repeatTimerAdManager!!.isRunning) {
                    repeatTimerAdManager!!.setTimerForRepeat()
                } else {
                    repeatTimerAdManager!!.startRepeatCall()
                }
            }
        } catch (ignored: Exception) {
        }
    }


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

    private val adManagerHandler = object : RepeatTimerManager.RepeatTimerManagerCallBack {
        override fun runWork() {
            // The timer callback touches views, so the banner is shown on the UI thread.
            runOnUiThread {
                displayAdBanner()
            }
        }
    }

    private fun displayAdBanner() {
        // While a trip exists, the banner is hidden and the timer is not rescheduled from here.
        if (createdTrip != null) {
            stopAdManager()
            return
        }
        val adBanner = controller.getAdBanner("Rider")
        setAdBanner(adBanner)
    }

    private fun setAdBanner(adBanner: AdBanner?) {
        if (adBanner != null) {
            val imageUrl = adBanner.image
            if (imageUrl != null) {
                // A relative image path is joined to the image base URL; for example "ads/a.png"
                // becomes IMAGE_BASE_URL + "ads/a.png".
                val finalImageUrl =
                    if (imageUrl.startsWith("http")) imageUrl else Constants.Urls.IMAGE_BASE_URL + imageUrl
                val mImageLoader = WebService.getImageLoader(this@MainScreenActivity)
                mImageLoader.get(finalImageUrl, object : ImageLoader.ImageListener {
                    override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
                        // Volley can call onResponse first with a null bitmap before the image
                        // loads. The message text is shown until a bitmap arrives and replaces it.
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

            // The tag holds the banner now on screen, and stopAdManager clears it when the layout
            // is hidden.
            binding.layoutAdBanner.tag = adBanner

        } else {
            // With no banner, the layout is hidden but the timer below still runs, so the next
            // tick checks for a banner again.
            stopAdManager()
        }

        // Each banner update restarts or reschedules the timer, so the next banner comes one full
        // interval after this one.
        startAdManager()
    }

    private fun setAdBannerBackground(adBanner: AdBanner?) {
        try {
            binding.layoutAdBanner.setBackgroundColor(Color.parseColor(adBanner!!.bgColor))
        } catch (e: Exception) {
            // Fall back to white when the banner color is missing or invalid
            binding.layoutAdBanner.setBackgroundColor(Color.WHITE)
        }
    }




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
            // On failure the list stays empty, so the count becomes 0 and the label is hidden.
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

    private fun setUpcomingRidesCount() {
        val toClick: String = Localizer.getLocalizerString(("k_r41_s3_chck_drvr_ofrs"))
        val text =
            (Localizer.getLocalizerString(("k_1_s1_upcmng_rids_txt")) + " (" + upcomingRidesCount + ")  " + toClick)
        val companion: UtilsKt.Companion = UtilsKt.Companion
        val tvUpcomingRideCount: TextView = bindingMainScreenSearchHeader.tvUpcomingRideCount
        // The span's own click does nothing; the click listener set below opens the trip history
        // for the whole label.
        companion.customTextView(tvUpcomingRideCount, text, toClick, object : MyClickableSpan() {
            override fun onClick(widget: View) {}
        })
        // The label is shown only when at least one upcoming ride exists.
        bindingMainScreenSearchHeader.tvUpcomingRideCount.setVisibility(if (upcomingRidesCount >= 1) View.VISIBLE else View.GONE)
        bindingMainScreenSearchHeader.tvUpcomingRideCount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(getApplicationContext(), TripHistoryActivity::class.java))
            }
        })
    }

    override fun onPause() {
        Log.e(TAG, "activity is paused")
        stopNearbyDrivers()
        stopFakeDrivers()
        if (timerCheckIdleState != null) {
            timerCheckIdleState!!.stop()
        }



        clearRouteAnimation(false)
        // The picker is dismissed here so that no open dialog is left on a paused activity.
        if (singleDateTimePicker != null && singleDateTimePicker!!.isDisplaying()) {
            singleDateTimePicker!!.dismiss()
        }
        stopAdTimer()
        super.onPause()
        // The flag is cleared only after the base class has finished pausing.
        isActivityOpenned = false
    }





    protected fun getNearByDriver(category: String?, latitude: Double, longitude: Double) {
        // Refetch only when location and category all changed, or when a refresh is requested
        if ((lastlatitute != latitude.toString() && lastlongitute != longitude.toString() && lastcatagory != category)) {
            // callDriverApi changes views, so the request is started from the UI thread.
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
     * Runs only when both a city and a logged-in user are set; otherwise no request is made and
     * the progress bar stays as it was.
     */
    private fun callDriverApi(catagory: String?, iszooom: Boolean, lattitude: Double, longitude: Double) {
        if (city != null) {
            if (controller.loggedUser != null) {
                val rad: String? = controller.getConstantsValueForKey("driver_radius")
                binding.refresshDriverProgressbar.setVisibility(View.VISIBLE)
                binding.timerCircle.setVisibility(View.GONE)
                this.lastcatagory = catagory
                // The last-request keys come from the activity's latitude and longitude fields,
                // not from the coordinates passed in.
                this.lastlatitute = this.latitude.toString()
                this.lastlongitute = this.longitude.toString()
                val apiInterface: APIInterface = APIClient.getClient().create(APIInterface::class.java)
                val user: UserModel? = controller.loggedUser
                val map: MutableMap<String, String> =  HashMap<String, String>()
                map["api_key"] = user!!.apiKey
                map["city_id"] = city!!.city_id
                // A null category is sent as "0".
                map[Constants.Keys.CATAGORY] = catagory ?: "0"
                map[Constants.Keys.LAT] = lattitude.toString()
                map[Constants.Keys.LNG] = longitude.toString()
                // The "driver_radius" constant must be set, because a null value throws here.
                map["miles"] = rad!!
                val params = WebService.getBodyParams(map)
                driverResponseCall = apiInterface.getNearDrivers(Constants.Urls.URL_GET_NEARBY_DRIVERS, params)
                if (driverResponseCall != null) {
                    driverResponseCall!!.enqueue(object : Callback<DriverResponse?> {
                        public override fun onResponse(call: Call<DriverResponse?>, response: Response<DriverResponse?>) {
                            if (response.isSuccessful()) {
                                val driverResponse: DriverResponse? = response.body()
                                // A successful response must carry a body, because a null body
                                // throws here.
                                driverList = driverResponse!!.drivers
                                val pickDropSelectionModelObserver = controller.pickDropSelectionModelObserver
                                // When a pickup point is chosen, drivers are shown around that
                                // point rather than around the coordinates this request was made
                                // for.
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

                        // This also runs when cancelNearByDriverApiCall cancels the call, so
                        // nothing is reported here.
                        public override fun onFailure(call: Call<DriverResponse?>, t: Throwable) {
                            call.isCanceled()
                        }
                    })
                }
            }
        }
    }

    private fun cancelNearByDriverApiCall() {
        if (driverResponseCall != null) {
            // A Retrofit Call runs only once, so the field is cleared after cancelling and the
            // next request builds a new one.
            driverResponseCall!!.cancel()
            driverResponseCall = null
        }
    }

    private fun cancelFakeDriverApiCall() {
        // Cancels any queued request tagged "getRandomCars".
        WebService.cancelRequestInQueue(this@MainScreenActivity, "getRandomCars")
    }


}

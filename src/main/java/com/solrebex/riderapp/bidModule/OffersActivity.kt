/*
 * Lets a rider watch and answer driver offers for one pending trip, and raise or lower the fare
 * they pay. onCreate reads the Trip from the intent, builds OffersAdapter and the fare stepper,
 * then starts a trip status poll and a socket connection. Offers arrive from getTripOffers, from
 * socket "fcm_push_noti" events and from handleNotificationReceiver, and all of them update the
 * adapter's list. Two timers run side by side: customHandler reruns updateTimerThread each second
 * to age offers and expire the request, and a one-shot java.util.Timer calls callTripStatusApi
 * after 30 seconds and is re-armed by its callbacks. Accepting an offer can first place a Stripe
 * card hold and then calls acceptOffer. onPause stops both timers and disconnects the socket, and
 * onResume restarts them.
 */
package com.solrebex.riderapp.bidModule

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityOffersBinding
import com.solrebex.driverapp.requestModule.TripRequestActivity
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.GrepixUtils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.grepixutils.WebServiceHelper
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.BaseActivity
import com.solrebex.riderapp.FragmentRouteNavigation
import com.solrebex.riderapp.bidModule.adapter.OffersAdapter
import com.solrebex.riderapp.bidModule.model.TripOffer
import com.solrebex.riderapp.paymentResponse.PaymentResponse
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.ParseJson
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket

import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

class OffersActivity : BaseActivity(), OffersAdapter.OffersListener, OnMapReadyCallback {
    /**
     * One slot per pulse ring. A slot stays null until addPulseAnimator creates the Circle on its
     * first frame. enableCurrentLocationMarker tests slot 0 to tell whether the pulse has started,
     * and clearMap removes every ring and resets every slot to null.
     */
    private var circles: Array<Circle?>
    /**
     * Number of pulse rings, and so the size of circles.
     */
    private val pulseCount = 4
    /**
     * Length of one pulse cycle in milliseconds: (4 + 1) * 1000 = 5000.
     */
    private val animationDuration = (pulseCount + 1) * 1000
    private var offersAdapter: OffersAdapter? = null
    /**
     * Amount shown in the fare stepper. It is -1 while the stepper field is empty, and
     * setStepperSendOfferText then disables the send button.
     */
    private var stepperOfferAmount = 0f
    /**
     * Amount added or removed by one tap on the plus or minus button, read from the
     * "offer_step_amount" constant in onCreate.
     */
    private var offerStepAmount = 0f
    /**
     * Fare last saved on the server. updateOfferAmount changes it only after the save succeeds,
     * and the stepper compares against it to decide whether there is anything new to send.
     */
    private var tripPayAmount = 0f
    private var dialogCustomizeOffer: Dialog? = null
    private var tripHistory: Trip? = null
    /**
     * Set while a cancel request is in flight, so a second tap on Yes does not send a second
     * cancel.
     */
    private var isCancelingTrip = false
    /**
     * Created on the thread that builds the activity, so updateTimerThread runs on the main thread
     * and may touch views and the adapter.
     */
    private val customHandler = Handler()
    /**
     * Lower bid limit. -1 means no limit was derived; onCreate fills it from the category
     * percentages.
     */
    private var minBidAmount = -1f
    private var maxBidAmount = -1f
    /**
     * True only when onCreate derived both bid limits. Every bound check in the stepper and in the
     * counter-offer dialog is skipped while it is false.
     */
    private var checkMinMax = false
    /**
     * onCreate already starts the socket and the status poll, so onResume skips them on the first
     * resume and repeats them only on later ones.
     */
    private var isFirstTime = true
    private var cancelTripPopup: AlertDialog? = null
    private var alertDialog: AlertDialog? = null
    private var msgAlertDialog: AlertDialog? = null
    private var offerAlertDialog: AlertDialog? = null
    private var controller: Controller? = null
    /**
     * Set while a counter-offer request is in flight, so onSubmitNewOffer ignores repeated
     * submissions.
     */
    private var isAcceptingTrip = false
    private var mGoogleMap: GoogleMap? = null
    private var offersLoaded = false
    /**
     * One-shot timer that fires callTripStatusApi. It is replaced each time
     * setTimerForTripStatusApi arms it, and set back to null by cancelCountDownTimer.
     */
    private var timerForTripStatus: Timer? = null
    /**
     * True while the status timer is pending, so setTimerForTripStatusApi does not arm a second
     * one. The timer task clears it before it calls the API, which lets the API callbacks arm the
     * next run.
     */
    private var isTimerStarted = false
    private var isCalling = false
    /**
     * Set while a Stripe hold request is in flight, so cardPaymentHold ignores repeated accept
     * taps.
     */
    private var isPayingWithCard = false
    /**
     * Created once in setupSocket. It is connected in setupSocket, disconnected in onPause and
     * reconnected on the next onResume.
     */
    private var mSocket: Socket? = null
    private lateinit var binding: ActivityOffersBinding

    /**
     * circles has no initializer where it is declared, so it is created here with one empty slot
     * per pulse ring.
     */
    init {
        circles = arrayOfNulls(pulseCount)
        for (i in circles.indices) {
            circles[i] = null
        }
    }

    /**
     * Per-second tick, active while tripHistory is set. For an immediate normal request it first
     * checks expiry, then recomputes each offer's remaining response time and drops the offers
     * whose time has run out. It reposts itself every second even when the trip is in another
     * status, and only a null tripHistory or stopCountDown ends the loop.
     */
    private val updateTimerThread: Runnable = object : Runnable {
        override fun run() {
            if (tripHistory != null) {
                // Only a request that is still open, not scheduled for later, and a normal trip is
                // aged here. Other trips just keep ticking without changes.
                if (tripHistory?.trip_status.equals("request", ignoreCase = true)
                    && tripHistory?.is_ride_later.equals("0", ignoreCase = true) && tripHistory?.isNormalTrip == true
                ) {
                    try {
                        val stringToDate = Utils.stringToDate(tripHistory?.trip_date)
                        // If the trip date cannot be parsed, the request's age cannot be judged,
                        // so ticking stops completely.
                        if (stringToDate == null) {
                            stopCountDown()
                            return
                        }
                        // Date.time is epoch milliseconds whatever the calendar's zone, so this
                        // subtraction gives the request's age in milliseconds.
                        val currentTime =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT")).time
                        // With an exp_time of 5 minutes the window is 300000 ms, so a request
                        // created 301 seconds ago stops the tick and shows the no-driver alert,
                        // which then marks the trip expired.
                        if (currentTime.time - stringToDate.time >= DURATION_FOR_TRIP_STATUS_TIMER) {
                            stopCountDown()
                            showDriverNotFountAlert()
                            return
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "run: " + e.message, e)
                    }
                    // Expired offers are collected first and removed after the loop, so the list
                    // is not changed while it is being iterated.
                    val offersToRemove = ArrayList<TripOffer>()
                    offersAdapter?.apply {
                        if (offers.size > 0) {
                            for (tripOffer in offers) {
                                val date =
                                    Utils.stringToDate(tripOffer.modified)
                                val currentTime =
                                    Calendar.getInstance(TimeZone.getTimeZone("GMT")).time
                                if (date != null) {
                                    // Age of the offer in whole seconds since its modified
                                    // timestamp.
                                    val duration: Long =
                                        (currentTime.time - date.time) / 1000
                                    // Remaining seconds for the driver's offer. For example, if
                                    // max_offer_time is 60 and the offer was modified 45 seconds
                                    // ago, timeToRespond becomes 15. At 60 seconds or more the
                                    // offer is queued for removal.
                                    tripOffer.timeToRespond =
                                        (resources.getInteger(R.integer.max_offer_time) - duration).toInt()
                                    if (duration >= resources.getInteger(R.integer.max_offer_time)) {
                                        offersToRemove.add(tripOffer)
                                    }
                                } else {
                                    // An offer whose modified date cannot be parsed has no age, so
                                    // it is dropped on the first tick.
                                    offersToRemove.add(tripOffer)
                                    tripOffer.timeToRespond = 0
                                }
                            }
                            offers.removeAll(offersToRemove)
                            for (tripOffer in offersToRemove) {
                                // Each dropped offer is reported to the server as "missed". On
                                // success updateOffer also sends that driver a declined notice.
                                updateOffer(tripOffer, "missed")
                            }
                            offersAdapter?.notifyDataSetChanged()
                            noResultText()
                        }
                    }
                }
                // The tick reschedules itself for one second later. startCountDown removes any
                // pending copy before it posts, so only one copy is queued at a time.
                customHandler.postDelayed(this, 1000)
            } else {
                stopCountDown()
            }
        }
    }

    /**
     * Keeps tvNoResult hidden in both branches. When the adapter list is empty it also loads the
     * localized waiting text into the view first.
     */
    private fun noResultText() {
        if (offersAdapter == null) {
            binding.tvNoResult.visibility = View.GONE
            return
        }
         if (offersAdapter!!.offers.size == 0) {
            binding.tvNoResult.text = Localizer.getLocalizerString("k_10_s3_wtn_fr_offrs")
            binding.tvNoResult.visibility = View.GONE

        } else {
             binding.tvNoResult.visibility = View.GONE
        }
    }

    /**
     * Applies one offer event to the list. For "offer" it plays a ringtone and adds the parsed
     * offer. For "declined" it removes the entry by tripRequestId. Any other status only hides the
     * keyboard. A null payload refetches the whole list without a progress bar, and a payload that
     * fails to parse is ignored.
     */
    private fun checkAndAddOrRemoveOffer(data: String?, tripStatus: String) {
        if (data != null) {
            val tripOffer = TripOffer.parseModel(data, TripOffer::class.java)
            if (tripOffer != null) {
                if (tripStatus.equals("offer", ignoreCase = true)) {
                    // controller is set in onCreate, and this path runs only after that, so the
                    // non-null assertion holds here.
                    controller!!.playNotificationSoundRingone()
                    offersAdapter?.addOffer(tripOffer)
                } else if (tripStatus.equals("declined", ignoreCase = true)) {
                    offersAdapter?.removeOffer(tripOffer.tripRequestId)
                }
                Utils.hideKeyboard(this)
                noResultText()
            }
        } else {
            // With no payload nothing can be parsed, so the full offer list is refreshed from the
            // server instead.
            getTripOffers(false)
        }
    }

    /**
     * Registers the socket event handlers. It does nothing unless both the socket and a logged-in
     * user exist. setupSocket calls it on every resume, so existing listeners are removed first.
     * On connect the user is announced with "add_user". The only event acted on is
     * "fcm_push_noti"; the rest are only logged.
     */
    private fun listenToSockets() {
        val user = controller!!.loggedUser
        if (mSocket != null) {
            if (user != null) {
                // Clears every handler already on this socket, so each repeated setup leaves
                // exactly one listener per event.
                mSocket?.off()
                mSocket?.on("connect") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "connect",
                            Arrays.toString(args)
                        )
                    )
                    try {
                        val userJson = JSONObject()
                            .put("user_id", user.userId)
                            .put("name", String.format("%s %s", user.getuFname(), user.getuLname()))
                        Log.d(TAG, "listenToSockets: userJson: $userJson")
                        // Sends the user id and full name on each connect, including reconnects,
                        // through the same body encoding as the HTTP requests.
                        mSocket?.emit("add_user", WebService.getBodyParams(userJson))
                    } catch (e: JSONException) {
                        Log.e(TAG, "listenToSockets: " + e.message, e)
                    }
                    Log.d(TAG, "listenToSockets: SocketId: " + mSocket?.id())
                }?.on("disconnect") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "disconnect",
                            Arrays.toString(args)
                        )
                    )
                }?.on("connect_error") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "connect_error",
                            Arrays.toString(args)
                        )
                    )
                }?.on("error") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "error",
                            Arrays.toString(args)
                        )
                    )
                }?.on("reconnect") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "reconnect",
                            Arrays.toString(args)
                        )
                    )
                }?.on("reconnect_error") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "reconnect_error",
                            Arrays.toString(args)
                        )
                    )
                }?.on("reconnect_failed") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "reconnect_failed",
                            Arrays.toString(args)
                        )
                    )
                }?.on("reconnect_attempt") { args: Array<Any?> ->
                    Log.d(
                        TAG,
                        String.format(
                            "%s: call() called with: args = %s",
                            "reconnect_attempt",
                            Arrays.toString(args)
                        )
                    )
                }?.on("fcm_push_noti") { args: Array<Any?> ->
                    try {
                        Log.d(
                            TAG,
                            String.format(
                                "%s: call() called with: args = %s",
                                "fcm_push_noti",
                                Arrays.toString(args)
                            )
                        )
                        // The first argument holds the notification JSON. An event with no
                        // arguments throws here and is caught by the outer catch.
                        val obj = args[0]
                        val msg = obj.toString()
                        // Socket callbacks arrive off the main thread, so the parsing and the
                        // adapter and dialog updates are posted to the main looper.
                        Handler(Looper.getMainLooper()).post(Runnable {
                            try {
                                val `object` = JSONObject(msg)
                                if (`object`.has("data")) {
                                    Log.d(
                                        TAG,
                                        "listenToSockets: Offer: " + `object`.getJSONObject("data")
                                    )
                                    // The status is read from the top-level object, while the
                                    // offer itself comes from its "data" object. Events without
                                    // "data" are ignored.
                                    val tripStatus =
                                        `object`.optString(Constants.Keys.TRIP_STATUS, "")
                                    // Only "offer" and "declined" events change the list. An alert
                                    // is shown for new offers only.
                                    if (tripStatus.equals(
                                            "offer",
                                            ignoreCase = true
                                        ) || tripStatus.equals("declined", ignoreCase = true)
                                    ) {
                                        val tripOffer = `object`
                                            .getJSONObject("data").toString()
                                        checkAndAddOrRemoveOffer(tripOffer, tripStatus)
                                        if (tripStatus.equals("offer", ignoreCase = true)) {
                                            showOfferAlert(`object`.optString("message"))
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                Log.e(TAG, "listenToSockets: " + ex.message, ex)
                            }
                        })
                    } catch (e: Exception) {
                        Log.e(TAG, "listenToSockets: " + e.message, e)
                    }
                }
            }
        }
    }

    /**
     * Tells a driver over HTTP that their offer was taken, with the message localized in the
     * driver's language. acceptOffer passes "assigned" for scheduled or non-normal trips and keeps
     * the default "accept" otherwise. It does nothing without an offer or a driver, and the
     * response is ignored.
     */
    private fun sendAcceptNotification(tripOffer: TripOffer?, status: String = "accept") {
        if (tripOffer != null) {
            if (tripOffer.driver != null) {
                val params = HashMap<String, String>()
                params["message"] = Localizer.getLocalizerString(
                    "trip_noti_msg_offer_accepted",
                    tripOffer.driver.getdLang()
                )
                params["trip_id"] = tripOffer.trip_id
                params["to"] = "driver"
                params["trip_status"] = status
                try {
                    // Kotlin's nullable equals returns false for a null device type, so a missing
                    // type sends the token under "ios".
                    if (tripOffer.driver.getdDeviceType().equals("Android", ignoreCase = true)) {
                        params["android"] = tripOffer.driver.getdDeviceToken().orEmpty()
                    } else {
                        params["ios"] = tripOffer.driver.getdDeviceToken().orEmpty()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "sendNotification: " + e.message, e)
                }
                WebService.executeRequestWithNoAlert(
                    this,
                    params,
                    Constants.Urls.URL_SEND_NOTIFICATION_NODEJS
                ) { _: Any?, _: Boolean, _: VolleyError? -> }
            }
        }
    }

    /**
     * Shows at most one cancel confirmation at a time. Yes starts cancelTrip, and both buttons
     * hide the progress bar.
     */
    private fun showCancelTripPopup() {
        if (cancelTripPopup == null || !cancelTripPopup!!.isShowing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(Localizer.getLocalizerString("k_r16_s8_cancel_trip_now"))
            builder.setCancelable(false)
            builder.setInverseBackgroundForced(false)
            builder.setPositiveButton(
                Localizer.getLocalizerString("k_21_s4_yes")
            ) { dialog: DialogInterface?, which: Int ->
                hideProgressBar()
                cancelTrip()
            }
            builder.setNegativeButton(
                Localizer.getLocalizerString("k_22_s4_no")
            ) { dialog: DialogInterface?, which: Int ->
                hideProgressBar()
            }
            cancelTripPopup = builder.create()
            cancelTripPopup?.show()
        }
    }

    /**
     * Cancels the trip on the server. With no trip, no user or no trip id it just leaves the
     * screen. On success it tells all drivers, declines every listed offer and goes home. On
     * failure only the per-second countdown is restarted.
     */
    private fun cancelTrip() {
        val loggedUser = controller!!.loggedUser
        if (tripHistory == null || loggedUser == null || Utils.isNullOrEmpty(tripHistory?.trip_id)) {
            clearTripData()
            return
        }
        // isCancelingTrip stays true until the callback runs, so repeated confirmations send only
        // one request.
        if (!isCancelingTrip) {
            isCancelingTrip = true
            showProgressBar()
            // Both timers are stopped before the request, so an expiry or a status poll cannot
            // start its own flow while the cancel is pending.
            cancelCountDownTimer()
            val params = HashMap<String, String>()
            params[Constants.Keys.API_KEY] = loggedUser.apiKey
            params[Constants.Keys.USER_ID] = loggedUser.userId
            params[Constants.Keys.TRIP_ID] = tripHistory?.trip_id.orEmpty()
            params[Constants.Keys.TRIP_STATUS] = "cancel"

            stopCountDown()

            WebService.executeRequestWithNoAlert(
                this,
                params,
                Constants.Urls.URL_USER_UPDATE_TRIP
            ) { _: Any?, isSuccess: Boolean, _: VolleyError? ->
                isCancelingTrip = false
                hideProgressBar()
                if (isSuccess) {
                    // tripHistory still holds the cancelled trip here, so its id goes with the
                    // broadcast to all drivers.
                    controller!!.sendDriverPushNotificationToAllDriverAfterTripAccept(tripHistory?.trip_id)
                    stopCountDown()
                    // The offers still in the adapter are declined one by one, so those drivers
                    // stop waiting for an answer.
                    sendRejectMissedNotificationToAllDrivers()
                    clearTripData()
                } else {
                    // The 30-second status poll is not re-armed here; only the per-second tick
                    // resumes.
                    startCountDown()
                }
            }
        }
    }

    /**
     * Cancels the pending status poll and clears isTimerStarted, so a later
     * setTimerForTripStatusApi can arm a new one.
     */
    private fun cancelCountDownTimer() {
        if (timerForTripStatus != null) {
            timerForTripStatus!!.cancel()
            isTimerStarted = false
            timerForTripStatus = null
        }
    }

    /**
     * Arms a single status check 30000 ms from now. Polling continues because callTripStatusApi
     * and getTripOffers call this again from their callbacks, and isTimerStarted makes extra calls
     * while a check is pending do nothing.
     */
    private fun setTimerForTripStatusApi() {
        try {
            if (!isTimerStarted) {
                isTimerStarted = true
                timerForTripStatus?.cancel()
                timerForTripStatus = Timer()
                // A TimerTask runs on the Timer's own background thread, so the API call is moved
                // to the UI thread.
                timerForTripStatus?.schedule(object : TimerTask() {
                    override fun run() {
                        // The flag is cleared before the call, so the callback's call to
                        // setTimerForTripStatusApi can arm the next run.
                        isTimerStarted = false
                        runOnUiThread { callTripStatusApi() }
                    }
                }, 30000)
            }
        } catch (ex: Exception) {
            isTimerStarted = false
            ex.printStackTrace()
        }
    }

    /**
     * Fetches the trip, replaces tripHistory and the controller's current trip with it, and acts
     * on its status. "cancel" leaves the screen. "request" with a valid date refreshes the offers
     * and re-arms the poll. "expired", a missing status or an unparseable date shows the no-driver
     * alert. Driver-cancel and completed statuses show an alert. Any other status leaves the
     * screen. A failed call re-arms the poll and, when the error is null, shows the internet
     * settings dialog.
     */
    private fun callTripStatusApi() {
        val loggedUser = controller!!.loggedUser
        if (loggedUser == null || tripHistory == null) {
            return
        }
        val tripStatusUrl = Constants.Urls.URL_USER_GET_TRIP
        val params = HashMap<String, String>()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        // The request requires a trip id, and a null id throws here.
        params[Constants.Keys.TRIP_ID] = tripHistory?.trip_id!!
        params[Constants.Keys.USER_ID] = loggedUser.userId

        Log.e("requestPaym", "" + params)
        WebService.executeRequest(
            this,
            params,
            tripStatusUrl
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            isCalling = false
            if (isSuccess) {
                val trip = ParseJson().parseSingleTrip(response.toString())
                // tripHistory is replaced even when parsing returns null, and then the next
                // updateTimerThread tick stops the countdown.
                tripHistory = trip
                if (trip != null) {
                    controller!!.setCurrentTrip(tripHistory)
                    if (tripHistory?.trip_status != null) {
                        if (tripHistory?.trip_status.equals("cancel", ignoreCase = true)) {
                            clearTripData()
                            return@executeRequest
                        } else if (tripHistory?.trip_status.equals("request", ignoreCase = true)) {
                            val stringToDate =
                                Utils.stringToDate(tripHistory?.trip_date)
                            // A trip still in "request" keeps polling only while its date can be
                            // parsed. Otherwise its age cannot be judged, so it is treated as
                            // expired.
                            if (stringToDate != null) {
                                getTripOffers(true)
                                setTimerForTripStatusApi()
                            } else {
                                showDriverNotFountAlert()
                            }
                        } else if (tripHistory?.trip_status.equals("expired", ignoreCase = true)) {
                            // The server already marked the trip expired, so the same no-driver
                            // flow runs, which also sends the expire update.
                            showDriverNotFountAlert()
                        } else if (tripHistory?.trip_status.equals(
                                "p_cancel_pickup",
                                ignoreCase = true
                            )
                        ) {
                            // true means the OK button only leaves the screen and does not open
                            // route navigation.
                            showDriverAcceptedRequestFountAlert(
                                Localizer.getLocalizerString("k_5_s14_trip_cancelled_by_driver"),
                                Localizer.getLocalizerString("k_18_s4_Ok"),
                                true
                            )
                        } else if (tripHistory?.trip_status.equals(
                                "paid_cancel",
                                ignoreCase = true
                            ) ||
                            tripHistory?.trip_status.equals("p_cancel_drop", ignoreCase = true) ||
                            tripHistory?.trip_status.equals("completed", ignoreCase = true)
                        ) {
                            // false means OK opens FragmentRouteNavigation after the trip data is
                            // cleared.
                            showDriverAcceptedRequestFountAlert(
                                Localizer.getLocalizerString("k_2_s14_trip_conplete"),
                                Localizer.getLocalizerString("k_18_s4_Ok"),
                                false
                            )
                        } else {
                            // Any other status, such as an accepted trip, leaves this screen by
                            // way of clearTripData.
                            clearTripData()
                        }
                    } else {
                        showDriverNotFountAlert()
                    }
                }
            } else {
                // A failed poll arms the next one, so a network error does not end polling.
                setTimerForTripStatusApi()
                // The internet settings dialog appears only when the callback reports no
                // VolleyError at all.
                if (error == null) {
                    GrepixUtils.dialogcalling(
                        this,
                        Localizer.getLocalizerString("k_com_s18_setting_internet_msg")
                    )
                }
            }
        }
    }

    /**
     * Final alert for a trip a driver cancelled or finished. It stops both timers first and shares
     * alertDialog with the no-driver alert, so only one of the two can show. OK resets the
     * accepted flag, clears the trip data and, unless cancelTrip is true, opens
     * FragmentRouteNavigation and finishes this screen.
     */
    private fun showDriverAcceptedRequestFountAlert(
        msg: String,
        posBtnText: String,
        cancelTrip: Boolean
    ) {
        stopCountDown()
        cancelCountDownTimer()
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("" + msg)
            builder.setCancelable(false)
            builder.setInverseBackgroundForced(false)
            builder.setPositiveButton(
                posBtnText
            ) { dialog: DialogInterface?, which: Int ->
                if (controller!!.isAccepted) {
                    controller!!.setAccepted(false)
                }
                clearTripData()
                if (!cancelTrip) {
                    val intent =
                        Intent(this, FragmentRouteNavigation::class.java)
                    if (controller!!.pref.getDELIVERY_ID() != null) {
                        // The "receiver" extra is added only for a stored delivery id that is not
                        // blank and is not the literal text "null".
                        if (controller!!.pref.getDELIVERY_ID().trim { it <= ' ' }.isNotEmpty() && !controller!!.pref.getDELIVERY_ID().equals(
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
            alertDialog = builder.create()
            alertDialog?.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Tells the rider no driver took the trip, and marks it expired on OK or after 5 seconds,
     * whichever comes first. Both timers are stopped first, and nothing is done while another
     * alertDialog is showing.
     */
    private fun showDriverNotFountAlert() {
        stopCountDown()
        cancelCountDownTimer()
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(Localizer.getLocalizerString("k_r37_s3_driver_busy"))
        builder.setCancelable(false)
        builder.setInverseBackgroundForced(false)
        builder.setPositiveButton(
            Localizer.getLocalizerString("k_18_s4_Ok")
        ) { dialog: DialogInterface?, which: Int ->
            alertDialog?.dismiss()
            // Setting the field to null makes the delayed runnable below skip, so the expire
            // update is sent only once when OK is tapped first.
            alertDialog = null
            updateTripAsExpired()
        }
        alertDialog = builder.create()
        alertDialog?.show()
        // Auto-closes the alert after 5000 ms if the rider has not answered, then marks the trip
        // expired.
        Handler(Looper.getMainLooper()).postDelayed({
            if (alertDialog != null) {
                alertDialog?.dismiss()
                updateTripAsExpired()
            }
        }, 5000)
    }

    /**
     * Marks the controller's current trip "expired" on the server. Whatever the result, it
     * declines all listed offers, stops the countdown and leaves the screen. With no current trip
     * or no user it leaves without a request.
     */
    private fun updateTripAsExpired() {
        val loggedUser = controller!!.loggedUser
        if (controller!!.currentTrip == null || loggedUser == null) {
            clearTripData()
            return
        }
        showProgressBar()
        val params = HashMap<String, String>()
        params[Constants.Keys.API_KEY] = loggedUser.apiKey
        params[Constants.Keys.USER_ID] = loggedUser.userId
        // The trip id comes from controller.currentTrip, not from tripHistory, so the two must
        // refer to the same trip.
        params[Constants.Keys.TRIP_ID] = controller!!.currentTrip!!.trip_id
        params[Constants.Keys.TRIP_STATUS] = "expired"
        println("UPDATE_TRIP  Expired Params : $params")


        WebService.executeRequestWithNoAlert(
            this,
            params,
            Constants.Urls.URL_USER_UPDATE_TRIP
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            hideProgressBar()
            sendRejectMissedNotificationToAllDrivers()
            stopCountDown()
            clearTripData()
        }
    }

    /**
     * Loads the localized labels into the static header and button texts.
     */
    private fun setLocalizeData() {
        binding.textView14.text = Localizer.getLocalizerString("k_10_s3_trip_offrs")
        binding.tvCancel.text = Localizer.getLocalizerString("k_30_s6_cancel_j")
        binding.tripPayAmountLabel.text = Localizer.getLocalizerString("k_1_s9_ur_ofr")
        binding.tvSendOfferStepper.text = String.format(
            Localizer.getLocalizerString("k_63_s4_vw_snd_ofr")
        )
    }

    /**
     * Refreshes the send button's label, which shows the stepper amount with its currency, and its
     * enabled state. Passing true also writes the amount into etStepper. That write fires the
     * field's watcher, which calls back here with false, so the loop ends after one round.
     */
    private fun setStepperSendOfferText(onPlusOrMinus: Boolean) {
        if (onPlusOrMinus) {
            binding.etStepper.setText(controller!!.formatAmountValue(stepperOfferAmount))
        }
        binding.tvSendOfferStepper.text = String.format(
            "%s (%s)", Localizer.getLocalizerString("k_63_s4_vw_snd_ofr"),
            controller!!.formatAmountWithCurrencyUnit(stepperOfferAmount, tripHistory?.cityId)
        )
        // The button is enabled only for an amount that is set and differs from the saved fare.
        // With a saved fare of 100, a stepper value of 100 gives a grey, disabled button, and 110
        // enables it.
        val enabled = stepperOfferAmount != -1f && stepperOfferAmount != tripPayAmount
        binding.tvSendOfferStepper.isEnabled = enabled
        binding.tvSendOfferStepper.setBackgroundResource(if (enabled) R.drawable.rounded_corner else R.drawable.rounded_corner_grey)
    }

    /**
     * Reports a driver's offer as "missed" or "declined" from the user's side (is_user "1"). On
     * success it pushes a declined notice to that driver through sendRejectMissedNotification,
     * whatever status was sent.
     */
    private fun updateOffer(
        tripOffer: TripOffer,
        status: String
    ) {
        val params = HashMap<String, String>()
        params["trip_id"] = tripOffer.trip_id
        params["driver_id"] = tripOffer.driverId
        params["status"] = status
        params["is_user"] = "1"
        params[Constants.Keys.API_KEY] = Controller.getInstance().loggedUser.apiKey
        WebService.executeRequestWithNoAlert(
            this,
            params,
            Constants.Urls.URL_UPDATE_TRIP_REQUEST
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            if (isSuccess) {
                sendRejectMissedNotification(tripOffer)
            }
        }
    }

    /**
     * Saves a new fare for the trip. Only on success does it adopt the amount as tripPayAmount,
     * refresh the header and relabel the send button, which then turns disabled because the
     * stepper equals the saved fare. The parameter shadows the field of the same name.
     */
    private fun updateOfferAmount(stepperOfferAmount: Float) {
        val loggedUser = controller!!.loggedUser
        if (tripHistory != null && loggedUser != null) {
            showProgressBar()
            val params = HashMap<String, String>()
            params[Constants.Keys.API_KEY] = loggedUser.apiKey
            params[Constants.Keys.USER_ID] = loggedUser.userId
            params[Constants.Keys.TRIP_ID] = tripHistory!!.trip_id
            params[Constants.Keys.TRIP_PAY_AMOUNT] = stepperOfferAmount.toString()
            WebService.executeRequestWithNoAlert(
                this,
                params,
                Constants.Urls.UPDATE_TRIP_URL
            ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
                hideProgressBar()
                if (isSuccess) {
                    tripPayAmount = stepperOfferAmount
                    this.updateCurrentOffer()
                    setStepperSendOfferText(false)
                }
            }
        }
    }

    /**
     * Shows the saved fare in parentheses, formatted with the city's currency unit.
     */
    private fun updateCurrentOffer() {
        binding.tripPayAmount.text = "(" + controller!!.formatAmountWithCurrencyUnit(
            tripPayAmount,
            tripHistory?.city_id
        ) + ")"
    }


    /**
     * Back is ignored while an immediate normal request is open, so such a trip can only leave
     * this screen through cancel or a final status. onCreate also hides the back arrow in this
     * case.
     */
    override fun onBackPressed() {
        if (tripHistory != null) {
            if (tripHistory?.trip_status.equals(
                    "request",
                    ignoreCase = true
                ) && tripHistory?.is_ride_later.equals("0", ignoreCase = true) && tripHistory?.isNormalTrip == true
            ) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Accepts a driver's offer at the driver's amount. The trip OTP is generated on this device
     * and sent with the request. Scheduled or non-normal trips use the assign endpoint with status
     * "assigned". On success an immediate trip is stored and route navigation opens after one
     * second. Other trips notify the driver and go home. On failure the countdown restarts and the
     * error is shown.
     */
    private fun acceptOffer(
        tripOffer: TripOffer,
        payMode: String,
        cardId: String? = null,
        stripeIntentId: String? = null
    ) {
        val params = HashMap<String, String>()
        val otp = com.solrebex.driverapp.utils.Utils.generateTripOtp()
        var url = Constants.Urls.URL_ACCEPT_TRIP_REQUEST
        params[Constants.Keys.API_KEY] = Controller.getInstance().loggedUser.apiKey
        params[Constants.Keys.TRIP_ID] = tripOffer.trip_id
        params[Constants.Keys.DRIVER_ID] = tripOffer.driverId
        params[Constants.Keys.TRIP_PAY_AMOUNT] = tripOffer.offerAmt
        // Acceptance time in GMT, in the server's date format.
        params["tm_acc"] = AppUtil.getCurrentDateInGMTZeroInServerFormat()
        params[Constants.Keys.OTP] = otp
        params[Constants.Keys.TRIP_STATUS] = "accept"
        params[Constants.Keys.TRIP_PAY_MODE] = payMode
        // For example, a normal trip with is_ride_later "1", or any trip with isNormalTrip false,
        // goes to the assign endpoint.
        if ((tripHistory != null && !tripHistory!!.isNormalTrip) || tripHistory?.is_ride_later.equals(
                "1",
                ignoreCase = true
            )
        ) {
            params[Constants.Keys.TRIP_STATUS] = "assigned"
            url = Constants.Urls.URL_ASSIGN_TRIP_REQUEST
        }
        // Card details are attached only when cardPaymentHold placed a hold first.
        if (cardId != null) {
            params["payment_card_id"] = cardId
        }
        if (stripeIntentId != null) {
            params["payment_intent_id"] = stripeIntentId
        }
        showProgressBar()
        // The tick is stopped, so the offer cannot age out and be reported missed while it is
        // being accepted.
        stopCountDown()
        WebService.executeRequestWithNoAlert(
            this,
            params,
            url
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            hideProgressBar()

            if (isSuccess) {
                tripHistory =
                    ParseJson().parseSingleTrip1(response.toString())
                // A failed parse, a non-normal trip or a scheduled trip ends here: the driver is
                // told "assigned" and the screen is left after one second.
                if (tripHistory == null || !tripHistory!!.isNormalTrip || !tripHistory?.is_ride_later.equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    clearTripData()
                    showProgressBar()
                    sendAcceptNotification(tripOffer, "assigned")
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideProgressBar()
                        clearTripData()
                    }, 1000)
                    return@executeRequestWithNoAlert
                }
                // The accepted trip is stored on the controller and its raw response in
                // preferences, and the accepted flag is set before navigation.
                controller!!.setCurrentTrip(tripHistory)
                controller!!.pref.setTripResponce(response.toString())
                controller!!.setAccepted(true)
                addLogData(tripHistory, "accept")
                showProgressBar()
                sendAcceptNotification(tripOffer, "accept")
                Handler(Looper.getMainLooper()).postDelayed({
                    hideProgressBar()
                    startFragmentRouteNavigation()
                }, 1000)
            } else {
                // The tick resumes, so the remaining offers keep aging after a failed accept.
                startCountDown()
                if (error != null) {
                    if (error is NoConnectionError) {
                        Toast.makeText(
                            this,
                            "No internet available",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (error is ServerError) {
                        // The server's error body is decoded with the platform default charset,
                        // and its "message" is shown. A body without that key is only logged.
                        val networkResponse = error.networkResponse
                        val errorResult = String(networkResponse.data)
                        try {
                            showMsgAlert(JSONObject(errorResult).getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps a log array in preferences with at most one entry per trip status. An existing entry
     * with the same status is taken out, overwritten and appended at the end, and otherwise a new
     * one is added. For example, an array holding an "accept" entry, logged again with "accept",
     * still holds one "accept" entry with fresh time and coordinates. It does nothing unless the
     * trip has a driver.
     */
    private fun addLogData(createdTrip: Trip?, status: String) {
        try {
            if (createdTrip != null) {
                if (createdTrip.driver != null) {
                    val loggedUser = controller!!.loggedUser
                    val uLat = loggedUser.getuLat()
                    val uLng = loggedUser.getuLng()
                    val array = controller!!.pref.logData
                    if (array.length() > 0) {
                        var filterObj: JSONObject? = null
                        for (i in 0 until array.length()) {
                            val obj = array.getJSONObject(i)
                            if (obj.has("trip_status") && !obj.isNull("trip_status")) {
                                if (obj.getString("trip_status").equals(status, ignoreCase = true)) {
                                    // The matching entry is taken out of the array before it is
                                    // updated and appended again, so no duplicate remains.
                                    array.remove(i)
                                    filterObj = obj
                                    break
                                }
                            }
                        }
                        if (filterObj == null) {
                            filterObj = JSONObject()
                        }
                        filterObj
                            .put("trip_status", status)
                            .put(
                                "timestamp",
                                AppUtil.getCurrentDateInGMTZeroInServerFormat()
                            )
                            .put("u_lng", uLng)
                            .put("u_lat", uLat)
                            .put("d_lng", "" + createdTrip.driver.getdLng())
                            .put("d_lat", "" + createdTrip.driver.getdLat())
                            .put("user_id", loggedUser.userId)
                        array.put(filterObj)
                    } else array.put(
                        JSONObject()
                            .put("trip_status", status)
                            .put(
                                "timestamp",
                                AppUtil.getCurrentDateInGMTZeroInServerFormat()
                            )
                            .put("u_lng", uLng)
                            .put("u_lat", uLat)
                            .put("d_lng", "" + createdTrip.driver.getdLng())
                            .put("d_lat", "" + createdTrip.driver.getdLat())
                            .put("user_id", loggedUser.userId)
                    )
                    controller!!.pref.setLogData(array.toString())
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "addLogData: " + e.message, e)
        }
    }

    /**
     * Shows one plain message dialog at a time. Any exception while building it is dropped.
     */
    private fun showMsgAlert(msg: String) {
        try {
            if (msgAlertDialog != null && msgAlertDialog!!.isShowing) {
                return
            }
            val builder = AlertDialog.Builder(this)
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setInverseBackgroundForced(false)
            builder.setPositiveButton(
                Localizer.getLocalizerString("k_18_s4_Ok")
            ) { dialog: DialogInterface?, which: Int ->
                if (msgAlertDialog != null) {
                    msgAlertDialog!!.dismiss()
                }
            }
            msgAlertDialog = builder.create()
            if (msgAlertDialog != null) {
                msgAlertDialog!!.show()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Shows the incoming offer message as an alert and closes it after 3000 ms. Empty messages are
     * ignored, and a second alert is not shown while one is visible.
     */
    private fun showOfferAlert(msg: String?) {
        if (Utils.isNullOrEmpty(msg)) {
            return
        }
        try {
            if (offerAlertDialog != null && offerAlertDialog!!.isShowing) {
                return
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(Localizer.getLocalizerString("k_r1_s11_notification"))
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setInverseBackgroundForced(false)
            builder.setPositiveButton(
                Localizer.getLocalizerString("k_18_s4_Ok")
            ) { dialog: DialogInterface?, which: Int ->
                if (offerAlertDialog != null) {
                    offerAlertDialog!!.dismiss()
                }
            }
            offerAlertDialog = builder.create()
            if (offerAlertDialog != null) {
                offerAlertDialog!!.show()
            }
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    if (offerAlertDialog != null) {
                        offerAlertDialog!!.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }, 3000)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens route navigation for an accepted immediate trip. A trip without an id, or one
     * scheduled for later, leaves the screen by way of clearTripData instead.
     */
    private fun startFragmentRouteNavigation() {
        if (tripHistory != null && tripHistory?.trip_id != null) {
            // This comparison is case-sensitive, unlike the other is_ride_later checks, but it has
            // the same effect because the value is a digit.
            if (tripHistory?.is_ride_later.equals("1", ignoreCase = false)) {
                clearTripData()
                return
            }
            val intent = Intent(this, FragmentRouteNavigation::class.java)
            // Starting a new task and clearing the old one removes this screen from the back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            clearTripData()
        }
    }

    /**
     * Stops both timers, clears the stored pickup and drop selection, then calls goHome.
     */
    private fun clearTripData() {
        stopCountDown()
        cancelCountDownTimer()
        controller!!.pickDropSelectionModelObserver.clearPickAndDropInfo()
        goHome()
    }

    /**
     * Fetches the trip's open offers and replaces the adapter's list with them. The trip id is
     * omitted when tripHistory is null. A success also re-arms the status poll. The countdown is
     * restarted and the empty-state view refreshed whether or not the call succeeded.
     */
    private fun getTripOffers(showPro: Boolean) {
        if (showPro) {
            showProgressBar()
        }
        val params = HashMap<String, String>()
        if (tripHistory != null) {
            params["trip_id"] = tripHistory?.trip_id!!
        }
        params["status"] = "offer"
        params[Constants.Keys.API_KEY] = Controller.getInstance().loggedUser.apiKey
        WebService.executeRequestWithNoAlert(
            this,
            params,
            Constants.Urls.URL_GET_TRIP_REQUEST
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            if (showPro) {
                hideProgressBar()
            }
            if (isSuccess) {
                offersLoaded = true
                offersAdapter?.setOffers(
                    TripOffer.parseResponseModelList(
                        response.toString(),
                        TripOffer::class.java
                    )
                )

                // Schedule the next trip status check
                setTimerForTripStatusApi()
            }
            // Restarting here resumes the tick that acceptOffer or other paths may have stopped,
            // and startCountDown removes any queued copy first.
            startCountDown()
            noResultText()
        }
    }

    /**
     * A later resume restores what onPause stopped: the socket, the trip status check and the
     * tick. The companion flag is set here and cleared in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            isFirstTime = false
        } else {
            setupSocket()
            callTripStatusApi()
            startCountDown()
        }
        isOffersActivityStarted = true
        enableCurrentLocationMarker()
    }

    /**
     * Creates the socket on first use, connects it if needed, then re-registers the listeners. A
     * failure is logged and leaves the screen without live updates.
     */
    private fun setupSocket() {
        try {
            if (mSocket == null) {
                mSocket = IO.socket(Constants.SOCKET_HOST)
            }
            if (mSocket != null)
                if (!mSocket!!.connected()) {
                    mSocket?.connect()
                }
            listenToSockets()
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: " + e.message, e)
        }
    }

    /**
     * Sends a declined notice to the driver of every offer still in the adapter.
     */
    private fun sendRejectMissedNotificationToAllDrivers() {
        if (offersAdapter != null) {
            if (offersAdapter!!.itemCount > 0) {
                for (tripOffer in offersAdapter!!.offers) {
                    sendRejectMissedNotification(tripOffer)
                }
            }
        }
    }

    /**
     * Like the version without arguments, but skips the offer whose tripRequestId matches
     * offerToSkip, ignoring case. A null or empty value skips none.
     */
    private fun sendRejectMissedNotificationToAllDrivers(offerToSkip: String?) {
        if (offersAdapter != null) {
            if (offersAdapter!!.itemCount > 0) {
                for (tripOffer in offersAdapter!!.offers) {
                    if (!Utils.isNullOrEmpty(offerToSkip) && offerToSkip.equals(
                            tripOffer.tripRequestId,
                            ignoreCase = true
                        )
                    ) {
                        continue
                    }
                    sendRejectMissedNotification(tripOffer)
                }
            }
        }
    }

    /**
     * Tells one driver their offer is declined. If the socket is connected, it emits
     * "fcm_push_noti" with the offer serialized by Gson inside the payload and returns. Otherwise
     * it falls back to the HTTP notification in sendOfferNotification. The device token goes under
     * the Android, iOS or generic "token" key by device type.
     */
    private fun sendRejectMissedNotification(tripOffer: TripOffer) {
        val `object` = JSONObject()
        try {
            val data = Gson().toJson(tripOffer)
            if (mSocket != null) {
                if (mSocket!!.connected()) {
                    val payload = JSONObject()
                    payload
                        .put("message", " ")
                        .put("trip_id", tripOffer.trip_id)
                        .put("trip_status", "declined")
                        .put("data", JSONObject(data))
                        .put("to", "driver")
                    `object`.put("driver_id", tripOffer.driver.driverId)
                    if (tripOffer.driver.getdDeviceType() != null) {
                        if (tripOffer.driver.getdDeviceType().equals("Android", ignoreCase = true)) {
                            `object`.put(Constants.Keys.ANDROID, tripOffer.driver.getdDeviceToken())
                        } else {
                            `object`.put(Constants.Keys.IOS, tripOffer.driver.getdDeviceToken())
                        }
                    } else {
                        // With no device type, the token is sent under a generic key rather than a
                        // platform key.
                        `object`.put("token", tripOffer.driver.getdDeviceToken())
                    }
                    `object`.put("payload", payload)
                    mSocket!!.emit(
                        "fcm_push_noti",
                        WebService.getBodyParams(`object`)
                    )
                    return
                }
            }
            // Reached only when the socket is missing or not connected.
            sendOfferNotification(data, tripOffer, "declined")
        } catch (e: Exception) {
            Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.message, e)
        }
    }

    /**
     * Removing first keeps a single copy of the tick queued. A delay of 0 runs it on the next
     * main-loop pass.
     */
    private fun startCountDown() {
        stopCountDown()
        customHandler.postDelayed(updateTimerThread, 0)
    }

    /**
     * Location updates only refresh the map once it is ready.
     */
    override fun onLocationChanged(mCurrentLocation: Location) {
        if (mGoogleMap != null) {
            enableCurrentLocationMarker()
        }
    }

    /**
     * Entry point for push notifications. The intent is only checked for null; the payload is read
     * from controller.remoteMessageData. "offer" and "declined" go through the same path as socket
     * events, and "accept" opens route navigation. Errors are dropped.
     */
    fun handleNotificationReceiver(intent: Intent?) {
        if (intent == null) {
            return
        }
        try {
            val data = controller!!.remoteMessageData
            val tripStatus = data[Constants.Keys.TRIP_STATUS]
            if (tripStatus != null) {
                if (tripStatus.equals("offer", ignoreCase = true) || tripStatus.equals(
                        "declined",
                        ignoreCase = true
                    )
                ) {
                    checkAndAddOrRemoveOffer(data["data"], tripStatus)
                    if (tripStatus.equals("offer", ignoreCase = true)) {
                        showOfferAlert(data["message"])
                    }
                } else if (tripStatus.equals("accept", ignoreCase = true)) {
                    startFragmentRouteNavigation()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Stops the screen's background work: it removes the pulse rings, clears the companion flag,
     * stops both timers and disconnects the socket. onResume restarts them on return.
     */
    override fun onPause() {
        super.onPause()
        clearMap()
        isOffersActivityStarted = false
        cancelCountDownTimer()
        stopCountDown()
        if (mSocket != null) {
            mSocket!!.disconnect()
        }
    }

    private fun stopCountDown() {
        customHandler.removeCallbacks(updateTimerThread)
    }

    /**
     * Chooses how to pay for an accepted offer from the trip's pay mode. "Card" with a stored card
     * id places a Stripe hold first. "Wallet" pays from the wallet. Any other mode, including
     * "Card" without a card id, is accepted as cash.
     */
    override fun onAcceptClicked(tripOffer: TripOffer) {
        if (tripHistory == null) {
            return
        }
        if (tripHistory?.trip_pay_mode.equals(
                "Card",
                ignoreCase = true
            ) && !Utils.isNullOrEmpty(
                tripHistory?.payment_card_id
            )
        ) {
            cardPaymentHold(tripOffer, tripHistory!!.payment_card_id)
        } else if (tripHistory?.trip_pay_mode.equals("Wallet", ignoreCase = true)) {
            acceptOffer(tripOffer, "Wallet")
        } else {
            acceptOffer(tripOffer, "Cash")
        }
    }

    /**
     * Removes the offer from the list at once, then reports it declined. The server callback in
     * updateOffer sends the driver notice.
     */
    override fun onDeclineClicked(tripOffer: TripOffer) {
        if (offersAdapter != null) {
            val offers = offersAdapter!!.offers
            offers?.remove(tripOffer)
        }
        offersAdapter?.notifyDataSetChanged()
        this.noResultText()
        updateOffer(tripOffer, "declined")
    }

    /**
     * Sends the user's counter-offer to one driver. It needs a logged-in user, no counter-offer
     * already in flight, a network connection and a driver. On success it notifies the driver,
     * over the socket with an immediate offer refresh, or over HTTP with the refresh in that
     * callback.
     */
    override fun onSubmitNewOffer(tripOffer: TripOffer) {
        val loggedUser = controller!!.loggedUser
        if (loggedUser != null) {
            if (!isAcceptingTrip) {
                val context = this
                if (controller!!.isOnline(context) && tripOffer.driver != null) {
                    val params = HashMap<String, String>()
                    params[Constants.Keys.API_KEY] = loggedUser.apiKey
                    params[Constants.Keys.DRIVER_ID] = tripOffer.driver.driverId.orEmpty()
                    params[Constants.Keys.TRIP_ID] = tripOffer.trip_id
                    params["status"] = "offer"
                    // Locale.ENGLISH keeps the decimal point as '.', so "12.5" is sent as "12.50"
                    // whatever the device locale.
                    params["user_offer_amt"] = String.format(
                        Locale.ENGLISH,
                        "%.02f",
                        tripOffer.offerAmtUser.toFloat()
                    )
                    isAcceptingTrip = true
                    showProgressBar()
                    WebService.executeRequest(
                        context,
                        params,
                        Constants.Urls.URL_UPDATE_TRIP_REQUEST
                    ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
                        hideProgressBar()
                        isAcceptingTrip = false
                        if (isSuccess) {
                            Toast.makeText(
                                context,
                                Localizer.getLocalizerString("k_45_s4_ofr_sent"),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            try {
                                val payload = JSONObject()
                                // The "response" object of the server reply is forwarded to the
                                // driver as the offer data.
                                val object1 =
                                    JSONObject(response.toString()).getJSONObject("response")
                                if (mSocket != null) {
                                    if (mSocket!!.connected()) {
                                        val `object` = JSONObject()
                                        `object`
                                            .put(
                                                "message",
                                                Localizer.getLocalizerString(
                                                    "k_2_s14_trip_offer",
                                                    tripOffer.driver.getdLang()
                                                )
                                            )
                                            .put("trip_id", tripOffer.trip_id)
                                            .put("trip_status", "offer")
                                            .put("data", object1)
                                            .put("to", "driver")
                                        payload.put("driver_id", tripOffer.driver.driverId)
                                        if (tripOffer.driver.getdDeviceType() != null) {
                                            if (tripOffer.driver.getdDeviceType().equals(
                                                    "Android",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                payload.put(
                                                    Constants.Keys.ANDROID,
                                                    tripOffer.driver.getdDeviceToken()
                                                )
                                            } else {
                                                payload.put(
                                                    Constants.Keys.IOS,
                                                    tripOffer.driver.getdDeviceToken()
                                                )
                                            }
                                        } else {
                                            payload.put("token", tripOffer.driver.getdDeviceToken())
                                        }
                                        payload.put("payload", `object`)
                                        mSocket!!.emit(
                                            "fcm_push_noti",
                                            WebService.getBodyParams(payload)
                                        )
                                        // The socket path refreshes the list itself. The HTTP
                                        // fallback refreshes from its own callback.
                                        getTripOffers(false)
                                        return@executeRequest
                                    }
                                }
                                sendOfferNotification(
                                    object1.toString(),
                                    tripOffer,
                                    "offer"
                                )
                            } catch (e: Exception) {
                                Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.message, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a dialog for a counter-offer on one driver's offer, pre-filled with the user's current
     * amount for it. Send validates the amount, the bid limits when present, and that it changed,
     * then updates the offer in the list and submits it. Close and Skip only dismiss it. Only one
     * such dialog can be open.
     */
    override fun onShowCustomizeOfferPopup(tripOffer: TripOffer) {
        if (dialogCustomizeOffer != null && dialogCustomizeOffer!!.isShowing) return

        dialogCustomizeOffer = Dialog(this)
        dialogCustomizeOffer!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustomizeOffer!!.setCancelable(false)
        dialogCustomizeOffer!!.setContentView(R.layout.layout_customize_offer)
        // Keeps the keyboard open while the dialog shows.
        if (dialogCustomizeOffer!!.window != null) dialogCustomizeOffer!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        val tvTitle =
            dialogCustomizeOffer!!.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = Localizer.getLocalizerString("k_1_s9_ur_ofr_ttl")

        val tvDialogClose =
            dialogCustomizeOffer!!.findViewById<TextView>(R.id.sendOffer)
        tvDialogClose?.text = Localizer.getLocalizerString("k_63_s4_vw_snd_ofr")

        val tvSkip = dialogCustomizeOffer!!.findViewById<TextView>(R.id.skip)
        tvSkip?.text = Localizer.getLocalizerString("k_22_s8_skip")

        val etUserOffer =
            dialogCustomizeOffer!!.findViewById<EditText>(R.id.etOfferAmount)
        val minBidAmountTV =
            dialogCustomizeOffer!!.findViewById<TextView>(R.id.tvMinBidAmount)
        val maxBidAmountTV =
            dialogCustomizeOffer!!.findViewById<TextView>(R.id.tvMaxBidAmount)
        // The limit labels are filled only when onCreate derived both bid limits.
        if (checkMinMax) {
            minBidAmountTV?.visibility = View.VISIBLE
            minBidAmountTV?.text = String.format(
                "%s: %s",
                Localizer.getLocalizerString("k_r1_s6_min_bid_amt"),
                controller!!.formatAmountWithCurrencyUnit(minBidAmount, tripHistory?.city_id)
            )
            maxBidAmountTV?.text = String.format(
                "%s: %s",
                Localizer.getLocalizerString("k_r1_s6_max_bid_amt"),
                controller!!.formatAmountWithCurrencyUnit(maxBidAmount, tripHistory?.city_id)
            )
        }
        etUserOffer?.hint = Localizer.getLocalizerString("k_s3_offer_amt")
        val ivCloseDialogCustomizedOffer =
            dialogCustomizeOffer!!.findViewById<ImageView>(R.id.close_button)
        ivCloseDialogCustomizedOffer?.setOnClickListener { v: View? -> dialogCustomizeOffer?.dismiss() }
        tvSkip?.setOnClickListener { v: View? -> dialogCustomizeOffer?.dismiss() }
        if (etUserOffer != null) {
            etUserOffer.addTextChangedListener(
                onShowCustomizeOfferPopupTextWatcher(
                    etUserOffer
                )
            )
            // The cursor is placed at the end of the pre-filled amount, so typing appends.
            etUserOffer.setText(tripOffer.offerAmtUser)
            etUserOffer.setSelection(etUserOffer.text.toString().length)
            etUserOffer.requestFocus()
        }
        tvDialogClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty, non-numeric or zero amount shows a toast and keeps the dialog open.
                if (isInValideInputValue(etUserOffer)) return
                val offer = etUserOffer?.text.toString()
                // An unchanged amount is compared as text, and in that case the dialog stays open
                // and nothing is sent.
                if (!offer.equals(tripOffer.offerAmtUser, ignoreCase = true)) {
                    if (checkMinMax) {
                        // With limits 80 and 120, an entry of 75 is refused as too low, 130 as too
                        // high, and 100 passes. An unset limit of -1 refuses every amount.
                        if (offer.toFloat() < minBidAmount || minBidAmount == -1f) {
                            Toast.makeText(
                                Controller.getInstance(),
                                Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (offer.toFloat() > maxBidAmount || maxBidAmount == -1f) {
                            Toast.makeText(
                                Controller.getInstance(),
                                Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    tripOffer.offerAmtUser = etUserOffer?.text.toString()
                    offersAdapter?.addOffer(tripOffer)
                    onSubmitNewOffer(tripOffer)
                    dialogCustomizeOffer?.dismiss()
                }
            }
        })
        // Only the close, skip or a successful send can dismiss the dialog.
        dialogCustomizeOffer!!.setCanceledOnTouchOutside(false)
        dialogCustomizeOffer!!.show()
    }

    private fun onShowCustomizeOfferPopupTextWatcher(etUserOffer: EditText): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
            }
        }
    }

    /**
     * Returns true when the amount is unusable. Text that cannot be parsed, such as "abc" or "",
     * leaves offerValue at 0 and is rejected. "0.00" parses to 0 and is rejected. "15" becomes
     * "15.00" with value 15 and passes.
     */
    private fun isInValideInputValue(etUserOffer: EditText?): Boolean {
        var offer = ""
        var offerValue = 0f
        try {
            offer = etUserOffer?.text.toString()
            offerValue = offer.toFloat()
            offer = String.format(Locale.ENGLISH, "%.02f", offerValue)
        } catch (e: Exception) {
            Log.e("OffersAdapter", "setPreValues: " + e.message, e)
            // The default offerVal of 0 makes this branch reject the entry in every case.
            return isEmptyOrZeroAmount(etUserOffer, offer)
        }
        return isEmptyOrZeroAmount(etUserOffer, offer, offerValue)
    }

    /**
     * Rejects an empty string or a zero value with a toast, and moves focus back to the field.
     */
    private fun isEmptyOrZeroAmount(
        etUserOffer: EditText?,
        offer: String,
        offerVal: Float = 0f
    ): Boolean {
        if (offer.isEmpty() || offerVal == 0f) {
            Toast.makeText(
                Controller.getInstance(),
                Localizer.getLocalizerString("k_r1_s6_please_enter_amount"),
                Toast.LENGTH_LONG
            ).show()
            etUserOffer?.requestFocus()
            return true
        }
        return false
    }

    /**
     * HTTP route for an offer or declined notice to one driver, used when the socket is not
     * connected. An "offer" carries a message localized in the driver's language; other statuses
     * send a single space. After the call, for any status other than "declined", the offer list is
     * refreshed.
     */
    private fun sendOfferNotification(data: String, tripOffer: TripOffer?, status: String) {
        if (tripOffer != null && tripOffer.driver != null) {
            val params = HashMap<String, String>()
            if (status.equals("offer", ignoreCase = true)) {
                params["message"] = Localizer.getLocalizerString(
                    "k_2_s14_trip_offer",
                    tripOffer.driver.getdLang()
                ).toString()
            } else {
                params["message"] = " "
            }
            params["trip_id"] = tripOffer.trip_id
            params["trip_status"] = status
            params["data"] = data
            params["to"] = "driver"
            params["driver_id"] = tripOffer.driver.driverId.orEmpty()
            if (tripOffer.driver.getdDeviceType() != null) {
                if (tripOffer.driver.getdDeviceType().equals("Android", ignoreCase = true)) {
                    params[Constants.Keys.ANDROID] = tripOffer.driver.getdDeviceToken().orEmpty()
                } else {
                    params[Constants.Keys.IOS] = tripOffer.driver.getdDeviceToken().orEmpty()
                }
            } else {
                params["token"] = tripOffer.driver.getdDeviceToken().orEmpty()
            }
            // The application context is used for this request instead of the activity.
            WebService.executeRequestWithNoAlert(
                applicationContext,
                params,
                Constants.Urls.URL_SEND_NOTIFICATION_NODEJS
            ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
                if (!status.equals(
                        "declined",
                        ignoreCase = true
                    )
                ) getTripOffers(false)
            }
        }
    }

    /**
     * Sets up a static background map: toolbar, gestures, buildings and the location button are
     * off. The style follows the app's night mode. A style that fails to parse is only logged.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        try {
            if (!googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        if (controller!!.isNightModeOn) R.raw.map_dark_style else R.raw.uberstyle
                    )
                )
            ) {
                Log.e(TAG, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Log.e(TAG, "Can't find style. Error: ", e)
        }
        enableCurrentLocationMarker()
    }

    /**
     * Needs location permission, a ready map and a known current location, and returns otherwise.
     * The built-in location dot is turned off. While a trip exists and the first ring slot is
     * empty, the camera is centered on the user.
     */
    private fun enableCurrentLocationMarker() {
        if (com.solrebex.driverapp.utils.Utils.hasLocationPermission(this)) {
            if (mGoogleMap == null) return
            if (mCurrentLocation == null) return
            if (mGoogleMap != null) mGoogleMap!!.isMyLocationEnabled = false
            if (tripHistory != null) {
                if (circles[0] == null) {
                    enablePulseAnimation()
                }
            }
        }
    }

    /**
     * Removes every pulse ring from the map and empties its slot, then clears the map's remaining
     * overlays.
     */
    private fun clearMap() {
        for (i in circles.indices) {
            if (circles[i] != null) {
                circles[i]?.remove()
            }
            circles[i] = null
        }
        if (mGoogleMap != null) mGoogleMap!!.clear()
    }

    /**
     * Jumps the camera, without animation, to the current location at the app's fixed zoom level.
     */
    private fun enablePulseAnimation() {
        if (mGoogleMap != null && mCurrentLocation != null) {
            mGoogleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        mCurrentLocation!!.latitude,
                        mCurrentLocation!!.longitude
                    ), Constants.Values.ZOOM_LEVEL
                )
            )
        }
    }

    /**
     * Draws one endlessly repeating expanding ring. Its radius in meters grows from "from" to
     * "end" over animationDuration, and each ring starts 750 ms after the one before it. With the
     * defaults, color = 255 / 150 = 1 by integer division, so the alpha (end - value) * color
     * fades from 150 to 0; at radius 50 it is 100.
     */
    private fun addPulseAnimator(
        gMap: GoogleMap,
        circles: Array<Circle?>,
        latLng: LatLng,
        from: Int = 0,
        end: Int = 150,
        color: Int = 255 / end,
        currentPosition: Int
    ) {
        val fromRadius = from
        val toRadius = end

        val animator = ValueAnimator.ofInt(fromRadius, toRadius)
        animator.duration = animationDuration.toLong()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        // Ring 0 starts at once, ring 1 after 750 ms, ring 2 after 1500 ms, and so on.
        animator.startDelay = currentPosition * 750L
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // The first frame creates the Circle and stores it in its slot. Later frames move and
            // resize that same Circle.
            if (circles[currentPosition] != null) {
                circles[currentPosition]!!.center = latLng
                circles[currentPosition]!!.radius = value.toDouble()
                circles[currentPosition]!!.fillColor = Color.argb((end - value) * color, 48, 118, 254)
                circles[currentPosition]!!.strokeWidth = 0f
            } else {
                circles[currentPosition] = gMap.addCircle(
                    CircleOptions()
                        .center(latLng)
                        .radius(value.toDouble())
                        .fillColor(Color.argb((end - value) * color, 48, 118, 254))
                        .strokeWidth(0f)
                )
            }
        }
        animator.start()
    }

    /**
     * Places a manual-capture Stripe PaymentIntent for the offer, so the card is authorized but
     * not charged, then accepts the offer with the card and intent ids. An empty card id falls
     * back to cash. Repeated taps are ignored while a hold is in flight. Only an intent with an id
     * and status "requires_capture" continues to acceptOffer, and every other result shows a
     * payment-failed message.
     */
    private fun cardPaymentHold(tripOffer: TripOffer, tripPayCardId: String?) {
        if (Utils.isNullOrEmpty(tripPayCardId) || tripPayCardId.isNullOrEmpty() || tripPayCardId.trim { it <= ' ' }.isEmpty()) {
            acceptOffer(tripOffer, "Cash")
            return
        }
        if (isPayingWithCard) {
            return
        }
        isPayingWithCard = true
        showProgressBar()
        // The amount is the offer times the "capture_multiplier" constant, which defaults to "1",
        // sent in minor units. An offer of 20.00 with a multiplier of 1.5 gives 30.0, sent as
        // "3000". Math.round drops any fraction below one minor unit.
        var totalAmount = tripOffer.offerAmt.toDouble()
        totalAmount *= controller!!.getConstantsValueForKeyEmpty(
            "capture_multiplier",
            "1"
        )!!.toDouble()
        val params = HashMap<String, String?>()
        params["customer"] = controller!!.userStripeCusId
        params["payment_method"] = tripPayCardId
        params["amount"] = "" + Math.round(totalAmount * 100)
        params["currency"] =
            controller!!.currencyPGUnit(tripHistory?.cityId)
        params["confirm"] = "true"
        // With confirm "true" and capture "manual", Stripe confirms and holds the amount in one
        // call instead of charging it.
        params["capture_method"] = "manual"
        params["payment_method_types[]"] = "card"
        // The host can be overridden through a system property. The call uses a 60000 ms timeout
        // and the controller's Stripe authorization header.
        WebServiceHelper.executeRequestThirdParty(
            this, Request.Method.POST,
            params as Map<String, String>, System.getProperty("solrebex.host", "https://api.stripe.com/") + "v1/payment_intents",
            60000, "Stripe", false, false,
            controller!!.stripeAuthHeader
        ) { response: Any?, isSuccess: Boolean, error: VolleyError? ->
            if (isSuccess) {
                isPayingWithCard = false
                hideProgressBar()
                val paymentResponse = Gson().fromJson(
                    response.toString(),
                    PaymentResponse::class.java
                )
                if (paymentResponse == null) {
                    showMessage(
                        "Failed to capture transaction",
                        Localizer.getLocalizerString("k_r35_s1_payment_failed")
                    )
                } else {
                    if (paymentResponse.id != null && paymentResponse.status == "requires_capture") {
                        acceptOffer(tripOffer, "Card", tripPayCardId, paymentResponse.id)
                    } else {
                        // The failure text is the intent status, unless the first charge has an
                        // outcome, in which case its seller message is used.
                        var reason: String = paymentResponse.status
                        if (paymentResponse.charges.data != null && paymentResponse.charges.data.size > 0) {
                            if (paymentResponse.charges.data[0].outcome != null) {
                                reason = paymentResponse.charges.data[0].outcome.sellerMessage
                            }
                        }
                        showMessage(
                            reason,
                            Localizer.getLocalizerString("k_r35_s1_payment_failed")
                        )
                    }
                }
            } else {
                isPayingWithCard = false
                hideProgressBar()
                Log.d(TAG, "payWithCard: onErrorResponse: $error")
                // An HTTP failure is reported from the Stripe error body, if there is one.
                showStripePaymentError(error)
            }
        }
    }

    /**
     * Shows a titled, non-cancelable alert that an OK tap closes.
     */
    private fun showMessage(message: String, title: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(
            Localizer.getLocalizerString("k_18_s4_Ok")
        ) { di, i -> di.dismiss() }
        builder.show()
    }

    /**
     * Shows a Stripe error's "error.message", or the raw body when that field is missing. Nothing
     * is shown without a response body, and a body that is not JSON is only logged.
     */
    private fun showStripePaymentError(error: VolleyError?) {
        try {
            if (error != null) {
                if (error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        Log.d(
                            TAG,
                            "attachPaymentMethodToCustomer: onErrorResponse:data: " + String(
                                error.networkResponse.data
                            )
                        )
                        val body = String(error.networkResponse.data)
                        val jsonObject = JSONObject(body)
                        if (jsonObject.has("error")) {
                            if (jsonObject.getJSONObject("error").has("message")) {
                                showMessage(
                                    jsonObject.getJSONObject("error")
                                        .getString("message"),
                                    Localizer.getLocalizerString("k_r35_s1_payment_failed")
                                )
                            } else {
                                showMessage(
                                    body,
                                    Localizer.getLocalizerString("k_r35_s1_payment_failed")
                                )
                            }
                        } else {
                            showMessage(
                                body,
                                Localizer.getLocalizerString("k_r35_s1_payment_failed")
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "onErrorResponse: " + e.message, e)
        }
    }

    /**
     * Accepts an offer as a wallet payment, the same as the Wallet branch of onAcceptClicked.
     */
    private fun payWithWallet(tripOffer: TripOffer) {
        acceptOffer(tripOffer, "Wallet")
    }

    /**
     * Builds the screen from the Trip passed in the "tripHistory" extra. A missing trip or trip id
     * leaves the screen at once. Otherwise it sets the expiry window, the offer list, the
     * addresses, the bid limits and the fare stepper, then starts the status check and the socket.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        controller = Controller.getInstance()
        // Any extra that is not a Trip is treated as missing.
        val obj = intent.getSerializableExtra("tripHistory")
        tripHistory = if (obj is Trip) obj as Trip? else null
        binding.rvOffers.layoutManager = LinearLayoutManager(this as Context)
        binding.rvOffers.itemAnimator = DefaultItemAnimator()
        binding.notiBack.setOnClickListener(View.OnClickListener {v: View? ->
            onBackPressed()
        })
        setLocalizeData()
        // Loads the animated pulse image from the app's assets and plays it automatically.
        var uri = Uri.parse("asset:///pulse.gif")
        val imageController: DraweeController =
            Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
        binding.
            ivProgressImage.setController(imageController)
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        if (mapFragment != null) mapFragment.getMapAsync(this)
        if (tripHistory != null && tripHistory?.trip_id != null) {
            // exp_time is in minutes. "0" falls back to 5 minutes, and any other value is used as
            // it is, so "3" gives 3 * 60000 = 180000 ms.
            val expTime = controller!!.getConstantsValueForKey("exp_time")
            var mints = 5
            if ((expTime.equals("0", ignoreCase = true))) mints = 5 else mints =
                expTime!!.toInt()
            // The window lives in the companion object, so it is shared by every instance of this
            // screen, and the most recent onCreate sets it.
            DURATION_FOR_TRIP_STATUS_TIMER = mints * 60000
            binding.tvCancel.setOnClickListener(View.OnClickListener { v: View? ->
                showCancelTripPopup()
            })
            offersAdapter = OffersAdapter(
                this, tripHistory, ArrayList(),
                this, false
            )
            binding.rvOffers.adapter = offersAdapter
            // A trip without base_est_amt or trip_pay_amount throws here.
            val tripBaseEstAmt =
                tripHistory?.base_est_amt!!.toFloat()
            // The pay amount is passed through the controller's amount formatting, so it matches
            // the stepper's display precision.
            tripPayAmount = controller!!.formatAmountValue(
                tripHistory?.trip_pay_amount!!.toFloat()
            )!!.toFloat()
            binding.tvStepperCurrency.text = controller!!.currencyUnit(tripHistory?.cityId)
            updateCurrentOffer()
            if (tripHistory?.pickup_notes != null) {
                binding.pickAddress.text = java.lang.String.format(
                    "%s\n\n%s %s", tripHistory?.trip_from_loc,
                    Localizer.getLocalizerString("k_1_s8_special_notes"), tripHistory?.pickup_notes
                )
            } else {
                binding.pickAddress.text = tripHistory?.trip_from_loc
            }
            binding.dropAddress.text = tripHistory?.trip_to_loc
            // The back arrow is hidden for an immediate normal request, the same case
            // onBackPressed ignores.
            binding.notiBack.visibility = if (tripHistory?.is_ride_later.equals(
                    "0",
                    ignoreCase = true
                )
                && tripHistory?.isNormalTrip == true
            )
                View.GONE else View.VISIBLE
            // The drop address row is hidden when the trip has no destination.
            if (Utils.isNullOrEmpty(tripHistory?.trip_to_locNull)) {
                binding.line.visibility = View.GONE
                binding.destinationLayoutT.visibility = View.GONE
            } else {
                binding.line.visibility = View.VISIBLE
                binding.destinationLayoutT.visibility = View.VISIBLE
            }
            val categoryModel = controller!!.getCategoryById(tripHistory?.category_id)
            // A negative percentage in the category means no limit. Both percentages must be
            // present before any bound is enforced.
            if (categoryModel != null && categoryModel.minOfferPerc.toFloat() > -1 && categoryModel.maxOfferPerc.toFloat() > -1) {
                // The limits are the base estimate minus or plus a percentage of it. If
                // getTripPercentageAmount returns 10 for a base of 100 and 20 for the max, the
                // range is 90 to 120.
                minBidAmount =
                    tripBaseEstAmt - TripRequestActivity.getTripPercentageAmount(
                        tripBaseEstAmt,
                        categoryModel.minOfferPerc.toFloat()
                    )
                maxBidAmount =
                    tripBaseEstAmt + TripRequestActivity.getTripPercentageAmount(
                        tripBaseEstAmt,
                        categoryModel.maxOfferPerc.toFloat()
                    )
                checkMinMax = true
            }
            // The stepper starts at the saved fare, so the send button starts disabled.
            stepperOfferAmount = tripPayAmount
            offerStepAmount =
                controller!!.getConstantsValueForKey("offer_step_amount")!!
                    .toFloat()

            binding.tvOfferDecrease.text = String.format("- %s", offerStepAmount)
            binding.tvOfferIncrease.text = String.format("+ %s", offerStepAmount)

            // Moves the stepper down one step and clamps it to the bid limits with a toast. With a
            // value of 90, a step of 5 and a minimum of 88, 85 is refused and the stepper is set
            // to 88.
            binding.tvOfferDecrease.setOnClickListener(View.OnClickListener {
                var afterDecrease = stepperOfferAmount - offerStepAmount
                if (checkMinMax && afterDecrease < minBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    afterDecrease = minBidAmount
                } else if (checkMinMax && afterDecrease > maxBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    afterDecrease = maxBidAmount
                }
                // The amount is only held locally here. It reaches the server only when the send
                // button is tapped.
                stepperOfferAmount = afterDecrease
                setStepperSendOfferText(true)
            })
            // Same as the minus button, but it adds one step and clamps at the limits.
            binding.tvOfferIncrease.setOnClickListener(View.OnClickListener {
                var afterIncrease = stepperOfferAmount + offerStepAmount
                if (checkMinMax && afterIncrease < minBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    afterIncrease = minBidAmount
                } else if (checkMinMax && afterIncrease > maxBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    afterIncrease = maxBidAmount
                }
                stepperOfferAmount = afterIncrease
                setStepperSendOfferText(true)
            })
            // Re-checks the limits on send, since typed amounts bypass the plus and minus clamps.
            // Unchanged amounts are not sent.
            binding.tvSendOfferStepper.setOnClickListener(View.OnClickListener {
                if (checkMinMax && stepperOfferAmount < minBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@OnClickListener
                }
                if (checkMinMax && stepperOfferAmount > maxBidAmount) {
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_less_thn_max_fare"),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@OnClickListener
                }
                if (stepperOfferAmount != tripPayAmount) {
                    updateOfferAmount(stepperOfferAmount)
                }
            })
            binding.etStepper
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Parses typed text into stepperOfferAmount and trims it to two decimals.
                    // Clearing the field sets -1 and returns without relabeling the button.
                    override fun afterTextChanged(s: Editable) {
                        var newText = s.toString()
                        if (s.length == 0) {
                            stepperOfferAmount = -1f
                            return
                        } else if (newText.contains(".")) {
                            // Float parsing rejects a lone "." but accepts "0.", so the bare point
                            // is parsed as zero.
                            if (newText.length == 1) {

                                newText = "0."
                            }
                            var after = newText.substring(newText.indexOf(".") + 1)
                            // "12.345" is written back as "12.34". That write fires this watcher
                            // again, and the trimmed text is parsed on that second pass.
                            if (after.length > 2) {
                                val before = newText.substring(0, newText.indexOf(".") + 1)
                                after = after.substring(0, 2)
                                newText = before + after
                                binding.etStepper.setText(newText)
                                binding.etStepper.setSelection(newText.length)
                                return
                            }
                        }
                        // Text that is not a number, such as "-", throws here.
                        stepperOfferAmount = newText.toFloat()

                        setStepperSendOfferText(false)
                    }
                })
            // Writes the starting fare into the field, which also runs the watcher once.
            setStepperSendOfferText(true)

            // The first status check, then the socket connection; onResume repeats both on later
            // resumes.
            callTripStatusApi()
            setupSocket()
        } else {
            clearTripData()
        }
    }

    /**
     * The expiry window and the foreground flag are companion fields, so they outlive any one
     * instance of this screen.
     */
    companion object {
        const val TAG = "OffersActivity"
        /**
         * Default expiry window of five minutes in milliseconds, replaced in onCreate from
         * exp_time.
         */
        private var DURATION_FOR_TRIP_STATUS_TIMER = 300000
        private const val stopCountDownForOffer = false

        @JvmField
        var isOffersActivityStarted = false
    }
}

package com.solrebex.riderapp

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.GrepixUtils
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.grepixutils.WebServiceHelper
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.Trip
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.ParseJson
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Collections

class MainScreenActivity() : BaseActivity(), OnMapReadyCallback,
    NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener,
    DirectionFinderListener {

    private lateinit var binding: ActivityMainScreenBinding
    private val TAG = ""

    private lateinit var controller: Controller
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? =
        null
    var notifyCarTypeChangeCallback: NotifyCarTypeChangeCallback? = null

    private  var createdTrip: Trip? = null
    private var i = 0
    private var isCalling = false

    private val catList: MutableList<CategoryModel> = java.util.ArrayList()
    var close = false

    private fun callTripStatusApi() {
        val user = controller.getLoggedUser() ?: return

        if (createdTrip?.trip_id != null) {
            binding.progressText.text = Localizer.getLocalizerString("k_r30_s3_loading")
            val url = Constants.Urls.URL_USER_GET_TRIP
            val params = HashMap<String, String>()
            params[Constants.Keys.API_KEY] = user.apiKey
            params[Constants.Keys.TRIP_ID] = createdTrip!!.trip_id
            params[Constants.Keys.USER_ID] = user.userId

            // Runs on success and failure alike, so the ride layout comes back and the progress
            // views hide whatever the response was.
            WebService.executeRequest(this@MainScreenActivity, params, url) { response, isSuccess, error ->
                isCalling = false
                binding.tripProgressLayout.visibility =View.GONE
                binding.rideLaout.visibility =View.VISIBLE
                binding.layoutPayMethod.visibility =View.VISIBLE
                binding.tripProgressbar.visibility =View.GONE
                if (isSuccess) {


                    // A string template turns a null response into the text "null", so the parser
                    // always gets a non-null string.
                    val currentTrip = ParseJson().parseSingleTrip("$response")

                    currentTrip?.let {
                        createdTrip = it
                        controller.setCurrentTrip(currentTrip)
                        val tripStatus = it.trip_status
                        if (tripStatus != null) {
                             if (tripStatus.equals("cancel", ignoreCase = true)) {
                                updateOnCancel()
                            } else if (tripStatus.equals("request", ignoreCase = true)) {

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

                                // Any status not matched above counts as a running trip and is
                                // saved to prefs.
                                controller.pref.setTripStatus(it.trip_status)
                                // The first such response shows the confirmation and stops the
                                // nearby and fake driver markers. The next one only clears the
                                // flag, so the dialog is not shown twice in a row.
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
                            // A trip with no status is handled the same way as an unanswered
                            // request.
                            showDriverNotFountAlert()
                        }
                    }
                } else {
                    // On failure the status poll is scheduled again. The internet dialog appears
                    // only when no error text came back.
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

    private fun showDriverAcceptedRequestFountAlert(
        msg: String,
        okMsg: String,
        isCanceledByUser:Boolean
    ) {
        // Any exception while building or showing the dialog is printed and otherwise ignored.
        try {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage("" + msg)
            // Not cancelable, so only the button can close the dialog and run the navigation
            // below.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setInverseBackgroundForced(false)
            alertDialogBuilder.setPositiveButton(okMsg) { dialog, id ->
                if (controller.isAccepted) {

                    controller.isAccepted = false
                }
                if (isCanceledByUser) {
                    updateOnCancel()
                    val intent = Intent(this@MainScreenActivity, MainScreenActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the back stack, so the new screen is the
                    // only activity left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@MainScreenActivity, FragmentRouteNavigation::class.java)
                    if (controller.pref.getDELIVERY_ID() != null) {

                        // Blank values and the literal text "null" (any case) both count as no
                        // delivery. The "receiver" extra is added only for a real id.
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

            // Kept in the companion object, so it is shared across all instances of this activity
            // and outlives a restart.
            alertDialog = alertDialogBuilder.create() //creating a alert dialog
            alertDialog!!.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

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



            // The server update and the local reset run as soon as the dialog appears, not when
            // the user taps OK.
            alertDialog!!.show()
            updateTripAsExpired()
            updateOnCancel()
        } catch (e: Exception) {
            // Because of the try block, an exception thrown before this point skips the later
            // steps in it.
            Log.e(TAG, "showDriverNotFountAlert: " + e.message, e)
        }
    }

    private fun updateTripAsExpired() {

        val map = HashMap<String, String>().apply {
            // Every value is forced non-null. A missing user or trip throws here before any
            // request is sent.
            put(Constants.Keys.API_KEY, controller.loggedUser.apiKey!!)
            put(Constants.Keys.USER_ID, controller.loggedUser.userId!!)
            put(Constants.Keys.TRIP_ID, controller.currentTrip.trip_id!!)
            put(Constants.Keys.TRIP_STATUS, "expired")
        }
        // The API key is left out of the printed parameters
        println("UPDATE_TRIP  Expired Params : " + map.filterKeys { it != Constants.Keys.API_KEY })

        // The reply is ignored and no alert is shown, whether or not the update worked.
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

        WebServiceHelper.executeRequest(
            this@MainScreenActivity,
            com.android.volley.Request.Method.POST, params,
            url,
            60000, "tag", true, true,
            null
        ){ response: Any?, success: Boolean, error: String? ->
            if (success){
                var categoriesData = CategoryModel.parseResponseModelList(
                    response?.toString(),
                    CategoryModel::class.java
                )
                // The raw response is cached as it arrived, before parsing.
                controller.pref.setCatagoryResponce(response.toString())

                displayCategoriesData(categoriesData!!)
            }
        }
    }


    // display caregories
    private fun displayCategoriesData(catagories: List<CategoryModel>) {
        // These placeholders stay on screen until later code replaces them.
        binding.tvDurationText.text = "-"
        binding.locationMarkerHad.text = Localizer.getLocalizerString("k_r36_s3_no_veh_avail")
        if (catagories.size > 1) {
            Collections.sort(catagories, CategoryModel.comparator)
        }


        catList.clear()
        catList.addAll(catagories)


        // The first category after sorting starts out selected, and its id becomes the current
        // category.
        if (catList.size != 0) catList[0].isSelected = true
        if (catList.size > 0) {
            catagorySt = catList[0].category_id
        } else {
            // An empty list stores "0" as the selected category.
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
        // One to three items wrap their content. Four or more fill the parent width and scroll
        // sideways.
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
        // With one category the pickup top and bottom views are hidden.
        if (catList.size == 1) {
            binding.horizontalRecyclerView.visibility =View.VISIBLE
            binding.pickuptop.visibility =View.GONE
            binding.pickupbottom.visibility =View.GONE
        } else {
            binding.pickupLayoutBottom.visibility =View.VISIBLE

            binding.horizontalRecyclerView.visibility =View.VISIBLE

        }


        // Runs last, after the selected category has been set above.
        calculateFare()

    }

companion object{

    private var alertDialog: AlertDialog? = null
    /**
     * Shared by every instance, so the selection survives when the activity is recreated.
     */
    private var catagorySt = "0"

}

}

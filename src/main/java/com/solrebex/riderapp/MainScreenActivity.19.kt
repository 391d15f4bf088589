package com.solrebex.riderapp

import android.view.View
import android.widget.Toast
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.EstimateFareModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.ride.adapter.Custom_Horizontal_Recycler_Adapter
import com.solrebex.riderapp.utils.AppUtil
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import java.util.Locale
import org.json.JSONObject

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback,
    GoogleMap.OnCameraChangeListener,
    DirectionFinderListener {

    private lateinit var binding: ActivityMainScreenBinding
    private var i: Int = 0

    private var isEstimateLoading = false
    private lateinit var controller: Controller
    var distanceCover = 0.0f
    var minuts = 0.0f
    var city: City? = null

    private var routes: List<Route>? = null
    var mMap: GoogleMap? = null
    private lateinit var mainScreenSearchingHelper: MainScreenSearchingHelper
    var isButtonShowing = false

    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var isUpdatedLocation = false
    var isRouteNotDraw = false
    var categoriesAdapter: Custom_Horizontal_Recycler_Adapter? = null

    override fun onDirectionFinderSuccess(routes: List<Route>) {
        this.routes = routes
        // An empty route list, a route without points or one without an encoded polyline counts as
        // invalid. Both pickup and drop are then cleared, so the user must choose them again.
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
            distanceCover = route.distance.value.toFloat()
            // The traffic-aware duration is preferred, with the plain duration as the fallback.
            // Dividing by 60 turns 900 into 15.0.
            minuts = (route.duration_in_traffic ?: route.duration).value / 60.0f

            // When categories are already loaded, their old estimates are cleared so stale fares
            // are not shown. Otherwise categories are fetched for the current city.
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


            // The map must already be ready here, because mMap is dereferenced without a check.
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
            // The route is framed with 200 as padding.
            setRouteZoomOnMap(route, 200)
        }
    }


    private fun setRideLaterButton() {
        if (controller.pickDropSelectionModelObserver == null) return
        binding.rideLater.visibility = if (WebService.check("rdl")) View.VISIBLE else View.GONE
    }

    protected fun fareEstimate(promo_code: String?) {
        val pickDrop = controller.pickDropSelectionModelObserver
        setRideLaterButton()
        // An estimate needs both pickup and drop selected and no request already in flight.
        if (!isEstimateLoading && pickDrop.isPickUpSelected && pickDrop.isDropSelected) {
            if (routes == null || routes!!.size == 0 || city == null) {
                return
            }

            val route = routes!![0]
            val timeduration_ = (route.duration_in_traffic ?: route.duration).value / 60.0f
            // The route distance is multiplied by 0.001 before the city's unit conversion, so
            // 12345 becomes 12.345 in kilometres.
            val distance = controller.convertDistanceKmToUnit(route.distance.value * 0.001f, city!!.cityId)

            showProgressBar()

            val map = HashMap<String, String>()
            // The API key and user id are added only when a user is logged in.
            if (controller.loggedUser != null) {
                map[Constants.Keys.API_KEY] = controller.loggedUser.apiKey
                map["user_id"] = controller.loggedUser.userId
            }
            // Locale.ENGLISH keeps the decimal separator a dot on any device locale. For example,
            // 12.345 is sent as "12.35".
            map[Constants.Keys.TRIP_DISTANCE] = String.format(Locale.ENGLISH, "%.02f", distance)
            map[Constants.Keys.SCHEDULED_DROP_LAT] = pickDrop.dropUpLatLng.latitude.toString()
            map[Constants.Keys.SCHEDULED_DROP_LNG] = pickDrop.dropUpLatLng.longitude.toString()
            map[Constants.Keys.SCHEDULED_PICK_LAT] = pickDrop.pickUpLatLng.latitude.toString()
            map[Constants.Keys.SCHEDULED_PICK_LNG] = pickDrop.pickUpLatLng.longitude.toString()
            map[Constants.Keys.TRIP_DEST_LOC] = pickDrop.dropAddress
            map[Constants.Keys.TRIP_PICK_LOC] = pickDrop.pickUpAddress
            map[Constants.Keys.TRIP_DATE] = AppUtil.getCurrentDateInGMTZeroInServerFormat()

            val polyline = route.encodedPoints
            // The polyline is sent only when it is non-empty and is not the literal text "null",
            // in any letter case.
            if (polyline != null && polyline.isNotEmpty() && !polyline.equals("null", true)) {
                map["polyline"] = polyline
            }

            // Round a fractional duration up to the next whole number
            val durationInHours = timeduration_
            // A fractional value such as 14.2 becomes 15.0, while a whole 15.0 stays as it is.
            val roundedHours = if ((durationInHours - durationInHours.toInt()) > 0) {
                (durationInHours.toInt() + 1).toFloat()
            } else {
                durationInHours
            }
            map["trip_hrs"] = String.format(Locale.ENGLISH, "%.02f", roundedHours)


            if (promo_code != null && promo_code.trim { it <= ' ' }.isNotEmpty()) {
                map["promo_code"] = promo_code
            }
            // Every estimate is requested as a non-shared trip with one seat.
            map["is_share"] = "0"
            map["seats"] = "1"


            map["city_id"] = city!!.cityId

            // This flag blocks a second estimate request until the callback runs. The callback
            // clears it before checking success, so a failed request also allows a retry.
            isEstimateLoading = true
            WebService.executeRequest(this, map, Constants.Urls.URL_USER_GET_EST) { response, success, error ->
                hideProgressBar()
                isEstimateLoading = false

                if (success) {
                    try {
                        val responseBody = JSONObject(response.toString())
                        val r = responseBody.getJSONObject("response")

                        // Each category id must exist as a key in the response. A missing key
                        // throws, the loop stops, and categories already handled keep their new
                        // fares.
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
                // This runs whether or not the request succeeded.
                showBottomSlider()
            }
        }
    }

    fun showBottomSlider() {
        val pickDrop = controller.pickDropSelectionModelObserver
        // The slider stays hidden unless a city is set and both pickup and drop have an address
        // and coordinates.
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
}

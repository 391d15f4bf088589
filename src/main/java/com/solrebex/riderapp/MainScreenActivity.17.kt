package com.solrebex.riderapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.MapHelper.Route
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.launch

class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener, DirectionFinderListener {
    private lateinit var binding: ActivityMainScreenBinding
    private val TAG = MainScreenActivity::class.java.simpleName
    private lateinit var controller: Controller
    private var adIntervalSeconds: Int = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var mMap: GoogleMap? = null
    private var markerPickup: Marker? = null
    private var routes: List<Route>? = null
    /**
     * Kept in the companion, so these lists are shared by every instance of this activity and
     * outlive any one of them.
     */
    companion object {
        /**
         * "0" means no category chosen; real-driver markers are only drawn once this holds another
         * value.
         */
        private var catagorySt: String? = "0"
        private var driverList: MutableList<DriverModel>? = mutableListOf()
        private var fakeDriverListOriginal: MutableList<DriverModel>? = mutableListOf()
        private var fakeDriverListDisplay: MutableList<DriverModel>? = mutableListOf()
    }
    var lastCategoryDrivers: String? = null
    var isRouteNotDraw: Boolean = false

    /**
     * Keyed by driver id. Fake drivers use ids prefixed with "fd_", which is how the clear methods
     * tell them apart from real drivers.
     */
    val markers: MutableMap<String?, Marker?> = HashMap()

    fun clearDriverMarker() {
        for (mMarker in markers.values) {
            // Each removal is guarded on its own, so one failure does not stop the others from
            // being removed.
            try {
                mMarker?.remove()
            } catch (ex: Exception) {
            }
        }
        markers.clear()
    }

    /**
     * Removes the map markers of real drivers only. Markers whose key starts with "fd_" stay on
     * the map.
     */
    fun clearActualDriverMarkerOnly() {
        for (i in markers.keys) {
            try {
                if (i != null && !i.startsWith("fd_")) {
                    markers[i]?.remove()
                    markers[i]?.remove()
                }
            } catch (ex: Exception) {}
        }
    }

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
    private fun displayDriversOnMap(category: String, iszooom: Boolean, latitude: Double, longitude: Double) {

        var isCategoryDiff = false
        if (lastCategoryDrivers != category) {
            isCategoryDiff = true
            lastCategoryDrivers = category
        }

        // With no real and no fake drivers, every driver marker goes. While no route is drawn, the
        // whole map is cleared as well.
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
            // On a category change, every real-driver marker is dropped so its icon is rebuilt for
            // the new category. Otherwise only markers of drivers no longer in the list are
            // removed, and the rest are moved in place.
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

            for (product in driverList!!) {

                // A latitude or longitude of exactly 0.0 counts as having no location, and then no
                // real-driver markers are added.
                if (catagorySt != null && catagorySt != "0" && latitude != 0.0 && longitude != 0.0) {
                    if (product.driverId == null) {
                        continue
                    }
                    val latLng = LatLng(
                        product.getdLat()!!.toDouble(),
                        product.getdLng()!!.toDouble()
                    )
                    // An empty or literal "null" degree string is read as rotation 0.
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
                        // Starts with a transparent placeholder because the category icon loads
                        // asynchronously. The center anchor makes rotation spin the car around its
                        // own middle.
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

            
            if (iszooom && isRouteNotDraw) {
                // Uses the activity's fields, not the parameters of the same name.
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
        // Runs in both branches, so the spinner never stays after a refresh.
        binding.refresshDriverProgressbar.visibility = View.GONE
        binding.timerCircle.visibility = View.VISIBLE
    }
    fun changeDriverMarkers(shouldShuffle: Boolean = false) {
        if (fakeDriverListDisplay == null || fakeDriverListOriginal == null) return

        val driverIdsToupdateSelected = ArrayList<String?>()
        // Swaps up to two displayed fake drivers for ones from the shuffled original list that are
        // not already shown. If fewer candidates are free, fewer are added, and the displayed list
        // shrinks by the difference.
        if (shouldShuffle) {
            val changeableCount = 2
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
            for (i in 0 until maxSwap) {
                driverIdsToupdateSelected.add(fakeDriverListDisplay?.get(i)?.driverId)
                fakeDriverListDisplay?.removeAt(i)
            }
            fakeDriverListDisplay?.addAll(selected)
            driverIdsToupdateSelected.forEach {
                markers[it]?.remove()
                markers.remove(it)
            }
        }
        // lifecycleScope runs on the main thread, which map calls need, and the job is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch {
            // Add a marker for each displayed fake driver that has none yet
            fakeDriverListDisplay?.forEach { fakeDriver ->
                val fakeDriverId = fakeDriver.driverId
                // Drivers that kept their place from an earlier pass still have a marker and are
                // left where they are.
                if (markers[fakeDriverId] == null) {
                    val position = LatLng(fakeDriver.getdLat()!!.toDouble(), fakeDriver.getdLng()!!.toDouble())
                    val fakeMarker = mMap?.addMarker(
                        MarkerOptions().position(position)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent15x15))
                    )
                    setFakeDriversMarkerIcon(catagorySt, fakeMarker)
                    fakeMarker?.setAnchor(0.5f, 0.5f)
                    markers[fakeDriverId] = fakeMarker
                }
            }
        }
    }
    fun rotateAnnotationViewToRandomAngle(annotationView: View, delay: Float) {
        // Gives an angle from 0 to 359. The delay is in milliseconds, with any fraction dropped.
        val randomAngle = Random.nextInt(360).toFloat()
        annotationView.animate().rotation(randomAngle).setDuration(600)
            .setStartDelay(delay.toLong()).setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    fun randomCoordinateNear(coordinate: LatLng, meters: Double): LatLng {
        val bearing = Math.toRadians(Random.nextDouble(0.0, 360.0))
        // Distance is uniform in [0, meters), so points gather toward the center rather than
        // spreading evenly over the disc.
        val distance = Random.nextDouble(0.0, meters)

        val earthRadius = 6371000.0 // meters
        val angularDistance = distance / earthRadius

        // Flat-earth offset, close enough for a few hundred meters. For 500 m the angular distance
        // is 500 / 6371000 ≈ 7.85e-5 rad, about 0.0045 degrees.
        val lat2 = coordinate.latitude + Math.toDegrees(Math.cos(bearing) * angularDistance)
        // Longitude degrees shrink with cos(latitude), so the offset is divided by it. At 60
        // degrees the longitude offset doubles.
        val lon2 = coordinate.longitude +
            Math.toDegrees(angularDistance * Math.sin(bearing)) / Math.cos(Math.toRadians(coordinate.latitude))

        return LatLng(
            lat2,
            lon2
        )
    }
    fun isAlreadyHas(driver: DriverModel): Boolean {
        // Ids match ignoring case. A displayed driver with a null id never matches.
        return fakeDriverListDisplay!!.any { it.driverId?.equals(driver.driverId, true) ?: false }
    }
    private fun setFakeDriversMarkerIcon(categoryId: String?, marker: Marker?) {
        Log.e(TAG, "getFakeRandomCars: 10:marker: ${marker}")
        marker?.let {
            if (categoryId != null) {
                var selectedCategory: CategoryModel? = null
                // The category list is parsed again from stored preferences on every call.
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
                    // A path that does not start with "http" (this also covers https) is treated
                    // as relative to the backend base URL.
                    if (!profileImageUrl.lowercase(Locale.getDefault()).startsWith("http")) {
                        profileImageUrl = Constants.Urls.URL_BASE_BACKEND + profileImageUrl
                    }
                    this@MainScreenActivity.loadUserImage(profileImageUrl, marker)
                } else {
                    // Unknown or null category ids get the default car icon. A null marker does
                    // nothing.
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
                }
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_top_view_1))
            }
        }
    }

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

    fun loadUserImage(url: String, marker: Marker?) {
        Log.d(TAG, "loadUserImage: $url")
        WebService.getImageLoader(this).get(url, object : ImageLoader.ImageListener {
            // Volley may call this at once with a null bitmap when the image is not cached, then
            // again once it loads. A null bitmap is ignored here, so the placeholder icon stays
            // until the second call.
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

            // A failed download falls back to the default car icon.
            override fun onErrorResponse(error: VolleyError) {
                Log.d(TAG, "Error while loading image.")
                setCurrentLocationMarkerImage(this@MainScreenActivity, null, marker)
            }
        })
    }

    private fun setCurrentLocationMarkerImage(context: Context, bitmap: Bitmap?, marker: Marker?) {
        if(marker!= null) {
            // The default car image stands in when no bitmap was loaded.
            val b = if (bitmap != null) bitmap else BitmapFactory.decodeResource(resources,
                R.drawable.car_top_view_1)
            val markerIcon = createDrawableFromView(context, b)
            // Errors from building or setting the icon are logged and not passed on.
            try {
                var bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerIcon)
                marker.setIcon(bitmapDescriptor)
            } catch (exp: Exception) {
                Log.e(TAG, "setCurrentLocationMarkerImage: ${exp.message}", exp)
            }
        }
    }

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

        // A bare pixel count passed as a MeasureSpec carries mode UNSPECIFIED, so the view
        // measures to its own content size rather than to the screen.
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
}

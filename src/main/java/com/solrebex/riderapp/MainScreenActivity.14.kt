package com.solrebex.riderapp

import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.legacy.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.NavDrawerListAdapter
import com.solrebex.merged.common.SlideMenuClickListener
import com.solrebex.merged.common.UtilsKt
import com.solrebex.merged.common.WebPageActivity
import com.solrebex.merged.common.appSettingsModule.AppThemeActivity
import com.solrebex.merged.common.grepixutils.WebService
import com.solrebex.merged.common.models.CategoryModel
import com.solrebex.merged.common.models.City
import com.solrebex.merged.common.models.DriverModel
import com.solrebex.merged.common.models.NavDrawerItem
import com.solrebex.riderapp.MapHelper.DirectionFinderListener
import com.solrebex.riderapp.legal.LegalActivity
import com.solrebex.riderapp.rideLaterModule.RideLaterWebPageActivity
import com.solrebex.riderapp.utils.NotifyCarTypeChangeCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

// This file holds part of the MainScreenActivity class. This part covers building the
// left slide menu, filling in the signed-in user's profile, moving the map camera,
// handling category and menu selections, and opening the matching screen.
// Members used here but declared in other parts of the class:
//   fun callOrUpdateFakeDrivers(isCallApi: Boolean)
//   private fun shuffleFakeDriverListFromOriginalList()
//   private fun cal(categoryActor: CategoryModel)
//   private fun shareToGMail(email: String, subject: String, content: String)
//   protected fun getNearByDriver(category: String, latitude: Double, longitude: Double)
//   fun clearDriverMarker()
//   fun changeDriverMarkers(z: Boolean = ...)
//   private fun setRideLaterButton()
//   fun showBottomSlider()
class MainScreenActivity : BaseActivity(), OnMapReadyCallback, NotifyCarTypeChangeCallback, GoogleMap.OnCameraChangeListener, DirectionFinderListener {
    var latitude = 0.0
    var longitude = 0.0
    var city: City? = null
    var mMap: GoogleMap? = null
    private lateinit var controller: Controller
    private lateinit var binding: ActivityMainScreenBinding
    private var adapterNavDrawer: NavDrawerListAdapter? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var mTitle: CharSequence? = null
    private var addressLat = 0.0
    private var addressLng = 0.0
    lateinit var lastlatitute: String
    lateinit var lastlongitute: String
    private var southwest: LatLng? = null
    private var northeast: LatLng? = null
    private var i = 0
    private var isRefreshDrivers = false
    var isRouteNotDraw = false
    private var close = false
    private var runsingledriver = false

    private val TAG: String = ""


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
        // The header is filled before the list is built, so the profile and unread counter show
        // even if a menu flag lookup below fails.
        setUserProfile()
        // Each item's third argument is a value from profile_list_id_rider, and displayView
        // dispatches on that value, so the array index and the when branch must agree.
        // getResourceId returns -1 when an icon is absent, and Fare Information and Legal pass -1
        // directly.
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
        // Recycling frees the TypedArray, so this must stay after the last getResourceId call
        // above; reading an icon after it throws.
        navMenuIcons.recycle()
        binding.listSlidermenu.layoutManager = LinearLayoutManager(this)
        binding.listSlidermenu.itemAnimator = DefaultItemAnimator()
        // A null item reaches displayView and is ignored, leaving the drawer open.
        adapterNavDrawer =
            NavDrawerListAdapter(this, navDrawerItems,SlideMenuClickListener { item: NavDrawerItem? -> displayView(item) })
        binding.listSlidermenu.adapter = adapterNavDrawer
        // enabling action bar app icon and behaving it as toggle button
        mDrawerToggle = object : ActionBarDrawerToggle(
            this, binding.drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name
        ) {
            override fun onDrawerClosed(view: View) {
                invalidateOptionsMenu()
            }

            override fun onDrawerOpened(drawerView: View) {
                invalidateOptionsMenu()
            }
        }
        // The toggle listens to the drawer, and opening or closing it rebuilds the options menu.
        binding.drawerLayout.setDrawerListener(mDrawerToggle)
    }

    private fun showLanguage(): Boolean {
        // The Language item appears only when more than one language is available.
        return controller.langList.size > 1
    }

    private fun setUserProfile() {
        try {
            val m = controller.loggedUser
            if (m != null) {
                // A path of the literal text "null" is treated the same as a missing path.
                if (m.uProfileImagePath != null && !m.uProfileImagePath.equals("null", ignoreCase = true) && !m.uProfileImagePath.equals("", ignoreCase = true)) {
                    binding.sideMProfileMage.setImageURI(Constants.Urls.IMAGE_BASE_URL + m.uProfileImagePath)
                }
                // Displaying Full Name
                val wholeName = m.uFname + " " + m.uLname
                binding.ridername.setText(wholeName)
                // With email sign-in the same field shows the email instead of the phone.
                if (!Constants.Values.USE_EMAIL_AUTH) {
                    var numberToShow: String? = m.uPhone
                    if (m.cCode != null && !m.cCode.equals("null", ignoreCase = true)) {
                        val countryCode = m.cCode
                        // The "+" prefix is added only when the code is non-blank after trimming,
                        // e.g. code "44" and phone "7700900123" give "+447700900123".
                        if (countryCode.trim { it <= ' ' }.isNotEmpty()) numberToShow = "+" + m.cCode + numberToShow
                    }
                    binding.tvMobileNumber.text = numberToShow
                } else binding.tvMobileNumber.text = m.uEmail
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

    private fun getMyLocation() {
        val isPermissionResumed = UtilsKt.hasLocationPermission(this)
        // Without location permission or a known location, a fresh location is requested instead
        // of moving the camera.
        if (!isPermissionResumed || mCurrentLocation == null) {
            getLocation()
        } else {
            // With no route drawn the camera zooms on the current point. Otherwise it fits the
            // route's northeast and southwest corners with 200 px padding, which relies on both
            // corners having been set.
            if (isRouteNotDraw) {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), Constants.Values.ZOOM_LEVEL)
                mMap!!.animateCamera(cameraUpdate)
            } else {
                val builder = LatLngBounds.Builder()
                builder.include(northeast!!)
                builder.include(southwest!!)
                mMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the first chance at the home icon tap; other items go to the
        // default handling.
        return if (mDrawerToggle!!.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun notifyCarTypeChange(categoryActor: CategoryModel) {
        lastlatitute = "0.0"
        lastlongitute = "0.0"
        catagorySt = categoryActor.category_id
        showBottomSlider()
        isRefreshDrivers = false
        // The pick/drop model is read before markers are cleared and fake drivers reshuffled, and
        // catagorySt is set first so every later step uses the new category.
        val pdsm = controller.pickDropSelectionModelObserver
        clearDriverMarker()
        shuffleFakeDriverListFromOriginalList()
        setRideLaterButton()
        // A non-empty original list is redrawn locally; a null or empty list falls back to
        // callOrUpdateFakeDrivers(false).
        if (fakeDriverListOriginal != null) {
            if (fakeDriverListOriginal!!.isNotEmpty()) changeDriverMarkers() else callOrUpdateFakeDrivers(false)
        } else callOrUpdateFakeDrivers(false)
        // A selected pick-up point wins over the address coordinates. An address with either
        // coordinate exactly 0.0 counts as unset, and then no nearby-driver request is made and
        // isRefreshDrivers stays false.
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

    override fun showCategoryInfo(categoryModel: CategoryModel) {
        cal(categoryModel)
    }

    /**
     * Slide menu item click listener
     */
    fun displayView(item: NavDrawerItem?) {
        if (item != null) {
            // Id 9 has no branch. Any unmatched id starts nothing but still closes the drawer
            // below.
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
                    // The subject comes from settings under the same key that supplies the address
                    // from constants.
                    val subject = controller.getSettingsValueForKeyEmpty("support_email")
                    shareToGMail(emailAddress, subject, "")
                }

                5 -> startActivity(Intent(this, LanguageSelectionActivity::class.java))

                6 -> startActivity(Intent(this, NotificationActivity::class.java))

                // The pick and drop selection is cleared before this screen is started again.
                7 -> {
                    val main = Intent(this, MainScreenActivity::class.java)
                    controller.pickDropSelectionModelObserver.clearPickAndDropInfo()
                    startActivity(main)
                }

                8 -> {
                    // The wallet flag is checked again here, not only when the item is added.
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
                    // The chat URL is read from settings, while the item's visibility uses the
                    // constants value under the same key.
                    startActivity(intent.putExtra("url", controller.getSettingsValueForKeyEmpty("enable_chat")))
                }

                14 -> startActivity(Intent(this, AppThemeActivity::class.java))
                15 -> {
                    close = false
                    startActivity(Intent(applicationContext, RideLaterWebPageActivity::class.java))
                }

                // The store link comes from the app_link_url setting and is opened by whatever app
                // handles the view intent.
                16 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Controller.getInstance().getSettingsValueForKeyEmpty("app_link_url"))))
            }
            // The drawer closes after every non-null item, including ones that start another
            // screen.
            binding.drawerLayout.closeDrawer(binding.rv)
        }
    }

    companion object {
        /**
         * These live in the companion object, so the chosen category and the fake driver list are
         * shared by every instance and survive when id 7 starts a fresh MainScreenActivity.
         */
        private var catagorySt = "0"
        private var fakeDriverListOriginal: List<DriverModel>? = ArrayList()
    }
}

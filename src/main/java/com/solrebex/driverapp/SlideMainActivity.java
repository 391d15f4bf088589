/*
 * Runs the driver's home screen and, once a trip is accepted, the trip itself. onCreate wires the
 * controls, binds the rider panel and the OTP and cancel views, draws the stored driver and then
 * the stored trip; onResume reloads the driver, and every driver change goes through
 * setDriverData, which also starts or stops LocationService. The running trip lives in AppData:
 * setCurrentTrip stores it, updateTrip sends each status and saves the server's answer, clearTrip
 * empties it, and showTrip redraws from it after each change. Waiting time is kept in waitingSince
 * and waitingMinutes, saved across recreation and reset when the trip ends. The request fragments
 * report list actions through the ClickListenerCallback methods at the end.
 */
package com.solrebex.driverapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.model.LatLng;
import com.solrebex.driverapp.MapHelper.NavigationApps;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.bidModule.DriverOffersActivity;
import com.solrebex.driverapp.bidModule.RideLaterRequestActivity;
import com.solrebex.driverapp.chat.ChatActivity;
import com.solrebex.driverapp.databinding.RiderInfoBinding;
import com.solrebex.driverapp.databinding.SlideActivityMainBinding;
import com.solrebex.driverapp.legal.LegalActivity;
import com.solrebex.driverapp.myEarningModule.MyEarningActivity;
import com.solrebex.driverapp.payoutModule.PayoutActivity;
import com.solrebex.driverapp.referral.ReferEarnActivity;
import com.solrebex.driverapp.requestModule.TripRequestActivity;
import com.solrebex.driverapp.service.LocationService;
import com.solrebex.driverapp.service.PreferencesUtils;
import com.solrebex.driverapp.track_route.TrackRouteSaveData;
import com.solrebex.driverapp.utils.AppUtil;
import com.solrebex.driverapp.utils.TripFareCalculator;
import com.solrebex.driverapp.utils.TripOtpView;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.NavDrawerListAdapter;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.AdBanner;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.NavDrawerItem;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.SplashScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The driver home: the online switch (which also runs LocationService), the drawer menu, wallet,
 * account status and ad banner; its fragment container holds the request tabs, whose list actions come here.
 * Once a rider accepts the driver's offer (the "accept" push), the home runs that trip (stored in AppData):
 * arrive, the trip code, begin, waiting, end with the fare, or a cancel with a reason.
 */
public class SlideMainActivity extends BaseCompatActivity implements RequestFragment.ClickListenerCallback {

    /**
     * Static and public, so other code can tell whether this screen is in front; true only between
     * onResume and onPause.
     */
    public static boolean isActivityOpenned = false;

    private SlideActivityMainBinding binding;
    private Controller controller;
    /**
     * Boxed so that null means no tracking decision has been made yet; setDriverData compares it
     * with the shown availability and starts or stops LocationService only on a change.
     */
    private Boolean isTracking;
    private RiderInfoBinding riderInfo;
    /**
     * Shown only when a trip in arrive needs its code; entered codes go to onOtpEntered.
     */
    private TripOtpView tripOtpView;
    private BackToOrderView backToOrderView;
    /**
     * Wall-clock milliseconds when the current waiting stop began, or 0 while no stop is running;
     * toggleWaiting switches between the two.
     */
    private long waitingSince;
    /**
     * Whole minutes of finished waiting stops in the current trip; sent as wait_duration and
     * passed to the fare calculator at the end.
     */
    private int waitingMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SlideActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();
        // Restores the waiting state so that a recreation during a trip keeps a running stop and
        // the minutes counted so far.
        if (savedInstanceState != null) {
            waitingSince = savedInstanceState.getLong("waiting_since", 0);
            waitingMinutes = savedInstanceState.getInt("waiting_minutes", 0);
        }

        binding.logout.setText(Localizer.getLocalizerString("k_3_s4_logout"));
        binding.about.setText(Localizer.getLocalizerString("k_r1_s3_about_us"));
        binding.privacy.setText(Localizer.getLocalizerString("k_2_s4_privacy"));
        binding.btnUploadDocs.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        binding.tvRequests.setText(Localizer.getLocalizerString("k_29_s4_trip_requests"));
        binding.tvWalletBalanceLabel.setText(Localizer.getLocalizerString("k_1_s10_wallet"));
        binding.tvOffers.setText(Localizer.getLocalizerString("k_10_s3_trip_offrs"));
        binding.tvAccountStatusRefresh.setText(Localizer.getLocalizerString("k_s4_refresh"));
        binding.btnSwitchApp.setText(Localizer.getLocalizerString("k_s4_back_to_rider"));
        binding.btnBackToRider.setText(Localizer.getLocalizerString("k_s4_back_to_rider"));
        binding.offlineNotiText.setText(String.format("%s\n%s", Localizer.getLocalizerString("k_1_s14_you_are_offline"),
                Localizer.getLocalizerString("k_2_s14_go_online_accept_ride")));

        manageLeftSlider();

        binding.icdrawer.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(binding.rv))
                binding.drawerLayout.closeDrawer(binding.rv);
            else binding.drawerLayout.openDrawer(binding.rv);
        });
        // A click (not a checked-change listener) so that showing the stored state starts nothing.
        binding.availableSwitch.setOnClickListener(v -> updateAvailability(binding.availableSwitch.isChecked()));
        binding.availableSwitchMainScreen.setOnClickListener(v -> updateAvailability(binding.availableSwitchMainScreen.isChecked()));
        binding.btnUploadDocs.setOnClickListener(v -> openDocuments());
        binding.tvAccountStatusRefresh.setOnClickListener(v -> refreshDriver());
        binding.editProfiles.setOnClickListener(v -> startActivity(new Intent(this, DriverProfileActivity.class)));
        binding.btnBackToRider.setOnClickListener(v -> backToRider());
        binding.btnSwitchApp.setOnClickListener(v -> backToRider());
        binding.logout.setOnClickListener(v -> showLogoutDialog());
        binding.about.setOnClickListener(v -> startActivity(new Intent(this, WebPageActivity.class)
                .putExtra("title", Localizer.getLocalizerString("k_r1_s3_about_us"))
                .putExtra("url", controller.getSettingsValueForKeyEmpty("enable_aboutus"))));
        binding.privacy.setOnClickListener(v -> startActivity(new Intent(this, WebPageActivity.class)
                .putExtra("title", Localizer.getLocalizerString("k_r2_s3_privacy_policy"))
                .putExtra("url", controller.getSettingsValueForKeyEmpty("enable_pp"))));
        // setAdBanner stores the banner in the layout's tag; before a banner loads the tag is null
        // and a click does nothing.
        binding.layoutAdBanner.setOnClickListener(v -> {
            AdBanner adBanner = (AdBanner) binding.layoutAdBanner.getTag();
            if (adBanner != null)
                startActivity(new Intent(this, WebPageActivity.class).putExtra("title", "" + adBanner.getName())
                        .putExtra("url", adBanner.getRedirectUrl()));
        });
        binding.layoutAdBanner.setVisibility(View.GONE);
        binding.layoutOffers.setOnClickListener(v -> startActivity(new Intent(this, DriverOffersActivity.class)));
        // Only on a first creation: after recreation the fragment manager restores whatever the
        // container held, request tabs or ride-sharing pages, and replacing it here would undo a
        // toggle.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new TripRequestFragment()).commit();

        // These two receivers live from creation to onDestroy, unlike the base class's push
        // receiver, so the counts keep updating while another screen is in front.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(upcomingRidesCountReceiver, new IntentFilter("upcoming_rides_count_receiver"));
        CentralisedBroadcastManager.INSTANCE.registerReceiver(requestCountReceiver, new IntentFilter("request_count_change_listener"));
        binding.layoutRequests.setOnClickListener(v -> startActivity(new Intent(this, RideLaterRequestActivity.class)));
        binding.btnToggleRs.setOnClickListener(v -> toggleRideSharing());

        // The rider panel is the first child of topRelativeLayout; its buttons read the trip from
        // AppData at click time, so they always act on the current trip.
        riderInfo = RiderInfoBinding.bind(binding.topRelativeLayout.getChildAt(0));
        riderInfo.callRider.setOnClickListener(v -> onCallRider(AppData.getInstance(this).getTripModel()));
        riderInfo.tvMessages.setText(Localizer.getLocalizerString("k_18_s4_vw_cht"));
        riderInfo.tvMessages.setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)
                .putExtra("trip_id", AppData.getInstance(this).getTripModel().tripId)));
        riderInfo.ivSos.setOnClickListener(v -> sendSos());
        binding.btnSubmit.setOnClickListener(v -> onTripStep());
        binding.btvSlideMainNavigation.setOnClickListener(v -> navigate());
        binding.waiting.setOnClickListener(v -> toggleWaiting());
        binding.btnCancelRidePickup.setOnClickListener(v -> backToOrderView.show());
        binding.tvCancelRidePickup.setText(Localizer.getLocalizerString("k_30_s6_cancel_j"));
        tripOtpView = new TripOtpView(this, this::onOtpEntered, binding.otpLayout);
        binding.otpLayout.setVisibility(View.GONE);
        // The cancel panel hands its reason to cancelTrip through the callback; it starts hidden
        // and appears only from the cancel-before-pickup button.
        backToOrderView = new BackToOrderView(binding.linearBackNextLayoutId, Localizer.getLocalizerString("k_r16_s8_cancel_trip_now"));
        backToOrderView.setBackToOrderCallback(this::cancelTrip);
        backToOrderView.hide();

        setDriverData();
        getAdBanners();
        // Opened from a trip notification: its status and trip, as a push while open.
        handleNotificationReceiver(getIntent());
        // Draws whatever trip AppData already holds, so a trip stored before this screen was
        // created is shown again at once.
        showTrip();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing screen takes the same path as the one it was created
        // with.
        handleNotificationReceiver(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpenned = true;
        // Each return to the front reloads the driver, so the switches, wallet and account status
        // catch up with changes made on other screens.
        refreshDriver();
        controller.getDriverRequestsRideLaterFromServer(controller.getLoggedDriver());
        // The offer count is read from the controller's current list; this line does not fetch
        // offers.
        binding.tvOfferCount.setText(String.valueOf(controller.getDriverOffers().size()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("waiting_since", waitingSince);
        outState.putInt("waiting_minutes", waitingMinutes);
    }

    @Override
    protected void onDestroy() {
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(upcomingRidesCountReceiver);
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(requestCountReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver upcomingRidesCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count reads as 0, which hides the badge.
            int count = intent.getIntExtra("count", 0);
            binding.tvUpcomingRideCount.setText("" + count);
            binding.tvUpcomingRideCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private final BroadcastReceiver requestCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no count; the number is read from the controller's list of
            // later requests each time.
            binding.tvRequestCount.setText(String.valueOf(controller.getDriverRequestRideLaterModels().size()));
        }
    };

    /**
     * Item ids come from profile_list_id and icons from nav_drawer_icons, index i being id i + 1;
     * displayView dispatches on the id.
     */
    private void manageLeftSlider() {
        // Positions 0 to 11 of both resource arrays are read, so each needs at least twelve
        // entries.
        int[] navMenuIds = getResources().getIntArray(R.array.profile_list_id);
        TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_29_s4_trip_requests"), navMenuIcons.getResourceId(0, -1), navMenuIds[0]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_6_s4_a1_your_rides"), navMenuIcons.getResourceId(1, -1), navMenuIds[1]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_1_s13_my_earnings"), navMenuIcons.getResourceId(2, -1), navMenuIds[2]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_4_s10_payout"), navMenuIcons.getResourceId(3, -1), navMenuIds[3]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_s10_referral"), navMenuIcons.getResourceId(4, -1), navMenuIds[4]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_1_s6_edit_profile"), navMenuIcons.getResourceId(5, -1), navMenuIds[5]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_3_s6_upload_doc"), navMenuIcons.getResourceId(6, -1), navMenuIds[6]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_15_s4_a1_notifications"), navMenuIcons.getResourceId(7, -1), navMenuIds[7]));
        // The language item shows only when more than one language is available.
        if (controller.getLangList().size() > 1)
            navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_12_s4_a1_language"), navMenuIcons.getResourceId(8, -1), navMenuIds[8]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_2_s10_legal"), navMenuIcons.getResourceId(9, -1), navMenuIds[9]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_s4_back_to_rider"), navMenuIcons.getResourceId(10, -1), navMenuIds[10]));
        navDrawerItems.add(new NavDrawerItem(Localizer.getLocalizerString("k_3_s4_logout"), navMenuIcons.getResourceId(11, -1), navMenuIds[11]));
        navMenuIcons.recycle();
        binding.listSlidermenu.setLayoutManager(new LinearLayoutManager(this));
        // A click hands the tapped item to displayView.
        binding.listSlidermenu.setAdapter(new NavDrawerListAdapter(this, navDrawerItems, this::displayView));
    }

    private void displayView(NavDrawerItem item) {
        if (item == null)
            return;
        // Hiding the language item shifts no id, because each item carries its own id from
        // profile_list_id and not its position in the list.
        switch (item.getId()) {
            case 1:
                startActivity(new Intent(this, RideLaterRequestActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, TripHistoryListActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, MyEarningActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, PayoutActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, ReferEarnActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, DriverProfileActivity.class));
                break;
            case 7:
                openDocuments();
                break;
            case 8:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, LanguageSelectionActivity.class));
                break;
            case 10:
                startActivity(new Intent(this, LegalActivity.class));
                break;
            case 11:
                backToRider();
                break;
            case 12:
                showLogoutDialog();
                break;
        }
        // The drawer closes after any id, including ids that match no case.
        binding.drawerLayout.closeDrawer(binding.rv);
    }

    private void openDocuments() {
        // As from the profile: the flag is set first, and DocUploadActivity comes back here when it finishes.
        controller.setDocUpdate(true);
        startActivity(new Intent(this, DocUploadActivity.class));
    }

    /**
     * Shows the logged driver: header, availability (and the location tracking that goes with it),
     * wallet and account status.
     */
    private void setDriverData() {
        DriverModel driver = controller.getLoggedDriver();
        // With no logged driver nothing is redrawn and tracking is left as it was.
        if (driver == null)
            return;
        binding.tvDrawerProfileName.setText(driver.getdFname() + " " + driver.getdLname());
        binding.tvMobile.setText(driver.getdPhone());
        if (driver.getdProfileImagePath() != null)
            binding.iii.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver.getdProfileImagePath());
        int unread = Integer.parseInt(driver.getUnreadCount());
        binding.counter.setText(driver.getUnreadCount());
        // The unread badge shows only for a count above zero.
        binding.counter.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

        // Only the string "1" (in any case) counts as online; any other value shows the offline
        // notice.
        boolean isOnline = driver.getdIsAvailable().equalsIgnoreCase("1");
        binding.availableSwitch.setChecked(isOnline);
        binding.availableSwitchMainScreen.setChecked(isOnline);
        binding.offlineNotiText.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        // Tracking is started or stopped when the availability shown changes (and once on creation).
        if (isTracking == null || isTracking != isOnline) {
            isTracking = isOnline;
            Intent locationService = new Intent(this, LocationService.class);
            // ContextCompat starts the service as a foreground service on platform versions that
            // require it and as a plain service before them.
            if (isOnline)
                ContextCompat.startForegroundService(this, locationService);
            else
                stopService(locationService);
        }

        try {
            // A wallet that doesn't parse leaves the amount blank; a parsed one is green from zero
            // up and red below, e.g. -5 shows red and 0 shows green.
            float wallet = Float.parseFloat(driver.getdWallet());
            binding.tvWalletBalanceAmount.setText(controller.formatAmountWithCurrencyUnit(wallet, driver.getCityId()));
            binding.tvWalletBalanceAmount.setTextColor(wallet >= 0.0f ? Color.rgb(34, 139, 34) : Color.RED);
        } catch (Exception e) {
            binding.tvWalletBalanceAmount.setText("");
        }

        boolean isVerified = driver.isDocVerified();
        binding.layoutAccountStatus.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        binding.ivUnverifiedIcon.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        binding.tvUnverifiedTitle.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        binding.tvUnverifiedTitle.setText(Localizer.getLocalizerString("k_r1_s6_verification"));
        binding.tvDocumentAlert.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        String reason = driver.getdVerifiedRefusedReason();
        // The refusal reason is hidden when it is empty or the literal text "null".
        binding.tvDocumentAlert.setText(Utils.isNullOrEmpty(reason) || reason.equalsIgnoreCase("null") ? "" : reason);
    }

    /**
     * The server's answer is {"response": [driver]}; the stored driver is kept when it fails.
     */
    private void refreshDriver() {
        if (controller.getLoggedDriver() == null)
            return;
        controller.getDriverProfile((object, isSuccess, error) -> {
            if (isSuccess) {
                // Only the first driver of the answer is kept; an empty list keeps the stored
                // driver.
                List<DriverModel> list = DriverModel.parseResponseModelList(object.toString(), DriverModel.class);
                if (!list.isEmpty())
                    controller.setLoggedDriver(list.get(0));
            }
            // Runs on failure too, so the screen is redrawn from whichever driver is stored.
            setDriverData();
        });
    }

    /**
     * Sends d_is_available; on the server's answer the stored driver is replaced, the screen (and
     * LocationService) follow it, and the request lists are told through AVAILABILITY_CHANGED_RECEIVER.
     */
    private void updateAvailability(boolean isOnline) {
        // Going online without all location permissions asks for them instead of calling the
        // server; setDriverData runs first to put the switch back to the stored state, since the
        // click has already flipped it.
        if (isOnline && !Utils.hasAllLocationPermissions(this)) {
            setDriverData();
            Utils.requestLocationPermission(this, multiPermissionLauncher, result -> {
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The server takes "1" for online and "0" for offline.
        params.put("d_is_available", isOnline ? "1" : "0");
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, params, Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object object, boolean isSuccess, VolleyError error) {
                hideProgressBar();
                if (isSuccess) {
                    String resp = object.toString();
                    CloudResponse response = new ErrorJsonParsing().getCloudResponse(resp);
                    DriverModel driver = DriverModel.parseResponseModel(resp, DriverModel.class);
                    // Both a true status and a parsed driver are needed to replace the stored one;
                    // otherwise the server's error text is shown.
                    if (response.isStatus() && driver != null) {
                        controller.setLoggedDriver(driver);
                        CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("AVAILABILITY_CHANGED_RECEIVER"));
                    } else {
                        Toast.makeText(SlideMainActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after every answer, so a failed or refused call flips both switches back to
                // the stored availability.
                setDriverData();
            }
        });
    }

    /**
     * Back to the rider side: tracking stops and the splash routes to the rider home.
     */
    private void backToRider() {
        // Stops location tracking, then clears the driver flag so the splash routes to the rider
        // side; CLEAR_TASK drops every driver screen behind it.
        stopService(new Intent(this, LocationService.class));
        controller.pref.setLoggedInAsDriver(false);
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(Localizer.getLocalizerString("k_54_s4_do_you_want_to_exit_now"))
                .setPositiveButton(Localizer.getLocalizerString("k_21_s4_yes"), (dialog, which) -> {
                    // Logout stops tracking before clearing the session; the splash then starts in
                    // an emptied task.
                    stopService(new Intent(this, LocationService.class));
                    controller.logoutRider();
                    Intent intent = new Intent(this, SplashScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(Localizer.getLocalizerString("k_22_s4_no"), null)
                .show();
    }

    private void getAdBanners() {
        DriverModel driver = controller.getLoggedDriver();
        if (driver == null)
            return;
        Map<String, String> data = new HashMap<>();
        data.put(Constants.Keys.API_KEY, driver.getApiKey());
        // Banners are asked for with the type "Driver" and both city ids of the logged driver; the
        // same type picks the stored banner afterwards.
        data.put("type", "Driver");
        data.put("city_id", driver.getCityId());
        data.put("p_city_id", driver.getpCityId());
        WebService.executeRequestWithNoAlert(this, data, Constants.Urls.GET_AD_BANNERS_API, (result, isSuccess, error) -> {
            if (isSuccess) {
                controller.setAdBanners(result.toString(), "Driver");
                // setAdBanner returns at once when the controller holds no Driver banner, so the
                // layout stays hidden as set in onCreate.
                setAdBanner(controller.getAdBanner("Driver"));
            }
        });
    }

    private void setAdBanner(AdBanner adBanner) {
        if (adBanner == null)
            return;
        binding.tvAdBanner.setText(HtmlCompat.fromHtml("" + adBanner.getMessage(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        try {
            // A missing or malformed colour string makes parseColor throw, and the layout falls
            // back to white.
            binding.layoutAdBanner.setBackgroundColor(Color.parseColor(adBanner.getBgColor()));
        } catch (Exception e) {
            binding.layoutAdBanner.setBackgroundColor(Color.WHITE);
        }
        binding.layoutAdBanner.setTag(adBanner);
        binding.layoutAdBanner.setVisibility(View.VISIBLE);
        String imageUrl = adBanner.getImage();
        if (imageUrl != null) {
            // Image paths that don't start with "http" are joined to the image base URL.
            WebService.getImageLoader(this).get(imageUrl.startsWith("http") ? imageUrl : Constants.Urls.IMAGE_BASE_URL + imageUrl,
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // The image replaces the text only once a bitmap arrives; Volley's
                            // loader may first call back with no bitmap, and that call is skipped.
                            if (response != null && response.getBitmap() != null) {
                                binding.tvAdBanner.setVisibility(View.GONE);
                                binding.ivAdBanner.setImageBitmap(response.getBitmap());
                                binding.ivAdBanner.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }

    /**
     * "accept" (the rider took this driver's offer) makes the trip the current one; a cancel of the current trip
     * ends it here.
     */
    @Override
    public void handleNotificationReceiver(Intent intent) {
        String status = intent.getStringExtra("trip_status");
        String tripId = intent.getStringExtra("trip_id");
        // Intents without both a status and a trip id are ignored, which covers launches that
        // don't come from a push.
        if (status == null || tripId == null)
            return;
        // A cancel or paid_cancel clears only when its trip id matches the stored current one, so
        // a cancel of another trip leaves the running trip alone; other statuses do nothing here.
        if (status.equalsIgnoreCase("accept"))
            loadTrip(tripId);
        else if ((status.equalsIgnoreCase("cancel") || status.equalsIgnoreCase("paid_cancel")) && tripId.equals(controller.pref.geTripIds()))
            clearTrip();
    }

    private void loadTrip(String tripId) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.TRIP_ID, tripId);
        // The trip is taken only if the server still reports an ongoing status, so a trip ended or
        // cancelled before it loads is dropped.
        ServerApiCall.callWithApiKey(this, params, Constants.Urls.URL_USER_GET_TRIP, (response, isSuccess, error) -> {
            TripModel model = new TripModel();
            if (isSuccess && TripModel.parseJsonWithTripModel(response.toString(), model) && Utils.isOngoingTrip(model.tripStatus))
                setCurrentTrip(model);
        });
    }

    /**
     * Stored as TripRequestActivity stores an accepted trip, with the trip code made at accept.
     */
    private void setCurrentTrip(TripModel model) {
        // The trip code that onOtpEntered checks, the pay amount and tm_acc are copied from the
        // nested trip onto the model before it is stored.
        model.otp = model.trip.getOtp();
        model.tripAmount = model.trip.getTrip_pay_amount();
        model.tm_acc = model.trip.getTmAcc();
        AppData.getInstance(this).setTripModel(model).saveData();
        // Both trip-id preferences are set; cancel pushes are matched against the geTripIds value.
        controller.pref.setTripIds(model.tripId);
        controller.pref.setTripId(model.tripId);
        showTrip();
    }

    private void clearTrip() {
        AppData.getInstance(this).setTripModel(null).saveData();
        // Resets the recording flag that beginTrip turned on; the waiting state is reset with it
        // so the next trip starts at zero minutes.
        PreferencesUtils.setBoolean(this, R.string.is_recording_start, false);
        // Emptying the stored id means later cancel pushes match no trip.
        controller.pref.setTripIds("");
        waitingSince = 0;
        waitingMinutes = 0;
        showTrip();
    }

    /**
     * The running trip replaces the request tabs: the rider, the next step's button, the cancel before pickup,
     * the arrival time while the rider is awaited and the waiting switch on the way.
     */
    private void showTrip() {
        TripModel model = AppData.getInstance(this).getTripModel();
        // No model or no nested trip counts as no status, which is not ongoing, so the request
        // tabs are shown.
        String status = model == null || model.trip == null ? null : model.tripStatus;
        boolean inTrip = Utils.isOngoingTrip(status);
        binding.fragment.setVisibility(inTrip ? View.GONE : View.VISIBLE);
        binding.topRelativeLayout.setVisibility(inTrip ? View.VISIBLE : View.GONE);
        binding.btnSubmit.setVisibility(inTrip ? View.VISIBLE : View.GONE);
        binding.btnSubmit.setText(Utils.getTextOfStatus(status));
        // Cancel is offered on accept and arrive only, not once the trip has begun.
        binding.btnCancelRidePickup.setVisibility(inTrip && !"begin".equalsIgnoreCase(status) ? View.VISIBLE : View.GONE);
        binding.layoutArriveTimer.setVisibility("arrive".equalsIgnoreCase(status) ? View.VISIBLE : View.GONE);
        binding.waiting.setVisibility("begin".equalsIgnoreCase(status) ? View.VISIBLE : View.GONE);
        binding.waitingTimeView.setVisibility("begin".equalsIgnoreCase(status) ? View.VISIBLE : View.GONE);
        binding.btvSlideMainNavigation.setVisibility(inTrip ? View.VISIBLE : View.GONE);
        // The texts below read model.trip, so they are set only while a trip runs.
        if (!inTrip)
            return;
        // The navigation label names the pickup until begin and the drop after it.
        binding.btvSlideMainNavigation.setText("begin".equalsIgnoreCase(status) ? model.trip.getTrip_to_loc() : model.trip.getTrip_from_loc());
        riderInfo.riderName.setText(model.user != null ? model.user.getuName() : "");
        riderInfo.callRider.setText(model.user != null ? model.user.getuPhone() : "");
        binding.tmArrWaiting.setText(Utils.convertServerDateToAppLocalDate(model.trip.getTmArr()));
        binding.waiting.setText(Localizer.getLocalizerString("k_3_s11_wait_time"));
        // Selected marks a waiting stop in progress.
        binding.waiting.setSelected(waitingSince > 0);
        binding.waitingTimeView.setText(String.format(Locale.ENGLISH, "%d %s", waitingMinutes, Localizer.getLocalizerString("k_17_s4_mins")));
    }

    /**
     * The step the button names (Utils.getTextOfStatus): arrived, then pick up (after the trip code when the
     * constants ask for it), then end.
     */
    private void onTripStep() {
        TripModel model = AppData.getInstance(this).getTripModel();
        // From accept the step is arrive, sending the arrival time in GMT server format; nothing
        // follows it but the redraw.
        if ("accept".equalsIgnoreCase(model.tripStatus)) {
            Map<String, String> params = new HashMap<>();
            params.put("tm_arr", AppUtil.getCurrentDateInGMTZeroInServerFormat());
            updateTrip("arrive", params, () -> {
            });
        } else if ("arrive".equalsIgnoreCase(model.tripStatus)) {
            // This is the grepixutils Utils, not the driverapp one imported above; when it reports
            // the trip code as on, begin waits for onOtpEntered.
            if (com.solrebex.merged.common.grepixutils.Utils.isTripOtpEnabled(model))
                tripOtpView.show(true);
            else
                beginTrip();
        } else if ("begin".equalsIgnoreCase(model.tripStatus)) {
            // Statuses other than accept, arrive and begin make the button do nothing.
            endTrip();
        }
    }

    private void onOtpEntered(String otp) {
        // An exact string match with the stored code begins the trip; a wrong one clears the boxes
        // and the driver can try again.
        if (otp.equals(AppData.getInstance(this).getTripModel().otp)) {
            tripOtpView.hide();
            beginTrip();
        } else {
            tripOtpView.emptyOtp();
            Toast.makeText(this, Localizer.getLocalizerString("k_r12_s6_invalid_otp"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The start time is kept in the server's format, as at accept, for TripFareCalculator; LocationService
     * records the distance and the route while the trip is in "begin".
     */
    private void beginTrip() {
        String startTime = AppUtil.getCurrentDateInGMTZeroInServerFormat();
        Map<String, String> params = new HashMap<>();
        params.put("trip_pickup_time", startTime);
        updateTrip("begin", params, () -> {
            // These steps run only after the server confirms begin, so a failed call leaves no
            // start time and recording off.
            controller.pref.setTripStartTime(startTime);
            // Clears the route kept from any earlier trip before a new one is recorded.
            TrackRouteSaveData.getInstance(this).clear();
            // A LocationService started again during the trip goes on from the distance recorded since now.
            PreferencesUtils.setFloat(this, R.string.recorded_distance, 0f);
            PreferencesUtils.setBoolean(this, R.string.is_recording_start, true);
        });
    }

    /**
     * Waiting on the way is billed at the category's waiting rate: each stop counts whole minutes, begun ones included.
     */
    private void toggleWaiting() {
        if (waitingSince == 0) {
            waitingSince = System.currentTimeMillis();
        } else {
            // Each stop rounds up to whole minutes: 61 seconds gives 61000 / 60000.0 = 1.02,
            // ceiling 2; 30 seconds gives 1.
            waitingMinutes += (int) Math.ceil((System.currentTimeMillis() - waitingSince) / 60000.0);
            waitingSince = 0;
        }
        // Redraws so the switch state and the minute count show the change.
        showTrip();
    }

    /**
     * The fare from the recorded distance and the minutes since begin, sent with the end; then the recorded
     * route, and the fare summary. A fare that can't be worked out ends nothing.
     */
    private void endTrip() {
        // A stop still running is closed first so its minutes count in the fare.
        if (waitingSince > 0)
            toggleWaiting();
        String tripId = AppData.getInstance(this).getTripModel().tripId;
        // The recorded distance is divided by 1000 to give km, e.g. 12500 gives 12.5.
        float km = PreferencesUtils.getFloat(this, R.string.recorded_distance) / 1000;
        CategoryModel category = controller.getCategoryById(controller.getLoggedDriver().getCategory_id());
        // The driver's category supplies its special-fare schedule; an unknown category passes
        // null to the calculator.
        TripFareCalculator calculator = new TripFareCalculator(controller, km, category == null ? null : category.getCat_special_fare_json());
        TripFareCalculator.TripFare fare = calculator.calculateFare(waitingMinutes, null);
        // A null fare returns before any call, so the trip stays in begin and the button can be
        // pressed again.
        if (fare == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("trip_drop_time", AppUtil.getCurrentDateInGMTZeroInServerFormat());
        // Locale.ENGLISH keeps a point as the decimal mark, e.g. 12.5 is sent as "12.50".
        params.put(Constants.Keys.TRIP_PAY_AMOUNT, String.format(Locale.ENGLISH, "%.02f", fare.getTotalPrice()));
        params.put("tax_amt", String.format(Locale.ENGLISH, "%.02f", fare.getTripTax()));
        // Distance is sent in the configured unit, converted from the km used for the fare.
        params.put("trip_distance", String.format(Locale.ENGLISH, "%.02f", controller.convertDistanceKmToUnit(km)));
        params.put("trip_total_time", String.valueOf((int) calculator.getTotalMinutes()));
        params.put("wait_duration", String.valueOf(waitingMinutes));
        // The route upload, clearing and fare summary run only after the server accepts completed;
        // tripId is read before, because clearTrip empties the stored model.
        updateTrip("completed", params, () -> {
            Map<String, String> data = new HashMap<>();
            data.put(Constants.Keys.TRIP_ID, tripId);
            data.put("route_data", TrackRouteSaveData.getInstance(this).getRoute());
            // The upload's answer is not awaited: clearTrip and the summary follow at once.
            ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(this, data, Constants.Urls.UPDATE_TRIP_ADD_DATA_URL, (response, isSuccess, error) -> {
            });
            clearTrip();
            startActivity(new Intent(this, FareSummaryActivity.class).putExtra("trip_status", "completed").putExtra("trip_id", tripId));
        });
    }

    private void cancelTrip() {
        Map<String, String> params = new HashMap<>();
        // The reason comes from BackToOrderView's static editText and is read before the panel
        // hides.
        params.put("trip_reason", BackToOrderView.editText.getText().toString());
        backToOrderView.hide();
        // The trip is cleared only once the server accepts the cancel.
        updateTrip("driver_cancel", params, this::clearTrip);
    }

    /**
     * Sends the trip's new status with the step's fields; on the server's answer the stored trip follows it.
     */
    private void updateTrip(String status, Map<String, String> params, Runnable then) {
        TripModel model = AppData.getInstance(this).getTripModel();
        // Trip id and status are put into the step's own map, so callers pass only their step's
        // fields.
        params.put(Constants.Keys.TRIP_ID, model.tripId);
        params.put(Constants.Keys.TRIP_STATUS, status);
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, params, Constants.Urls.UPDATE_TRIP_URL, (response, isSuccess, error) -> {
            hideProgressBar();
            // On failure nothing runs: the stored status stays and the step can be repeated.
            if (!isSuccess)
                return;
            // The answer is parsed into the model already held, which is saved whatever the parse
            // returns.
            TripModel.parseJsonWithTripModel(response.toString(), model);
            AppData.getInstance(this).setTripModel(model).saveData();
            // The follow-up runs before showTrip, so after an end or a cancel the empty state left
            // by clearTrip is what gets drawn.
            then.run();
            showTrip();
        });
    }

    /**
     * The navigation app (Waze when installed, else Google Maps or its store page) towards the pickup, or the drop
     * once the trip has begun.
     */
    private void navigate() {
        TripModel model = AppData.getInstance(this).getTripModel();
        Trip trip = model.trip;
        NavigationApps apps = new NavigationApps(this);
        apps.setDestination(apps.checkPackageOnly(NavigationApps.Apps.WAZE) ? NavigationApps.Apps.WAZE : NavigationApps.Apps.GOOGLE,
                "begin".equalsIgnoreCase(model.tripStatus)
                        ? new NavigationApps.LatLng(trip.getTrip_scheduled_drop_lat(), trip.getTrip_scheduled_drop_lng())
                        : new NavigationApps.LatLng(trip.getTrip_scheduled_pick_lat(), trip.getTrip_scheduled_pick_lng())).guideMe(true);
    }

    /**
     * The toggle (here and on the ride-sharing pages) switches the fragment container between the request tabs and
     * the ride-sharing pages.
     */
    void toggleRideSharing() {
        // The fragment now in the container decides the direction: anything but a
        // RideSharingFragment switches to the ride-sharing pages.
        boolean toSharing = !(getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof RideSharingFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, toSharing ? new RideSharingFragment() : new TripRequestFragment()).commit();
        // Selected marks that the ride-sharing pages are showing.
        binding.btnToggleRs.setSelected(toSharing);
    }

    private void sendSos() {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.TRIP_ID, AppData.getInstance(this).getTripModel().tripId);
        ServerApiCall.callWithApiKeyAndDriverId(this, params, Constants.Urls.URL_SOS_API, (response, isSuccess, error) -> {
            try {
                // Only a success shows the server's message; an answer without one is dropped
                // silently.
                if (isSuccess)
                    Toast.makeText(this, new JSONObject(response.toString()).getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException ignored) {
            }
        });
    }

    @Override
    public void openTripDetails(TripModel tripModel, Fragment fragment) {
        // Every list action below that opens details ends here, handing the whole model and its
        // trip id to TripRequestActivity.
        startActivity(new Intent(this, TripRequestActivity.class).putExtra("tripModel", tripModel)
                .putExtra("tripId", tripModel.trip.getTrip_id()));
    }

    @Override
    public void onTripDetail(TripModel tripModel) {
        openTripDetails(tripModel, null);
    }

    @Override
    public void onAcceptTrip(TripModel tripModel, Fragment fragment) {
        openTripDetails(tripModel, fragment);
    }

    /**
     * The upcoming row's arrive button: the assigned trip becomes the running one, and the driver is at the pickup.
     */
    @Override
    public void onAcceptAssignedTrip(TripModel tripModel, Fragment fragment) {
        // The status is set to accept so that onTripStep at once sends arrive for the assigned
        // trip.
        tripModel.tripStatus = "accept";
        setCurrentTrip(tripModel);
        onTripStep();
    }

    @Override
    public void onAcceptRSTrip(TripModel tripModel) {
        openTripDetails(tripModel, null);
    }

    @Override
    public void onAssignTrip(TripModel tripModel, Fragment fragment) {
        openTripDetails(tripModel, fragment);
    }

    @Override
    public void onCurrentTripChange(TripModel tripModel) {
        // Stores the trip the fragment reports as current and redraws the screen around it.
        setCurrentTrip(tripModel);
    }

    /**
     * Sends the driver's "reject" (as the request screen does); the list the trip came from is reloaded.
     */
    @Override
    public void onRejectTrip(TripModel tripModel, Fragment fragment) {
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", controller.getLoggedDriver().getDriverId());
        map.put("api_key", controller.getLoggedDriver().getApiKey());
        map.put("trip_id", tripModel.trip.getTrip_id());
        map.put("status", "reject");
        showProgressBar();
        WebServiceUtil.executeRequest(this, map, Constants.Urls.URL_REJECT_REQUEST, (response, success, error) -> {
            hideProgressBar();
            // A successful reject reloads the list only when it came from a RequestFragment; a
            // failure shows the network error.
            if (success && fragment instanceof RequestFragment)
                ((RequestFragment) fragment).refresh(false);
            else if (!success)
                Toast.makeText(this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onRejectTripLater(TripModel tripModel, Fragment fragment) {
        // Later requests are rejected the same way as immediate ones.
        onRejectTrip(tripModel, fragment);
    }

    /**
     * The driver gives an upcoming (assigned) trip back; the list is reloaded.
     */
    @Override
    public void onCancelAssignedTrip(TripModel tripModel, Fragment fragment) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.TRIP_ID, tripModel.trip.getTrip_id());
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, params, Constants.Urls.CANCEL_ASSIGNED_TRIP_URL, (response, success, error) -> {
            hideProgressBar();
            // Only an AsignedRequestFragment source reloads; a failed call shows nothing.
            if (success && fragment instanceof AsignedRequestFragment)
                ((AsignedRequestFragment) fragment).onRefresh();
        });
    }

    @Override
    public void onCallRider(TripModel tripModel) {
        // Nothing is dialled when the trip has no user.
        if (tripModel.user != null)
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tripModel.user.getuPhone())));
    }

    /**
     * The map screen centres latitude/longitude: the pickup when it is for pickup, else the drop.
     */
    @Override
    public void viewOnMap(String type, String tripId, LatLng pickupLatLng, LatLng dropLatLng, boolean isForPickup) {
        // The drop point is still sent as its own extras, so the map screen has both points
        // whichever one it centres on.
        LatLng point = isForPickup ? pickupLatLng : dropLatLng;
        startActivity(new Intent(this, MainActivityFragment.class).putExtra("type", type).putExtra("trip_id", tripId)
                .putExtra("latitude", "" + point.latitude).putExtra("longitude", "" + point.longitude)
                .putExtra("droplatitude", "" + dropLatLng.latitude).putExtra("droplongitude", "" + dropLatLng.longitude)
                .putExtra("isForPickup", isForPickup));
    }

    @Override
    public void viewOnMap(String type, String tripId, LatLng latLng, boolean isForPickup) {
        // With one point, it stands for both the pickup and the drop.
        viewOnMap(type, tripId, latLng, latLng, isForPickup);
    }
}

package com.solrebex.driverapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.bidModule.RideLaterRequestActivity;
import com.solrebex.driverapp.databinding.SlideActivityMainBinding;
import com.solrebex.driverapp.legal.LegalActivity;
import com.solrebex.driverapp.myEarningModule.MyEarningActivity;
import com.solrebex.driverapp.payoutModule.PayoutActivity;
import com.solrebex.driverapp.referral.ReferEarnActivity;
import com.solrebex.driverapp.service.LocationService;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.NavDrawerListAdapter;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.AdBanner;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.NavDrawerItem;
import com.solrebex.riderapp.SplashScreenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver home: the online switch (which also runs LocationService), the drawer menu, wallet,
 * account status and ad banner.
 */
public class SlideMainActivity extends BaseCompatActivity {

    public static boolean isActivityOpenned = false;

    private SlideActivityMainBinding binding;
    private Controller controller;
    private Boolean isTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SlideActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        controller = Controller.getInstance();

        binding.logout.setText(Localizer.getLocalizerString("k_3_s4_logout"));
        binding.about.setText(Localizer.getLocalizerString("k_r1_s3_about_us"));
        binding.privacy.setText(Localizer.getLocalizerString("k_2_s4_privacy"));
        binding.btnUploadDocs.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        binding.tvRequests.setText(Localizer.getLocalizerString("k_29_s4_trip_requests"));
        binding.tvWalletBalanceLabel.setText(Localizer.getLocalizerString("k_1_s10_wallet"));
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
        binding.layoutAdBanner.setOnClickListener(v -> {
            AdBanner adBanner = (AdBanner) binding.layoutAdBanner.getTag();
            if (adBanner != null)
                startActivity(new Intent(this, WebPageActivity.class).putExtra("title", "" + adBanner.getName())
                        .putExtra("url", adBanner.getRedirectUrl()));
        });
        binding.layoutAdBanner.setVisibility(View.GONE);

        CentralisedBroadcastManager.INSTANCE.registerReceiver(upcomingRidesCountReceiver, new IntentFilter("upcoming_rides_count_receiver"));
        setDriverData();
        getAdBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpenned = true;
        refreshDriver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }

    @Override
    protected void onDestroy() {
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(upcomingRidesCountReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver upcomingRidesCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("count", 0);
            binding.tvUpcomingRideCount.setText("" + count);
            binding.tvUpcomingRideCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Item ids come from profile_list_id and icons from nav_drawer_icons, index i being id i + 1;
     * displayView dispatches on the id.
     */
    private void manageLeftSlider() {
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
        binding.listSlidermenu.setAdapter(new NavDrawerListAdapter(this, navDrawerItems, this::displayView));
    }

    private void displayView(NavDrawerItem item) {
        if (item == null)
            return;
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
        if (driver == null)
            return;
        binding.tvDrawerProfileName.setText(driver.getdFname() + " " + driver.getdLname());
        binding.tvMobile.setText(driver.getdPhone());
        if (driver.getdProfileImagePath() != null)
            binding.iii.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver.getdProfileImagePath());
        int unread = Integer.parseInt(driver.getUnreadCount());
        binding.counter.setText(driver.getUnreadCount());
        binding.counter.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

        boolean isOnline = driver.getdIsAvailable().equalsIgnoreCase("1");
        binding.availableSwitch.setChecked(isOnline);
        binding.availableSwitchMainScreen.setChecked(isOnline);
        binding.offlineNotiText.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        // Tracking is started or stopped when the availability shown changes (and once on creation).
        if (isTracking == null || isTracking != isOnline) {
            isTracking = isOnline;
            Intent locationService = new Intent(this, LocationService.class);
            if (isOnline)
                ContextCompat.startForegroundService(this, locationService);
            else
                stopService(locationService);
        }

        try {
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
                List<DriverModel> list = DriverModel.parseResponseModelList(object.toString(), DriverModel.class);
                if (!list.isEmpty())
                    controller.setLoggedDriver(list.get(0));
            }
            setDriverData();
        });
    }

    /**
     * Sends d_is_available; on the server's answer the stored driver is replaced, the screen (and
     * LocationService) follow it, and the request lists are told through AVAILABILITY_CHANGED_RECEIVER.
     */
    private void updateAvailability(boolean isOnline) {
        if (isOnline && !Utils.hasAllLocationPermissions(this)) {
            setDriverData();
            Utils.requestLocationPermission(this, multiPermissionLauncher, result -> {
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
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
                    if (response.isStatus() && driver != null) {
                        controller.setLoggedDriver(driver);
                        CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("AVAILABILITY_CHANGED_RECEIVER"));
                    } else {
                        Toast.makeText(SlideMainActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                    }
                }
                setDriverData();
            }
        });
    }

    /**
     * Back to the rider side: tracking stops and the splash routes to the rider home.
     */
    private void backToRider() {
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
        data.put("type", "Driver");
        data.put("city_id", driver.getCityId());
        data.put("p_city_id", driver.getpCityId());
        WebService.executeRequestWithNoAlert(this, data, Constants.Urls.GET_AD_BANNERS_API, (result, isSuccess, error) -> {
            if (isSuccess) {
                controller.setAdBanners(result.toString(), "Driver");
                setAdBanner(controller.getAdBanner("Driver"));
            }
        });
    }

    private void setAdBanner(AdBanner adBanner) {
        if (adBanner == null)
            return;
        binding.tvAdBanner.setText(HtmlCompat.fromHtml("" + adBanner.getMessage(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        try {
            binding.layoutAdBanner.setBackgroundColor(Color.parseColor(adBanner.getBgColor()));
        } catch (Exception e) {
            binding.layoutAdBanner.setBackgroundColor(Color.WHITE);
        }
        binding.layoutAdBanner.setTag(adBanner);
        binding.layoutAdBanner.setVisibility(View.VISIBLE);
        String imageUrl = adBanner.getImage();
        if (imageUrl != null) {
            WebService.getImageLoader(this).get(imageUrl.startsWith("http") ? imageUrl : Constants.Urls.IMAGE_BASE_URL + imageUrl,
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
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
}

/*
 * Base activity that sets the theme and the saved app language, keeps the screen on, and reports
 * each start, resume, pause and stop to the Controller singleton under the subclass's simple name.
 * It holds one progress dialog that subclasses show and hide, plus result launchers that send each
 * outcome to a callback given at launch time. Its main flow is a permission chain:
 * checkRequiredPermissions asks for location permission, raises the GPS alert and then asks for
 * notification permission. Each result handler either shows an explanation dialog that asks again,
 * shows a dialog that leads to system settings, or calls checkRequiredPermissions again until all
 * three conditions hold. A second flow shows a contacts disclosure, asks for READ_CONTACTS and
 * opens the contact picker.
 */
package com.solrebex.merged.common;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.custom.CustomProgressDialog;
import com.solrebex.riderapp.BaseActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Subclasses take part by overriding onPickContactResult and onNotificationPermissionResult, and
 * by calling the public permission and progress methods.
 */
public class BaseCompatActivity extends AppCompatActivity {

    protected static final String TAG = BaseCompatActivity.class.getSimpleName();
    /**
     * A single dialog is shared by every showProgressBar and hideProgressBar call, so a hide
     * always dismisses the dialog the last show opened.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Launches an Intent and passes the ActivityResult to the callback given with each launch, as
     * the contact picker calls below do.
     */
    public final BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);
    /**
     * Requests a single permission string and reports a Boolean grant to the callback given at
     * launch.
     */
    public final BetterActivityResult<String, Boolean> singlePermissionLauncher = BetterActivityResult.registerForActivityResult(this, new ActivityResultContracts.RequestPermission());
    /**
     * Requests several permissions at once and reports a map from permission name to grant; the
     * location flow reads that map in locationPermissionResultListener.
     */
    public final BetterActivityResult<String[], Map<String, Boolean>> multiPermissionLauncher = BetterActivityResult.registerForActivityResult(this, new ActivityResultContracts.RequestMultiplePermissions());

    public NewPhotoPickerWrapper newPhotoPickerWrapper = new NewPhotoPickerWrapper(this, 2);

    /**
     * Unlike the dialogs below, an instance that is still showing is dismissed and replaced rather
     * than kept.
     */
    private AlertDialog permissionDeniedDialog = null;

    /**
     * Each dialog reference lets its show method return early while the previous instance is still
     * on screen, so repeated denials do not stack identical dialogs.
     */
    private AlertDialog notificationPermissionPopupDialog = null;
    private AlertDialog notificationPermissionDeniedPopupDialog = null;
    private AlertDialog prominentDisclosurePopup = null;

    /**
     * Same early-return guard as the notification dialogs, for the location rationale,
     * location-denied and location-disabled dialogs.
     */
    private AlertDialog locationPermissionPopupDialog = null;
    private AlertDialog locationPermissionDeniedPopupDialog = null;
    private AlertDialog locationDisabledPopupDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever mode it sets is in place before the framework
        // restores state.
        Controller.getInstance().setThemeMode();
        super.onCreate(savedInstanceState);
        // Also called from onConfigurationChanged, so the language is reapplied after
        // configuration changes.
        Utils.applyAppLanguage(this);
        Window window = getWindow();
        // Keeps the display awake for as long as any subclass's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created eagerly here; showProgressBar still recreates it if the field is null.
        progressDialog = new CustomProgressDialog(this);
    }

    public void showProgressBar() {
        // Exceptions are swallowed, so a failure to show the dialog never reaches the caller.
        try {
            if (progressDialog == null)
                progressDialog = new CustomProgressDialog(this);

            progressDialog.showDialog();
        } catch (Exception e) {
        }
    }

    public void hideProgressBar() {
        try {
            // Before onCreate the field is null and this call does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.applyAppLanguage(this);
    }

    /**
     * Applies the saved app language to the base context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // From API 26 the language code comes from default shared preferences, falling back to
        // getDefaultLanguage(). For example, a stored "fr" becomes Locale("fr") for both the
        // process default and the new context. Below API 26 the base context is passed on
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Configuration override = newBase.getResources().getConfiguration();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(newBase);
            String lang = sharedPref.getString(Constants.Keys.APP_LANGUAGE, com.solrebex.merged.common.grepixutils.Utils.getDefaultLanguage());
            Locale locale = new Locale(lang);
            // Setting the process-wide default also changes locale-sensitive formatting done
            // outside this activity.
            Locale.setDefault(locale);
            override.setLocale(locale);
            newBase = newBase.createConfigurationContext(override);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The entry is true after onStart and onResume and false after onPause and onStop. A
        // paused activity that is still visible is therefore reported as false, and two instances
        // of the same subclass share one entry.
        Controller.getInstance().setActivityStatus(this.getClass().getSimpleName(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Controller.getInstance().setActivityStatus(this.getClass().getSimpleName(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Controller.getInstance().setActivityStatus(this.getClass().getSimpleName(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Controller.getInstance().setActivityStatus(this.getClass().getSimpleName(), true);
    }

    /**
     * A non-cancelable alert. The positive button opens this package's app details settings, and
     * the negative button only hides the progress bar. Any exception is logged and not rethrown.
     */
    public void showPermissionDeniedPopup() {
        try {
            if (permissionDeniedDialog != null && permissionDeniedDialog.isShowing()) {
                permissionDeniedDialog.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
                    .setCancelable(false)
                    .setMessage(Localizer.getLocalizerString("k_prmsn_dnid"))
                    .setPositiveButton(Localizer.getLocalizerString("k_com_s18_check_setting"), (dialog, id) ->
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))))
                    .setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), (dialog, id) -> hideProgressBar());
            permissionDeniedDialog = builder.create();
            permissionDeniedDialog.setCanceledOnTouchOutside(false);
            permissionDeniedDialog.show();
        } catch (Exception e) {
            Log.e("Utils", "requestLocationPermission: " + e.getMessage(), e);
        }
    }

    /**
     * Does nothing if notification permission is already held. Otherwise the result is routed to
     * onNotificationPermissionResult.
     */
    public void requestNotificationPermission() {
        if (!UtilsKt.Companion.hasNotificationPermission(this)) {
            singlePermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, this::onNotificationPermissionResult);
        }
    }

    /**
     * Explanation dialog shown when the system still allows asking again. OK hides the progress
     * bar and requests again, and Cancel only hides the progress bar.
     */
    private void showNotificationPermissionPopup() {

        if (notificationPermissionPopupDialog != null && notificationPermissionPopupDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"));
        builder.setMessage(Localizer.getLocalizerString("We need Notifications permission to show notifications update."));
        builder.setCancelable(false);
        builder.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), (dialog, which) -> {
            hideProgressBar();
            // The new request goes back to onNotificationPermissionResult, so a second denial can
            // show this dialog again or switch to the settings dialog.
            singlePermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, isGranted -> onNotificationPermissionResult(isGranted));
        });
        builder.setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), (dialog, which) -> hideProgressBar());
        notificationPermissionPopupDialog = builder.create();
        notificationPermissionPopupDialog.show();
    }

    /**
     * Acts only on API 33 and above. A denial shows the explanation dialog if
     * shouldShowRequestPermissionRationale is true, and the settings dialog otherwise. A grant
     * calls checkRequiredPermissions to continue the chain.
     */
    protected void onNotificationPermissionResult(Boolean isGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isGranted) {
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                if (showRationale) {
                    showNotificationPermissionPopup();
                } else {
                    showNotificationPermissionDeniedPopup();
                }
            } else {
                checkRequiredPermissions();
            }
        }
    }

    /**
     * This dialog has only a positive button and cannot be cancelled, so the only way to close it
     * is to open the app's notification settings.
     */
    private void showNotificationPermissionDeniedPopup() {
        if (notificationPermissionDeniedPopupDialog != null && notificationPermissionDeniedPopupDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"));
        builder.setMessage(Localizer.getLocalizerString("Notifications permission was denied please allow the notification permission to receive updates."));
        builder.setCancelable(false);
        builder.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), (dialog, which) -> {
            hideProgressBar();
            UtilsKt.Companion.openApplicationSettings(this, "android.settings.APP_NOTIFICATION_SETTINGS");
        });
        notificationPermissionDeniedPopupDialog = builder.create();
        notificationPermissionDeniedPopupDialog.show();
    }

    /**
     * Allow requests READ_CONTACTS. On a grant it opens the contact picker, with the result going
     * to onPickContactResult, and on a denial it shows the generic permission-denied dialog. Deny
     * only dismisses.
     */
    private void showProminentDisclosureForContacts() {

        if (prominentDisclosurePopup != null && prominentDisclosurePopup.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Localizer.getLocalizerString("k_3_s4_cntct_prmnnt_dsclsr"));
        builder.setPositiveButton(Localizer.getLocalizerString("k_3_s4_allow"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                singlePermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS, isGranted -> {
                    if (isGranted) {
                        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        activityLauncher.launch(pickContact, (it) -> onPickContactResult(it));
                    } else {
                        showPermissionDeniedPopup();
                    }
                });
            }
        });
        builder.setNegativeButton(Localizer.getLocalizerString("k_3_s4_deny"), (dialog, which) -> {
            dialog.dismiss();
        });
        prominentDisclosurePopup = builder.create();
        prominentDisclosurePopup.show();
    }

    /**
     * Empty by default; subclasses override this to read the picked contact from the result.
     */
    protected void onPickContactResult(ActivityResult result) { }

    protected void pickOtherPassengerFromContacts() {
        // When contacts permission is already held, the disclosure is skipped and the picker opens
        // directly.
        if (com.solrebex.riderapp.utils.Utils.checkContactPermission(this)) {
            Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activityLauncher.launch(pickContact, this::onPickContactResult);
        } else {
            showProminentDisclosureForContacts();
        }
    }

    public boolean hasAllRequiredPermission() {
        // True only when location services are on and both location permission and notification
        // permission are held.
        return (UtilsKt.Companion.isLocationEnabled(this) && com.solrebex.driverapp.utils.Utils.hasLocationPermission(this) && UtilsKt.Companion.hasNotificationPermission(this));
    }


    /**
     * A location request and the GPS alert can be issued in one call. The notification request
     * waits until location permission is held. Each grant calls this again, which stops once
     * everything is present.
     */
    public void checkRequiredPermissions() {
        // This early return ends the repeated calls made from the grant handlers.
        if (hasAllRequiredPermission()) {
            return;
        }
        // Fine and coarse location are requested together. The answer arrives asynchronously in
        // locationPermissionResultListener, which calls back into this method.
        if (!UtilsKt.Companion.hasLocationPermission(this)) {
            String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            multiPermissionLauncher.launch(permissions, locationPermissionResultListener);
        }

        if (!UtilsKt.Companion.isLocationEnabled(this)) {
            Utils.buildAlertMessageNoGps(this);
        }

        // The notification step runs only on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!UtilsKt.Companion.hasNotificationPermission(this) && UtilsKt.Companion.hasLocationPermission(this)) {
                requestNotificationPermission();
            }
        }
    }

    /**
     * A map containing neither location key is ignored. A false value for either key counts as a
     * denial, so {fine: false, coarse: true} still shows a toast and then the explanation or
     * settings dialog. When both are granted the location is fetched and the chain continues.
     */
    private final BetterActivityResult.OnActivityResult<Map<String, Boolean>> locationPermissionResultListener = (isGranted) -> {
        if (isGranted.containsKey(android.Manifest.permission.ACCESS_COARSE_LOCATION) || isGranted.containsKey(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Boolean.FALSE.equals(isGranted.get(android.Manifest.permission.ACCESS_COARSE_LOCATION)) || Boolean.FALSE.equals(isGranted.get(android.Manifest.permission.ACCESS_FINE_LOCATION))) {
                Toast.makeText(this, Localizer.getLocalizerString("Location permission denied!"), Toast.LENGTH_SHORT).show();
                boolean showRationale1 = shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean showRationale2 = shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (showRationale1 || showRationale2) {
                    showLocationPermissionPopup();
                } else {
                    showLocationPermissionDeniedPopup();
                }
            } else {
                // Only activities that extend the rider BaseActivity fetch a location here.
                if (this instanceof BaseActivity) {
                    ((BaseActivity) this).getLocation();
                }
                checkRequiredPermissions();
            }
        }
    };

    /**
     * OK requests both location permissions again with the same listener, so the outcome goes
     * through the same grant and deny branches.
     */
    private void showLocationPermissionPopup() {
        if (locationPermissionPopupDialog != null && locationPermissionPopupDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"));
        builder.setMessage(Localizer.getLocalizerString("k_19_s40_lctn_msg"));
        builder.setCancelable(false);
        builder.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), (dialog, which) -> {
            hideProgressBar();
            String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            multiPermissionLauncher.launch(permissions, locationPermissionResultListener);
        });
        builder.setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), (dialog, which) -> hideProgressBar());
        locationPermissionPopupDialog = builder.create();
        locationPermissionPopupDialog.show();
    }

    /**
     * Has only the settings button and cannot be cancelled. It opens this app's details settings
     * page.
     */
    private void showLocationPermissionDeniedPopup() {
        if (locationPermissionDeniedPopupDialog != null && locationPermissionDeniedPopupDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"));
        builder.setMessage(Localizer.getLocalizerString("k_102_s4_no_gps"));
        builder.setCancelable(false);
        builder.setPositiveButton(Localizer.getLocalizerString("k_com_s18_check_setting"), (dialog, which) -> {
            hideProgressBar();
            UtilsKt.Companion.openApplicationSettings(this, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        });
        locationPermissionDeniedPopupDialog = builder.create();
        locationPermissionDeniedPopupDialog.show();
    }

    /**
     * Yes opens the location settings screen. No hides the progress bar and hands off to
     * Controller.showLocationDialog.
     */
    private void showLocationDisabledPopup() {
        if (locationDisabledPopupDialog != null && locationDisabledPopupDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_33_s7_alert"));
        builder.setMessage(Localizer.getLocalizerString("k_57_s4_gps_disabled"));
        builder.setCancelable(false);
        builder.setPositiveButton(Localizer.getLocalizerString("k_21_s4_yes"), (dialog, which) -> {
            hideProgressBar();
            UtilsKt.Companion.openLocationSettings(this);
        });
        builder.setNegativeButton(Localizer.getLocalizerString("k_22_s4_no"), (dialog, which) -> {
            hideProgressBar();
            Controller.getInstance().showLocationDialog();
        });
        locationDisabledPopupDialog = builder.create();
        locationDisabledPopupDialog.show();
    }

}

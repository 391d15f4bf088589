/*
 * Drives the rider home screen, MainScreenActivity, through search, estimate, booking and its
 * settings against the shared BackendStandIn. home() seeds and signs in rider 7, loads start-up
 * data, builds the activity and hands it a GoogleMap built on host's proxies plus a fix at FIX;
 * routed() picks pick-up and drop from the search list and waits for the fare estimate; offer()
 * adds a nearby driver and taps a booking button. Tests check the screen, toasts and dialogs, the
 * backend's table rows and its request log through lastParams. Most steps poll with runUntil,
 * because results arrive after the triggering call returns.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.runUntil;
import static com.solrebex.TestSupport.startUpData;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.NavDrawerListAdapter;
import com.solrebex.merged.common.appSettingsModule.AppThemeActivity;
import com.solrebex.riderapp.utils.AppUtil;
import com.solrebex.merged.common.models.EstimateFareModel;
import com.solrebex.riderapp.MapHelper.model.PlaceAutoComplete;
import com.solrebex.standin.BackendStandIn;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.merged.common.custom.dateTimePicker.SingleDateAndTimePicker;
import com.solrebex.riderapp.bidModule.OffersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    /** The parameters of the last request to the path. */
    private static JsonObject lastParams(String path) {
        // Scans from the newest entry, so a path requested twice gives the later parameters; null
        // when it was never requested.
        for (int i = backend.log.size() - 1; i >= 0; i--) {
            if (backend.log.get(i).get("path").getAsString().equals(path)) {
                return backend.log.get(i).getAsJsonObject("params");
            }
        }
        return null;
    }

    /**
     * The same point is used for the camera proxy and for the fix home() passes in.
     */
    private static final LatLng FIX = new LatLng(27.2, 78.0);

    /** What Play services would hand over: each call answers a stand-in object, the camera stays at the fix. */
    @SuppressWarnings("unchecked")
    private static <T> T host(Class<T> type) {
        // Each call is answered by its return type and arguments are ignored.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == CameraPosition.class) {
                return CameraPosition.fromLatLngZoom(FIX, 15);
            } else if (r == LatLng.class) {
                return FIX;
            } else if (r == boolean.class) {
                return false;
            } else if (r == float.class || r == double.class || r == long.class || r == int.class) {
                // The boxed zero must match the primitive type; returning Integer 0 for a float
                // method would fail when the proxy result is unboxed.
                return r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : r == long.class ? (Object) 0L : (Object) 0;
            }
            // An interface result gets another proxy built the same way, so chained calls keep
            // working; any other type, void included, gets null.
            return r.isInterface() ? host(r) : null;
        });
    }

    /** The rider home as the splash opens it after the licence check, for a signed-in rider, with a fix in the city. */
    private MainScreenActivity home() throws Exception {
        // The host starts the manifest's providers: Firebase's brings up the default app.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.solrebex.driverapp.firebaseinitprovider");
        Controller controller = Controller.getInstance();
        String rider = "{\"user_id\":\"7\",\"api_key\":\"k7\",\"u_fname\":\"Ann\",\"u_phone\":\"5550107\"}";
        // The tables are shared across tests, so rider 7 is seeded only once.
        if (backend.find("User", "user_id", "7").isEmpty()) {
            backend.table("User").add(com.google.gson.JsonParser.parseString(rider));
        }
        controller.setLoggedUser(BaseModel.parseModel(rider, UserModel.class));
        // What the splash stores from the start-up call
        startUpData(controller, backend);
        // A static flag; reset so a value left by an earlier test does not reach the new activity.
        MainScreenActivity.isActivityOpenned = false;
        ActivityController<MainScreenActivity> c = Robolectric.buildActivity(MainScreenActivity.class).setup();
        MainScreenActivity home = c.get();
        // The fix is at FIX, 27.2, 78.0.
        Location fix = new Location("fused");
        fix.setLatitude(27.2);
        fix.setLongitude(78.0);
        // Both factories get proxies before the GoogleMap is built and handed to onMapReady, and
        // the fix comes only after the map is ready.
        CameraUpdateFactory.zza(host(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(host(zzi.class));
        home.onMapReady(new GoogleMap(host(IGoogleMapDelegate.class)));
        home.onLocationChanged(fix);
        return home;
    }

    @Test
    public void theFixShowsTheCategoriesOfItsCity() throws Exception {
        MainScreenActivity home = home();
        // Waits for the category list of the fix's city to load.
        runUntil(() -> home.categoriesAdapter != null && !home.categoriesAdapter.getCatagories().isEmpty());

        assertEquals("1", home.city.getCityId());
        assertEquals("Economy", home.categoriesAdapter.getCategoryActorSelected().getCat_name());
        RecyclerView carousel = home.findViewById(R.id.horizontalRecyclerView);
        assertEquals(1, carousel.getAdapter().getItemCount());
    }

    /** Types into a search field and taps the first suggestion once it is for the text. */
    private static void choose(MainScreenActivity home, int field, String text) throws InterruptedException {
        ((EditText) home.findViewById(field)).setText(text);
        ListView list = home.findViewById(R.id.searchResultLV);
        // Waits for a first suggestion that starts with the typed text, so a list left from an
        // earlier query is never tapped.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && ((PlaceAutoComplete) list.getAdapter().getItem(0)).getPlaceDesc().startsWith(text));
        list.performItemClick(list, 0, 0);
    }

    /** The home with pick-up and drop chosen and the estimate in (the fare for the selected category). */
    private MainScreenActivity routed() throws Exception {
        MainScreenActivity home = home();
        runUntil(() -> home.categoriesAdapter != null && !home.categoriesAdapter.getCatagories().isEmpty());
        // The selection observer is taken before choosing, so its pick-up flag can be waited on.
        PickDropSelectionModel chosen = Controller.getInstance().getPickDropSelectionModelObserver();
        choose(home, R.id.msa_ed_pickup, "Central Station");
        // The drop is chosen only after the pick-up has been taken.
        runUntil(() -> chosen.isPickUpSelected);
        choose(home, R.id.msa_ed_drop, "Airport");
        runUntil(() -> home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel() != null);
        return home;
    }

    @Test
    public void pickUpAndDropGiveARouteItsDistanceAndAnEstimate() throws Exception {
        MainScreenActivity home = routed();

        // Central Station (27.20, 78.00) to the Airport (27.35, 78.10): about 19.4 km in a straight line
        assertEquals(19.4, home.distanceCover / 1000, 0.2);
        EstimateFareModel estimate = home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel();
        assertTrue(Float.parseFloat(estimate.getTripPayAmount()) > 3);
        // The distance sent with the estimate request is in kilometres and matches the screen's
        // within 0.01.
        assertEquals(home.distanceCover / 1000, lastParams("tripapi/estimatetripfare").get("trip_distance").getAsFloat(), 0.01);
    }

    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        MainScreenActivity home = routed();
        home.setPayMode("Cash");
        ((EditText) home.findViewById(R.id.etInput)).setText("1");

        home.findViewById(R.id.picup_button).performClick();

        assertEquals(Localizer.getLocalizerString("k_r1_s6_pls_ntr_amnt_grtr_thn_min_fare"), ShadowToast.getTextOfLatestToast());
        // Some dialog is showing, but it has no no_btn, so the question about riding for someone
        // else was not asked.
        assertNull("no passenger question", ShadowDialog.getLatestDialog().findViewById(R.id.no_btn));
    }

    @Test
    public void aNewerAppVersionAsksForTheUpdate() throws Exception {
        JsonObject version = backend.find("Constant", "ckey", "and_app_ver").get(0);
        String seeded = version.get("cvalue").getAsString();
        // The raised app version holds only while home() runs; the finally block restores it even
        // when home() throws.
        version.addProperty("cvalue", "61");
        try {
            home();
        } finally {
            version.addProperty("cvalue", seeded);
        }

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Localizer.getLocalizerString("k_76_s4_new_ver"), message.getText().toString());
    }

    /** Types the code into the promo field and taps apply (the promo form is behind a licensed flag). */
    private static void applyPromo(MainScreenActivity home, String code) {
        ((EditText) home.findViewById(R.id.etPromoCode)).setText(code);
        home.findViewById(R.id.fare_apply_promo).performClick();
    }

    @Test
    public void aKnownPromoCodeLowersTheEstimateByItsAmount() throws Exception {
        MainScreenActivity home = routed();
        float before = Float.parseFloat(home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel().getTripPayAmount());

        applyPromo(home, "WELCOME5");
        // Waits for the estimate to carry the promo code, which comes with the new amount.
        runUntil(() -> home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel().getPromoCode() != null);

        EstimateFareModel estimate = home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel();
        assertEquals("WELCOME5", estimate.getPromoCode());
        // The estimate drops by 5, the code's amount, and the coupon label changes.
        assertEquals(before - 5, Float.parseFloat(estimate.getTripPayAmount()), 0.001);
        assertEquals(Localizer.getLocalizerString("k_r25_s3_coupon_applied"), ((TextView) home.findViewById(R.id.applyCoupon)).getText().toString());
    }

    @Test
    public void anUnknownPromoCodeIsRefused() throws Exception {
        MainScreenActivity home = routed();
        String refused = Localizer.getLocalizerString("k_r49_s3_plz_enter_valid_promo_code");

        applyPromo(home, "NOSUCHCODE");
        runUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The unknown code was still sent with the estimate request, but the stored estimate keeps
        // no promo code.
        assertEquals("NOSUCHCODE", lastParams("tripapi/estimatetripfare").get("promo_code").getAsString());
        assertNull(home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel().getPromoCode());
    }

    /** The rider's last trip in the stand-in. */
    private static JsonObject lastTrip() {
        List<JsonObject> trips = backend.find("Trip", "user_id", "7");
        // The last matching row, as the backend returns them; null when the rider has no trip.
        return trips.isEmpty() ? null : trips.get(trips.size() - 1);
    }

    /** The routed home with a driver near the pick-up, cash chosen and the estimate offered; the button tapped. */
    private MainScreenActivity offer(int button) throws Exception {
        if (backend.find("Driver", "driver_id", "70").isEmpty()) {
            // Driver 70 is available in category 1, 0.001° north and east of the pick-up; seeded
            // only once across tests.
            backend.table("Driver").add(JsonParser.parseString("{\"driver_id\":\"70\",\"api_key\":\"dk70\","
                    + "\"d_is_available\":\"1\",\"d_lat\":\"27.201\",\"d_lng\":\"78.001\",\"category_id\":\"1\","
                    + "\"d_device_type\":\"Android\",\"d_device_token\":\"t70\"}"));
        }
        MainScreenActivity home = routed();
        // The nearby drivers are in, so the request has drivers to notify.
        TextView vehicles = home.findViewById(R.id.locationMarkerHad);
        // Waits for the vehicles-available text, so nearby drivers are known before booking.
        runUntil(() -> Localizer.getLocalizerString("k_r59_s3_veh_avail").contentEquals(vehicles.getText()));
        home.setPayMode("Cash");
        ((EditText) home.findViewById(R.id.etInput)).setText(
                home.categoriesAdapter.getCategoryActorSelected().getEstimateFareModel().getTripPayAmount());
        // A static flag; reset so offersOpened sees a fresh start of the offers screen.
        OffersActivity.isOffersActivityStarted = false;
        home.findViewById(button).performClick();
        // "Is the ride for someone else?" No.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        return home;
    }

    @Test
    public void bookingCreatesTheTripAndOpensTheOffers() throws Exception {
        // The count before booking, so exactly one new trip must appear.
        int trips = backend.find("Trip", "user_id", "7").size();
        MainScreenActivity home = offer(R.id.picup_button);
        runUntil(() -> offersOpened(home));

        assertTrue(offersOpened(home));
        assertEquals(trips + 1, backend.find("Trip", "user_id", "7").size());
        JsonObject trip = lastTrip();
        assertEquals("request", trip.get("trip_status").getAsString());
        assertEquals("1", trip.get("category_id").getAsString());
        // The drop text comes from the chosen Airport suggestion.
        assertEquals("Airport, Central City", trip.get("trip_to_loc").getAsString());
        // The notification call that follows the save names the trip just created.
        assertEquals(trip.get("trip_id").getAsString(), lastParams("tripapi/sendnotificationontripsave").get("trip_id").getAsString());
    }

    @Test
    public void cancelOfAWaitingRequest() throws Exception {
        MainScreenActivity home = offer(R.id.picup_button);
        runUntil(() -> offersOpened(home));

        View cancel = home.findViewById(R.id.cancel_trip);
        cancel.performClick();
        // Cancelling resets the stored trip status to "no" once the backend has cancelled the
        // trip.
        runUntil(() -> "no".equals(Controller.getInstance().pref.getTrip_status()));

        assertEquals("cancel", lastTrip().get("trip_status").getAsString());
        assertEquals("no", Controller.getInstance().pref.getTrip_status());
        assertFalse("the idle home shows no cancel", cancel.isShown());
    }

    @Test
    public void rideLaterTakesADateAtLeastTwoHoursAheadAndSchedulesTheTrip() throws Exception {
        MainScreenActivity home = offer(R.id.rideLater);
        Dialog sheet = ShadowDialog.getLatestDialog();
        SingleDateAndTimePicker picker = find(sheet.getWindow().getDecorView(), SingleDateAndTimePicker.class);
        // Taken before setDate, so the bound checked below is two hours from before the pick.
        long twoHours = System.currentTimeMillis() + 2 * 3600_000L;

        // A date one hour ahead is moved by the picker to at least two hours ahead.
        picker.setDate(new Date(System.currentTimeMillis() + 3600_000L));
        assertTrue("an hour ahead is refused", picker.getDate().getTime() >= twoHours);
        sheet.findViewById(android.R.id.button1).performClick();
        // The someone-else question comes after the date is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        TextView cancel = home.findViewById(R.id.cancel_trip);
        assertTrue("with the sending panel", cancel.isShown());
        assertEquals(Localizer.getLocalizerString("k_r31_s3_cancel_req"), cancel.getText().toString());
        // Waits for the ride-later fields, not just for any new trip row.
        runUntil(() -> lastTrip() != null && lastTrip().has("is_ride_later"));

        JsonObject trip = lastTrip();
        assertEquals("1", trip.get("is_ride_later").getAsString());
        // The stored trip date is the picked date in the server's GMT format from AppUtil.
        assertEquals(AppUtil.getCurrentDateInGMTZeroInServerFormat(picker.getDate()), trip.get("trip_date").getAsString());
    }

    @Test
    public void theHomeAsksForNotificationsOnlyAfterLocationIsGranted() throws Exception {
        MainScreenActivity home = home();
        // Location is the first permission the home asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        shadowOf(home).grantPermissions(asked.requestedPermissions);
        // Both requested permissions are granted; only then is POST_NOTIFICATIONS requested.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void themeScreenOpensFromTheDrawer() throws Exception {
        MainScreenActivity home = home();
        RecyclerView drawer = home.findViewById(R.id.list_slidermenu);
        NavDrawerListAdapter items = (NavDrawerListAdapter) drawer.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            // Binding a new holder for the row with nav id 14 and clicking it gives a clickable
            // row without laying out the drawer.
            if (items.getNavId(i) == 14) {
                NavDrawerListAdapter.NavDrawerViewHolder row = items.createViewHolder(drawer, items.getItemViewType(i));
                items.bindViewHolder(row, i);
                row.itemView.findViewById(R.id.drawerItemLayout).performClick();
            }
        }
        Intent theme = shadowOf(home).getNextStartedActivity();
        assertEquals(AppThemeActivity.class.getName(), theme.getComponent().getClassName());
        // resolveActivity is non-null only when the manifest declares the theme screen.
        assertNotNull("declared in the manifest", home.getPackageManager().resolveActivity(theme, 0));
        AppThemeActivity screen = Robolectric.buildActivity(AppThemeActivity.class, theme).setup().get();
        View preview = screen.findViewById(R.id.ivFullImage);
        // The full-size preview is hidden until the dark option is tapped.
        assertFalse(preview.isShown());
        screen.findViewById(R.id.ivFullDark).performClick();
        assertTrue(preview.isShown());
    }

    @Test
    public void offlineAndNoGpsBannersShowTheirWords() throws Exception {
        // Loads the backend's localisations first, so the banner texts are its words.
        Controller.getInstance().setLocalizeData(backend.localisations.toString());
        MainScreenActivity home = home();
        // No active network plus the connectivity broadcast, then GPS off plus the
        // providers-changed broadcast, and the idle runs both receivers.
        shadowOf(home.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(home.getSystemService(android.location.LocationManager.class)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        home.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView offline = home.findViewById(R.id.tvNoInternetMsg);
        TextView noGps = home.findViewById(R.id.toast_text);
        assertTrue(offline.isShown() && noGps.isShown());
        assertEquals("Internet connection failed", offline.getText().toString());
        assertEquals("GPS is disabled", noGps.getText().toString());
    }

    /**
     * Set for good once the offers screen is seen, since getNextStartedActivity removes each
     * intent it returns.
     */
    private boolean offersOpened;

    private boolean offersOpened(MainScreenActivity home) {
        // Drains every started intent, so polling with runUntil never misses the offers screen
        // among others.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            offersOpened |= next.getComponent() != null && OffersActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return offersOpened;
    }

    /**
     * Depth first from the view itself; returns null when nothing matches, unlike the other test
     * class's find, which throws.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

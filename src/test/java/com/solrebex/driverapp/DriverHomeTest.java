/*
 * Robolectric tests that drive the driver screens and service against the shared BackendStandIn
 * tables, checking both the views and the rows the app writes back. Each test adds its own Driver
 * row through driverRow. It then puts that driver into the Controller singleton with signInDriver,
 * or with onlineAt, which also sets the stored position, clears the stored request result and
 * loads start-up data. Next it builds SlideMainActivity, another screen or LocationService, and
 * waits with await until a row field or the Controller's copy changes. The server and the
 * Controller outlive each test and nothing here clears them, so every test uses its own driver and
 * trip ids (71 to 77, 9101 and 9105 to 9108).
 */
package com.solrebex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.nextStarted;
import static com.solrebex.TestSupport.retrofitAnswersOnTheMainThread;
import static com.solrebex.TestSupport.row;
import static com.solrebex.TestSupport.startUpData;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.bidModule.RideLaterRequestActivity;
import com.solrebex.driverapp.service.LocationService;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.SplashScreenActivity;
import com.solrebex.riderapp.SwitchToDriverActivity;
import com.solrebex.riderapp.service.model.DriverResponse;
import com.solrebex.standin.BackendStandIn;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The driver's sign-in from the rider side, the driver home's online switch, the location tracking and the request
 * pages (ride-now, shared, ride-later), against the backend stand-in (begun behind the licence check).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeTest {

    /**
     * Fetched once per class with BackendStandIn.shared(), so rows added by one test are still
     * there in the next.
     */
    private static BackendStandIn standIn;
    private Application app;
    /**
     * The Controller singleton holds the signed-in driver, the preferences and cached responses;
     * tests write into it directly instead of going through the login screens.
     */
    private Controller controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Controller.getInstance();
        // Location permissions are granted before each test, so any code that checks them, such as
        // the online switch or LocationService, finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Adds a verified, offline (d_is_available "0") driver with api_key "dk" plus the id, e.g.
     * "dk72" for id 72. It returns the same object that sits in the Driver table, so reading it
     * with field after an action shows what the server stored.
     */
    private static JsonObject driverRow(String id, String phone) {
        JsonObject d = row("driver_id", id, "api_key", "dk" + id, "d_fname", "Dana", "d_lname", "Driver", "d_phone", phone,
                "c_code", "1", "category_id", "1", "city_id", "1", "d_is_available", "0", "d_is_verified", "1",
                "d_wallet", "12.5", "d_lang", "es");
        standIn.table("Driver").add(d);
        return d;
    }

    /**
     * No server call is made here: the row is parsed into a DriverModel and the preference flag is
     * set. The Controller's copy and the server row only agree until one of them changes.
     */
    private void signInDriver(JsonObject row) {
        controller.setLoggedDriver(BaseModel.parseModel(row.toString(), DriverModel.class));
        controller.pref.setLoggedInAsDriver(true);
    }

    /**
     * Row values are read as text, so tests compare them with strings such as "1" or "78.05".
     */
    private static String field(JsonObject row, String key) {
        return BackendStandIn.text(row, key);
    }

    @Test
    public void riderWhoIsADriverSwitchesAndLandsOnTheDriverHome() throws Exception {
        // The user below has the same phone as this driver row and is_driver "1"; the test expects
        // the switch to end with driver 71 signed in.
        JsonObject row = driverRow("71", "5550171");
        controller.setLoggedUser(BaseModel.parseModel("{\"user_id\":\"31\",\"api_key\":\"uk31\",\"u_phone\":\"5550171\","
                + "\"c_code\":\"1\",\"is_driver\":\"1\"}", UserModel.class));

        // Flags the screens keep in statics (no splash is showing here).
        SplashScreenActivity.isActivityOpenned = false;
        SlideMainActivity.isActivityOpenned = false;
        SwitchToDriverActivity activity = Robolectric.buildActivity(SwitchToDriverActivity.class).setup().get();
        activity.findViewById(R.id.btnSwitchToDriver).performClick();
        Intent[] next = new Intent[1];
        // The condition both polls and keeps. getNextStartedActivity takes each Intent off
        // Robolectric's queue, so the first one found is saved in next[0]; the short-circuit then
        // stops further polling, so it is not lost.
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(controller.pref.isLoggedInAsDriver());
        assertEquals("71", controller.getLoggedDriver().getDriverId());
        // The Firebase account made at sign-in was stored on the driver with the device details.
        assertNotNull(field(row, "fire_id"));
        // The language the driver chose (saved as d_lang) is the app's language now.
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app).getString(Constants.Keys.APP_LANGUAGE, null));

        // What the splash does once the licence check has let it go on.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        // postLoading is called directly on a created splash, so only its routing is checked: with
        // the driver flag set it starts SlideMainActivity.
        splash.postLoading();
        assertEquals(SlideMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goingOnlineStoresAvailabilityAndStartsTracking_goingOfflineStopsIt() throws Exception {
        JsonObject row = driverRow("72", "5550172");
        signInDriver(row);
        // Without the localisations loaded, tvOffers would not show the localised "Trip offers"
        // text asserted below.
        controller.setLocalizeData(standIn.localisations.toString());
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        assertEquals("Trip offers", ((TextView) home.findViewById(R.id.tvOffers)).getText().toString());
        assertFalse("nothing joins them", home.findViewById(R.id.btn_change).isShown() || home.findViewById(R.id.btnContactUs).isShown());
        // Both service queues are emptied of what setup started or stopped, so the reads after the
        // clicks see only what the switches cause; the empty loop drains stopped services one by
        // one.
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) {
        }

        home.findViewById(R.id.available_switch).performClick();
        // The wait comes in two steps, the server row first and then the Controller's model, since
        // the app updates its copy only after the server's answer.
        await(() -> "1".equals(field(row, "d_is_available")));
        await(() -> controller.getLoggedDriver().getdIsAvailable().equals("1"));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Going offline is done with the second switch, on the main screen; it must produce the
        // reverse update and a stop of LocationService.
        home.findViewById(R.id.available_switch_main_Screen).performClick();
        await(() -> "0".equals(field(row, "d_is_available")));
        await(() -> controller.getLoggedDriver().getdIsAvailable().equals("0"));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void locationFixIsPostedAndTheRiderFindsTheDriverNearby() throws Exception {
        JsonObject row = driverRow("73", "5550173");
        // Set on the row before signInDriver, so the DriverModel parsed from it is already online.
        row.addProperty("d_is_available", "1");
        signInDriver(row);
        // startCommand(0, 1) delivers a start with flags 0 and start id 1, as the system would
        // after startService.
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();

        // What Play services does once the settings check passes: updates start and a fix arrives.
        Method start = LocationService.class.getDeclaredMethod("startLocationUpdates");
        // startLocationUpdates is private, so it is reached by reflection; invoking it sets up
        // what the callback below relies on.
        start.setAccessible(true);
        start.invoke(service);
        Field callback = LocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location fix = new Location("fused");
        fix.setLatitude(27.25);
        fix.setLongitude(78.05);
        fix.setAccuracy(5);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // The server stores the fix as text, so the longitude is compared with "78.05" and the
        // latitude with "27.25".
        await(() -> "78.05".equals(field(row, "d_lng")));
        assertEquals("27.25", field(row, "d_lat"));
        await(() -> "78.05".equals(controller.getLoggedDriver().getdLng()));
        assertEquals("es", controller.getLoggedDriver().getdLang());
        assertEquals("78.05", controller.pref.getDriver_Lng());

        // The rider's nearby-drivers call, as the rider home makes it, a few streets away.
        Map<String, String> map = new HashMap<>();
        // The rider's position (27.26, 78.06) is 0.01 degree off in each axis, roughly 1.1 km
        // north and 1 km east, about 1.5 km in all. The query radius comes from the server's
        // driver_radius constant, so the test only passes while that radius covers this gap.
        map.put("api_key", "uk31");
        map.put("city_id", "1");
        map.put(Constants.Keys.CATAGORY, "1");
        map.put(Constants.Keys.LAT, "27.26");
        map.put(Constants.Keys.LNG, "78.06");
        map.put("miles", standIn.constant("driver_radius"));
        DriverResponse nearby = APIClient.getClient().create(APIInterface.class)
                .getNearDrivers(Constants.Urls.URL_GET_NEARBY_DRIVERS, WebService.getBodyParams(map)).execute().body();
        // The answer may list drivers from other tests, so the loop ORs over all of them. It
        // matches only driver 73 carrying the fresh longitude, not a stale position.
        boolean found = false;
        for (DriverModel d : nearby.getDrivers()) {
            found |= "73".equals(d.getDriverId()) && "78.05".equals(d.getdLng());
        }
        assertTrue(found);
    }

    @Test
    public void aRidersNewTripNearbyShowsInTheHomesRequestList() throws Exception {
        JsonObject row = driverRow("74", "5550174");
        row.addProperty("d_is_available", "1");
        signInDriver(row);
        controller.pref.setDriver_Lat("27.2");
        controller.pref.setDriver_Lng("78.0");
        // The Controller's stored request result is set to null, so the list the home shows must
        // come from its own request after setup.
        controller.setRequestTripResuest(null);
        // The constants (driver radius...) as the splash stores them.
        controller.setConstantsList(standIn.table("Constant").toString());
        // The pickup (27.21, 78.01) is 0.01 degree from the driver's stored position (27.2, 78.0),
        // in the same category and city as the driver.
        standIn.table("Trip").add(row("trip_id", "9101", "user_id", "301", "trip_status", "request", "category_id", "1",
                "city_id", "1", "trip_from_loc", "Station Road", "trip_to_loc", "Lake View", "trip_scheduled_pick_lat", "27.21",
                "trip_scheduled_pick_lng", "78.01", "trip_scheduled_drop_lat", "27.3", "trip_scheduled_drop_lng", "78.1",
                "trip_pay_amount", "20", "is_ride_later", "0", "is_share", "0", "is_delivery", "0"));

        // Called before the home is built, so the calls it makes during setup are covered.
        retrofitAnswersOnTheMainThread();
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TripRequestFragment);
        // The check reads the Controller's request models, not the views, so it holds whichever
        // tab is showing.
        await(() -> controller.getDriverRequestModels().stream().anyMatch(t -> "9101".equals(t.trip.getTrip_id())));
    }

    @Test
    public void theToggleShowsTheSharedRequestsAndGoesBack() throws Exception {
        onlineAt(driverRow("75", "5550175"), 27.6, 78.6);
        // Both trips are at the same spot and differ only in is_share, so the shared list must
        // hold 9105 and leave 9106 out.
        standIn.table("Trip").add(openTrip("9105", 27.61, 78.61, "is_share", "1"));
        standIn.table("Trip").add(openTrip("9106", 27.61, 78.61, "is_share", "0"));
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        home.findViewById(R.id.btn_toggle_rs).performClick();
        // Fragment changes are posted to the main looper; idling runs them before findFragmentById
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof RideSharingFragment);
        // The shared list lives in a child fragment of RideSharingFragment, found by type among
        // its children.
        ListView shared = shown.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RideSharingRequestFragment)
                .findFirst().get().getView().findViewById(R.id.req_listView);
        await(() -> shared.getAdapter().getCount() > 0);
        assertEquals(1, shared.getAdapter().getCount());
        assertEquals("9105", ((TripModel) shared.getAdapter().getItem(0)).trip.getTrip_id());

        // The toggle used to go back is the one inside the shown fragment's own view, not the
        // activity's.
        shown.getView().findViewById(R.id.btn_toggle_rs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment back = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(back instanceof TripRequestFragment);
        // The request pages are back in the tabs.
        assertTrue(back.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RequestFragment && f.getView().isAttachedToWindow()));
    }

    @Test
    public void aRejectedRideLaterRequestLeavesTheList() throws Exception {
        onlineAt(driverRow("76", "5550176"), 28.6, 79.6);
        standIn.table("Trip").add(openTrip("9107", 28.61, 79.61, "is_ride_later", "1"));
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        // Other screens may also start, so nextStarted keeps looking until it finds the
        // RideLaterRequestActivity intent; that intent is then used to build the screen with its
        // extras.
        home.findViewById(R.id.layoutRequests).performClick();
        Intent next = nextStarted(home, i -> RideLaterRequestActivity.class.getName().equals(i.getComponent().getClassName()));
        RideLaterRequestActivity later = Robolectric.buildActivity(RideLaterRequestActivity.class, next).setup().get();
        RecyclerView list = later.findViewById(R.id.not_rec);
        // findViewHolderForAdapterPosition gives null until the row is bound and laid out, so the
        // wait needs both the count and the holder.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.request_reject).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // A reject is recorded as a TripRequest row for trip 9107 with status "reject"; the trip
        // row itself is not checked.
        assertEquals("reject", field(standIn.find("TripRequest", "trip_id", "9107").get(0), "status"));
    }

    @Test
    public void leavingTheHomeWhileTheRequestsReloadKeepsThemListed() throws Exception {
        onlineAt(driverRow("77", "5550177"), 29.6, 80.6);
        standIn.table("Trip").add(openTrip("9108", 29.61, 80.61, "is_share", "0"));
        ActivityController<SlideMainActivity> home = Robolectric.buildActivity(SlideMainActivity.class).setup();
        // The request list is a child of the fragment at R.id.fragment, found by type.
        RequestFragment requests = (RequestFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RequestFragment).findFirst().get();
        ListView list = requests.getView().findViewById(R.id.req_listView);
        await(() -> list.getAdapter().getCount() == 1);

        // A pull to refresh, and the driver leaves before it answers: the pause cancels the call.
        controller.setRequestTripResuest(null);
        requests.onRefresh();
        home.pause();
        // The Retrofit client's call factory is the OkHttpClient, whose dispatcher counts calls in
        // flight; the wait ends when the cancelled call has left it.
        Dispatcher calls = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        // Idling runs anything the cancellation posted; the list must still show the one trip it
        // had before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    private void onlineAt(JsonObject row, double lat, double lng) throws ReflectiveOperationException {
        // Availability is set on the row before signInDriver parses it, so both the server and the
        // Controller see an online driver.
        row.addProperty("d_is_available", "1");
        signInDriver(row);
        controller.pref.setDriver_Lat(String.valueOf(lat));
        controller.pref.setDriver_Lng(String.valueOf(lng));
        controller.setRequestTripResuest(null);
        // Start-up data (constants and the like) is loaded before retrofitAnswersOnTheMainThread
        // and before any screen is built.
        startUpData(controller, standIn);
        retrofitAnswersOnTheMainThread();
    }

    /** A rider's open trip from that point, a ride-now, unshared one unless the last field and value say otherwise. */
    private static JsonObject openTrip(String id, double lat, double lng, String field, String value) {
        // The drop is 0.1 degree north and east of the pickup, e.g. pickup (27.61, 78.61) gives
        // drop (27.71, 78.71).
        JsonObject trip = row("trip_id", id, "user_id", "301", "trip_status", "request", "category_id", "1", "city_id", "1",
                "trip_from_loc", "Station Road", "trip_to_loc", "Lake View", "trip_scheduled_pick_lat", String.valueOf(lat),
                "trip_scheduled_pick_lng", String.valueOf(lng), "trip_scheduled_drop_lat", String.valueOf(lat + 0.1),
                "trip_scheduled_drop_lng", String.valueOf(lng + 0.1), "trip_pay_amount", "20", "is_ride_later", "0",
                "is_share", "0", "is_delivery", "0");
        // addProperty replaces the default set above, e.g. ("is_share", "1") makes a shared trip
        // and ("is_ride_later", "1") a ride-later one.
        trip.addProperty(field, value);
        return trip;
    }
}

/*
 * Robolectric tests in which driver 651 runs trips for rider 351 on SlideMainActivity, checked
 * against the server's Trip and TripRequest rows. Before each test, signInDriver clears the listed
 * tables and adds both accounts. It also loads start-up data and the category list, signs the
 * driver into the Controller, and empties the saved trip in AppData and the stored trip ids, so no
 * earlier trip is still under way. A test adds a trip made by trip, moves it on through btnSubmit
 * taps or the home's assigned-trip callbacks, and awaits the server's trip_status and AppData's
 * trip model reaching the same state. The fare test also feeds LocationService two fixes and
 * recomputes the expected fare.
 */
package com.solrebex.driverapp;

import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.clear;
import static com.solrebex.TestSupport.nextStarted;
import static com.solrebex.TestSupport.row;
import static com.solrebex.TestSupport.startUpData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.service.LocationService;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.MyFirebaseMessagingService;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A signed-in, online driver runs a trip the rider accepted, from the driver home (begun behind the licence check),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTripTest {

    /**
     * The trip_date on new trips and the stored trip start time are both read and written in this
     * format; the fare test's parse fails if the stored start time uses another.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Shared across test classes through BackendStandIn.shared(), hence the clearing before each
     * test.
     */
    private static BackendStandIn server;
    private Application app;
    private Controller controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = BackendStandIn.shared();
    }

    @Before
    public void signInDriver() {
        // Clearing comes first because the server is shared: otherwise a second driver 651 or an
        // old trip row could be added, and find(...).get(0) in status could return the stale one.
        clear(server, "Driver", "User", "Trip", "TripRequest", "Push");
        JsonObject driver = row("driver_id", "651", "api_key", "key-651", "d_fname", "Dev", "category_id", "1",
                "city_id", "1", "d_is_available", "1", "d_is_verified", "1", "d_wallet", "0", "d_device_type", "Android",
                "d_device_token", "tok-651");
        server.table("Driver").add(driver);
        server.table("User").add(row("user_id", "351", "api_key", "key-351", "u_name", "Rita Rider",
                "u_device_type", "Android", "u_device_token", "tok-351"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        controller = Controller.getInstance();
        startUpData(controller, server);
        // The category list is stored as the full ok response wrapping the Category table.
        controller.pref.setCatagoryResponce(BackendStandIn.ok(server.table("Category")).toString());
        controller.setLoggedDriver(BaseModel.parseModel(driver.toString(), DriverModel.class));
        controller.pref.setLoggedInAsDriver(true);
        // No trip left from an earlier test, as in a new process.
        AppData.getInstance(app).setTripModel(null).saveData();
        controller.pref.setTripIds("");
        // Static, so it must be reset or a value left by an earlier test would stay with the next
        // one.
        SlideMainActivity.isActivityOpenned = false;
    }

    @Test
    public void anAcceptedTripRunsFromArrivalToTheFareSummary() throws Exception {
        server.table("Trip").add(trip("9201", "request"));
        // The rider accepts the driver's offer, with the trip code made then.
        Map<String, String> accept = new HashMap<>();
        // The pairs are copied into the map; otp "4827" is the trip code the pickup step must
        // accept later.
        for (String[] p : new String[][]{{"api_key", "key-351"}, {"trip_id", "9201"}, {"driver_id", "651"},
                {"trip_pay_amount", "20"}, {"otp", "4827"}, {"trip_status", "accept"}, {"trip_pay_mode", "Cash"}}) {
            accept.put(p[0], p[1]);
        }
        boolean[] accepted = new boolean[1];
        // The accept goes straight through WebService with the rider's api key; the callback sets
        // the flag only when the call reports success.
        WebService.executeRequestWithNoAlert(app, accept, Constants.Urls.URL_ACCEPT_TRIP_REQUEST, (r, ok, e) -> accepted[0] = ok);
        await(() -> accepted[0]);

        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        // The rider's push reaches the driver's phone (the host's part).
        Map<String, String> push = new HashMap<>();
        push.put("to", "driver");
        push.put("trip_status", "accept");
        push.put("trip_id", "9201");
        push.put("message", "Offer accepted");
        // The push is handed to the messaging service's onMessageReceived directly; its data names
        // the driver side, the accept status and trip 9201.
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage.Builder("push@fcm").setData(push).build());
        TextView step = home.findViewById(R.id.btnSubmit);
        // The trip button appearing and the request fragment being hidden show that the home has
        // switched from the request list to the trip view.
        await(() -> step.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.fragment).getVisibility());

        step.performClick();
        // The first tap moves the trip to arrive; both the server row and the locally saved trip
        // model must show it.
        await(() -> "arrive".equals(status("9201")) && "arrive".equals(AppData.getInstance(app).getTripModel().tripStatus));

        // Pick up: the trip code is asked for; a wrong one is refused, the one made at accept begins the trip.
        step.performClick();
        // At arrive the tap does not change the status; it opens the code entry instead.
        assertEquals(View.VISIBLE, home.findViewById(R.id.otp_layout).getVisibility());
        OtpView code = home.findViewById(R.id.otp_layout).findViewById(R.id.otpView);
        code.setText("1111");
        // Idling lets the entered code be checked. A wrong code keeps the entry open, shows the
        // invalid-code toast and leaves the server at arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.otp_layout).getVisibility());
        assertEquals(Localizer.getLocalizerString("k_r12_s6_invalid_otp"), ShadowToast.getTextOfLatestToast());
        assertEquals("arrive", status("9201"));
        code.setText("4827");
        await(() -> "begin".equals(status("9201")) && "begin".equals(AppData.getInstance(app).getTripModel().tripStatus));

        // On the way: LocationService records the distance between two fixes; the trip began 10 minutes ago.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Method start = LocationService.class.getDeclaredMethod("startLocationUpdates");
        start.setAccessible(true);
        start.invoke(service);
        Field callback = LocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location from = fix(27.21, 78.01);
        Location to = fix(27.26, 78.04);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Arrays.asList(from, to)));
        String started = controller.pref.getTripStartTime();
        // The stored start time is moved back 10 minutes so the trip bills for time; it must be in
        // the DATE format or the parse throws.
        controller.pref.setTripStartTime(LocalDateTime.parse(started, DATE).minusMinutes(10).format(DATE));

        step.performClick();
        // The third tap ends the trip; the wait also requires the trip button to be hidden again.
        await(() -> "completed".equals(status("9201")) && step.getVisibility() == View.GONE);
        // Economy in Central City: base 3 covers 2 km, then 1.2 a km, 0.2 a minute (10 minutes begun, plus the one
        // under way), and 5 % tax.
        float km = from.distanceTo(to) / 1000;
        // Worked through with about 6.3 km: 3 + 4.3 × 1.2 + 11 × 0.2 is about 10.36, so the total
        // with 5 % tax is about 10.88 and the tax about 0.52.
        float fare = 3 + (km - 2) * 1.2f + 11 * 0.2f;
        JsonObject trip = server.find("Trip", "trip_id", "9201").get(0);
        // A tolerance of 0.011 allows for the server rounding amounts to cents.
        assertEquals(fare * 1.05f, trip.get("trip_pay_amount").getAsFloat(), 0.011);
        assertEquals(fare * 0.05f, trip.get("tax_amt").getAsFloat(), 0.011);
        // The fare summary is among the started screens.
        // The screens' licence check starts its page too; the fare summary is among the started screens.
        Intent next = nextStarted(home, i -> FareSummaryActivity.class.getName().equals(i.getComponent().getClassName()));
        // Built from the found intent, so the summary gets the same extras the home put in it.
        FareSummaryActivity summary = Robolectric.buildActivity(FareSummaryActivity.class, next).setup().get();
        TextView total = summary.findViewById(R.id.total_amount);
        await(() -> total.getText().length() > 0);
        // The expected text is made with the Controller's own formatter, passing "1" as its second
        // argument as well, so the check does not depend on the currency symbol.
        assertEquals(controller.formatAmountWithCurrencyUnit(trip.get("trip_pay_amount").getAsString(), "1"), total.getText().toString());
    }

    @Test
    public void anUpcomingTripIsGivenBack() throws Exception {
        JsonObject assigned = trip("9202", "assigned");
        assigned.addProperty("driver_id", "651");
        server.table("Trip").add(assigned);
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        // The callback is called directly with the parsed trip and null for its second argument,
        // as a tap in the upcoming list would be replaced by.
        home.onCancelAssignedTrip(TripModel.parseJson(assigned.toString()), null);
        await(() -> "driver_cancel".equals(status("9202")));
    }

    @Test
    public void anUpcomingTripsArriveRunsItOnTheHome() throws Exception {
        JsonObject assigned = trip("9203", "assigned");
        assigned.addProperty("driver_id", "651");
        server.table("Trip").add(assigned);
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        // Accepting an assigned trip goes straight to arrive, skipping the request and accept
        // steps of the first test.
        home.onAcceptAssignedTrip(TripModel.parseJson(assigned.toString()), null);
        await(() -> "arrive".equals(status("9203")) && "arrive".equals(AppData.getInstance(app).getTripModel().tripStatus));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void theNavigationButtonGuidesToThePickupThenToTheDrop() throws Exception {
        JsonObject assigned = trip("9204", "assigned");
        assigned.addProperty("driver_id", "651");
        assigned.addProperty("otp", "4827");
        server.table("Trip").add(assigned);
        // Google Maps is on the phone, Waze is not.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        SlideMainActivity home = Robolectric.buildActivity(SlideMainActivity.class).setup().get();
        home.onAcceptAssignedTrip(TripModel.parseJson(assigned.toString()), null);
        await(() -> "arrive".equals(AppData.getInstance(app).getTripModel().tripStatus));

        home.findViewById(R.id.btvSlideMainNavigation).performClick();
        // At arrive the navigation intent targets the pickup; after the code begins the trip it
        // targets the drop (27.26, 78.04).
        assertEquals("google.navigation:ll=27.21,78.01", nextStarted(home, i -> maps.packageName.equals(i.getPackage())).getDataString());
        home.findViewById(R.id.btnSubmit).performClick();
        ((OtpView) home.findViewById(R.id.otp_layout).findViewById(R.id.otpView)).setText("4827");
        await(() -> "begin".equals(AppData.getInstance(app).getTripModel().tripStatus));
        home.findViewById(R.id.btvSlideMainNavigation).performClick();
        assertEquals("google.navigation:ll=27.26,78.04", nextStarted(home, i -> maps.packageName.equals(i.getPackage())).getDataString());
    }

    @Test
    public void waitingBeforeTheScreenIsRecreatedIsBilled() throws Exception {
        JsonObject assigned = trip("9205", "assigned");
        assigned.addProperty("driver_id", "651");
        assigned.addProperty("otp", "4827");
        server.table("Trip").add(assigned);
        // The ActivityController is kept so the screen can be recreated below.
        ActivityController<SlideMainActivity> screen = Robolectric.buildActivity(SlideMainActivity.class).setup();
        screen.get().onAcceptAssignedTrip(TripModel.parseJson(assigned.toString()), null);
        await(() -> "arrive".equals(AppData.getInstance(app).getTripModel().tripStatus));
        screen.get().findViewById(R.id.btnSubmit).performClick();
        ((OtpView) screen.get().findViewById(R.id.otp_layout).findViewById(R.id.otpView)).setText("4827");
        await(() -> "begin".equals(AppData.getInstance(app).getTripModel().tripStatus));
        // The wait is started while the trip is under way, before the rotation.
        screen.get().findViewById(R.id.waiting).performClick();

        // Rotated while waiting; the end closes the wait begun before, a minute begun.
        screen.recreate();
        // After recreate, get() returns the new activity, so its views are looked up again.
        screen.get().findViewById(R.id.btnSubmit).performClick();
        await(() -> "completed".equals(status("9205")));
        // The wait was shorter than a minute, yet it is billed as 1, since a minute begun counts.
        assertEquals("1", server.find("Trip", "trip_id", "9205").get(0).get("wait_duration").getAsString());
    }

    private static String status(String tripId) {
        // Reads the first matching row; this relies on the clearing before each test to leave only
        // one.
        return server.find("Trip", "trip_id", tripId).get(0).get("trip_status").getAsString();
    }

    private static JsonObject trip(String id, String status) {
        // A trip from rider 351 dated now in UTC, in the DATE format, with the pickup (27.21,
        // 78.01) and drop (27.26, 78.04) that the navigation and fare checks expect.
        return row("trip_id", id, "user_id", "351", "trip_status", status, "category_id", "1", "cat_name", "Economy",
                "city_id", "1", "trip_from_loc", "Station Road", "trip_to_loc", "Lake View", "trip_scheduled_pick_lat", "27.21",
                "trip_scheduled_pick_lng", "78.01", "trip_scheduled_drop_lat", "27.26", "trip_scheduled_drop_lng", "78.04",
                "trip_pay_amount", "20", "is_ride_later", "0", "is_share", "0", "is_delivery", "0",
                "trip_date", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // An accuracy of 5 m is set on each fix.
        location.setAccuracy(5);
        return location;
    }
}

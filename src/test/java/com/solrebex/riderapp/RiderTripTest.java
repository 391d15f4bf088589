/*
 * Drives the rider app's trip screens under Robolectric against the shared BackendStandIn server.
 * The tests seed its User, Driver and Trip tables, act on the screens, and then read the tables
 * back (Trip, TripRequest, PaymentIntent, Sos) to see what the app sent. The tables are never
 * cleared, so each test takes fresh ids from a static counter and ignores earlier rows. Driver
 * offers are posted over HTTP the way the driver app posts them. Every screen is opened through
 * open() so that closeScreens() can tear it down. await() polls until asynchronous replies reach
 * the views or the tables, and startedScreen() reads launches from Robolectric's queue.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.row;
import static com.solrebex.TestSupport.startUpData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.bidModule.OffersActivity;
import com.solrebex.riderapp.utils.ParseJson;
import com.solrebex.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A rider's trip from the drivers' offers to the fare screen, and tracking a driver, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RiderTripTest {

    /**
     * Set once per class and never cleared here, so its tables keep the rows of every earlier
     * test; tests keep apart by id only.
     */
    private static BackendStandIn standIn;
    /**
     * Static so that it keeps counting across the test methods of the class: the first test gets
     * u1, d1, t1 with keys ku1 and kd1, the next gets u2, d2, t2, and so on.
     */
    private static int next;
    private Controller controller;
    private String userId, driverId, tripId;
    /**
     * Every activity opened through open() in the current test, so that closeScreens() can destroy
     * it afterwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
    }

    @Before
    public void setUp() {
        // Incremented before any id is built, so no id repeats an earlier test's id within the
        // shared tables.
        next++;
        userId = "u" + next;
        driverId = "d" + next;
        tripId = "t" + next;
        // The same JSON becomes the logged-in UserModel below, so the app sends the user_id and
        // api_key the server holds; stripe_dev_cust_id is the customer the card test expects on
        // the payment intent.
        JsonObject user = row("user_id", userId, "api_key", "ku" + next, "u_fname", "Rita", "city_id", "1", "stripe_dev_cust_id", "cus_1");
        standIn.table("User").add(user);
        // The driver's position 27.2, 78.0 is where the tracking test expects the map to start,
        // and d_name is the name the trip screen must show.
        standIn.table("Driver").add(row("driver_id", driverId, "api_key", "kd" + next, "d_name", "Dan Driver", "d_phone", "5550100",
                "car_name", "Sedan", "car_model", "S1", "car_make", "Auto", "car_reg_no", "AB-12", "d_rating", "4.5", "d_lat", "27.2", "d_lng", "78.0", "category_id", "1"));
        // The trip starts in request status with no driver and a pay amount of 10; tests adjust
        // single fields later through trip().addProperty instead of adding new rows.
        standIn.table("Trip").add(row("trip_id", tripId, "user_id", userId, "trip_status", "request", "trip_date", now(),
                "trip_pay_amount", "10", "base_est_amt", "10", "city_id", "1", "category_id", "1", "is_ride_later", "0",
                "trip_pay_mode", "Cash", "trip_scheduled_pick_lat", "27.2", "trip_scheduled_pick_lng", "78.1", "trip_from_loc", "Station Road", "trip_to_loc", "Lake View", "trip_distance", "4"));
        // The Robolectric application is the app's Controller, so setting the logged user here
        // makes every screen call the server as this rider.
        controller = (Controller) RuntimeEnvironment.getApplication();
        controller.setLoggedUser(BaseModel.parseModel(user.toString(), UserModel.class));
    }

    @Test
    public void acceptingADriversOfferAssignsTheDriverAndOpensTheTripScreen() throws Exception {
        // Posted before the screen opens, so that the first load of the offers list already
        // contains this offer.
        driverOffers("12.00");
        OffersActivity offers = offersScreen();
        RecyclerView list = offers.findViewById(R.id.rvOffers);
        // The list fills only after the offers request returns, so the row count is polled rather
        // than read at once.
        await(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvDriverOffer)).getText().toString().contains("12"));

        list.getChildAt(0).findViewById(R.id.acceptOffer).performClick();
        // Acceptance is judged on the server row: once driver_id is set, the status must be accept
        // and the pay amount the offer's 12.00, not the original 10.
        await(() -> driverId.equals(BackendStandIn.text(trip(), "driver_id")));
        assertEquals("accept", trip().get("trip_status").getAsString());
        assertEquals("12.00", trip().get("trip_pay_amount").getAsString());
        // The app keeps the trip reply in preferences; getCurrentTrip is read only after that
        // reply has been stored.
        await(() -> !controller.pref.getTripResponce().isEmpty());
        assertEquals("accept", controller.getCurrentTrip().getTrip_status());
        // Runs main-thread work posted with up to two seconds' delay before the started screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FragmentRouteNavigation.class.getName(), startedScreen(offers).getComponent().getClassName());
        assertEquals("Dan Driver", new ParseJson().getTripDetails(controller.pref.getTripResponce()).getDriver().getdName());
    }

    @Test
    public void aCounterOfferAndADeclineReachTheServer() throws Exception {
        driverOffers("15.00");
        OffersActivity offers = offersScreen();
        RecyclerView list = offers.findViewById(R.id.rvOffers);
        await(() -> list.getChildCount() == 1);

        // The customise button opens a dialog for the rider's own amount; typing 11 must reach the
        // server as user_offer_amt 11.00, with the offer status still offer.
        list.getChildAt(0).findViewById(R.id.tvCustomizeOffer).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etOfferAmount)).setText("11");
        popup.findViewById(R.id.sendOffer).performClick();
        await(() -> "11.00".equals(BackendStandIn.text(offer(), "user_offer_amt")));
        assertEquals("offer", offer().get("status").getAsString());

        // The same row is declined next; the server status and the emptied list are waited for
        // together below.
        list.getChildAt(0).findViewById(R.id.declineOffer).performClick();
        // A reload of the offers still under way from the counter-offer may bring the row back until the next poll.
        await(() -> "declined".equals(offer().get("status").getAsString()) && list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutBidBoundsTheStepperSendsTheNewAmount() throws Exception {
        // Loads the startup data into the Controller first; the trip's category_id is then set to
        // 99, which this test relies on having no bid bounds, so the plain stepper is used.
        startUpData(controller, standIn);
        trip().addProperty("category_id", "99");
        OffersActivity offers = offersScreen();
        offers.findViewById(R.id.tvOfferIncrease).performClick();
        offers.findViewById(R.id.tvSendOfferStepper).performClick();
        // Waits for any change from the original 10; one press of increase gives 15.0 here, a
        // float rendering of 10 plus 5.
        await(() -> !"10".equals(BackendStandIn.text(trip(), "trip_pay_amount")));
        assertEquals("15.0", BackendStandIn.text(trip(), "trip_pay_amount"));
    }

    @Test
    public void aCardAcceptThatTheBankDeclinesIsRefused() throws Exception {
        // Paying by card with a saved card makes acceptance create a payment intent before the
        // driver is assigned.
        trip().addProperty("trip_pay_mode", "Card");
        trip().addProperty("payment_card_id", "pm_1");
        driverOffers("12.00");
        OffersActivity offers = offersScreen();
        RecyclerView list = offers.findViewById(R.id.rvOffers);
        await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.acceptOffer).performClick();
        // The dialog's message view is looked up by android.R.id.message, so the wait also needs
        // the message view to exist, not only a showing dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your card was declined.", message.getText().toString());
        // The newest PaymentIntent row is taken: amount 1200 is the 12.00 offer in cents, captured
        // manually, for the rider's customer cus_1.
        JsonObject intent = standIn.table("PaymentIntent").get(standIn.table("PaymentIntent").size() - 1).getAsJsonObject();
        assertEquals("1200", intent.get("amount").getAsString());
        assertEquals("manual", intent.get("capture_method").getAsString());
        assertEquals("cus_1", intent.get("customer").getAsString());
        // A refused payment leaves the trip without a driver and starts no screen.
        assertNull(BackendStandIn.text(trip(), "driver_id"));
        assertNull(startedScreen(offers));
    }

    @Test
    public void theTripScreenFollowsTheTripToTheFareScreen() throws Exception {
        // The trip is set up already assigned and arrived, with an OTP. It is stored in
        // preferences wrapped as the app's OK reply, so the trip screen starts from it without
        // going through an accept.
        trip().addProperty("driver_id", driverId);
        trip().addProperty("trip_status", "arrive");
        trip().addProperty("otp", "4321");
        controller.pref.setTripResponce("{\"status\":\"OK\",\"response\":" + trip() + "}");
        // The backend's localisation texts are loaded so that labels such as View chat and the
        // arrival message resolve.
        controller.setLocalizeData(standIn.localisations.toString());
        FragmentRouteNavigation screen = open(Robolectric.buildActivity(FragmentRouteNavigation.class));
        TextView driverName = screen.findViewById(R.id.tv_driver_name);
        await(() -> "Dan Driver".equals(driverName.getText().toString()));
        assertEquals("View chat", ((TextView) screen.findViewById(R.id.tv_messages)).getText().toString());
        assertEquals("Your driver has arrived", ((TextView) screen.findViewById(R.id.tripStatusMessage)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.trip_otp)).getText().toString().contains("4321"));
        // The SOS button must create an Sos row for this trip carrying the rider's user_id.
        screen.findViewById(R.id.sosFragmentRoute).performClick();
        await(() -> !standIn.find("Sos", "trip_id", tripId).isEmpty());
        assertEquals(userId, standIn.find("Sos", "trip_id", tripId).get(0).get("user_id").getAsString());

        // The server marks the trip completed, then the broadcast makes the open screen re-read
        // it; the screen must finish and start FareActivity with this trip_id.
        trip().addProperty("trip_status", "completed");
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("some_custom_id").setPackage(controller.getPackageName()));
        await(() -> screen.isFinishing());
        Intent started = startedScreen(screen);
        assertEquals(FareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tripId, started.getStringExtra("trip_id"));
    }

    /** The fare screen of the completed trip, with the texts the splash stores, once the trip is in. */
    private FareActivity fareScreen() throws Exception {
        // The fare screen is reached only for a completed trip that has a driver, so both fields
        // are set before it opens.
        trip().addProperty("driver_id", driverId);
        trip().addProperty("trip_status", "completed");
        controller.setLocalizeData(standIn.localisations.toString());
        Intent intent = new Intent(controller, FareActivity.class).putExtra("trip_id", tripId);
        FareActivity fare = open(Robolectric.buildActivity(FareActivity.class, intent));
        TextView pickup = fare.findViewById(R.id.pickup_location);
        // The pickup text appears only once the trip details have loaded, which marks the screen
        // as ready.
        await(() -> "Station Road".equals(pickup.getText().toString()));
        return fare;
    }

    /**
     * Returns a label's text only while the view is shown and null otherwise, so a test can assert
     * that a label is hidden as well as what it says.
     */
    private static String word(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    @Test
    public void aRatingAndReviewReachTheServer() throws Exception {
        FareActivity fare = fareScreen();
        assertEquals("Total amount", word(fare, R.id.cost_text));
        assertEquals("Submit", word(fare, R.id.fare_submit_button));

        ((RatingBar) fare.findViewById(R.id.fare_ratingbar)).setRating(4);
        ((EditText) fare.findViewById(R.id.feedback)).setText("Smooth ride");
        fare.findViewById(R.id.fare_submit_button).performClick();
        await(() -> trip().has("trip_rating"));
        // The stored rating is parsed as a float, so any text form of four passes.
        assertEquals(4f, Float.parseFloat(trip().get("trip_rating").getAsString()), 0f);
        assertEquals("Smooth ride", trip().get("trip_feedback").getAsString());
        await(() -> fare.isFinishing());
    }

    @Test
    public void skipGoesHomeWithoutARating() throws Exception {
        FareActivity fare = fareScreen();
        assertEquals("Home", word(fare, R.id.fare_go_home));
        // The promo button must be hidden on this screen.
        assertNull("nothing joins it", word(fare, R.id.fare_apply_promo));

        assertEquals("Skip", word(fare, R.id.fare_rating_skip));
        // Skip acts at once without a server call: the screen finishes, the home screen starts,
        // the stored trip status becomes no, and no rating is written.
        fare.findViewById(R.id.fare_rating_skip).performClick();
        assertTrue(fare.isFinishing());
        assertEquals(MainScreenActivity.class.getName(), startedScreen(fare).getComponent().getClassName());
        assertEquals("no", controller.pref.getTrip_status());
        assertFalse(trip().has("trip_rating"));
    }

    @Test
    public void trackingFollowsTheDriverAsTheServerMovesIt() throws Exception {
        // The tracking intent carries the driver's key kd plus the counter, and the start position
        // of the Driver row, as strings.
        Intent intent = new Intent(controller, TrackDriverActivity.class).putExtra("driver_id", driverId)
                .putExtra("api_key", "kd" + next).putExtra("latitude", "27.2").putExtra("longitude", "78.0")
                .putExtra("bearing", "0").putExtra("type", "Driver");
        TrackDriverActivity track = open(Robolectric.buildActivity(TrackDriverActivity.class, intent));
        // driverAt stays null until the screen has a first driver position.
        await(() -> driverAt(track) != null);
        assertEquals(27.2, driverAt(track).getLatitude(), 1e-9);

        // The driver is moved on the server only; the screen must pick up the new latitude by
        // itself while the longitude stays 78.0.
        standIn.find("Driver", "driver_id", driverId).get(0).addProperty("d_lat", "27.3");
        await(() -> driverAt(track).getLatitude() == 27.3);
        assertEquals(78.0, driverAt(track).getLongitude(), 1e-9);
    }

    /** The next screen the activity started (the system's permission pages aside), or null. */
    private static Intent startedScreen(Activity activity) {
        // Intents without a component are skipped, which passes over implicit system pages such as
        // permission requests. Each call consumes entries from the activity's queue, so a second
        // call returns the next launch, or null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private <T extends Activity> T open(ActivityController<T> screen) {
        // Registered before setup(), so that the screen is still destroyed after the test even
        // when setup throws.
        screens.add(screen);
        return screen.setup().get();
    }

    /** The screens are closed, so that their timers stop with the test. */
    @After
    public void closeScreens() {
        // Pause, stop and destroy follow the lifecycle order, so that screens' timers stop before
        // the next test.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private static Location driverAt(TrackDriverActivity track) {
        try {
            // The screen's private driverCurrentLocation field is read by reflection; a missing or
            // renamed field fails the test through the AssertionError.
            Field field = TrackDriverActivity.class.getDeclaredField("driverCurrentLocation");
            field.setAccessible(true);
            return (Location) field.get(track);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private OffersActivity offersScreen() {
        // The server's trip row is parsed into the app's Trip model and passed as the tripHistory
        // extra the offers screen opens with.
        Trip trip = BaseModel.parseModel(trip().toString(), Trip.class);
        Intent intent = new Intent(controller, OffersActivity.class).putExtra("tripHistory", trip);
        return open(Robolectric.buildActivity(OffersActivity.class, intent));
    }

    /** The driver's offer, sent to the server as the driver app sends it. */
    private void driverOffers(String amount) throws Exception {
        // The form is what the driver app sends: status offer with the URL-encoded amount, and
        // user_offer_amt 10, matching the trip's starting amount.
        String form = "api_key=kd" + next + "&driver_id=" + driverId + "&trip_id=" + tripId + "&status=offer&offer_amt="
                + URLEncoder.encode(amount, "UTF-8") + "&user_offer_amt=10";
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.host()
                + "webservices/1.1.5/index.php/triprequestapi/updatetriprequest").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Anything but HTTP 200 fails the test here, before any screen waits on an offer that
        // never arrived.
        assertEquals(200, connection.getResponseCode());
    }

    private JsonObject trip() {
        // The first Trip row with this test's id; with no such row, get(0) throws.
        return standIn.find("Trip", "trip_id", tripId).get(0);
    }

    private JsonObject offer() {
        // The first TripRequest row for this trip, the offer the driver posted.
        return standIn.find("TripRequest", "trip_id", tripId).get(0);
    }

    /**
     * The current time in GMT as yyyy-MM-dd HH:mm:ss; the English locale keeps the digits ASCII.
     */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

}

/*
 * Drives a signed-in driver's request screens against the shared BackendStandIn server: sending an
 * offer, receiving a rider's counter-offer by broadcast, rejecting a ride-later request, letting
 * the countdown run out, typing an offer amount and viewing the fare summary. Before each test the
 * used tables are emptied and refilled with one driver and one rider. Controller is loaded with
 * startup data, categories, the driver and the driver's position, which every screen then reads.
 * Each test creates its trip with newTrip, which also stores it on the server, and most open
 * TripRequestActivity through requestScreen.
 */
package com.solrebex.driverapp.requestModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.clear;
import static com.solrebex.TestSupport.row;
import static com.solrebex.TestSupport.startUpData;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.driverapp.FareSummaryActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.bidModule.DriverOffersActivity;
import com.solrebex.driverapp.bidModule.RideLaterRequestActivity;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A signed-in, online driver answers a rider's trip request (screens started directly, behind the licence check),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRequestTest {

    /**
     * Matches the server's trip_date format; newTrip writes dates with it in UTC.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Static so all tests share one server; its tables are cleared per test instead of recreating
     * it.
     */
    private static BackendStandIn server;
    private Controller controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = BackendStandIn.shared();
    }

    @Before
    public void signInDriver() {
        // Empties these tables so rows and pushes left by an earlier test can't show up in finds,
        // counts or lists.
        clear(server, "Driver", "User", "Trip", "TripRequest", "Push");
        // An available, verified driver at the same coordinates later saved as the driver's
        // position, next to the pickups newTrip places.
        JsonObject driver = row("driver_id", "601", "api_key", "key-601", "d_fname", "Dev", "category_id", "1",
                "city_id", "1", "d_is_available", "1", "d_is_verified", "1", "d_lat", "27.2", "d_lng", "78.0",
                "d_device_type", "Android", "d_device_token", "tok-601");
        server.table("Driver").add(driver);
        server.table("User").add(row("user_id", "301", "api_key", "key-301", "u_name", "Rita Rider", "rating", "4.8",
                "u_device_type", "Android", "u_device_token", "tok-301"));
        controller = Controller.getInstance();
        // Loads the app's startup data from the server into the controller; the category list is
        // then stored as an OK response built from the server's Category table.
        startUpData(controller, server);
        controller.pref.setCatagoryResponce(BackendStandIn.ok(server.table("Category")).toString());
        // The signed-in driver is parsed from the same row the server holds, so client and server
        // agree on id 601 and its api key.
        controller.setLoggedDriver(BaseModel.parseModel(driver.toString(), DriverModel.class));
        controller.pref.setDriver_Lat("27.2");
        controller.pref.setDriver_Lng("78.0");
    }

    @Test
    public void anOfferIsStoredForTheRiderAndListedInMyOffers() throws Exception {
        JsonObject trip = newTrip("9001", "0");
        TripRequestActivity activity = requestScreen(trip).get();
        // Accept sends the offer; the wait ends only when a dialog with the yes button shows,
        // after the call has answered.
        activity.findViewById(R.id.cvMainAccept).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn) != null);

        // The rider's offers call sees the driver's offer at the trip's fare.
        AtomicReference<String> riderOffers = new AtomicReference<>();
        // Asks the backend as the rider, with the rider's api key, for offers on trip 9001 and
        // keeps the raw response text.
        Map<String, String> params = new HashMap<>();
        params.put("api_key", "key-301");
        params.put("trip_id", "9001");
        params.put("status", "offer");
        WebService.executeRequestWithNoAlert(activity, params, Constants.Urls.URL_GET_TRIP_REQUEST,
                (response, isSuccess, error) -> riderOffers.set(String.valueOf(response)));
        await(() -> riderOffers.get() != null);
        JsonObject offer = JsonParser.parseString(riderOffers.get()).getAsJsonObject().getAsJsonArray("response")
                .get(0).getAsJsonObject();
        // Trip 9001 was stored with trip_pay_amount 20, which the offer carries back with two
        // decimals.
        assertEquals("20.00", offer.get("offer_amt").getAsString());
        assertEquals("601", offer.getAsJsonObject("Driver").get("driver_id").getAsString());
        // No socket: the offer went to the rider through the Node push.
        assertEquals("offer", server.find("Push", "user_id", "301").get(0).get("trip_status").getAsString());

        // "View offers" opens the driver's offers.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        // The yes button starts DriverOffersActivity; its intent is built into a real activity so
        // that its list loads.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverOffersActivity.class.getName(), next.getComponent().getClassName());
        DriverOffersActivity offers = Robolectric.buildActivity(DriverOffersActivity.class, next).setup().get();
        RecyclerView list = offers.findViewById(R.id.rvOffers);
        // The list fills asynchronously; this test's single offer should appear with an offer
        // count of 1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) offers.findViewById(R.id.tvOfferCount)).getText().toString());
    }

    @Test
    public void aRiderCounterOfferUpdatesTheOpenRequest() throws Exception {
        JsonObject trip = newTrip("9002", "0");
        TripRequestActivity activity = requestScreen(trip).get();
        // A counter row in which the driver asked 24 and the rider offers 22; the screen should
        // show the rider's 22.
        JsonObject counter = row("trip_request_id", "77", "trip_id", "9002", "driver_id", "601", "offer_amt", "24",
                "user_offer_amt", "22", "status", "offer");
        // The push as the FCM service hands it on while the screen is open.
        Intent push = new Intent("some_custom_id").putExtra("trip_status", "offer").putExtra("trip_id", "9002")
                .putExtra("data", counter.toString());
        // Delivery is posted to the main looper; idling it runs the screen's receiver before the
        // checks below.
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // An offer push for the open trip keeps the screen open rather than finishing it.
        assertTrue(!activity.isFinishing());
        assertTrue(((TextView) activity.findViewById(R.id.tvMainAccept)).getText().toString()
                .contains(controller.formatAmountWithCurrencyUnit(22f)));
    }

    @Test
    public void aRejectedRideLaterRequestLeavesTheList() throws Exception {
        // With is_ride_later 1 the trip is dated 3 hours ahead and should appear in
        // RideLaterRequestActivity's list.
        newTrip("9003", "1");
        ActivityController<RideLaterRequestActivity> home = Robolectric.buildActivity(RideLaterRequestActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.not_rec);
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only after measure and layout; without these calls
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.request_accept).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The list screen is paused and stopped as if covered by the request screen, so restart
        // and resume below take it back through the lifecycle, where the list is expected to
        // refresh.
        home.pause().stop();
        TripRequestActivity request = Robolectric.buildActivity(TripRequestActivity.class, next).setup().get();
        request.findViewById(R.id.tvRejectRequest).performClick();
        await(request::isFinishing);
        // Rejecting writes status reject to the trip's TripRequest row on the server.
        assertEquals("reject", server.find("TripRequest", "trip_id", "9003").get(0).get("status").getAsString());

        home.restart().resume();
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theCountdownsEndMarksTheRequestMissed() throws Exception {
        newTrip("9004", "0");
        // Passes the server's stored row; requestScreen copies it before adding User, so the table
        // row stays as it was.
        TripRequestActivity activity = requestScreen(server.find("Trip", "trip_id", "9004").get(0)).get();
        // max_time_span is a number of seconds; 30, say, gives 30000 ms, and the clock then moves
        // 100 ms past that so the countdown has surely ended.
        long span = Long.parseLong(controller.getConstantsValueForKey("max_time_span")) * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(span + 100));
        await(activity::isFinishing);
        assertEquals("missed", server.find("TripRequest", "trip_id", "9004").get(0).get("status").getAsString());
    }

    @Test
    public void aLoneDecimalPointInTheOfferAmountWaitsForDigits() throws Exception {
        TripRequestActivity activity = requestScreen(newTrip("9006", "0")).get();
        EditText amount = activity.findViewById(R.id.etStepper);
        // A lone point comes first, then 22; the send button must still end up showing the
        // formatted 22, so the point must not break the field's handling.
        amount.setText(".");
        amount.setText("22");
        assertTrue(((TextView) activity.findViewById(R.id.tvSendOfferStepper)).getText().toString()
                .contains(controller.formatAmountWithCurrencyUnit(22f)));
    }

    @Test
    public void theFareSummaryShowsTheEndedTrip() throws Exception {
        JsonObject trip = newTrip("9005", "0");
        // newTrip put this same object into the Trip table, so these edits change the stored row
        // that the summary screen loads.
        trip.addProperty("trip_status", "completed");
        trip.addProperty("driver_id", "601");
        trip.addProperty("trip_pay_amount", "10.71");
        trip.addProperty("tax_amt", "0.51");
        trip.addProperty("trip_distance", "6");
        Intent intent = new Intent(Controller.getInstance(), FareSummaryActivity.class)
                .putExtra("trip_status", "completed").putExtra("trip_id", "9005");
        FareSummaryActivity activity = Robolectric.buildActivity(FareSummaryActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.total_amount);
        // The total is filled only once the trip arrives, so the check waits for non-empty text.
        await(() -> total.getText().length() > 0);
        // Amounts are expected in the currency of city 1, where the trip and driver are.
        assertEquals(controller.formatAmountWithCurrencyUnit("10.71", "1"), total.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tax_amount)).getText().toString()
                .contains(controller.formatAmountWithCurrencyUnit("0.51", "1")));
    }

    /**
     * Copies the trip so that adding User leaves the server row unchanged, then passes the parsed
     * TripModel and its id as the tripModel and tripId extras.
     */
    private ActivityController<TripRequestActivity> requestScreen(JsonObject trip) {
        JsonObject withUser = trip.deepCopy();
        withUser.add("User", server.find("User", "user_id", "301").get(0));
        Intent intent = new Intent(Controller.getInstance(), TripRequestActivity.class)
                .putExtra("tripModel", TripModel.parseJson(withUser.toString()))
                .putExtra("tripId", trip.get("trip_id").getAsString());
        return Robolectric.buildActivity(TripRequestActivity.class, intent).setup();
    }

    /** A rider's new trip near the driver, as the rider's booking stores it. */
    private static JsonObject newTrip(String id, String rideLater) {
        // The pickup lies about 0.01 degrees from the driver's stored position; ride-later trips
        // get a date 3 hours ahead and others the current time, both in UTC.
        JsonObject trip = row("trip_id", id, "user_id", "301", "trip_status", "request", "category_id", "1",
                "cat_name", "Economy", "city_id", "1", "trip_from_loc", "Station Road", "trip_to_loc", "Lake View",
                "trip_scheduled_pick_lat", "27.21", "trip_scheduled_pick_lng", "78.01", "trip_scheduled_drop_lat", "27.3",
                "trip_scheduled_drop_lng", "78.1", "trip_pay_amount", "20", "base_est_amt", "20", "trip_currency", "$",
                "is_ride_later", rideLater, "is_share", "0", "is_delivery", "0",
                "trip_date", LocalDateTime.now(ZoneOffset.UTC).plusHours("1".equals(rideLater) ? 3 : 0).format(DATE));
        server.table("Trip").add(trip);
        return trip;
    }

}

/*
 * Sends FCM data pushes straight into the MyFirebaseMessagingService that the manifest registers
 * for the messaging event. It then checks what each push leaves behind: the notification posted
 * under an id and the screen its content intent opens, the local broadcasts the receiver caught,
 * the sound started, and the state kept on Controller and its pref. setUp reseeds rider 301 and
 * driver 601 in the shared BackendStandIn and wires the capture of broadcasts and media players,
 * and each test signs in before calling deliver. deliver clears the last push's notifications and
 * broadcasts; the sounds list is never cleared and keeps every player created.
 */
package com.solrebex.merged.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.clear;
import static com.solrebex.TestSupport.row;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.FareSummaryActivity;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.TripDetailsActivity;
import com.solrebex.driverapp.bidModule.DriverOffersActivity;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.FareActivity;
import com.solrebex.riderapp.FragmentRouteNavigation;
import com.solrebex.riderapp.MainScreenActivity;
import com.solrebex.riderapp.NotificationActivity;
import com.solrebex.riderapp.TripHistoryActivity;
import com.solrebex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushes handed to the FCM service as the host delivers them (the screens behind the licence check), for a signed-in
 * rider and driver, with the app in the foreground and in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Actions the receiver in setUp listens for. A broadcast with any other action never reaches
     * broadcasts, so an action a test asserts must be listed here.
     */
    private static final String[] ACTIONS = {"some_custom_id", "com.solrebex.driverapp.DISPLAY_MESSAGE",
            "notification_receiver_fcm", "refresh_ongoing_trips", "wallet_notif_receiver", "registrationComplete"};
    /**
     * Fetched once per class in startStandIn and read by every test and by the sign-in and text
     * helpers.
     */
    private static BackendStandIn server;
    private Controller controller;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;
    /**
     * Emptied by deliver before each push, so index 0 is the first broadcast that push produced.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Grows with each MediaPlayer the code under test creates; playing reads only its last entry.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = BackendStandIn.shared();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the two tables this class reads before seeding one row each, so find(...).get(0)
        // in the sign-in helpers and text returns these rows.
        clear(server, "Driver", "User");
        server.table("User").add(row("user_id", "301", "api_key", "key-301", "u_fname", "Rita", "u_device_token", "tok-301"));
        server.table("Driver").add(row("driver_id", "601", "api_key", "key-601", "d_fname", "Dev", "d_device_token", "tok-601"));
        controller = Controller.getInstance();
        // The service the manifest names for FCM's message event, as the host finds it.
        ResolveInfo registered = controller.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(controller.getPackageName()), 0);
        // The class name comes from the manifest lookup, so the cast fails here if another service
        // owns the event, and a missing registration leaves registered null and setUp throws.
        service = (MyFirebaseMessagingService) Robolectric.setupService(
                Class.forName(registered.serviceInfo.name).asSubclass(android.app.Service.class));
        notifications = (NotificationManager) controller.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every data source gets default media info, so players the service creates can be
        // prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Keeps each player's shadow in creation order for playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        // Intents sent through CentralisedBroadcastManager.INSTANCE with one of ACTIONS are
        // appended to broadcasts in the order they arrive.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @Test
    public void riderPushesInTheBackgroundOpenTheirScreens() throws Exception {
        // No screen is built here, so these pushes are handled with no rider screen open.
        signInRider();
        // status, type, notice id, screen opened, extra the screen reads (key=value), broadcast sent, current trip
        Object[][] kinds = {
                {"accept", null, 10010, FragmentRouteNavigation.class, null, null, "no"},
                {"p_cancel_drop", null, 10010, FragmentRouteNavigation.class, null, null, "71"},
                {"paid", null, 10010, FareActivity.class, "trip_id=71", null, "71"},
                {"offer", null, 10010, MainScreenActivity.class, null, null, "no"},
                {"chat", null, 10010, com.solrebex.riderapp.chat.ChatActivity.class, "trip_id=71",
                        "com.solrebex.driverapp.DISPLAY_MESSAGE", "no"},
                {null, "notif", 144, NotificationActivity.class, null, null, "no"},
                {"assigned", null, 144, TripHistoryActivity.class, null, "refresh_ongoing_trips", "no"},
        };
        // Each row stores its current trip before delivery: p_cancel_drop and paid run with trip
        // 71 current, the others with "no", while every push carries trip_id 71.
        for (Object[] kind : kinds) {
            controller.pref.setTripId((String) kind[6]);
            // Rows with a null type or status simply leave that key out, because deliver skips
            // null values.
            deliver("to", "user", "trip_status", (String) kind[0], "type", (String) kind[1], "trip_id", "71",
                    "message", "Hello " + kind[0]);
            // Names the row in assertion messages, e.g. "accept/null" or "null/notif".
            String label = kind[0] + "/" + kind[1];
            // Fails the row with its label when nothing was posted under that row's id (10010 or
            // 144 here).
            Intent opened = opened((int) kind[2], label);
            assertEquals(label, ((Class<?>) kind[3]).getName(), opened.getComponent().getClassName());
            if (kind[4] != null) {
                // "trip_id=71" splits into the key trip_id and the expected value 71.
                String[] extra = ((String) kind[4]).split("=");
                assertEquals(label, extra[1], opened.getStringExtra(extra[0]));
            }
            if (kind[5] != null) {
                // Only the first broadcast of this push is checked; deliver cleared the earlier
                // ones.
                assertEquals(label, kind[5], broadcasts.get(0).getAction());
            }
        }
        // A trip update is kept for the screen the notification opens.
        deliver("to", "user", "trip_status", "arrive", "trip_id", "71", "message", "Driver arrived");
        // In the background the arrive push is kept on Controller: isPush is set, the status is
        // stored and the raw data map stays readable.
        assertTrue(controller.isPush());
        assertEquals("arrive", controller.pref.getTrip_status());
        assertEquals("71", controller.getRemoteMessageData().get("trip_id"));
    }

    @Test
    public void riderPushesInTheForegroundGoToTheOpenScreen() throws Exception {
        signInRider();
        // The host starts the app's providers before its screens; Firebase reads its project there.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, controller.getPackageName() + ".firebaseinitprovider");
        // A static flag; reset so a value left by an earlier test does not reach this activity.
        MainScreenActivity.isActivityOpenned = false;
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        controller.pref.setTripId("no");
        deliver("to", "user", "trip_status", "accept", "trip_id", "72", "message", "Driver on the way");
        // With the home open, accept is told to screens by broadcast instead of notice 10010, a
        // fragment with the tag shown is added, and the trip status, id and running flag are
        // stored.
        assertEquals("some_custom_id", broadcasts.get(0).getAction());
        assertNull(shadowOf(notifications).getNotification(10010));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dsads"));
        assertEquals("accept", controller.pref.getTrip_status());
        assertEquals("72", controller.pref.getTrip_id());
        assertTrue(controller.pref.getTripRunningStatus());
        assertEquals("accept", controller.getRemoteMessageData().get("trip_status"));

        // The driver's arrival is announced with a sound.
        deliver("to", "user", "trip_status", "arrive", "trip_id", "72", "message", "Driver arrived");
        // playing also asserts that the player is started, not just created.
        assertEquals(R.raw.taxi_arrived, playing());
        // A message for another trip than the current one is dropped.
        deliver("to", "user", "trip_status", "arrive", "trip_id", "99", "message", "Not yours");
        // Trip 99 is not trip 72, which accept stored, so nothing is broadcast and the status
        // stays arrive.
        assertTrue(broadcasts.isEmpty());
        assertEquals("arrive", controller.pref.getTrip_status());

        // Wallet: the profile is read again, then the wallet screen is told.
        server.find("User", "user_id", "301").get(0).addProperty("u_fname", "Rita B");
        deliver("to", "user", "type", "wallet_notif", "message", "Wallet credited");
        // Polls, because the broadcast follows the profile read instead of running inside
        // deliver's looper idle.
        await(() -> !broadcasts.isEmpty());
        assertEquals("wallet_notif_receiver", broadcasts.get(0).getAction());
        assertEquals("Rita B", controller.getLoggedUser().getuFname());

        // A driver's push on a rider's device: a notice that opens the app, and the open screens are told.
        deliver("to", "driver", "trip_status", "request", "trip_id", "73", "message", "New request");
        // A push addressed to the driver while a rider is signed in still posts notice 144.
        assertNotNull(opened(144, "cross-app"));
        assertEquals("notification_receiver_fcm", broadcasts.get(0).getAction());
        // The open rider home offers to go on as a driver.
        assertNull(controller.getCrossNotiData());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void driverPushesInTheBackgroundOpenTheirScreens() throws Exception {
        // No screen is open here either, so each row is checked through the notice it posts.
        signInDriver();
        // status, type, the driver's current trip, notice id, screen opened, extra the screen reads
        Object[][] kinds = {
                {"request", null, "", 0, SlideMainActivity.class, null},
                {"offer", null, "", 0, DriverOffersActivity.class, null},
                {"cancel", null, "", 0, SlideMainActivity.class, null},
                {"Paid", null, "81", 0, FareSummaryActivity.class, null},
                {"chat", null, "", 10010, com.solrebex.driverapp.chat.ChatActivity.class, "trip_id"},
                {"paid_cancel", null, "", 1003, TripDetailsActivity.class, "tripId"},
                {null, "notif", "", 144, SlideMainActivity.class, null},
        };
        for (Object[] kind : kinds) {
            // Only the Paid row runs with trip 81 current; the others have no current trip.
            controller.pref.setTripIds((String) kind[2]);
            deliver("to", "driver", "trip_status", (String) kind[0], "type", (String) kind[1], "trip_id", "81",
                    "message", "Hello " + kind[0]);
            String label = kind[0] + "/" + kind[1];
            Intent opened = opened((int) kind[3], label);
            assertEquals(label, ((Class<?>) kind[4]).getName(), opened.getComponent().getClassName());
            if (kind[5] != null) {
                // Every push here carries trip_id 81, so each extra key, trip_id or tripId, must
                // hold 81.
                assertEquals(label, "81", opened.getStringExtra((String) kind[5]));
            }
        }
        // A cancel of the current trip plays its sound; a request rings until then.
        deliver("to", "driver", "trip_status", "request", "trip_id", "81", "message", "New request");
        // A request with no current trip starts the trip_request sound.
        assertEquals(R.raw.trip_request, playing());
        // Trip 81 becomes current so the cancel that follows is for the driver's own trip.
        controller.pref.setTripIds("81");
        deliver("to", "driver", "trip_status", "cancel", "trip_id", "81", "message", "Rider cancelled");
        assertEquals(SlideMainActivity.class.getName(), opened(0, "cancel in trip").getComponent().getClassName());
        assertEquals(R.raw.trip_cancelled, playing());
        // A request while on another trip is dropped.
        controller.pref.setTripIds("80");
        deliver("to", "driver", "trip_status", "request", "trip_id", "82", "message", "Another");
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void driverPushesInTheForegroundNotifyAndTellTheOpenScreen() throws Exception {
        signInDriver();
        // Marks the offers screen as open through Controller before any push; every push in this
        // test then posts notice 1.
        controller.setActivityStatus("DriverOffersActivity", true);
        controller.pref.setTripIds("");
        deliver("to", "driver", "trip_status", "request", "trip_id", "83", "message", "New request");
        Intent opened = opened(1, "request");
        assertEquals(SlideMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("83", opened.getStringExtra("trip_id"));
        assertEquals("com.solrebex.driverapp.DISPLAY_MESSAGE", broadcasts.get(0).getAction());
        // Besides notice 1 and the broadcast, the request also starts SlideMainActivity directly,
        // recorded on the application's shadow.
        assertEquals(SlideMainActivity.class.getName(),
                shadowOf(controller).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.raw.trip_request, playing());

        deliver("to", "driver", "trip_status", "offer", "trip_id", "83", "message", "Counter offer",
                "data", "{\"offer_amt\":\"22\"}");
        assertEquals(DriverOffersActivity.class.getName(), opened(1, "offer").getComponent().getClassName());
        assertEquals("some_custom_id", broadcasts.get(0).getAction());
        assertEquals("{\"offer_amt\":\"22\"}", broadcasts.get(0).getStringExtra("data"));

        // Trip 83 becomes current, so completed opens the fare summary with the status as an
        // extra.
        controller.pref.setTripIds("83");
        deliver("to", "driver", "trip_status", "completed", "trip_id", "83", "message", "Trip ended");
        opened = opened(1, "completed");
        assertEquals(FareSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("completed", opened.getStringExtra("trip_status"));

        deliver("to", "driver", "trip_status", "cancel", "trip_id", "83", "message", "Rider cancelled");
        assertEquals(SlideMainActivity.class.getName(), opened(1, "cancel").getComponent().getClassName());
        // A cancel sends two broadcasts: the first carries the status, the second the trip id.
        assertEquals("some_custom_id", broadcasts.get(0).getAction());
        assertEquals("cancel", broadcasts.get(0).getStringExtra("trip_status"));
        assertEquals("83", broadcasts.get(1).getStringExtra("trip_id"));
    }

    @Test
    public void aNewTokenUpdatesBothProfiles() throws Exception {
        signInRider();
        signInDriver();
        // Both roles are signed in, so one token has to reach the User row and the Driver row.
        service.onNewToken("tok-new");
        // text returns null until the field is written, so this polls until both backend updates
        // have landed.
        await(() -> "tok-new".equals(text("User", "user_id", "301", "u_device_token"))
                && "tok-new".equals(text("Driver", "driver_id", "601", "d_device_token")));
        assertEquals("registrationComplete", broadcasts.get(0).getAction());
        // The token is also kept in the ah_firebase preferences under regId.
        assertEquals("tok-new", controller.getSharedPreferences("ah_firebase", 0).getString("regId", null));
    }

    private void signInRider() {
        // Parses the seeded backend row into the logged-in UserModel; the role flag below then
        // marks the device as a rider.
        controller.setLoggedUser(BaseModel.parseModel(server.find("User", "user_id", "301").get(0).toString(), UserModel.class));
        controller.pref.setLoggedInAsDriver(false);
    }

    private void signInDriver() {
        // Same as signInRider, for driver 601, with the role flag set to driver.
        controller.setLoggedDriver(BaseModel.parseModel(server.find("Driver", "driver_id", "601").get(0).toString(), DriverModel.class));
        controller.pref.setLoggedInAsDriver(true);
    }

    /** Hands the push to the service as the host does, after clearing what the last one left. */
    private void deliver(String... keyValues) {
        // Arguments come as key, value pairs; an odd count throws when the last key has no value.
        notifications.cancelAll();
        broadcasts.clear();
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value leaves its key out, e.g. "type", null adds nothing to data.
            if (keyValues[i + 1] != null) {
                data.put(keyValues[i], keyValues[i + 1]);
            }
        }
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm").setData(data).build());
        // Runs what the push posted to the main looper, so assertions right after deliver see it;
        // work finishing elsewhere needs await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sound now playing. */
    private int playing() {
        // Throws if no player was created since setUp.
        ShadowMediaPlayer last = sounds.get(sounds.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    /** The screen the notice of that id opens. */
    private Intent opened(int id, String label) {
        Notification notice = shadowOf(notifications).getNotification(id);
        assertNotNull(label, notice);
        // The saved intent of the notice's PendingIntent is the screen a tap would start.
        return shadowOf(notice.contentIntent).getSavedIntent();
    }

    private static String text(String table, String key, String value, String field) {
        JsonObject row = server.find(table, key, value).get(0);
        // get(0) throws when no row matches; a missing field gives null, which keeps await
        // polling.
        return row.has(field) ? row.get(field).getAsString() : null;
    }

}

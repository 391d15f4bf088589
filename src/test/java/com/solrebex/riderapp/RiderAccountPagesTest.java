/*
 * Exercises the rider's account screens: trip history paging and fare details, a trip with no
 * fare, upcoming trips, notifications, chat, profile edits, photo and document upload, password
 * change, account deletion, fare info, legal pages, language choice and emergency contacts. Before
 * every test, signInRider clears the tables the tests write to and adds one rider and one driver.
 * It also signs out of Firebase, loads start-up data and languages into the Controller singleton,
 * and signs the rider in. Each test then builds an activity with Robolectric, acts on its views,
 * and uses await or idle() to let asynchronous calls run before checking both the screen and the
 * backend rows. The helpers at the end build trip and notification rows, count logged requests,
 * unwrap ListView adapters and walk view trees.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.await;
import static com.solrebex.TestSupport.chatMessages;
import static com.solrebex.TestSupport.clear;
import static com.solrebex.TestSupport.row;
import static com.solrebex.TestSupport.settingsWith;
import static com.solrebex.TestSupport.startUpData;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.chat.ChatActivity;
import com.solrebex.riderapp.chat.ChatModel;
import com.solrebex.riderapp.legal.LegalActivity;
import com.solrebex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The rider's account pages, each started directly (behind the licence check) with a signed-in rider, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderAccountPagesTest {

    /**
     * The same pattern formats trip_date and created, so the rows carry dates in this one text
     * form.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static BackendStandIn server;
    private Controller controller;
    /**
     * The very row added to the User table, so tests can read the backend's updates to the rider
     * through this field, for example the photo path, password, language and emergency contact.
     */
    private JsonObject user;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = BackendStandIn.shared();
    }

    @Before
    public void signInRider() {
        // Clears the tables the tests fill, so rows from other tests cannot show up in lists or
        // counts. Tables not named here, such as Language and Category, are read as they stand.
        clear(server, "Driver", "User", "Trip", "UserAsset", "Notification");
        // Several later asserts depend on these values. The password secret1 is the current one
        // for the password test, the phone 5550123 ends in 0123 for account deletion, and
        // fire-u301 is the chat sender.
        user = row("user_id", "301", "api_key", "key-301", "u_fname", "Rita", "u_lname", "Rider", "u_name", "Rita Rider",
                "u_email", "rita@rides.example", "u_phone", "5550123", "c_code", "1", "u_password", "secret1",
                "fire_id", "fire-u301", "city_id", "1", "rating", "4.8");
        server.table("User").add(user);
        // Driver 501 is named Dana Reyes and has fire id fire-d501; the upcoming-trip and chat
        // tests check both values.
        server.table("Driver").add(row("driver_id", "501", "api_key", "key-501", "d_name", "Dana Reyes", "d_phone", "5550101",
                "fire_id", "fire-d501", "d_device_type", "Android", "d_device_token", "tok-501", "category_id", "1"));
        // A Firebase sign-in left by another test would give the rider another fire id.
        FirebaseAuth.getInstance().signOut();
        controller = Controller.getInstance();
        startUpData(controller, server);
        // The language list is handed over as the JSON text of the Language table.
        controller.setLocalizeLang(server.table("Language").toString());
        // The signed-in user is parsed from the same row object added to the backend.
        controller.setLoggedUser(BaseModel.parseModel(user.toString(), UserModel.class));
    }

    @Test
    public void historyShowsPastTripsAndLoadsTheNextPages() throws Exception {
        // Twenty-five past trips, trip i being i hours ago, so 1001 is the newest. The upcoming
        // request trip added next must not count toward the history rows.
        for (int i = 1; i <= 25; i++) {
            server.table("Trip").add(trip(String.valueOf(1000 + i), "completed", LocalDateTime.now(ZoneOffset.UTC).minusHours(i)));
        }
        server.table("Trip").add(trip("1100", "request", LocalDateTime.now(ZoneOffset.UTC).plusHours(3)));
        TripHistoryActivity activity = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listhistory);
        // The first load is expected to show ten trips.
        await(() -> rows(list) == 10);
        // The footer's load-more, as the rider taps it at the end of the list.
        for (int page = 2; page <= 3; page++) {
            // Each footer tap adds one page of ten: page 2 expects 20 rows, page 3 expects min(25,
            // 30) = 25.
            int expected = Math.min(25, page * 10);
            list.findViewById(R.id.xlistview_footer_content).performClick();
            await(() -> rows(list) == expected);
        }
        // Trip 1001 is the most recent, so it being first shows the list is newest first.
        assertEquals("1001", ((com.solrebex.merged.common.models.Trip) adapter(list).getItem(0)).getTrip_id());
    }

    @Test
    public void pastTripOpensItsFareDetailsAndThePolicy() throws Exception {
        JsonObject trip = trip("1201", "completed", LocalDateTime.now(ZoneOffset.UTC).minusHours(2));
        // The helper sets a pay amount of 12, shown as the total fare; 9 is added as the base
        // fare.
        trip.addProperty("trip_base_fare", "9");
        server.table("Trip").add(trip);
        TripHistoryActivity activity = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listhistory);
        await(() -> rows(list) == 1);
        // Builds the row view straight from the wrapped adapter and taps its revi view, which
        // opens the dialog holding the fare-details button.
        adapter(list).getView(0, null, list).findViewById(R.id.revi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivFareDetails).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FareDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The started intent is reused to build the details screen, so that screen gets the same
        // extras the history screen sent.
        FareDetailsActivity fare = Robolectric.buildActivity(FareDetailsActivity.class, details).setup().get();
        assertEquals("12", text(fare, R.id.tvFare));
        assertEquals(controller.formatAmountWithCurrencyUnit("9", "1"), text(fare, R.id.tvBaseFare));
        fare.findViewById(R.id.layoutFarePolicy).performClick();
        assertEquals(FairPolicyActivity.class.getName(), shadowOf(fare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastTripWithoutAFareIsListedAtZero() throws Exception {
        JsonObject trip = trip("1301", "completed", LocalDateTime.now(ZoneOffset.UTC).minusHours(2));
        // With trip_pay_amount gone, the row must still show a formatted zero rather than fail.
        trip.remove("trip_pay_amount");
        server.table("Trip").add(trip);
        TripHistoryActivity activity = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listhistory);
        await(() -> rows(list) == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals(controller.formatAmountWithCurrencyUnit(0f, "1"), ((TextView) row.findViewById(R.id.amount2)).getText().toString());
    }

    @Test
    public void upcomingTripCanBeCancelled() throws Exception {
        server.table("Trip").add(trip("4001", "request", LocalDateTime.now(ZoneOffset.UTC).plusHours(3)));
        // The table was cleared in setup, so index 0 is trip 4001, now marked as a ride-later
        // trip.
        server.table("Trip").get(0).getAsJsonObject().addProperty("is_ride_later", "1");
        server.table("Trip").add(trip("4002", "completed", LocalDateTime.now(ZoneOffset.UTC).minusHours(3)));
        TripHistoryActivity activity = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The upcoming list is on pager page 1. The completed trip 4002 must not appear in it.
        ListView list = activity.findViewById(R.id.listupcoming);
        await(() -> rows(list) == 1);
        View row = adapter(list).getView(0, null, list);
        row.findViewById(R.id.request_cancel).performClick();
        // A cancel tap must set the backend trip to cancel, after which the row leaves the list.
        await(() -> "cancel".equals(server.find("Trip", "trip_id", "4001").get(0).get("trip_status").getAsString()));
        await(() -> rows(list) == 0);
    }

    @Test
    public void upcomingTripOfADriverWithoutPhotoIsListed() throws Exception {
        // The driver row has no photo field, and the trip must still be listed with the driver's
        // name.
        JsonObject trip = trip("4101", "assigned", LocalDateTime.now(ZoneOffset.UTC).plusHours(1));
        trip.addProperty("driver_id", "501");
        server.table("Trip").add(trip);
        TripHistoryActivity activity = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.listupcoming);
        await(() -> rows(list) == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals("Dana Reyes", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void notificationsAreListedAndMarkedRead() throws Exception {
        // Two notifications for rider 301 and one sent to a driver with the same id 301. Only the
        // first two may be listed.
        server.table("Notification").add(notification("1", "user", "301", "Weekend offer"));
        server.table("Notification").add(notification("2", "user", "301", "New city"));
        server.table("Notification").add(notification("3", "driver", "301", "Not the rider's"));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.not_rec);
        await(() -> list.getAdapter().getItemCount() == 2);
        await(() -> "1".equals(server.find("Notification", "id", "2").get(0).get("status").getAsString()));
        // The driver's notification keeps status 0 while the rider's are marked 1, so marking read
        // must respect to_type.
        assertEquals("0", server.find("Notification", "id", "3").get(0).get("status").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoResult).getVisibility());
    }

    @Test
    public void chatMessageShowsAndReachesTheDriversListener() throws Exception {
        JsonObject trip = trip("3101", "begin", LocalDateTime.now(ZoneOffset.UTC));
        trip.addProperty("driver_id", "501");
        server.table("Trip").add(trip);
        // Taken before the chat opens; the test later expects exactly one message here, the one it
        // sends.
        List<ChatModel> received = chatMessages("3101");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("trip_id", "3101")).setup().get();
        // The driver's name in the title shows the trip and driver have loaded before the message
        // is typed.
        await(() -> "Dana Reyes".equals(text(activity, R.id.tvTitle)));
        ((EditText) activity.findViewById(R.id.messageArea)).setText("At the gate");
        activity.findViewById(R.id.sendButton).performClick();
        await(() -> received.size() == 1);
        assertEquals("At the gate", received.get(0).getText());
        assertEquals("fire-d501", received.get(0).getTo());
        assertEquals("fire-u301", received.get(0).getFrom());
        RecyclerView messages = activity.findViewById(R.id.messages_view);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        // A holder is created and bound by hand rather than relying on layout, so the bound text
        // can be read directly.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) messages.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(messages, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("At the gate", ((TextView) holder.itemView.findViewById(R.id.message_body)).getText().toString());
    }

    @Test
    public void profileNameChangeIsSavedAndAnInvalidEmailRefused() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.edit_email1);
        email.setText("not-an-email");
        // The request count is taken before the tap, so the test can show that the refused save
        // sent nothing.
        int sent = requests("userapi/updateuserprofile");
        activity.findViewById(R.id.edit_bt_save).performClick();
        // Runs anything the click posted, so a request, had one been made, would already be
        // logged.
        idle();
        assertNotNull(email.getError());
        assertEquals(sent, requests("userapi/updateuserprofile"));

        email.setText("rita@rides.example");
        ((EditText) activity.findViewById(R.id.edit_first_name)).setText("Rina");
        activity.findViewById(R.id.edit_bt_save).performClick();
        await(() -> "Rina".equals(controller.getLoggedUser().getuFname()));
        assertEquals("Rina", server.find("User", "user_id", "301").get(0).get("u_fname").getAsString());
        // The view with id edit_email shows the new first name joined to the last name.
        assertEquals("Rina Rider", text(activity, R.id.edit_email));
    }

    @Test
    public void pickedPhotoIsCroppedAndUploaded() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The gallery's answer as the picker hands it on: the decoded picture.
        activity.setPictureBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Handing over the picked image is expected to start CropImageActivity for a result.
        activity.onStorageImageResult(Uri.parse("content://media/picked/1"));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.solrebex.merged.common.custom.cropper.CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen writes the square it cut to the file the picker handed it, and answers OK.
        java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Writes an 8 by 8 JPEG to the activity's temp camera path, so the crop result has a file
        // to upload.
        javax.imageio.ImageIO.write(square, "jpg", new java.io.File(activity.getTempCameraImagePath()));
        // Delivers RESULT_OK for the crop intent, which is expected to start the upload that sets
        // the profile image path.
        shadowOf(activity).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
        await(() -> user.has("u_profile_image_path"));
        assertEquals("users/301.jpg", user.get("u_profile_image_path").getAsString());
    }

    @Test
    public void passwordChangeGoesToTheRidersEndpointAndNeedsTheCurrentPassword() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((android.widget.Switch) activity.findViewById(R.id.edit_switch)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit_old_password)).setText("wrong12");
        ((EditText) activity.findViewById(R.id.edit_new_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.edit_confirm_password)).setText("newpass1");
        // With a wrong old password, the rider must get the toast and the stored password must
        // stay secret1. Toasts show the raw localizer key here.
        activity.findViewById(R.id.edit_bt_save).performClick();
        await(() -> "k_43_s6_old_Password_is_not_currect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", user.get("u_password").getAsString());

        ((EditText) activity.findViewById(R.id.edit_old_password)).setText("secret1");
        activity.findViewById(R.id.edit_bt_save).performClick();
        // Success is checked both in the stored preferences and on the backend row.
        await(() -> "newpass1".equals(controller.pref.getPassword()));
        assertEquals("newpass1", user.get("u_password").getAsString());
    }

    @Test
    public void accountIsDeletedOnlyWithTheLastDigitsOfThePhone() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The delete button opens a confirmation dialog, and its positive button leads to the
        // digits entry.
        activity.findViewById(R.id.btnDeleteAccount).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        EditText digits = activity.findViewById(R.id.otpView);
        // 9999 does not match the last four digits of 5550123, so it is refused with a toast.
        digits.setText("9999");
        activity.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("k_s7_vld_last4", ShadowToast.getTextOfLatestToast());

        // 0123 matches the last four digits of 5550123, so the row is deleted and the rider is
        // signed out.
        digits.setText("0123");
        activity.findViewById(R.id.btnVerifyOtp).performClick();
        await(() -> server.find("User", "user_id", "301").isEmpty());
        await(() -> !controller.isUserLoggedIn());
    }

    @Test
    public void documentUploadIsStoredAndSaveLeavesOnceAllAreIn() throws Exception {
        // One id_card document with two mandatory image inputs, front and back, that share the key
        // id_card, plus a mandatory expiry text field.
        String docs = "[{\"header\":{\"placeholder\":\"k_id_card\",\"type\":\"TextView\",\"value\":\"\"},\"inputs\":["
                + "{\"type\":\"ImageView\",\"server_value\":\"k_front\",\"value\":\"\",\"key\":\"id_card\",\"is_mandatory\":\"1\",\"is_front\":\"1\"},"
                + "{\"type\":\"ImageView\",\"server_value\":\"k_back\",\"value\":\"\",\"key\":\"id_card\",\"is_mandatory\":\"1\",\"is_front\":\"0\"},"
                + "{\"type\":\"EditText\",\"server_value\":\"k_r49_s8_plz_sel_exp_dte\",\"value\":\"\",\"key\":\"id_card_expiry\",\"is_mandatory\":\"1\",\"placeholder\":\"k_expiry\"}]}]";
        settingsWith(controller, server, "user_docs", docs);

        DocUploadUserActivity activity = Robolectric.buildActivity(DocUploadUserActivity.class).setup().get();
        idle();
        List<View> images = new ArrayList<>();
        List<EditText> expiries = new ArrayList<>();
        // Walks the form depth first, so images and expiries come out in layout order: front image
        // first, then back.
        collect(activity.findViewById(R.id.linear_root_documents), images, expiries);
        assertEquals(2, images.size());
        // The expiry is entered before any upload, and the stored front asset must carry it.
        expiries.get(0).setText("2030-01-31");
        for (int side = 0; side < 2; side++) {
            // A fresh local per pass, because the lambda below cannot capture the loop variable,
            // which changes.
            int uploaded = side + 1;
            images.get(side).performClick();
            // The gallery's answer as the picker hands it on: the decoded picture.
            activity.setPictureBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            activity.onStorageImageResult(Uri.parse("content://media/picked/" + uploaded));
            // Waits for the backend to hold one more asset and for the image view just filled to
            // have an id.
            await(() -> server.find("UserAsset", "user_id", "301").size() == uploaded && images.get(uploaded - 1).getId() != View.NO_ID);
        }
        // The first asset found for the rider is expected to be the front side uploaded first.
        JsonObject front = server.find("UserAsset", "user_id", "301").get(0);
        assertEquals("id_card", front.get("asset_type").getAsString());
        assertEquals("1", front.get("is_front").getAsString());
        assertEquals("2030-01-31", front.get("expire_date").getAsString());
        // With both images and the expiry in, save must finish the screen.
        activity.findViewById(R.id.nextdoc).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fareInfoListsTheCategoriesOfTheCity() throws Exception {
        // The category list is stored in preferences as the table wrapped in an ok answer; the
        // screen is expected to read it from there.
        controller.pref.setCatagoryResponce(BackendStandIn.ok(server.table("Category")).toString());
        FareInfoActivity activity = Robolectric.buildActivity(FareInfoActivity.class,
                new Intent().putExtra("city_id", "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.not_rec);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Economy", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(controller.formatAmountWithCurrencyUnit("1.2", "1"),
                ((TextView) holder.itemView.findViewById(R.id.est_fare_per_km)).getText().toString());
    }

    @Test
    public void legalPagesOpenTheirAddressAndSkipABrokenEntry() throws Exception {
        // Three entries: a valid one with a url, one whose title is an object and which has no
        // url, and one with an empty url. The second must be skipped, leaving two rows.
        String legal = "[{\"title\":\"Terms\",\"url\":\"https://rides.example/terms\"},"
                + "{\"title\":{\"en\":\"Broken\"}},{\"title\":\"Licences\",\"url\":\"\"}]";
        settingsWith(controller, server, "legal", legal);
        LegalActivity activity = Robolectric.buildActivity(LegalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.not_rec);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://rides.example/terms", page.getStringExtra("url"));
        // The empty-url entry stays listed but shows the no-detail toast instead of opening a
        // page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("k_r2_s11_no_detail_avail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChangeIsStored() throws Exception {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lang_list);
        idle();
        // Taps with real touch events at the row's centre rather than performClick, and picks the
        // second language.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        // The choice must be stored as es in the default preferences and on the user row, and the
        // app is then expected to restart at the splash screen.
        await(() -> "es".equals(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(Constants.Keys.APP_LANGUAGE, "")));
        assertEquals("es", user.get("u_language").getAsString());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void emergencyContactsAreSaved() throws Exception {
        EmergencyContactsActivity activity = Robolectric.buildActivity(EmergencyContactsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etName1)).setText("Ben");
        ((EditText) activity.findViewById(R.id.etMobile1)).setText("55501x9");
        // The mobile number 55501x9 contains a letter, so saving must send no profile update.
        int sent = requests("userapi/updateuserprofile");
        activity.findViewById(R.id.settg_bt_update_contact).performClick();
        idle();
        assertEquals(sent, requests("userapi/updateuserprofile"));

        ((EditText) activity.findViewById(R.id.etMobile1)).setText("5550199");
        activity.findViewById(R.id.settg_bt_update_contact).performClick();
        await(activity::isFinishing);
        // The stored contact starts with mobile, then name, joined by a vertical bar.
        assertTrue(user.get("emergency_contact_1").getAsString().startsWith("5550199|Ben|"));
        assertEquals(user.get("emergency_contact_1").getAsString(), controller.getLoggedUser().getEmergencyContact1());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static JsonObject trip(String id, String status, LocalDateTime date) {
        // Every trip belongs to rider 301 in city 1, pays 12 and is not ride-later unless a test
        // changes it.
        return row("trip_id", id, "user_id", "301", "trip_status", status, "trip_pay_amount", "12", "trip_date", date.format(DATE),
                "trip_from_loc", "Depot " + id, "trip_to_loc", "Market", "city_id", "1", "cat_name", "Economy",
                "trip_distance", "4", "is_ride_later", "0");
    }

    private static JsonObject notification(String id, String toType, String toId, String title) {
        // Status 0 marks a notification as unread.
        return row("id", id, "from_type", "admin", "to_type", toType, "from_id", "1", "to_id", toId, "ref_type", "",
                "ref_id", "", "ref_status", "", "title", title, "url", "", "message", title + "!", "status", "0",
                "created", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
    }

    /**
     * Counts log entries with exactly this path, iterating over a copy of the log taken at the
     * start.
     */
    private static int requests(String path) {
        int count = 0;
        for (JsonObject entry : new ArrayList<>(server.log)) {
            count += path.equals(entry.get("path").getAsString()) ? 1 : 0;
        }
        return count;
    }

    private static android.widget.ListAdapter adapter(ListView list) {
        // The cast assumes the ListView wraps its adapter in a HeaderViewListAdapter, as it does
        // when a header or footer is added.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rows(ListView list) {
        // Treats a list without an adapter yet as zero rows, so await can poll before the first
        // load.
        return list.getAdapter() == null ? 0 : adapter(list).getCount();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Recurses through view groups and sorts SimpleDraweeView leaves into images and EditText
     * leaves into expiries.
     */
    private static void collect(View view, List<View> images, List<EditText> expiries) {
        if (view instanceof com.facebook.drawee.view.SimpleDraweeView) {
            images.add(view);
        } else if (view instanceof EditText) {
            expiries.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), images, expiries);
            }
        }
    }

    private static void tap(RecyclerView list, View item) {
        // getLeft and getTop are relative to the RecyclerView, so this is the item's centre in the
        // coordinates the list's touch events use.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes the pair a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static boolean idle() {
        // Runs every task now due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

}

/*
 * Drives the driver's account screens under Robolectric against BackendStandIn; each test builds
 * its activity directly after signInDriver has emptied the shared tables, added one driver (id
 * 501, wallet 50) and one rider (id 301), stored the start-up data and made that driver the logged
 * one on the Controller singleton. Rows are added to the server's tables before the activity is
 * built, so its first request already sees them. Answers arrive asynchronously, so each test polls
 * with await, which idles the main looper until a view, toast or table shows the expected change.
 * The helpers at the end build rows, unwrap list adapters, read texts, walk view trees and tap
 * list items.
 */
package com.solrebex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.driverapp.chat.ChatActivity;
import com.solrebex.driverapp.databinding.ActivityPayoutBinding;
import com.solrebex.driverapp.myEarningModule.MyEarningActivity;
import com.solrebex.driverapp.payoutModule.PayoutActivity;
import com.solrebex.driverapp.referral.ReferEarnActivity;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.riderapp.SplashScreenActivity;
import com.solrebex.riderapp.chat.ChatModel;
import com.solrebex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The driver's account pages, each started directly (behind the licence check) with a signed-in driver, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverAccountPagesTest {

    /**
     * Format of the "trip_date" and "created" values that trip and notification write; both format
     * UTC times with it.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * One server instance for the whole run, so its tables outlive each test; signInDriver clears
     * them for that reason.
     */
    private static BackendStandIn server;
    private Controller controller;
    private JsonObject driver;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = BackendStandIn.shared();
    }

    @Before
    public void signInDriver() {
        // Without this, rows left by earlier tests would break exact counts such as rows(list) ==
        // 10 or find(...).size() == 1.
        clear(server, "Driver", "User", "Trip", "DriverPayout", "Referral", "DriverAsset", "Notification");
        // Kept as a field: the password and language tests later read "d_password" and "d_lang"
        // from this same object, so they see the server's change only because this object itself
        // is the row added to the Driver table.
        driver = row("driver_id", "501", "api_key", "key-501", "d_fname", "Dana", "d_lname", "Reyes",
                "d_email", "dana@rides.example", "d_phone", "5550101", "c_code", "1", "d_password", "secret1",
                "d_wallet", "50", "city_id", "1", "fire_id", "fire-d501", "d_rating", "4.5", "usr_ref_id", "7");
        server.table("Driver").add(driver);
        // The rider of every trip that trip() builds; its "u_name" is the chat title and its
        // "fire_id" the chat recipient the chat test expects.
        server.table("User").add(row("user_id", "301", "u_name", "Rita Rider", "u_fname", "Rita", "fire_id", "fire-u301",
                "u_device_type", "Android", "u_device_token", "tok-301", "rating", "4.8"));
        controller = Controller.getInstance();
        // Constants, settings and cities first, then languages, then the signed-in driver, parsed
        // from the very JSON of the row just added.
        startUpData(controller, server);
        controller.setLocalizeLang(server.table("Language").toString());
        controller.setLoggedDriver(BaseModel.parseModel(driver.toString(), DriverModel.class));
    }

    @Test
    public void tripHistoryPagesPastPageTwo() throws Exception {
        // Trip 1000+i is i hours old, so 1001 is the newest and the last check expects it at the
        // head of the list.
        for (int i = 1; i <= 25; i++) {
            server.table("Trip").add(trip(String.valueOf(1000 + i), "completed", "12", LocalDateTime.now(ZoneOffset.UTC).minusHours(i)));
        }
        TripHistoryListActivity activity = Robolectric.buildActivity(TripHistoryListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xListView);
        // The first page holds 10 trips; the count is polled because the adapter is set only after
        // the answer.
        await(() -> rows(list) == 10);
        // The footer's load-more, as the driver taps it at the end of the list.
        for (int page = 2; page <= 3; page++) {
            // Page 2 expects 20 rows and page 3 min(25, 30) = 25; a local copy is needed because
            // the lambda may capture only an effectively final value.
            int expected = Math.min(25, page * 10);
            list.findViewById(R.id.xlistview_footer_content).performClick();
            await(() -> rows(list) == expected);
        }
        // After the 25th trip the footer is hidden, so no further page can be asked for.
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
        assertEquals("1001", ((com.solrebex.driverapp.adaptor.TripModel) adapter(list).getItem(0)).tripId);
    }

    @Test
    public void earningsSumTheCompletedTripsOfEachPeriod() throws Exception {
        // Worked numbers: 2001 (completed, 20), 2002 (paid, 15.5) and 2004 (completed, 7) fall in
        // this month, so the month shows 3 and 20 + 15.5 + 7 = 42.50; the cancelled 2003 counts
        // only in the totals of trips, and 2005, 40 days back, is always before the first of the
        // month.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        LocalDate monday = now.toLocalDate().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        // One second past midnight on the first, so it lands in today, this week or neither
        // depending on the run's date; the assertions choose between two expectations with the two
        // flags below.
        LocalDateTime firstOfMonth = now.toLocalDate().withDayOfMonth(1).atTime(0, 0, 1);
        server.table("Trip").add(trip("2001", "completed", "20", now.minusSeconds(5)));
        server.table("Trip").add(trip("2002", "paid", "15.5", now.minusSeconds(4)));
        server.table("Trip").add(trip("2003", "cancel", "9", now.minusSeconds(3)));
        server.table("Trip").add(trip("2004", "completed", "7", firstOfMonth));
        server.table("Trip").add(trip("2005", "completed", "100", now.minusDays(40)));
        // True when the first of the month falls on or after this week's Monday, adding 2004 (7)
        // to the week: 3 trips and 42.50 instead of 2 and 35.50.
        boolean firstInWeek = !firstOfMonth.toLocalDate().isBefore(monday);
        boolean firstIsToday = firstOfMonth.toLocalDate().equals(now.toLocalDate());

        MyEarningActivity activity = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        TextView completedMonth = activity.findViewById(R.id.tvCompletedCountThisMonth);
        // Waits on the month count alone; the other fields are then read at once, as they come
        // from the same answer.
        await(() -> "3".equals(completedMonth.getText().toString()));
        assertEquals(firstIsToday ? "3" : "2", text(activity, R.id.tvCompletedCountToday));
        // The total count includes the cancelled trip 2003: 3 today, or 4 when the first is today.
        assertEquals(firstIsToday ? "4" : "3", text(activity, R.id.tvTotalCountToday));
        assertEquals("1", text(activity, R.id.tvCancelledCountToday));
        assertEquals(firstInWeek ? "3" : "2", text(activity, R.id.tvCompletedCountThisWeek));
        assertEquals(controller.formatAmountWithCurrencyUnit(firstIsToday ? "42.50" : "35.50"), text(activity, R.id.tvTotalToday));
        assertEquals(controller.formatAmountWithCurrencyUnit(firstInWeek ? "42.50" : "35.50"), text(activity, R.id.tvTotalThisWeek));
        assertEquals(controller.formatAmountWithCurrencyUnit("42.50"), text(activity, R.id.tvTotalThisMonth));
    }

    @Test
    public void payoutAboveTheWalletIsRefusedAndAValidOneStored() throws Exception {
        PayoutActivity activity = Robolectric.buildActivity(PayoutActivity.class).setup().get();
        // The first child of the content frame is the inflated layout root, so the binding's
        // fields are the activity's own views.
        ActivityPayoutBinding binding = ActivityPayoutBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // No payout yet: the answer hides the last-request block.
        await(() -> binding.layoutRecentPayout.getVisibility() == View.GONE);
        assertEquals(controller.formatAmountWithCurrencyUnit(50f, "1"), binding.walletBalance.getText().toString());

        // 80 exceeds the wallet of 50 set in signInDriver.
        binding.etPayoutAmount.setText("80");
        binding.btnPayout.performClick();
        // Only one idle, after which the toast is read and the payout table must still be empty.
        idle();
        assertEquals("k_r16_s7_nt_engh_wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.find("DriverPayout", null, null).size());

        // 30.25 is within the wallet; the stored row keeps the amount as typed and the status
        // "request", and the amount field is then disabled.
        binding.etPayoutAmount.setText("30.25");
        binding.btnPayout.performClick();
        await(() -> binding.layoutRecentPayout.getVisibility() == View.VISIBLE);
        JsonObject payout = server.find("DriverPayout", "driver_id", "501").get(0);
        assertEquals("30.25", payout.get("amount").getAsString());
        assertEquals("request", payout.get("status").getAsString());
        assertFalse(binding.etPayoutAmount.isEnabled());
    }

    @Test
    public void referralCodeIsTheAppPrefixAndTheDriverId() throws Exception {
        server.table("Driver").add(row("driver_id", "640", "api_key", "key-640", "d_fname", "Joe", "d_lname", "Newman"));
        server.table("Referral").add(row("ref_id", "1", "driver_id", "640", "ref_driver_id", "501", "status", "joined"));
        server.table("Referral").add(row("ref_id", "2", "driver_id", "641", "ref_driver_id", "777", "status", "joined"));
        // A copy, because the Constant table is not among those signInDriver clears, so adding
        // app_prefix to it would carry over into later tests.
        JsonArray constants = server.table("Constant").deepCopy();
        constants.add(row("ckey", "app_prefix", "cvalue", "SRB"));
        controller.setConstantsList(constants.toString());

        ReferEarnActivity activity = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        idle();
        // "SRB" from the app_prefix constant followed by the signed-in driver's id 501.
        assertEquals("SRB501", text(activity, R.id.tvRefCode));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Of the two referral rows only ref_id 1 names 501 as ref_driver_id, so exactly one row is
        // expected; driver 640 supplies the referred driver's row.
        ListView referrals = activity.findViewById(R.id.lvReferrals);
        await(() -> rows(referrals) == 1);
    }

    @Test
    public void profileChangeIsSaved() throws Exception {
        DriverProfileActivity activity = Robolectric.buildActivity(DriverProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.firstname1)).setText("Dora");
        activity.findViewById(R.id.btn_change).performClick();
        // The change counts as saved once the Controller's logged driver carries it; the server
        // row and the shown full name "Dora Reyes" are then checked.
        await(() -> "Dora".equals(controller.getLoggedDriver().getD_fname()));
        assertEquals("Dora", server.find("Driver", "driver_id", "501").get(0).get("d_fname").getAsString());
        assertEquals("Dora Reyes", text(activity, R.id.emailadd));
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() throws Exception {
        DriverProfileActivity activity = Robolectric.buildActivity(DriverProfileActivity.class).setup().get();
        ((android.widget.Switch) activity.findViewById(R.id.switch_chng_pswd)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_old_pswd1)).setText("wrong12");
        ((EditText) activity.findViewById(R.id.et_new_pswd1)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_confirm_pswd1)).setText("newpass1");
        // "wrong12" is not the stored "secret1", so the refusal toast appears and the stored
        // password stays unchanged.
        activity.findViewById(R.id.btn_change).performClick();
        await(() -> "k_43_s6_old_Password_is_not_currect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", driver.get("d_password").getAsString());

        ((EditText) activity.findViewById(R.id.et_old_pswd1)).setText("secret1");
        activity.findViewById(R.id.btn_change).performClick();
        // With the right current password the new one reaches both the saved preference and the
        // driver row.
        await(() -> "newpass1".equals(controller.pref.getPASSWORD()));
        assertEquals("newpass1", driver.get("d_password").getAsString());
    }

    @Test
    public void profileHidesTheBankAndPasswordFieldsWithTheirGroupsAndDeletionAsksFirst() throws Exception {
        DriverProfileActivity activity = Robolectric.buildActivity(DriverProfileActivity.class).setup().get();
        // The bank feature is off (licence refused) and this build signs in without a password.
        assertFalse(activity.findViewById(R.id.bank_name).isShown());
        assertFalse(activity.findViewById(R.id.et_old_pswd1).isShown());
        assertFalse(activity.findViewById(R.id.otpView).isShown());
        // The click only opens a confirmation dialog, so the OTP view stays hidden until its
        // positive button is pressed.
        activity.findViewById(R.id.btnDeleteAccount).performClick();
        assertFalse(activity.findViewById(R.id.otpView).isShown());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.otpView).isShown());
    }

    @Test
    public void documentsPageShowsNoVehicleFieldsUntilNext() throws Exception {
        // One document, an optional photo.
        String docs = "[{\"header\":{\"placeholder\":\"k_photo\",\"type\":\"TextView\",\"value\":\"\"},\"inputs\":["
                + "{\"type\":\"ImageView\",\"server_value\":\"k_front\",\"value\":\"\",\"key\":\"photo\",\"is_mandatory\":\"0\",\"is_front\":\"1\"}]}]";
        // Replaces only the "driver_docs" setting; the others stay as the server holds them.
        settingsWith(controller, server, "driver_docs", docs);
        DocUploadActivity activity = Robolectric.buildActivity(DocUploadActivity.class).setup().get();
        idle();
        assertFalse(activity.findViewById(R.id.ca_reg_no).isShown());
        // The only photo is optional (is_mandatory "0"), and Next moves on with nothing uploaded,
        // showing the vehicle fields and hiding the documents.
        activity.findViewById(R.id.nextdoc).performClick();
        assertTrue(activity.findViewById(R.id.ca_reg_no).isShown());
        assertFalse(activity.findViewById(R.id.linear_root_documents).isShown());
    }

    @Test
    public void documentUploadIsStoredAgainstItsSlot() throws Exception {
        // The expiry field comes first in its group, before the group's images.
        JsonArray docs = JsonParser.parseString("["
                + "{\"header\":{\"placeholder\":\"k_licence\",\"type\":\"TextView\",\"value\":\"\"},\"inputs\":["
                + "{\"type\":\"EditText\",\"server_value\":\"k_r49_s8_plz_sel_exp_dte\",\"value\":\"\",\"key\":\"license_expiry\",\"is_mandatory\":\"1\",\"placeholder\":\"k_expiry\"},"
                + "{\"type\":\"ImageView\",\"server_value\":\"k_front\",\"value\":\"\",\"key\":\"license\",\"is_mandatory\":\"1\",\"is_front\":\"1\"},"
                + "{\"type\":\"ImageView\",\"server_value\":\"k_back\",\"value\":\"\",\"key\":\"license\",\"is_mandatory\":\"1\",\"is_front\":\"0\"}]},"
                + "{\"header\":{\"placeholder\":\"k_insurance\",\"type\":\"TextView\",\"value\":\"\"},\"inputs\":["
                + "{\"type\":\"ImageView\",\"server_value\":\"k_front\",\"value\":\"\",\"key\":\"insurance\",\"is_mandatory\":\"1\",\"is_front\":\"1\"},"
                + "{\"type\":\"EditText\",\"server_value\":\"k_r49_s8_plz_sel_exp_dte\",\"value\":\"\",\"key\":\"insurance_expiry\",\"is_mandatory\":\"1\",\"placeholder\":\"k_expiry\"}]}]")
                .getAsJsonArray();
        // Worked order: the licence group yields its expiry, then front and back images; the
        // insurance group its front image, then its expiry. So images are [licence front, licence
        // back, insurance front] and expiries [licence, insurance].
        settingsWith(controller, server, "driver_docs", docs.toString());

        DocUploadActivity activity = Robolectric.buildActivity(DocUploadActivity.class).setup().get();
        idle();
        List<View> images = new ArrayList<>();
        List<EditText> expiries = new ArrayList<>();
        collect(activity.findViewById(R.id.linear_root_documents), images, expiries);
        assertEquals(3, images.size());
        expiries.get(0).setText("2030-01-31");
        // Index 1 is the licence back, hence the expected asset_type "license" and is_front "0";
        // the date comes from expiries index 0, the licence expiry.
        images.get(1).performClick();
        // The gallery's answer as the picker hands it on: the decoded picture.
        activity.setPictureBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.onStorageImageResult(Uri.parse("content://media/picked/1"));
        await(() -> server.find("DriverAsset", "driver_id", "501").size() == 1);
        JsonObject asset = server.find("DriverAsset", "driver_id", "501").get(0);
        assertEquals("license", asset.get("asset_type").getAsString());
        assertEquals("0", asset.get("is_front").getAsString());
        assertEquals("2030-01-31", asset.get("expire_date").getAsString());
    }

    @Test
    public void notificationsAreListed() throws Exception {
        server.table("Notification").add(notification("1", "501", "Weekly bonus"));
        server.table("Notification").add(notification("2", "501", "New city"));
        server.table("Notification").add(notification("3", "777", "Not yours"));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.not_rec);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Notifications 1 and 2 are for driver 501, so the list shows 2; the test then waits for
        // notification 2 to read status "1" and checks that 3, addressed to driver 777, keeps
        // status "0".
        await(() -> "1".equals(server.find("Notification", "id", "2").get(0).get("status").getAsString()));
        assertEquals("0", server.find("Notification", "id", "3").get(0).get("status").getAsString());
    }

    @Test
    public void chatMessageReachesTheRidersListener() throws Exception {
        server.table("Trip").add(trip("3001", "begin", "12", LocalDateTime.now(ZoneOffset.UTC)));
        // Registered before the activity is built, so the listener is already there when the
        // message is sent.
        List<ChatModel> received = chatMessages("3001");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("trip_id", "3001")).setup().get();
        // The title shows the trip's rider name once the trip details have answered; sending
        // before that could lack the rider's address.
        await(() -> "Rita Rider".equals(text(activity, R.id.tvTitle)));
        ((EditText) activity.findViewById(R.id.messageArea)).setText("At the gate");
        activity.findViewById(R.id.sendButton).performClick();
        await(() -> received.size() == 1);
        assertEquals("At the gate", received.get(0).getText());
        // Addressed to the rider's "fire_id" and sent from the driver's, as both rows set them.
        assertEquals("fire-u301", received.get(0).getTo());
        assertEquals("fire-d501", received.get(0).getFrom());
        RecyclerView messages = activity.findViewById(R.id.messages_view);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
    }

    @Test
    public void chatMessageSentAtOnePmReadsOneOhOnePm() throws Exception {
        server.table("Trip").add(trip("3002", "begin", "12", LocalDateTime.now(ZoneOffset.UTC)));
        java.util.Map<String, Object> message = new java.util.HashMap<>();
        message.put("text", "Here");
        message.put("from", "fire-u301");
        message.put("to", "fire-d501");
        // Today at 13:01 in the JVM's default zone, the zone in which the adapter's time is
        // expected to read "01:01 PM".
        message.put("timeStamp", LocalDate.now().atTime(13, 1).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("Chats").child("3002").push().setValue(message);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("trip_id", "3002")).setup().get();
        RecyclerView messages = activity.findViewById(R.id.messages_view);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        // The raw cast lets createViewHolder and bindViewHolder run by hand, so the row's time
        // text can be read whatever the list itself has laid out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) messages.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(messages, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("01:01 PM", ((TextView) holder.itemView.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void languageChangeIsStored() throws Exception {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lang_list);
        idle();
        // Position 1 is the language whose code the test expects to be "es"; it is stored in the
        // preferences and the driver row, and the app then restarts at the splash screen.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        await(() -> "es".equals(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(Constants.Keys.APP_LANGUAGE, "")));
        assertEquals("es", driver.get("d_lang").getAsString());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void languageRefusedOnceCanBeTappedAgain() throws Exception {
        // A one-element array, because the lambda needs the handler that server.on returns, which
        // exists only after the lambda is made.
        BackendStandIn.Handler[] profile = new BackendStandIn.Handler[1];
        profile[0] = server.on("driverapi/updatedriverprofile", p -> {
            // Puts the returned handler back for this path before failing, so only the first
            // request is refused and the second tap is served by it.
            server.on("driverapi/updatedriverprofile", profile[0]);
            throw new BackendStandIn.Fail(400, "Try again later");
        });
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lang_list);
        idle();
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        // The server's refusal message reaches the toast; the language must still be selectable
        // afterwards.
        await(() -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        await(() -> "es".equals(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(Constants.Keys.APP_LANGUAGE, "")));
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static JsonObject trip(String id, String status, String pay, LocalDateTime date) {
        // Every trip belongs to driver 501 and rider 301 in city 1; only id, status, pay and date
        // vary.
        return row("trip_id", id, "driver_id", "501", "user_id", "301", "trip_status", status, "trip_pay_amount", pay,
                "trip_date", date.format(DATE), "trip_from_loc", "Depot " + id, "trip_to_loc", "Market", "city_id", "1",
                "cat_name", "Economy", "trip_distance", "4");
    }

    private static JsonObject notification(String id, String driverId, String title) {
        // Each notification starts unread with status "0"; "created" is the current UTC time.
        return row("id", id, "from_type", "admin", "to_type", "driver", "from_id", "1", "to_id", driverId, "ref_type", "",
                "ref_id", "", "ref_status", "", "title", title, "url", "", "message", title + "!", "status", "0",
                "created", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
    }

    private static android.widget.ListAdapter adapter(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added,
        // as the load-more footer is here; the wrapped adapter counts trips without the footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rows(ListView list) {
        // Zero before the first answer sets an adapter, so await can poll from the start.
        return list.getAdapter() == null ? 0 : adapter(list).getCount();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<View> images, List<EditText> expiries) {
        // Images are matched before EditText and ViewGroup, and children are walked depth-first in
        // order, so both lists keep the order of the docs JSON.
        if (view instanceof com.facebook.drawee.view.SimpleDraweeView) {
            images.add(view);
        } else if (view instanceof EditText) {
            expiries.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), images, expiries);
            }
        }
    }

    private static void tap(RecyclerView list, View item) {
        // getLeft and getTop are relative to the list, so this is the item's centre in the list's
        // coordinates, where dispatchTouchEvent expects it.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // A down and an up 50 ms apart at one point, so the list's own touch handling decides
        // which item was hit, as with a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted on the main looper.
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due; unlike TestSupport.runUntil it does not move the
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

}

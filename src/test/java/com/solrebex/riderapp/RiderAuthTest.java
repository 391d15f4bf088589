/*
 * Drives the rider app's sign-in, registration, OTP, password-reset, device-token and logout
 * screens under Robolectric against one shared BackendStandIn, whose User and Sms tables and
 * request log the tests seed and read. Before each test, setUp loads the backend's constants,
 * settings and localisations into the application Controller. tearDown clears static flags that a
 * test leaves set. Each test launches a screen and acts on its views, then uses waitFor to idle
 * the main looper until a condition holds, and follows each started intent into the next screen.
 * Codes are read back from the newest Sms row, so a test must read the code right after the
 * request that sent it.
 */
package com.solrebex.riderapp;

import static com.solrebex.TestSupport.retrofitAnswersOnTheMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rider sign-in, registration, OTP, password reset and logout, begun behind the licence check on the backend
 * stand-in: each screen is started directly, as the onboarding or the drawer would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderAuthTest {

    private static final String HOME = "com.solrebex.riderapp.MainScreenActivity";
    /**
     * Static, so every test in the class adds rows to the same tables; counts and ids are
     * therefore taken relative to the current table sizes, never to zero.
     */
    private static BackendStandIn standIn;
    private Controller controller;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
    }

    @Before
    public void setUp() throws Exception {
        controller = (Controller) RuntimeEnvironment.getApplication();
        // Loaded before any screen starts, so the Localizer strings that the assertions compare
        // against come from the same data the screens use.
        controller.setConstantsList(standIn.table("Constant").toString());
        controller.setSettingsList(standIn.table("Setting").toString());
        controller.setLocalizeData(standIn.localisations.toString());
        retrofitAnswersOnTheMainThread();
    }

    @After
    public void tearDown() {
        // resetThenSignInWithTheNewPassword sets this static flag to true; resetting it here keeps
        // later tests from inheriting it.
        Constants.Values.LOGIN_WITH_PASSWORD = false;
        // The screens stay resumed at the end of a test: their open flags would keep later tests from opening them.
        SignInSignUpMainActivity.isActivityOpenned = false;
        MainScreenActivity.isActivityOpenned = false;
    }

    /** Stores a rider on the stand-in, as an earlier registration would have. */
    private JsonObject rider(String phone, String password) {
        JsonObject user = new JsonObject();
        // The id is 100 plus the rows already stored, so a fourth rider, added after three, gets
        // "103"; ids stay distinct only because rows are only ever added.
        user.addProperty("user_id", String.valueOf(100 + standIn.table("User").size()));
        user.addProperty("api_key", "key-" + phone);
        user.addProperty("u_fname", "Ann");
        user.addProperty("u_lname", "Rider");
        user.addProperty("u_phone", phone);
        user.addProperty("c_code", "1");
        user.addProperty("u_email", phone + "@rider.example");
        // A null password is stored as JSON null; the OTP sign-in tests pass null, and only the
        // password test passes a value.
        user.addProperty("u_password", password);
        user.addProperty("is_test", "0");
        // The row object itself is stored and returned, so backend writes to it (such as the
        // device token) show up on the caller's copy.
        standIn.table("User").add(user);
        return user;
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds; the condition is checked before the first sleep,
        // so a condition that already holds returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // On timeout the failure message includes the backend's request log, which shows how
            // far the screen got.
            assertTrue("timed out waiting for " + what + "; requests: " + standIn.log, System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Each turn runs the tasks posted to the main looper, so network answers and UI
            // callbacks move forward between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one, and gives back its intent. */
    private static Intent started(Activity activity, String what) throws InterruptedException {
        // peek leaves the intent queued and get then removes it, so a second call on the same
        // activity waits for the next start.
        waitFor(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idling afterwards runs
        // whatever those callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SignInSignUpMainActivity signInScreen() {
        SignInSignUpMainActivity activity = launch(SignInSignUpMainActivity.class, null);
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("US");
        return activity;
    }

    /** The code in the last SMS the app asked the stand-in to send to this phone. */
    private static String smsCode(String phone) {
        // Takes the newest Sms row and checks it went to the full number, country code first: US
        // code "1" plus "5550101" gives "15550101".
        JsonObject sms = standIn.table("Sms").get(standIn.table("Sms").size() - 1).getAsJsonObject();
        assertEquals(phone, sms.get("ph").getAsString());
        // The code is the first run of four or more digits in the message text.
        Matcher code = Pattern.compile("\\d{4,}").matcher(sms.get("msg").getAsString());
        assertTrue(code.find());
        return code.group();
    }

    private static void enterOtp(OTPActivity otp, String code) {
        ((OtpView) otp.findViewById(R.id.otpView)).setText(code);
        // No submit button is pressed: the tests rely on a complete code being acted on once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInWithARegisteredPhoneThroughOtpLandsOnTheHomeWithTheUserStored() throws Exception {
        // No password is stored, so sign-in takes the OTP path.
        JsonObject user = rider("5550101", null);
        SignInSignUpMainActivity signIn = signInScreen();
        ((EditText) signIn.findViewById(R.id.signin_phone)).setText("5550101");
        signIn.findViewById(R.id.signin_dones1).performClick();

        Intent otpIntent = started(signIn, "the OTP page");
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        OTPActivity otp = launch(OTPActivity.class, otpIntent);
        enterOtp(otp, smsCode("15550101"));

        assertEquals(HOME, started(otp, "the rider home").getComponent().getClassName());
        assertTrue(controller.isUserLoggedIn());
        assertEquals(user.get("user_id").getAsString(), controller.getLoggedUser().getUserId());
        // The backend marks the stored row as logged in with "1"; logout later expects "0".
        assertEquals("1", standIn.find("User", "u_phone", "5550101").get(0).get("is_user_login").getAsString());
    }

    @Test
    public void anUnregisteredNumberOffersRegistration() throws Exception {
        SignInSignUpMainActivity signIn = signInScreen();
        ((EditText) signIn.findViewById(R.id.signin_phone)).setText("5550202");
        signIn.findViewById(R.id.signin_dones1).performClick();

        waitFor("the registration offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Page 1 of the pager is the registration form, as the registration tests also show by
        // selecting it directly; accepting the offer moves there and carries the number across.
        assertEquals(1, ((ViewPager) signIn.findViewById(R.id.vpPager)).getCurrentItem());
        assertEquals("5550202", ((EditText) signIn.findViewById(R.id.mobile_no)).getText().toString());
        assertFalse(controller.isUserLoggedIn());
    }

    @Test
    public void registrationWithAnEmptyNameIsRefused() {
        SignInSignUpMainActivity signIn = signInScreen();
        ((ViewPager) signIn.findViewById(R.id.vpPager)).setCurrentItem(1);
        // Counted after launch, so requests made while the screen started are excluded; an
        // unchanged count proves the form was refused before any request.
        int requests = standIn.log.size();
        ((EditText) signIn.findViewById(R.id.mobile_no)).setText("5550303");
        signIn.findViewById(R.id.reg_bt_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Localizer.getLocalizerString("k_18_s2_plz_enter_first_name"), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, standIn.log.size());
    }

    @Test
    public void aWrongOtpIsRefused() {
        rider("5550404", null);
        // The intent carries the expected code "4821"; entering "4822" differs only in the last
        // digit.
        Intent intent = new Intent(controller, OTPActivity.class)
                .putExtra("otp", "4821").putExtra("u_phone", "5550404").putExtra("u_country_code", "1")
                .putExtra("isFromLogin", true);
        OTPActivity otp = launch(OTPActivity.class, intent);
        int requests = standIn.log.size();
        enterOtp(otp, "4822");

        assertEquals(Localizer.getLocalizerString("k_r12_s6_invalid_otp"), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so a wrong code leaves the rider on the OTP page.
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals(requests, standIn.log.size());
        assertFalse(controller.isUserLoggedIn());
    }

    @Test
    public void aResentCodeIsConfirmedAsSent() throws Exception {
        rider("5550606", null);
        Intent intent = new Intent(controller, OTPActivity.class)
                .putExtra("otp", "4821").putExtra("u_phone", "5550606").putExtra("u_country_code", "1")
                .putExtra("isFromLogin", true);
        OTPActivity otp = launch(OTPActivity.class, intent);
        // The count is taken before the click, so the wait ignores toasts that were shown earlier.
        int toasts = ShadowToast.shownToastCount();
        otp.findViewById(R.id.reSendOtp).performClick();

        waitFor("the resend's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(Localizer.getLocalizerString("k_2_s12_we_have_sent_you_an_access_code"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheCodeIsSentOpensNoCodePage() throws Exception {
        rider("5550808", null);
        // Runs twice, once for a registered rider's sign-in and once for a new registration with
        // 5550909; both paths send a code by SMS.
        leaveWhileTheCodeIsSent(signIn -> {
            ((EditText) signIn.findViewById(R.id.signin_phone)).setText("5550808");
            signIn.findViewById(R.id.signin_dones1).performClick();
        });
        leaveWhileTheCodeIsSent(register -> {
            ((ViewPager) register.findViewById(R.id.vpPager)).setCurrentItem(1);
            ((EditText) register.findViewById(R.id.f_name)).setText("Ann");
            ((EditText) register.findViewById(R.id.l_name)).setText("Rider");
            ((EditText) register.findViewById(R.id.mobile_no)).setText("5550909");
            ((EditText) register.findViewById(R.id.email)).setText("ann@rider.example");
            ((CheckBox) register.findViewById(R.id.cbTermsConditions)).setChecked(true);
            register.findViewById(R.id.reg_bt_join).performClick();
        });
    }

    /** Asks for a code on the sign-in screen, and leaves it while the stand-in is sending the SMS. */
    private static void leaveWhileTheCodeIsSent(Consumer<SignInSignUpMainActivity> ask) throws Exception {
        AtomicBoolean sending = new AtomicBoolean();
        Semaphore left = new Semaphore(0);
        // A one-slot array lets the lambda call the handler that on() hands back, which it
        // replaces, even though that value is only assigned after the lambda is built.
        BackendStandIn.Handler[] sms = new BackendStandIn.Handler[1];
        sms[0] = standIn.on("webservices/tw_sms/index2.php", p -> {
            sending.set(true);
            // The semaphore starts at zero, so the SMS request blocks here until the screen has
            // been destroyed and released.
            left.acquireUninterruptibly();
            return sms[0].handle(p);
        });
        try {
            ActivityController<SignInSignUpMainActivity> screen = Robolectric.buildActivity(SignInSignUpMainActivity.class).setup();
            ((CountryCodePicker) screen.get().findViewById(R.id.ccp)).setCountryForNameCode("US");
            // Sms rows are counted before asking, so the later wait detects this request's row.
            int sent = standIn.table("Sms").size();
            ask.accept(screen.get());
            waitFor("the code to be sent", sending::get);
            // The screen is torn down while the request is held, so its answer can only arrive
            // after the screen is gone.
            screen.pause().stop().destroy();
            left.release();
            waitFor("the code's answer", () -> standIn.table("Sms").size() > sent);
            // Fifty more turns of 20 ms, about one second, give any late callback a chance to
            // start a page before the check that none was started.
            for (int turn = 0; turn < 50; turn++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        } finally {
            // The original SMS handler is restored even when an assertion fails, so later tests
            // send codes normally.
            standIn.on("webservices/tw_sms/index2.php", sms[0]);
        }
    }

    @Test
    public void resetThenSignInWithTheNewPassword() throws Exception {
        // Makes sign-in use the password field instead of an OTP; tearDown resets it.
        Constants.Values.LOGIN_WITH_PASSWORD = true;
        rider("5550505", "oldpass1");
        Resetpassword reset = launch(Resetpassword.class, null);
        ((CountryCodePicker) reset.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) reset.findViewById(R.id.signin_phone)).setText("5550505");
        reset.findViewById(R.id.rp_bt_reset_password).performClick();

        // Reset goes through the OTP page; the code comes from the SMS sent to "15550505".
        OTPActivity otp = launch(OTPActivity.class, started(reset, "the OTP page"));
        enterOtp(otp, smsCode("15550505"));
        UpdatePassword update = launch(UpdatePassword.class, started(otp, "the new password page"));
        ((EditText) update.findViewById(R.id.edit_new_password)).setText("newpass2");
        ((EditText) update.findViewById(R.id.edit_confirm_password)).setText("newpass2");
        update.findViewById(R.id.edit_bt_save).performClick();

        // Saving the new password sends the rider back to sign-in, where the new password must
        // then work.
        Intent signInIntent = started(update, "the sign-in page");
        assertEquals(SignInSignUpMainActivity.class.getName(), signInIntent.getComponent().getClassName());
        SignInSignUpMainActivity signIn = launch(SignInSignUpMainActivity.class, signInIntent);
        ((CountryCodePicker) signIn.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) signIn.findViewById(R.id.signin_phone)).setText("5550505");
        ((EditText) signIn.findViewById(R.id.signin_password)).setText("newpass2");
        signIn.findViewById(R.id.signin_dones1).performClick();

        assertEquals(HOME, started(signIn, "the rider home").getComponent().getClassName());
        assertEquals("5550505", controller.getLoggedUser().getuPhone());
        assertEquals("newpass2", controller.pref.getPASSWORD());
    }

    @Test
    public void eachRiderScreenSendsTheSignedInRidersDeviceToken() throws Exception {
        JsonObject user = rider("5550707", null);
        // The rider is logged in directly, without any sign-in flow, so only the token sending is
        // tested.
        controller.setLoggedUser(UserModel.parseModel(user.toString(), UserModel.class));
        controller.pref.saveEmail("5550707@rider.example");
        // Mode 0 is private preferences; regId is the device token that the screen reads and
        // sends.
        controller.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "token-0707").commit();
        // Opening this screen with a rider signed in is enough to send the token.
        launch(Resetpassword.class, null);

        // Waits on the stored row itself, since rider() returned the object the backend updates.
        waitFor("the device token", () -> user.has("u_device_token"));
        assertEquals("token-0707", user.get("u_device_token").getAsString());
        // fire_id must match the uid of Firebase's current user, so a Firebase user must be signed
        // in by then.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.get("fire_id").getAsString());
    }

    @Test
    public void logOutReturnsToSignInWithTheSessionCleared() throws Exception {
        // A device creates the manifest's providers (Firebase's start-up among them) as the app starts; Robolectric
        // leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.solrebex.driverapp.firebaseinitprovider");
        JsonObject user = rider("5550606", null);
        controller.setLoggedUser(UserModel.parseModel(user.toString(), UserModel.class));
        MainScreenActivity home = launch(MainScreenActivity.class, null);
        home.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation in a dialog; pressing its yes button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();

        // The home starts other pages too (the licence page, as the licence server refuses): the sign-in comes after.
        waitFor("the sign-in page", () -> {
            // getNextStartedActivity removes each intent it returns, so every poll discards a page
            // that is not sign-in and looks further down the queue.
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(SignInSignUpMainActivity.class.getName());
        });
        assertFalse(controller.isUserLoggedIn());
        // Logout also marks the stored row as logged out with "0", the reverse of the "1" set at
        // sign-in.
        assertEquals("0", standIn.find("User", "u_phone", "5550606").get(0).get("is_user_login").getAsString());
    }
}

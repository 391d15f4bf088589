package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.grepix.gikit.LicPageActivity;
import com.solrebex.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    private int firstRequest;
    private static ActivityController<AddMoneyActivity> screen;

    @Before
    public void markRequests() {
        firstRequest = backend.log.size();
    }

    /** The screens' licence check is answered here, not in a later test (its page would stay marked open). */
    @After
    public void awaitLicenceCheck() throws InterruptedException {
        runUntil(() -> backend.log.subList(firstRequest, backend.log.size()).stream()
                .anyMatch(e -> e.get("path").getAsString().equals("licenceapi/check")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.pause().stop().destroy();
        LicPageActivity.isActivityOpened = false;
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static AddMoneyActivity addMoney(String userId, String amount) throws InterruptedException {
        String user = "{\"user_id\":\"" + userId + "\",\"api_key\":\"m" + userId + "\",\"city_id\":\"1\",\"pay_method\":\"pm_old\",\"stripe_cust_id\":\"cus_1\",\"stripe_dev_cust_id\":\"cus_1\"}";
        backend.table("User").add(JsonParser.parseString(user));
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));
        int requests = backend.log.size();
        screen = Robolectric.buildActivity(AddMoneyActivity.class).setup();
        AddMoneyActivity activity = screen.get();
        // The screen's own profile refresh lands first, not in a later test.
        runUntil(() -> backend.log.subList(requests, backend.log.size()).stream()
                .anyMatch(e -> e.get("path").getAsString().equals("userapi/getusers")));
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.desc)).setText("Top up");
        return activity;
    }

    /** Pays with the card picked in the payment methods screen, as its result hands it on. */
    private static void payWith(AddMoneyActivity activity, String card) throws Exception {
        Method pay = AddMoneyActivity.class.getDeclaredMethod("payWithCard", String.class);
        pay.setAccessible(true);
        pay.invoke(activity, card);
    }

    private static JsonObject lastIntent() {
        List<JsonObject> log = backend.log;
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).get("path").getAsString().equals("v1/payment_intents")) {
                return log.get(i).getAsJsonObject("params");
            }
        }
        return null;
    }

    @Test
    public void anEmptyAmountIsRefusedBeforeACardIsAskedFor() throws Exception {
        AddMoneyActivity activity = addMoney("401", "");

        activity.findViewById(R.id.add_money).performClick();

        assertEquals(Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnpaidChargeStoresNothingAndAPaidOneAddsToTheWallet() throws Exception {
        AddMoneyActivity activity = addMoney("402", "20");
        int intents = backend.table("PaymentIntent").size();

        payWith(activity, "pm_picked");
        runUntil(() -> backend.table("PaymentIntent").size() > intents);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("pm_picked", lastIntent().get("payment_method").getAsString());
        assertEquals("2000", lastIntent().get("amount").getAsString());
        assertTrue(backend.find("UserTransaction", "user_id", "402").isEmpty());

        // Only here, in the test, does the billing stand-in answer paid.
        BackendStandIn.Handler unpaid = backend.on("v1/payment_intents", p -> {
            JsonObject paid = new JsonObject();
            paid.addProperty("id", "pi_paid");
            paid.addProperty("status", "succeeded");
            return paid;
        });
        try {
            payWith(activity, "pm_picked");
            runUntil(() -> !backend.find("UserTransaction", "user_id", "402").isEmpty());
        } finally {
            backend.on("v1/payment_intents", unpaid);
        }
        JsonObject added = backend.find("UserTransaction", "user_id", "402").get(0);
        assertEquals("20", added.get("amount").getAsString());
        runUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        String[] wallet = new String[1];
        Controller.getInstance().getUserProfile((response, success, error) ->
                wallet[0] = BaseModel.parseResponseModelList(response.toString(), UserModel.class).get(0).getuWallet());
        runUntil(() -> wallet[0] != null);
        assertEquals("20", wallet[0]);
    }
}

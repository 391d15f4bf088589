package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.CardModule.Data;
import com.grepix.gikit.LicPageActivity;
import com.solrebex.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    private int firstRequest;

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
        LicPageActivity.isActivityOpened = false;
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void selectingACardMakesItTheProfilesPayMethodAndHandsItBack() throws Exception {
        String user = "{\"user_id\":\"501\",\"api_key\":\"p501\",\"city_id\":\"1\",\"pay_method\":\"pm_old\",\"u_pay_mode\":\"Cash\"}";
        backend.table("User").add(JsonParser.parseString(user));
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));
        PaymentMethodsActivity activity = Robolectric.buildActivity(PaymentMethodsActivity.class,
                new Intent().putExtra("isFromRide", true)).setup().get();

        // The card row's selection, as the list hands it on.
        Method select = PaymentMethodsActivity.class.getDeclaredMethod("updateProfile", Data.class, boolean.class);
        select.setAccessible(true);
        select.invoke(activity, new Gson().fromJson("{\"id\":\"pm_new\"}", Data.class), false);
        runUntil(activity::isFinishing);

        JsonObject stored = backend.find("User", "user_id", "501").get(0);
        assertEquals("pm_new", stored.get("pay_method").getAsString());
        assertEquals("Card", stored.get("u_pay_mode").getAsString());
        assertEquals("pm_new", Controller.getInstance().getLoggedUser().getPayMethod());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("pm_new", shadowOf(activity).getResultIntent().getStringExtra("paymentMethod"));
    }
}

/*
 * Tests the rider's payment-method screens against the shared BackendStandIn tables. Choosing a
 * card makes it the profile's pay method and returns it to the caller. Detaching the profile's
 * card removes it from the list. A card added from an empty list is attached to the rider's
 * customer and listed. Each test adds its own User and PaymentMethod rows and signs that user in
 * through the Controller singleton before building an activity. Private methods invoked by
 * reflection play the callbacks a card row and the billing SDK would make, and runUntil waits out
 * the asynchronous backend calls.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.runUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.CardModule.Data;
import com.solrebex.standin.BackendStandIn;
import com.stripe.android.Stripe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsActivityTest {

    /**
     * One backend shared by every test in the class. Each test uses its own user id (501, 502,
     * 503), so lookups by user_id match only that test's row.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    @Test
    public void selectingACardMakesItTheProfilesPayMethodAndHandsItBack() throws Exception {
        // Starts from pm_old and Cash, so the later asserts show that both pay_method and
        // u_pay_mode were changed.
        String user = "{\"user_id\":\"501\",\"api_key\":\"p501\",\"city_id\":\"1\",\"pay_method\":\"pm_old\",\"u_pay_mode\":\"Cash\"}";
        backend.table("User").add(JsonParser.parseString(user));
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));
        // Opened with isFromRide set, the case in which the test expects the chosen card to come
        // back as the activity's result.
        PaymentMethodsActivity activity = Robolectric.buildActivity(PaymentMethodsActivity.class,
                new Intent().putExtra("isFromRide", true)).setup().get();

        // The card row's selection, as the list hands it on.
        Method select = PaymentMethodsActivity.class.getDeclaredMethod("updateProfile", Data.class, boolean.class);
        // Lets the reflective call go through whatever access modifier updateProfile has.
        select.setAccessible(true);
        select.invoke(activity, new Gson().fromJson("{\"id\":\"pm_new\"}", Data.class), false);
        // The profile update is asynchronous. The test waits for the activity to finish, which it
        // expects only after the update has been stored.
        runUntil(activity::isFinishing);

        JsonObject stored = backend.find("User", "user_id", "501").get(0);
        assertEquals("pm_new", stored.get("pay_method").getAsString());
        assertEquals("Card", stored.get("u_pay_mode").getAsString());
        assertEquals("pm_new", Controller.getInstance().getLoggedUser().getPayMethod());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("pm_new", shadowOf(activity).getResultIntent().getStringExtra("paymentMethod"));
    }

    /** A signed-in rider whose billing customer is cus_ID and whose profile pays with the card given. */
    private static void rider(String id, String payMethod) {
        // The customer id is "cus_" plus the user id, the same value the card helper writes into a
        // card's customer field. u_pay_mode is Card, unlike the first test's Cash.
        String user = "{\"user_id\":\"" + id + "\",\"api_key\":\"p" + id + "\",\"city_id\":\"1\",\"pay_method\":\""
                + payMethod + "\",\"u_pay_mode\":\"Card\",\"stripe_dev_cust_id\":\"cus_" + id + "\"}";
        backend.table("User").add(JsonParser.parseString(user));
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));
    }

    /** A card the billing service was given, attached to the customer (or to none). */
    private static JsonObject card(String id, String customer) {
        // A null customer is written as JSON null, not as the string "null". That is the same form
        // the detach test expects after detaching.
        JsonObject card = JsonParser.parseString("{\"id\":\"" + id + "\",\"object\":\"payment_method\",\"type\":\"card\","
                + "\"customer\":" + (customer == null ? "null" : "\"" + customer + "\"")
                + ",\"card\":{\"brand\":\"visa\",\"last4\":\"4242\",\"exp_month\":12,\"exp_year\":2030}}").getAsJsonObject();
        // The returned object is the row that was added. The detach test reads the backend's
        // change through it, so it relies on this being the same object.
        backend.table("PaymentMethod").add(card);
        return card;
    }

    @Test
    public void detachingTheProfilesCardRemovesItFromTheList() throws Exception {
        rider("502", "pm_a");
        JsonObject detached = card("pm_a", "cus_502");
        card("pm_b", "cus_502");
        PaymentMethodsActivity activity = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listPaymentMethods);
        PaymentMethodsActivity.PaymentMethodAdapter cards = (PaymentMethodsActivity.PaymentMethodAdapter) list.getAdapter();
        // Waits until both cards are loaded and the second row has a view holder, because
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        runUntil(() -> cards.getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        // The test does not fix the list order, so it looks up which of the two rows holds pm_a.
        int row = "pm_a".equals(cards.getItem(0).getId()) ? 0 : 1;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvDeleteCard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion only shows after the detach call answers and the list refreshes.
        runUntil(() -> cards.getItemCount() == 1);

        assertEquals(1, cards.getItemCount());
        assertEquals("pm_b", cards.getItem(0).getId());
        // Detaching is expected to clear the card's customer on the backend row itself.
        assertTrue(detached.get("customer").isJsonNull());
    }

    @Test
    public void aCardAddedFromTheEmptyListIsAttachedToTheRidersCustomerAndListed() throws Exception {
        // An empty pay method and an unattached card leave the rider with no listed cards.
        rider("503", "");
        card("pm_new_503", null);
        ActivityController<PaymentMethodsActivity> methods = Robolectric.buildActivity(PaymentMethodsActivity.class).setup();
        // With no cards, the list screen is expected to start the add screen on its own. The test
        // waits until an activity start is recorded.
        runUntil(() -> shadowOf(methods.get()).peekNextStartedActivity() != null);
        Intent add = shadowOf(methods.get()).getNextStartedActivity();
        assertEquals(AddPaymentMethodActivity.class.getName(), add.getComponent().getClassName());
        // Paused as it would be while the add screen covers it, so the later resume can be seen
        // reloading the list.
        methods.pause();
        // The SDK's fraud-signal call goes to the real billing host: off, as no test may reach it.
        Stripe.setAdvancedFraudSignalsEnabled(false);
        AddPaymentMethodActivity activity = Robolectric.buildActivity(AddPaymentMethodActivity.class, add).setup().get();

        // The card as the billing SDK hands it on once it has created it from the card entry.
        Method attach = AddPaymentMethodActivity.class.getDeclaredMethod("attachPaymentMethodToCustomer", String.class);
        attach.setAccessible(true);
        // Passes the id of the unattached card created above, so the attach call has a backend row
        // to attach to the rider's customer.
        attach.invoke(activity, "pm_new_503");
        // Waits for the confirmation dialog that follows a successful attach. Its positive button
        // should then close the add screen.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Resuming the list screen is expected to reload the cards from the backend and show the
        // one just attached.
        methods.resume();
        RecyclerView list = methods.get().findViewById(R.id.listPaymentMethods);
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("pm_new_503", ((PaymentMethodsActivity.PaymentMethodAdapter) list.getAdapter()).getItem(0).getId());
    }
}

/*
 * Opens AddMoneyActivity for a freshly seeded rider and plays back a card choice against the
 * shared BackendStandIn. addMoney seeds and signs in the user, opens the screen, fills amount and
 * description and taps Add; pickCard answers the payment methods screen Add started. Tests then
 * check the PaymentIntent rows and UserTransaction rows the backend records, plus the toast or
 * dialog shown. Each test uses its own user id, 401 to 404, so rows left by the other tests do not
 * match its lookups.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.runUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    /** A signed-in rider on the add-money screen, the amount typed and Add tapped. */
    private static AddMoneyActivity addMoney(String userId, String amount) {
        // For user 402 this gives api_key m402 and customer cus_402, which the charge is later
        // checked against.
        String user = "{\"user_id\":\"" + userId + "\",\"api_key\":\"m" + userId + "\",\"city_id\":\"1\","
                + "\"stripe_dev_cust_id\":\"cus_" + userId + "\"}";
        // The row is added to the backend and the same JSON is signed in, so the screen's calls
        // find this user.
        backend.table("User").add(JsonParser.parseString(user));
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));
        AddMoneyActivity activity = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.desc)).setText("Top up");
        activity.findViewById(R.id.add_money).performClick();
        return activity;
    }

    /** The card picked in the payment methods screen that Add opened, handed back as its result. */
    private static void pickCard(AddMoneyActivity activity, String card) {
        // Throws when Add started nothing for a result, failing the test at this point.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaymentMethodsActivity.class.getName(), picker.getComponent().getClassName());
        // Returns RESULT_OK with the picked method in the paymentMethod extra, as the picker
        // would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("paymentMethod", card));
    }

    @Test
    public void anEmptyAmountIsRefusedBeforeACardIsAskedFor() {
        AddMoneyActivity activity = addMoney("401", "");

        assertEquals(Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), ShadowToast.getTextOfLatestToast());
        // An empty amount stops at the toast; no screen is started, not even the card picker.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theUnpaidBillingServiceDeclinesTheChargeAndNothingIsStored() throws Exception {
        AddMoneyActivity activity = addMoney("402", "20");
        // The row count before the charge, so get(intents) reads the row this test adds.
        int intents = backend.table("PaymentIntent").size();

        pickCard(activity, "pm_picked");
        // The decline shows as an AlertDialog, so the wait ends once one is the latest dialog.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject intent = backend.table("PaymentIntent").get(intents).getAsJsonObject();
        assertEquals("pm_picked", intent.get("payment_method").getAsString());
        assertEquals("cus_402", intent.get("customer").getAsString());
        // An amount of "20" is sent as 2000, the charge in cents.
        assertEquals("2000", intent.get("amount").getAsString());
        Dialog decline = ShadowDialog.getLatestDialog();
        assertTrue(decline.isShowing());
        assertEquals("Your card was declined.", ((TextView) decline.findViewById(android.R.id.message)).getText().toString());
        // After the decline no transaction is stored for 402 and the screen stays open.
        assertTrue(backend.find("UserTransaction", "user_id", "402").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAmountBelowOneUnitIsChargedInWholeCents() throws Exception {
        AddMoneyActivity activity = addMoney("404", "0.29");
        int intents = backend.table("PaymentIntent").size();

        pickCard(activity, "pm_picked");
        runUntil(() -> backend.table("PaymentIntent").size() > intents);

        // "0.29" is sent as 29 cents.
        assertEquals("29", backend.table("PaymentIntent").get(intents).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void aPaidChargeAddsATransactionAndRaisesTheBalance() throws Exception {
        AddMoneyActivity activity = addMoney("403", "20");
        // Only here, in the test, does the billing service answer paid.
        BackendStandIn.Handler unpaid = backend.on("v1/payment_intents", p -> {
            JsonObject paid = new JsonObject();
            paid.addProperty("id", "pi_paid");
            paid.addProperty("status", "succeeded");
            return paid;
        });
        try {
            pickCard(activity, "pm_picked");
            // The screen finishes once the charge is paid and the transaction stored.
            runUntil(activity::isFinishing);
        } finally {
            backend.on("v1/payment_intents", unpaid);
        }

        assertTrue(activity.isFinishing());
        JsonObject added = backend.find("UserTransaction", "user_id", "403").get(0);
        assertEquals("20", added.get("amount").getAsString());
        assertEquals("Top up", added.get("trans_description").getAsString());
        String[] wallet = new String[1];
        // The seeded row has no wallet value, so the 20 read back comes from this top-up.
        Controller.getInstance().getUserProfile((response, success, error) ->
                wallet[0] = BaseModel.parseResponseModelList(response.toString(), UserModel.class).get(0).getuWallet());
        runUntil(() -> wallet[0] != null);
        assertEquals("20", wallet[0]);
    }
}

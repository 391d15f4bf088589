/*
 * Checks that WalletActivity lists only the logged-in rider's rows from the UserTransaction table,
 * and shows the balance they sum to. That balance must also be stored on the logged user. The
 * screen must reload when the wallet_notif_receiver broadcast arrives.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solrebex.TestSupport.runUntil;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    /**
     * The transaction id is the table size plus one, so ids follow the row count; each row is a
     * card top-up with no trip.
     */
    private static void transaction(String userId, String type, String amount) {
        backend.table("UserTransaction").add(JsonParser.parseString("{\"transaction_id\":\""
                + (backend.table("UserTransaction").size() + 1) + "\",\"user_id\":\"" + userId
                + "\",\"trip_id\":\"0\",\"trans_type\":\"" + type + "\",\"trans_pay_mode\":\"Card\",\"amount\":\""
                + amount + "\",\"trans_description\":\"Top up\",\"currency\":\"usd\",\"created\":\"2026-12-01 10:00:00\"}"));
    }

    /**
     * XListView counts its header and footer views in the adapter, so they are subtracted; 0 is
     * returned before any adapter is set.
     */
    private static int rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheRidersTransactionsAndTheBalanceTheySumToThenReloadsOnTheWalletBroadcast() throws Exception {
        String user = "{\"user_id\":\"301\",\"api_key\":\"w301\",\"city_id\":\"1\",\"u_wallet\":\"0\"}";
        backend.table("User").add(JsonParser.parseString(user));
        // Credit 50 and debit 15 for rider 301 give a balance of 35; rider 302's row must not be
        // listed.
        transaction("301", "CR", "50");
        transaction("301", "DR", "15");
        transaction("302", "CR", "99");
        Controller.getInstance().setLoggedUser(BaseModel.parseModel(user, UserModel.class));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        XListView list = wallet.findViewById(R.id.listtransaction);
        TextView balance = wallet.findViewById(R.id.wallet_balance);
        runUntil(() -> rows(list) == 2);

        assertEquals(2, rows(list));
        // The balance text is the failure message, so a mismatch shows what the screen displayed.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("35"));
        assertEquals("35", Controller.getInstance().getLoggedUser().getuWallet());

        // A further credit of 10 raises the balance to 45 with three rows, which appear only after
        // the broadcast makes the screen reload.
        transaction("301", "CR", "10");
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("wallet_notif_receiver"));
        runUntil(() -> rows(list) == 3);

        assertEquals(3, rows(list));
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("45"));
    }
}

/*
 * Runs the rider app's SplashScreenActivity under Robolectric against the shared backend: the
 * licence check, the startup flow after the check, and the network-error dialog. Static state
 * outlives a test in the same process, so each test first clears WebService's giKit and the
 * screens' open flags. behindTheCheck() enters the flow at the private localizerStringAPI step,
 * skipping the licence check. started() drains the application's started-activity queue into
 * startedNames, so repeated calls still see launches taken out earlier.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solrebex.TestSupport.runUntil;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.grepix.gikit.LicPageActivity;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Shared through BackendStandIn.shared(); tests read its request log and swap a handler on it,
     * restoring the handler afterwards.
     */
    private static BackendStandIn backend;
    /**
     * Keeps every launch already taken from the queue, because getNextStartedActivity removes each
     * intent it returns.
     */
    private final List<String> startedNames = new ArrayList<>();

    @BeforeClass
    public static void standIn() throws Exception {
        backend = BackendStandIn.shared();
    }

    @Before
    public void clearOpenFlags() throws Exception {
        // A new process: no kit from an earlier test, whose licence call may still be under way.
        Field kit = WebService.class.getDeclaredField("giKit");
        kit.setAccessible(true);
        // The static field is set to null through reflection, as a new process would have it.
        kit.set(null, null);
        // The open flags are static; they are set back to false so a screen started in an earlier
        // test does not carry over.
        LicPageActivity.isActivityOpened = false;
        OnBoardingActivity.isActivityOpenned = false;
        MainScreenActivity.isActivityOpenned = false;
    }

    /** Whether an activity of the type has been started so far. */
    private boolean started(Class<?> type) {
        // Drains all pending launches, recording each class name, before the lookup.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            startedNames.add(String.valueOf(next.getComponent().getClassName()));
        }
        return startedNames.contains(type.getName());
    }

    /** The splash from the localizer call on, begun as the licence check's success begins it. */
    private static void behindTheCheck() throws Exception {
        // Only create() runs; then the private localizerStringAPI is invoked by reflection,
        // starting the flow at the localizer call.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        Method next = SplashScreenActivity.class.getDeclaredMethod("localizerStringAPI");
        next.setAccessible(true);
        next.invoke(splash);
    }

    @Test
    public void startEndsOnTheLicencePageWithTheServerRefusing() throws Exception {
        // Only requests logged after this point belong to this test.
        int requests = backend.log.size();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        runUntil(() -> started(LicPageActivity.class));

        assertTrue(started(LicPageActivity.class));
        // Every request made during this test must be a licence call, so nothing past the check
        // runs when the server refuses.
        for (int i = requests; i < backend.log.size(); i++) {
            assertTrue(backend.log.get(i).get("path").getAsString().startsWith("licenceapi/"));
        }
    }

    @Test
    public void behindTheCheckLoadsStartUpDataAndSendsALoggedOutUserToOnboarding() throws Exception {
        behindTheCheck();
        runUntil(() -> started(OnBoardingActivity.class));

        assertTrue(started(OnBoardingActivity.class));
        Controller controller = Controller.getInstance();
        // The localisation, constants, city list and two languages come from the backend's data
        // and must all be loaded before onboarding starts.
        assertEquals("Skip", Localizer.getLocalizerString("k_22_s8_skip", "en"));
        assertEquals("1", controller.getConstantsValueForKey("common_api_ver"));
        assertEquals("Central City", controller.retriveCities().get(0).getCity_name());
        assertEquals(2, controller.getLangList().size());
    }

    @Test
    public void behindTheCheckALoggedInRiderGoesToTheRiderHome() throws Exception {
        // A logged-in rider with only an id and key is enough to route to the rider home instead
        // of onboarding.
        Controller.getInstance().setLoggedUser(BaseModel.parseModel("{\"user_id\":\"7\",\"api_key\":\"k7\"}",
                UserModel.class));

        behindTheCheck();
        runUntil(() -> started(MainScreenActivity.class));

        assertTrue(started(MainScreenActivity.class));
    }

    @Test
    public void aNetworkErrorShowsTheRetryDialog() throws Exception {
        // on() returns the handler it replaces; the finally block puts it back so later tests get
        // the normal localisation reply.
        BackendStandIn.Handler localizer = backend.on("localisationapi/getlocalisations", p -> {
            throw new BackendStandIn.Fail(503, "Service unavailable");
        });
        try {
            behindTheCheck();
            runUntil(() -> ShadowDialog.getLatestDialog() != null);

            // A failed localisation call must stop the flow: no onboarding, only the retry dialog
            // with its Network Error! text.
            assertFalse(started(OnBoardingActivity.class));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Network Error!", ((TextView) dialog.findViewById(R.id.tvNotification)).getText().toString());
        } finally {
            backend.on("localisationapi/getlocalisations", localizer);
        }
    }

    @Test
    public void theStandInReadsWhatEncryptTextWrites() {
        // The text includes a non-ASCII letter, so the round trip also checks that encryption and
        // decryption keep UTF-8 characters.
        String json = "{\"u_phone\":\"5550100\",\"u_fname\":\"Zoë\",\"e\":1700000000000}";

        assertEquals(json, BackendStandIn.decrypt(Controller.encryptText(json)));
    }
}

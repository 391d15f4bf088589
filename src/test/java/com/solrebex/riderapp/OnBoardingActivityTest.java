/*
 * Drives OnBoardingActivity under Robolectric. It checks the three-page pager, its dot row, the
 * skip/continue label, and which screen the button opens for a signed-out user and for a signed-in
 * rider. Each test builds a fresh activity through onboarding(), which also advances the main
 * looper, and clearOpenFlags resets two static flags before every test.
 */
package com.solrebex.riderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * isActivityOpenned is static on both screens, so without this reset a value set while an
     * earlier test opened them would carry into this one.
     */
    @Before
    public void clearOpenFlags() {
        SignInSignUpMainActivity.isActivityOpenned = false;
        MainScreenActivity.isActivityOpenned = false;
    }

    private static OnBoardingActivity onboarding() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Moves the paused main looper's clock forward 600 ms, so tasks posted during startup with
        // delays up to that long run before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void showsThreePagesThenLeadsALoggedOutUserToSignIn() {
        OnBoardingActivity activity = onboarding();
        ViewPager2 pages = activity.findViewById(R.id.vpPages);
        TextView button = activity.findViewById(R.id.btnSkipContinue);

        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals(Localizer.getLocalizerString("k_22_s8_skip"), button.getText().toString());
        // Jumps straight to the last page, index 2, without animation. The idle lets the
        // page-change handling run, so the label switches from skip to continue.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Localizer.getLocalizerString("k_r35_s1_continue"), button.getText().toString());

        // This test sets no signed-in user, and it expects the tap to start the sign-in screen and
        // finish onboarding.
        button.performClick();

        assertEquals(SignInSignUpMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leadsALoggedInRiderToTheRiderHome() {
        // A minimal rider with just an id and an api key is set before the activity is built, so
        // the tap is expected to go to the rider home instead of sign-in.
        Controller.getInstance().setLoggedUser(BaseModel.parseModel("{\"user_id\":\"7\",\"api_key\":\"k7\"}",
                UserModel.class));
        OnBoardingActivity activity = onboarding();

        activity.findViewById(R.id.btnSkipContinue).performClick();

        assertEquals(MainScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

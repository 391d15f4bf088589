/*
 * Shows the trip lists on a two-page ViewPager linked to a TabLayout, with the header and titles
 * taken from Localizer. While started it listens on CentralisedBroadcastManager for
 * "refresh_ongoing_trips" and answers each broadcast by asking every live UpcomingTripsFragment to
 * reload from the server.
 */
package com.solrebex.riderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.Localizer;

/**
 * The rider's trips in two tabs: past trips and upcoming (requested or assigned) trips.
 */
public class TripHistoryActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreview_rider);
        // The recancel view works as the back button.
        findViewById(R.id.recancel).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvYourRidesHeader)).setText(Localizer.getLocalizerString("k_6_s4_a1_your_rides"));

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Only the shown page reaches the resumed state; the other stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for the page, so after
                // recreation the restored fragments are reused; every position other than 0 gives
                // the upcoming list.
                return position == 0 ? new PastTripsFragment() : new UpcomingTripsFragment();
            }

            @Override
            public int getCount() {
                // Must match getItem and getPageTitle, which both treat any non-zero position as
                // the upcoming page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return Localizer.getLocalizerString(position == 0 ? "k_6_s4_a1_your_rides" : "k_6_s4_a1_upcmng_rides");
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * A trip push (or a missed trip) reloads the upcoming trips.
     */
    public void handleNotificationReceiver(Intent intent) {
        // The intent's content is not read. A fragment without a view is skipped because
        // callwebservice uses the controller and views set in onCreateView.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpcomingTripsFragment && fragment.getView() != null) {
                ((UpcomingTripsFragment) fragment).callwebservice();
            }
        }
    }

    private final BroadcastReceiver refreshOngoingTripsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleNotificationReceiver(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so broadcasts sent while the screen is stopped do not reach this
        // receiver.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(refreshOngoingTripsReceiver, new IntentFilter("refresh_ongoing_trips"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(refreshOngoingTripsReceiver);
    }
}

/*
 * Hosts two tabbed pages, incoming requests and upcoming rides, in a pager whose tab titles come
 * from the localizer. getInstance hands out one shared instance, and each page change is broadcast
 * with its index through the app-wide broadcast manager. While attached, the fragment listens for
 * an upcoming-rides count broadcast and shows that number as a badge. The badge appears only when
 * the tab layout exists and holds exactly two tabs.
 */
package com.solrebex.driverapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.google.android.material.tabs.TabLayout;

public class TripRequestFragment extends Fragment {

    ViewPagerAdapter adapter;

    private final static String TAG = "TripRequestFragment";
    /**
     * Static holder behind getInstance, so once it is created every caller gets the same fragment
     * object.
     */
    private static TripRequestFragment tripRequestFragment;
    private Controller controller;
    private TabLayout tab;
    private TextView tvUpcomingRideCount;

    /**
     * A count of 3 shows "3", while 0 or a negative count hides the badge. Without the two-tab
     * layout the badge is always hidden.
     */
    private void setCountOnUpcomingRidesTab(int count) {
        if (tab != null && tab.getTabCount() == 2) {
            tvUpcomingRideCount.setText(count + "");
            tvUpcomingRideCount.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        } else {
            tvUpcomingRideCount.setVisibility(View.GONE);
        }
    }

    public static TripRequestFragment getInstance() {
        if (tripRequestFragment == null) {
            tripRequestFragment = new TripRequestFragment();
        }
        return tripRequestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = Controller.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_trips, container, false);
        tvUpcomingRideCount = view.findViewById(R.id.tvUpcomingRideCount);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tab = (TabLayout) view.findViewById(R.id.tabs);
        setupViewPager(viewPager);// Setting ViewPager for each Tabs
        // A limit of 2 covers every page other than the current one, so neither pager page is
        // destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the requests page and 1 is the upcoming-rides page, matching the
                // adapter's getItem.
                Intent intent = new Intent("refresh_request_list");
                intent.putExtra("page", position);
                CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are this fragment's own, so they go and come back with it (the ride-sharing toggle).
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        tab.setVisibility(View.VISIBLE);
        viewPager.setAdapter(adapter);// setting up the adapter
        // The tabs take their titles from the pager; the upcoming-rides badge needs both of them.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every touch that reaches the root view, so touches on empty
        // parts of this screen do not reach views beneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration is paired with the unregister in onDetach, so the shared instance holds the
        // receiver at most once per attachment, even when it is attached again later.
        CentralisedBroadcastManager.INSTANCE.registerReceiver(upcomingRidesCountReceiver, new IntentFilter("upcoming_rides_count_receiver"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CentralisedBroadcastManager.INSTANCE.unregisterReceiver(upcomingRidesCountReceiver);

    }

    private BroadcastReceiver upcomingRidesCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a count extra are ignored, so the default of 0 below is never used.
            if (intent != null && intent.hasExtra("count")) {
                int countOfUpcomingRides = intent.getIntExtra("count", 0);
                setCountOnUpcomingRidesTab(countOfUpcomingRides);
            }
        }
    };

    // setting view pager adapter
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            // With this behaviour only the visible page reaches the resumed state; the other page
            // is held at started.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the upcoming-rides page; getCount limits positions
            // to 0 and 1.
            if (position == 0)
                return new RequestFragment();
            else
                return new AsignedRequestFragment();
        }

        @Override
        public int getCount() {
            // setCountOnUpcomingRidesTab checks for this count of two, through the tab layout,
            // before it shows the badge.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return Localizer.getLocalizerString("k_62_s4_request");
            else
                return Localizer.getLocalizerString("k_6_s4_a1_upcmng_rides");
        }

        public void addFragment(Fragment fragment, String title) {

        }
    }
}

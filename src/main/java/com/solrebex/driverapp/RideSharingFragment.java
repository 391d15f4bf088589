package com.solrebex.driverapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.databinding.RideSharingLayoutBinding;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.merged.common.Localizer;

/**
 * Hosts the ride-sharing tabs (ride_sharing_layout): page 0 the shared trip under way, page 1 the shared
 * requests. Each page reloads on "refresh_request_list1" naming its page, sent when the page is selected. Like
 * TripRequestFragment, it sits in the driver home (a RequestFragment.ClickListenerCallback), whose toggle its button
 * is too: back to the request tabs.
 */
public class RideSharingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RideSharingLayoutBinding binding = RideSharingLayoutBinding.inflate(inflater, container, false);
        binding.textView14.setText(Localizer.getLocalizerString("k_96_s4_share_ride"));
        binding.btnToggleRs.setText(Localizer.getLocalizerString("k_29_s4_trip_requests"));
        binding.btnToggleRs.setOnClickListener(v -> ((SlideMainActivity) requireActivity()).toggleRideSharing());
        binding.viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        binding.tabs.setupWithViewPager(binding.viewpager);
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Intent intent = new Intent("refresh_request_list1");
                intent.putExtra("page", position);
                CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
            }
        });
        return binding.getRoot();
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new RideSharingCurrentTripFragment() : new RideSharingRequestFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Localizer.getLocalizerString(position == 0 ? "k_63_s4_ongoing" : "k_62_s4_request");
        }
    }
}

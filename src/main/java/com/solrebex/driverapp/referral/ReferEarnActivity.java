/*
 * Sets up a back button, a localized header, and a two-page view pager whose tabs are linked to
 * it. The nested adapter maps position 0 to EarningFragment and 1 to ReferralsFragment, and gives
 * each tab a localized title.
 */
package com.solrebex.driverapp.referral;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.databinding.ActivityReferEarnBinding;
import com.solrebex.merged.common.Localizer;

/**
 * Refer and earn: the driver's code to share on the first tab, the drivers he referred on the
 * second.
 */
public class ReferEarnActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReferEarnBinding binding = ActivityReferEarnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvYourRidesHeader.setText(Localizer.getLocalizerString("k_s10_referral"));
        binding.ivBack.setOnClickListener(v -> finish());
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so the
        // tab set follows the adapter.
        binding.viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        binding.tabs.setupWithViewPager(binding.viewpager);
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            // With this behavior only the page on screen is resumed. A neighbouring page that has
            // been created stays at STARTED.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gives the referrals page. getCount keeps positions to 0
            // and 1.
            if (position == 0)
                return EarningFragment.newInstance();
            else
                return ReferralsFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The second tab reuses the key the header uses, so both show the same text.
            if (position == 0)
                return Localizer.getLocalizerString("k_9_s4_invite");
            else
                return Localizer.getLocalizerString("k_s10_referral");
        }
    }
}

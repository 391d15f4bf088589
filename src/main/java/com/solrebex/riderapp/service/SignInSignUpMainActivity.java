/*
 * Shows the sign-in and register fragments in a two-tab ViewPager tied to a TabLayout, with
 * localized titles and the language picker hidden. A static flag is true between onResume and
 * onPause. gotoRegisterPage lets sign-in hand over a phone number: it switches to the register tab
 * and gives the number and ISO code to the register fragment, preferring the instance the pager
 * actually attached.
 */
package com.solrebex.riderapp.service;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.databinding.ActivitySignInSignUpMainBinding;
import com.solrebex.merged.common.Localizer;
import com.solrebex.riderapp.BaseCompatActivity;
import com.solrebex.riderapp.RegisterFragment;
import com.solrebex.riderapp.SignInFragment;

/**
 * Rider sign-in and sign-up: the two forms in tabs, sign-in first.
 */
public class SignInSignUpMainActivity extends BaseCompatActivity {

    /**
     * True from the start request until the screen pauses, so a second tap cannot open it twice.
     */
    public static boolean isActivityOpenned;

    private ActivitySignInSignUpMainBinding binding;
    /**
     * getItem returns these fixed instances, but after recreation the fragment manager restores
     * its own fragments without calling getItem, so these may not be the ones on screen.
     */
    private final SignInFragment signInFragment = new SignInFragment();
    private final RegisterFragment registerFragment = new RegisterFragment();
    /**
     * Set in instantiateItem to the register fragment the pager really attached; null until page 1
     * is instantiated.
     */
    private RegisterFragment shownRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignInSignUpMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvAppName.setText(R.string.app_name);
        binding.llSelectLang.setVisibility(View.GONE);
        binding.vpPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        binding.tabs.setupWithViewPager(binding.vpPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so other classes read it without a reference to this activity.
        isActivityOpenned = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }

    /**
     * Opens the sign-up tab with the number that sign-in found unregistered.
     */
    public void gotoRegisterPage(String phoneNumber, String isoCode) {
        // With the pager's default of one off-screen page, page 1 is usually instantiated already;
        // if shownRegisterFragment is still null, the field instance is used.
        binding.vpPager.setCurrentItem(1);
        RegisterFragment target = shownRegisterFragment != null ? shownRegisterFragment : registerFragment;
        target.setPhoneAndcCode(phoneNumber, isoCode);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? signInFragment : registerFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this page, or else the one
            // from getItem.
            Object item = super.instantiateItem(container, position);
            if (position == 1 && item instanceof RegisterFragment) {
                shownRegisterFragment = (RegisterFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Localizer.getLocalizerString(position == 0 ? "k_r6_s1_log_in" : "k_16_s2_register");
        }
    }
}

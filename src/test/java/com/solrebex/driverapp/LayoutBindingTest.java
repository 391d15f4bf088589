package com.solrebex.driverapp;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.solrebex.driverapp.databinding.OnboardingPageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void onboardingPageBindsItsImageByTheCheckedInId() {
        OnboardingPageBinding binding = OnboardingPageBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(R.id.img1, binding.img1.getId());
        assertEquals(R.layout.onboarding_page, binding.getRoot().getResources()
                .getIdentifier("onboarding_page", "layout", "com.solrebex.driverapp"));
    }
}

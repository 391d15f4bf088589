/*
 * Gives typed, non-null access to the five views of the activity_sign_in_sign_up_main layout.
 * These mix custom and library widgets: a TabLayout, a ViewPager, a MaterialTextView, a BTextView
 * and a LinearLayout. The inflate overloads build the tree and pass its root to bind, which looks
 * the ids up in order and constructs the binding only when every one is present.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySignInSignUpMainBinding implements ViewBinding {
/**
 * Returned by getRoot as a LinearLayout, the type bind casts the root to.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout llSelectLang;

@NonNull
public final TabLayout tabs;

@NonNull
public final BTextView tvAppName;

/**
 * Typed as MaterialTextView, unlike tvAppName; because the lookup result is cast to the declared
 * type on assignment, a view of another class under tvLanguage makes bind throw
 * ClassCastException.
 */
@NonNull
public final MaterialTextView tvLanguage;

@NonNull
public final ViewPager vpPager;

private ActivitySignInSignUpMainBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout llSelectLang, @NonNull TabLayout tabs, @NonNull BTextView tvAppName,
        @NonNull MaterialTextView tvLanguage, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.llSelectLang = llSelectLang;
    this.tabs = tabs;
    this.tvAppName = tvAppName;
    this.tvLanguage = tvLanguage;
    this.vpPager = vpPager;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivitySignInSignUpMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivitySignInSignUpMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the root is attached only by addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_in_sign_up_main, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivitySignInSignUpMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
        // Lookups run in this order and stop at the first null; with tabs and vpPager both absent,
        // the message names tabs.
        id = R.id.llSelectLang;
        LinearLayout llSelectLang = ViewBindings.findChildViewById(rootView, id);
        if (llSelectLang == null) {
            break missingId;
        }

        id = R.id.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
            break missingId;
        }

        id = R.id.tvAppName;
        BTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
        if (tvAppName == null) {
            break missingId;
        }

        id = R.id.tvLanguage;
        MaterialTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
        if (tvLanguage == null) {
            break missingId;
        }

        id = R.id.vpPager;
        ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
        if (vpPager == null) {
            break missingId;
        }

        // Casting the root to LinearLayout requires that root type; any other throws
        // ClassCastException after all lookups pass.
        return new ActivitySignInSignUpMainBinding((LinearLayout) rootView, llSelectLang, tabs,
                tvAppName, tvLanguage, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

/*
 * Binds the activity_refer_earn layout: a back ImageView, a TabLayout, a header BTextView and a
 * ViewPager, all under a LinearLayout root. inflate hands the inflated root to bind, which checks
 * each id in order and either returns a complete binding or throws, naming the first id that is
 * missing.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityReferEarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BTextView tvYourRidesHeader;

  @NonNull
  public final ViewPager viewpager;

  private ActivityReferEarnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabs, @NonNull BTextView tvYourRidesHeader,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabs = tabs;
    this.tvYourRidesHeader = tvYourRidesHeader;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so inflate returns the layout's own root
    // rather than parent, and bind searches the correct tree.
    View root = inflater.inflate(R.layout.activity_refer_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferEarnBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the missing view.
    int id;
    // The order is ivBack, tabs, tvYourRidesHeader, viewpager, so the first of these that is
    // absent is the one reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvYourRidesHeader;
      BTextView tvYourRidesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvYourRidesHeader == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityReferEarnBinding((LinearLayout) rootView, ivBack, tabs, tvYourRidesHeader,
          viewpager);
    }
    // For example, with no viewpager in the layout, id is R.id.viewpager and the message ends with
    // package:id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_myreview_rider layout. inflate builds the view tree, bind looks up four
 * required children by id, and the private constructor stores them in public final fields so
 * callers reach the views without their own lookups. Both inflate overloads end in bind, so a
 * layout that lacks one of the ids fails the same way from either entry point.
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

public final class ActivityMyreviewRiderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BTextView tvYourRidesHeader;

  @NonNull
  public final ViewPager viewpager;

  private ActivityMyreviewRiderBinding(@NonNull LinearLayout rootView, @NonNull ImageView recancel,
      @NonNull TabLayout tabs, @NonNull BTextView tvYourRidesHeader,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.recancel = recancel;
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
  public static ActivityMyreviewRiderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a container and nothing is attached; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyreviewRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params; attaching is done below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_myreview_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyreviewRiderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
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

      // Reached only when all four lookups found a view; the cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityMyreviewRiderBinding((LinearLayout) rootView, recancel, tabs,
          tvYourRidesHeader, viewpager);
    }
    // Reached only through a break, so id still holds the failing lookup's id, e.g. R.id.tabs when
    // recancel was found but tabs was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

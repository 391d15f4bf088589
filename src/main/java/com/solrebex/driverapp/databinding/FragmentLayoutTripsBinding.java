/*
 * Binds the fragment_layout_trips layout to typed fields: a FrameLayout root holding a TabLayout,
 * a text view and a ViewPager. inflate creates the tree and passes it on to bind, or bind is used
 * directly on a tree that already exists. bind looks up tabs, then tvUpcomingRideCount, then
 * viewpager. It builds the immutable instance only when all three exist.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentLayoutTripsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvUpcomingRideCount;

  @NonNull
  public final ViewPager viewpager;

  private FragmentLayoutTripsBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabs,
      @NonNull TextView tvUpcomingRideCount, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.tvUpcomingRideCount = tvUpcomingRideCount;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that bind received, narrowed to FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentLayoutTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, because attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_layout_trips, parent, false);
    // attachToParent may be true only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutTripsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched for. If tabs is missing, the block is left at once and
    // neither of the other two views is looked up.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvUpcomingRideCount;
      TextView tvUpcomingRideCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcomingRideCount == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root of the layout is a FrameLayout.
      return new FragmentLayoutTripsBinding((FrameLayout) rootView, tabs, tvUpcomingRideCount,
          viewpager);
    }
    // This runs only after a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

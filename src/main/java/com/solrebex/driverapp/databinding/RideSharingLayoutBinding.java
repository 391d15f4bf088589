/*
 * Binds the ride_sharing_layout tree, a LinearLayout root holding a button, a tab strip, a text
 * view and a view pager, to typed fields. inflate creates the tree and passes its root to bind.
 * bind resolves the four children in order and throws with the resource name of the first one
 * missing; otherwise it builds the instance through the private constructor.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.tabs.TabLayout;

public final class RideSharingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToggleRs;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final ViewPager viewpager;

  private RideSharingLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnToggleRs,
      @NonNull TabLayout tabs, @NonNull BTextView textView14, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnToggleRs = btnToggleRs;
    this.tabs = tabs;
    this.textView14 = textView14;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideSharingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideSharingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root instead of the parent; attaching is
    // done explicitly so bind always gets the root.
    View root = inflater.inflate(R.layout.ride_sharing_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideSharingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btn_toggle_rs;
      Button btnToggleRs = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRs == null) {
        break missingId;
      }

      // The TabLayout and the ViewPager are only found here; this class does not connect one to
      // the other.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, else ClassCastException after all four lookups
      // succeed.
      return new RideSharingLayoutBinding((LinearLayout) rootView, btnToggleRs, tabs, textView14,
          viewpager);
    }
    // Example: with the first three children present but viewpager missing, id holds
    // R.id.viewpager, so the message names that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

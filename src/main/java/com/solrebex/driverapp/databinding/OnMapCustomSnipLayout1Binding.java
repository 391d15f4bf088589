/*
 * Wraps the on_map_custom_snip_layout_1 layout in typed fields. inflate builds the view tree and
 * passes it to bind. bind finds the card and the two text views by id and reuses the FrameLayout
 * root as fLInfoWindow. If any view is absent, bind throws an exception naming it, so callers get
 * either a complete binding or an exception, and they take the tree from getRoot.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class OnMapCustomSnipLayout1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvOnMapCustomSnip;

  @NonNull
  public final FrameLayout fLInfoWindow;

  @NonNull
  public final BTextView tvInfoDistance;

  @NonNull
  public final BTextView tvInfoMins;

  private OnMapCustomSnipLayout1Binding(@NonNull FrameLayout rootView,
      @NonNull CardView cvOnMapCustomSnip, @NonNull FrameLayout fLInfoWindow,
      @NonNull BTextView tvInfoDistance, @NonNull BTextView tvInfoMins) {
    this.rootView = rootView;
    this.cvOnMapCustomSnip = cvOnMapCustomSnip;
    this.fLInfoWindow = fLInfoWindow;
    this.tvInfoDistance = tvInfoDistance;
    this.tvInfoMins = tvInfoMins;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnMapCustomSnipLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnMapCustomSnipLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it; the add happens below only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.on_map_custom_snip_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnMapCustomSnipLayout1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Each lookup sets id before searching and breaks out on null, so the code after this block
    // runs only through a break and always sees the id of the view that was not found.
    missingId: {
      id = R.id.cvOnMapCustomSnip;
      CardView cvOnMapCustomSnip = ViewBindings.findChildViewById(rootView, id);
      if (cvOnMapCustomSnip == null) {
        break missingId;
      }

      // No search here: the root itself serves as fLInfoWindow, so fLInfoWindow and rootView refer
      // to the same FrameLayout, and a root of any other type throws ClassCastException.
      FrameLayout fLInfoWindow = (FrameLayout) rootView;

      id = R.id.tvInfoDistance;
      BTextView tvInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDistance == null) {
        break missingId;
      }

      id = R.id.tvInfoMins;
      BTextView tvInfoMins = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMins == null) {
        break missingId;
      }

      return new OnMapCustomSnipLayout1Binding((FrameLayout) rootView, cvOnMapCustomSnip,
          fLInfoWindow, tvInfoDistance, tvInfoMins);
    }
    // getResourceName gives the package:type/entry form, so a missing card yields a message ending
    // in <package>:id/cvOnMapCustomSnip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

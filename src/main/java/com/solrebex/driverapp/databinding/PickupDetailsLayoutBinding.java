/*
 * Binds pickup_details_layout, a LinearLayout root with a single required BEditText, etDetails.
 * inflate creates the tree and calls bind, which returns the binding only if etDetails is found
 * and throws otherwise.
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

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;

public final class PickupDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BEditText etDetails;

  private PickupDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BEditText etDetails) {
    this.rootView = rootView;
    this.etDetails = etDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params; the explicit addView
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pickup_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so reaching the throw means etDetails is missing and id names it.
    missingId: {
      id = R.id.etDetails;
      BEditText etDetails = ViewBindings.findChildViewById(rootView, id);
      if (etDetails == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new PickupDetailsLayoutBinding((LinearLayout) rootView, etDetails);
    }
    // The message is the fixed prefix followed by the package:id/etDetails name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four child views of a location row whose root is a LinearLayout.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up each id in
 * turn and builds the binding only if all four are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * {@link ViewBinding} class for the {@code location_layout} layout file.
 *
 * @see LocationLayoutBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see LocationLayoutBinding#inflate(LayoutInflater)
 * @see LocationLayoutBinding#bind(View)
 */
public final class LocationLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout. It is also the view that bind searches beneath.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout riderInfoLayout;

  @NonNull
  public final BTextView tvLocationAddress;

  @NonNull
  public final BTextView tvLocationTitle;

  /**
   * Private, so every instance comes from bind with all four views non-null.
   */
  private LocationLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout riderInfoLayout, @NonNull BTextView tvLocationAddress,
      @NonNull BTextView tvLocationTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.riderInfoLayout = riderInfoLayout;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned rather than parent. It
    // attaches by hand afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's LinearLayout. A root of another class fails the
   * cast in the return statement with ClassCastException.
   */
  @NonNull
  public static LocationLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in "id" for the error below.
    int id;
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.riderInfoLayout;
      LinearLayout riderInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (riderInfoLayout == null) {
        break missingId;
      }

      // Field names are camelCase forms of the ids, so R.id.tv_location_address is bound to
      // tvLocationAddress.
      id = R.id.tv_location_address;
      BTextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      BTextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      return new LocationLayoutBinding((LinearLayout) rootView, ivMore, riderInfoLayout,
          tvLocationAddress, tvLocationTitle);
    }
    // Only reached through a break, with id holding the lookup that failed, for example the id of
    // riderInfoLayout if that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

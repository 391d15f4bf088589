/*
 * Binds the review_list_driver layout, whose root is a RelativeLayout, to ten typed child-view
 * fields. inflate builds the tree and passes its root to bind. bind checks each child id in a
 * fixed order and breaks out at the first one missing, then throws with that id's resource name.
 * Otherwise it calls the private constructor, so no instance is built with a null field.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ReviewListDriverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final BTextView dropLocation;

  @NonNull
  public final LinearLayout layoutTimeStatus;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView pickupLocation;

  @NonNull
  public final LinearLayout pickuplay;

  /**
   * Unlike rootView, this is found by id among the root's descendants, so it is a separate
   * RelativeLayout inside the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout revi;

  @NonNull
  public final BTextView timestamp;

  @NonNull
  public final BTextView tripStatus;

  /**
   * Private and called only from bind after every lookup has succeeded; it stores references
   * without further checks.
   */
  private ReviewListDriverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView carRoute,
      @NonNull BTextView dropLocation, @NonNull LinearLayout layoutTimeStatus,
      @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull BTextView pickupLocation, @NonNull LinearLayout pickuplay,
      @NonNull RelativeLayout revi, @NonNull BTextView timestamp, @NonNull BTextView tripStatus) {
    this.rootView = rootView;
    this.carRoute = carRoute;
    this.dropLocation = dropLocation;
    this.layoutTimeStatus = layoutTimeStatus;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.pickupLocation = pickupLocation;
    this.pickuplay = pickuplay;
    this.revi = revi;
    this.timestamp = timestamp;
    this.tripStatus = tripStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater returning the inflated root rather than the parent,
    // which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.review_list_driver, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      id = R.id.drop_location;
      BTextView dropLocation = ViewBindings.findChildViewById(rootView, id);
      if (dropLocation == null) {
        break missingId;
      }

      id = R.id.layoutTimeStatus;
      LinearLayout layoutTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeStatus == null) {
        break missingId;
      }

      id = R.id.msa_tv_drop;
      BTextView msaTvDrop = ViewBindings.findChildViewById(rootView, id);
      if (msaTvDrop == null) {
        break missingId;
      }

      id = R.id.msa_tv_pickup;
      BTextView msaTvPickup = ViewBindings.findChildViewById(rootView, id);
      if (msaTvPickup == null) {
        break missingId;
      }

      id = R.id.pickup_location;
      BTextView pickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.pickuplay;
      LinearLayout pickuplay = ViewBindings.findChildViewById(rootView, id);
      if (pickuplay == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their subtrees but never the root
      // itself. This lookup therefore succeeds only if a descendant, not the root, has the revi
      // id.
      id = R.id.revi;
      RelativeLayout revi = ViewBindings.findChildViewById(rootView, id);
      if (revi == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.tripStatus;
      BTextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException even
      // after all ten children were found.
      return new ReviewListDriverBinding((RelativeLayout) rootView, carRoute, dropLocation,
          layoutTimeStatus, msaTvDrop, msaTvPickup, pickupLocation, pickuplay, revi, timestamp,
          tripStatus);
    }
    // Example: if every lookup through pickuplay succeeds but revi is absent, id still holds
    // R.id.revi. The message then names that id's resource, such as "<package>:id/revi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

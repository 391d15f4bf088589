/*
 * Gives typed access to the pickup and drop-off rows of a layout whose root is a ConstraintLayout:
 * two image views, two location texts and two plain views. Either inflate overload builds the tree
 * and delegates to bind. bind builds an instance only after all six ids are found, and throws a
 * NullPointerException naming the first missing id otherwise. No field changes after construction.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * {@link ViewBinding} class for the {@code main_pickup_and_drop_loc} layout file.
 *
 * @see MainPickupAndDropLocBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see MainPickupAndDropLocBinding#inflate(LayoutInflater)
 * @see MainPickupAndDropLocBinding#bind(View)
 */
public final class MainPickupAndDropLocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once from a successful lookup, so all six are non-null
   * in any instance.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final BTextView tvMainDropLocation;

  @NonNull
  public final BTextView tvMainPickupLocation;

  @NonNull
  public final View view2;

  @NonNull
  public final View view5;

  /**
   * Private constructor, called only from bind, which passes views it has already checked.
   */
  private MainPickupAndDropLocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull BTextView tvMainDropLocation, @NonNull BTextView tvMainPickupLocation,
      @NonNull View view2, @NonNull View view5) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.tvMainDropLocation = tvMainDropLocation;
    this.tvMainPickupLocation = tvMainPickupLocation;
    this.view2 = view2;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPickupAndDropLocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPickupAndDropLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than parent.
    // parent is still used to build layout params, and it must be non-null when attachToParent is
    // true because addView is called on it.
    View root = inflater.inflate(R.layout.main_pickup_and_drop_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order: imageView, imageView2, tvMainDropLocation,
   * tvMainPickupLocation, view2, view5. For example, if view2 and view5 are both absent, the error
   * reports view2.
   */
  @NonNull
  public static MainPickupAndDropLocBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in "id" for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tvMainDropLocation;
      BTextView tvMainDropLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDropLocation == null) {
        break missingId;
      }

      id = R.id.tvMainPickupLocation;
      BTextView tvMainPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPickupLocation == null) {
        break missingId;
      }

      // view2 and view5 are declared as plain View, so the lookup accepts whatever view class
      // carries these ids.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only here, after all lookups. A root of another type
      // therefore passes every lookup and then throws ClassCastException.
      return new MainPickupAndDropLocBinding((ConstraintLayout) rootView, imageView, imageView2,
          tvMainDropLocation, tvMainPickupLocation, view2, view5);
    }
    // Resolves the failing id to its full resource name, so the message identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the review_list layout's views to typed fields, so callers reach each child without their
 * own findViewById calls. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required child by id in a fixed order, stops at the first one it cannot find
 * and throws with that id's resource name. Only when all children are found does it call the
 * private constructor, so every public field holds a view from the same tree that getRoot returns.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

public final class ReviewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BTextView amount;

  @NonNull
  public final BTextView amount2;

  @NonNull
  public final BTextView callMe;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final BTextView carName;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final LinearLayout dropLayout;

  @NonNull
  public final BTextView dropLocation;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayout layoutDriver;

  @NonNull
  public final LinearLayout layoutTrackDriver;

  @NonNull
  public final LinearLayout layoutTripDetails;

  @NonNull
  public final LinearLayout layoutTripPayment;

  @NonNull
  public final BTextView line;

  @NonNull
  public final LinearLayout linearHeader;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView name;

  @NonNull
  public final BTextView pickupLocation;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final TextView requestCancel;

  /**
   * The same object as the root, not a separate child: bind assigns the cast root here rather than
   * searching for an id.
   */
  @NonNull
  public final LinearLayout revi;

  @NonNull
  public final BTextView rideType;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final BTextView timestamp;

  @NonNull
  public final BTextView tripPayAmount;

  @NonNull
  public final BTextView tripPayMode;

  @NonNull
  public final BTextView tripStatus;

  @NonNull
  public final BTextView tvInstructions;

  @NonNull
  public final MaterialTextView tvItemOfferTrackDriver;

  @NonNull
  public final MaterialTextView tvItemOfferTrackDriverTime;

  @NonNull
  public final MaterialTextView tvScheduleRide;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted without a narrower cast.
   */
  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only caller, and each argument has already been checked for null
   * there; the constructor only stores references and checks nothing itself.
   */
  private ReviewListBinding(@NonNull LinearLayout rootView, @NonNull BTextView amount,
      @NonNull BTextView amount2, @NonNull BTextView callMe, @NonNull ImageView carIcon,
      @NonNull BTextView carName, @NonNull ImageView carRoute, @NonNull LinearLayout dropLayout,
      @NonNull BTextView dropLocation, @NonNull SimpleDraweeView icon,
      @NonNull LinearLayout layoutDriver, @NonNull LinearLayout layoutTrackDriver,
      @NonNull LinearLayout layoutTripDetails, @NonNull LinearLayout layoutTripPayment,
      @NonNull BTextView line, @NonNull LinearLayout linearHeader, @NonNull BTextView msaTvDrop,
      @NonNull BTextView msaTvPickup, @NonNull BTextView name, @NonNull BTextView pickupLocation,
      @NonNull LinearLayout pickuplay, @NonNull TextView requestCancel, @NonNull LinearLayout revi,
      @NonNull BTextView rideType, @NonNull LinearLayout rightLayout, @NonNull BTextView timestamp,
      @NonNull BTextView tripPayAmount, @NonNull BTextView tripPayMode, @NonNull BTextView tripStatus,
      @NonNull BTextView tvInstructions, @NonNull MaterialTextView tvItemOfferTrackDriver,
      @NonNull MaterialTextView tvItemOfferTrackDriverTime,
      @NonNull MaterialTextView tvScheduleRide, @NonNull View view1) {
    this.rootView = rootView;
    this.amount = amount;
    this.amount2 = amount2;
    this.callMe = callMe;
    this.carIcon = carIcon;
    this.carName = carName;
    this.carRoute = carRoute;
    this.dropLayout = dropLayout;
    this.dropLocation = dropLocation;
    this.icon = icon;
    this.layoutDriver = layoutDriver;
    this.layoutTrackDriver = layoutTrackDriver;
    this.layoutTripDetails = layoutTripDetails;
    this.layoutTripPayment = layoutTripPayment;
    this.line = line;
    this.linearHeader = linearHeader;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.name = name;
    this.pickupLocation = pickupLocation;
    this.pickuplay = pickuplay;
    this.requestCancel = requestCancel;
    this.revi = revi;
    this.rideType = rideType;
    this.rightLayout = rightLayout;
    this.timestamp = timestamp;
    this.tripPayAmount = tripPayAmount;
    this.tripPayMode = tripPayMode;
    this.tripStatus = tripStatus;
    this.tvInstructions = tvInstructions;
    this.tvItemOfferTrackDriver = tvItemOfferTrackDriver;
    this.tvItemOfferTrackDriverTime = tvItemOfferTrackDriverTime;
    this.tvScheduleRide = tvScheduleRide;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout rather than a plain View, narrowing the ViewBinding
    // return type so callers can use layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container; use the three-argument form when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is used
    // only to build layout params, and attaching is done by hand below. This keeps the inflated
    // root, not the parent LayoutInflater would otherwise return, as the view that reaches bind.
    View root = inflater.inflate(R.layout.review_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent, addView throws
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from review_list. Every lookup goes through
   * ViewBindings.findChildViewById, which searches the root's children and their subtrees but
   * never matches the root itself.
   */
  @NonNull
  public static ReviewListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a lookup returns null the break leaves
      // id holding exactly that view's id. Assigning it after the lookup would report the previous
      // view instead.
      id = R.id.amount;
      BTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount2;
      BTextView amount2 = ViewBindings.findChildViewById(rootView, id);
      if (amount2 == null) {
        break missingId;
      }

      id = R.id.callMe;
      BTextView callMe = ViewBindings.findChildViewById(rootView, id);
      if (callMe == null) {
        // Example: if amount and amount2 are found but callMe is absent, the break leaves id equal
        // to R.id.callMe. The exception message then ends with that id's resource name, such as
        // "<package>:id/callMe".
        break missingId;
      }

      id = R.id.car_icon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.car_name;
      BTextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      id = R.id.dropLayout;
      LinearLayout dropLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropLayout == null) {
        break missingId;
      }

      id = R.id.drop_location;
      BTextView dropLocation = ViewBindings.findChildViewById(rootView, id);
      if (dropLocation == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layoutDriver;
      LinearLayout layoutDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriver == null) {
        break missingId;
      }

      id = R.id.layoutTrackDriver;
      LinearLayout layoutTrackDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackDriver == null) {
        break missingId;
      }

      id = R.id.layoutTripDetails;
      LinearLayout layoutTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripDetails == null) {
        break missingId;
      }

      id = R.id.layoutTripPayment;
      LinearLayout layoutTripPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripPayment == null) {
        break missingId;
      }

      id = R.id.line;
      BTextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linear_header;
      LinearLayout linearHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearHeader == null) {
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

      id = R.id.name;
      BTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.request_cancel;
      TextView requestCancel = ViewBindings.findChildViewById(rootView, id);
      if (requestCancel == null) {
        break missingId;
      }

      // revi gets no lookup: it is taken to be the root itself, which findChildViewById could
      // never return. This cast also throws ClassCastException if the root is not a LinearLayout.
      LinearLayout revi = (LinearLayout) rootView;

      id = R.id.rideType;
      BTextView rideType = ViewBindings.findChildViewById(rootView, id);
      if (rideType == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.trip_pay_amount;
      BTextView tripPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tripPayAmount == null) {
        break missingId;
      }

      id = R.id.trip_pay_mode;
      BTextView tripPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tripPayMode == null) {
        break missingId;
      }

      id = R.id.tripStatus;
      BTextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      BTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvItemOfferTrackDriver;
      MaterialTextView tvItemOfferTrackDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOfferTrackDriver == null) {
        break missingId;
      }

      id = R.id.tvItemOfferTrackDriverTime;
      MaterialTextView tvItemOfferTrackDriverTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOfferTrackDriverTime == null) {
        break missingId;
      }

      id = R.id.tvScheduleRide;
      MaterialTextView tvScheduleRide = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleRide == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so all arguments are non-null. The root is
      // cast again for the rootView field, which makes rootView and revi the same object.
      return new ReviewListBinding((LinearLayout) rootView, amount, amount2, callMe, carIcon,
          carName, carRoute, dropLayout, dropLocation, icon, layoutDriver, layoutTrackDriver,
          layoutTripDetails, layoutTripPayment, line, linearHeader, msaTvDrop, msaTvPickup, name,
          pickupLocation, pickuplay, requestCancel, revi, rideType, rightLayout, timestamp,
          tripPayAmount, tripPayMode, tripStatus, tvInstructions, tvItemOfferTrackDriver,
          tvItemOfferTrackDriverTime, tvScheduleRide, view1);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the layout mismatch as a NullPointerException, with the missing view's name appended
    // to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

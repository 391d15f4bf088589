/*
 * Binds the views of the tripdetail layout to typed fields, so callers reach each trip detail view
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up every required child by id in a fixed order and passes them all to the private
 * constructor. If any id finds no view, the lookups stop and bind throws a NullPointerException
 * naming that id's resource. The root must be a RelativeLayout, because bind casts it before
 * building the object.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Holds one final reference per required child view, all set once by the constructor, so a binding
 * stays tied to the single view tree it was built from.
 */
public final class TripdetailBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot; unlike the child fields it is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressDetails;

  @NonNull
  public final BTextView carNo;

  @NonNull
  public final BTextView cashbackAmount;

  @NonNull
  public final BTextView cashbackLabel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout costDetails;

  @NonNull
  public final BTextView costLabel;

  @NonNull
  public final LinearLayout designView;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final BTextView distanceLabel;

  @NonNull
  public final BTextView driverAverageRating;

  @NonNull
  public final BTextView driverName;

  /**
   * A SimpleDraweeView from the Fresco library rather than a plain ImageView, so images are set on
   * it through that library's API.
   */
  @NonNull
  public final SimpleDraweeView driverProfile;

  @NonNull
  public final RelativeLayout driverProfileLayout;

  @NonNull
  public final BTextView dropLocation;

  @NonNull
  public final ImageView ivFareDetails;

  @NonNull
  public final LinearLayout layoutCashBack;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final LinearLayout layoutTripDate;

  /**
   * Typed only as FrameLayout, so the binding assumes nothing about what gets placed inside it.
   */
  @NonNull
  public final FrameLayout maplayout;

  /**
   * The one text child typed as plain TextView instead of BTextView, so BTextView-specific calls
   * do not apply to it.
   */
  @NonNull
  public final TextView messageSchedule;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final LinearLayout oldFareInfo;

  @NonNull
  public final BTextView passengerDetails;

  /**
   * A ConstraintLayout, so its children are positioned by constraints in the layout file, not by
   * order.
   */
  @NonNull
  public final ConstraintLayout payableLayout;

  @NonNull
  public final BTextView pickupLocation;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView promoAmount;

  @NonNull
  public final BTextView promoLabel;

  @NonNull
  public final RatingBar ratingBarDriver;

  @NonNull
  public final BTextView taxAmount1;

  /**
   * Typed as BTextView, so text calls apply to it whatever its name suggests.
   */
  @NonNull
  public final BTextView taxLayout;

  @NonNull
  public final BTextView timestamp;

  @NonNull
  public final BTextView totalAmount;

  @NonNull
  public final BTextView tripStatus;

  @NonNull
  public final BTextView tvPayAmount;

  @NonNull
  public final BTextView tvPayAmountLabel;

  @NonNull
  public final BTextView tvWaitingTime;

  @NonNull
  public final BTextView waitingLabel;

  /**
   * Private so that instances come only from bind, after every argument has been found in the
   * tree. Many parameters share the BTextView type, so a swapped argument here or in the call in
   * bind would still compile and silently wire the wrong view to a field.
   */
  private TripdetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addressDetails,
      @NonNull BTextView carNo, @NonNull BTextView cashbackAmount, @NonNull BTextView cashbackLabel,
      @NonNull ImageView close, @NonNull LinearLayout costDetails, @NonNull BTextView costLabel,
      @NonNull LinearLayout designView, @NonNull BTextView distance,
      @NonNull BTextView distanceLabel, @NonNull BTextView driverAverageRating,
      @NonNull BTextView driverName, @NonNull SimpleDraweeView driverProfile,
      @NonNull RelativeLayout driverProfileLayout, @NonNull BTextView dropLocation,
      @NonNull ImageView ivFareDetails, @NonNull LinearLayout layoutCashBack,
      @NonNull LinearLayout layoutPromo, @NonNull LinearLayout layoutTax,
      @NonNull LinearLayout layoutTripDate, @NonNull FrameLayout maplayout,
      @NonNull TextView messageSchedule, @NonNull BTextView msaTvDrop,
      @NonNull BTextView msaTvPickup, @NonNull LinearLayout oldFareInfo,
      @NonNull BTextView passengerDetails, @NonNull ConstraintLayout payableLayout,
      @NonNull BTextView pickupLocation, @NonNull LinearLayout pickuplay,
      @NonNull BTextView promoAmount, @NonNull BTextView promoLabel,
      @NonNull RatingBar ratingBarDriver, @NonNull BTextView taxAmount1,
      @NonNull BTextView taxLayout, @NonNull BTextView timestamp, @NonNull BTextView totalAmount,
      @NonNull BTextView tripStatus, @NonNull BTextView tvPayAmount,
      @NonNull BTextView tvPayAmountLabel, @NonNull BTextView tvWaitingTime,
      @NonNull BTextView waitingLabel) {
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.carNo = carNo;
    this.cashbackAmount = cashbackAmount;
    this.cashbackLabel = cashbackLabel;
    this.close = close;
    this.costDetails = costDetails;
    this.costLabel = costLabel;
    this.designView = designView;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.driverAverageRating = driverAverageRating;
    this.driverName = driverName;
    this.driverProfile = driverProfile;
    this.driverProfileLayout = driverProfileLayout;
    this.dropLocation = dropLocation;
    this.ivFareDetails = ivFareDetails;
    this.layoutCashBack = layoutCashBack;
    this.layoutPromo = layoutPromo;
    this.layoutTax = layoutTax;
    this.layoutTripDate = layoutTripDate;
    this.maplayout = maplayout;
    this.messageSchedule = messageSchedule;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.oldFareInfo = oldFareInfo;
    this.passengerDetails = passengerDetails;
    this.payableLayout = payableLayout;
    this.pickupLocation = pickupLocation;
    this.pickuplay = pickuplay;
    this.promoAmount = promoAmount;
    this.promoLabel = promoLabel;
    this.ratingBarDriver = ratingBarDriver;
    this.taxAmount1 = taxAmount1;
    this.taxLayout = taxLayout;
    this.timestamp = timestamp;
    this.totalAmount = totalAmount;
    this.tripStatus = tripStatus;
    this.tvPayAmount = tvPayAmount;
    this.tvPayAmountLabel = tvPayAmountLabel;
    this.tvWaitingTime = tvWaitingTime;
    this.waitingLabel = waitingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the inflated root, not the parent, comes back and can
    // go to bind; attaching is done by hand below.
    View root = inflater.inflate(R.layout.tripdetail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a layout missing a required id fails here just as it
    // would in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static TripdetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out past the constructor call to the error path, with id still
    // holding the failing resource. Example: if address_details is found but car_no is not, id
    // equals R.id.car_no when the block exits, so the message names car_no and no later ids are
    // checked.
    missingId: {
      id = R.id.address_details;
      // findChildViewById searches the views under rootView for this id and returns null when none
      // matches, which is the only case that takes the break.
      LinearLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.car_no;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException here instead of being treated as missing.
      BTextView carNo = ViewBindings.findChildViewById(rootView, id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.cashback_amount;
      BTextView cashbackAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashbackAmount == null) {
        break missingId;
      }

      id = R.id.cashback_label;
      BTextView cashbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (cashbackLabel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cost_Details;
      LinearLayout costDetails = ViewBindings.findChildViewById(rootView, id);
      if (costDetails == null) {
        break missingId;
      }

      id = R.id.cost_label;
      BTextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.design_view;
      LinearLayout designView = ViewBindings.findChildViewById(rootView, id);
      if (designView == null) {
        break missingId;
      }

      id = R.id.distance;
      BTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_label;
      BTextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.driver_average_rating;
      BTextView driverAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (driverAverageRating == null) {
        break missingId;
      }

      id = R.id.driver_name;
      BTextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driver_profile;
      // Needs a SimpleDraweeView with this id; a plain ImageView with the same id would fail the
      // assignment cast.
      SimpleDraweeView driverProfile = ViewBindings.findChildViewById(rootView, id);
      if (driverProfile == null) {
        break missingId;
      }

      id = R.id.driver_profile_layout;
      RelativeLayout driverProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileLayout == null) {
        break missingId;
      }

      id = R.id.drop_location;
      BTextView dropLocation = ViewBindings.findChildViewById(rootView, id);
      if (dropLocation == null) {
        break missingId;
      }

      id = R.id.ivFareDetails;
      ImageView ivFareDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivFareDetails == null) {
        break missingId;
      }

      id = R.id.layoutCashBack;
      LinearLayout layoutCashBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashBack == null) {
        break missingId;
      }

      id = R.id.layoutPromo;
      LinearLayout layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      id = R.id.layoutTax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.layoutTripDate;
      LinearLayout layoutTripDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripDate == null) {
        break missingId;
      }

      id = R.id.maplayout;
      FrameLayout maplayout = ViewBindings.findChildViewById(rootView, id);
      if (maplayout == null) {
        break missingId;
      }

      id = R.id.message_schedule;
      // Declared as TextView, so a BTextView or any other TextView subclass with this id is
      // accepted.
      TextView messageSchedule = ViewBindings.findChildViewById(rootView, id);
      if (messageSchedule == null) {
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

      id = R.id.oldFareInfo;
      LinearLayout oldFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (oldFareInfo == null) {
        break missingId;
      }

      id = R.id.passenger_details;
      BTextView passengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (passengerDetails == null) {
        break missingId;
      }

      id = R.id.payableLayout;
      // The view at payableLayout must be a ConstraintLayout or a subclass of it.
      ConstraintLayout payableLayout = ViewBindings.findChildViewById(rootView, id);
      if (payableLayout == null) {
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

      id = R.id.promo_amount;
      BTextView promoAmount = ViewBindings.findChildViewById(rootView, id);
      if (promoAmount == null) {
        break missingId;
      }

      id = R.id.promo_label;
      BTextView promoLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoLabel == null) {
        break missingId;
      }

      id = R.id.ratingBarDriver;
      RatingBar ratingBarDriver = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarDriver == null) {
        break missingId;
      }

      id = R.id.tax_amount1;
      BTextView taxAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount1 == null) {
        break missingId;
      }

      id = R.id.tax_layout;
      BTextView taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.total_amount;
      BTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tripStatus;
      BTextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      id = R.id.tvPayAmount;
      BTextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tvPayAmountLabel;
      BTextView tvPayAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvWaitingTime;
      BTextView tvWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTime == null) {
        break missingId;
      }

      id = R.id.waiting_label;
      // The last lookup; passing it means all required children are non-null, which is what the
      // @NonNull fields promise.
      BTextView waitingLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast comes last, so a root that is not
      // a RelativeLayout throws ClassCastException only after all children were found.
      return new TripdetailBinding((RelativeLayout) rootView, addressDetails, carNo,
          cashbackAmount, cashbackLabel, close, costDetails, costLabel, designView, distance,
          distanceLabel, driverAverageRating, driverName, driverProfile, driverProfileLayout,
          dropLocation, ivFareDetails, layoutCashBack, layoutPromo, layoutTax, layoutTripDate,
          maplayout, messageSchedule, msaTvDrop, msaTvPickup, oldFareInfo, passengerDetails,
          payableLayout, pickupLocation, pickuplay, promoAmount, promoLabel, ratingBarDriver,
          taxAmount1, taxLayout, timestamp, totalAmount, tripStatus, tvPayAmount, tvPayAmountLabel,
          tvWaitingTime, waitingLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so no caller ever receives a
    // half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

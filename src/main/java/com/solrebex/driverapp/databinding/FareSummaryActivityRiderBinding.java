/*
 * Connects the views of the fare_summary_activity_rider layout to typed, non-null fields so that
 * callers reach them without their own lookups. The two inflate overloads inflate that layout and
 * pass its root to bind. bind searches the root for each required child id in a fixed order. It
 * then either builds the binding from every view found or throws with the resource name of the
 * first id that had no match. An instance holds only view references and has no other state;
 * getRoot hands back the RelativeLayout root the lookups ran against.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, directly or through inflate, so every field below is already
 * checked for null when a caller sees it.
 */
public final class FareSummaryActivityRiderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept as the concrete RelativeLayout that bind casts to; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressDetails;

  @NonNull
  public final BTextView cancelTripButton;

  @NonNull
  public final BTextView carName;

  @NonNull
  public final ImageView carRoute;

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
  public final BTextView date;

  @NonNull
  public final LinearLayout designView;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final BTextView distanceLabel;

  /**
   * Declared as a plain TextView, unlike most text fields here which are BTextView; the declared
   * type must match the widget in the layout, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextView driverAverageRating;

  @NonNull
  public final RelativeLayout driverProfileLayout;

  @NonNull
  public final BTextView driverid;

  @NonNull
  public final BTextView driveridtext;

  @NonNull
  public final BTextView droploc;

  /**
   * SimpleDraweeView is the Fresco image view, so images for this slot go through Fresco's
   * controller rather than plain ImageView setters.
   */
  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayout idDetails;

  @NonNull
  public final ImageView ivFareDetails;

  @NonNull
  public final LinearLayout layoutCashBack;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView name;

  @NonNull
  public final LinearLayout oldFareInfo;

  @NonNull
  public final BTextView passengerDetails;

  /**
   * The one ConstraintLayout among the bound views; its children are positioned by constraints,
   * not by LinearLayout order.
   */
  @NonNull
  public final ConstraintLayout payableLayout;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView pickuploc;

  @NonNull
  public final BTextView promoAmount;

  @NonNull
  public final BTextView promoLabel;

  /**
   * RatingBar, so it is driven through its rating value rather than through text.
   */
  @NonNull
  public final RatingBar rbReview;

  @NonNull
  public final BTextView taxAmount1;

  /**
   * Despite its name this holds a BTextView, not a container; the LinearLayout for the same
   * section is layoutTax.
   */
  @NonNull
  public final BTextView taxLayout;

  @NonNull
  public final BTextView totalAmount;

  @NonNull
  public final BTextView tripid;

  @NonNull
  public final BTextView tripidtext;

  @NonNull
  public final BTextView tvCarNumber;

  @NonNull
  public final BTextView tvPayAmount;

  @NonNull
  public final BTextView tvPayAmountLabel;

  @NonNull
  public final BTextView tvWaitingTime;

  @NonNull
  public final BTextView waitingLabel;

  /**
   * Private, so the null checks in bind cannot be skipped. Many parameters share the type
   * BTextView, so swapping two arguments in bind's call still compiles and silently binds fields
   * to the wrong views; the order there must match this list.
   */
  private FareSummaryActivityRiderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressDetails, @NonNull BTextView cancelTripButton,
      @NonNull BTextView carName, @NonNull ImageView carRoute, @NonNull BTextView cashbackAmount,
      @NonNull BTextView cashbackLabel, @NonNull ImageView close, @NonNull LinearLayout costDetails,
      @NonNull BTextView costLabel, @NonNull BTextView date, @NonNull LinearLayout designView,
      @NonNull BTextView distance, @NonNull BTextView distanceLabel,
      @NonNull TextView driverAverageRating, @NonNull RelativeLayout driverProfileLayout,
      @NonNull BTextView driverid, @NonNull BTextView driveridtext, @NonNull BTextView droploc,
      @NonNull SimpleDraweeView icon, @NonNull LinearLayout idDetails,
      @NonNull ImageView ivFareDetails, @NonNull LinearLayout layoutCashBack,
      @NonNull LinearLayout layoutPromo, @NonNull LinearLayout layoutTax,
      @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup, @NonNull BTextView name,
      @NonNull LinearLayout oldFareInfo, @NonNull BTextView passengerDetails,
      @NonNull ConstraintLayout payableLayout, @NonNull LinearLayout pickuplay,
      @NonNull BTextView pickuploc, @NonNull BTextView promoAmount, @NonNull BTextView promoLabel,
      @NonNull RatingBar rbReview, @NonNull BTextView taxAmount1, @NonNull BTextView taxLayout,
      @NonNull BTextView totalAmount, @NonNull BTextView tripid, @NonNull BTextView tripidtext,
      @NonNull BTextView tvCarNumber, @NonNull BTextView tvPayAmount,
      @NonNull BTextView tvPayAmountLabel, @NonNull BTextView tvWaitingTime,
      @NonNull BTextView waitingLabel) {
    // Stored without a check; bind guarantees it is the layout's RelativeLayout root through the
    // cast at its call site.
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.cancelTripButton = cancelTripButton;
    this.carName = carName;
    this.carRoute = carRoute;
    this.cashbackAmount = cashbackAmount;
    this.cashbackLabel = cashbackLabel;
    this.close = close;
    this.costDetails = costDetails;
    this.costLabel = costLabel;
    this.date = date;
    this.designView = designView;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.driverAverageRating = driverAverageRating;
    this.driverProfileLayout = driverProfileLayout;
    this.driverid = driverid;
    this.driveridtext = driveridtext;
    this.droploc = droploc;
    this.icon = icon;
    this.idDetails = idDetails;
    this.ivFareDetails = ivFareDetails;
    this.layoutCashBack = layoutCashBack;
    this.layoutPromo = layoutPromo;
    this.layoutTax = layoutTax;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.name = name;
    this.oldFareInfo = oldFareInfo;
    this.passengerDetails = passengerDetails;
    this.payableLayout = payableLayout;
    this.pickuplay = pickuplay;
    this.pickuploc = pickuploc;
    this.promoAmount = promoAmount;
    this.promoLabel = promoLabel;
    this.rbReview = rbReview;
    this.taxAmount1 = taxAmount1;
    this.taxLayout = taxLayout;
    this.totalAmount = totalAmount;
    this.tripid = tripid;
    this.tripidtext = tripidtext;
    this.tvCarNumber = tvCarNumber;
    this.tvPayAmount = tvPayAmount;
    this.tvPayAmountLabel = tvPayAmountLabel;
    this.tvWaitingTime = tvWaitingTime;
    this.waitingLabel = waitingLabel;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, so callers get the concrete
   * root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same view that bind received, which is why inflate must pass the inflated layout and not
    // its parent.
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, so
   * this overload suits callers that hand the root to something else, such as an activity's
   * content view.
   */
  @NonNull
  public static FareSummaryActivityRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the root's layout_ attributes become LayoutParams even when attachToParent is
   * false. If attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FareSummaryActivityRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fare_summary_activity_rider, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's own top view while
    // still adding it to parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id surfaces here as the exception from bind, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a RelativeLayout; another view either fails a lookup
   * or fails the cast when the binding is built. Lookups search rootView's descendants by id, so
   * views with the same id elsewhere in the window are not considered.
   */
  @NonNull
  public static FareSummaryActivityRiderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried,
    // skipping the return and reaching the throw. For example, if the layout lacked close, the six
    // lookups from address_details to cashback_label succeed, id becomes R.id.close, the null
    // check breaks, and the message names that id.
    missingId: {
      id = R.id.address_details;
      // findChildViewById is generic, so the result is cast to the local's declared type; a widget
      // of another type in the layout raises a ClassCastException here, not a null.
      LinearLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.cancel_trip_button;
      BTextView cancelTripButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripButton == null) {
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

      // Finding this id is not proof that it belongs to this layout; the id is looked up only
      // under rootView, so a child of that id nested anywhere below it matches.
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

      id = R.id.date;
      BTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      // Must be a TextView or subclass in the layout, matching the field's declared type.
      id = R.id.driver_average_rating;
      TextView driverAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (driverAverageRating == null) {
        break missingId;
      }

      id = R.id.driver_profile_layout;
      RelativeLayout driverProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileLayout == null) {
        break missingId;
      }

      id = R.id.driverid;
      BTextView driverid = ViewBindings.findChildViewById(rootView, id);
      if (driverid == null) {
        break missingId;
      }

      id = R.id.driveridtext;
      BTextView driveridtext = ViewBindings.findChildViewById(rootView, id);
      if (driveridtext == null) {
        break missingId;
      }

      id = R.id.droploc;
      BTextView droploc = ViewBindings.findChildViewById(rootView, id);
      if (droploc == null) {
        break missingId;
      }

      // Must be a SimpleDraweeView or a subclass; a plain ImageView with this id fails the cast.
      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.id_details;
      LinearLayout idDetails = ViewBindings.findChildViewById(rootView, id);
      if (idDetails == null) {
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

      // Must be a ConstraintLayout in the layout; a LinearLayout with this id fails the cast.
      id = R.id.payableLayout;
      ConstraintLayout payableLayout = ViewBindings.findChildViewById(rootView, id);
      if (payableLayout == null) {
        break missingId;
      }

      id = R.id.pickuplay;
      LinearLayout pickuplay = ViewBindings.findChildViewById(rootView, id);
      if (pickuplay == null) {
        break missingId;
      }

      id = R.id.pickuploc;
      BTextView pickuploc = ViewBindings.findChildViewById(rootView, id);
      if (pickuploc == null) {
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

      // Must be a RatingBar or subclass to satisfy the declared type.
      id = R.id.rb_review;
      RatingBar rbReview = ViewBindings.findChildViewById(rootView, id);
      if (rbReview == null) {
        break missingId;
      }

      id = R.id.tax_amount1;
      BTextView taxAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount1 == null) {
        break missingId;
      }

      // Looked up as a BTextView, so the view with this id must be that text view and not a
      // layout.
      id = R.id.tax_layout;
      BTextView taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.total_amount;
      BTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tripid;
      BTextView tripid = ViewBindings.findChildViewById(rootView, id);
      if (tripid == null) {
        break missingId;
      }

      id = R.id.tripidtext;
      BTextView tripidtext = ViewBindings.findChildViewById(rootView, id);
      if (tripidtext == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      BTextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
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

      // Last lookup. Reaching the return below means every earlier null check passed, so no field
      // of the new binding is null.
      id = R.id.waiting_label;
      BTextView waitingLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingLabel == null) {
        break missingId;
      }

      // The cast is unchecked until here; a root of another type throws a ClassCastException even
      // after every child was found. Arguments must follow the constructor's parameter order
      // exactly.
      return new FareSummaryActivityRiderBinding((RelativeLayout) rootView, addressDetails,
          cancelTripButton, carName, carRoute, cashbackAmount, cashbackLabel, close, costDetails,
          costLabel, date, designView, distance, distanceLabel, driverAverageRating,
          driverProfileLayout, driverid, driveridtext, droploc, icon, idDetails, ivFareDetails,
          layoutCashBack, layoutPromo, layoutTax, msaTvDrop, msaTvPickup, name, oldFareInfo,
          passengerDetails, payableLayout, pickuplay, pickuploc, promoAmount, promoLabel, rbReview,
          taxAmount1, taxLayout, totalAmount, tripid, tripidtext, tvCarNumber, tvPayAmount,
          tvPayAmountLabel, tvWaitingTime, waitingLabel);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName gives the name in package:type/entry form, which makes the missing view
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate always get either a
    // complete binding or this exception naming the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

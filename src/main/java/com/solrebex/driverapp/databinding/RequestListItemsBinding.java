/*
 * Binds the request_list_items layout to a single object holding its root RelativeLayout and 28
 * typed child views as final fields. Creation runs one way: either inflate overload leads to bind,
 * or a caller passes an already inflated view straight to bind. bind resolves each id in sequence,
 * and the private constructor is reached only when all of them resolve. A missing view ends the
 * process with an exception naming the absent id, so a returned binding never holds a null
 * reference.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Instances cannot be built directly; bind is the sole path to the private constructor, which
 * guarantees that every field below refers to a real view.
 */
public final class RequestListItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BTextView callMe;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final TextView countDownTime;

  @NonNull
  public final BTextView dateTrip;

  @NonNull
  public final LinearLayout destinationLayoutT;

  @NonNull
  public final BTextView dropAddress;

  @NonNull
  public final ImageView dropAddressMap;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final BTextView isDelivery;

  @NonNull
  public final LinearLayout layoutButtons;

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
  public final BTextView passengerDetails;

  @NonNull
  public final BTextView pickAddress;

  @NonNull
  public final ImageView pickupAddressMap;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final RelativeLayout reqLayou;

  @NonNull
  public final TextView requestAccept;

  @NonNull
  public final ImageView requestReject;

  @NonNull
  public final RelativeLayout revi;

  @NonNull
  public final BTextView tripPayAmount;

  @NonNull
  public final BTextView tripPayMode;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final View view1;

  /**
   * Performs no lookups or validation, only assignment. Positional arguments of equal type, such
   * as the many BTextView ones, must stay in the same order as in bind, or fields would silently
   * refer to the wrong widgets.
   */
  private RequestListItemsBinding(@NonNull RelativeLayout rootView, @NonNull BTextView callMe,
      @NonNull ImageView carRoute, @NonNull TextView countDownTime, @NonNull BTextView dateTrip,
      @NonNull LinearLayout destinationLayoutT, @NonNull BTextView dropAddress,
      @NonNull ImageView dropAddressMap, @NonNull SimpleDraweeView icon,
      @NonNull BTextView isDelivery, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutTripPayment, @NonNull BTextView line,
      @NonNull LinearLayout linearHeader, @NonNull BTextView msaTvDrop,
      @NonNull BTextView msaTvPickup, @NonNull BTextView name, @NonNull BTextView passengerDetails,
      @NonNull BTextView pickAddress, @NonNull ImageView pickupAddressMap,
      @NonNull LinearLayout pickuplay, @NonNull RelativeLayout reqLayou,
      @NonNull TextView requestAccept, @NonNull ImageView requestReject,
      @NonNull RelativeLayout revi, @NonNull BTextView tripPayAmount,
      @NonNull BTextView tripPayMode, @NonNull TextView tvPayStatus, @NonNull View view1) {
    this.rootView = rootView;
    this.callMe = callMe;
    this.carRoute = carRoute;
    this.countDownTime = countDownTime;
    this.dateTrip = dateTrip;
    this.destinationLayoutT = destinationLayoutT;
    this.dropAddress = dropAddress;
    this.dropAddressMap = dropAddressMap;
    this.icon = icon;
    this.isDelivery = isDelivery;
    this.layoutButtons = layoutButtons;
    this.layoutTripPayment = layoutTripPayment;
    this.line = line;
    this.linearHeader = linearHeader;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.name = name;
    this.passengerDetails = passengerDetails;
    this.pickAddress = pickAddress;
    this.pickupAddressMap = pickupAddressMap;
    this.pickuplay = pickuplay;
    this.reqLayou = reqLayou;
    this.requestAccept = requestAccept;
    this.requestReject = requestReject;
    this.revi = revi;
    this.tripPayAmount = tripPayAmount;
    this.tripPayMode = tripPayMode;
    this.tvPayStatus = tvPayStatus;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout parameters and is left detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static RequestListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, only supplies layout parameters during inflation. Adding is decided
   * separately by attachToParent, and true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static RequestListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call yields the new item rather than the parent;
    // otherwise bind would receive the parent as its root.
    View root = inflater.inflate(R.layout.request_list_items, parent, false);
    // Adding afterwards keeps the item as the binding's root. For example, inflate(inflater,
    // container, true) puts the item at the end of container's children and still returns a
    // binding rooted at the item.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view hierarchy containing these ids. The root must be a RelativeLayout;
   * otherwise the final cast throws ClassCastException even though every child was found.
   */
  @NonNull
  public static RequestListItemsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so that after an early exit the error message can name it.
    int id;
    // Any null lookup breaks out of this labelled block, bypassing construction and falling
    // through to the throw below. Checks run in the order written and halt at the first failure:
    // if date_trip and revi are both absent, the message names only date_trip.
    missingId: {
      // findChildViewById walks the descendants of rootView and returns null when none has this
      // id. The assignment casts to the declared type, so a mismatched widget class under this id
      // raises ClassCastException rather than taking the break.
      id = R.id.callMe;
      BTextView callMe = ViewBindings.findChildViewById(rootView, id);
      if (callMe == null) {
        break missingId;
      }

      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      id = R.id.countDownTime;
      TextView countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      id = R.id.date_trip;
      BTextView dateTrip = ViewBindings.findChildViewById(rootView, id);
      if (dateTrip == null) {
        break missingId;
      }

      id = R.id.destinationLayoutT;
      LinearLayout destinationLayoutT = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayoutT == null) {
        break missingId;
      }

      id = R.id.drop_address;
      BTextView dropAddress = ViewBindings.findChildViewById(rootView, id);
      if (dropAddress == null) {
        break missingId;
      }

      id = R.id.dropAddressMap;
      ImageView dropAddressMap = ViewBindings.findChildViewById(rootView, id);
      if (dropAddressMap == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.isDelivery;
      BTextView isDelivery = ViewBindings.findChildViewById(rootView, id);
      if (isDelivery == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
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

      id = R.id.passenger_details;
      BTextView passengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (passengerDetails == null) {
        break missingId;
      }

      id = R.id.pick_address;
      BTextView pickAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickAddress == null) {
        break missingId;
      }

      id = R.id.pickupAddressMap;
      ImageView pickupAddressMap = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressMap == null) {
        break missingId;
      }

      id = R.id.pickuplay;
      LinearLayout pickuplay = ViewBindings.findChildViewById(rootView, id);
      if (pickuplay == null) {
        break missingId;
      }

      id = R.id.req_layou;
      RelativeLayout reqLayou = ViewBindings.findChildViewById(rootView, id);
      if (reqLayou == null) {
        break missingId;
      }

      id = R.id.request_accept;
      TextView requestAccept = ViewBindings.findChildViewById(rootView, id);
      if (requestAccept == null) {
        break missingId;
      }

      id = R.id.request_reject;
      ImageView requestReject = ViewBindings.findChildViewById(rootView, id);
      if (requestReject == null) {
        break missingId;
      }

      id = R.id.revi;
      RelativeLayout revi = ViewBindings.findChildViewById(rootView, id);
      if (revi == null) {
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

      id = R.id.tvPayStatus;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      // Declared as a plain View, so the widget under this id may be any class; only its absence
      // triggers the break.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only after all 28 lookups returned views; the cast of rootView is the last check.
      return new RequestListItemsBinding((RelativeLayout) rootView, callMe, carRoute, countDownTime,
          dateTrip, destinationLayoutT, dropAddress, dropAddressMap, icon, isDelivery, layoutButtons,
          layoutTripPayment, line, linearHeader, msaTvDrop, msaTvPickup, name, passengerDetails,
          pickAddress, pickupAddressMap, pickuplay, reqLayou, requestAccept, requestReject, revi,
          tripPayAmount, tripPayMode, tvPayStatus, view1);
    }
    // Turns the integer id of the failed lookup into its full resource name, so the message
    // identifies the element; reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without one of the required ids is rejected at bind time, before
    // any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

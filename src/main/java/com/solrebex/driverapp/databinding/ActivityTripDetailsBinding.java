/*
 * Binds the trip details screen: a RelativeLayout root with 36 required children. These cover trip
 * and driver ids, pickup and drop text, date, distance, waiting time, promo, tax and total
 * amounts, a map container, a rating bar, and the user name, rating and profile views. inflate
 * loads the layout and hands the root to bind, which looks up each child by id in a fixed order.
 * It stops at the first missing one with a NullPointerException naming it. Only when all are found
 * does it call the private constructor, so every public field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Instances are immutable: every field is final and set only by the private constructor, which
 * within this class only bind calls.
 */
public final class ActivityTripDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever root it receives to RelativeLayout before storing it
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressDetails;

  /**
   * carName, userAverageRating and userName are plain TextViews, while most text fields are
   * BTextView; if the layout changes one of these views' class, the field type here must change
   * with it or bind fails with a cast error.
   */
  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout costDetails;

  @NonNull
  public final BTextView costLabel;

  @NonNull
  public final LinearLayout designView;

  @NonNull
  public final BTextView detaildate;

  @NonNull
  public final BTextView detaildrop1;

  @NonNull
  public final BTextView detailpickup1;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final BTextView distanceLabel;

  /**
   * Typed as Fresco's SimpleDraweeView; the driver_profile entry in the layout must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView driverProfile;

  @NonNull
  public final RelativeLayout driverProfileLayout;

  @NonNull
  public final BTextView driverid;

  @NonNull
  public final BTextView driveridtext;

  @NonNull
  public final LinearLayout idDetails;

  @NonNull
  public final FrameLayout layoutMapView;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView promoAmount;

  @NonNull
  public final BTextView promoLabel;

  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final BTextView taxAmount1;

  /**
   * Despite its name this is a BTextView bound to id tax_layout; the LinearLayout for tax is the
   * separate field layoutTax, bound to id layoutTax.
   */
  @NonNull
  public final BTextView taxLayout;

  @NonNull
  public final BTextView totalAmount;

  @NonNull
  public final BTextView tripStatus;

  @NonNull
  public final BTextView tripid;

  @NonNull
  public final BTextView tripidtext;

  @NonNull
  public final BTextView tvWaitingTime;

  @NonNull
  public final TextView userAverageRating;

  @NonNull
  public final TextView userName;

  @NonNull
  public final BTextView waitingLabel;

  /**
   * Takes the root plus the 36 children in the same order bind collects them. Arguments are
   * positional and most share the BTextView type, so swapping two of them still compiles but wires
   * the wrong view to a field.
   */
  private ActivityTripDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressDetails, @NonNull TextView carName, @NonNull ImageView carRoute,
      @NonNull ImageView close, @NonNull LinearLayout costDetails, @NonNull BTextView costLabel,
      @NonNull LinearLayout designView, @NonNull BTextView detaildate,
      @NonNull BTextView detaildrop1, @NonNull BTextView detailpickup1, @NonNull BTextView distance,
      @NonNull BTextView distanceLabel, @NonNull SimpleDraweeView driverProfile,
      @NonNull RelativeLayout driverProfileLayout, @NonNull BTextView driverid,
      @NonNull BTextView driveridtext, @NonNull LinearLayout idDetails,
      @NonNull FrameLayout layoutMapView, @NonNull LinearLayout layoutPromo,
      @NonNull LinearLayout layoutTax, @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull LinearLayout pickuplay, @NonNull BTextView promoAmount, @NonNull BTextView promoLabel,
      @NonNull RatingBar ratingBar1, @NonNull BTextView taxAmount1, @NonNull BTextView taxLayout,
      @NonNull BTextView totalAmount, @NonNull BTextView tripStatus, @NonNull BTextView tripid,
      @NonNull BTextView tripidtext, @NonNull BTextView tvWaitingTime,
      @NonNull TextView userAverageRating, @NonNull TextView userName,
      @NonNull BTextView waitingLabel) {
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.carName = carName;
    this.carRoute = carRoute;
    this.close = close;
    this.costDetails = costDetails;
    this.costLabel = costLabel;
    this.designView = designView;
    this.detaildate = detaildate;
    this.detaildrop1 = detaildrop1;
    this.detailpickup1 = detailpickup1;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.driverProfile = driverProfile;
    this.driverProfileLayout = driverProfileLayout;
    this.driverid = driverid;
    this.driveridtext = driveridtext;
    this.idDetails = idDetails;
    this.layoutMapView = layoutMapView;
    this.layoutPromo = layoutPromo;
    this.layoutTax = layoutTax;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.pickuplay = pickuplay;
    this.promoAmount = promoAmount;
    this.promoLabel = promoLabel;
    this.ratingBar1 = ratingBar1;
    this.taxAmount1 = taxAmount1;
    this.taxLayout = taxLayout;
    this.totalAmount = totalAmount;
    this.tripStatus = tripStatus;
    this.tripid = tripid;
    this.tripidtext = tripidtext;
    this.tvWaitingTime = tvWaitingTime;
    this.userAverageRating = userAverageRating;
    this.userName = userName;
    this.waitingLabel = waitingLabel;
  }

  /**
   * Returns RelativeLayout rather than View, narrowing the ViewBinding return type so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; with a null parent the inflater does not resolve
   * the root's XML layout params against any container.
   */
  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: passing parent lets the inflater
    // build matching layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout lacking any of the ids fails here at
    // inflate time rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityTripDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // which the code after the block turns into a readable name.
    int id;
    // Every lookup follows one pattern: set id, look up, break on null. Assigning the generic
    // result to a typed local inserts a cast, so a view of the wrong class raises
    // ClassCastException at that step instead of the missing-view error.
    missingId: {
      id = R.id.address_details;
      LinearLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.car_name;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      // Order decides which id is reported: if close and tripid are both absent, close is checked
      // here before tripid, so only close appears in the message; once close is restored, the next
      // bind reports tripid.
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

      id = R.id.detaildate;
      BTextView detaildate = ViewBindings.findChildViewById(rootView, id);
      if (detaildate == null) {
        break missingId;
      }

      id = R.id.detaildrop1;
      BTextView detaildrop1 = ViewBindings.findChildViewById(rootView, id);
      if (detaildrop1 == null) {
        break missingId;
      }

      id = R.id.detailpickup1;
      BTextView detailpickup1 = ViewBindings.findChildViewById(rootView, id);
      if (detailpickup1 == null) {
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

      id = R.id.driver_profile;
      SimpleDraweeView driverProfile = ViewBindings.findChildViewById(rootView, id);
      if (driverProfile == null) {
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

      id = R.id.id_details;
      LinearLayout idDetails = ViewBindings.findChildViewById(rootView, id);
      if (idDetails == null) {
        break missingId;
      }

      id = R.id.layoutMapView;
      FrameLayout layoutMapView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapView == null) {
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

      id = R.id.ratingBar1;
      RatingBar ratingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar1 == null) {
        break missingId;
      }

      id = R.id.tax_amount1;
      BTextView taxAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount1 == null) {
        break missingId;
      }

      // Looked up as BTextView even though the id reads like a layout; the view at tax_layout must
      // be a BTextView or the cast fails.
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

      id = R.id.tripStatus;
      BTextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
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

      id = R.id.tvWaitingTime;
      BTextView tvWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTime == null) {
        break missingId;
      }

      id = R.id.user_average_rating;
      TextView userAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (userAverageRating == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.waiting_label;
      BTextView waitingLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingLabel == null) {
        break missingId;
      }

      // Reached only after all 36 lookups succeed; the cast throws ClassCastException if bind was
      // given a root of another type.
      return new ActivityTripDetailsBinding((RelativeLayout) rootView, addressDetails, carName,
          carRoute, close, costDetails, costLabel, designView, detaildate, detaildrop1,
          detailpickup1, distance, distanceLabel, driverProfile, driverProfileLayout, driverid,
          driveridtext, idDetails, layoutMapView, layoutPromo, layoutTax, msaTvDrop, msaTvPickup,
          pickuplay, promoAmount, promoLabel, ratingBar1, taxAmount1, taxLayout, totalAmount,
          tripStatus, tripid, tripidtext, tvWaitingTime, userAverageRating, userName, waitingLabel);
    }
    // getResourceName returns a package:type/entry string, so a missing close view yields a
    // message ending in ":id/close".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate overloads declare it;
    // callers see it as a runtime crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

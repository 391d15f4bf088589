/*
 * Gives typed access to the trip details layout. inflate builds R.layout.trip_details under an
 * optional parent and hands the root to bind, which resolves 42 child views by ID, in a fixed
 * order, into public final fields. The lookups stop at the first absent ID and the method throws,
 * so callers either get an instance whose every field refers to a view or get no instance at all.
 * Code that already holds an inflated tree can call bind directly; the root must be a
 * RelativeLayout for the final cast to succeed.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class TripDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to RelativeLayout; the cast in
   * bind guarantees that type. Holding it keeps the whole tree reachable for as long as the
   * binding is.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is set once in the constructor, so callers read views directly without further
   * lookups. Fields, constructor parameters and lookups all follow the same order, sorted by name.
   */
  @NonNull
  public final LinearLayout addressDetails;

  @NonNull
  public final BTextView carName;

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
   * The view under this ID must be a SimpleDraweeView or a subclass; any other class fails the
   * assignment in bind with ClassCastException.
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
  public final ImageView ivFareDetails;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final LinearLayout layoutTripDate;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final LinearLayout oldFareInfo;

  @NonNull
  public final BTextView passengerDetails;

  /**
   * The only ConstraintLayout field. If the layout swaps this container for another ViewGroup
   * type, the field, the constructor parameter and the bind local must change together.
   */
  @NonNull
  public final ConstraintLayout payableLayout;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView promoAmount;

  @NonNull
  public final BTextView promoLabel;

  /**
   * Uses the same ratingBar1 ID as StarRatingLayoutBinding. Each binding searches only below its
   * own root, so neither picks up the other's bar.
   */
  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final BTextView taxAmount1;

  /**
   * Typed BTextView, while layoutTax above is a LinearLayout, so code that treats this field as a
   * container will not compile.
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
  public final BTextView tvPayAmount;

  @NonNull
  public final BTextView tvPayAmountLabel;

  @NonNull
  public final BTextView tvWaitingTime;

  @NonNull
  public final BTextView userAverageRating;

  @NonNull
  public final BTextView userName;

  @NonNull
  public final BTextView waitingLabel;

  private TripDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressDetails, @NonNull BTextView carName,
      @NonNull ImageView carRoute, @NonNull ImageView close, @NonNull LinearLayout costDetails,
      @NonNull BTextView costLabel, @NonNull LinearLayout designView,
      @NonNull BTextView detaildate, @NonNull BTextView detaildrop1,
      @NonNull BTextView detailpickup1, @NonNull BTextView distance,
      @NonNull BTextView distanceLabel, @NonNull SimpleDraweeView driverProfile,
      @NonNull RelativeLayout driverProfileLayout, @NonNull BTextView driverid,
      @NonNull BTextView driveridtext, @NonNull LinearLayout idDetails,
      @NonNull ImageView ivFareDetails, @NonNull LinearLayout layoutPromo,
      @NonNull LinearLayout layoutTax, @NonNull LinearLayout layoutTripDate,
      @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull LinearLayout oldFareInfo, @NonNull BTextView passengerDetails,
      @NonNull ConstraintLayout payableLayout, @NonNull LinearLayout pickuplay,
      @NonNull BTextView promoAmount, @NonNull BTextView promoLabel,
      @NonNull RatingBar ratingBar1, @NonNull BTextView taxAmount1, @NonNull BTextView taxLayout,
      @NonNull BTextView totalAmount, @NonNull BTextView tripStatus, @NonNull BTextView tripid,
      @NonNull BTextView tripidtext, @NonNull BTextView tvPayAmount,
      @NonNull BTextView tvPayAmountLabel, @NonNull BTextView tvWaitingTime,
      @NonNull BTextView userAverageRating, @NonNull BTextView userName,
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
    this.ivFareDetails = ivFareDetails;
    this.layoutPromo = layoutPromo;
    this.layoutTax = layoutTax;
    this.layoutTripDate = layoutTripDate;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.oldFareInfo = oldFareInfo;
    this.passengerDetails = passengerDetails;
    this.payableLayout = payableLayout;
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
    this.tvPayAmount = tvPayAmount;
    this.tvPayAmountLabel = tvPayAmountLabel;
    this.tvWaitingTime = tvWaitingTime;
    this.userAverageRating = userAverageRating;
    this.userName = userName;
    this.waitingLabel = waitingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout this binding was built from. After inflate with attachToParent
    // true, this is the child that was added to the parent, not the parent itself.
    return rootView;
  }

  @NonNull
  public static TripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have nothing to resolve against, and any
    // attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind needs the layout's own root, which the inflater returns only when attachToRoot is
    // false. Passing the parent still lets it supply layout parameters for the root.
    View root = inflater.inflate(R.layout.trip_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. addView runs before bind, so
      // if bind then throws, the root stays attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree containing these IDs, not only one made by inflate. The lookup order below
   * decides which ID is reported when several are missing.
   */
  @NonNull
  public static TripDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break. id is assigned before each lookup so that, after the jump, it names the view that was
    // not found.
    missingId: {
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches. The result is cast to the declared local type, so a view of the wrong class
      // throws ClassCastException here rather than reaching the null check.
      id = R.id.address_details;
      LinearLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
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

      // If a plain ImageView sits under this ID, the assignment fails with ClassCastException,
      // because SimpleDraweeView is a subclass of ImageView and not the reverse; only absence
      // takes the break.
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

      id = R.id.ivFareDetails;
      ImageView ivFareDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivFareDetails == null) {
        break missingId;
      }

      // Visibility does not matter to the lookup; a view that callers hide is still found as long
      // as it is present in the tree.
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
      ConstraintLayout payableLayout = ViewBindings.findChildViewById(rootView, id);
      if (payableLayout == null) {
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

      // Lookups run in field order. With both tax_amount1 and user_name absent, the break happens
      // at tax_amount1 and that is the ID the error names; user_name is never checked.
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

      id = R.id.user_average_rating;
      BTextView userAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (userAverageRating == null) {
        break missingId;
      }

      id = R.id.user_name;
      BTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Last lookup. Once waiting_label is found, all 42 views exist and control falls through to
      // the constructor call instead of the error path.
      id = R.id.waiting_label;
      BTextView waitingLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingLabel == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a tree with all IDs but a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view exception.
      return new TripDetailsBinding((RelativeLayout) rootView, addressDetails, carName, carRoute,
          close, costDetails, costLabel, designView, detaildate, detaildrop1, detailpickup1,
          distance, distanceLabel, driverProfile, driverProfileLayout, driverid, driveridtext,
          idDetails, ivFareDetails, layoutPromo, layoutTax, layoutTripDate, msaTvDrop,
          msaTvPickup, oldFareInfo, passengerDetails, payableLayout, pickuplay, promoAmount,
          promoLabel, ratingBar1, taxAmount1, taxLayout, totalAmount, tripStatus, tripid,
          tripidtext, tvPayAmount, tvPayAmountLabel, tvWaitingTime, userAverageRating, userName,
          waitingLabel);
    }
    // Reached only through a break. getResourceName turns id into a name of the form
    // package:id/entry; for example, a tree without the close image gives a message ending in
    // id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the layout ID's name, so a crash points at the absent view rather than
    // at a later null dereference. Nothing catches it here, so inflate passes it on to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

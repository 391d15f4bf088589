/*
 * Wraps the fare_review_details layout so callers can reach its views through fields instead of
 * repeated ID lookups. inflate builds the view tree from R.layout.fare_review_details and hands
 * its root to bind. bind finds every required child by ID in one pass and passes them all to the
 * private constructor, so a binding that is returned has every field set. If any child is missing,
 * no binding is made and an exception names the first absent ID. getRoot gives back the
 * RelativeLayout root for the caller to show or attach, and the object holds no other state.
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

public final class FareReviewDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated hierarchy, which is the same object bind received, cast to
   * RelativeLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this holds the descendant that bind found under the matching
   * R.id entry. Because construction happens only after all lookups succeed, none of these fields
   * is null.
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
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final LinearLayout oldFareInfo;

  /**
   * This is a ConstraintLayout, unlike the other containers here, which are LinearLayout or
   * RelativeLayout. It must have that type in the layout, or the lookup in bind fails its cast.
   */
  @NonNull
  public final ConstraintLayout payableLayout;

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
   * Despite its name, this is a BTextView rather than a container. The LinearLayout with a similar
   * name is layoutTax.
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
  public final BTextView tvPayAmount;

  @NonNull
  public final BTextView tvPayAmountLabel;

  @NonNull
  public final BTextView tvWaitingTime;

  /**
   * This is the only child typed as a plain TextView instead of BTextView.
   */
  @NonNull
  public final TextView userAverageRating;

  @NonNull
  public final BTextView userName;

  @NonNull
  public final BTextView waitingLabel;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all 39
   * child lookups returned non-null.
   */
  private FareReviewDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressDetails, @NonNull BTextView carName,
      @NonNull ImageView carRoute, @NonNull ImageView close, @NonNull LinearLayout costDetails,
      @NonNull BTextView costLabel, @NonNull LinearLayout designView, @NonNull BTextView detaildate,
      @NonNull BTextView detaildrop1, @NonNull BTextView detailpickup1, @NonNull BTextView distance,
      @NonNull BTextView distanceLabel, @NonNull SimpleDraweeView driverProfile,
      @NonNull RelativeLayout driverProfileLayout, @NonNull BTextView driverid,
      @NonNull BTextView driveridtext, @NonNull LinearLayout idDetails,
      @NonNull ImageView ivFareDetails, @NonNull LinearLayout layoutPromo,
      @NonNull LinearLayout layoutTax, @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull LinearLayout oldFareInfo, @NonNull ConstraintLayout payableLayout,
      @NonNull LinearLayout pickuplay, @NonNull BTextView promoAmount,
      @NonNull BTextView promoLabel, @NonNull RatingBar ratingBar1, @NonNull BTextView taxAmount1,
      @NonNull BTextView taxLayout, @NonNull BTextView totalAmount, @NonNull BTextView tripid,
      @NonNull BTextView tripidtext, @NonNull BTextView tvPayAmount,
      @NonNull BTextView tvPayAmountLabel, @NonNull BTextView tvWaitingTime,
      @NonNull TextView userAverageRating, @NonNull BTextView userName,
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
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.oldFareInfo = oldFareInfo;
    this.payableLayout = payableLayout;
    this.pickuplay = pickuplay;
    this.promoAmount = promoAmount;
    this.promoLabel = promoLabel;
    this.ratingBar1 = ratingBar1;
    this.taxAmount1 = taxAmount1;
    this.taxLayout = taxLayout;
    this.totalAmount = totalAmount;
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
    // Returns the root stored at construction, the same view that inflate produced or that the
    // caller passed to bind.
    return rootView;
  }

  @NonNull
  public static FareReviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated from a container. The
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareReviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With false, LayoutInflater
    // returns the inflated root itself rather than the parent, and bind needs that root. Passing
    // the parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fare_review_details, parent, false);
    if (attachToParent) {
      // This is where the root is attached when the caller asked for it. If attachToParent is
      // true, parent must be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    // Any exception from bind, such as a missing child, propagates to the inflate caller, and the
    // root may already be attached to parent by then.
    return bind(root);
  }

  /**
   * Preconditions are that rootView is a RelativeLayout, which is cast at the constructor call,
   * and that it contains every listed ID with a view of the declared type. findChildViewById
   * returns a generic T, so a view of the wrong class under an ID surfaces as a ClassCastException
   * at its assignment, not as a null.
   */
  @NonNull
  public static FareReviewDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each break jumps past the return to the error path below. At that point id
    // still holds the ID whose lookup just failed.
    missingId: {
      // id is set before each lookup, so a break always leaves it naming the view that was not
      // found. For example, if car_route is absent, the first two lookups succeed, id becomes
      // R.id.car_route, and the third lookup breaks.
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

      // The ID is spelled cost_Details in the resources, with mixed case, while the field is
      // costDetails.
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
      // SimpleDraweeView is a Fresco image view, so the layout must declare that class at
      // driver_profile, not an ordinary ImageView.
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

      id = R.id.oldFareInfo;
      LinearLayout oldFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (oldFareInfo == null) {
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

      id = R.id.ratingBar1;
      // RatingBar, unlike the text and image children, must be found under ratingBar1 with exactly
      // that type, or the assignment throws.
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
      // Since the local is typed TextView, any TextView subclass under user_average_rating
      // satisfies this lookup.
      TextView userAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (userAverageRating == null) {
        break missingId;
      }

      id = R.id.user_name;
      BTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.waiting_label;
      BTextView waitingLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingLabel == null) {
        break missingId;
      }

      // This is reached only when none of the lookups broke out. The cast of rootView is the one
      // place the root's type is checked.
      return new FareReviewDetailsBinding((RelativeLayout) rootView, addressDetails, carName,
          carRoute, close, costDetails, costLabel, designView, detaildate, detaildrop1,
          detailpickup1, distance, distanceLabel, driverProfile, driverProfileLayout, driverid,
          driveridtext, idDetails, ivFareDetails, layoutPromo, layoutTax, msaTvDrop, msaTvPickup,
          oldFareInfo, payableLayout, pickuplay, promoAmount, promoLabel, ratingBar1, taxAmount1,
          taxLayout, totalAmount, tripid, tripidtext, tvPayAmount, tvPayAmountLabel, tvWaitingTime,
          userAverageRating, userName, waitingLabel);
    }
    // This runs only after a break. getResourceName turns the integer ID into its full resource
    // name in package:type/entry form, so a missing close view reports the id entry named close
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it. Both inflate
    // overloads let it pass through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

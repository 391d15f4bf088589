/*
 * Holds typed references to the views of the fare summary layout, so callers reach them without
 * their own ID lookups. Either inflate overload builds the view tree from
 * R.layout.fare_summary_layout and hands its root to bind. Callers that already have an inflated
 * tree can call bind directly. Bind resolves all 44 child IDs and only then calls the private
 * constructor. A missing child stops construction with a NullPointerException naming the first
 * absent ID, so an instance exists only when every field refers to a real view of the declared
 * type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Implements ViewBinding so code written against that interface can take it and call getRoot. It
 * keeps no state besides the view references and attaches no listeners.
 */
public final class FareSummaryLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Bind casts the view it receives to
   * RelativeLayout before it gets here, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor. Bind checks each lookup for null
   * first, so none of these is null in a constructed instance.
   */
  @NonNull
  public final BTextView BTextView;

  @NonNull
  public final RelativeLayout addressDetails;

  @NonNull
  public final BTextView alreadyPaid;

  @NonNull
  public final BButton btnCashPayment;

  @NonNull
  public final BButton btnOfflineId;

  @NonNull
  public final BTextView btvFareSummaryDistance;

  @NonNull
  public final BTextView btvFareSummaryDuration;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final BTextView comment;

  @NonNull
  public final BTextView costText;

  @NonNull
  public final LinearLayout disLay;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final BTextView droploc;

  @NonNull
  public final BTextView duration;

  @NonNull
  public final BButton fareRatingDone;

  @NonNull
  public final BButton fareRatingSkip;

  @NonNull
  public final RatingBar fareRatingbar;

  @NonNull
  public final BButton fareRecievedCashButton;

  /**
   * Declared as BEditText, so the view found under this ID must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final BEditText feedback;

  @NonNull
  public final LinearLayout frameRating;

  @NonNull
  public final BButton homeButton;

  @NonNull
  public final LinearLayout homeLinearId;

  @NonNull
  public final ImageView ivCarImgId;

  @NonNull
  public final ImageView ivFareDetails;

  @NonNull
  public final ImageView ivRatingIcon;

  @NonNull
  public final LinearLayout layoutCashHome;

  @NonNull
  public final LinearLayout layoutPaymentAmount;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final RelativeLayout payableLayout;

  @NonNull
  public final RelativeLayout paymentSubLayout;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView pickuploc;

  @NonNull
  public final BTextView promoCodeDescription;

  @NonNull
  public final RatingBar ratingBarUser;

  @NonNull
  public final RelativeLayout relativeRootOneId;

  @NonNull
  public final RelativeLayout reviewRatingView;

  @NonNull
  public final BTextView tvFareReview;

  @NonNull
  public final BTextView tvFareSummaryId;

  @NonNull
  public final BTextView tvPromoCodeApplied;

  @NonNull
  public final BTextView tvRiderAmount;

  @NonNull
  public final BTextView tvRiderAmountValue1;

  @NonNull
  public final BTextView tvTitle;

  @NonNull
  public final BTextView tvYourPayment;

  /**
   * Private, so instances come only from bind, which supplies each argument after its null check.
   * Many parameters share a type, such as the BTextView and BButton runs, so swapping two
   * arguments in bind's call would still compile but wire a field to the wrong view.
   */
  private FareSummaryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BTextView BTextView, @NonNull RelativeLayout addressDetails,
      @NonNull BTextView alreadyPaid, @NonNull BButton btnCashPayment,
      @NonNull BButton btnOfflineId, @NonNull BTextView btvFareSummaryDistance,
      @NonNull BTextView btvFareSummaryDuration, @NonNull ImageView carRoute,
      @NonNull BTextView comment, @NonNull BTextView costText, @NonNull LinearLayout disLay,
      @NonNull BTextView distance, @NonNull BTextView droploc, @NonNull BTextView duration,
      @NonNull BButton fareRatingDone, @NonNull BButton fareRatingSkip,
      @NonNull RatingBar fareRatingbar, @NonNull BButton fareRecievedCashButton,
      @NonNull BEditText feedback, @NonNull LinearLayout frameRating, @NonNull BButton homeButton,
      @NonNull LinearLayout homeLinearId, @NonNull ImageView ivCarImgId,
      @NonNull ImageView ivFareDetails, @NonNull ImageView ivRatingIcon,
      @NonNull LinearLayout layoutCashHome, @NonNull LinearLayout layoutPaymentAmount,
      @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull RelativeLayout payableLayout, @NonNull RelativeLayout paymentSubLayout,
      @NonNull LinearLayout pickuplay, @NonNull BTextView pickuploc,
      @NonNull BTextView promoCodeDescription, @NonNull RatingBar ratingBarUser,
      @NonNull RelativeLayout relativeRootOneId, @NonNull RelativeLayout reviewRatingView,
      @NonNull BTextView tvFareReview, @NonNull BTextView tvFareSummaryId,
      @NonNull BTextView tvPromoCodeApplied, @NonNull BTextView tvRiderAmount,
      @NonNull BTextView tvRiderAmountValue1, @NonNull BTextView tvTitle,
      @NonNull BTextView tvYourPayment) {
    // Plain stores with no side effects on the views; the order of these assignments does not
    // matter.
    this.rootView = rootView;
    this.BTextView = BTextView;
    this.addressDetails = addressDetails;
    this.alreadyPaid = alreadyPaid;
    this.btnCashPayment = btnCashPayment;
    this.btnOfflineId = btnOfflineId;
    this.btvFareSummaryDistance = btvFareSummaryDistance;
    this.btvFareSummaryDuration = btvFareSummaryDuration;
    this.carRoute = carRoute;
    this.comment = comment;
    this.costText = costText;
    this.disLay = disLay;
    this.distance = distance;
    this.droploc = droploc;
    this.duration = duration;
    this.fareRatingDone = fareRatingDone;
    this.fareRatingSkip = fareRatingSkip;
    this.fareRatingbar = fareRatingbar;
    this.fareRecievedCashButton = fareRecievedCashButton;
    this.feedback = feedback;
    this.frameRating = frameRating;
    this.homeButton = homeButton;
    this.homeLinearId = homeLinearId;
    this.ivCarImgId = ivCarImgId;
    this.ivFareDetails = ivFareDetails;
    this.ivRatingIcon = ivRatingIcon;
    this.layoutCashHome = layoutCashHome;
    this.layoutPaymentAmount = layoutPaymentAmount;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.payableLayout = payableLayout;
    this.paymentSubLayout = paymentSubLayout;
    this.pickuplay = pickuplay;
    this.pickuploc = pickuploc;
    this.promoCodeDescription = promoCodeDescription;
    this.ratingBarUser = ratingBarUser;
    this.relativeRootOneId = relativeRootOneId;
    this.reviewRatingView = reviewRatingView;
    this.tvFareReview = tvFareReview;
    this.tvFareSummaryId = tvFareSummaryId;
    this.tvPromoCodeApplied = tvPromoCodeApplied;
    this.tvRiderAmount = tvRiderAmount;
    this.tvRiderAmountValue1 = tvRiderAmountValue1;
    this.tvTitle = tvTitle;
    this.tvYourPayment = tvYourPayment;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, the same object bind received, so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached; the caller must place it somewhere itself.
   */
  @NonNull
  public static FareSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the one combination in which the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but with false, so the root's layout attributes are turned
    // into params matching the parent's type while attaching is left to the step below.
    View root = inflater.inflate(R.layout.fare_summary_layout, parent, false);
    // When true, parent must be non-null because addView is called on it. Attaching happens before
    // bind, so if bind throws, the root is still left in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding all 44 IDs, whether it came from
   * inflate or from another inflation path.
   */
  @NonNull
  public static FareSummaryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error code below it, with
    // id still holding the ID that failed. The return inside the block is reached only when all
    // lookups succeed.
    missingId: {
      id = R.id.BTextView;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches. Its result is cast to the declared type on assignment, so a match of the
      // wrong class throws ClassCastException rather than breaking out.
      BTextView BTextView = ViewBindings.findChildViewById(rootView, id);
      if (BTextView == null) {
        break missingId;
      }

      // Each step repeats one pattern: set id, look it up, break on null. Binding another view
      // needs a new step here, a field, a constructor parameter and an argument in the final call,
      // all kept in matching positions.
      id = R.id.address_details;
      RelativeLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.alreadyPaid;
      BTextView alreadyPaid = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPaid == null) {
        break missingId;
      }

      id = R.id.btnCashPayment;
      BButton btnCashPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnCashPayment == null) {
        break missingId;
      }

      id = R.id.btn_offline_id;
      BButton btnOfflineId = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineId == null) {
        break missingId;
      }

      id = R.id.btvFareSummaryDistance;
      BTextView btvFareSummaryDistance = ViewBindings.findChildViewById(rootView, id);
      if (btvFareSummaryDistance == null) {
        break missingId;
      }

      id = R.id.btvFareSummaryDuration;
      BTextView btvFareSummaryDuration = ViewBindings.findChildViewById(rootView, id);
      if (btvFareSummaryDuration == null) {
        break missingId;
      }

      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      id = R.id.comment;
      BTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.cost_text;
      BTextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.dis_lay;
      LinearLayout disLay = ViewBindings.findChildViewById(rootView, id);
      if (disLay == null) {
        break missingId;
      }

      id = R.id.distance;
      BTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.droploc;
      BTextView droploc = ViewBindings.findChildViewById(rootView, id);
      if (droploc == null) {
        break missingId;
      }

      id = R.id.duration;
      BTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fare_rating_done;
      BButton fareRatingDone = ViewBindings.findChildViewById(rootView, id);
      if (fareRatingDone == null) {
        break missingId;
      }

      id = R.id.fare_rating_skip;
      BButton fareRatingSkip = ViewBindings.findChildViewById(rootView, id);
      if (fareRatingSkip == null) {
        break missingId;
      }

      id = R.id.fare_ratingbar;
      RatingBar fareRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (fareRatingbar == null) {
        break missingId;
      }

      id = R.id.fare_recieved_cash_button;
      BButton fareRecievedCashButton = ViewBindings.findChildViewById(rootView, id);
      if (fareRecievedCashButton == null) {
        break missingId;
      }

      id = R.id.feedback;
      BEditText feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.frameRating;
      LinearLayout frameRating = ViewBindings.findChildViewById(rootView, id);
      if (frameRating == null) {
        break missingId;
      }

      id = R.id.home_button;
      BButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.home_linear_id;
      LinearLayout homeLinearId = ViewBindings.findChildViewById(rootView, id);
      if (homeLinearId == null) {
        break missingId;
      }

      id = R.id.iv_car_img_id;
      ImageView ivCarImgId = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImgId == null) {
        break missingId;
      }

      id = R.id.ivFareDetails;
      ImageView ivFareDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivFareDetails == null) {
        break missingId;
      }

      id = R.id.ivRatingIcon;
      ImageView ivRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRatingIcon == null) {
        break missingId;
      }

      id = R.id.layoutCashHome;
      LinearLayout layoutCashHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashHome == null) {
        break missingId;
      }

      id = R.id.layoutPaymentAmount;
      LinearLayout layoutPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentAmount == null) {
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

      id = R.id.payableLayout;
      RelativeLayout payableLayout = ViewBindings.findChildViewById(rootView, id);
      if (payableLayout == null) {
        break missingId;
      }

      id = R.id.payment_sub_layout;
      RelativeLayout paymentSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubLayout == null) {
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

      id = R.id.promo_code_description;
      BTextView promoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDescription == null) {
        break missingId;
      }

      id = R.id.ratingBarUser;
      RatingBar ratingBarUser = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarUser == null) {
        break missingId;
      }

      id = R.id.relative_root_one_id;
      RelativeLayout relativeRootOneId = ViewBindings.findChildViewById(rootView, id);
      if (relativeRootOneId == null) {
        break missingId;
      }

      id = R.id.reviewRatingView;
      RelativeLayout reviewRatingView = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingView == null) {
        break missingId;
      }

      id = R.id.tv_fare_review;
      BTextView tvFareReview = ViewBindings.findChildViewById(rootView, id);
      if (tvFareReview == null) {
        break missingId;
      }

      id = R.id.tv_fare_summary_id;
      BTextView tvFareSummaryId = ViewBindings.findChildViewById(rootView, id);
      if (tvFareSummaryId == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_applied;
      BTextView tvPromoCodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeApplied == null) {
        break missingId;
      }

      id = R.id.tv_rider_amount;
      BTextView tvRiderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderAmount == null) {
        break missingId;
      }

      id = R.id.tv_rider_amount_value1;
      BTextView tvRiderAmountValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderAmountValue1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_your_payment;
      BTextView tvYourPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPayment == null) {
        break missingId;
      }

      // Reached only after all 44 checks pass. The cast throws ClassCastException if the root
      // passed in is not a RelativeLayout, even though every child was found.
      return new FareSummaryLayoutBinding((RelativeLayout) rootView, BTextView, addressDetails,
          alreadyPaid, btnCashPayment, btnOfflineId, btvFareSummaryDistance,
          btvFareSummaryDuration, carRoute, comment, costText, disLay, distance, droploc, duration,
          fareRatingDone, fareRatingSkip, fareRatingbar, fareRecievedCashButton, feedback,
          frameRating, homeButton, homeLinearId, ivCarImgId, ivFareDetails, ivRatingIcon,
          layoutCashHome, layoutPaymentAmount, msaTvDrop, msaTvPickup, payableLayout,
          paymentSubLayout, pickuplay, pickuploc, promoCodeDescription, ratingBarUser,
          relativeRootOneId, reviewRatingView, tvFareReview, tvFareSummaryId, tvPromoCodeApplied,
          tvRiderAmount, tvRiderAmountValue1, tvTitle, tvYourPayment);
    }
    // For example, if the tree lacks the feedback view, the checks before it pass, the step for
    // R.id.feedback breaks out, and getResourceName turns that ID into its full resource name
    // ending in id/feedback. Views found before the failure are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing ID in check order; any later missing IDs are
    // reported only once that one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

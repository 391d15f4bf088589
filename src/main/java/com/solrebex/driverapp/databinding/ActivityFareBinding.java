/*
 * Binds the activity_fare layout to typed references. inflate builds the view tree from
 * R.layout.activity_fare, and bind walks that tree, looking up each required child by its R.id and
 * failing on the first one that is absent. Only bind calls the private constructor, so every
 * instance holds a non-null reference to each looked-up view and to the RelativeLayout root that
 * getRoot returns. Control runs from inflate to bind to the constructor, and callers that already
 * own an inflated tree can call bind directly. The binding keeps references to the live views, so
 * changes made through its fields appear in the displayed layout.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Holds one final field per required child of activity_fare, plus the root. Fields are set once in
 * the constructor and never reassigned, so a binding stays tied to the single view tree it was
 * built from, and binding a fresh tree yields a new, independent instance.
 */
public final class ActivityFareBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root to that type. Callers
   * reach it through getRoot, which returns this same object each time.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public field below, this is non-null by construction. bind returns an instance only
   * after the lookup for this id succeeded, so no null check is needed before use.
   */
  @NonNull
  public final BTextView actualAmount;

  @NonNull
  public final CardView addressDetails;

  @NonNull
  public final BTextView alreadyPaid;

  /**
   * Declared as plain View, so without a cast only the base View API, such as visibility, size,
   * background and listeners, is available through it. The same holds for costView and headerView.
   */
  @NonNull
  public final View belowDetails;

  @NonNull
  public final BTextView bigAmount;

  @NonNull
  public final BTextView carNo;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final BTextView comment;

  @NonNull
  public final BTextView costText;

  @NonNull
  public final BTextView costValue;

  @NonNull
  public final View costView;

  @NonNull
  public final LinearLayout deliveryCommon;

  /**
   * The binding only finds this list and sets no adapter on it, so it shows no items until the
   * caller attaches one.
   */
  @NonNull
  public final RecyclerView deliveryList;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final RelativeLayout driverProfileLayout;

  @NonNull
  public final BTextView dropLocation;

  @NonNull
  public final BTextView duration;

  @NonNull
  public final BButton fareApplyPromo;

  /**
   * The lookup in bind assigns this field with an implicit cast to BEditText. The binding never
   * reads or writes its text, which is left to the caller.
   */
  @NonNull
  public final BEditText fareEtPromocode;

  @NonNull
  public final BButton fareGoFareReview;

  @NonNull
  public final BTextView fareGoHome;

  @NonNull
  public final RelativeLayout farePromoLayout;

  @NonNull
  public final BTextView farePromocode;

  @NonNull
  public final BButton fareRatingDone;

  @NonNull
  public final BButton fareRatingSkip;

  @NonNull
  public final RelativeLayout fareRatingView1;

  /**
   * This bar and ratingBarDriver are separate views with separate ids, so a value set on one is
   * not mirrored on the other.
   */
  @NonNull
  public final RatingBar fareRatingbar;

  @NonNull
  public final LinearLayout fareReview;

  @NonNull
  public final BButton fareSubmitButton;

  @NonNull
  public final LinearLayout faredetails;

  @NonNull
  public final BTextView faretitle;

  @NonNull
  public final BEditText feedback;

  @NonNull
  public final BEditText feedbackRating;

  @NonNull
  public final LinearLayout frameRating;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivFareDetails;

  @NonNull
  public final RelativeLayout layoutCard;

  @NonNull
  public final LinearLayout layoutPaymentAmount;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView payableText;

  @NonNull
  public final BTextView pickupLocation;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final BTextView promoCodeDescription;

  @NonNull
  public final BTextView promoCodePrice;

  @NonNull
  public final BTextView promoCodeText;

  @NonNull
  public final RatingBar ratingBarDriver;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final RelativeLayout rlPromoAmount;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final BTextView tvFareDistance;

  @NonNull
  public final BTextView tvFareDuration;

  @NonNull
  public final BTextView tvFareRateDriver;

  private ActivityFareBinding(@NonNull RelativeLayout rootView, @NonNull BTextView actualAmount,
      @NonNull CardView addressDetails, @NonNull BTextView alreadyPaid, @NonNull View belowDetails,
      @NonNull BTextView bigAmount, @NonNull BTextView carNo, @NonNull ImageView carRoute,
      @NonNull BTextView comment, @NonNull BTextView costText, @NonNull BTextView costValue,
      @NonNull View costView, @NonNull LinearLayout deliveryCommon,
      @NonNull RecyclerView deliveryList, @NonNull LinearLayout detailsLayout,
      @NonNull BTextView distance, @NonNull RelativeLayout driverProfileLayout,
      @NonNull BTextView dropLocation, @NonNull BTextView duration,
      @NonNull BButton fareApplyPromo, @NonNull BEditText fareEtPromocode,
      @NonNull BButton fareGoFareReview, @NonNull BTextView fareGoHome,
      @NonNull RelativeLayout farePromoLayout, @NonNull BTextView farePromocode,
      @NonNull BButton fareRatingDone, @NonNull BButton fareRatingSkip,
      @NonNull RelativeLayout fareRatingView1, @NonNull RatingBar fareRatingbar,
      @NonNull LinearLayout fareReview, @NonNull BButton fareSubmitButton,
      @NonNull LinearLayout faredetails, @NonNull BTextView faretitle,
      @NonNull BEditText feedback, @NonNull BEditText feedbackRating,
      @NonNull LinearLayout frameRating, @NonNull View headerView, @NonNull ImageView imageView7,
      @NonNull ImageView ivFareDetails, @NonNull RelativeLayout layoutCard,
      @NonNull LinearLayout layoutPaymentAmount, @NonNull BTextView msaTvDrop,
      @NonNull BTextView msaTvPickup, @NonNull BTextView payableText,
      @NonNull BTextView pickupLocation, @NonNull LinearLayout pickuplay,
      @NonNull BTextView promoCodeDescription, @NonNull BTextView promoCodePrice,
      @NonNull BTextView promoCodeText, @NonNull RatingBar ratingBarDriver,
      @NonNull ImageView recancel, @NonNull RelativeLayout rlPromoAmount,
      @NonNull RelativeLayout rlTop, @NonNull BTextView textView14,
      @NonNull BTextView tvFareDistance, @NonNull BTextView tvFareDuration,
      @NonNull BTextView tvFareRateDriver) {
    // Plain field assignment with no checks, so the binding refers to the very view objects found
    // in the tree.
    this.rootView = rootView;
    this.actualAmount = actualAmount;
    this.addressDetails = addressDetails;
    this.alreadyPaid = alreadyPaid;
    this.belowDetails = belowDetails;
    this.bigAmount = bigAmount;
    this.carNo = carNo;
    this.carRoute = carRoute;
    this.comment = comment;
    this.costText = costText;
    this.costValue = costValue;
    this.costView = costView;
    this.deliveryCommon = deliveryCommon;
    this.deliveryList = deliveryList;
    this.detailsLayout = detailsLayout;
    this.distance = distance;
    this.driverProfileLayout = driverProfileLayout;
    this.dropLocation = dropLocation;
    this.duration = duration;
    this.fareApplyPromo = fareApplyPromo;
    this.fareEtPromocode = fareEtPromocode;
    this.fareGoFareReview = fareGoFareReview;
    this.fareGoHome = fareGoHome;
    this.farePromoLayout = farePromoLayout;
    this.farePromocode = farePromocode;
    this.fareRatingDone = fareRatingDone;
    this.fareRatingSkip = fareRatingSkip;
    this.fareRatingView1 = fareRatingView1;
    this.fareRatingbar = fareRatingbar;
    this.fareReview = fareReview;
    this.fareSubmitButton = fareSubmitButton;
    this.faredetails = faredetails;
    this.faretitle = faretitle;
    this.feedback = feedback;
    this.feedbackRating = feedbackRating;
    this.frameRating = frameRating;
    this.headerView = headerView;
    this.imageView7 = imageView7;
    this.ivFareDetails = ivFareDetails;
    this.layoutCard = layoutCard;
    this.layoutPaymentAmount = layoutPaymentAmount;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.payableText = payableText;
    this.pickupLocation = pickupLocation;
    this.pickuplay = pickuplay;
    this.promoCodeDescription = promoCodeDescription;
    this.promoCodePrice = promoCodePrice;
    this.promoCodeText = promoCodeText;
    this.ratingBarDriver = ratingBarDriver;
    this.recancel = recancel;
    this.rlPromoAmount = rlPromoAmount;
    this.rlTop = rlTop;
    this.textView14 = textView14;
    this.tvFareDistance = tvFareDistance;
    this.tvFareDuration = tvFareDuration;
    this.tvFareRateDriver = tvFareRateDriver;
  }

  /**
   * Satisfies ViewBinding. This is the view to install as content or add to a container, and it is
   * the same object bind received, cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a layout with no parent. The tree is inflated detached, and with no
   * parent the root's own layout_ attributes are not turned into LayoutParams, so the root gets
   * the container's defaults when it is added later.
   */
  @NonNull
  public static ActivityFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; passing null with true throws NullPointerException after inflation.
   */
  @NonNull
  public static ActivityFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is wanted, so the inflater returns the
    // layout's own root rather than parent, which is the view bind needs to search. A non-null
    // parent still supplies LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_fare, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation, so the root joins parent carrying the
      // LayoutParams the inflater built from parent.
      parent.addView(root);
    }
    // Whether attached or not, the view handed to bind is the inflated layout root, the same
    // object getRoot later returns.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from activity_fare. rootView must be a RelativeLayout
   * or the cast at the end throws ClassCastException, but that cast runs only once every child
   * lookup has passed.
   */
  @NonNull
  public static ActivityFareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block. Each failed lookup breaks out with id still holding the id just tried, which
    // skips the remaining lookups and the constructor, so only a full pass reaches the return.
    // Lookups run in the fixed order written here, so when several views are absent the error
    // names the first of them. For example, if both comment and distance are missing, only comment
    // is reported.
    missingId: {
      id = R.id.actual_amount;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // return takes the type of the receiving variable, so a view with this id but a different
      // class fails here with ClassCastException instead of the missing-view error.
      BTextView actualAmount = ViewBindings.findChildViewById(rootView, id);
      if (actualAmount == null) {
        break missingId;
      }

      id = R.id.address_details;
      CardView addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.alreadyPaid;
      BTextView alreadyPaid = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPaid == null) {
        break missingId;
      }

      id = R.id.belowDetails;
      // A plain View target accepts any view class found under this id, so this lookup can fail
      // only when the view is absent, never because of a class mismatch.
      View belowDetails = ViewBindings.findChildViewById(rootView, id);
      if (belowDetails == null) {
        break missingId;
      }

      id = R.id.big_amount;
      BTextView bigAmount = ViewBindings.findChildViewById(rootView, id);
      if (bigAmount == null) {
        break missingId;
      }

      id = R.id.car_no;
      BTextView carNo = ViewBindings.findChildViewById(rootView, id);
      if (carNo == null) {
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

      id = R.id.cost_value;
      BTextView costValue = ViewBindings.findChildViewById(rootView, id);
      if (costValue == null) {
        break missingId;
      }

      id = R.id.cost_view;
      View costView = ViewBindings.findChildViewById(rootView, id);
      if (costView == null) {
        break missingId;
      }

      id = R.id.delivery_common;
      LinearLayout deliveryCommon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCommon == null) {
        break missingId;
      }

      id = R.id.deliveryList;
      RecyclerView deliveryList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryList == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.distance;
      BTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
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

      id = R.id.duration;
      BTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fare_apply_promo;
      BButton fareApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (fareApplyPromo == null) {
        break missingId;
      }

      id = R.id.fare_et_promocode;
      BEditText fareEtPromocode = ViewBindings.findChildViewById(rootView, id);
      if (fareEtPromocode == null) {
        break missingId;
      }

      id = R.id.fare_go_fare_review;
      BButton fareGoFareReview = ViewBindings.findChildViewById(rootView, id);
      if (fareGoFareReview == null) {
        break missingId;
      }

      id = R.id.fare_go_home;
      BTextView fareGoHome = ViewBindings.findChildViewById(rootView, id);
      if (fareGoHome == null) {
        break missingId;
      }

      id = R.id.fare_promo_layout;
      RelativeLayout farePromoLayout = ViewBindings.findChildViewById(rootView, id);
      if (farePromoLayout == null) {
        break missingId;
      }

      id = R.id.fare_promocode;
      BTextView farePromocode = ViewBindings.findChildViewById(rootView, id);
      if (farePromocode == null) {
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

      id = R.id.fare_rating_view1;
      RelativeLayout fareRatingView1 = ViewBindings.findChildViewById(rootView, id);
      if (fareRatingView1 == null) {
        break missingId;
      }

      id = R.id.fare_ratingbar;
      RatingBar fareRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (fareRatingbar == null) {
        break missingId;
      }

      id = R.id.fare_review;
      LinearLayout fareReview = ViewBindings.findChildViewById(rootView, id);
      if (fareReview == null) {
        break missingId;
      }

      id = R.id.fare_submit_button;
      BButton fareSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (fareSubmitButton == null) {
        break missingId;
      }

      id = R.id.faredetails;
      LinearLayout faredetails = ViewBindings.findChildViewById(rootView, id);
      if (faredetails == null) {
        break missingId;
      }

      id = R.id.faretitle;
      BTextView faretitle = ViewBindings.findChildViewById(rootView, id);
      if (faretitle == null) {
        break missingId;
      }

      id = R.id.feedback;
      BEditText feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedbackRating;
      BEditText feedbackRating = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRating == null) {
        break missingId;
      }

      id = R.id.frameRating;
      LinearLayout frameRating = ViewBindings.findChildViewById(rootView, id);
      if (frameRating == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivFareDetails;
      ImageView ivFareDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivFareDetails == null) {
        break missingId;
      }

      id = R.id.layout_card;
      RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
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

      id = R.id.payableText;
      BTextView payableText = ViewBindings.findChildViewById(rootView, id);
      if (payableText == null) {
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

      id = R.id.promo_code_description;
      BTextView promoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDescription == null) {
        break missingId;
      }

      id = R.id.promo_code_price;
      BTextView promoCodePrice = ViewBindings.findChildViewById(rootView, id);
      if (promoCodePrice == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      BTextView promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.ratingBarDriver;
      RatingBar ratingBarDriver = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarDriver == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.rl_promo_amount;
      RelativeLayout rlPromoAmount = ViewBindings.findChildViewById(rootView, id);
      if (rlPromoAmount == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tvFareDistance;
      BTextView tvFareDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFareDistance == null) {
        break missingId;
      }

      id = R.id.tvFareDuration;
      BTextView tvFareDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFareDuration == null) {
        break missingId;
      }

      id = R.id.tvFareRateDriver;
      // Last lookup. Passing it means every required id was found, so control falls through to the
      // return, while a failure here still reports this id by name.
      BTextView tvFareRateDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvFareRateDriver == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. Arguments are positional and
      // must follow the constructor's parameter order one for one, for example msaTvDrop before
      // msaTvPickup, so that each view lands in the right field.
      return new ActivityFareBinding((RelativeLayout) rootView, actualAmount, addressDetails,
          alreadyPaid, belowDetails, bigAmount, carNo, carRoute, comment, costText, costValue,
          costView, deliveryCommon, deliveryList, detailsLayout, distance, driverProfileLayout,
          dropLocation, duration, fareApplyPromo, fareEtPromocode, fareGoFareReview, fareGoHome,
          farePromoLayout, farePromocode, fareRatingDone, fareRatingSkip, fareRatingView1,
          fareRatingbar, fareReview, fareSubmitButton, faredetails, faretitle, feedback,
          feedbackRating, frameRating, headerView, imageView7, ivFareDetails, layoutCard,
          layoutPaymentAmount, msaTvDrop, msaTvPickup, payableText, pickupLocation, pickuplay,
          promoCodeDescription, promoCodePrice, promoCodeText, ratingBarDriver, recancel,
          rlPromoAmount, rlTop, textView14, tvFareDistance, tvFareDuration, tvFareRateDriver);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // it into a package:type/entry string, so a missing R.id.comment reads as
    // <package>:id/comment. It throws Resources.NotFoundException instead if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding whose fields are all
    // usable or an exception naming the first absent view, and no partly bound instance is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every view of the offer list item, a CardView whose children include
 * accept and decline controls, a profile image, rating widgets, a progress bar and several
 * BTextView and TextView labels. Both inflate overloads pass the new view to bind, which finds
 * each child by id in a fixed order and stores it in a final field through the private
 * constructor. If any required id is absent, bind throws a NullPointerException naming that id, so
 * a returned binding never holds a null view. The root serves twice, as rootView and as revi, and
 * must be a CardView or bind fails on the cast.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ListItemOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acceptOffer;

  @NonNull
  public final ImageView declineOffer;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final SimpleDraweeView ivProfile;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final ConstraintLayout layoutRating;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbRespondeTimed;

  /**
   * Points to the same CardView object as rootView, because bind assigns the cast root here
   * instead of looking up a child.
   */
  @NonNull
  public final CardView revi;

  @NonNull
  public final BTextView tvCarModel;

  @NonNull
  public final TextView tvCustomizeOffer;

  @NonNull
  public final BTextView tvDistance;

  @NonNull
  public final BTextView tvDriverOffer;

  @NonNull
  public final BTextView tvDriverOfferLabel;

  @NonNull
  public final BTextView tvInstructions;

  @NonNull
  public final TextView tvItemOfferTrackDriver;

  @NonNull
  public final BTextView tvName;

  @NonNull
  public final BTextView tvNumTrips;

  @NonNull
  public final BTextView tvRating;

  @NonNull
  public final BTextView tvUserOfferLabel;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Callers cannot build this directly; only bind reaches it, after every lookup has succeeded, so
   * none of the twenty-three arguments is null.
   */
  private ListItemOfferBinding(@NonNull CardView rootView, @NonNull TextView acceptOffer,
      @NonNull ImageView declineOffer, @NonNull ImageView ivNew,
      @NonNull SimpleDraweeView ivProfile, @NonNull ImageView ivRating,
      @NonNull ConstraintLayout layoutRating, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar pbRespondeTimed, @NonNull CardView revi, @NonNull BTextView tvCarModel,
      @NonNull TextView tvCustomizeOffer, @NonNull BTextView tvDistance,
      @NonNull BTextView tvDriverOffer, @NonNull BTextView tvDriverOfferLabel,
      @NonNull BTextView tvInstructions, @NonNull TextView tvItemOfferTrackDriver,
      @NonNull BTextView tvName, @NonNull BTextView tvNumTrips, @NonNull BTextView tvRating,
      @NonNull BTextView tvUserOfferLabel, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.acceptOffer = acceptOffer;
    this.declineOffer = declineOffer;
    this.ivNew = ivNew;
    this.ivProfile = ivProfile;
    this.ivRating = ivRating;
    this.layoutRating = layoutRating;
    this.linearLayout = linearLayout;
    this.pbRespondeTimed = pbRespondeTimed;
    this.revi = revi;
    this.tvCarModel = tvCarModel;
    this.tvCustomizeOffer = tvCustomizeOffer;
    this.tvDistance = tvDistance;
    this.tvDriverOffer = tvDriverOffer;
    this.tvDriverOfferLabel = tvDriverOfferLabel;
    this.tvInstructions = tvInstructions;
    this.tvItemOfferTrackDriver = tvItemOfferTrackDriver;
    this.tvName = tvName;
    this.tvNumTrips = tvNumTrips;
    this.tvRating = tvRating;
    this.tvUserOfferLabel = tvUserOfferLabel;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attaching happens below, and
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfferBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still naming that view;
    // for example, if acceptOffer through ivProfile are found but ivRating is not, id equals
    // R.id.ivRating at the throw and no later lookup runs.
    missingId: {
      id = R.id.acceptOffer;
      TextView acceptOffer = ViewBindings.findChildViewById(rootView, id);
      if (acceptOffer == null) {
        break missingId;
      }

      id = R.id.declineOffer;
      ImageView declineOffer = ViewBindings.findChildViewById(rootView, id);
      if (declineOffer == null) {
        break missingId;
      }

      id = R.id.ivNew;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      // ivProfile is typed as SimpleDraweeView, so the view under this id must be of that class;
      // another type gives ClassCastException, not the missing-view error.
      SimpleDraweeView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivRating;
      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      ConstraintLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pbRespondeTimed;
      ProgressBar pbRespondeTimed = ViewBindings.findChildViewById(rootView, id);
      if (pbRespondeTimed == null) {
        break missingId;
      }

      // revi is not searched for among the children: it is the root cast to CardView, so it needs
      // no null check and cannot trigger the missing-view exception.
      CardView revi = (CardView) rootView;

      id = R.id.tvCarModel;
      BTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCustomizeOffer;
      TextView tvCustomizeOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomizeOffer == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      BTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDriverOffer;
      BTextView tvDriverOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverOffer == null) {
        break missingId;
      }

      id = R.id.tvDriverOfferLabel;
      BTextView tvDriverOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverOfferLabel == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      BTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvItemOfferTrackDriver;
      TextView tvItemOfferTrackDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOfferTrackDriver == null) {
        break missingId;
      }

      id = R.id.tvName;
      BTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumTrips;
      BTextView tvNumTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTrips == null) {
        break missingId;
      }

      id = R.id.tvRating;
      BTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvUserOfferLabel;
      BTextView tvUserOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserOfferLabel == null) {
        break missingId;
      }

      id = R.id.view1;
      // view1 and view2 are typed as plain View, so any view class placed under these ids is
      // accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to CardView again for rootView, which makes rootView and revi the same
      // object, so changes made through either field affect the same card.
      return new ListItemOfferBinding((CardView) rootView, acceptOffer, declineOffer, ivNew,
          ivProfile, ivRating, layoutRating, linearLayout, pbRespondeTimed, revi, tvCarModel,
          tvCustomizeOffer, tvDistance, tvDriverOffer, tvDriverOfferLabel, tvInstructions,
          tvItemOfferTrackDriver, tvName, tvNumTrips, tvRating, tvUserOfferLabel, view1, view2);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into the
    // readable name carried by the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of one driver offer list item whose root is a CardView, so
 * callers read fields instead of searching by id. Callers either use an inflate overload, which
 * builds the view tree and hands its root to bind, or call bind on a tree built elsewhere. bind
 * searches for twenty child ids in a fixed order and calls the private constructor only after all
 * of them are found. The first id it cannot find stops the search with a NullPointerException
 * naming it, so no partly filled binding is ever returned.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.material.textview.MaterialTextView;

/**
 * {@link ViewBinding} class for the {@code list_item_offer_driver} layout file.
 *
 * @see ListItemOfferDriverBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see ListItemOfferDriverBinding#inflate(LayoutInflater)
 * @see ListItemOfferDriverBinding#bind(View)
 */
public final class ListItemOfferDriverBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type is narrowed from View to
   * CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field is set once by the constructor. Only bind calls the constructor, and
   * only after every lookup has succeeded, so none of these fields is null in a built instance.
   */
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
  public final ProgressBar pbRespondeTimed;

  /**
   * Unlike the other fields, revi is not found by id. bind sets it to the root view itself, so
   * revi and getRoot() refer to the same CardView object.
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
  public final BTextView tvRating;

  @NonNull
  public final MaterialTextView tvScheduleRide;

  @NonNull
  public final BTextView tvUserOfferLabel;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to create an instance. It stores the views exactly as given
   * and does no checks of its own.
   */
  private ListItemOfferDriverBinding(@NonNull CardView rootView, @NonNull TextView acceptOffer,
      @NonNull ImageView declineOffer, @NonNull ImageView ivNew,
      @NonNull SimpleDraweeView ivProfile, @NonNull ImageView ivRating,
      @NonNull ConstraintLayout layoutRating, @NonNull ProgressBar pbRespondeTimed,
      @NonNull CardView revi, @NonNull BTextView tvCarModel, @NonNull TextView tvCustomizeOffer,
      @NonNull BTextView tvDistance, @NonNull BTextView tvDriverOffer,
      @NonNull BTextView tvDriverOfferLabel, @NonNull BTextView tvInstructions,
      @NonNull TextView tvItemOfferTrackDriver, @NonNull BTextView tvName,
      @NonNull BTextView tvRating, @NonNull MaterialTextView tvScheduleRide,
      @NonNull BTextView tvUserOfferLabel, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.acceptOffer = acceptOffer;
    this.declineOffer = declineOffer;
    this.ivNew = ivNew;
    this.ivProfile = ivProfile;
    this.ivRating = ivRating;
    this.layoutRating = layoutRating;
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
    this.tvRating = tvRating;
    this.tvScheduleRide = tvScheduleRide;
    this.tvUserOfferLabel = tvUserOfferLabel;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * to anything.
   */
  @NonNull
  public static ListItemOfferDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOfferDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs. parent is still passed so that layout params are generated for it.
    // If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_offer_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the given tree in alphabetical order of field name. For example, if both ivRating and
   * tvName are absent, the error names ivRating, because it is checked first.
   */
  @NonNull
  public static ListItemOfferDriverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in "id" for the error below.
    int id;
    missingId: {
      id = R.id.acceptOffer;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with the right id but an incompatible class throws ClassCastException
      // rather than the missing-view error.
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

      id = R.id.pbRespondeTimed;
      ProgressBar pbRespondeTimed = ViewBindings.findChildViewById(rootView, id);
      if (pbRespondeTimed == null) {
        break missingId;
      }

      // Unchecked downcast of the root. A root that is not a CardView throws ClassCastException
      // here, before the remaining ids are checked.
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

      id = R.id.tvRating;
      BTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvScheduleRide;
      MaterialTextView tvScheduleRide = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleRide == null) {
        break missingId;
      }

      id = R.id.tvUserOfferLabel;
      BTextView tvUserOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserOfferLabel == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The same root object is passed twice, once
      // as rootView and once as revi.
      return new ListItemOfferDriverBinding((CardView) rootView, acceptOffer, declineOffer, ivNew,
          ivProfile, ivRating, layoutRating, pbRespondeTimed, revi, tvCarModel, tvCustomizeOffer,
          tvDistance, tvDriverOffer, tvDriverOfferLabel, tvInstructions, tvItemOfferTrackDriver,
          tvName, tvRating, tvScheduleRide, tvUserOfferLabel, view1, view2);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvName gives a
    // message ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fare summary layout, so callers can use each child
 * without looking it up by id again. The inflate methods build the view tree from
 * R.layout.fare_summary_activity and may attach it to a parent, then pass the root to bind. bind
 * looks up 32 child ids one by one and hands the views found, with the root, to the private
 * constructor. The fields are final, so an instance keeps the same references for its whole life.
 * If any child is absent, bind throws before an instance exists, naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Instances come only from bind, through inflate or directly, because the constructor is private;
 * every field is therefore filled from a successful lookup.
 */
public final class FareSummaryActivityBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView addressDetails;

  @NonNull
  public final BTextView carName;

  @NonNull
  public final LinearLayout costDetails;

  @NonNull
  public final BTextView costLabel;

  @NonNull
  public final BTextView date;

  @NonNull
  public final ImageView destLoc;

  @NonNull
  public final BTextView distance;

  @NonNull
  public final BTextView distanceLabel;

  /**
   * Typed as a plain TextView, unlike most text fields here, so the view with this id only needs
   * to be a TextView.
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
   * Held as a drawee view so callers can load an image into it, rather than as a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayout idDetails;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView linePic;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView name;

  @NonNull
  public final BTextView passengerDetails;

  @NonNull
  public final ImageView picLoc;

  @NonNull
  public final BTextView pickuploc;

  @NonNull
  public final RatingBar rbReview;

  @NonNull
  public final RelativeLayout relativeRootOneId;

  @NonNull
  public final BTextView taxAmount;

  @NonNull
  public final LinearLayout taxLayout;

  @NonNull
  public final BTextView totalAmount;

  @NonNull
  public final BTextView tripid;

  @NonNull
  public final BTextView tripidtext;

  @NonNull
  public final BTextView tvTitle;

  /**
   * Typed as plain View, so any class of view with this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * The parameter order must match the argument list in bind exactly; several parameters share a
   * type, so a swap would still compile but bind views to the wrong fields.
   */
  private FareSummaryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView addressDetails, @NonNull BTextView carName,
      @NonNull LinearLayout costDetails, @NonNull BTextView costLabel, @NonNull BTextView date,
      @NonNull ImageView destLoc, @NonNull BTextView distance, @NonNull BTextView distanceLabel,
      @NonNull TextView driverAverageRating, @NonNull RelativeLayout driverProfileLayout,
      @NonNull BTextView driverid, @NonNull BTextView driveridtext, @NonNull BTextView droploc,
      @NonNull SimpleDraweeView icon, @NonNull LinearLayout idDetails, @NonNull ImageView ivBack,
      @NonNull ImageView linePic, @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull BTextView name, @NonNull BTextView passengerDetails, @NonNull ImageView picLoc,
      @NonNull BTextView pickuploc, @NonNull RatingBar rbReview,
      @NonNull RelativeLayout relativeRootOneId, @NonNull BTextView taxAmount,
      @NonNull LinearLayout taxLayout, @NonNull BTextView totalAmount, @NonNull BTextView tripid,
      @NonNull BTextView tripidtext, @NonNull BTextView tvTitle, @NonNull View view) {
    // No null checks here; bind has already rejected every missing view before calling.
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.carName = carName;
    this.costDetails = costDetails;
    this.costLabel = costLabel;
    this.date = date;
    this.destLoc = destLoc;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.driverAverageRating = driverAverageRating;
    this.driverProfileLayout = driverProfileLayout;
    this.driverid = driverid;
    this.driveridtext = driveridtext;
    this.droploc = droploc;
    this.icon = icon;
    this.idDetails = idDetails;
    this.ivBack = ivBack;
    this.linePic = linePic;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.name = name;
    this.passengerDetails = passengerDetails;
    this.picLoc = picLoc;
    this.pickuploc = pickuploc;
    this.rbReview = rbReview;
    this.relativeRootOneId = relativeRootOneId;
    this.taxAmount = taxAmount;
    this.taxLayout = taxLayout;
    this.totalAmount = totalAmount;
    this.tripid = tripid;
    this.tripidtext = tripidtext;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call; nothing replaces it after construction.
    return rootView;
  }

  @NonNull
  public static FareSummaryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from the XML have no parent to
    // resolve against and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareSummaryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. The parent is
    // still passed so the root gets layout params generated for that parent.
    View root = inflater.inflate(R.layout.fare_summary_activity, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from the parent, so getRoot returns the
    // layout's own RelativeLayout.
    return bind(root);
  }

  /**
   * Needs a root built from this layout or an equivalent one. Views are searched below rootView. A
   * view whose class differs from the declared type fails the assignment with a
   * ClassCastException, not with the named error below.
   */
  @NonNull
  public static FareSummaryActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // error path with id still holding the failed lookup's value. When several views are missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.address_details;
      CardView addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.car_name;
      BTextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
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

      id = R.id.dest_loc;
      ImageView destLoc = ViewBindings.findChildViewById(rootView, id);
      if (destLoc == null) {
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

      // This id is camelCase, unlike most ids here, and must be looked up with exactly this
      // spelling.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_pic;
      ImageView linePic = ViewBindings.findChildViewById(rootView, id);
      if (linePic == null) {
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

      id = R.id.pic_loc;
      ImageView picLoc = ViewBindings.findChildViewById(rootView, id);
      if (picLoc == null) {
        break missingId;
      }

      id = R.id.pickuploc;
      BTextView pickuploc = ViewBindings.findChildViewById(rootView, id);
      if (pickuploc == null) {
        break missingId;
      }

      id = R.id.rb_review;
      RatingBar rbReview = ViewBindings.findChildViewById(rootView, id);
      if (rbReview == null) {
        break missingId;
      }

      // Found by id like the others; it is a child of the root, not the root itself, even though
      // its name says root.
      id = R.id.relative_root_one_id;
      RelativeLayout relativeRootOneId = ViewBindings.findChildViewById(rootView, id);
      if (relativeRootOneId == null) {
        break missingId;
      }

      id = R.id.tax_amount;
      BTextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_layout;
      LinearLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_title;
      BTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup; reaching its end means all 32 children were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup has succeeded, so a root that is not a
      // RelativeLayout throws a ClassCastException here rather than the missing-view error.
      return new FareSummaryActivityBinding((RelativeLayout) rootView, addressDetails, carName,
          costDetails, costLabel, date, destLoc, distance, distanceLabel, driverAverageRating,
          driverProfileLayout, driverid, driveridtext, droploc, icon, idDetails, ivBack, linePic,
          msaTvDrop, msaTvPickup, name, passengerDetails, picLoc, pickuploc, rbReview,
          relativeRootOneId, taxAmount, taxLayout, totalAmount, tripid, tripidtext, tvTitle, view);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing tax_layout gives com.solrebex.driverapp:id/tax_layout, so the message reads Missing
    // required view with ID: com.solrebex.driverapp:id/tax_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partly built binding, so callers
    // never receive an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_offers layout, whose holder carries twenty-four required child views: text
 * views, an edit field, a progress bar, a recycler list, a SimpleDraweeView and several
 * containers. inflate creates the tree and passes its root to bind. bind resolves each id in turn
 * and, only if all are present, calls the private constructor with the views in field order. A
 * missing id stops the sequence at that point and becomes a NullPointerException naming it, so
 * callers get either a fully populated binding or none.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final LinearLayout destinationLayoutT;

  @NonNull
  public final BTextView dropAddress;

  @NonNull
  public final EditText etStepper;

  /**
   * Only the view reference is held here; nothing in this class loads an image into it.
   */
  @NonNull
  public final SimpleDraweeView ivProgressImage;

  @NonNull
  public final LinearLayout layoutOfferStepper;

  @NonNull
  public final BTextView line;

  @NonNull
  public final ImageView notiBack;

  @NonNull
  public final BTextView pickAddress;

  @NonNull
  public final LinearLayout pickuplay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final BTextView text;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final BTextView tripPayAmount;

  @NonNull
  public final BTextView tripPayAmountLabel;

  @NonNull
  public final BTextView tvCancel;

  @NonNull
  public final BTextView tvNoResult;

  /**
   * Three of the text fields are MaterialTextView while ten are BTextView. Each field's type must
   * match the widget the layout declares, because the lookup result is cast to the field type.
   */
  @NonNull
  public final MaterialTextView tvOfferDecrease;

  @NonNull
  public final MaterialTextView tvOfferIncrease;

  @NonNull
  public final BTextView tvSendOfferStepper;

  @NonNull
  public final MaterialTextView tvStepperCurrency;

  @NonNull
  public final FrameLayout viewProgress;

  /**
   * Parameter order must match the arguments in bind's return. Ten parameters share the BTextView
   * type, so a swapped pair would still compile and bind the wrong view to a field.
   */
  private ActivityOffersBinding(@NonNull LinearLayout rootView, @NonNull ImageView carRoute,
      @NonNull LinearLayout destinationLayoutT, @NonNull BTextView dropAddress,
      @NonNull EditText etStepper, @NonNull SimpleDraweeView ivProgressImage,
      @NonNull LinearLayout layoutOfferStepper, @NonNull BTextView line,
      @NonNull ImageView notiBack, @NonNull BTextView pickAddress,
      @NonNull LinearLayout pickuplay, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOffers, @NonNull BTextView text, @NonNull BTextView textView14,
      @NonNull RelativeLayout topLayout, @NonNull BTextView tripPayAmount,
      @NonNull BTextView tripPayAmountLabel, @NonNull BTextView tvCancel,
      @NonNull BTextView tvNoResult, @NonNull MaterialTextView tvOfferDecrease,
      @NonNull MaterialTextView tvOfferIncrease, @NonNull BTextView tvSendOfferStepper,
      @NonNull MaterialTextView tvStepperCurrency, @NonNull FrameLayout viewProgress) {
    this.rootView = rootView;
    this.carRoute = carRoute;
    this.destinationLayoutT = destinationLayoutT;
    this.dropAddress = dropAddress;
    this.etStepper = etStepper;
    this.ivProgressImage = ivProgressImage;
    this.layoutOfferStepper = layoutOfferStepper;
    this.line = line;
    this.notiBack = notiBack;
    this.pickAddress = pickAddress;
    this.pickuplay = pickuplay;
    this.progressBar = progressBar;
    this.rvOffers = rvOffers;
    this.text = text;
    this.textView14 = textView14;
    this.topLayout = topLayout;
    this.tripPayAmount = tripPayAmount;
    this.tripPayAmountLabel = tripPayAmountLabel;
    this.tvCancel = tvCancel;
    this.tvNoResult = tvNoResult;
    this.tvOfferDecrease = tvOfferDecrease;
    this.tvOfferIncrease = tvOfferIncrease;
    this.tvSendOfferStepper = tvSendOfferStepper;
    this.tvStepperCurrency = tvStepperCurrency;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, leaving the caller to place
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Each later lookup runs only if every earlier one succeeded. If both car_route and tvCancel
      // are missing, only car_route is reported.
      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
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

      id = R.id.etStepper;
      // The generic lookup result is cast on assignment, so if the layout declares etStepper as an
      // incompatible widget, this line throws ClassCastException instead of the missing-view
      // exception.
      EditText etStepper = ViewBindings.findChildViewById(rootView, id);
      if (etStepper == null) {
        break missingId;
      }

      id = R.id.ivProgressImage;
      SimpleDraweeView ivProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressImage == null) {
        break missingId;
      }

      id = R.id.layoutOfferStepper;
      LinearLayout layoutOfferStepper = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferStepper == null) {
        break missingId;
      }

      id = R.id.line;
      BTextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The notification layout binding also looks up noti_Back; here it is found only within this
      // tree.
      id = R.id.noti_Back;
      ImageView notiBack = ViewBindings.findChildViewById(rootView, id);
      if (notiBack == null) {
        break missingId;
      }

      id = R.id.pick_address;
      BTextView pickAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickAddress == null) {
        break missingId;
      }

      id = R.id.pickuplay;
      LinearLayout pickuplay = ViewBindings.findChildViewById(rootView, id);
      if (pickuplay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only the RecyclerView reference is bound; its adapter and layout manager are left to the
      // caller.
      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      id = R.id.text;
      BTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trip_pay_amount;
      BTextView tripPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tripPayAmount == null) {
        break missingId;
      }

      id = R.id.tripPayAmountLabel;
      BTextView tripPayAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripPayAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      BTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvOfferDecrease;
      MaterialTextView tvOfferDecrease = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDecrease == null) {
        break missingId;
      }

      id = R.id.tvOfferIncrease;
      MaterialTextView tvOfferIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferIncrease == null) {
        break missingId;
      }

      id = R.id.tvSendOfferStepper;
      BTextView tvSendOfferStepper = ViewBindings.findChildViewById(rootView, id);
      if (tvSendOfferStepper == null) {
        break missingId;
      }

      id = R.id.tvStepperCurrency;
      MaterialTextView tvStepperCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvStepperCurrency == null) {
        break missingId;
      }

      // The last of the twenty-four lookups. If it succeeds, every field the constructor needs is
      // non-null.
      id = R.id.viewProgress;
      FrameLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments follow the constructor's
      // parameter order exactly.
      return new ActivityOffersBinding((LinearLayout) rootView, carRoute, destinationLayoutT,
          dropAddress, etStepper, ivProgressImage, layoutOfferStepper, line, notiBack, pickAddress,
          pickuplay, progressBar, rvOffers, text, textView14, topLayout, tripPayAmount,
          tripPayAmountLabel, tvCancel, tvNoResult, tvOfferDecrease, tvOfferIncrease,
          tvSendOfferStepper, tvStepperCurrency, viewProgress);
    }
    // id holds whichever lookup broke out first, e.g. R.id.etStepper when the four views before it
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_trip_request layout, so callers reach them
 * without their own lookups. Instances come only from bind. Callers either pass it a view that is
 * already inflated, or call one of the inflate methods, which inflate the layout and then hand the
 * result to bind. bind resolves every id in a fixed order. It then builds the binding with all
 * views found, or throws a NullPointerException naming the first id that was missing. Beyond the
 * final view fields the binding keeps no state.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.adprogressbarlib.AdCircleProgress;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every view field is final and marked non-null. The constructor is private, so bind is the only
 * way to get an instance, and any instance already has all its views.
 */
public final class ActivityTripRequestBinding implements ViewBinding {
  /**
   * The inflated layout root, typed as ConstraintLayout because bind casts the given view to that
   * class. Callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cvMainAccept;

  @NonNull
  public final CardView cvTripMyLocation;

  @NonNull
  public final BEditText etNewAmount;

  @NonNull
  public final EditText etStepper;

  @NonNull
  public final FrameLayout flMainTripRequestAccept;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Filled from R.id.header_layout; an id with underscores becomes a camel-case field name, while
   * ids already in camel case keep their spelling.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutNewAmount;

  @NonNull
  public final LinearLayout layoutNewOffers;

  @NonNull
  public final LinearLayout layoutOfferStepper;

  @NonNull
  public final AdCircleProgress pbMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BTextView text;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final BTextView tvAcceptNewAmount;

  @NonNull
  public final BTextView tvCurrency;

  @NonNull
  public final BTextView tvMainAccept;

  @NonNull
  public final MaterialTextView tvOfferDecrease;

  @NonNull
  public final MaterialTextView tvOfferHalfMax;

  @NonNull
  public final MaterialTextView tvOfferHalfMin;

  @NonNull
  public final MaterialTextView tvOfferIncrease;

  @NonNull
  public final MaterialTextView tvOfferMax;

  @NonNull
  public final MaterialTextView tvOfferMin;

  @NonNull
  public final BTextView tvOfferYourAmount;

  @NonNull
  public final BTextView tvRejectRequest;

  @NonNull
  public final BTextView tvSendOfferStepper;

  @NonNull
  public final MaterialTextView tvStepperCurrency;

  @NonNull
  public final BTextView tvTripRequestBody1;

  @NonNull
  public final BTextView tvTripRequestHeader1;

  @NonNull
  public final FrameLayout viewProgress;

  private ActivityTripRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cvMainAccept, @NonNull CardView cvTripMyLocation,
      @NonNull BEditText etNewAmount, @NonNull EditText etStepper,
      @NonNull FrameLayout flMainTripRequestAccept, @NonNull FrameLayout fragment,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutNewAmount, @NonNull LinearLayout layoutNewOffers,
      @NonNull LinearLayout layoutOfferStepper, @NonNull AdCircleProgress pbMain,
      @NonNull ProgressBar progressBar, @NonNull BTextView text, @NonNull BTextView textView14,
      @NonNull BTextView tvAcceptNewAmount, @NonNull BTextView tvCurrency,
      @NonNull BTextView tvMainAccept, @NonNull MaterialTextView tvOfferDecrease,
      @NonNull MaterialTextView tvOfferHalfMax, @NonNull MaterialTextView tvOfferHalfMin,
      @NonNull MaterialTextView tvOfferIncrease, @NonNull MaterialTextView tvOfferMax,
      @NonNull MaterialTextView tvOfferMin, @NonNull BTextView tvOfferYourAmount,
      @NonNull BTextView tvRejectRequest, @NonNull BTextView tvSendOfferStepper,
      @NonNull MaterialTextView tvStepperCurrency, @NonNull BTextView tvTripRequestBody1,
      @NonNull BTextView tvTripRequestHeader1, @NonNull FrameLayout viewProgress) {
    this.rootView = rootView;
    this.cvMainAccept = cvMainAccept;
    this.cvTripMyLocation = cvTripMyLocation;
    this.etNewAmount = etNewAmount;
    this.etStepper = etStepper;
    this.flMainTripRequestAccept = flMainTripRequestAccept;
    this.fragment = fragment;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.layoutNewAmount = layoutNewAmount;
    this.layoutNewOffers = layoutNewOffers;
    this.layoutOfferStepper = layoutOfferStepper;
    this.pbMain = pbMain;
    this.progressBar = progressBar;
    this.text = text;
    this.textView14 = textView14;
    this.tvAcceptNewAmount = tvAcceptNewAmount;
    this.tvCurrency = tvCurrency;
    this.tvMainAccept = tvMainAccept;
    this.tvOfferDecrease = tvOfferDecrease;
    this.tvOfferHalfMax = tvOfferHalfMax;
    this.tvOfferHalfMin = tvOfferHalfMin;
    this.tvOfferIncrease = tvOfferIncrease;
    this.tvOfferMax = tvOfferMax;
    this.tvOfferMin = tvOfferMin;
    this.tvOfferYourAmount = tvOfferYourAmount;
    this.tvRejectRequest = tvRejectRequest;
    this.tvSendOfferStepper = tvSendOfferStepper;
    this.tvStepperCurrency = tvStepperCurrency;
    this.tvTripRequestBody1 = tvTripRequestBody1;
    this.tvTripRequestHeader1 = tvTripRequestHeader1;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that container, while
    // attachToRoot stays false so attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_trip_request, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTripRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // The labeled block stands in for deeply nested ifs. Each break jumps to the code after the
    // block, where id still holds the value set just before the failed lookup.
    missingId: {
      // Setting id before each lookup is what lets the error name the exact view. If cvMainAccept
      // and ivBack were both missing, the first break fires with id at R.id.cvMainAccept, so only
      // that name is reported.
      id = R.id.cvMainAccept;
      // The target type comes from the assignment. A view that has this id but is of another class
      // therefore fails here with ClassCastException instead of yielding null.
      FrameLayout cvMainAccept = ViewBindings.findChildViewById(rootView, id);
      if (cvMainAccept == null) {
        break missingId;
      }

      id = R.id.cvTripMyLocation;
      CardView cvTripMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvTripMyLocation == null) {
        break missingId;
      }

      id = R.id.etNewAmount;
      BEditText etNewAmount = ViewBindings.findChildViewById(rootView, id);
      if (etNewAmount == null) {
        break missingId;
      }

      id = R.id.etStepper;
      EditText etStepper = ViewBindings.findChildViewById(rootView, id);
      if (etStepper == null) {
        break missingId;
      }

      id = R.id.flMainTripRequestAccept;
      FrameLayout flMainTripRequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (flMainTripRequestAccept == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutNewAmount;
      LinearLayout layoutNewAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewAmount == null) {
        break missingId;
      }

      id = R.id.layoutNewOffers;
      LinearLayout layoutNewOffers = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewOffers == null) {
        break missingId;
      }

      id = R.id.layoutOfferStepper;
      LinearLayout layoutOfferStepper = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferStepper == null) {
        break missingId;
      }

      id = R.id.pbMain;
      AdCircleProgress pbMain = ViewBindings.findChildViewById(rootView, id);
      if (pbMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.tvAcceptNewAmount;
      BTextView tvAcceptNewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptNewAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      BTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvMainAccept;
      BTextView tvMainAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAccept == null) {
        break missingId;
      }

      id = R.id.tvOfferDecrease;
      MaterialTextView tvOfferDecrease = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDecrease == null) {
        break missingId;
      }

      id = R.id.tvOfferHalfMax;
      MaterialTextView tvOfferHalfMax = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferHalfMax == null) {
        break missingId;
      }

      id = R.id.tvOfferHalfMin;
      MaterialTextView tvOfferHalfMin = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferHalfMin == null) {
        break missingId;
      }

      id = R.id.tvOfferIncrease;
      MaterialTextView tvOfferIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferIncrease == null) {
        break missingId;
      }

      id = R.id.tvOfferMax;
      MaterialTextView tvOfferMax = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMax == null) {
        break missingId;
      }

      id = R.id.tvOfferMin;
      MaterialTextView tvOfferMin = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMin == null) {
        break missingId;
      }

      id = R.id.tvOfferYourAmount;
      BTextView tvOfferYourAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferYourAmount == null) {
        break missingId;
      }

      id = R.id.tvRejectRequest;
      BTextView tvRejectRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectRequest == null) {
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

      id = R.id.tvTripRequestBody1;
      BTextView tvTripRequestBody1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTripRequestBody1 == null) {
        break missingId;
      }

      id = R.id.tvTripRequestHeader1;
      BTextView tvTripRequestHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTripRequestHeader1 == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      FrameLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The return also skips the
      // throw after the block.
      return new ActivityTripRequestBinding((ConstraintLayout) rootView, cvMainAccept,
          cvTripMyLocation, etNewAmount, etStepper, flMainTripRequestAccept, fragment, headerLayout,
          ivBack, layoutNewAmount, layoutNewOffers, layoutOfferStepper, pbMain, progressBar, text,
          textView14, tvAcceptNewAmount, tvCurrency, tvMainAccept, tvOfferDecrease, tvOfferHalfMax,
          tvOfferHalfMin, tvOfferIncrease, tvOfferMax, tvOfferMin, tvOfferYourAmount,
          tvRejectRequest, tvSendOfferStepper, tvStepperCurrency, tvTripRequestBody1,
          tvTripRequestHeader1, viewProgress);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // is readable; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id fails here, at bind time, rather than later when a field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the someone_else_dialog view tree. inflate builds the tree, and bind finds
 * two ImageViews, close_button and ivCall, and five BTextView fields under the RelativeLayout
 * root. The resulting object holds only those final references. Callers set content and listeners
 * through the public fields and show getRoot.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class SomeoneElseDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final BTextView passengerMobile;

  @NonNull
  public final BTextView passengerMobileTv;

  @NonNull
  public final BTextView passengerName;

  @NonNull
  public final BTextView passengerNameTv;

  @NonNull
  public final BTextView passengerTitle;

  private SomeoneElseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView ivCall, @NonNull BTextView passengerMobile,
      @NonNull BTextView passengerMobileTv, @NonNull BTextView passengerName,
      @NonNull BTextView passengerNameTv, @NonNull BTextView passengerTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivCall = ivCall;
    this.passengerMobile = passengerMobile;
    this.passengerMobileTv = passengerMobileTv;
    this.passengerName = passengerName;
    this.passengerNameTv = passengerNameTv;
    this.passengerTitle = passengerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomeoneElseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not turned into layout params
    // until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomeoneElseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params, so inflate returns the root
    // itself. The explicit addView then does the attaching, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.someone_else_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomeoneElseDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup first records its ID in id, so a break leaves id on the first missing view.
      // close_button is checked first and passengerTitle last, so a layout missing only
      // passengerTitle runs all seven lookups before failing.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.passengerMobile;
      // The generic lookup casts its result to BTextView at this assignment. A view of an
      // unrelated class under passengerMobile therefore throws ClassCastException here rather than
      // taking the missing-view path.
      BTextView passengerMobile = ViewBindings.findChildViewById(rootView, id);
      if (passengerMobile == null) {
        break missingId;
      }

      id = R.id.passengerMobileTv;
      BTextView passengerMobileTv = ViewBindings.findChildViewById(rootView, id);
      if (passengerMobileTv == null) {
        break missingId;
      }

      id = R.id.passengerName;
      BTextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerNameTv;
      BTextView passengerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (passengerNameTv == null) {
        break missingId;
      }

      id = R.id.passengerTitle;
      BTextView passengerTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root class
      // fails here with ClassCastException.
      return new SomeoneElseDialogBinding((RelativeLayout) rootView, closeButton, ivCall,
          passengerMobile, passengerMobileTv, passengerName, passengerNameTv, passengerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

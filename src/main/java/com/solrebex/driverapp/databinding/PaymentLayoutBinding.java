/*
 * Gives typed handles to the payment_layout views: a RelativeLayout root, the BTextView
 * tvDialogTitle1 and the BButton yesBtn1. inflate builds the tree and calls bind. bind checks that
 * both children exist before it constructs the binding, and throws otherwise.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class PaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BTextView tvDialogTitle1;

  @NonNull
  public final BButton yesBtn1;

  private PaymentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BTextView tvDialogTitle1, @NonNull BButton yesBtn1) {
    this.rootView = rootView;
    this.tvDialogTitle1 = tvDialogTitle1;
    this.yesBtn1 = yesBtn1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies layout params only; addView below attaches the root when
    // attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // tv_dialog_title1 is checked before yes_btn1, so when both are missing the error names
    // tv_dialog_title1.
    missingId: {
      id = R.id.tv_dialog_title1;
      BTextView tvDialogTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle1 == null) {
        break missingId;
      }

      id = R.id.yes_btn1;
      BButton yesBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn1 == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException, not the missing-view exception.
      return new PaymentLayoutBinding((RelativeLayout) rootView, tvDialogTitle1, yesBtn1);
    }
    // Maps the numeric id back to its package:id/entry name, for example ending in id/yes_btn1, so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the trip OTP layout, whose RelativeLayout root contains a verify
 * button, a close icon, an OtpView and two MaterialTextView labels. Inflation through either
 * overload always passes the inflated view to bind, which resolves the five children by id and
 * stores them in final fields. If any id cannot be found, bind stops at that child and throws a
 * NullPointerException naming it, so no partly filled binding is ever returned. getRoot hands back
 * the same RelativeLayout that bind cast from its argument.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutTripOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnVerifyOtp;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final MaterialTextView tvOtpLabel;

  @NonNull
  public final MaterialTextView tvTPPTitle;

  private LayoutTripOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnVerifyOtp, @NonNull ImageView ivClose,
      @NonNull OtpView otpView, @NonNull MaterialTextView tvOtpLabel,
      @NonNull MaterialTextView tvTPPTitle) {
    this.rootView = rootView;
    this.btnVerifyOtp = btnVerifyOtp;
    this.ivClose = ivClose;
    this.otpView = otpView;
    this.tvOtpLabel = tvOtpLabel;
    this.tvTPPTitle = tvTPPTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTripOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation: the parent only supplies layout params here, and
    // a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_trip_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripOtpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnVerifyOtp, ivClose, otpView, tvOtpLabel, tvTPPTitle, and only
    // the first missing one is reported, because the break skips every later lookup.
    missingId: {
      id = R.id.btnVerifyOtp;
      AppCompatButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.otpView;
      // The found view must really be an OtpView; a different class under this id would fail the
      // implied cast with ClassCastException rather than the missing-view path.
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tvOtpLabel;
      MaterialTextView tvOtpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpLabel == null) {
        break missingId;
      }

      id = R.id.tvTPPTitle;
      MaterialTextView tvTPPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTPPTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root cast assumes the
      // layout's top element is a RelativeLayout.
      return new LayoutTripOtpBinding((RelativeLayout) rootView, btnVerifyOtp, ivClose, otpView,
          tvOtpLabel, tvTPPTitle);
    }
    // id still holds the value from the lookup that broke out, so getResourceName turns it into
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_add_payment_method layout to two typed views, recancel and title, under a
 * LinearLayout root. The inflate overloads create the tree and defer to bind, which resolves both
 * ids and throws with the name of the first one that is absent.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final BTextView title;

  private ActivityAddPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recancel, @NonNull BTextView title) {
    this.rootView = rootView;
    this.recancel = recancel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only for layout parameters; attaching happens afterwards
   * through addView, so attachToParent true with a null parent fails there.
   */
  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // recancel is checked before title, so if both are missing the exception names recancel.
    missingId: {
      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.title;
      BTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityAddPaymentMethodBinding((LinearLayout) rootView, recancel, title);
    }
    // Reached only after a break, when id holds the absent view's id; it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

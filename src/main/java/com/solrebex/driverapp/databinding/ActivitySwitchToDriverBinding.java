/*
 * Wraps the switch-to-driver screen's layout: a ConstraintLayout root holding two buttons, an
 * image and a message text, each exposed as a final field. Callers either inflate the layout
 * through one of the inflate overloads, which end in bind, or pass an already inflated root
 * straight to bind. bind resolves every child by id before building the instance, so a returned
 * object never holds a null view.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivitySwitchToDriverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BButton btnGoBack;

  @NonNull
  public final BButton btnSwitchToDriver;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final BTextView tvSTDMsg;

  /**
   * Private, so bind is the only way to create an instance; each field is assigned once here and
   * never reassigned.
   */
  private ActivitySwitchToDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull BButton btnGoBack, @NonNull BButton btnSwitchToDriver, @NonNull ImageView ivImage,
      @NonNull BTextView tvSTDMsg) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnSwitchToDriver = btnSwitchToDriver;
    this.ivImage = ivImage;
    this.tvSTDMsg = tvSTDMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchToDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout params; the view is
   * then added by hand. attachToParent true with a null parent fails on addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySwitchToDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_switch_to_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchToDriverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on a break id names the first missing view in
    // this order; with btnGoBack and tvSTDMsg both absent, the message names btnGoBack.
    missingId: {
      id = R.id.btnGoBack;
      BButton btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnSwitchToDriver;
      BButton btnSwitchToDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToDriver == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvSTDMsg;
      BTextView tvSTDMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSTDMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivitySwitchToDriverBinding((ConstraintLayout) rootView, btnGoBack,
          btnSwitchToDriver, ivImage, tvSTDMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

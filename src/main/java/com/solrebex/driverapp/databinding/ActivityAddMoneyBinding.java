/*
 * Holds typed references to the views of the activity_add_money layout. Either inflate overload
 * builds the tree and passes its root to bind, which looks up six required child views and throws
 * on the first one that is absent. bind can also wrap a tree that was inflated elsewhere. All
 * fields are final, so the object reflects the tree as it was at bind time and never looks views
 * up again.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityAddMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BButton addMoney;

  @NonNull
  public final BEditText amount;

  @NonNull
  public final BEditText desc;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final BTextView textView14;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private ActivityAddMoneyBinding(@NonNull LinearLayout rootView, @NonNull BButton addMoney,
      @NonNull BEditText amount, @NonNull BEditText desc, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView recancel, @NonNull BTextView textView14) {
    this.rootView = rootView;
    this.addMoney = addMoney;
    this.amount = amount;
    this.desc = desc;
    this.headerLayout = headerLayout;
    this.recancel = recancel;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root's layout parameters are not resolved against
   * any parent.
   */
  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root itself when attachToParent is set. In that case the parent must be non-null.
   */
  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still naming that view, so only the first
    // missing view in this order is reported. Falling through to the return means all six exist.
    missingId: {
      id = R.id.add_money;
      BButton addMoney = ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.amount;
      BEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.desc;
      BEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityAddMoneyBinding((LinearLayout) rootView, addMoney, amount, desc,
          headerLayout, recancel, textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

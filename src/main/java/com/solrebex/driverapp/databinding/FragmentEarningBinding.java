/*
 * Binds the fragment_earning layout to typed fields: a ConstraintLayout root holding two buttons,
 * an image, a LinearLayout and two text views. inflate builds the view tree and passes it to bind,
 * and bind can also be used alone on an existing tree. bind fetches the six children by ID in a
 * fixed order. It returns an immutable instance only when all six are present; otherwise it throws
 * and names the first one missing.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class FragmentEarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is assigned once in the constructor from a lookup that
   * succeeded, so it is never null.
   */
  @NonNull
  public final BButton btnCopyCode;

  @NonNull
  public final BButton btnShare;

  @NonNull
  public final ImageView ivEarning;

  @NonNull
  public final LinearLayout layoutRefCode;

  @NonNull
  public final BTextView tvEarningMsg;

  @NonNull
  public final BTextView tvRefCode;

  private FragmentEarningBinding(@NonNull ConstraintLayout rootView, @NonNull BButton btnCopyCode,
      @NonNull BButton btnShare, @NonNull ImageView ivEarning,
      @NonNull LinearLayout layoutRefCode, @NonNull BTextView tvEarningMsg,
      @NonNull BTextView tvRefCode) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.btnShare = btnShare;
    this.ivEarning = ivEarning;
    this.layoutRefCode = layoutRefCode;
    this.tvEarningMsg = tvEarningMsg;
    this.tvRefCode = tvRefCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the view given to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent is passed only so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.fragment_earning, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which ID is reported. If both tvEarningMsg and tvRefCode are
    // missing, tvEarningMsg is found missing first, id still holds it, and the message names it.
    missingId: {
      id = R.id.btnCopyCode;
      BButton btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.btnShare;
      BButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivEarning;
      ImageView ivEarning = ViewBindings.findChildViewById(rootView, id);
      if (ivEarning == null) {
        break missingId;
      }

      id = R.id.layoutRefCode;
      LinearLayout layoutRefCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefCode == null) {
        break missingId;
      }

      id = R.id.tvEarningMsg;
      BTextView tvEarningMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningMsg == null) {
        break missingId;
      }

      id = R.id.tvRefCode;
      BTextView tvRefCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefCode == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentEarningBinding((ConstraintLayout) rootView, btnCopyCode, btnShare,
          ivEarning, layoutRefCode, tvEarningMsg, tvRefCode);
    }
    // Only the first view found missing is reported, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps referral_list_item: a ConstraintLayout root with a SimpleDraweeView and three BTextViews.
 * inflate produces the tree and passes it to bind. bind resolves ivProfile, tvName, tvStatus and
 * tvStatusText in that order and throws on the first absent view. Callers therefore get either a
 * fully populated binding or an exception.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ReferralListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivProfile;

  @NonNull
  public final BTextView tvName;

  @NonNull
  public final BTextView tvStatus;

  @NonNull
  public final BTextView tvStatusText;

  private ReferralListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivProfile, @NonNull BTextView tvName, @NonNull BTextView tvStatus,
      @NonNull BTextView tvStatusText) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it; the root joins parent through
    // addView below when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.referral_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // id is set before each of the four searches. For example, if tvStatus is missing, ivProfile
    // and tvName succeed, the break leaves id at R.id.tvStatus, and tvStatusText is never
    // searched.
    missingId: {
      id = R.id.ivProfile;
      SimpleDraweeView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvName;
      BTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      BTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      BTextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ReferralListItemBinding((ConstraintLayout) rootView, ivProfile, tvName, tvStatus,
          tvStatusText);
    }
    // getResourceName gives the package:id/entry string, so in the case above the message ends in
    // id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

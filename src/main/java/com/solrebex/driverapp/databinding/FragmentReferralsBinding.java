/*
 * Binds the fragment_referrals layout to typed fields: a ConstraintLayout root holding an
 * XListView and a text view. inflate inflates the layout and passes the result to bind, and bind
 * can be given an already inflated tree. bind looks up lvReferrals and then tvNoResult. It builds
 * the immutable instance only when both are found.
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

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.XListView.XListView;

public final class FragmentReferralsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XListView lvReferrals;

  @NonNull
  public final BTextView tvNoResult;

  private FragmentReferralsBinding(@NonNull ConstraintLayout rootView,
      @NonNull XListView lvReferrals, @NonNull BTextView tvNoResult) {
    this.rootView = rootView;
    this.lvReferrals = lvReferrals;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent is given only for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
    if (attachToParent) {
      // This throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If lvReferrals is missing, id keeps R.id.lvReferrals, the tvNoResult lookup is skipped, and
    // the exception names lvReferrals.
    missingId: {
      id = R.id.lvReferrals;
      XListView lvReferrals = ViewBindings.findChildViewById(rootView, id);
      if (lvReferrals == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      BTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentReferralsBinding((ConstraintLayout) rootView, lvReferrals, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

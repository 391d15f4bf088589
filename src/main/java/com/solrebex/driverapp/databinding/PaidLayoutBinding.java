/*
 * Gives typed access to the paid_layout views: a RelativeLayout root with a BTextView title and a
 * BButton. inflate produces the tree and hands it to bind. bind checks tv_dialog_title and then
 * yes_btn, and throws naming the first one that is missing.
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

public final class PaidLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BTextView tvDialogTitle;

  @NonNull
  public final BButton yesBtn;

  private PaidLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BTextView tvDialogTitle, @NonNull BButton yesBtn) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets its layout params. Attachment is done by hand below
    // when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.paid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Lookup order decides the message: if both views are absent, the break happens at
    // tv_dialog_title and the error names it, not yes_btn.
    missingId: {
      id = R.id.tv_dialog_title;
      BTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      BButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new PaidLayoutBinding((RelativeLayout) rootView, tvDialogTitle, yesBtn);
    }
    // The resource name has the package:id/entry form, for example ending in id/yes_btn when only
    // the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps picked_up_layout: a LinearLayout root with two BButtons and a BTextView. inflate builds
 * the tree and delegates to bind. bind finds btn_no, btn_yes and tv_client_picked_up in that order
 * and throws with the name of the first missing id, so a returned binding has every field set.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class PickedUpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BButton btnNo;

  @NonNull
  public final BButton btnYes;

  @NonNull
  public final BTextView tvClientPickedUp;

  private PickedUpLayoutBinding(@NonNull LinearLayout rootView, @NonNull BButton btnNo,
      @NonNull BButton btnYes, @NonNull BTextView tvClientPickedUp) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvClientPickedUp = tvClientPickedUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickedUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickedUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent just for the root's layout params; attachToParent triggers a separate
    // addView, which works only with a non-null parent.
    View root = inflater.inflate(R.layout.picked_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickedUpLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Lookup order decides the message: if btn_no is present but btn_yes and tv_client_picked_up
    // are both absent, id stops at btn_yes.
    missingId: {
      id = R.id.btn_no;
      BButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      BButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tv_client_picked_up;
      BTextView tvClientPickedUp = ViewBindings.findChildViewById(rootView, id);
      if (tvClientPickedUp == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails this cast with ClassCastException.
      return new PickedUpLayoutBinding((LinearLayout) rootView, btnNo, btnYes, tvClientPickedUp);
    }
    // getResourceName maps id back to package:id/entry text for the message, for example ending in
    // id/btn_yes in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

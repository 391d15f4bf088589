/*
 * Binds the wallet_layout views, a LinearLayout root holding amount and transaction text views, to
 * typed fields. inflate creates the layout and hands its root to bind. bind looks up seven
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The root field is not looked up: bind fills it with the root view itself, so the public
 * root field and getRoot() return the same LinearLayout.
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
import com.solrebex.merged.common.custom.BTextView;

public final class WalletLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BTextView cardAmount;

  @NonNull
  public final BTextView remAmount;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Not a child view: bind fills it with the layout's own root, the same object getRoot() returns,
   * giving callers public field access to it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BTextView transDesc;

  @NonNull
  public final BTextView transId;

  @NonNull
  public final BTextView transTime;

  @NonNull
  public final BTextView walletAmount;

  /**
   * Several parameters share the BTextView type, so the argument order in bind must match this
   * list exactly; a swap would compile and misassign views.
   */
  private WalletLayoutBinding(@NonNull LinearLayout rootView, @NonNull BTextView cardAmount,
      @NonNull BTextView remAmount, @NonNull LinearLayout rightLayout, @NonNull LinearLayout root,
      @NonNull BTextView transDesc, @NonNull BTextView transId, @NonNull BTextView transTime,
      @NonNull BTextView walletAmount) {
    this.rootView = rootView;
    this.cardAmount = cardAmount;
    this.remAmount = remAmount;
    this.rightLayout = rightLayout;
    this.root = root;
    this.transDesc = transDesc;
    this.transId = transId;
    this.transTime = transTime;
    this.walletAmount = walletAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is returned; a true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if card_amount and rem_amount are found but right_layout is not, id equals
    // R.id.right_layout at the break and the message names it.
    missingId: {
      id = R.id.card_amount;
      BTextView cardAmount = ViewBindings.findChildViewById(rootView, id);
      if (cardAmount == null) {
        break missingId;
      }

      id = R.id.rem_amount;
      BTextView remAmount = ViewBindings.findChildViewById(rootView, id);
      if (remAmount == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, so it never takes the missing-view path; a root that is not a
      // LinearLayout throws ClassCastException here, before trans_desc is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.trans_desc;
      BTextView transDesc = ViewBindings.findChildViewById(rootView, id);
      if (transDesc == null) {
        break missingId;
      }

      id = R.id.trans_id;
      BTextView transId = ViewBindings.findChildViewById(rootView, id);
      if (transId == null) {
        break missingId;
      }

      id = R.id.trans_time;
      BTextView transTime = ViewBindings.findChildViewById(rootView, id);
      if (transTime == null) {
        break missingId;
      }

      id = R.id.wallet_amount;
      BTextView walletAmount = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount == null) {
        break missingId;
      }

      // rootView appears twice in effect: once cast as the private root and once as the local
      // root, which fill two fields with one object.
      return new WalletLayoutBinding((LinearLayout) rootView, cardAmount, remAmount, rightLayout,
          root, transDesc, transId, transTime, walletAmount);
    }
    // Only reached through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds six child views of the action sheet layout to typed fields: four buttons, a title and a
 * container. The inflate overloads build the tree from R.layout.frag_actionsheet and delegate to
 * bind. Bind looks up each ID in turn under the root and calls the private constructor only once
 * all six are found. Otherwise it throws NullPointerException naming the first missing ID. Because
 * bind casts the root to RelativeLayout, the layout's top element must be that type.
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

public final class FragActionsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton actionCancel;

  @NonNull
  public final BButton actionCard;

  @NonNull
  public final BButton actionCash;

  @NonNull
  public final RelativeLayout actionMainView;

  @NonNull
  public final BTextView actionSheetTitle;

  @NonNull
  public final BButton actionWallet;

  /**
   * Four parameters share the BButton type, so only the argument order in bind ties each button
   * field to its ID; swapping two would still compile.
   */
  private FragActionsheetBinding(@NonNull RelativeLayout rootView, @NonNull BButton actionCancel,
      @NonNull BButton actionCard, @NonNull BButton actionCash,
      @NonNull RelativeLayout actionMainView, @NonNull BTextView actionSheetTitle,
      @NonNull BButton actionWallet) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionCard = actionCard;
    this.actionCash = actionCash;
    this.actionMainView = actionMainView;
    this.actionSheetTitle = actionSheetTitle;
    this.actionWallet = actionWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only to build the root's layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragActionsheetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_cancel;
      BButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_card;
      BButton actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.action_cash;
      BButton actionCash = ViewBindings.findChildViewById(rootView, id);
      if (actionCash == null) {
        break missingId;
      }

      id = R.id.action_main_view;
      RelativeLayout actionMainView = ViewBindings.findChildViewById(rootView, id);
      if (actionMainView == null) {
        break missingId;
      }

      id = R.id.action_sheet_title;
      BTextView actionSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetTitle == null) {
        break missingId;
      }

      id = R.id.action_wallet;
      BButton actionWallet = ViewBindings.findChildViewById(rootView, id);
      if (actionWallet == null) {
        break missingId;
      }

      return new FragActionsheetBinding((RelativeLayout) rootView, actionCancel, actionCard,
          actionCash, actionMainView, actionSheetTitle, actionWallet);
    }
    // For example, if action_wallet is absent, the five earlier lookups succeed, the last one
    // breaks with id set to R.id.action_wallet, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

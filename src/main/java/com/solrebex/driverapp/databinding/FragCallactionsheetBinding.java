/*
 * Binds five child views of the call action sheet layout to typed fields: three buttons, a
 * container and a contact text view. Inflation from R.layout.frag_callactionsheet feeds bind,
 * which checks each ID in turn. It either builds the binding or throws NullPointerException naming
 * the first absent ID. Its lookup and error path match the other action sheet binding, with call
 * and chat buttons in place of the payment ones.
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

public final class FragCallactionsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton actionCall;

  @NonNull
  public final BButton actionCancel;

  @NonNull
  public final BButton actionChat;

  @NonNull
  public final RelativeLayout actionMainView;

  @NonNull
  public final BTextView btvContact;

  /**
   * Three BButton parameters come in a row, so their order in bind's call decides which button
   * each field holds.
   */
  private FragCallactionsheetBinding(@NonNull RelativeLayout rootView, @NonNull BButton actionCall,
      @NonNull BButton actionCancel, @NonNull BButton actionChat,
      @NonNull RelativeLayout actionMainView, @NonNull BTextView btvContact) {
    this.rootView = rootView;
    this.actionCall = actionCall;
    this.actionCancel = actionCancel;
    this.actionChat = actionChat;
    this.actionMainView = actionMainView;
    this.btvContact = btvContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCallactionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCallactionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here leaves attaching to the addView call below, while parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.frag_callactionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCallactionsheetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_call;
      BButton actionCall = ViewBindings.findChildViewById(rootView, id);
      if (actionCall == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      BButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_chat;
      BButton actionChat = ViewBindings.findChildViewById(rootView, id);
      if (actionChat == null) {
        break missingId;
      }

      id = R.id.action_main_view;
      RelativeLayout actionMainView = ViewBindings.findChildViewById(rootView, id);
      if (actionMainView == null) {
        break missingId;
      }

      id = R.id.btvContact;
      BTextView btvContact = ViewBindings.findChildViewById(rootView, id);
      if (btvContact == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast fails with ClassCastException
      // if the layout's top element is not a RelativeLayout.
      return new FragCallactionsheetBinding((RelativeLayout) rootView, actionCall, actionCancel,
          actionChat, actionMainView, btvContact);
    }
    // For instance, a tree missing btvContact breaks out at the last check, so the message names
    // that ID even though the three buttons and the container were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the frag_contact_us_actionsheet layout to typed fields: a RelativeLayout
 * root, the cancel, chat and email buttons, an inner RelativeLayout and a text view. Callers
 * either call inflate, which builds the tree and then passes it to bind, or give bind a tree that
 * is already inflated. bind looks up each child by ID, and only when all of them are found does it
 * build the immutable instance, so each field is non-null afterwards.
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

public final class FragContactUsActionsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton actionCancel;

  @NonNull
  public final BButton actionChat;

  @NonNull
  public final BButton actionEmail;

  @NonNull
  public final RelativeLayout actionMainView;

  @NonNull
  public final BTextView btvNavigation;

  private FragContactUsActionsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull BButton actionCancel, @NonNull BButton actionChat, @NonNull BButton actionEmail,
      @NonNull RelativeLayout actionMainView, @NonNull BTextView btvNavigation) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionChat = actionChat;
    this.actionEmail = actionEmail;
    this.actionMainView = actionMainView;
    this.btvNavigation = btvNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same view that was passed to bind, narrowed to RelativeLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static FragContactUsActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragContactUsActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params for the root, and the inflater is always
    // told not to attach; attaching is done below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.frag_contact_us_actionsheet, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragContactUsActionsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so leaving the block at the first null keeps
    // that ID. For example, if action_chat is absent the block is left there and action_email is
    // never looked up.
    missingId: {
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

      id = R.id.action_email;
      BButton actionEmail = ViewBindings.findChildViewById(rootView, id);
      if (actionEmail == null) {
        break missingId;
      }

      id = R.id.action_main_view;
      RelativeLayout actionMainView = ViewBindings.findChildViewById(rootView, id);
      if (actionMainView == null) {
        break missingId;
      }

      id = R.id.btvNavigation;
      BTextView btvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btvNavigation == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragContactUsActionsheetBinding((RelativeLayout) rootView, actionCancel,
          actionChat, actionEmail, actionMainView, btvNavigation);
    }
    // Reached only through a break, and id still names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

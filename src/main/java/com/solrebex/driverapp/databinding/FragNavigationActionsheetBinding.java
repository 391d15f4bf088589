/*
 * Binds the views of the frag_navigation_actionsheet layout to typed fields: a RelativeLayout
 * root, a cancel button, two further buttons, an inner RelativeLayout and a text view. There are
 * two ways in: inflate creates the tree and hands it to bind, or bind is called directly on a tree
 * inflated elsewhere. bind resolves the five children in a fixed order and builds one immutable
 * instance only when all of them exist. Otherwise it throws, naming the missing view.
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

public final class FragNavigationActionsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton actionCancel;

  @NonNull
  public final BButton actionGmaps;

  @NonNull
  public final RelativeLayout actionMainView;

  @NonNull
  public final BButton actionWaze;

  @NonNull
  public final BTextView btvNavigation;

  private FragNavigationActionsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull BButton actionCancel, @NonNull BButton actionGmaps,
      @NonNull RelativeLayout actionMainView, @NonNull BButton actionWaze,
      @NonNull BTextView btvNavigation) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionGmaps = actionGmaps;
    this.actionMainView = actionMainView;
    this.actionWaze = actionWaze;
    this.btvNavigation = btvNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragNavigationActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling this overload is the same as calling the three-argument inflate with no parent and
    // no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragNavigationActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still shapes the root's layout
    // params; the explicit addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.frag_navigation_actionsheet, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragNavigationActionsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order: action_cancel, action_gmaps, action_main_view, action_waze,
    // btvNavigation. If action_main_view is missing, id holds that ID when the block is left, and
    // the last two lookups are skipped.
    missingId: {
      id = R.id.action_cancel;
      BButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_gmaps;
      BButton actionGmaps = ViewBindings.findChildViewById(rootView, id);
      if (actionGmaps == null) {
        break missingId;
      }

      id = R.id.action_main_view;
      RelativeLayout actionMainView = ViewBindings.findChildViewById(rootView, id);
      if (actionMainView == null) {
        break missingId;
      }

      id = R.id.action_waze;
      BButton actionWaze = ViewBindings.findChildViewById(rootView, id);
      if (actionWaze == null) {
        break missingId;
      }

      id = R.id.btvNavigation;
      BTextView btvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btvNavigation == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new FragNavigationActionsheetBinding((RelativeLayout) rootView, actionCancel,
          actionGmaps, actionMainView, actionWaze, btvNavigation);
    }
    // The resource name of the failing ID makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

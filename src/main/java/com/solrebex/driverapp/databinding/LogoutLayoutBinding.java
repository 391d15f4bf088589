/*
 * Gives typed access to a yes/no confirmation layout whose root is a RelativeLayout: two buttons,
 * a title text and a plain view. inflate builds the tree and passes it to bind. bind requires all
 * four ids to be present before it creates a binding, and otherwise throws a NullPointerException
 * naming the first one missing.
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

/**
 * {@link ViewBinding} class for the {@code logout_layout} layout file.
 *
 * @see LogoutLayoutBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see LogoutLayoutBinding#inflate(LayoutInflater)
 * @see LogoutLayoutBinding#bind(View)
 */
public final class LogoutLayoutBinding implements ViewBinding {
  /**
   * Returned only through getRoot, which is typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four view fields are final and set only by the constructor after successful lookups, so
   * none of them is null.
   */
  @NonNull
  public final BButton noBtn;

  @NonNull
  public final BTextView tvDialogTitle;

  @NonNull
  public final View viewlines;

  @NonNull
  public final BButton yesBtn;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private LogoutLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BButton noBtn,
      @NonNull BTextView tvDialogTitle, @NonNull View viewlines, @NonNull BButton yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.viewlines = viewlines;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root instead of parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order no_btn, tv_dialog_title, viewlines, yes_btn. When several are
   * missing, the earliest in this order is the one reported.
   */
  @NonNull
  public static LogoutLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in "id" for the error below.
    int id;
    missingId: {
      id = R.id.no_btn;
      BButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      BTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // viewlines is typed as plain View, so any view class with this id is accepted.
      id = R.id.viewlines;
      View viewlines = ViewBindings.findChildViewById(rootView, id);
      if (viewlines == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      BButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new LogoutLayoutBinding((RelativeLayout) rootView, noBtn, tvDialogTitle, viewlines,
          yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

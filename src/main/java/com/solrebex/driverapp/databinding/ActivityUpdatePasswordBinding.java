/*
 * Gives typed access to the views in the activity_update_password layout, whose root must be a
 * LinearLayout. The inflate methods inflate that layout and pass it to bind. bind looks up each id
 * in order and either returns a binding holding every view, or throws a NullPointerException that
 * names the first id it could not find.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BTextView editBtSave;

  @NonNull
  public final BEditText editConfirmPassword;

  @NonNull
  public final BEditText editNewPassword;

  @NonNull
  public final BEditText editOldPassword;

  /**
   * A RelativeLayout here, while the same header_layout id maps to a ConstraintLayout in the trip
   * request binding; each binding takes its types from its own layout.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final BTextView textView14;

  /**
   * Private and unchecked; bind calls it only after all eight lookups succeeded.
   */
  private ActivityUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull BTextView editBtSave, @NonNull BEditText editConfirmPassword,
      @NonNull BEditText editNewPassword, @NonNull BEditText editOldPassword,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView ivBack,
      @NonNull ImageView profileImg, @NonNull BTextView textView14) {
    this.rootView = rootView;
    this.editBtSave = editBtSave;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.profileImg = profileImg;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is left to the check below so
    // it happens at most once.
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    // Calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // Each break leaves the block with id still set to the lookup that failed, so the code after
    // the block can report it.
    missingId: {
      // Lookups run from edit_bt_save to textView14. When several views are missing, only the
      // earliest one in this order appears in the error.
      id = R.id.edit_bt_save;
      BTextView editBtSave = ViewBindings.findChildViewById(rootView, id);
      if (editBtSave == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password;
      BEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      BEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      BEditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.profile_img;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other class throws ClassCastException
      // even when all views were found.
      return new ActivityUpdatePasswordBinding((LinearLayout) rootView, editBtSave,
          editConfirmPassword, editNewPassword, editOldPassword, headerLayout, ivBack, profileImg,
          textView14);
    }
    // Converts the failing id into its resource name for the message; this is reached only through
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

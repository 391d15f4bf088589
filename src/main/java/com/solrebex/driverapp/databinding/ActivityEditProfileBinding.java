/*
 * Builds a typed handle over the edit-profile screen's view tree so callers can reach its widgets
 * through final fields instead of repeated findViewById calls. Either inflate overload inflates
 * R.layout.activity_edit_profile and passes the resulting root to bind. bind looks up 34 child ids
 * one by one and returns a new binding only when every one is found, or throws naming the first
 * absent id. The private constructor just stores those references, so a binding can only come from
 * bind, directly or through inflate. getRoot then hands back the same root view that bind
 * received.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so the layout's top element must
   * be one, or bind throws ClassCastException. The field is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton btnDeleteAccount;

  @NonNull
  public final RelativeLayout deleteAccountLayout;

  @NonNull
  public final BButton editBtSave;

  @NonNull
  public final LinearLayout editChangePasswordLayout;

  @NonNull
  public final BEditText editConfirmPassword;

  @NonNull
  public final BTextView editEmail;

  @NonNull
  public final BEditText editEmail1;

  @NonNull
  public final BEditText editFirstName;

  @NonNull
  public final BEditText editLastName;

  @NonNull
  public final BEditText editMobile;

  @NonNull
  public final BEditText editNewPassword;

  @NonNull
  public final BEditText editOldPassword;

  @NonNull
  public final Switch editSwitch;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout layoutCity;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout linearRootId;

  @NonNull
  public final BTextView mobileTitle;

  @NonNull
  public final SimpleDraweeView profileImg;

  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final View sepratorCity;

  @NonNull
  public final BTextView textView14;

  /**
   * Bound to the id R.id.tv_city, while tvCity1 is bound to R.id.tvCity. The two ids differ only
   * in spelling, so check the bind lookups before swapping these fields.
   */
  @NonNull
  public final BTextView tvCity;

  @NonNull
  public final BTextView tvCity1;

  @NonNull
  public final BTextView tvEditProfileConfirmPass;

  @NonNull
  public final BTextView tvEditProfileCurrentPass;

  @NonNull
  public final BTextView tvEditProfileEmail;

  @NonNull
  public final BTextView tvEditProfileFirstName;

  @NonNull
  public final BTextView tvEditProfileLastName;

  @NonNull
  public final BTextView tvEditProfileMobNo;

  @NonNull
  public final BTextView tvEditProfileNewPass;

  @NonNull
  public final BTextView tvEditProfileUpdatePass;

  @NonNull
  public final MaterialTextView tvUploadDocuments;

  /**
   * Private, so instances come only from bind. It does no null checks of its own and stores each
   * argument unchanged, relying on bind having already rejected any missing view. The argument
   * order must match the call in bind, because many neighbouring parameters share a type and a
   * swap would still compile.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull BButton btnDeleteAccount,
      @NonNull RelativeLayout deleteAccountLayout, @NonNull BButton editBtSave,
      @NonNull LinearLayout editChangePasswordLayout, @NonNull BEditText editConfirmPassword,
      @NonNull BTextView editEmail, @NonNull BEditText editEmail1, @NonNull BEditText editFirstName,
      @NonNull BEditText editLastName, @NonNull BEditText editMobile, @NonNull BEditText editNewPassword,
      @NonNull BEditText editOldPassword, @NonNull Switch editSwitch, @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout layoutCity, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout linearRootId, @NonNull BTextView mobileTitle,
      @NonNull SimpleDraweeView profileImg, @NonNull RatingBar ratingBar1, @NonNull ImageView recancel,
      @NonNull View sepratorCity, @NonNull BTextView textView14, @NonNull BTextView tvCity,
      @NonNull BTextView tvCity1, @NonNull BTextView tvEditProfileConfirmPass,
      @NonNull BTextView tvEditProfileCurrentPass, @NonNull BTextView tvEditProfileEmail,
      @NonNull BTextView tvEditProfileFirstName, @NonNull BTextView tvEditProfileLastName,
      @NonNull BTextView tvEditProfileMobNo, @NonNull BTextView tvEditProfileNewPass,
      @NonNull BTextView tvEditProfileUpdatePass, @NonNull MaterialTextView tvUploadDocuments) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.deleteAccountLayout = deleteAccountLayout;
    this.editBtSave = editBtSave;
    this.editChangePasswordLayout = editChangePasswordLayout;
    this.editConfirmPassword = editConfirmPassword;
    this.editEmail = editEmail;
    this.editEmail1 = editEmail1;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editMobile = editMobile;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.editSwitch = editSwitch;
    this.headerLayout = headerLayout;
    this.layoutCity = layoutCity;
    this.layoutPassword = layoutPassword;
    this.linearRootId = linearRootId;
    this.mobileTitle = mobileTitle;
    this.profileImg = profileImg;
    this.ratingBar1 = ratingBar1;
    this.recancel = recancel;
    this.sepratorCity = sepratorCity;
    this.textView14 = textView14;
    this.tvCity = tvCity;
    this.tvCity1 = tvCity1;
    this.tvEditProfileConfirmPass = tvEditProfileConfirmPass;
    this.tvEditProfileCurrentPass = tvEditProfileCurrentPass;
    this.tvEditProfileEmail = tvEditProfileEmail;
    this.tvEditProfileFirstName = tvEditProfileFirstName;
    this.tvEditProfileLastName = tvEditProfileLastName;
    this.tvEditProfileMobNo = tvEditProfileMobNo;
    this.tvEditProfileNewPass = tvEditProfileNewPass;
    this.tvEditProfileUpdatePass = tvEditProfileUpdatePass;
    this.tvUploadDocuments = tvUploadDocuments;
  }

  /**
   * Satisfies the ViewBinding contract. The returned RelativeLayout is the object passed to bind,
   * so it can be given straight to setContentView or added to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater cannot resolve the root element's
   * layout_* attributes without a parent, so the caller supplies layout params when placing the
   * view.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // used only to build correct layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the returned binding's root is the exact view now
    // inside parent.
    return bind(root);
  }

  /**
   * Can wrap a view tree that was inflated elsewhere, as long as it holds all 34 ids below. Each
   * lookup assigns the found View to the declared field type through an unchecked generic cast. If
   * an id belongs to a view of another class, the assignment throws ClassCastException rather than
   * reporting a missing view.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup currently being tried. After a break, it therefore names
    // the first view that was not found, which the error path below reads.
    int id;
    // Each null check breaks out of this labeled block and skips the constructor call, jumping
    // straight to the error path after the block. For example, if edit_switch were absent, the
    // first twelve lookups would succeed, the thirteenth would break, and id would still equal
    // R.id.edit_switch. Only the first missing id is reported, so a layout missing several views
    // fails on whichever comes earliest in this order.
    missingId: {
      id = R.id.btnDeleteAccount;
      // ViewBindings.findChildViewById searches only the children of rootView and their
      // descendants, never rootView itself. A view id set on the root element would therefore not
      // be found here.
      BButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_account_layout;
      RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.edit_bt_save;
      BButton editBtSave = ViewBindings.findChildViewById(rootView, id);
      if (editBtSave == null) {
        break missingId;
      }

      id = R.id.edit_change_password_layout;
      LinearLayout editChangePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (editChangePasswordLayout == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password;
      BEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_email;
      BTextView editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email1;
      BEditText editEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (editEmail1 == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      BEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      BEditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_mobile;
      BEditText editMobile = ViewBindings.findChildViewById(rootView, id);
      if (editMobile == null) {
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

      id = R.id.edit_switch;
      Switch editSwitch = ViewBindings.findChildViewById(rootView, id);
      if (editSwitch == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutCity;
      LinearLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.linear_root_id;
      LinearLayout linearRootId = ViewBindings.findChildViewById(rootView, id);
      if (linearRootId == null) {
        break missingId;
      }

      id = R.id.mobile_title;
      BTextView mobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileTitle == null) {
        break missingId;
      }

      id = R.id.profile_img;
      SimpleDraweeView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.ratingBar1;
      RatingBar ratingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar1 == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.sepratorCity;
      // Typed as a plain View, so any widget class carrying this id in the layout binds without a
      // cast failure.
      View sepratorCity = ViewBindings.findChildViewById(rootView, id);
      if (sepratorCity == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tv_city;
      BTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // This is the camel-case id tvCity, which is stored in field tvCity1; the snake-case tv_city
      // was stored in tvCity just above.
      id = R.id.tvCity;
      BTextView tvCity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity1 == null) {
        break missingId;
      }

      id = R.id.tvEditProfileConfirmPass;
      BTextView tvEditProfileConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileConfirmPass == null) {
        break missingId;
      }

      id = R.id.tvEditProfileCurrentPass;
      BTextView tvEditProfileCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileCurrentPass == null) {
        break missingId;
      }

      id = R.id.tvEditProfileEmail;
      BTextView tvEditProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileEmail == null) {
        break missingId;
      }

      id = R.id.tvEditProfileFirstName;
      BTextView tvEditProfileFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileFirstName == null) {
        break missingId;
      }

      id = R.id.tvEditProfileLastName;
      BTextView tvEditProfileLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileLastName == null) {
        break missingId;
      }

      id = R.id.tvEditProfileMobNo;
      BTextView tvEditProfileMobNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileMobNo == null) {
        break missingId;
      }

      id = R.id.tvEditProfileNewPass;
      BTextView tvEditProfileNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileNewPass == null) {
        break missingId;
      }

      id = R.id.tvEditProfileUpdatePass;
      BTextView tvEditProfileUpdatePass = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfileUpdatePass == null) {
        break missingId;
      }

      id = R.id.tv_upload_documents;
      MaterialTextView tvUploadDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDocuments == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The cast requires the layout's root
      // element to be a RelativeLayout, matching the rootView field type.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, btnDeleteAccount,
          deleteAccountLayout, editBtSave, editChangePasswordLayout, editConfirmPassword,
          editEmail, editEmail1, editFirstName, editLastName, editMobile, editNewPassword,
          editOldPassword, editSwitch, headerLayout, layoutCity, layoutPassword, linearRootId,
          mobileTitle, profileImg, ratingBar1, recancel, sepratorCity, textView14, tvCity, tvCity1,
          tvEditProfileConfirmPass, tvEditProfileCurrentPass, tvEditProfileEmail,
          tvEditProfileFirstName, tvEditProfileLastName, tvEditProfileMobNo, tvEditProfileNewPass,
          tvEditProfileUpdatePass, tvUploadDocuments);
    }
    // Converts the numeric id left over from the failed lookup into its full resource name, so the
    // message identifies the view by name rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block. A layout that
    // lacks any required view fails immediately at bind time instead of later, when a field would
    // be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

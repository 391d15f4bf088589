/*
 * Binds the views of the activity_profile_layout layout to typed, non-null fields. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only if every lookup succeeds; otherwise it throws, naming
 * the first id it could not find. The fields are set once, in the private constructor, and never
 * change, so an instance stays tied to one inflated view tree, whose root getRoot returns.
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

public final class ActivityProfileLayoutBinding implements ViewBinding {
  /**
   * Outer view of the layout, reached only through getRoot; bind casts the view it receives to
   * RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.bank_account_number, which is the first id bind checks, so if it is missing,
   * that id is reported even when other ids are missing too.
   */
  @NonNull
  public final BEditText bankAccountNumber;

  @NonNull
  public final BEditText bankIFSCCode;

  @NonNull
  public final BEditText bankName;

  @NonNull
  public final BEditText bankUserName;

  @NonNull
  public final BButton btnChange;

  @NonNull
  public final BButton btnDeleteAccount;

  @NonNull
  public final RelativeLayout deleteAccountLayout;

  @NonNull
  public final BEditText editEmail1;

  @NonNull
  public final BTextView emailadd;

  @NonNull
  public final BEditText etConfirmPswd1;

  @NonNull
  public final BEditText etMobile;

  @NonNull
  public final BEditText etNewPswd1;

  @NonNull
  public final BEditText etOldPswd1;

  @NonNull
  public final BEditText firstname1;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BEditText lastname1;

  /**
   * Two separate containers, filled from the ids layoutBankInfo and layoutBankParnetInfo; both ids
   * must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout layoutBankInfo;

  @NonNull
  public final LinearLayout layoutBankParnetInfo;

  @NonNull
  public final LinearLayout layoutCity;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout linearChangePswd;

  @NonNull
  public final LinearLayout linearRootId;

  @NonNull
  public final BTextView mobileTitle;

  /**
   * A Fresco SimpleDraweeView, so Fresco must be initialized before this layout is inflated, or
   * inflation fails before bind runs.
   */
  @NonNull
  public final SimpleDraweeView profileImg;

  @NonNull
  public final RatingBar ratingBar1;

  /**
   * Declared as a plain View, so any view class with the id sepratorCity satisfies bind, and only
   * View methods are reachable without a cast.
   */
  @NonNull
  public final View sepratorCity;

  @NonNull
  public final Switch switchBankInfo;

  @NonNull
  public final Switch switchChngPswd;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final BTextView tvBankAccountNumber;

  @NonNull
  public final BTextView tvBankIFSCCode;

  @NonNull
  public final BTextView tvBankInfo;

  @NonNull
  public final BTextView tvBankName;

  @NonNull
  public final BTextView tvBankUserName;

  /**
   * Filled from R.id.tv_city, while tvCity1 is filled from R.id.tvCity; the two ids differ only in
   * spelling, so renaming either one in the layout changes which field it reaches.
   */
  @NonNull
  public final BTextView tvCity;

  @NonNull
  public final BTextView tvCity1;

  @NonNull
  public final BTextView tvConfirmPassword;

  @NonNull
  public final BTextView tvCurrentPassword;

  @NonNull
  public final BTextView tvEmail;

  @NonNull
  public final BTextView tvFirstName;

  @NonNull
  public final BTextView tvLastName;

  @NonNull
  public final BTextView tvMobileNumber;

  @NonNull
  public final BTextView tvNewPassword;

  @NonNull
  public final BTextView tvUpdatePassword;

  /**
   * Filled by the last lookup in bind, so its id is reported only when every earlier view was
   * found.
   */
  @NonNull
  public final BTextView tvUploadDocuments;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned non-null. Many parameters share a type (BEditText, BTextView, LinearLayout),
   * so swapping two arguments of the same type in the call in bind still compiles but binds the
   * wrong view to a field.
   */
  private ActivityProfileLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BEditText bankAccountNumber, @NonNull BEditText bankIFSCCode,
      @NonNull BEditText bankName, @NonNull BEditText bankUserName, @NonNull BButton btnChange,
      @NonNull BButton btnDeleteAccount, @NonNull RelativeLayout deleteAccountLayout,
      @NonNull BEditText editEmail1, @NonNull BTextView emailadd, @NonNull BEditText etConfirmPswd1,
      @NonNull BEditText etMobile, @NonNull BEditText etNewPswd1, @NonNull BEditText etOldPswd1,
      @NonNull BEditText firstname1, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView ivBack, @NonNull BEditText lastname1, @NonNull LinearLayout layoutBankInfo,
      @NonNull LinearLayout layoutBankParnetInfo, @NonNull LinearLayout layoutCity,
      @NonNull LinearLayout layoutPassword, @NonNull LinearLayout linearChangePswd,
      @NonNull LinearLayout linearRootId, @NonNull BTextView mobileTitle,
      @NonNull SimpleDraweeView profileImg, @NonNull RatingBar ratingBar1,
      @NonNull View sepratorCity, @NonNull Switch switchBankInfo, @NonNull Switch switchChngPswd,
      @NonNull BTextView textView14, @NonNull BTextView tvBankAccountNumber,
      @NonNull BTextView tvBankIFSCCode, @NonNull BTextView tvBankInfo, @NonNull BTextView tvBankName,
      @NonNull BTextView tvBankUserName, @NonNull BTextView tvCity, @NonNull BTextView tvCity1,
      @NonNull BTextView tvConfirmPassword, @NonNull BTextView tvCurrentPassword,
      @NonNull BTextView tvEmail, @NonNull BTextView tvFirstName, @NonNull BTextView tvLastName,
      @NonNull BTextView tvMobileNumber, @NonNull BTextView tvNewPassword,
      @NonNull BTextView tvUpdatePassword, @NonNull BTextView tvUploadDocuments) {
    this.rootView = rootView;
    this.bankAccountNumber = bankAccountNumber;
    this.bankIFSCCode = bankIFSCCode;
    this.bankName = bankName;
    this.bankUserName = bankUserName;
    this.btnChange = btnChange;
    this.btnDeleteAccount = btnDeleteAccount;
    this.deleteAccountLayout = deleteAccountLayout;
    this.editEmail1 = editEmail1;
    this.emailadd = emailadd;
    this.etConfirmPswd1 = etConfirmPswd1;
    this.etMobile = etMobile;
    this.etNewPswd1 = etNewPswd1;
    this.etOldPswd1 = etOldPswd1;
    this.firstname1 = firstname1;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.lastname1 = lastname1;
    this.layoutBankInfo = layoutBankInfo;
    this.layoutBankParnetInfo = layoutBankParnetInfo;
    this.layoutCity = layoutCity;
    this.layoutPassword = layoutPassword;
    this.linearChangePswd = linearChangePswd;
    this.linearRootId = linearRootId;
    this.mobileTitle = mobileTitle;
    this.profileImg = profileImg;
    this.ratingBar1 = ratingBar1;
    this.sepratorCity = sepratorCity;
    this.switchBankInfo = switchBankInfo;
    this.switchChngPswd = switchChngPswd;
    this.textView14 = textView14;
    this.tvBankAccountNumber = tvBankAccountNumber;
    this.tvBankIFSCCode = tvBankIFSCCode;
    this.tvBankInfo = tvBankInfo;
    this.tvBankName = tvBankName;
    this.tvBankUserName = tvBankUserName;
    this.tvCity = tvCity;
    this.tvCity1 = tvCity1;
    this.tvConfirmPassword = tvConfirmPassword;
    this.tvCurrentPassword = tvCurrentPassword;
    this.tvEmail = tvEmail;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvMobileNumber = tvMobileNumber;
    this.tvNewPassword = tvNewPassword;
    this.tvUpdatePassword = tvUpdatePassword;
    this.tvUploadDocuments = tvUploadDocuments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // the parent instead of the inflated root, and bind would search the wrong view. Passing
    // parent still lets the root's layout params come from it.
    View root = inflater.inflate(R.layout.activity_profile_layout, parent, false);
    if (attachToParent) {
      // Attached by hand, after inflation and before bind, so a bind failure still leaves the root
      // added to parent.
      parent.addView(root);
    }
    // Any missing view makes bind throw, so this overload either returns a complete binding or
    // propagates that exception.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order, and the first null ends the search, so only that one id is
    // known when the exception is built. The result of findChildViewById is cast to each local's
    // declared type, so a view that has the right id but the wrong class throws ClassCastException
    // here rather than the missing-view error.
    missingId: {
      // findChildViewById searches the children of rootView for the id and returns null when it is
      // absent, which drives every break below.
      id = R.id.bank_account_number;
      BEditText bankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNumber == null) {
        break missingId;
      }

      id = R.id.bank_IFSC_code;
      BEditText bankIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (bankIFSCCode == null) {
        break missingId;
      }

      id = R.id.bank_name;
      BEditText bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bank_user_name;
      BEditText bankUserName = ViewBindings.findChildViewById(rootView, id);
      if (bankUserName == null) {
        break missingId;
      }

      id = R.id.btn_change;
      BButton btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      BButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_account_layout;
      RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.edit_email1;
      BEditText editEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (editEmail1 == null) {
        break missingId;
      }

      id = R.id.emailadd;
      BTextView emailadd = ViewBindings.findChildViewById(rootView, id);
      if (emailadd == null) {
        break missingId;
      }

      id = R.id.et_confirm_pswd1;
      BEditText etConfirmPswd1 = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPswd1 == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      BEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_new_pswd1;
      BEditText etNewPswd1 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPswd1 == null) {
        break missingId;
      }

      id = R.id.et_old_pswd1;
      BEditText etOldPswd1 = ViewBindings.findChildViewById(rootView, id);
      if (etOldPswd1 == null) {
        break missingId;
      }

      id = R.id.firstname1;
      BEditText firstname1 = ViewBindings.findChildViewById(rootView, id);
      if (firstname1 == null) {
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

      id = R.id.lastname1;
      BEditText lastname1 = ViewBindings.findChildViewById(rootView, id);
      if (lastname1 == null) {
        break missingId;
      }

      id = R.id.layoutBankInfo;
      LinearLayout layoutBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankInfo == null) {
        break missingId;
      }

      id = R.id.layoutBankParnetInfo;
      LinearLayout layoutBankParnetInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankParnetInfo == null) {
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

      id = R.id.linear_change_pswd;
      LinearLayout linearChangePswd = ViewBindings.findChildViewById(rootView, id);
      if (linearChangePswd == null) {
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

      // A failure here means the id profile_img is absent, not that Fresco failed; a Fresco
      // failure would already have happened during inflation.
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

      id = R.id.sepratorCity;
      View sepratorCity = ViewBindings.findChildViewById(rootView, id);
      if (sepratorCity == null) {
        break missingId;
      }

      id = R.id.switch_bank_info;
      Switch switchBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchBankInfo == null) {
        break missingId;
      }

      id = R.id.switch_chng_pswd;
      Switch switchChngPswd = ViewBindings.findChildViewById(rootView, id);
      if (switchChngPswd == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tv_bank_account_number;
      BTextView tvBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_bank_IFSC_code;
      BTextView tvBankIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBankIFSCCode == null) {
        break missingId;
      }

      id = R.id.tv_bank_info;
      BTextView tvBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBankInfo == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      BTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_bank_user_name;
      BTextView tvBankUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankUserName == null) {
        break missingId;
      }

      id = R.id.tv_city;
      BTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // Reads R.id.tvCity into tvCity1, which differs from the R.id.tv_city lookup just above into
      // tvCity.
      id = R.id.tvCity;
      BTextView tvCity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity1 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password;
      BTextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tv_current_password;
      BTextView tvCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tv_email;
      BTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      BTextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      BTextView tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_mobile_number;
      BTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tv_new_password;
      BTextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_update_password;
      BTextView tvUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePassword == null) {
        break missingId;
      }

      id = R.id.tv_upload_documents;
      BTextView tvUploadDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDocuments == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout. The argument order must match the constructor's
      // parameter order.
      return new ActivityProfileLayoutBinding((RelativeLayout) rootView, bankAccountNumber,
          bankIFSCCode, bankName, bankUserName, btnChange, btnDeleteAccount, deleteAccountLayout,
          editEmail1, emailadd, etConfirmPswd1, etMobile, etNewPswd1, etOldPswd1, firstname1,
          headerLayout, ivBack, lastname1, layoutBankInfo, layoutBankParnetInfo, layoutCity,
          layoutPassword, linearChangePswd, linearRootId, mobileTitle, profileImg, ratingBar1,
          sepratorCity, switchBankInfo, switchChngPswd, textView14, tvBankAccountNumber,
          tvBankIFSCCode, tvBankInfo, tvBankName, tvBankUserName, tvCity, tvCity1, tvConfirmPassword,
          tvCurrentPassword, tvEmail, tvFirstName, tvLastName, tvMobileNumber, tvNewPassword,
          tvUpdatePassword, tvUploadDocuments);
    }
    // id still holds the lookup that failed. For example, if bank_name is absent, id is
    // R.id.bank_name, and getResourceName turns it into a readable name of the form
    // package:id/bank_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so no partially filled binding ever escapes, and both
    // inflate overloads propagate it unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_register_rider layout in one immutable object, so callers reach
 * each label, input and container through a typed public field instead of repeated findViewById
 * calls. Either inflate overload builds the view tree and passes its root to bind, and bind can
 * also be called on a tree inflated elsewhere. bind looks up all 26 child views by resource ID in
 * a fixed order. Only when every one is found does it call the private constructor, which just
 * stores the references. A tree lacking any of them never yields a binding, so every public field
 * is non-null for the life of the object.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentRegisterRiderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the inflated root to ScrollView, so
   * the layout's outermost element must be a ScrollView or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BTextView btvEmailId;

  @NonNull
  public final BTextView btvMobileNumber;

  @NonNull
  public final BTextView btvRegisterConfirmPass;

  @NonNull
  public final BTextView btvRegisterCurrency;

  @NonNull
  public final BTextView btvRegisterFirstName;

  @NonNull
  public final BTextView btvRegisterLastName;

  @NonNull
  public final BTextView btvRegisterPass;

  @NonNull
  public final BTextView btvRegisterReferralID;

  @NonNull
  public final MaterialCheckBox cbTermsConditions;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final BEditText confirmPasswordReg;

  @NonNull
  public final BEditText email;

  @NonNull
  public final BEditText fName;

  @NonNull
  public final BEditText lName;

  @NonNull
  public final LinearLayout layoutCurrency;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPhoneNumber;

  @NonNull
  public final LinearLayout layoutReferral;

  @NonNull
  public final LinearLayout layoutTermsConditions;

  @NonNull
  public final BEditText mobileNo;

  @NonNull
  public final BEditText password;

  @NonNull
  public final BEditText refId;

  @NonNull
  public final BTextView regBtJoin;

  @NonNull
  public final View separatorCurrency;

  @NonNull
  public final Spinner spCurrency;

  @NonNull
  public final MaterialTextView tvTermsConditions;

  /**
   * Only bind calls this, and only after every argument was found in the tree; the constructor
   * does no checks of its own. The parameters are positional and eight share the BTextView type,
   * so the argument list in bind must keep the same order: swapping two of the same type would
   * compile and silently bind the wrong views.
   */
  private FragmentRegisterRiderBinding(@NonNull ScrollView rootView, @NonNull BTextView btvEmailId,
      @NonNull BTextView btvMobileNumber, @NonNull BTextView btvRegisterConfirmPass,
      @NonNull BTextView btvRegisterCurrency, @NonNull BTextView btvRegisterFirstName,
      @NonNull BTextView btvRegisterLastName, @NonNull BTextView btvRegisterPass,
      @NonNull BTextView btvRegisterReferralID, @NonNull MaterialCheckBox cbTermsConditions,
      @NonNull CountryCodePicker ccp, @NonNull BEditText confirmPasswordReg,
      @NonNull BEditText email, @NonNull BEditText fName, @NonNull BEditText lName,
      @NonNull LinearLayout layoutCurrency, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutPhoneNumber, @NonNull LinearLayout layoutReferral,
      @NonNull LinearLayout layoutTermsConditions, @NonNull BEditText mobileNo,
      @NonNull BEditText password, @NonNull BEditText refId, @NonNull BTextView regBtJoin,
      @NonNull View separatorCurrency, @NonNull Spinner spCurrency,
      @NonNull MaterialTextView tvTermsConditions) {
    this.rootView = rootView;
    this.btvEmailId = btvEmailId;
    this.btvMobileNumber = btvMobileNumber;
    this.btvRegisterConfirmPass = btvRegisterConfirmPass;
    this.btvRegisterCurrency = btvRegisterCurrency;
    this.btvRegisterFirstName = btvRegisterFirstName;
    this.btvRegisterLastName = btvRegisterLastName;
    this.btvRegisterPass = btvRegisterPass;
    this.btvRegisterReferralID = btvRegisterReferralID;
    this.cbTermsConditions = cbTermsConditions;
    this.ccp = ccp;
    this.confirmPasswordReg = confirmPasswordReg;
    this.email = email;
    this.fName = fName;
    this.lName = lName;
    this.layoutCurrency = layoutCurrency;
    this.layoutPassword = layoutPassword;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.layoutReferral = layoutReferral;
    this.layoutTermsConditions = layoutTermsConditions;
    this.mobileNo = mobileNo;
    this.password = password;
    this.refId = refId;
    this.regBtJoin = regBtJoin;
    this.separatorCurrency = separatorCurrency;
    this.spCurrency = spCurrency;
    this.tvTermsConditions = tvTermsConditions;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root, and nothing is attached,
   * so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegisterRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Here parent only supplies layout params for the
    // root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_register_rider, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches below rootView and skips rootView itself.
   * Lookups run in the order written, so if a tree lacks both ccp and email, ccp is reported
   * because its lookup comes first, and email is never tried. It either returns a complete binding
   * or throws; it never returns null.
   */
  @NonNull
  public static FragmentRegisterRiderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    // id is set before each lookup so that it still holds the failing ID after a break, which
    // jumps past the return to the code after this block, the only path that reaches it.
    missingId: {
      id = R.id.btvEmailId;
      BTextView btvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (btvEmailId == null) {
        break missingId;
      }

      id = R.id.btvMobileNumber;
      BTextView btvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (btvMobileNumber == null) {
        break missingId;
      }

      id = R.id.btvRegisterConfirmPass;
      BTextView btvRegisterConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterConfirmPass == null) {
        break missingId;
      }

      id = R.id.btvRegisterCurrency;
      BTextView btvRegisterCurrency = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterCurrency == null) {
        break missingId;
      }

      id = R.id.btvRegisterFirstName;
      BTextView btvRegisterFirstName = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterFirstName == null) {
        break missingId;
      }

      id = R.id.btvRegisterLastName;
      BTextView btvRegisterLastName = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterLastName == null) {
        break missingId;
      }

      id = R.id.btvRegisterPass;
      BTextView btvRegisterPass = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterPass == null) {
        break missingId;
      }

      id = R.id.btvRegisterReferralID;
      BTextView btvRegisterReferralID = ViewBindings.findChildViewById(rootView, id);
      if (btvRegisterReferralID == null) {
        break missingId;
      }

      id = R.id.cbTermsConditions;
      MaterialCheckBox cbTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsConditions == null) {
        break missingId;
      }

      // findChildViewById casts to whatever type the variable declares. If the layout puts a
      // different widget class under this ID, the result is a ClassCastException here, not the
      // missing-view exception.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.confirm_password_reg;
      BEditText confirmPasswordReg = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordReg == null) {
        break missingId;
      }

      id = R.id.email;
      BEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.f_name;
      BEditText fName = ViewBindings.findChildViewById(rootView, id);
      if (fName == null) {
        break missingId;
      }

      id = R.id.l_name;
      BEditText lName = ViewBindings.findChildViewById(rootView, id);
      if (lName == null) {
        break missingId;
      }

      id = R.id.layoutCurrency;
      LinearLayout layoutCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrency == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNumber;
      LinearLayout layoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layoutReferral;
      LinearLayout layoutReferral = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferral == null) {
        break missingId;
      }

      id = R.id.layoutTermsConditions;
      LinearLayout layoutTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsConditions == null) {
        break missingId;
      }

      id = R.id.mobile_no;
      BEditText mobileNo = ViewBindings.findChildViewById(rootView, id);
      if (mobileNo == null) {
        break missingId;
      }

      id = R.id.password;
      BEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.refId;
      BEditText refId = ViewBindings.findChildViewById(rootView, id);
      if (refId == null) {
        break missingId;
      }

      id = R.id.reg_bt_join;
      BTextView regBtJoin = ViewBindings.findChildViewById(rootView, id);
      if (regBtJoin == null) {
        break missingId;
      }

      // Declared as a plain View, so any widget under this ID passes; only its presence is
      // checked.
      id = R.id.separatorCurrency;
      View separatorCurrency = ViewBindings.findChildViewById(rootView, id);
      if (separatorCurrency == null) {
        break missingId;
      }

      id = R.id.spCurrency;
      Spinner spCurrency = ViewBindings.findChildViewById(rootView, id);
      if (spCurrency == null) {
        break missingId;
      }

      id = R.id.tvTermsConditions;
      MaterialTextView tvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all 26 lookups succeed. A tree with every child
      // present but a different root type therefore fails with a ClassCastException rather than
      // the missing-view message.
      return new FragmentRegisterRiderBinding((ScrollView) rootView, btvEmailId, btvMobileNumber,
          btvRegisterConfirmPass, btvRegisterCurrency, btvRegisterFirstName, btvRegisterLastName,
          btvRegisterPass, btvRegisterReferralID, cbTermsConditions, ccp, confirmPasswordReg, email,
          fName, lName, layoutCurrency, layoutPassword, layoutPhoneNumber, layoutReferral,
          layoutTermsConditions, mobileNo, password, refId, regBtJoin, separatorCurrency, spCurrency,
          tvTermsConditions);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor never ran on this path, so no partial binding exists; callers see a layout
    // mismatch as this NullPointerException from bind or either inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

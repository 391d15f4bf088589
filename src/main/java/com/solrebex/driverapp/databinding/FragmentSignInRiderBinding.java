/*
 * Binds the fragment_sign_in_rider layout, whose root is a ScrollView, to ten typed view fields.
 * Each inflate overload produces the view tree and passes it to bind. bind either finds all ten
 * children and builds the object, or throws naming the first ID in its lookup order that it could
 * not find.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;

public final class FragmentSignInRiderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds a real ScrollView only because bind casts the root after all
   * child lookups pass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final BTextView forgotpsw;

  @NonNull
  public final BTextView labelField;

  /**
   * The only RelativeLayout here. If the layout element changes type, this field, the constructor
   * parameter and the lookup variable in bind must change together, or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutForgotPassword;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPhoneNumber;

  @NonNull
  public final BTextView pasText;

  @NonNull
  public final BTextView signinDones1;

  @NonNull
  public final BEditText signinPassword;

  @NonNull
  public final BEditText signinPhone;

  /**
   * Positional parameters include four BTextView and two BEditText values, so the call in bind
   * must keep this order; a swap between two of the same type would still compile.
   */
  private FragmentSignInRiderBinding(@NonNull ScrollView rootView, @NonNull CountryCodePicker ccp,
      @NonNull BTextView forgotpsw, @NonNull BTextView labelField,
      @NonNull RelativeLayout layoutForgotPassword, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutPhoneNumber, @NonNull BTextView pasText,
      @NonNull BTextView signinDones1, @NonNull BEditText signinPassword,
      @NonNull BEditText signinPhone) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.forgotpsw = forgotpsw;
    this.labelField = labelField;
    this.layoutForgotPassword = layoutForgotPassword;
    this.layoutPassword = layoutPassword;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.pasText = pasText;
    this.signinDones1 = signinDones1;
    this.signinPassword = signinPassword;
    this.signinPhone = signinPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it. Attaching is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in the written order, and the first missing one ends the search. For
   * example, if both layoutPassword and signin_phone are absent, the error names layoutPassword,
   * because its lookup runs sixth and signin_phone's runs last.
   */
  @NonNull
  public static FragmentSignInRiderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.forgotpsw;
      BTextView forgotpsw = ViewBindings.findChildViewById(rootView, id);
      if (forgotpsw == null) {
        break missingId;
      }

      id = R.id.labelField;
      BTextView labelField = ViewBindings.findChildViewById(rootView, id);
      if (labelField == null) {
        break missingId;
      }

      id = R.id.layoutForgotPassword;
      RelativeLayout layoutForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgotPassword == null) {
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

      id = R.id.pas_text;
      BTextView pasText = ViewBindings.findChildViewById(rootView, id);
      if (pasText == null) {
        break missingId;
      }

      id = R.id.signin_dones1;
      BTextView signinDones1 = ViewBindings.findChildViewById(rootView, id);
      if (signinDones1 == null) {
        break missingId;
      }

      id = R.id.signin_password;
      BEditText signinPassword = ViewBindings.findChildViewById(rootView, id);
      if (signinPassword == null) {
        break missingId;
      }

      id = R.id.signin_phone;
      BEditText signinPhone = ViewBindings.findChildViewById(rootView, id);
      if (signinPhone == null) {
        break missingId;
      }

      // Reached only when all ten lookups return non-null, so no field of the new binding can be
      // null.
      return new FragmentSignInRiderBinding((ScrollView) rootView, ccp, forgotpsw, labelField,
          layoutForgotPassword, layoutPassword, layoutPhoneNumber, pasText, signinDones1,
          signinPassword, signinPhone);
    }
    // id still holds the ID whose lookup just failed, because each break leaves the block
    // immediately after assigning and testing it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

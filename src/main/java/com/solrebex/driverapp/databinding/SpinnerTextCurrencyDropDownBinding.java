/*
 * Binds spinner_text_currency_drop_down, a separate layout with the same three TextView IDs as
 * spinner_text_currency. bind finds spinner_country_code, spinner_country_name and
 * spinner_seprator under a LinearLayout root and stores them with it. inflate builds that tree and
 * hands its root to bind.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;

public final class SpinnerTextCurrencyDropDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerCountryCode;

  @NonNull
  public final TextView spinnerCountryName;

  @NonNull
  public final TextView spinnerSeprator;

  private SpinnerTextCurrencyDropDownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spinnerCountryCode, @NonNull TextView spinnerCountryName,
      @NonNull TextView spinnerSeprator) {
    this.rootView = rootView;
    this.spinnerCountryCode = spinnerCountryCode;
    this.spinnerCountryName = spinnerCountryName;
    this.spinnerSeprator = spinnerSeprator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextCurrencyDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element produce no layout params until the
    // root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextCurrencyDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching separately gives the root layout params from parent and still
    // returns the root, not parent. A true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.spinner_text_currency_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextCurrencyDropDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each of the three lookups, so the first view not found is the one
      // reported. With only spinner_seprator absent, the first two lookups succeed and the message
      // names spinner_seprator.
      id = R.id.spinner_country_code;
      TextView spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.spinner_country_name;
      TextView spinnerCountryName = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryName == null) {
        break missingId;
      }

      id = R.id.spinner_seprator;
      TextView spinnerSeprator = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSeprator == null) {
        break missingId;
      }

      return new SpinnerTextCurrencyDropDownBinding((LinearLayout) rootView, spinnerCountryCode,
          spinnerCountryName, spinnerSeprator);
    }
    // getResourceName yields the package:type/entry name of the missing ID, for example one ending
    // in id/spinner_country_code. It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

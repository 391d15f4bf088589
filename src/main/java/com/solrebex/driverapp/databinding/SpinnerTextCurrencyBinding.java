/*
 * Binds spinner_text_currency. inflate builds the tree first, and bind then finds three TextViews,
 * spinner_country_code, spinner_country_name and spinner_seprator, under a LinearLayout root. It
 * keeps them as final references. SpinnerTextCurrencyDropDownBinding reads the same three IDs from
 * its own layout, so each binding must be used with the layout it inflates.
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

public final class SpinnerTextCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerCountryCode;

  @NonNull
  public final TextView spinnerCountryName;

  @NonNull
  public final TextView spinnerSeprator;

  private SpinnerTextCurrencyBinding(@NonNull LinearLayout rootView,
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
  public static SpinnerTextCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves layout_ attributes on the root element without layout params until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while inflate returns the root. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.spinner_text_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookups run code, then name, then separator, with id holding the current one. A layout
      // lacking spinner_country_name and spinner_seprator therefore reports spinner_country_name.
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

      // The cast requires a LinearLayout top element; any other class throws ClassCastException
      // after all three children were found.
      return new SpinnerTextCurrencyBinding((LinearLayout) rootView, spinnerCountryCode,
          spinnerCountryName, spinnerSeprator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is itself a MaterialTextView, so the binding holds only that root and
 * has no child fields to look up. Inflation passes the view straight to bind, which checks it for
 * null and casts it.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrebex.driverapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ListItemLangDropDownBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private ListItemLangDropDownBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLangDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLangDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_lang_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLangDropDownBinding bind(@NonNull View rootView) {
    // No child lookup runs here to expose a bad argument, so a null root is rejected explicitly,
    // with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; the layout is expected to contain
    // nothing but this text view.
    return new ListItemLangDropDownBinding((MaterialTextView) rootView);
  }
}

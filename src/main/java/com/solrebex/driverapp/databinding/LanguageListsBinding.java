/*
 * Binds the language_lists layout: a LinearLayout root with an ImageView and a BTextView child,
 * plus a second field holding the root itself. bind looks up the two children by ID and takes the
 * root by cast, so only the two children can be reported missing.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class LanguageListsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final BTextView languagesTv;

  /**
   * Refers to the same LinearLayout instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  private LanguageListsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull BTextView languagesTv, @NonNull LinearLayout relativeLayout) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.languagesTv = languagesTv;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below when asked.
    View root = inflater.inflate(R.layout.language_lists, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.languagesTv;
      BTextView languagesTv = ViewBindings.findChildViewById(rootView, id);
      if (languagesTv == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so a field for the root cannot be found that
      // way. The root is cast instead; a non-LinearLayout root fails here with a
      // ClassCastException.
      LinearLayout relativeLayout = (LinearLayout) rootView;

      return new LanguageListsBinding((LinearLayout) rootView, ivCheck, languagesTv,
          relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the legal options row layout, a RelativeLayout root with an icon ImageView and a BTextView
 * title, behind typed final fields. Inflating through either overload funnels into bind, which
 * finds the two children by id, icon first and then title. A missing child ends bind with a
 * NullPointerException that names its id, so a returned binding always has both views set.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class LegalOptionsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BTextView title;

  private LegalOptionsItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull BTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the caller must supply a non-null parent, since the view is
    // added to it by hand after inflation.
    View root = inflater.inflate(R.layout.legal_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalOptionsItemBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, the break leaves id as R.id.icon if the icon is missing, and as
    // R.id.title if only the title is missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      BTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast rather than
      // reaching the missing-view error.
      return new LegalOptionsItemBinding((RelativeLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

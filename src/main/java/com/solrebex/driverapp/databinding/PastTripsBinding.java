/*
 * Binds past_trips: a RelativeLayout root holding an XListView, an ImageView, a child
 * RelativeLayout, a BTextView and a TextView. inflate builds the tree and calls bind. bind
 * resolves all five children in a fixed order and throws on the first missing one, so it never
 * returns a binding with a null field.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.XListView.XListView;

public final class PastTripsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XListView listhistory;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final TextView tvNoItems;

  private PastTripsBinding(@NonNull RelativeLayout rootView, @NonNull XListView listhistory,
      @NonNull ImageView recancel, @NonNull RelativeLayout rlTop,
      @NonNull BTextView textView14, @NonNull TextView tvNoItems) {
    this.rootView = rootView;
    this.listhistory = listhistory;
    this.recancel = recancel;
    this.rlTop = rlTop;
    this.textView14 = textView14;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent. The
    // root is added afterwards only when attachToParent is set, and then parent has to be
    // non-null.
    View root = inflater.inflate(R.layout.past_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastTripsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Five lookups run in the order listhistory, recancel, rl_top, textView14, tv_no_items; each
    // one overwrites id first, so a break leaves id on the failing view.
    missingId: {
      id = R.id.listhistory;
      XListView listhistory = ViewBindings.findChildViewById(rootView, id);
      if (listhistory == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Worked case: if the first four views are found but tv_no_items is not, id still equals
      // R.id.tv_no_items at the break, and the message names that id.
      id = R.id.tv_no_items;
      TextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // rlTop was found among the root's children by id, so it is a separate view from the cast
      // root even though both are RelativeLayouts.
      return new PastTripsBinding((RelativeLayout) rootView, listhistory, recancel, rlTop,
          textView14, tvNoItems);
    }
    // getResourceName turns the numeric id back into package:id/entry text, which is appended to
    // the fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

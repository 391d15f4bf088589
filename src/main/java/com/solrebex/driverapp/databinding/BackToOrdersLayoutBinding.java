/*
 * Binds the back_to_orders_layout layout to final fields: two containers, an input field, a button
 * and two text views. inflate builds the tree and forwards the root to bind. bind resolves every
 * required id under that root in order. The first one missing ends the block and turns into a
 * NullPointerException carrying its resource name. A fully resolved set goes to the private
 * constructor, and getRoot returns the RelativeLayout root.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

public final class BackToOrdersLayoutBinding implements ViewBinding {
  /**
   * bind casts the root it receives to RelativeLayout, so the layout must have one as its top
   * element.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backToRelative1;

  @NonNull
  public final BEditText etWhyNotValue11;

  /**
   * Looked up by id under the root like the other fields, so it must be a descendant of the root
   * rather than the root itself.
   */
  @NonNull
  public final LinearLayout linearRootId;

  @NonNull
  public final BButton okButtonId11;

  @NonNull
  public final TextView tvBackToOrders;

  @NonNull
  public final BTextView tvWhyNot11;

  private BackToOrdersLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backToRelative1, @NonNull BEditText etWhyNotValue11,
      @NonNull LinearLayout linearRootId, @NonNull BButton okButtonId11,
      @NonNull TextView tvBackToOrders, @NonNull BTextView tvWhyNot11) {
    this.rootView = rootView;
    this.backToRelative1 = backToRelative1;
    this.etWhyNotValue11 = etWhyNotValue11;
    this.linearRootId = linearRootId;
    this.okButtonId11 = okButtonId11;
    this.tvBackToOrders = tvBackToOrders;
    this.tvWhyNot11 = tvWhyNot11;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackToOrdersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackToOrdersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root comes back for bind. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.back_to_orders_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackToOrdersLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup. If back_to_relative1 and et_why_not_value11 exist but
      // linear_root_id does not, the break leaves id equal to R.id.linear_root_id, and the later
      // ids are never searched.
      id = R.id.back_to_relative1;
      RelativeLayout backToRelative1 = ViewBindings.findChildViewById(rootView, id);
      if (backToRelative1 == null) {
        break missingId;
      }

      id = R.id.et_why_not_value11;
      BEditText etWhyNotValue11 = ViewBindings.findChildViewById(rootView, id);
      if (etWhyNotValue11 == null) {
        break missingId;
      }

      id = R.id.linear_root_id;
      LinearLayout linearRootId = ViewBindings.findChildViewById(rootView, id);
      if (linearRootId == null) {
        break missingId;
      }

      id = R.id.ok_button_id11;
      BButton okButtonId11 = ViewBindings.findChildViewById(rootView, id);
      if (okButtonId11 == null) {
        break missingId;
      }

      id = R.id.tv_back_to_orders;
      TextView tvBackToOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToOrders == null) {
        break missingId;
      }

      id = R.id.tv_why_not11;
      BTextView tvWhyNot11 = ViewBindings.findChildViewById(rootView, id);
      if (tvWhyNot11 == null) {
        break missingId;
      }

      // Reached only after every lookup in the block returned a view.
      return new BackToOrdersLayoutBinding((RelativeLayout) rootView, backToRelative1,
          etWhyNotValue11, linearRootId, okButtonId11, tvBackToOrders, tvWhyNot11);
    }
    // Converts the id held at the break into its package:type/entry name for the message, so the
    // failing view is named rather than numbered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

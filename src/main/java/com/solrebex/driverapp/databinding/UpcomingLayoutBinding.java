/*
 * Binds the upcoming_layout views, a list and a text view under a RelativeLayout root, to typed
 * fields. inflate creates the layout and passes its root to bind. bind finds listupcoming, then
 * tv_no_items, and throws a NullPointerException naming the first one that is absent.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.XListView.XListView;

public final class UpcomingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's XListView, so list calls go through that class rather than a framework list
   * type.
   */
  @NonNull
  public final XListView listupcoming;

  @NonNull
  public final TextView tvNoItems;

  private UpcomingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull XListView listupcoming,
      @NonNull TextView tvNoItems) {
    this.rootView = rootView;
    this.listupcoming = listupcoming;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is returned; a true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.upcoming_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if listupcoming is found but tv_no_items is not, id holds R.id.tv_no_items at the
    // break, and that name goes into the exception.
    missingId: {
      id = R.id.listupcoming;
      XListView listupcoming = ViewBindings.findChildViewById(rootView, id);
      if (listupcoming == null) {
        break missingId;
      }

      id = R.id.tv_no_items;
      TextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new UpcomingLayoutBinding((RelativeLayout) rootView, listupcoming, tvNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

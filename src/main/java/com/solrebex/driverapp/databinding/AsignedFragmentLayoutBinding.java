/*
 * Binds the asigned_fragment_layout layout, which holds a ListView, a TextView and a
 * SwipeRefreshLayout, to final public fields. inflate creates the tree and passes its root to
 * bind. bind resolves all three ids under that root, or throws on the first one missing, before
 * the private constructor stores them. getRoot hands back the FrameLayout root.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;

public final class AsignedFragmentLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout must start with one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView asignedReqListView;

  @NonNull
  public final TextView listEmptyTxt;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  private AsignedFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ListView asignedReqListView, @NonNull TextView listEmptyTxt,
      @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.asignedReqListView = asignedReqListView;
    this.listEmptyTxt = listEmptyTxt;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsignedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsignedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.asigned_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsignedFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the list view is found but list_empty_txt is absent, the break happens with id holding
      // R.id.list_empty_txt, and pullToRefresh is never looked up.
      id = R.id.asigned_req_listView;
      ListView asignedReqListView = ViewBindings.findChildViewById(rootView, id);
      if (asignedReqListView == null) {
        break missingId;
      }

      id = R.id.list_empty_txt;
      TextView listEmptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyTxt == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded.
      return new AsignedFragmentLayoutBinding((FrameLayout) rootView, asignedReqListView,
          listEmptyTxt, pullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_asigned_request layout: a LinearLayout root holding a ListView, a
 * SwipeRefreshLayout, a TextView, an ImageView, a BTextView and a RelativeLayout. Inflating and
 * binding are separate steps, so bind can also wrap an existing tree. bind looks up the six ids in
 * order and stops at the first missing one with a NullPointerException that names it.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityAsignedRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView asignedReqListView;

  @NonNull
  public final TextView listEmptyTxt;

  @NonNull
  public final ImageView notiBack;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, and only once all six views are non-null.
   */
  private ActivityAsignedRequestBinding(@NonNull LinearLayout rootView,
      @NonNull ListView asignedReqListView, @NonNull TextView listEmptyTxt,
      @NonNull ImageView notiBack, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull BTextView textView14, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.asignedReqListView = asignedReqListView;
    this.listEmptyTxt = listEmptyTxt;
    this.notiBack = notiBack;
    this.pullToRefresh = pullToRefresh;
    this.textView14 = textView14;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with no parent, no layout parameters come from one and nothing is
   * attached.
   */
  @NonNull
  public static ActivityAsignedRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot true, inflate would return the parent rather than the layout root, which
   * bind could not use. So it passes false and attaches with addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static ActivityAsignedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_asigned_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsignedRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The order is asigned_req_listView, list_empty_txt, noti_Back, pullToRefresh, textView14,
    // top_layout. The first null lookup breaks out with id still set to it, so later views are not
    // examined.
    missingId: {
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

      id = R.id.noti_Back;
      ImageView notiBack = ViewBindings.findChildViewById(rootView, id);
      if (notiBack == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown instead.
      return new ActivityAsignedRequestBinding((LinearLayout) rootView, asignedReqListView,
          listEmptyTxt, notiBack, pullToRefresh, textView14, topLayout);
    }
    // Maps the missing view's id to its resource name; a tree lacking list_empty_txt yields a
    // message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_layout layout to typed fields: a FrameLayout root holding a text view, a
 * SwipeRefreshLayout and a ListView. inflate turns the layout into a view tree and passes it to
 * bind, which can also be called on its own. bind finds the three children by ID and builds an
 * immutable instance only when all three are found.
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

public final class FragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listEmptyTxt;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ListView reqListView;

  private FragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView listEmptyTxt,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull ListView reqListView) {
    this.rootView = rootView;
    this.listEmptyTxt = listEmptyTxt;
    this.pullToRefresh = pullToRefresh;
    this.reqListView = reqListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves out the parent, so the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, adding the root to parent happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_layout, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If req_listView is the only view missing, the first two lookups succeed, id is left as
    // R.id.req_listView, and the exception names it.
    missingId: {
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

      id = R.id.req_listView;
      ListView reqListView = ViewBindings.findChildViewById(rootView, id);
      if (reqListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FragmentLayoutBinding((FrameLayout) rootView, listEmptyTxt, pullToRefresh,
          reqListView);
    }
    // getResourceName converts the integer ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

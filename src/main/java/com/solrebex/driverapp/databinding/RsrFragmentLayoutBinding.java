/*
 * Gives typed access to the rsr_fragment_layout view tree. inflate builds the tree and passes its
 * root to bind. bind finds the TextView list_empty_txt and the RecyclerView req_listView under the
 * root and stores them with the ConstraintLayout root as final references. Callers use the public
 * fields and put getRoot on screen.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;

public final class RsrFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listEmptyTxt;

  @NonNull
  public final RecyclerView reqListView;

  private RsrFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listEmptyTxt, @NonNull RecyclerView reqListView) {
    this.rootView = rootView;
    this.listEmptyTxt = listEmptyTxt;
    this.reqListView = reqListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RsrFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params, so layout_ attributes on the
    // root element are not applied until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsrFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, yet
    // still returns the root itself rather than the parent. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.rsr_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsrFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the first view not found.
      // list_empty_txt is checked before req_listView, so a layout missing both reports
      // list_empty_txt.
      id = R.id.list_empty_txt;
      TextView listEmptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyTxt == null) {
        break missingId;
      }

      id = R.id.req_listView;
      RecyclerView reqListView = ViewBindings.findChildViewById(rootView, id);
      if (reqListView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other class fails
      // here with ClassCastException even when both children were found.
      return new RsrFragmentLayoutBinding((ConstraintLayout) rootView, listEmptyTxt, reqListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_myreview layout, whose top-level view must
 * be a RelativeLayout. inflate inflates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each required ID, throws on the first one that is absent, and
 * otherwise builds the binding through the private constructor. The same lookup and failure steps
 * apply as in the earnings binding, over fewer views, among them an XListView and a BTextView.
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

/**
 * <p>This class implements a {@link ViewBinding} object for an XML layout resource.A
 * {@link ViewBinding} provides direct access to the subviews of the layout that have IDs.
 * The root view of the associated layout is accessed via the {@link #getRoot()} method and is
 * the same view that is returned by
 * {@link LayoutInflater#inflate(int, ViewGroup) LayoutInflater.inflate} or
 * {@link LayoutInflater#inflate(int, ViewGroup, boolean) LayoutInflater.inflate} when passed
 * the layout's resource ID.
 */
@SuppressWarnings("unused")
public final class ActivityMyreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView listempty;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final XListView xListView;

  private ActivityMyreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull View lineView, @NonNull TextView listempty, @NonNull BTextView textView14,
      @NonNull RelativeLayout topLayout, @NonNull XListView xListView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lineView = lineView;
    this.listempty = listempty;
    this.textView14 = textView14;
    this.topLayout = topLayout;
    this.xListView = xListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myreview, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. A null parent throws
      // NullPointerException at addView after inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id holding the ID of the first missing view, and that ID's name goes into
    // the exception below.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.listempty;
      TextView listempty = ViewBindings.findChildViewById(rootView, id);
      if (listempty == null) {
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

      id = R.id.xListView;
      XListView xListView = ViewBindings.findChildViewById(rootView, id);
      if (xListView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout. Binding the wrong tree
      // fails here with ClassCastException even when every ID resolves.
      return new ActivityMyreviewBinding((RelativeLayout) rootView, ivBack, lineView, listempty,
          textView14, topLayout, xListView);
    }
    // getResourceName yields the package:type/entry name, for example one ending in id/xListView,
    // and that name is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

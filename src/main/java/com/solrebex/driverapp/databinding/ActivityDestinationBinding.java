/*
 * Binds the activity_destination layout: a LinearLayout root with two BButton views and one
 * BTextView. The inflate overloads create the tree and call bind, which resolves the three ids and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BButton adBtNo;

  @NonNull
  public final BButton adBtYes;

  @NonNull
  public final BTextView titleText;

  /**
   * Private, so only bind creates instances, after all three views were found.
   */
  private ActivityDestinationBinding(@NonNull LinearLayout rootView, @NonNull BButton adBtNo,
      @NonNull BButton adBtYes, @NonNull BTextView titleText) {
    this.rootView = rootView;
    this.adBtNo = adBtNo;
    this.adBtYes = adBtYes;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate receives the parent only for layout parameters. Attaching happens through addView when
   * attachToParent is set, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestinationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The checks run ad_bt_no, ad_bt_yes, titleText; if only titleText is absent, both buttons are
    // found and the message names titleText.
    missingId: {
      id = R.id.ad_bt_no;
      BButton adBtNo = ViewBindings.findChildViewById(rootView, id);
      if (adBtNo == null) {
        break missingId;
      }

      id = R.id.ad_bt_yes;
      BButton adBtYes = ViewBindings.findChildViewById(rootView, id);
      if (adBtYes == null) {
        break missingId;
      }

      id = R.id.titleText;
      BTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException rather
      // than the missing-view error.
      return new ActivityDestinationBinding((LinearLayout) rootView, adBtNo, adBtYes, titleText);
    }
    // Reached only through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_notification layout in a typed holder with five required child views. inflate
 * creates the tree from the layout resource and hands its root to bind. bind checks each id in
 * field order and builds the holder only if all five exist; otherwise it throws, naming the first
 * absent id.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView notRec;

  @NonNull
  public final ImageView notiBack;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final BTextView tvNoResult;

  private ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView notRec,
      @NonNull ImageView notiBack, @NonNull BTextView textView14,
      @NonNull RelativeLayout topLayout, @NonNull BTextView tvNoResult) {
    this.rootView = rootView;
    this.notRec = notRec;
    this.notiBack = notiBack;
    this.textView14 = textView14;
    this.topLayout = topLayout;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Passing false here keeps the inflated root
    // as the return value, so bind receives that root and not the parent; the addView call below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which id the exception names when several
      // are missing.
      id = R.id.not_rec;
      RecyclerView notRec = ViewBindings.findChildViewById(rootView, id);
      if (notRec == null) {
        break missingId;
      }

      id = R.id.noti_Back;
      ImageView notiBack = ViewBindings.findChildViewById(rootView, id);
      if (notiBack == null) {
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

      id = R.id.tvNoResult;
      BTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a LinearLayout or a ClassCastException is
      // thrown here.
      return new ActivityNotificationBinding((LinearLayout) rootView, notRec, notiBack, textView14,
          topLayout, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception, not a null return, signals the mismatch, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

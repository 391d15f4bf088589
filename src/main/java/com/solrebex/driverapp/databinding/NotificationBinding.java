/*
 * Binds the notification layout, a CardView root holding three text views, so callers set those
 * views through fields. inflate builds the tree and passes it to bind, which checks the ids in the
 * order createdTime, desc, heading.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BTextView createdTime;

  @NonNull
  public final BTextView desc;

  @NonNull
  public final BTextView heading;

  private NotificationBinding(@NonNull CardView rootView, @NonNull BTextView createdTime,
      @NonNull BTextView desc, @NonNull BTextView heading) {
    this.rootView = rootView;
    this.createdTime = createdTime;
    this.desc = desc;
    this.heading = heading;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as passed by the one-argument inflate, leaves the root without layout
    // parameters from a parent until it is added to one.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createdTime;
      BTextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.desc;
      BTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.heading;
      BTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      return new NotificationBinding((CardView) rootView, createdTime, desc, heading);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    // getResourceName turns that id into its full name, ending for example in id/desc. The failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

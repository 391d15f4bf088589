/*
 * Binds the activity_notification_details layout. An inflate overload inflates it, bind resolves
 * four children (an image, a web view, a text view and a relative layout), and the private
 * constructor keeps them with the LinearLayout root. Construction happens only inside bind, so
 * every instance has all of its fields set.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityNotificationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView notDetails;

  @NonNull
  public final BTextView titleNot;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityNotificationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull WebView notDetails, @NonNull BTextView titleNot,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.notDetails = notDetails;
    this.titleNot = titleNot;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params while bind
    // still gets the new root. With attachToParent true and a null parent, the addView call below
    // throws.
    View root = inflater.inflate(R.layout.activity_notification_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break skips the return and lands on the error path; the block cannot end normally because
    // its last statement returns.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.not_details;
      WebView notDetails = ViewBindings.findChildViewById(rootView, id);
      if (notDetails == null) {
        break missingId;
      }

      id = R.id.title_not;
      BTextView titleNot = ViewBindings.findChildViewById(rootView, id);
      if (titleNot == null) {
        break missingId;
      }

      // The notification layout binding looks up R.id.top_layout too; each binding resolves it
      // only within its own tree.
      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityNotificationDetailsBinding((LinearLayout) rootView, ivBack, notDetails,
          titleNot, topLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

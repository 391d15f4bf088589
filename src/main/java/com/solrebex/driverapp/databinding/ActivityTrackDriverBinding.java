/*
 * Holds the track-driver layout: a LinearLayout root with a close image and a pickup/drop text.
 * Both fields are filled through bind, either after inflate or on an existing view. If either
 * child id is absent, bind throws instead of returning a partially filled object.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityTrackDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvClose;

  @NonNull
  public final BTextView tvPickupDrop;

  private ActivityTrackDriverBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgvClose,
      @NonNull BTextView tvPickupDrop) {
    this.rootView = rootView;
    this.imgvClose = imgvClose;
    this.tvPickupDrop = tvPickupDrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params at inflate time; attachToParent true requires a non-null
   * parent because parent.addView runs unguarded.
   */
  @NonNull
  public static ActivityTrackDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_track_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDriverBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves id on the missing view. If
    // both children are absent, the message names imgv_close because it is checked first.
    missingId: {
      id = R.id.imgv_close;
      ImageView imgvClose = ViewBindings.findChildViewById(rootView, id);
      if (imgvClose == null) {
        break missingId;
      }

      id = R.id.tv_pickupDrop;
      BTextView tvPickupDrop = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupDrop == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a LinearLayout.
      return new ActivityTrackDriverBinding((LinearLayout) rootView, imgvClose, tvPickupDrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

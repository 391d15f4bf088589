/*
 * Binds the fragment_pickup_details layout to typed fields: a LinearLayout root holding a close
 * image, a MapView and a text view. inflate builds the tree and hands it to bind, while bind alone
 * serves a tree inflated elsewhere. bind finds the three children by ID and returns an immutable
 * instance. If any child is missing, it throws and names that child.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.google.android.gms.maps.MapView;

public final class FragmentPickupDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvClose;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvPickupDrop;

  private FragmentPickupDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgvClose,
      @NonNull MapView mapView, @NonNull TextView tvPickupDrop) {
    this.rootView = rootView;
    this.imgvClose = imgvClose;
    this.mapView = mapView;
    this.tvPickupDrop = tvPickupDrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.fragment_pickup_details, parent, false);
    // Attaching calls addView on parent, so a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order imgv_close, mapView, tv_pickupDrop. A missing mapView leaves id
    // at R.id.mapView and skips the text view lookup.
    missingId: {
      id = R.id.imgv_close;
      ImageView imgvClose = ViewBindings.findChildViewById(rootView, id);
      if (imgvClose == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_pickupDrop;
      TextView tvPickupDrop = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupDrop == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentPickupDetailsBinding((LinearLayout) rootView, imgvClose, mapView,
          tvPickupDrop);
    }
    // The message names the first view in lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rider_info layout, a LinearLayout root, to eight typed child views, two of them
 * SimpleDraweeView image views. inflate builds the tree and passes its root to bind. bind looks up
 * each id in a fixed order and throws, naming the first id it cannot find. Otherwise it stores all
 * eight through the private constructor, so no field is null on a built instance.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class RiderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BTextView callRider;

  @NonNull
  public final SimpleDraweeView ivSos;

  @NonNull
  public final FrameLayout layoutCallChat;

  @NonNull
  public final BTextView passengerDetails;

  @NonNull
  public final BTextView riderName;

  @NonNull
  public final SimpleDraweeView riderProfile;

  @NonNull
  public final BTextView tvMessages;

  /**
   * Typed as TextView, so the view with this id only has to be a TextView, while the other text
   * fields must be BTextView for their assignments to succeed.
   */
  @NonNull
  public final TextView tvPayStatus;

  /**
   * Private and reached only from bind once every lookup is non-null; it just stores the
   * references.
   */
  private RiderInfoBinding(@NonNull LinearLayout rootView, @NonNull BTextView callRider,
      @NonNull SimpleDraweeView ivSos, @NonNull FrameLayout layoutCallChat,
      @NonNull BTextView passengerDetails, @NonNull BTextView riderName,
      @NonNull SimpleDraweeView riderProfile, @NonNull BTextView tvMessages,
      @NonNull TextView tvPayStatus) {
    this.rootView = rootView;
    this.callRider = callRider;
    this.ivSos = ivSos;
    this.layoutCallChat = layoutCallChat;
    this.passengerDetails = passengerDetails;
    this.riderName = riderName;
    this.riderProfile = riderProfile;
    this.tvMessages = tvMessages;
    this.tvPayStatus = tvPayStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view instead of the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.rider_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, as long as it is a LinearLayout whose descendants carry all
   * eight ids; the search skips the root itself.
   */
  @NonNull
  public static RiderInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent, only the first in this sequence
      // is reported.
      id = R.id.call_rider;
      BTextView callRider = ViewBindings.findChildViewById(rootView, id);
      if (callRider == null) {
        break missingId;
      }

      id = R.id.ivSos;
      SimpleDraweeView ivSos = ViewBindings.findChildViewById(rootView, id);
      if (ivSos == null) {
        break missingId;
      }

      id = R.id.layoutCallChat;
      FrameLayout layoutCallChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallChat == null) {
        break missingId;
      }

      id = R.id.passenger_details;
      BTextView passengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (passengerDetails == null) {
        break missingId;
      }

      id = R.id.riderName;
      BTextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      id = R.id.riderProfile;
      SimpleDraweeView riderProfile = ViewBindings.findChildViewById(rootView, id);
      if (riderProfile == null) {
        break missingId;
      }

      id = R.id.tv_messages;
      BTextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tvPayStatus;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups succeed; a root of another type
      // then fails with ClassCastException.
      return new RiderInfoBinding((LinearLayout) rootView, callRider, ivSos, layoutCallChat,
          passengerDetails, riderName, riderProfile, tvMessages, tvPayStatus);
    }
    // Example: if call_rider is found but ivSos is not, id holds R.id.ivSos, and the message ends
    // with a name such as "<package>:id/ivSos".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

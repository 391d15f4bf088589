/*
 * Binds the item_trip_details_adapter layout: a LinearLayout root holding a CardView and six
 * BTextView children, each required. Callers that inflate it inside a container can pass that
 * container as parent with attachToParent false, so the root takes the container's layout params
 * without being added. bind checks all seven children before constructing, so the fields are never
 * null.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ItemTripDetailsAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addressDetails;

  /**
   * A separate view from tvDropOff, under its own ID; bind requires both to exist.
   */
  @NonNull
  public final BTextView dropOff;

  @NonNull
  public final BTextView tvDescription;

  @NonNull
  public final BTextView tvDropOff;

  @NonNull
  public final BTextView tvPaidBy;

  @NonNull
  public final BTextView tvPrice;

  @NonNull
  public final BTextView tvReceiverName;

  /**
   * The six BTextView parameters are positional, so the argument order in bind must match exactly,
   * or texts land in the wrong views without any compile error.
   */
  private ItemTripDetailsAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addressDetails, @NonNull BTextView dropOff,
      @NonNull BTextView tvDescription, @NonNull BTextView tvDropOff,
      @NonNull BTextView tvPaidBy, @NonNull BTextView tvPrice,
      @NonNull BTextView tvReceiverName) {
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.dropOff = dropOff;
    this.tvDescription = tvDescription;
    this.tvDropOff = tvDropOff;
    this.tvPaidBy = tvPaidBy;
    this.tvPrice = tvPrice;
    this.tvReceiverName = tvReceiverName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripDetailsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripDetailsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; it is handled below, so parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.item_trip_details_adapter, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in order, starting with address_details. If, say, tv_price and
   * tv_paid_by are both absent, the error names tv_paid_by, because its lookup comes first.
   */
  @NonNull
  public static ItemTripDetailsAdapterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address_details;
      CardView addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.dropOff;
      BTextView dropOff = ViewBindings.findChildViewById(rootView, id);
      if (dropOff == null) {
        break missingId;
      }

      id = R.id.tv_description;
      BTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_drop_off;
      BTextView tvDropOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDropOff == null) {
        break missingId;
      }

      id = R.id.tv_paid_by;
      BTextView tvPaidBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidBy == null) {
        break missingId;
      }

      id = R.id.tv_price;
      BTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      BTextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root type shows up as a
      // ClassCastException, not the missing-view message.
      return new ItemTripDetailsAdapterBinding((LinearLayout) rootView, addressDetails, dropOff,
          tvDescription, tvDropOff, tvPaidBy, tvPrice, tvReceiverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a search header whose root is a LinearLayout. It holds the pickup and drop
 * input fields and texts, their search icons, a result list, containers for no-GPS and no-internet
 * states, a text shown as an in-layout message, and an upcoming ride count. Either inflate
 * overload builds the tree and passes its root to bind. bind looks up all seventeen ids in a fixed
 * order and calls the private constructor only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final, so the binding is fixed
 * once built.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

/**
 * {@link ViewBinding} class for the {@code main_screen_search_header} layout file.
 *
 * @see MainScreenSearchHeaderBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see MainScreenSearchHeaderBinding#inflate(LayoutInflater)
 * @see MainScreenSearchHeaderBinding#bind(View)
 */
public final class MainScreenSearchHeaderBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot typed as LinearLayout. It is the same object that bind
   * searched beneath.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once by the constructor from a successful lookup, so none is null in
   * any instance that bind returns.
   */
  @NonNull
  public final ImageView destLoc;

  @NonNull
  public final LinearLayout errorNoGps;

  @NonNull
  public final LinearLayout errorNoInternet;

  @NonNull
  public final ImageView linePic;

  /**
   * msaEdDrop and msaEdPickup are BEditText, and the lookups assign them to that type. A view with
   * the same id but an unrelated class throws ClassCastException during bind.
   */
  @NonNull
  public final BEditText msaEdDrop;

  @NonNull
  public final BEditText msaEdPickup;

  @NonNull
  public final ImageView msaIvDropSearch;

  @NonNull
  public final ImageView msaIvPickupSearch;

  @NonNull
  public final BTextView msaTvDrop;

  @NonNull
  public final BTextView msaTvPickup;

  @NonNull
  public final BTextView msaTvPickupSearchDetails;

  @NonNull
  public final ImageView picLoc;

  @NonNull
  public final RelativeLayout pickupLayout;

  @NonNull
  public final ListView searchResultLV;

  @NonNull
  public final BTextView toastText;

  @NonNull
  public final BTextView tvNoInternetMsg;

  @NonNull
  public final MaterialTextView tvUpcomingRideCount;

  /**
   * Private so that bind, after checking all seventeen lookups, is the only caller.
   */
  private MainScreenSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView destLoc, @NonNull LinearLayout errorNoGps,
      @NonNull LinearLayout errorNoInternet, @NonNull ImageView linePic,
      @NonNull BEditText msaEdDrop, @NonNull BEditText msaEdPickup,
      @NonNull ImageView msaIvDropSearch, @NonNull ImageView msaIvPickupSearch,
      @NonNull BTextView msaTvDrop, @NonNull BTextView msaTvPickup,
      @NonNull BTextView msaTvPickupSearchDetails, @NonNull ImageView picLoc,
      @NonNull RelativeLayout pickupLayout, @NonNull ListView searchResultLV,
      @NonNull BTextView toastText, @NonNull BTextView tvNoInternetMsg,
      @NonNull MaterialTextView tvUpcomingRideCount) {
    this.rootView = rootView;
    this.destLoc = destLoc;
    this.errorNoGps = errorNoGps;
    this.errorNoInternet = errorNoInternet;
    this.linePic = linePic;
    this.msaEdDrop = msaEdDrop;
    this.msaEdPickup = msaEdPickup;
    this.msaIvDropSearch = msaIvDropSearch;
    this.msaIvPickupSearch = msaIvPickupSearch;
    this.msaTvDrop = msaTvDrop;
    this.msaTvPickup = msaTvPickup;
    this.msaTvPickupSearchDetails = msaTvPickupSearchDetails;
    this.picLoc = picLoc;
    this.pickupLayout = pickupLayout;
    this.searchResultLV = searchResultLV;
    this.toastText = toastText;
    this.tvNoInternetMsg = tvNoInternetMsg;
    this.tvUpcomingRideCount = tvUpcomingRideCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent. parent
    // is still passed so layout params are created for it, and it must be non-null when
    // attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.main_screen_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow alphabetical order of field name. For example, if msa_ed_drop and toast_text
   * are both missing, the error names msa_ed_drop, because toast_text is never reached.
   */
  @NonNull
  public static MainScreenSearchHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in "id" for the error below.
    int id;
    missingId: {
      // Most field names are camelCase forms of snake_case ids, such as dest_loc becoming destLoc.
      // Ids already in camelCase, like searchResultLV, keep the same name.
      id = R.id.dest_loc;
      ImageView destLoc = ViewBindings.findChildViewById(rootView, id);
      if (destLoc == null) {
        break missingId;
      }

      id = R.id.error_no_gps;
      LinearLayout errorNoGps = ViewBindings.findChildViewById(rootView, id);
      if (errorNoGps == null) {
        break missingId;
      }

      id = R.id.error_no_internet;
      LinearLayout errorNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternet == null) {
        break missingId;
      }

      id = R.id.line_pic;
      ImageView linePic = ViewBindings.findChildViewById(rootView, id);
      if (linePic == null) {
        break missingId;
      }

      // The drop field is checked before the pickup field, following name order rather than any
      // on-screen order.
      id = R.id.msa_ed_drop;
      BEditText msaEdDrop = ViewBindings.findChildViewById(rootView, id);
      if (msaEdDrop == null) {
        break missingId;
      }

      id = R.id.msa_ed_pickup;
      BEditText msaEdPickup = ViewBindings.findChildViewById(rootView, id);
      if (msaEdPickup == null) {
        break missingId;
      }

      id = R.id.msa_iv_drop_search;
      ImageView msaIvDropSearch = ViewBindings.findChildViewById(rootView, id);
      if (msaIvDropSearch == null) {
        break missingId;
      }

      id = R.id.msa_iv_pickup_search;
      ImageView msaIvPickupSearch = ViewBindings.findChildViewById(rootView, id);
      if (msaIvPickupSearch == null) {
        break missingId;
      }

      id = R.id.msa_tv_drop;
      BTextView msaTvDrop = ViewBindings.findChildViewById(rootView, id);
      if (msaTvDrop == null) {
        break missingId;
      }

      id = R.id.msa_tv_pickup;
      BTextView msaTvPickup = ViewBindings.findChildViewById(rootView, id);
      if (msaTvPickup == null) {
        break missingId;
      }

      id = R.id.msa_tv_pickup_search_details;
      BTextView msaTvPickupSearchDetails = ViewBindings.findChildViewById(rootView, id);
      if (msaTvPickupSearchDetails == null) {
        break missingId;
      }

      id = R.id.pic_loc;
      ImageView picLoc = ViewBindings.findChildViewById(rootView, id);
      if (picLoc == null) {
        break missingId;
      }

      id = R.id.pickup_layout;
      RelativeLayout pickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupLayout == null) {
        break missingId;
      }

      // The ListView is only located here. Its adapter and items are left to the caller.
      id = R.id.searchResultLV;
      ListView searchResultLV = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLV == null) {
        break missingId;
      }

      id = R.id.toast_text;
      BTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.tvNoInternetMsg;
      BTextView tvNoInternetMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetMsg == null) {
        break missingId;
      }

      id = R.id.tvUpcomingRideCount;
      MaterialTextView tvUpcomingRideCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcomingRideCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes, so a root of another
      // class throws ClassCastException here rather than the missing-view error.
      return new MainScreenSearchHeaderBinding((LinearLayout) rootView, destLoc, errorNoGps,
          errorNoInternet, linePic, msaEdDrop, msaEdPickup, msaIvDropSearch, msaIvPickupSearch,
          msaTvDrop, msaTvPickup, msaTvPickupSearchDetails, picLoc, pickupLayout, searchResultLV,
          toastText, tvNoInternetMsg, tvUpcomingRideCount);
    }
    // Turns the numeric id left by the failed lookup into its package:id/entry name for the
    // message, for example one ending in id/tvUpcomingRideCount when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

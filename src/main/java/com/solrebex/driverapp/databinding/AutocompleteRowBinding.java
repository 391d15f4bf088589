/*
 * Binds the autocomplete_row layout, which holds an icon and two text views for a place name and
 * detail, to typed final fields. inflate builds the row and passes its root to bind. bind resolves
 * each id under the root or throws with the name of the first one absent. getRoot returns the
 * RelativeLayout root.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class AutocompleteRowBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the row's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawicon;

  @NonNull
  public final BTextView placeDetail;

  @NonNull
  public final BTextView placeName;

  private AutocompleteRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawicon,
      @NonNull BTextView placeDetail, @NonNull BTextView placeName) {
    this.rootView = rootView;
    this.drawicon = drawicon;
    this.placeDetail = placeDetail;
    this.placeName = placeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row root, not the parent, is returned. When attachToParent
    // is requested, a later addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.autocomplete_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its id, so after a break the message names exactly the view that
      // was not found.
      id = R.id.drawicon;
      ImageView drawicon = ViewBindings.findChildViewById(rootView, id);
      if (drawicon == null) {
        break missingId;
      }

      id = R.id.place_detail;
      BTextView placeDetail = ViewBindings.findChildViewById(rootView, id);
      if (placeDetail == null) {
        break missingId;
      }

      id = R.id.place_name;
      BTextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      // Every field is filled here at once, so a binding never exists with only some views set.
      return new AutocompleteRowBinding((RelativeLayout) rootView, drawicon, placeDetail,
          placeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

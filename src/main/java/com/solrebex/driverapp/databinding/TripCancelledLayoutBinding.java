/*
 * Binds the trip-cancelled layout. inflate builds R.layout.trip_cancelled_layout and passes the
 * root to bind, which resolves four child views by ID in a fixed order. It returns an instance
 * only when all four are found and throws otherwise.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class TripCancelledLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BButton noBtn;

  @NonNull
  public final BTextView tvDialogTitle;

  /**
   * Typed as plain View, so the lookup for this ID accepts any view class. The other fields'
   * declared types are checked when bind assigns them.
   */
  @NonNull
  public final View viewSeparator;

  @NonNull
  public final BButton yesBtn;

  private TripCancelledLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BButton noBtn,
      @NonNull BTextView tvDialogTitle, @NonNull View viewSeparator, @NonNull BButton yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.viewSeparator = viewSeparator;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripCancelledLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripCancelledLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root. Attaching, if asked, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_cancelled_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripCancelledLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.no_btn;
      BButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      BTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      BButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed, so a root of another
      // class fails with ClassCastException rather than the missing-view message.
      return new TripCancelledLayoutBinding((RelativeLayout) rootView, noBtn, tvDialogTitle,
          viewSeparator, yesBtn);
    }
    // id still holds the ID whose lookup failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to twenty-one views of the activity_app_theme layout, whose root is a
 * ConstraintLayout. The inflate overloads build that tree and pass it to bind, which checks each
 * id in a fixed order and throws on the first one not found, so a partial binding is never
 * returned. divider and overlaySwitchAuto are typed as plain View, so any widget carrying those
 * ids passes the lookup. The other fields must match their declared classes, and callers reach the
 * root only through getRoot.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.toggle.widget.LabeledSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAppThemeBinding implements ViewBinding {
  /**
   * Private root kept for getRoot; its ConstraintLayout type also fixes what bind accepts as
   * rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so binding only checks that a view with this id exists, not which widget class
   * it is.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout fmImageView;

  @NonNull
  public final ImageView ivCloseImage;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivFullDark;

  @NonNull
  public final ImageView ivFullImage;

  @NonNull
  public final ImageView ivFullLight;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ConstraintLayout layoutDark;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final ConstraintLayout layoutLight;

  /**
   * Also a plain View: any view under this id is accepted.
   */
  @NonNull
  public final View overlaySwitchAuto;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final ImageView recancel;

  /**
   * LabeledSwitch is from the project's custom toggle package, so the view under this id must be
   * that class, not a standard switch.
   */
  @NonNull
  public final LabeledSwitch switchAuto;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView tvAppearance;

  @NonNull
  public final MaterialTextView tvAutomatic;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvLight;

  /**
   * Private; bind calls it only after all twenty-one lookups succeed, so no argument is null.
   */
  private ActivityAppThemeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout fmImageView, @NonNull ImageView ivCloseImage, @NonNull ImageView ivDark,
      @NonNull ImageView ivFullDark, @NonNull ImageView ivFullImage, @NonNull ImageView ivFullLight,
      @NonNull ImageView ivLight, @NonNull ConstraintLayout layoutDark,
      @NonNull RelativeLayout layoutHeader, @NonNull ConstraintLayout layoutLight,
      @NonNull View overlaySwitchAuto, @NonNull RadioButton rbDark, @NonNull RadioButton rbLight,
      @NonNull ImageView recancel, @NonNull LabeledSwitch switchAuto,
      @NonNull MaterialTextView title, @NonNull MaterialTextView tvAppearance,
      @NonNull MaterialTextView tvAutomatic, @NonNull TextView tvDark, @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.divider = divider;
    this.fmImageView = fmImageView;
    this.ivCloseImage = ivCloseImage;
    this.ivDark = ivDark;
    this.ivFullDark = ivFullDark;
    this.ivFullImage = ivFullImage;
    this.ivFullLight = ivFullLight;
    this.ivLight = ivLight;
    this.layoutDark = layoutDark;
    this.layoutHeader = layoutHeader;
    this.layoutLight = layoutLight;
    this.overlaySwitchAuto = overlaySwitchAuto;
    this.rbDark = rbDark;
    this.rbLight = rbLight;
    this.recancel = recancel;
    this.switchAuto = switchAuto;
    this.title = title;
    this.tvAppearance = tvAppearance;
    this.tvAutomatic = tvAutomatic;
    this.tvDark = tvDark;
    this.tvLight = tvLight;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, typed more narrowly than the View
   * the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the root's layout parameters
   * unresolved.
   */
  @NonNull
  public static ActivityAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate gets the parent only for layout parameters and does not attach, so root is the
   * layout's own root and not the parent. It is added with addView when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ActivityAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in the declared order, divider first and tvLight last. The first null breaks out
    // here with id set, so if both rbDark and tvLight are absent the message names rbDark.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fmImageView;
      FrameLayout fmImageView = ViewBindings.findChildViewById(rootView, id);
      if (fmImageView == null) {
        break missingId;
      }

      id = R.id.ivCloseImage;
      ImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.ivFullDark;
      ImageView ivFullDark = ViewBindings.findChildViewById(rootView, id);
      if (ivFullDark == null) {
        break missingId;
      }

      id = R.id.ivFullImage;
      ImageView ivFullImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFullImage == null) {
        break missingId;
      }

      id = R.id.ivFullLight;
      ImageView ivFullLight = ViewBindings.findChildViewById(rootView, id);
      if (ivFullLight == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      // layoutDark and layoutLight must be ConstraintLayouts found among rootView's descendants,
      // separate from the root itself.
      id = R.id.layoutDark;
      ConstraintLayout layoutDark = ViewBindings.findChildViewById(rootView, id);
      if (layoutDark == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutLight;
      ConstraintLayout layoutLight = ViewBindings.findChildViewById(rootView, id);
      if (layoutLight == null) {
        break missingId;
      }

      id = R.id.overlaySwitchAuto;
      View overlaySwitchAuto = ViewBindings.findChildViewById(rootView, id);
      if (overlaySwitchAuto == null) {
        break missingId;
      }

      id = R.id.rbDark;
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rbLight;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      // A view found under this id but of another class throws ClassCastException on assignment,
      // before the null check is reached.
      id = R.id.switchAuto;
      LabeledSwitch switchAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchAuto == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAppearance;
      MaterialTextView tvAppearance = ViewBindings.findChildViewById(rootView, id);
      if (tvAppearance == null) {
        break missingId;
      }

      id = R.id.tvAutomatic;
      MaterialTextView tvAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomatic == null) {
        break missingId;
      }

      id = R.id.tvDark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. The cast needs a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new ActivityAppThemeBinding((ConstraintLayout) rootView, divider, fmImageView,
          ivCloseImage, ivDark, ivFullDark, ivFullImage, ivFullLight, ivLight, layoutDark,
          layoutHeader, layoutLight, overlaySwitchAuto, rbDark, rbLight, recancel, switchAuto,
          title, tvAppearance, tvAutomatic, tvDark, tvLight);
    }
    // getResourceName expands the integer id into its full resource name, so the exception says
    // which view is missing; nothing is bound and the caller gets no object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom_sheet_double_picker layout to final fields. The layout has two tab buttons and
 * their frames, two SingleDateAndTimePicker views, a title, a content container and an OK view.
 * inflate builds the tree and hands its root to bind. bind takes the root itself as
 * bottomSheetBackground and resolves the remaining ids under it, throwing on the first one
 * missing. Only then does the private constructor store everything. getRoot returns the same
 * FrameLayout that bottomSheetBackground refers to.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.dateTimePicker.SingleDateAndTimePicker;

public final class BottomSheetDoublePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView. bind assigns it from the root directly instead of by id
   * lookup.
   */
  @NonNull
  public final FrameLayout bottomSheetBackground;

  /**
   * Typed as TextView, not Button, so the layout's buttonOk view must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final Button buttonTab0;

  @NonNull
  public final Button buttonTab1;

  @NonNull
  public final SingleDateAndTimePicker pickerTab0;

  @NonNull
  public final SingleDateAndTimePicker pickerTab1;

  @NonNull
  public final LinearLayout sheetContentLayout;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final FrameLayout sheetTitleLayout;

  @NonNull
  public final FrameLayout tab0;

  @NonNull
  public final FrameLayout tab1;

  private BottomSheetDoublePickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomSheetBackground, @NonNull TextView buttonOk,
      @NonNull Button buttonTab0, @NonNull Button buttonTab1,
      @NonNull SingleDateAndTimePicker pickerTab0, @NonNull SingleDateAndTimePicker pickerTab1,
      @NonNull LinearLayout sheetContentLayout, @NonNull TextView sheetTitle,
      @NonNull FrameLayout sheetTitleLayout, @NonNull FrameLayout tab0, @NonNull FrameLayout tab1) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.buttonOk = buttonOk;
    this.buttonTab0 = buttonTab0;
    this.buttonTab1 = buttonTab1;
    this.pickerTab0 = pickerTab0;
    this.pickerTab1 = pickerTab1;
    this.sheetContentLayout = sheetContentLayout;
    this.sheetTitle = sheetTitle;
    this.sheetTitleLayout = sheetTitleLayout;
    this.tab0 = tab0;
    this.tab1 = tab1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDoublePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDoublePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the sheet root, which bind needs as both root
    // and background. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_double_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDoublePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken as the background with no lookup and no null check. If the layout's top
      // element is not a FrameLayout, this cast throws a ClassCastException before any id is
      // searched. No break can occur before id is first set on the next line.
      FrameLayout bottomSheetBackground = (FrameLayout) rootView;

      // From here on, each id is stored before its lookup. For example, if buttonOk and buttonTab0
      // are found but buttonTab1 is not, the block is left with id holding R.id.buttonTab1.
      id = R.id.buttonOk;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonTab0;
      Button buttonTab0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTab0 == null) {
        break missingId;
      }

      id = R.id.buttonTab1;
      Button buttonTab1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTab1 == null) {
        break missingId;
      }

      id = R.id.picker_tab_0;
      // Both pickers are fetched as SingleDateAndTimePicker, so the layout must declare that type
      // at picker_tab_0 and picker_tab_1, or the assignment fails with a ClassCastException.
      SingleDateAndTimePicker pickerTab0 = ViewBindings.findChildViewById(rootView, id);
      if (pickerTab0 == null) {
        break missingId;
      }

      id = R.id.picker_tab_1;
      SingleDateAndTimePicker pickerTab1 = ViewBindings.findChildViewById(rootView, id);
      if (pickerTab1 == null) {
        break missingId;
      }

      id = R.id.sheetContentLayout;
      LinearLayout sheetContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheetContentLayout == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.sheetTitleLayout;
      FrameLayout sheetTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitleLayout == null) {
        break missingId;
      }

      id = R.id.tab0;
      FrameLayout tab0 = ViewBindings.findChildViewById(rootView, id);
      if (tab0 == null) {
        break missingId;
      }

      id = R.id.tab1;
      FrameLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomSheetBackground, so both
      // fields point to one FrameLayout.
      return new BottomSheetDoublePickerBinding((FrameLayout) rootView, bottomSheetBackground,
          buttonOk, buttonTab0, buttonTab1, pickerTab0, pickerTab1, sheetContentLayout, sheetTitle,
          sheetTitleLayout, tab0, tab1);
    }
    // Names the id held at the break in package:type/entry form. This path can never name the
    // background, since it is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

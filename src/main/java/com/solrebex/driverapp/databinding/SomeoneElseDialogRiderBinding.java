/*
 * Gives typed access to the someone_else_dialog_rider view tree. inflate builds the tree, and bind
 * looks up close_button, the EditTexts passengerMobile and passengerName, and the BTextViews
 * passengerTitle, save and skip under the RelativeLayout root. It uses the same ID names as
 * SomeoneElseDialogBinding for close_button, passengerMobile, passengerName and passengerTitle.
 * Here, though, the name and mobile fields are EditText, so each binding works only with its own
 * layout.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class SomeoneElseDialogRiderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText passengerMobile;

  @NonNull
  public final EditText passengerName;

  @NonNull
  public final BTextView passengerTitle;

  @NonNull
  public final BTextView save;

  @NonNull
  public final BTextView skip;

  private SomeoneElseDialogRiderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull EditText passengerMobile,
      @NonNull EditText passengerName, @NonNull BTextView passengerTitle,
      @NonNull BTextView save, @NonNull BTextView skip) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.passengerMobile = passengerMobile;
    this.passengerName = passengerName;
    this.passengerTitle = passengerTitle;
    this.save = save;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomeoneElseDialogRiderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params built from its layout_ attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomeoneElseDialogRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params while
    // returning the root. attachToParent true then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.someone_else_dialog_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomeoneElseDialogRiderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break reports the first absent view. The order runs
      // close_button, passengerMobile, passengerName, passengerTitle, save, skip.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.passengerMobile;
      // The result is cast to EditText at this assignment, so a view of another class with this ID
      // throws ClassCastException instead of the missing-view error.
      EditText passengerMobile = ViewBindings.findChildViewById(rootView, id);
      if (passengerMobile == null) {
        break missingId;
      }

      id = R.id.passengerName;
      EditText passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerTitle;
      BTextView passengerTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerTitle == null) {
        break missingId;
      }

      id = R.id.save;
      BTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.skip;
      BTextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new SomeoneElseDialogRiderBinding((RelativeLayout) rootView, closeButton,
          passengerMobile, passengerName, passengerTitle, save, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views in the activity_wallet layout, whose root must be a
 * LinearLayout. Either inflate method inflates that layout, attaches it to parent if asked, and
 * passes it to bind. bind finds each id in a fixed order. It builds the binding only when all are
 * present, and otherwise throws with the name of the first one missing.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.XListView.XListView;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BTextView addMoney;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as XListView, so the view with id listtransaction must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final XListView listtransaction;

  @NonNull
  public final BTextView text;

  @NonNull
  public final BTextView text1;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final BTextView walletBalance;

  /**
   * Private; bind is the only caller and passes it only non-null views.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull BTextView addMoney,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView ivBack,
      @NonNull XListView listtransaction, @NonNull BTextView text, @NonNull BTextView text1,
      @NonNull BTextView textView14, @NonNull BTextView walletBalance) {
    this.rootView = rootView;
    this.addMoney = addMoney;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.listtransaction = listtransaction;
    this.text = text;
    this.text1 = text1;
    this.textView14 = textView14;
    this.walletBalance = walletBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only shapes the layout params of the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // A null parent with attachToParent true fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.add_money;
      BTextView addMoney = ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.listtransaction;
      XListView listtransaction = ViewBindings.findChildViewById(rootView, id);
      if (listtransaction == null) {
        break missingId;
      }

      id = R.id.text;
      BTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      BTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      BTextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; returning here skips the throw below.
      return new ActivityWalletBinding((LinearLayout) rootView, addMoney, headerLayout, ivBack,
          listtransaction, text, text1, textView14, walletBalance);
    }
    // Reports the first missing id by resource name, for example the add_money entry if that
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

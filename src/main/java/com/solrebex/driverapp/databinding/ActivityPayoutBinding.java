/*
 * View binding for the payout layout. inflate always inflates without attaching and then calls
 * bind. bind looks up each required child by id, one at a time in a fixed order. At the first one
 * missing it throws with that id's resource name; when all are found it passes them to the private
 * constructor. Callers reach the views through public final fields and the root through getRoot.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;

/**
 * Holds the views of activity_payout. Only bind creates instances, and only when every view is
 * found.
 */
public final class ActivityPayoutBinding implements ViewBinding {
  /**
   * bind casts the layout root to LinearLayout, so the layout's top view must be one, or bind
   * fails with a ClassCastException before any lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BButton btnPayout;

  @NonNull
  public final BEditText etPayoutAmount;

  @NonNull
  public final LinearLayout layoutRecentPayout;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final BTextView text;

  @NonNull
  public final BTextView textView1;

  @NonNull
  public final BTextView tvAmount;

  @NonNull
  public final BTextView tvAmountLabel;

  @NonNull
  public final BTextView tvDate;

  @NonNull
  public final BTextView tvDateLabel;

  @NonNull
  public final BTextView tvLastPayoutTitle;

  @NonNull
  public final BTextView tvPayoutLable;

  @NonNull
  public final BTextView tvStatus;

  @NonNull
  public final BTextView tvStatusLabel;

  /**
   * Bound to the id wallet_balance, the one id in this layout that is not already camel case.
   */
  @NonNull
  public final BTextView walletBalance;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all fifteen
   * lookups succeed.
   */
  private ActivityPayoutBinding(@NonNull LinearLayout rootView, @NonNull BButton btnPayout,
      @NonNull BEditText etPayoutAmount, @NonNull LinearLayout layoutRecentPayout,
      @NonNull ImageView recancel, @NonNull BTextView text, @NonNull BTextView textView1,
      @NonNull BTextView tvAmount, @NonNull BTextView tvAmountLabel, @NonNull BTextView tvDate,
      @NonNull BTextView tvDateLabel, @NonNull BTextView tvLastPayoutTitle,
      @NonNull BTextView tvPayoutLable, @NonNull BTextView tvStatus,
      @NonNull BTextView tvStatusLabel, @NonNull BTextView walletBalance) {
    this.rootView = rootView;
    this.btnPayout = btnPayout;
    this.etPayoutAmount = etPayoutAmount;
    this.layoutRecentPayout = layoutRecentPayout;
    this.recancel = recancel;
    this.text = text;
    this.textView1 = textView1;
    this.tvAmount = tvAmount;
    this.tvAmountLabel = tvAmountLabel;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvLastPayoutTitle = tvLastPayoutTitle;
    this.tvPayoutLable = tvPayoutLable;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
    this.walletBalance = walletBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When asked to, the root is added afterwards, so the returned
    // binding always wraps the layout root and not the parent, which an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block. That skips the return and lands on the
    // throw below.
    missingId: {
      id = R.id.btnPayout;
      BButton btnPayout = ViewBindings.findChildViewById(rootView, id);
      if (btnPayout == null) {
        break missingId;
      }

      id = R.id.etPayoutAmount;
      BEditText etPayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (etPayoutAmount == null) {
        break missingId;
      }

      id = R.id.layoutRecentPayout;
      LinearLayout layoutRecentPayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentPayout == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.text;
      BTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView1;
      BTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      BTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountLabel;
      BTextView tvAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      BTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      BTextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvLastPayoutTitle;
      BTextView tvLastPayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPayoutTitle == null) {
        break missingId;
      }

      id = R.id.tvPayoutLable;
      BTextView tvPayoutLable = ViewBindings.findChildViewById(rootView, id);
      if (tvPayoutLable == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      BTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusLabel;
      BTextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      BTextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found.
      return new ActivityPayoutBinding((LinearLayout) rootView, btnPayout, etPayoutAmount,
          layoutRecentPayout, recancel, text, textView1, tvAmount, tvAmountLabel, tvDate,
          tvDateLabel, tvLastPayoutTitle, tvPayoutLable, tvStatus, tvStatusLabel, walletBalance);
    }
    // The resource name has the form package:id/entry. For example, a missing tvStatus gives
    // "Missing required view with ID: com.solrebex.driverapp:id/tvStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

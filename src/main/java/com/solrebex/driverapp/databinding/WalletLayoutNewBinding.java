/*
 * Holds typed references to the views of the wallet_layout_new layout. Its root is a
 * ConstraintLayout holding paired label and value text views for commission, credited, tax, total
 * and remaining amounts, plus a transaction id and a time. Callers can inflate the layout through
 * either inflate method or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every required child by ID and only then runs the private constructor. All fields are
 * final, so a binding keeps the views it found at bind time and does not track children replaced
 * later.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class WalletLayoutNewBinding implements ViewBinding {
  /**
   * Same view instance as the public root field. Both are taken from the rootView passed to bind,
   * and getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BTextView commissionAmount;

  @NonNull
  public final BTextView commissionAmountLabel;

  @NonNull
  public final BTextView creditedAmount;

  @NonNull
  public final BTextView creditedAmountLabel;

  @NonNull
  public final LinearLayout layoutCommission;

  @NonNull
  public final LinearLayout layoutCredited;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final BTextView remAmount;

  @NonNull
  public final BTextView remAmountLabel;

  /**
   * Not looked up by ID. bind casts the root view itself to ConstraintLayout and stores it here,
   * so root and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final BTextView taxAmount;

  @NonNull
  public final BTextView taxAmountLabel;

  @NonNull
  public final BTextView totalAmount;

  @NonNull
  public final BTextView totalAmountLabel;

  @NonNull
  public final BTextView transId;

  @NonNull
  public final BTextView transIdLabel;

  @NonNull
  public final BTextView transTime;

  private WalletLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BTextView commissionAmount, @NonNull BTextView commissionAmountLabel,
      @NonNull BTextView creditedAmount, @NonNull BTextView creditedAmountLabel,
      @NonNull LinearLayout layoutCommission, @NonNull LinearLayout layoutCredited,
      @NonNull LinearLayout layoutId, @NonNull LinearLayout layoutTax,
      @NonNull LinearLayout layoutTotal, @NonNull BTextView remAmount,
      @NonNull BTextView remAmountLabel, @NonNull ConstraintLayout root, @NonNull View separator,
      @NonNull BTextView taxAmount, @NonNull BTextView taxAmountLabel,
      @NonNull BTextView totalAmount, @NonNull BTextView totalAmountLabel,
      @NonNull BTextView transId, @NonNull BTextView transIdLabel, @NonNull BTextView transTime) {
    this.rootView = rootView;
    this.commissionAmount = commissionAmount;
    this.commissionAmountLabel = commissionAmountLabel;
    this.creditedAmount = creditedAmount;
    this.creditedAmountLabel = creditedAmountLabel;
    this.layoutCommission = layoutCommission;
    this.layoutCredited = layoutCredited;
    this.layoutId = layoutId;
    this.layoutTax = layoutTax;
    this.layoutTotal = layoutTotal;
    this.remAmount = remAmount;
    this.remAmountLabel = remAmountLabel;
    this.root = root;
    this.separator = separator;
    this.taxAmount = taxAmount;
    this.taxAmountLabel = taxAmountLabel;
    this.totalAmount = totalAmount;
    this.totalAmountLabel = totalAmountLabel;
    this.transId = transId;
    this.transIdLabel = transIdLabel;
    this.transTime = transTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes do not become layout
   * params until the caller adds the view to a container.
   */
  @NonNull
  public static WalletLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent. Parent only supplies layout params, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.wallet_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If an expected ID is absent, bind throws here, and the view may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Checks the required IDs in a fixed order and returns a binding only when all of them are
   * found. The first missing ID aborts with a NullPointerException that names it. rootView must
   * itself be a ConstraintLayout, or the cast inside throws a ClassCastException.
   */
  @NonNull
  public static WalletLayoutNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block can report which view was missing. For example, if
    // commission_amount is found but commission_amount_label is not, id is left at
    // R.id.commission_amount_label.
    missingId: {
      id = R.id.commission_amount;
      BTextView commissionAmount = ViewBindings.findChildViewById(rootView, id);
      if (commissionAmount == null) {
        break missingId;
      }

      id = R.id.commission_amount_label;
      BTextView commissionAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionAmountLabel == null) {
        break missingId;
      }

      id = R.id.credited_amount;
      BTextView creditedAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditedAmount == null) {
        break missingId;
      }

      id = R.id.credited_amount_label;
      BTextView creditedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditedAmountLabel == null) {
        break missingId;
      }

      id = R.id.layoutCommission;
      LinearLayout layoutCommission = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommission == null) {
        break missingId;
      }

      id = R.id.layoutCredited;
      LinearLayout layoutCredited = ViewBindings.findChildViewById(rootView, id);
      if (layoutCredited == null) {
        break missingId;
      }

      id = R.id.layoutId;
      LinearLayout layoutId = ViewBindings.findChildViewById(rootView, id);
      if (layoutId == null) {
        break missingId;
      }

      id = R.id.layoutTax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.layoutTotal;
      LinearLayout layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.rem_amount;
      BTextView remAmount = ViewBindings.findChildViewById(rootView, id);
      if (remAmount == null) {
        break missingId;
      }

      id = R.id.rem_amount_label;
      BTextView remAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (remAmountLabel == null) {
        break missingId;
      }

      // This cast runs after the first eleven lookups and before the rest. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even when separator or a later
      // ID is also absent.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tax_amount;
      BTextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_amount_label;
      BTextView taxAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxAmountLabel == null) {
        break missingId;
      }

      id = R.id.total_amount;
      BTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_amount_label;
      BTextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLabel == null) {
        break missingId;
      }

      id = R.id.trans_id;
      BTextView transId = ViewBindings.findChildViewById(rootView, id);
      if (transId == null) {
        break missingId;
      }

      id = R.id.trans_id_label;
      BTextView transIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (transIdLabel == null) {
        break missingId;
      }

      id = R.id.trans_time;
      BTextView transTime = ViewBindings.findChildViewById(rootView, id);
      if (transTime == null) {
        break missingId;
      }

      // rootView is cast a second time for the private rootView field, so it and root hold the
      // same object.
      return new WalletLayoutNewBinding((ConstraintLayout) rootView, commissionAmount,
          commissionAmountLabel, creditedAmount, creditedAmountLabel, layoutCommission,
          layoutCredited, layoutId, layoutTax, layoutTotal, remAmount, remAmountLabel, root,
          separator, taxAmount, taxAmountLabel, totalAmount, totalAmountLabel, transId,
          transIdLabel, transTime);
    }
    // Converts the numeric ID left by the break into its full resource name, in package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

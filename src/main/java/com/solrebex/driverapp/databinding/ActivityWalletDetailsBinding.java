/*
 * Binds the activity_wallet_details layout to one object whose public fields point at its views,
 * so a caller reaches each view without its own id lookups. A caller either calls inflate, which
 * creates the tree and hands its root to bind, or passes an already inflated root straight to
 * bind. bind looks up every required id under that root in a fixed order and throws as soon as one
 * is absent. Otherwise it passes all found views to the private constructor, which stores them
 * once, and getRoot later returns the root for the caller to place on screen.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityWalletDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be of that type or binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BTextView addTxnId;

  @NonNull
  public final BTextView amt;

  @NonNull
  public final BTextView date;

  @NonNull
  public final RelativeLayout driverLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final BTextView name;

  @NonNull
  public final BTextView orderId;

  @NonNull
  public final BTextView paidText;

  /**
   * bind assigns the profile_img lookup to this type, so the layout must declare a
   * SimpleDraweeView, or a subclass of it, at that id.
   */
  @NonNull
  public final SimpleDraweeView profileImg;

  @NonNull
  public final ImageView recancel;

  @NonNull
  public final RelativeLayout rechargeLayout;

  @NonNull
  public final BTextView text;

  @NonNull
  public final BTextView text2;

  @NonNull
  public final BTextView text3;

  @NonNull
  public final BTextView text4;

  @NonNull
  public final BTextView text5;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final BTextView textView4;

  @NonNull
  public final BTextView txnId;

  @NonNull
  public final RelativeLayout userLayout;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup. The
   * constructor just stores the views and checks nothing itself.
   */
  private ActivityWalletDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull BTextView addTxnId, @NonNull BTextView amt, @NonNull BTextView date,
      @NonNull RelativeLayout driverLayout, @NonNull RelativeLayout headerLayout,
      @NonNull BTextView name, @NonNull BTextView orderId, @NonNull BTextView paidText,
      @NonNull SimpleDraweeView profileImg, @NonNull ImageView recancel,
      @NonNull RelativeLayout rechargeLayout, @NonNull BTextView text, @NonNull BTextView text2,
      @NonNull BTextView text3, @NonNull BTextView text4, @NonNull BTextView text5,
      @NonNull BTextView textView14, @NonNull BTextView textView4, @NonNull BTextView txnId,
      @NonNull RelativeLayout userLayout) {
    this.rootView = rootView;
    this.addTxnId = addTxnId;
    this.amt = amt;
    this.date = date;
    this.driverLayout = driverLayout;
    this.headerLayout = headerLayout;
    this.name = name;
    this.orderId = orderId;
    this.paidText = paidText;
    this.profileImg = profileImg;
    this.recancel = recancel;
    this.rechargeLayout = rechargeLayout;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.textView14 = textView14;
    this.textView4 = textView4;
    this.txnId = txnId;
    this.userLayout = userLayout;
  }

  /**
   * Returns the instance stored at construction, never a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent can supply layout params for the
   * root's layout attributes, and the caller must place the root itself.
   */
  @NonNull
  public static ActivityWalletDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested. A non-null parent still lets the inflater
    // build matching layout params, and the call then returns the layout's own root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_wallet_details, parent, false);
    // Attaching is done by hand after inflating, so when attachToParent is true the parent must
    // not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming that view. For example, if
      // add_txn_id and amt are found but date is not, the block is left after the third lookup
      // with id holding R.id.date.
      id = R.id.add_txn_id;
      BTextView addTxnId = ViewBindings.findChildViewById(rootView, id);
      if (addTxnId == null) {
        break missingId;
      }

      id = R.id.amt;
      BTextView amt = ViewBindings.findChildViewById(rootView, id);
      if (amt == null) {
        break missingId;
      }

      id = R.id.date;
      BTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.driver_layout;
      RelativeLayout driverLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.name;
      BTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_id;
      BTextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.paid_text;
      BTextView paidText = ViewBindings.findChildViewById(rootView, id);
      if (paidText == null) {
        break missingId;
      }

      id = R.id.profile_img;
      SimpleDraweeView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.recancel;
      ImageView recancel = ViewBindings.findChildViewById(rootView, id);
      if (recancel == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      RelativeLayout rechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.text;
      BTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      BTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      BTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      BTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      BTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView4;
      BTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txn_id;
      BTextView txnId = ViewBindings.findChildViewById(rootView, id);
      if (txnId == null) {
        break missingId;
      }

      id = R.id.user_layout;
      RelativeLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Lookups stop at the first miss, so only
      // that first absent id is ever reported, never the full list.
      return new ActivityWalletDetailsBinding((RelativeLayout) rootView, addTxnId, amt, date,
          driverLayout, headerLayout, name, orderId, paidText, profileImg, recancel, rechargeLayout,
          text, text2, text3, text4, text5, textView14, textView4, txnId, userLayout);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

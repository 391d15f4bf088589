/*
 * Binds payment_methods_list_item, whose root is a SwipeRevealLayout. Inside it are a
 * ConstraintLayout, front_layout, plus three card TextViews, a RadioButton and a delete TextView.
 * inflate makes the tree and calls bind. bind resolves six children by id in a fixed order and
 * takes the root itself as swipeLayout. The first missing child ends binding with an exception
 * that names it.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.swipereveallayout.SwipeRevealLayout;

public final class PaymentMethodsListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView cardExpDate;

  @NonNull
  public final TextView cardLastDigits;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final ConstraintLayout frontLayout;

  @NonNull
  public final RadioButton radio1;

  /**
   * Same object as rootView: bind fills this field by casting the root, not by a lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvDeleteCard;

  private PaymentMethodsListItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView cardExpDate, @NonNull TextView cardLastDigits, @NonNull TextView cardType,
      @NonNull ConstraintLayout frontLayout, @NonNull RadioButton radio1,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvDeleteCard) {
    this.rootView = rootView;
    this.cardExpDate = cardExpDate;
    this.cardLastDigits = cardLastDigits;
    this.cardType = cardType;
    this.frontLayout = frontLayout;
    this.radio1 = radio1;
    this.swipeLayout = swipeLayout;
    this.tvDeleteCard = tvDeleteCard;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it; the manual addView below runs
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_methods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Lookup order is cardExpDate, cardLastDigits, cardType, front_layout, radio1, tvDeleteCard;
    // id is updated before each search, so it names whichever view fails first.
    missingId: {
      id = R.id.cardExpDate;
      TextView cardExpDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpDate == null) {
        break missingId;
      }

      id = R.id.cardLastDigits;
      TextView cardLastDigits = ViewBindings.findChildViewById(rootView, id);
      if (cardLastDigits == null) {
        break missingId;
      }

      id = R.id.cardType;
      TextView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.front_layout;
      ConstraintLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      // No lookup and no change to id here, so if tvDeleteCard is then missing the message names
      // tvDeleteCard, never the swipe layout. A root that is not a SwipeRevealLayout throws
      // ClassCastException at this cast.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvDeleteCard;
      TextView tvDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCard == null) {
        break missingId;
      }

      // The root and swipeLayout are passed as the same instance, so getRoot and the swipeLayout
      // field return one view.
      return new PaymentMethodsListItemBinding((SwipeRevealLayout) rootView, cardExpDate,
          cardLastDigits, cardType, frontLayout, radio1, swipeLayout, tvDeleteCard);
    }
    // For example, if only radio1 is absent, the four earlier lookups succeed, the break leaves id
    // at R.id.radio1, and the message ends in id/radio1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

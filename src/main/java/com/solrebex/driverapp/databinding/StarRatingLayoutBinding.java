/*
 * Wraps the star rating layout's views in one object. inflate builds the tree from
 * R.layout.star_rating_layout and hands its root to bind. bind looks up seven child views by ID
 * and stores them in public final fields. bind can also be called directly on a tree inflated
 * elsewhere. The constructor is private and bind only returns after every lookup succeeds, so no
 * instance exists with a null view field; a missing view makes bind throw instead.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class StarRatingLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout; the
   * cast in bind guarantees that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button button1;

  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final BTextView ratingCount;

  @NonNull
  public final BTextView ratingText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final BTextView tvRating;

  private StarRatingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button button1, @NonNull RatingBar ratingBar1, @NonNull BTextView ratingCount,
      @NonNull BTextView ratingText, @NonNull RelativeLayout topLayout,
      @NonNull BTextView tvRating) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.button1 = button1;
    this.ratingBar1 = ratingBar1;
    this.ratingCount = ratingCount;
    this.ratingText = ratingText;
    this.topLayout = topLayout;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout
    // parameters and the call returns the layout's own root rather than the parent. With a null
    // parent, as in the one-argument overload, the root's layout attributes have nothing to
    // resolve against.
    View root = inflater.inflate(R.layout.star_rating_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarRatingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.ratingBar1;
      RatingBar ratingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar1 == null) {
        break missingId;
      }

      id = R.id.rating_count;
      BTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_text;
      BTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      BTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      return new StarRatingLayoutBinding((RelativeLayout) rootView, backBtn, button1, ratingBar1,
          ratingCount, ratingText, topLayout, tvRating);
    }
    // Reached only through a break, with id still holding the first ID that was not found; a tree
    // lacking button1 gives a message ending in id/button1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

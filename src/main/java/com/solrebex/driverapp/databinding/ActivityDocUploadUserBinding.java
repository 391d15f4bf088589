/*
 * Binds the ten required views of the activity_doc_upload_user layout to typed fields. inflate
 * builds the tree and passes its root to bind. bind checks each id in order and then either
 * returns a binding whose fields are all non-null or throws, naming the first missing id.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityDocUploadUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is set once by the private constructor from bind's lookups. Its declared class must
   * match the layout's view for that id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout fmImageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseImage;

  @NonNull
  public final RelativeLayout linearHeader;

  @NonNull
  public final LinearLayout linearRootDocuments;

  @NonNull
  public final BTextView nextdoc;

  @NonNull
  public final SimpleDraweeView subSamIV;

  @NonNull
  public final BTextView tvUploadDocuments;

  @NonNull
  public final BTextView tvVehicalInfo;

  @NonNull
  public final View view;

  /**
   * The parameter order must match the argument list in bind. Several parameters share a type
   * (three BTextView, two ImageView), so swapping two of them would compile but bind the wrong
   * views.
   */
  private ActivityDocUploadUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fmImageView, @NonNull ImageView ivBack, @NonNull ImageView ivCloseImage,
      @NonNull RelativeLayout linearHeader, @NonNull LinearLayout linearRootDocuments,
      @NonNull BTextView nextdoc, @NonNull SimpleDraweeView subSamIV,
      @NonNull BTextView tvUploadDocuments, @NonNull BTextView tvVehicalInfo, @NonNull View view) {
    this.rootView = rootView;
    this.fmImageView = fmImageView;
    this.ivBack = ivBack;
    this.ivCloseImage = ivCloseImage;
    this.linearHeader = linearHeader;
    this.linearRootDocuments = linearRootDocuments;
    this.nextdoc = nextdoc;
    this.subSamIV = subSamIV;
    this.tvUploadDocuments = tvUploadDocuments;
    this.tvVehicalInfo = tvVehicalInfo;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no layout params until the
   * root is added to a container.
   */
  @NonNull
  public static ActivityDocUploadUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocUploadUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout params. Attachment, when requested, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doc_upload_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocUploadUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first null lookup breaks out with id still set to that view's id. For example, if
    // nextdoc and subSamIV are both absent, the message names nextdoc because it is checked first.
    missingId: {
      id = R.id.fmImageView;
      FrameLayout fmImageView = ViewBindings.findChildViewById(rootView, id);
      if (fmImageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseImage;
      ImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.linear_header;
      RelativeLayout linearHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearHeader == null) {
        break missingId;
      }

      id = R.id.linear_root_documents;
      LinearLayout linearRootDocuments = ViewBindings.findChildViewById(rootView, id);
      if (linearRootDocuments == null) {
        break missingId;
      }

      id = R.id.nextdoc;
      BTextView nextdoc = ViewBindings.findChildViewById(rootView, id);
      if (nextdoc == null) {
        break missingId;
      }

      id = R.id.subSamIV;
      SimpleDraweeView subSamIV = ViewBindings.findChildViewById(rootView, id);
      if (subSamIV == null) {
        break missingId;
      }

      id = R.id.tv_upload_documents;
      BTextView tvUploadDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDocuments == null) {
        break missingId;
      }

      id = R.id.tv_vehical_info;
      BTextView tvVehicalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicalInfo == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The RelativeLayout cast is the last check and
      // throws ClassCastException for a root of any other class.
      return new ActivityDocUploadUserBinding((RelativeLayout) rootView, fmImageView, ivBack,
          ivCloseImage, linearHeader, linearRootDocuments, nextdoc, subSamIV, tvUploadDocuments,
          tvVehicalInfo, view);
    }
    // Converts the failing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

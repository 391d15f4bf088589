/*
 * Binds the views of the activity_doc_upload_driver layout to typed fields, so callers can reach
 * them without repeated lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind looks up each required id in a fixed order and then either builds the binding or
 * throws, naming the first id it could not find. The constructor is private, so every instance
 * comes through bind with all fields non-null and fixed for its lifetime. getRoot returns the top
 * RelativeLayout of that tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.NDSpinner;

/**
 * Implementing ViewBinding lets generic code fetch the root through getRoot without knowing this
 * layout's fields.
 */
public final class ActivityDocUploadDriverBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to RelativeLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view bind found under its layout id. Its declared class must match
   * the class the layout uses for that id, because the lookup's generic result is cast at
   * assignment and a mismatch throws ClassCastException there.
   */
  @NonNull
  public final BButton bbCarImage;

  @NonNull
  public final BEditText caRegNo;

  @NonNull
  public final BEditText carlist;

  @NonNull
  public final NDSpinner carlistSpinner;

  @NonNull
  public final NDSpinner categorylist;

  @NonNull
  public final BButton confirmdoc;

  @NonNull
  public final BTextView emailadd;

  @NonNull
  public final FrameLayout fmImageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SimpleDraweeView ivCarImage;

  @NonNull
  public final ImageView ivCatDetails;

  @NonNull
  public final ImageView ivCloseImage;

  @NonNull
  public final ImageView ivIconDropDownCity;

  @NonNull
  public final RelativeLayout linearHeader;

  @NonNull
  public final LinearLayout linearRootDocuments;

  @NonNull
  public final LinearLayout linearRootId;

  @NonNull
  public final LinearLayout linearRootVehicleDetails;

  @NonNull
  public final BTextView mobileTitle;

  @NonNull
  public final BTextView nextdoc;

  @NonNull
  public final CardView profileHeader;

  @NonNull
  public final SimpleDraweeView profileImg;

  @NonNull
  public final BEditText selectAColor;

  @NonNull
  public final BEditText selectAModel;

  @NonNull
  public final BEditText selectAYear;

  @NonNull
  public final NDSpinner spCity;

  @NonNull
  public final RelativeLayout spinnerLayoutCat;

  @NonNull
  public final RelativeLayout spinnerLayoutCity;

  @NonNull
  public final SimpleDraweeView subSamIV;

  @NonNull
  public final BTextView tvCarName;

  @NonNull
  public final BTextView tvCarYear;

  @NonNull
  public final BTextView tvLicenceNumber;

  @NonNull
  public final BTextView tvUploadDocuments;

  @NonNull
  public final BTextView tvVehicalColor;

  @NonNull
  public final BTextView tvVehicalInfo;

  @NonNull
  public final BTextView tvVehicalModel;

  /**
   * Declared as plain View, so a view of any class that carries the id view satisfies the lookup;
   * this lookup can fail only by absence.
   */
  @NonNull
  public final View view;

  @NonNull
  public final NDSpinner yearlistSpinner;

  private ActivityDocUploadDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull BButton bbCarImage, @NonNull BEditText caRegNo, @NonNull BEditText carlist,
      @NonNull NDSpinner carlistSpinner, @NonNull NDSpinner categorylist,
      @NonNull BButton confirmdoc, @NonNull BTextView emailadd, @NonNull FrameLayout fmImageView,
      @NonNull ImageView ivBack, @NonNull SimpleDraweeView ivCarImage,
      @NonNull ImageView ivCatDetails, @NonNull ImageView ivCloseImage,
      @NonNull ImageView ivIconDropDownCity, @NonNull RelativeLayout linearHeader,
      @NonNull LinearLayout linearRootDocuments, @NonNull LinearLayout linearRootId,
      @NonNull LinearLayout linearRootVehicleDetails, @NonNull BTextView mobileTitle,
      @NonNull BTextView nextdoc, @NonNull CardView profileHeader,
      @NonNull SimpleDraweeView profileImg, @NonNull BEditText selectAColor,
      @NonNull BEditText selectAModel, @NonNull BEditText selectAYear, @NonNull NDSpinner spCity,
      @NonNull RelativeLayout spinnerLayoutCat, @NonNull RelativeLayout spinnerLayoutCity,
      @NonNull SimpleDraweeView subSamIV, @NonNull BTextView tvCarName,
      @NonNull BTextView tvCarYear, @NonNull BTextView tvLicenceNumber,
      @NonNull BTextView tvUploadDocuments, @NonNull BTextView tvVehicalColor,
      @NonNull BTextView tvVehicalInfo, @NonNull BTextView tvVehicalModel, @NonNull View view,
      @NonNull NDSpinner yearlistSpinner) {
    this.rootView = rootView;
    this.bbCarImage = bbCarImage;
    this.caRegNo = caRegNo;
    this.carlist = carlist;
    this.carlistSpinner = carlistSpinner;
    this.categorylist = categorylist;
    this.confirmdoc = confirmdoc;
    this.emailadd = emailadd;
    this.fmImageView = fmImageView;
    this.ivBack = ivBack;
    this.ivCarImage = ivCarImage;
    this.ivCatDetails = ivCatDetails;
    this.ivCloseImage = ivCloseImage;
    this.ivIconDropDownCity = ivIconDropDownCity;
    this.linearHeader = linearHeader;
    this.linearRootDocuments = linearRootDocuments;
    this.linearRootId = linearRootId;
    this.linearRootVehicleDetails = linearRootVehicleDetails;
    this.mobileTitle = mobileTitle;
    this.nextdoc = nextdoc;
    this.profileHeader = profileHeader;
    this.profileImg = profileImg;
    this.selectAColor = selectAColor;
    this.selectAModel = selectAModel;
    this.selectAYear = selectAYear;
    this.spCity = spCity;
    this.spinnerLayoutCat = spinnerLayoutCat;
    this.spinnerLayoutCity = spinnerLayoutCity;
    this.subSamIV = subSamIV;
    this.tvCarName = tvCarName;
    this.tvCarYear = tvCarYear;
    this.tvLicenceNumber = tvLicenceNumber;
    this.tvUploadDocuments = tvUploadDocuments;
    this.tvVehicalColor = tvVehicalColor;
    this.tvVehicalInfo = tvVehicalInfo;
    this.tvVehicalModel = tvVehicalModel;
    this.view = view;
    this.yearlistSpinner = yearlistSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on every call; nothing is inflated again.
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. With no container to build layout params from, the
   * root's layout_ attributes from XML are not turned into layout params at inflation.
   */
  @NonNull
  public static ActivityDocUploadDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocUploadDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. false keeps the
    // inflater from adding the root itself, and the attach is done just below instead.
    View root = inflater.inflate(R.layout.activity_doc_upload_driver, parent, false);
    // Attaching needs a non-null parent; addView puts the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same id checks as a root supplied from elsewhere.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a freshly inflated tree or a view already in a
   * hierarchy. The root must be a RelativeLayout and must contain every id checked below, or this
   * throws.
   */
  @NonNull
  public static ActivityDocUploadDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in this fixed order and the first failure ends the search, so each call
    // reports only one missing id even if several are absent. For example, if ca_reg_no and
    // carlist are both missing, bbCarImage is found first. id is then set to R.id.ca_reg_no, that
    // lookup returns null, and the break leaves id at that value, so the message names ca_reg_no.
    missingId: {
      // id is assigned before each lookup rather than after, so that at any break it still holds
      // the id that failed.
      id = R.id.bbCarImage;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null when no view carries the id.
      BButton bbCarImage = ViewBindings.findChildViewById(rootView, id);
      if (bbCarImage == null) {
        break missingId;
      }

      id = R.id.ca_reg_no;
      BEditText caRegNo = ViewBindings.findChildViewById(rootView, id);
      if (caRegNo == null) {
        break missingId;
      }

      id = R.id.carlist;
      BEditText carlist = ViewBindings.findChildViewById(rootView, id);
      if (carlist == null) {
        break missingId;
      }

      id = R.id.carlistSpinner;
      NDSpinner carlistSpinner = ViewBindings.findChildViewById(rootView, id);
      if (carlistSpinner == null) {
        break missingId;
      }

      id = R.id.categorylist;
      NDSpinner categorylist = ViewBindings.findChildViewById(rootView, id);
      if (categorylist == null) {
        break missingId;
      }

      id = R.id.confirmdoc;
      BButton confirmdoc = ViewBindings.findChildViewById(rootView, id);
      if (confirmdoc == null) {
        break missingId;
      }

      id = R.id.emailadd;
      BTextView emailadd = ViewBindings.findChildViewById(rootView, id);
      if (emailadd == null) {
        break missingId;
      }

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

      id = R.id.ivCarImage;
      SimpleDraweeView ivCarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImage == null) {
        break missingId;
      }

      id = R.id.ivCatDetails;
      ImageView ivCatDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivCatDetails == null) {
        break missingId;
      }

      id = R.id.ivCloseImage;
      ImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.ivIconDropDownCity;
      ImageView ivIconDropDownCity = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDropDownCity == null) {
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

      id = R.id.linear_root_id;
      LinearLayout linearRootId = ViewBindings.findChildViewById(rootView, id);
      if (linearRootId == null) {
        break missingId;
      }

      id = R.id.linear_root_vehicle_details;
      LinearLayout linearRootVehicleDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearRootVehicleDetails == null) {
        break missingId;
      }

      id = R.id.mobile_title;
      BTextView mobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileTitle == null) {
        break missingId;
      }

      id = R.id.nextdoc;
      BTextView nextdoc = ViewBindings.findChildViewById(rootView, id);
      if (nextdoc == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      CardView profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.profile_img;
      SimpleDraweeView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.select_a_color;
      BEditText selectAColor = ViewBindings.findChildViewById(rootView, id);
      if (selectAColor == null) {
        break missingId;
      }

      id = R.id.select_a_model;
      BEditText selectAModel = ViewBindings.findChildViewById(rootView, id);
      if (selectAModel == null) {
        break missingId;
      }

      id = R.id.select_a_year;
      BEditText selectAYear = ViewBindings.findChildViewById(rootView, id);
      if (selectAYear == null) {
        break missingId;
      }

      id = R.id.spCity;
      NDSpinner spCity = ViewBindings.findChildViewById(rootView, id);
      if (spCity == null) {
        break missingId;
      }

      id = R.id.spinnerLayoutCat;
      RelativeLayout spinnerLayoutCat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayoutCat == null) {
        break missingId;
      }

      id = R.id.spinnerLayoutCity;
      RelativeLayout spinnerLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayoutCity == null) {
        break missingId;
      }

      id = R.id.subSamIV;
      SimpleDraweeView subSamIV = ViewBindings.findChildViewById(rootView, id);
      if (subSamIV == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      BTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_year;
      BTextView tvCarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCarYear == null) {
        break missingId;
      }

      id = R.id.tv_licence_number;
      BTextView tvLicenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenceNumber == null) {
        break missingId;
      }

      id = R.id.tv_upload_documents;
      BTextView tvUploadDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDocuments == null) {
        break missingId;
      }

      id = R.id.tv_vehical_color;
      BTextView tvVehicalColor = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicalColor == null) {
        break missingId;
      }

      id = R.id.tv_vehical_info;
      BTextView tvVehicalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicalInfo == null) {
        break missingId;
      }

      id = R.id.tv_vehical_model;
      BTextView tvVehicalModel = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicalModel == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.yearlistSpinner;
      NDSpinner yearlistSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearlistSpinner == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded. The cast of rootView happens only here, so a
      // root of another class passes every lookup and then throws ClassCastException.
      return new ActivityDocUploadDriverBinding((RelativeLayout) rootView, bbCarImage, caRegNo,
          carlist, carlistSpinner, categorylist, confirmdoc, emailadd, fmImageView, ivBack,
          ivCarImage, ivCatDetails, ivCloseImage, ivIconDropDownCity, linearHeader,
          linearRootDocuments, linearRootId, linearRootVehicleDetails, mobileTitle, nextdoc,
          profileHeader, profileImg, selectAColor, selectAModel, selectAYear, spCity,
          spinnerLayoutCat, spinnerLayoutCity, subSamIV, tvCarName, tvCarYear, tvLicenceNumber,
          tvUploadDocuments, tvVehicalColor, tvVehicalInfo, tvVehicalModel, view, yearlistSpinner);
    }
    // Turns the numeric id into its package:type/entry resource name, such as one ending in
    // id/ca_reg_no, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate methods unchecked, and callers get no partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the navigation_activity layout, whose DrawerLayout root
 * contains text views, image views, a RecyclerView, a RatingBar and several container layouts.
 * Callers get an instance from inflate, which inflates the layout and passes it to bind, or they
 * call bind directly on a tree that is already inflated. bind looks up each required id in a fixed
 * order and throws on the first one absent. The fields are final and set once in the private
 * constructor, so a binding always reflects the tree it was built from.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The constructor is private, so instances exist only through bind, and any binding has passed
 * every required-id check.
 */
public final class NavigationActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same view that was passed to bind, cast
   * to DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BTextView about;

  @NonNull
  public final BButton btnSwitchApp;

  @NonNull
  public final FrameLayout callDriverLayout;

  @NonNull
  public final BTextView cancelTripButton;

  @NonNull
  public final SimpleDraweeView civCarImage;

  @NonNull
  public final CardView cvDriverDetail;

  /**
   * This field is not found by id; bind takes it from the root view itself, so it is the same
   * object that getRoot() returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView drawicon;

  @NonNull
  public final TextView driverAverageRating;

  @NonNull
  public final RelativeLayout driverProfileLayout;

  @NonNull
  public final ImageView editProfiles;

  @NonNull
  public final FrameLayout fmImageView;

  @NonNull
  public final ImageView imgCurrentLocation;

  @NonNull
  public final ImageView ivAdBanner;

  @NonNull
  public final ImageView ivCloseImage;

  @NonNull
  public final SimpleDraweeView ivDriverProfile;

  @NonNull
  public final ImageView ivShareTrip;

  @NonNull
  public final RelativeLayout layoutAdBanner;

  @NonNull
  public final RelativeLayout layoutRecentMessage;

  /**
   * Only the view reference is held here; bind attaches no adapter or layout manager to this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView listSlidermenu;

  @NonNull
  public final RelativeLayout locationHeader;

  @NonNull
  public final BTextView logout;

  @NonNull
  public final RelativeLayout noClientReached;

  @NonNull
  public final BTextView privacy;

  @NonNull
  public final RatingBar rbReview;

  @NonNull
  public final BTextView ridername;

  @NonNull
  public final RelativeLayout rv;

  @NonNull
  public final SimpleDraweeView sideMProfileMage;

  @NonNull
  public final SimpleDraweeView sosFragmentRoute;

  @NonNull
  public final SimpleDraweeView subSamIV;

  @NonNull
  public final RelativeLayout trip;

  @NonNull
  public final BTextView tripOtp;

  @NonNull
  public final BTextView tripStatus;

  @NonNull
  public final BTextView tripStatusMessage;

  /**
   * Typed as MaterialTextView, unlike the BTextView text fields around it, because bind looks up
   * R.id.tvAdBanner with that target type. A view of another class under that id fails the cast in
   * bind.
   */
  @NonNull
  public final MaterialTextView tvAdBanner;

  @NonNull
  public final BTextView tvAddress;

  @NonNull
  public final BTextView tvCarModel;

  @NonNull
  public final BTextView tvCarName;

  @NonNull
  public final BTextView tvCarNumber;

  @NonNull
  public final BTextView tvDistCal;

  @NonNull
  public final BTextView tvDriverName;

  @NonNull
  public final BTextView tvMessages;

  @NonNull
  public final BTextView tvMobileNumber;

  @NonNull
  public final BTextView tvRegistrationNumber;

  @NonNull
  public final BTextView tvViewDriverLicence;

  /**
   * The constructor only stores the references and does no checking, so bind must pass non-null
   * views in exactly this parameter order.
   */
  private NavigationActivityBinding(@NonNull DrawerLayout rootView, @NonNull BTextView about,
      @NonNull BButton btnSwitchApp, @NonNull FrameLayout callDriverLayout,
      @NonNull BTextView cancelTripButton, @NonNull SimpleDraweeView civCarImage,
      @NonNull CardView cvDriverDetail, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView drawicon, @NonNull TextView driverAverageRating,
      @NonNull RelativeLayout driverProfileLayout, @NonNull ImageView editProfiles,
      @NonNull FrameLayout fmImageView, @NonNull ImageView imgCurrentLocation,
      @NonNull ImageView ivAdBanner, @NonNull ImageView ivCloseImage,
      @NonNull SimpleDraweeView ivDriverProfile, @NonNull ImageView ivShareTrip,
      @NonNull RelativeLayout layoutAdBanner, @NonNull RelativeLayout layoutRecentMessage,
      @NonNull RecyclerView listSlidermenu, @NonNull RelativeLayout locationHeader,
      @NonNull BTextView logout, @NonNull RelativeLayout noClientReached,
      @NonNull BTextView privacy, @NonNull RatingBar rbReview, @NonNull BTextView ridername,
      @NonNull RelativeLayout rv, @NonNull SimpleDraweeView sideMProfileMage,
      @NonNull SimpleDraweeView sosFragmentRoute, @NonNull SimpleDraweeView subSamIV,
      @NonNull RelativeLayout trip, @NonNull BTextView tripOtp, @NonNull BTextView tripStatus,
      @NonNull BTextView tripStatusMessage, @NonNull MaterialTextView tvAdBanner,
      @NonNull BTextView tvAddress, @NonNull BTextView tvCarModel, @NonNull BTextView tvCarName,
      @NonNull BTextView tvCarNumber, @NonNull BTextView tvDistCal,
      @NonNull BTextView tvDriverName, @NonNull BTextView tvMessages,
      @NonNull BTextView tvMobileNumber, @NonNull BTextView tvRegistrationNumber,
      @NonNull BTextView tvViewDriverLicence) {
    this.rootView = rootView;
    this.about = about;
    this.btnSwitchApp = btnSwitchApp;
    this.callDriverLayout = callDriverLayout;
    this.cancelTripButton = cancelTripButton;
    this.civCarImage = civCarImage;
    this.cvDriverDetail = cvDriverDetail;
    this.drawerLayout = drawerLayout;
    this.drawicon = drawicon;
    this.driverAverageRating = driverAverageRating;
    this.driverProfileLayout = driverProfileLayout;
    this.editProfiles = editProfiles;
    this.fmImageView = fmImageView;
    this.imgCurrentLocation = imgCurrentLocation;
    this.ivAdBanner = ivAdBanner;
    this.ivCloseImage = ivCloseImage;
    this.ivDriverProfile = ivDriverProfile;
    this.ivShareTrip = ivShareTrip;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutRecentMessage = layoutRecentMessage;
    this.listSlidermenu = listSlidermenu;
    this.locationHeader = locationHeader;
    this.logout = logout;
    this.noClientReached = noClientReached;
    this.privacy = privacy;
    this.rbReview = rbReview;
    this.ridername = ridername;
    this.rv = rv;
    this.sideMProfileMage = sideMProfileMage;
    this.sosFragmentRoute = sosFragmentRoute;
    this.subSamIV = subSamIV;
    this.trip = trip;
    this.tripOtp = tripOtp;
    this.tripStatus = tripStatus;
    this.tripStatusMessage = tripStatusMessage;
    this.tvAdBanner = tvAdBanner;
    this.tvAddress = tvAddress;
    this.tvCarModel = tvCarModel;
    this.tvCarName = tvCarName;
    this.tvCarNumber = tvCarNumber;
    this.tvDistCal = tvDistCal;
    this.tvDriverName = tvDriverName;
    this.tvMessages = tvMessages;
    this.tvMobileNumber = tvMobileNumber;
    this.tvRegistrationNumber = tvRegistrationNumber;
    this.tvViewDriverLicence = tvViewDriverLicence;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower DrawerLayout return type, so callers can use
   * drawer methods without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built without a parent, so its root gets
   * no layout parameters generated by a parent.
   */
  @NonNull
  public static NavigationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the returned view is
    // the inflated root rather than the parent. If attachToParent is true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.navigation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is missing, bind throws while the tree
    // stays attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only trees from inflate. rootView must itself be
   * the DrawerLayout, not a parent of it, because the child lookups search below rootView and the
   * root is cast directly.
   */
  @NonNull
  public static NavigationActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; the code after the labeled block reads it only when
    // a lookup has failed.
    int id;
    // The labeled block gives every failed lookup one exit: a null result breaks out to the throw
    // below. Success returns from inside the block, so the code after it never runs when every
    // view is found.
    missingId: {
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and casts the match to the
      // variable's type. A view with this id but a different class therefore throws
      // ClassCastException instead of taking the missing-id path.
      BTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.btnSwitchApp;
      BButton btnSwitchApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchApp == null) {
        break missingId;
      }

      id = R.id.callDriverLayout;
      FrameLayout callDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDriverLayout == null) {
        break missingId;
      }

      // The lookup must use the layout's exact id, cancel_trip_button, while the field carries its
      // camel-case form, cancelTripButton; ids here mix underscored and camel-case styles.
      id = R.id.cancel_trip_button;
      BTextView cancelTripButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripButton == null) {
        break missingId;
      }

      id = R.id.civCarImage;
      SimpleDraweeView civCarImage = ViewBindings.findChildViewById(rootView, id);
      if (civCarImage == null) {
        break missingId;
      }

      id = R.id.cvDriverDetail;
      CardView cvDriverDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvDriverDetail == null) {
        break missingId;
      }

      // The root is the drawer, so it is cast here instead of looked up. The cast sits between
      // lookups: a root of another type fails with ClassCastException after the first six views
      // are found but before drawicon is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawicon;
      ImageView drawicon = ViewBindings.findChildViewById(rootView, id);
      if (drawicon == null) {
        break missingId;
      }

      id = R.id.driver_average_rating;
      TextView driverAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (driverAverageRating == null) {
        break missingId;
      }

      id = R.id.driver_profile_layout;
      RelativeLayout driverProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileLayout == null) {
        break missingId;
      }

      id = R.id.edit_profiles;
      ImageView editProfiles = ViewBindings.findChildViewById(rootView, id);
      if (editProfiles == null) {
        break missingId;
      }

      id = R.id.fmImageView;
      FrameLayout fmImageView = ViewBindings.findChildViewById(rootView, id);
      if (fmImageView == null) {
        break missingId;
      }

      id = R.id.imgCurrentLocation;
      ImageView imgCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentLocation == null) {
        break missingId;
      }

      id = R.id.ivAdBanner;
      ImageView ivAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBanner == null) {
        break missingId;
      }

      id = R.id.ivCloseImage;
      ImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.iv_driver_profile;
      SimpleDraweeView ivDriverProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverProfile == null) {
        break missingId;
      }

      id = R.id.ivShareTrip;
      ImageView ivShareTrip = ViewBindings.findChildViewById(rootView, id);
      if (ivShareTrip == null) {
        break missingId;
      }

      id = R.id.layoutAdBanner;
      RelativeLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.layoutRecentMessage;
      RelativeLayout layoutRecentMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentMessage == null) {
        break missingId;
      }

      // A missing view is reported by its resource name, not its field name, so a failure here
      // reads id/list_slidermenu while the field is listSlidermenu.
      id = R.id.list_slidermenu;
      RecyclerView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
      if (listSlidermenu == null) {
        break missingId;
      }

      id = R.id.locationHeader;
      RelativeLayout locationHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationHeader == null) {
        break missingId;
      }

      id = R.id.logout;
      BTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.no_client_reached;
      RelativeLayout noClientReached = ViewBindings.findChildViewById(rootView, id);
      if (noClientReached == null) {
        break missingId;
      }

      id = R.id.privacy;
      BTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // Every lookup is required, so a layout variant without even this single RatingBar makes
      // bind throw instead of producing a partial binding.
      id = R.id.rb_review;
      RatingBar rbReview = ViewBindings.findChildViewById(rootView, id);
      if (rbReview == null) {
        break missingId;
      }

      id = R.id.ridername;
      BTextView ridername = ViewBindings.findChildViewById(rootView, id);
      if (ridername == null) {
        break missingId;
      }

      id = R.id.rv;
      RelativeLayout rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.side_m_profile_mage;
      SimpleDraweeView sideMProfileMage = ViewBindings.findChildViewById(rootView, id);
      if (sideMProfileMage == null) {
        break missingId;
      }

      id = R.id.sosFragmentRoute;
      SimpleDraweeView sosFragmentRoute = ViewBindings.findChildViewById(rootView, id);
      if (sosFragmentRoute == null) {
        break missingId;
      }

      id = R.id.subSamIV;
      SimpleDraweeView subSamIV = ViewBindings.findChildViewById(rootView, id);
      if (subSamIV == null) {
        break missingId;
      }

      id = R.id.trip;
      RelativeLayout trip = ViewBindings.findChildViewById(rootView, id);
      if (trip == null) {
        break missingId;
      }

      id = R.id.trip_otp;
      BTextView tripOtp = ViewBindings.findChildViewById(rootView, id);
      if (tripOtp == null) {
        break missingId;
      }

      id = R.id.tripStatus;
      BTextView tripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      id = R.id.tripStatusMessage;
      BTextView tripStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tripStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvAdBanner;
      MaterialTextView tvAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBanner == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      BTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_car_model;
      BTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      BTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      BTextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvDistCal;
      BTextView tvDistCal = ViewBindings.findChildViewById(rootView, id);
      if (tvDistCal == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      BTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_messages;
      BTextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tv_mobile_number;
      BTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvRegistrationNumber;
      BTextView tvRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationNumber == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means every lookup returned
      // non-null, which satisfies every @NonNull field.
      id = R.id.tvViewDriverLicence;
      BTextView tvViewDriverLicence = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDriverLicence == null) {
        break missingId;
      }

      // rootView is cast again for the rootView parameter; it is the same object already held in
      // drawerLayout, so both arguments refer to one view.
      return new NavigationActivityBinding((DrawerLayout) rootView, about, btnSwitchApp,
          callDriverLayout, cancelTripButton, civCarImage, cvDriverDetail, drawerLayout, drawicon,
          driverAverageRating, driverProfileLayout, editProfiles, fmImageView, imgCurrentLocation,
          ivAdBanner, ivCloseImage, ivDriverProfile, ivShareTrip, layoutAdBanner,
          layoutRecentMessage, listSlidermenu, locationHeader, logout, noClientReached, privacy,
          rbReview, ridername, rv, sideMProfileMage, sosFragmentRoute, subSamIV, trip, tripOtp,
          tripStatus, tripStatusMessage, tvAdBanner, tvAddress, tvCarModel, tvCarName, tvCarNumber,
          tvDistCal, tvDriverName, tvMessages, tvMobileNumber, tvRegistrationNumber,
          tvViewDriverLicence);
    }
    // This line runs only after a break. getResourceName yields the full name of the first missing
    // id: with every view up to privacy present but rb_review absent, the message ends with
    // id/rb_review.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing required view as this NullPointerException carrying the resource name;
    // no binding object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

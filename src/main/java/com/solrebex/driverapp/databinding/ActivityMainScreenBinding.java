/*
 * Binds the views of the activity_main_screen layout into one object of typed, non-null references
 * whose root is a DrawerLayout. The inflate methods turn the layout resource into a view tree and
 * pass it to bind. bind looks up each required child id in a fixed order and stops at the first
 * one it cannot find. It calls the private constructor only when every lookup succeeds, so a
 * returned binding never holds a null field. A missing id ends in a NullPointerException naming
 * that id's resource, and a root or child of the wrong class ends in a ClassCastException.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final reference per bound view plus the private root, and nothing changes after
 * construction. A binding therefore reflects the view tree that bind ran on, and a new inflation
 * needs a new binding because the old one keeps pointing at the old views.
 */
public final class ActivityMainScreenBinding implements ViewBinding {
  /**
   * The inflated layout's root, kept private and exposed through getRoot(). bind() casts it to
   * DrawerLayout, so a root of another class makes bind() throw ClassCastException once its
   * lookups reach that cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BTextView about;

  @NonNull
  public final BTextView applyCoupon;

  @NonNull
  public final BTextView baseFareValue;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Declared as BButton, so the view with id btnSwitchApp must be that class or a subclass. bind()
   * assigns the looked-up view to a local of this type, and a different class fails at that
   * assignment with ClassCastException.
   */
  @NonNull
  public final BButton btnSwitchApp;

  @NonNull
  public final BTextView cancelTrip;

  @NonNull
  public final ImageView carRoute;

  @NonNull
  public final CheckBox cbShareRide;

  @NonNull
  public final RelativeLayout circle2;

  @NonNull
  public final BTextView counter;

  @NonNull
  public final BTextView distanceValue;

  /**
   * Refers to the same DrawerLayout object as rootView. It is public while rootView is private, so
   * code can reach the drawer either through this field or through getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView drawicon;

  @NonNull
  public final LinearLayout dropLocationLine;

  @NonNull
  public final BTextView dropLocationTag;

  @NonNull
  public final ImageView editProfiles;

  @NonNull
  public final BTextView estimateValue;

  @NonNull
  public final BEditText etInput;

  @NonNull
  public final BEditText etPromoCode;

  @NonNull
  public final BButton fareApplyPromo;

  @NonNull
  public final ImageView fareDetailsButton;

  @NonNull
  public final LinearLayout fareDetailsLayout;

  /**
   * Typed as a plain TextView, so any TextView subclass in the layout satisfies it. Narrowing this
   * type later would require the layout's view to match the new class, or bind() fails at its
   * assignment.
   */
  @NonNull
  public final TextView fareViewShare;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Only the RecyclerView reference is stored. This class sets no adapter or layout manager, so
   * calling code must attach those before the list can show items.
   */
  @NonNull
  public final RecyclerView horizontalRecyclerView;

  /**
   * A SimpleDraweeView from the Fresco library. This binding only holds the reference and loads no
   * image into it.
   */
  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final ImageView imgMyLocation;

  @NonNull
  public final ImageView ivAdBanner;

  @NonNull
  public final ImageView ivClearPromo;

  @NonNull
  public final ImageView ivPayMethod;

  @NonNull
  public final RelativeLayout jumpingLayout;

  @NonNull
  public final RelativeLayout layoutAdBanner;

  @NonNull
  public final LinearLayout layoutBottomSlider;

  @NonNull
  public final LinearLayout layoutConfirmBooking;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutOfferAmount;

  @NonNull
  public final ConstraintLayout layoutPayMethod;

  @NonNull
  public final LinearLayout layoutPromo;

  @NonNull
  public final RecyclerView listSlidermenu;

  @NonNull
  public final LinearLayout llCenterLayout;

  @NonNull
  public final LinearLayout llTapLayout;

  @NonNull
  public final BTextView locationMarkerHad;

  @NonNull
  public final BTextView locationMarkertext;

  @NonNull
  public final BTextView logout;

  @NonNull
  public final BTextView maxSizeValue;

  @NonNull
  public final LinearLayout newLayout;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout parentMainScreenSearchHeader;

  @NonNull
  public final BTextView perKmTitle;

  @NonNull
  public final BTextView perKmTitle1;

  @NonNull
  public final BTextView perKmValue;

  @NonNull
  public final BTextView perMinValue;

  @NonNull
  public final BTextView pickLocationTag;

  @NonNull
  public final RelativeLayout pickupLayoutBottom;

  /**
   * Declared as the base View type, so bind() accepts whatever view class carries the pickupbottom
   * id. Callers get only View methods here unless they cast it themselves.
   */
  @NonNull
  public final View pickupbottom;

  @NonNull
  public final LinearLayout pickuplay;

  /**
   * Also a base View, like pickupbottom, so its lookup can fail only when the id is absent.
   */
  @NonNull
  public final View pickuptop;

  @NonNull
  public final BTextView picupButton;

  @NonNull
  public final BTextView privacy;

  @NonNull
  public final BTextView progressText;

  /**
   * Stored as a ProgressBar. This binding sets neither progress nor visibility, so the bar keeps
   * the state the layout gives it until calling code changes it.
   */
  @NonNull
  public final ProgressBar refresshDriverProgressbar;

  @NonNull
  public final LinearLayout rideLaout;

  @NonNull
  public final BTextView rideLater;

  @NonNull
  public final BTextView ridername;

  @NonNull
  public final RelativeLayout rv;

  @NonNull
  public final BTextView serviceNotAvailable;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final SimpleDraweeView sideMProfileMage;

  @NonNull
  public final BTextView textView4;

  @NonNull
  public final BTextView timeValue;

  @NonNull
  public final RelativeLayout timerCircle;

  @NonNull
  public final RelativeLayout tripProgressLayout;

  @NonNull
  public final ProgressBar tripProgressbar;

  /**
   * Typed as MaterialTextView, unlike most neighbouring labels. If the layout swaps classes, this
   * declared type and the matching local in bind() must change together.
   */
  @NonNull
  public final MaterialTextView tvAdBanner;

  @NonNull
  public final BTextView tvCenterText;

  @NonNull
  public final BTextView tvConfirmBooking;

  @NonNull
  public final BTextView tvCurrency;

  @NonNull
  public final BTextView tvDurationText;

  @NonNull
  public final TextView tvEstimatedFare;

  @NonNull
  public final BTextView tvMaxBidAmount;

  @NonNull
  public final BTextView tvMinBidAmount;

  @NonNull
  public final BTextView tvMobileNumber;

  @NonNull
  public final BTextView tvNewFarLabel;

  @NonNull
  public final MaterialTextView tvPayMethod;

  @NonNull
  public final BTextView tvPriceCalculator;

  /**
   * Private, so bind() is the only way to build an instance. It stores each argument without
   * checks because bind() has already proved every one is non-null. Many parameters share a type,
   * so the argument order at the call in bind() must match this list exactly. Swapping two
   * BTextView arguments would still compile but would wire each field to the other's view.
   */
  private ActivityMainScreenBinding(@NonNull DrawerLayout rootView, @NonNull BTextView about,
      @NonNull BTextView applyCoupon, @NonNull BTextView baseFareValue,
      @NonNull LinearLayout bottomLayout, @NonNull BButton btnSwitchApp,
      @NonNull BTextView cancelTrip, @NonNull ImageView carRoute, @NonNull CheckBox cbShareRide,
      @NonNull RelativeLayout circle2, @NonNull BTextView counter,
      @NonNull BTextView distanceValue, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView drawicon, @NonNull LinearLayout dropLocationLine,
      @NonNull BTextView dropLocationTag, @NonNull ImageView editProfiles,
      @NonNull BTextView estimateValue, @NonNull BEditText etInput, @NonNull BEditText etPromoCode,
      @NonNull BButton fareApplyPromo, @NonNull ImageView fareDetailsButton,
      @NonNull LinearLayout fareDetailsLayout, @NonNull TextView fareViewShare,
      @NonNull RelativeLayout headerLayout, @NonNull RecyclerView horizontalRecyclerView,
      @NonNull SimpleDraweeView icon, @NonNull ImageView imgMyLocation,
      @NonNull ImageView ivAdBanner, @NonNull ImageView ivClearPromo,
      @NonNull ImageView ivPayMethod, @NonNull RelativeLayout jumpingLayout,
      @NonNull RelativeLayout layoutAdBanner, @NonNull LinearLayout layoutBottomSlider,
      @NonNull LinearLayout layoutConfirmBooking, @NonNull LinearLayout layoutInput,
      @NonNull ConstraintLayout layoutOfferAmount, @NonNull ConstraintLayout layoutPayMethod,
      @NonNull LinearLayout layoutPromo, @NonNull RecyclerView listSlidermenu,
      @NonNull LinearLayout llCenterLayout, @NonNull LinearLayout llTapLayout,
      @NonNull BTextView locationMarkerHad, @NonNull BTextView locationMarkertext,
      @NonNull BTextView logout, @NonNull BTextView maxSizeValue, @NonNull LinearLayout newLayout,
      @NonNull LinearLayout panel, @NonNull LinearLayout parentMainScreenSearchHeader,
      @NonNull BTextView perKmTitle, @NonNull BTextView perKmTitle1, @NonNull BTextView perKmValue,
      @NonNull BTextView perMinValue, @NonNull BTextView pickLocationTag,
      @NonNull RelativeLayout pickupLayoutBottom, @NonNull View pickupbottom,
      @NonNull LinearLayout pickuplay, @NonNull View pickuptop, @NonNull BTextView picupButton,
      @NonNull BTextView privacy, @NonNull BTextView progressText,
      @NonNull ProgressBar refresshDriverProgressbar, @NonNull LinearLayout rideLaout,
      @NonNull BTextView rideLater, @NonNull BTextView ridername, @NonNull RelativeLayout rv,
      @NonNull BTextView serviceNotAvailable, @NonNull RelativeLayout shareLayout,
      @NonNull SimpleDraweeView sideMProfileMage, @NonNull BTextView textView4,
      @NonNull BTextView timeValue, @NonNull RelativeLayout timerCircle,
      @NonNull RelativeLayout tripProgressLayout, @NonNull ProgressBar tripProgressbar,
      @NonNull MaterialTextView tvAdBanner, @NonNull BTextView tvCenterText,
      @NonNull BTextView tvConfirmBooking, @NonNull BTextView tvCurrency,
      @NonNull BTextView tvDurationText, @NonNull TextView tvEstimatedFare,
      @NonNull BTextView tvMaxBidAmount, @NonNull BTextView tvMinBidAmount,
      @NonNull BTextView tvMobileNumber, @NonNull BTextView tvNewFarLabel,
      @NonNull MaterialTextView tvPayMethod, @NonNull BTextView tvPriceCalculator) {
    // rootView and drawerLayout receive the same object from bind(). One is cast from the root at
    // the call site and the other is passed in as the drawerLayout local.
    this.rootView = rootView;
    this.about = about;
    this.applyCoupon = applyCoupon;
    this.baseFareValue = baseFareValue;
    this.bottomLayout = bottomLayout;
    this.btnSwitchApp = btnSwitchApp;
    this.cancelTrip = cancelTrip;
    this.carRoute = carRoute;
    this.cbShareRide = cbShareRide;
    this.circle2 = circle2;
    this.counter = counter;
    this.distanceValue = distanceValue;
    this.drawerLayout = drawerLayout;
    this.drawicon = drawicon;
    this.dropLocationLine = dropLocationLine;
    this.dropLocationTag = dropLocationTag;
    this.editProfiles = editProfiles;
    this.estimateValue = estimateValue;
    this.etInput = etInput;
    this.etPromoCode = etPromoCode;
    this.fareApplyPromo = fareApplyPromo;
    this.fareDetailsButton = fareDetailsButton;
    this.fareDetailsLayout = fareDetailsLayout;
    this.fareViewShare = fareViewShare;
    this.headerLayout = headerLayout;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.icon = icon;
    this.imgMyLocation = imgMyLocation;
    this.ivAdBanner = ivAdBanner;
    this.ivClearPromo = ivClearPromo;
    this.ivPayMethod = ivPayMethod;
    this.jumpingLayout = jumpingLayout;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutBottomSlider = layoutBottomSlider;
    this.layoutConfirmBooking = layoutConfirmBooking;
    this.layoutInput = layoutInput;
    this.layoutOfferAmount = layoutOfferAmount;
    this.layoutPayMethod = layoutPayMethod;
    this.layoutPromo = layoutPromo;
    this.listSlidermenu = listSlidermenu;
    this.llCenterLayout = llCenterLayout;
    this.llTapLayout = llTapLayout;
    this.locationMarkerHad = locationMarkerHad;
    this.locationMarkertext = locationMarkertext;
    this.logout = logout;
    this.maxSizeValue = maxSizeValue;
    this.newLayout = newLayout;
    this.panel = panel;
    this.parentMainScreenSearchHeader = parentMainScreenSearchHeader;
    this.perKmTitle = perKmTitle;
    this.perKmTitle1 = perKmTitle1;
    this.perKmValue = perKmValue;
    this.perMinValue = perMinValue;
    this.pickLocationTag = pickLocationTag;
    this.pickupLayoutBottom = pickupLayoutBottom;
    this.pickupbottom = pickupbottom;
    this.pickuplay = pickuplay;
    this.pickuptop = pickuptop;
    this.picupButton = picupButton;
    this.privacy = privacy;
    this.progressText = progressText;
    this.refresshDriverProgressbar = refresshDriverProgressbar;
    this.rideLaout = rideLaout;
    this.rideLater = rideLater;
    this.ridername = ridername;
    this.rv = rv;
    this.serviceNotAvailable = serviceNotAvailable;
    this.shareLayout = shareLayout;
    this.sideMProfileMage = sideMProfileMage;
    this.textView4 = textView4;
    this.timeValue = timeValue;
    this.timerCircle = timerCircle;
    this.tripProgressLayout = tripProgressLayout;
    this.tripProgressbar = tripProgressbar;
    this.tvAdBanner = tvAdBanner;
    this.tvCenterText = tvCenterText;
    this.tvConfirmBooking = tvConfirmBooking;
    this.tvCurrency = tvCurrency;
    this.tvDurationText = tvDurationText;
    this.tvEstimatedFare = tvEstimatedFare;
    this.tvMaxBidAmount = tvMaxBidAmount;
    this.tvMinBidAmount = tvMinBidAmount;
    this.tvMobileNumber = tvMobileNumber;
    this.tvNewFarLabel = tvNewFarLabel;
    this.tvPayMethod = tvPayMethod;
    this.tvPriceCalculator = tvPriceCalculator;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater ignores the
   * layout_* attributes on the root element, so the caller gets a detached root to install itself.
   */
  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, so the
    // attach branch never runs on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and then binds it. The returned binding
   * always wraps the inflated root, never the parent.
   */
  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With true, LayoutInflater
    // would return the parent instead of the inflated root, and bind() needs the root. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_main_screen, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if bind() throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in a fixed order and builds the binding only when
   * all of them are found. The first missing id stops the search and is the only one reported. For
   * example, a layout lacking both about and logout reports about, because its lookup runs first.
   */
  @NonNull
  public static ActivityMainScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. Each step sets it before searching.
    int id;
    // A labeled block gives every failed lookup a single exit. break missingId jumps past the
    // return to the error code below, while full success returns from inside the block.
    missingId: {
      id = R.id.about;
      // findChildViewById is generic in its return type, so the declared local type chooses the
      // cast. A view with this id but of another class throws ClassCastException here instead of
      // being reported as missing. The search covers the views under rootView.
      BTextView about = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under the root has this id. Breaking here leaves id set to
      // R.id.about for the error message.
      if (about == null) {
        break missingId;
      }

      id = R.id.applyCoupon;
      BTextView applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.base_fare_value;
      BTextView baseFareValue = ViewBindings.findChildViewById(rootView, id);
      if (baseFareValue == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnSwitchApp;
      BButton btnSwitchApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchApp == null) {
        break missingId;
      }

      id = R.id.cancel_trip;
      BTextView cancelTrip = ViewBindings.findChildViewById(rootView, id);
      if (cancelTrip == null) {
        break missingId;
      }

      id = R.id.car_route;
      ImageView carRoute = ViewBindings.findChildViewById(rootView, id);
      if (carRoute == null) {
        break missingId;
      }

      id = R.id.cbShareRide;
      CheckBox cbShareRide = ViewBindings.findChildViewById(rootView, id);
      if (cbShareRide == null) {
        break missingId;
      }

      id = R.id.circle2;
      RelativeLayout circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.counter;
      BTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.distance_value;
      BTextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      // The drawer needs no lookup because the root itself is the DrawerLayout, so this is only a
      // cast. Any other root class throws ClassCastException here instead of taking the missing-id
      // path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawicon;
      ImageView drawicon = ViewBindings.findChildViewById(rootView, id);
      if (drawicon == null) {
        break missingId;
      }

      id = R.id.drop_location_line;
      LinearLayout dropLocationLine = ViewBindings.findChildViewById(rootView, id);
      if (dropLocationLine == null) {
        break missingId;
      }

      id = R.id.drop_LocationTag;
      BTextView dropLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (dropLocationTag == null) {
        break missingId;
      }

      id = R.id.edit_profiles;
      ImageView editProfiles = ViewBindings.findChildViewById(rootView, id);
      if (editProfiles == null) {
        break missingId;
      }

      id = R.id.estimate_value;
      BTextView estimateValue = ViewBindings.findChildViewById(rootView, id);
      if (estimateValue == null) {
        break missingId;
      }

      id = R.id.etInput;
      BEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etPromoCode;
      BEditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.fare_apply_promo;
      BButton fareApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (fareApplyPromo == null) {
        break missingId;
      }

      id = R.id.fare_details_button;
      ImageView fareDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (fareDetailsButton == null) {
        break missingId;
      }

      id = R.id.fare_details_layout;
      LinearLayout fareDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareDetailsLayout == null) {
        break missingId;
      }

      id = R.id.fare_view_share;
      TextView fareViewShare = ViewBindings.findChildViewById(rootView, id);
      if (fareViewShare == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.horizontalRecyclerView;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imgMyLocation;
      ImageView imgMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgMyLocation == null) {
        break missingId;
      }

      id = R.id.ivAdBanner;
      ImageView ivAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBanner == null) {
        break missingId;
      }

      id = R.id.ivClearPromo;
      ImageView ivClearPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPromo == null) {
        break missingId;
      }

      id = R.id.ivPayMethod;
      ImageView ivPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPayMethod == null) {
        break missingId;
      }

      id = R.id.jumping_layout;
      RelativeLayout jumpingLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpingLayout == null) {
        break missingId;
      }

      id = R.id.layoutAdBanner;
      RelativeLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.layout_bottom_slider;
      LinearLayout layoutBottomSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSlider == null) {
        break missingId;
      }

      id = R.id.layout_confirm_booking;
      LinearLayout layoutConfirmBooking = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmBooking == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutOfferAmount;
      ConstraintLayout layoutOfferAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferAmount == null) {
        break missingId;
      }

      id = R.id.layoutPayMethod;
      ConstraintLayout layoutPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayMethod == null) {
        break missingId;
      }

      id = R.id.layoutPromo;
      LinearLayout layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      // A second RecyclerView, looked up by its own id like the first. Where the two sit in the
      // tree does not matter; only that both ids exist under the root.
      id = R.id.list_slidermenu;
      RecyclerView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
      if (listSlidermenu == null) {
        break missingId;
      }

      id = R.id.ll_center_layout;
      LinearLayout llCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCenterLayout == null) {
        break missingId;
      }

      id = R.id.ll_tap_layout;
      LinearLayout llTapLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTapLayout == null) {
        break missingId;
      }

      id = R.id.locationMarkerHad;
      BTextView locationMarkerHad = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerHad == null) {
        break missingId;
      }

      id = R.id.locationMarkertext;
      BTextView locationMarkertext = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkertext == null) {
        break missingId;
      }

      id = R.id.logout;
      BTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.max_size_value;
      BTextView maxSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (maxSizeValue == null) {
        break missingId;
      }

      id = R.id.new_layout;
      LinearLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.parentMainScreenSearchHeader;
      LinearLayout parentMainScreenSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentMainScreenSearchHeader == null) {
        break missingId;
      }

      id = R.id.per_Km_title;
      BTextView perKmTitle = ViewBindings.findChildViewById(rootView, id);
      if (perKmTitle == null) {
        break missingId;
      }

      id = R.id.per_Km_title1;
      BTextView perKmTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (perKmTitle1 == null) {
        break missingId;
      }

      id = R.id.per_Km_value;
      BTextView perKmValue = ViewBindings.findChildViewById(rootView, id);
      if (perKmValue == null) {
        break missingId;
      }

      id = R.id.per_min_value;
      BTextView perMinValue = ViewBindings.findChildViewById(rootView, id);
      if (perMinValue == null) {
        break missingId;
      }

      id = R.id.pick_locationTag;
      BTextView pickLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationTag == null) {
        break missingId;
      }

      id = R.id.pickup_layout_bottom;
      RelativeLayout pickupLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (pickupLayoutBottom == null) {
        break missingId;
      }

      // Looked up as plain View, so this step can fail only because the id is absent, never
      // because of a class mismatch.
      id = R.id.pickupbottom;
      View pickupbottom = ViewBindings.findChildViewById(rootView, id);
      if (pickupbottom == null) {
        break missingId;
      }

      id = R.id.pickuplay;
      LinearLayout pickuplay = ViewBindings.findChildViewById(rootView, id);
      if (pickuplay == null) {
        break missingId;
      }

      id = R.id.pickuptop;
      View pickuptop = ViewBindings.findChildViewById(rootView, id);
      if (pickuptop == null) {
        break missingId;
      }

      id = R.id.picup_button;
      BTextView picupButton = ViewBindings.findChildViewById(rootView, id);
      if (picupButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      BTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.progressText;
      BTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.refressh_driver_progressbar;
      ProgressBar refresshDriverProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (refresshDriverProgressbar == null) {
        break missingId;
      }

      id = R.id.rideLaout;
      LinearLayout rideLaout = ViewBindings.findChildViewById(rootView, id);
      if (rideLaout == null) {
        break missingId;
      }

      id = R.id.rideLater;
      BTextView rideLater = ViewBindings.findChildViewById(rootView, id);
      if (rideLater == null) {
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

      id = R.id.serviceNotAvailable;
      BTextView serviceNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (serviceNotAvailable == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.side_m_profile_mage;
      SimpleDraweeView sideMProfileMage = ViewBindings.findChildViewById(rootView, id);
      if (sideMProfileMage == null) {
        break missingId;
      }

      id = R.id.textView4;
      BTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.time_value;
      BTextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.timer_circle;
      RelativeLayout timerCircle = ViewBindings.findChildViewById(rootView, id);
      if (timerCircle == null) {
        break missingId;
      }

      id = R.id.trip_progress_layout;
      RelativeLayout tripProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripProgressLayout == null) {
        break missingId;
      }

      id = R.id.trip_progressbar;
      ProgressBar tripProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tripProgressbar == null) {
        break missingId;
      }

      id = R.id.tvAdBanner;
      MaterialTextView tvAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBanner == null) {
        break missingId;
      }

      id = R.id.tv_center_text;
      BTextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_booking;
      BTextView tvConfirmBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBooking == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      BTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_duration_text;
      BTextView tvDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationText == null) {
        break missingId;
      }

      id = R.id.tvEstimatedFare;
      TextView tvEstimatedFare = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedFare == null) {
        break missingId;
      }

      id = R.id.tvMaxBidAmount;
      BTextView tvMaxBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxBidAmount == null) {
        break missingId;
      }

      id = R.id.tvMinBidAmount;
      BTextView tvMinBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinBidAmount == null) {
        break missingId;
      }

      id = R.id.tv_mobile_number;
      BTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvNewFarLabel;
      BTextView tvNewFarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFarLabel == null) {
        break missingId;
      }

      id = R.id.tvPayMethod;
      MaterialTextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_price_calculator;
      BTextView tvPriceCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCalculator == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast again for the root field, and
      // this cast cannot fail because the same cast already succeeded above. The arguments follow
      // the constructor's parameter order one for one.
      return new ActivityMainScreenBinding((DrawerLayout) rootView, about, applyCoupon,
          baseFareValue, bottomLayout, btnSwitchApp, cancelTrip, carRoute, cbShareRide, circle2,
          counter, distanceValue, drawerLayout, drawicon, dropLocationLine, dropLocationTag,
          editProfiles, estimateValue, etInput, etPromoCode, fareApplyPromo, fareDetailsButton,
          fareDetailsLayout, fareViewShare, headerLayout, horizontalRecyclerView, icon,
          imgMyLocation, ivAdBanner, ivClearPromo, ivPayMethod, jumpingLayout, layoutAdBanner,
          layoutBottomSlider, layoutConfirmBooking, layoutInput, layoutOfferAmount, layoutPayMethod,
          layoutPromo, listSlidermenu, llCenterLayout, llTapLayout, locationMarkerHad,
          locationMarkertext, logout, maxSizeValue, newLayout, panel, parentMainScreenSearchHeader,
          perKmTitle, perKmTitle1, perKmValue, perMinValue, pickLocationTag, pickupLayoutBottom,
          pickupbottom, pickuplay, pickuptop, picupButton, privacy, progressText,
          refresshDriverProgressbar, rideLaout, rideLater, ridername, rv, serviceNotAvailable,
          shareLayout, sideMProfileMage, textView4, timeValue, timerCircle, tripProgressLayout,
          tripProgressbar, tvAdBanner, tvCenterText, tvConfirmBooking, tvCurrency, tvDurationText,
          tvEstimatedFare, tvMaxBidAmount, tvMinBidAmount, tvMobileNumber, tvNewFarLabel,
          tvPayMethod, tvPriceCalculator);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName turns
    // that id into a full name of the form package:id/entry. For example, the name ends in
    // id/logout when the logout view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than a binding-specific type, so
    // callers that catch errors from bind() or inflate() must catch that class. The message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to every view in the driver offers layout, so a screen can reach them without
 * its own lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one not found, reporting that id's
 * resource name in a NullPointerException. Otherwise it builds the binding once with all the views
 * found, and no field changes afterwards. The root must be a DrawerLayout, because bind casts it
 * to that type.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityDriverOffersBinding implements ViewBinding {
  /**
   * The root that bind received; getRoot returns it, and it is the same object as drawerLayout
   * because bind passes the cast root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field below is final and is set once by the constructor to a view that bind
   * has already found, so none is null on a binding that bind returned.
   */
  @NonNull
  public final BTextView about;

  @NonNull
  public final Switch availableSwitch;

  @NonNull
  public final BButton btnSwitchApp;

  @NonNull
  public final BTextView counter;

  /**
   * Not found by id: bind takes the root itself, so this and rootView are one object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView editProfiles;

  @NonNull
  public final ImageView icdrawer;

  @NonNull
  public final SimpleDraweeView iii;

  @NonNull
  public final ImageView ivAdBanner;

  @NonNull
  public final RelativeLayout layoutAdBanner;

  @NonNull
  public final LinearLayout layoutOffers;

  @NonNull
  public final LinearLayout layoutRequests;

  @NonNull
  public final RecyclerView listSlidermenu;

  @NonNull
  public final BTextView logout;

  @NonNull
  public final BTextView privacy;

  @NonNull
  public final RelativeLayout rv;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final BTextView textView14;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final MaterialTextView tvAdBanner;

  @NonNull
  public final BTextView tvAvailiabiliytTextId;

  @NonNull
  public final BTextView tvDrawerProfileName;

  @NonNull
  public final BTextView tvMobile;

  @NonNull
  public final BTextView tvNoResult;

  @NonNull
  public final TextView tvOfferCount;

  @NonNull
  public final TextView tvOffers;

  @NonNull
  public final TextView tvRequestCount;

  @NonNull
  public final TextView tvRequests;

  /**
   * Private, so instances come only from bind; the constructor checks nothing and relies on bind
   * having rejected any null view first.
   */
  private ActivityDriverOffersBinding(@NonNull DrawerLayout rootView, @NonNull BTextView about,
      @NonNull Switch availableSwitch, @NonNull BButton btnSwitchApp, @NonNull BTextView counter,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView editProfiles,
      @NonNull ImageView icdrawer, @NonNull SimpleDraweeView iii, @NonNull ImageView ivAdBanner,
      @NonNull RelativeLayout layoutAdBanner, @NonNull LinearLayout layoutOffers,
      @NonNull LinearLayout layoutRequests, @NonNull RecyclerView listSlidermenu,
      @NonNull BTextView logout, @NonNull BTextView privacy, @NonNull RelativeLayout rv,
      @NonNull RecyclerView rvOffers, @NonNull BTextView textView14,
      @NonNull RelativeLayout topLayout, @NonNull MaterialTextView tvAdBanner,
      @NonNull BTextView tvAvailiabiliytTextId, @NonNull BTextView tvDrawerProfileName,
      @NonNull BTextView tvMobile, @NonNull BTextView tvNoResult, @NonNull TextView tvOfferCount,
      @NonNull TextView tvOffers, @NonNull TextView tvRequestCount, @NonNull TextView tvRequests) {
    this.rootView = rootView;
    this.about = about;
    this.availableSwitch = availableSwitch;
    this.btnSwitchApp = btnSwitchApp;
    this.counter = counter;
    this.drawerLayout = drawerLayout;
    this.editProfiles = editProfiles;
    this.icdrawer = icdrawer;
    this.iii = iii;
    this.ivAdBanner = ivAdBanner;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutOffers = layoutOffers;
    this.layoutRequests = layoutRequests;
    this.listSlidermenu = listSlidermenu;
    this.logout = logout;
    this.privacy = privacy;
    this.rv = rv;
    this.rvOffers = rvOffers;
    this.textView14 = textView14;
    this.topLayout = topLayout;
    this.tvAdBanner = tvAdBanner;
    this.tvAvailiabiliytTextId = tvAvailiabiliytTextId;
    this.tvDrawerProfileName = tvDrawerProfileName;
    this.tvMobile = tvMobile;
    this.tvNoResult = tvNoResult;
    this.tvOfferCount = tvOfferCount;
    this.tvOffers = tvOffers;
    this.tvRequestCount = tvRequestCount;
    this.tvRequests = tvRequests;
  }

  /**
   * Returns the root passed to bind, typed as DrawerLayout rather than View, so callers can use
   * drawer methods without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater ignores the
   * root's layout parameters from the XML.
   */
  @NonNull
  public static ActivityDriverOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which bind needs; attaching, when asked, is done by addView instead. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * The labeled block missingId lets any failed lookup jump past the return to the error path
   * below, with id still holding the id that failed. Lookups search beneath rootView, and their
   * order fixes which missing view is reported when several are absent.
   */
  @NonNull
  public static ActivityDriverOffersBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a jump, it names the absent view. For example, if
    // R.id.counter were absent, the first three lookups would succeed, id would hold R.id.counter
    // at the break, and the message would name that entry.
    int id;
    missingId: {
      id = R.id.about;
      BTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.available_switch;
      Switch availableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (availableSwitch == null) {
        break missingId;
      }

      id = R.id.btnSwitchApp;
      BButton btnSwitchApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchApp == null) {
        break missingId;
      }

      id = R.id.counter;
      BTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // Cast rather than looked up, and only after the first four lookups have succeeded. A root
      // of another type fails here with ClassCastException, not the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.edit_profiles;
      ImageView editProfiles = ViewBindings.findChildViewById(rootView, id);
      if (editProfiles == null) {
        break missingId;
      }

      id = R.id.icdrawer;
      ImageView icdrawer = ViewBindings.findChildViewById(rootView, id);
      if (icdrawer == null) {
        break missingId;
      }

      id = R.id.iii;
      SimpleDraweeView iii = ViewBindings.findChildViewById(rootView, id);
      if (iii == null) {
        break missingId;
      }

      id = R.id.ivAdBanner;
      ImageView ivAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBanner == null) {
        break missingId;
      }

      id = R.id.layoutAdBanner;
      RelativeLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.layoutOffers;
      LinearLayout layoutOffers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffers == null) {
        break missingId;
      }

      id = R.id.layoutRequests;
      LinearLayout layoutRequests = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequests == null) {
        break missingId;
      }

      id = R.id.list_slidermenu;
      RecyclerView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
      if (listSlidermenu == null) {
        break missingId;
      }

      id = R.id.logout;
      BTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacy;
      BTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rv;
      RelativeLayout rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      id = R.id.textView14;
      BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvAdBanner;
      MaterialTextView tvAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBanner == null) {
        break missingId;
      }

      id = R.id.tv_availiabiliyt_text_id;
      BTextView tvAvailiabiliytTextId = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailiabiliytTextId == null) {
        break missingId;
      }

      id = R.id.tv_drawerProfileName;
      BTextView tvDrawerProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerProfileName == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      BTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      BTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvOfferCount;
      TextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferCount == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      TextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tvRequestCount;
      TextView tvRequestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestCount == null) {
        break missingId;
      }

      id = R.id.tvRequests;
      TextView tvRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvRequests == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so it and drawerLayout point to the
      // same view. The arguments must stay in the constructor's parameter order, since adjacent
      // parameters share types, and a swap of two BTextViews would still compile.
      return new ActivityDriverOffersBinding((DrawerLayout) rootView, about, availableSwitch,
          btnSwitchApp, counter, drawerLayout, editProfiles, icdrawer, iii, ivAdBanner,
          layoutAdBanner, layoutOffers, layoutRequests, listSlidermenu, logout, privacy, rv,
          rvOffers, textView14, topLayout, tvAdBanner, tvAvailiabiliytTextId, tvDrawerProfileName,
          tvMobile, tvNoResult, tvOfferCount, tvOffers, tvRequestCount, tvRequests);
    }
    // Reached only through a break, so id is the lookup that returned null. getResourceName gives
    // the package-qualified form package:type/entry, which makes the message point to a specific
    // entry in the layout's ids.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning a partial binding, so a caller never
    // gets an object with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

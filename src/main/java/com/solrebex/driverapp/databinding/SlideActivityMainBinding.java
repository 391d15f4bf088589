/*
 * Wraps the view tree of the slide_activity_main layout, whose root is a DrawerLayout, and exposes
 * each required descendant as a typed, non-null public field. Callers either inflate the layout
 * through one of the two inflate methods or pass an already built tree to bind, and both paths end
 * in bind. bind looks up every id in a fixed order and calls the private constructor only after
 * all of them are found, so a partly filled instance is never created. A missing id stops the
 * whole bind with a NullPointerException that names the first id not found. After construction the
 * object only holds view references and shares no other state.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.adprogressbarlib.AdCircleProgress;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final reference per bound view, each assigned once in the private constructor, so the
 * references never change after bind returns, although the views themselves stay mutable. As a
 * ViewBinding it offers getRoot as the way to reach the tree's root.
 */
public final class SlideActivityMainBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot; bind passes the same cast root object here
     * and to the public drawerLayout field.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Found by id about and held as BTextView. The lookup result is cast to the field type when
     * assigned, so a view with this id but of another class makes bind fail with a
     * ClassCastException, not the NullPointerException used for missing ids.
     */
    @NonNull
    public final BTextView about;

    /**
     * Bound from id accountOnHoldAlertText, the second lookup in bind. Like every public field
     * here, it cannot be null once an instance exists, because bind returns only after each lookup
     * succeeded.
     */
    @NonNull
    public final BTextView accountOnHoldAlertText;

    /**
     * Bound from id available_switch; underscores in an id turn into camel case in the field name,
     * so available_switch becomes availableSwitch.
     */
    @NonNull
    public final Switch availableSwitch;

    /**
     * Bound from id available_switch_main_Screen. It is a different view from availableSwitch
     * because the two ids differ, so the checked state of one does not follow the other unless
     * calling code copies it across.
     */
    @NonNull
    public final Switch availableSwitchMainScreen;

    /**
     * Bound from id bbMeterImage. Like btnSubmit it is typed with the fully qualified
     * AppCompatButton class, because that class is not imported in this file.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton bbMeterImage;

    @NonNull
    public final RelativeLayout beginLayout;

    @NonNull
    public final BButton btnBackToRider;

    /**
     * Bound from id btnCancelRide but held as a BTextView, not a button type, so this field gives
     * access only to the TextView-level API of that class.
     */
    @NonNull
    public final BTextView btnCancelRide;

    /**
     * Bound from id btnCancelRidePickup and typed as LinearLayout, so through this field it offers
     * only container API; a click listener set here attaches to the whole layout.
     */
    @NonNull
    public final LinearLayout btnCancelRidePickup;

    /**
     * Bound from id btn_change as a plain android.widget.Button, unlike the BButton fields around
     * it.
     */
    @NonNull
    public final Button btnChange;

    @NonNull
    public final BButton btnContactUs;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSubmit;

    @NonNull
    public final BButton btnSwitchApp;

    /**
     * Bound from id btn_toggle_rs and typed ImageView, not a button class.
     */
    @NonNull
    public final ImageView btnToggleRs;

    @NonNull
    public final BButton btnUploadDocs;

    @NonNull
    public final BTextView btvSlideMainNavigation;

    /**
     * Bound from id client_pickup_view.
     */
    @NonNull
    public final RelativeLayout clientPickupView;

    @NonNull
    public final BTextView counter;

    @NonNull
    public final FrameLayout cvMainAccept;

    /**
     * Bound from id distance_time_set; this is the last lookup in bind before the root is cast to
     * DrawerLayout.
     */
    @NonNull
    public final RelativeLayout distanceTimeSet;

    /**
     * No id lookup fills this field. bind casts the root view itself, so this field and getRoot()
     * return the very same DrawerLayout object.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Bound from id edit_profiles.
     */
    @NonNull
    public final ImageView editProfiles;

    /**
     * Bound from id endtrip_request.
     */
    @NonNull
    public final RelativeLayout endtripRequest;

    /**
     * Held as EditText; its getText() returns the live Editable shown in the field, so read it
     * when needed instead of keeping the result for later.
     */
    @NonNull
    public final EditText etMeterNumber;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final LinearLayout full;

    @NonNull
    public final BButton fullbutton;

    @NonNull
    public final BButton fullbutton2;

    @NonNull
    public final ImageView icdrawer;

    /**
     * Bound from id iii and held as SimpleDraweeView from the Fresco library rather than a plain
     * ImageView.
     */
    @NonNull
    public final SimpleDraweeView iii;

    @NonNull
    public final ImageView imgMyLocation;

    @NonNull
    public final ImageView ivAdBanner;

    @NonNull
    public final ImageView ivCloseMeterInfo;

    @NonNull
    public final ImageView ivMeterImage;

    @NonNull
    public final ImageView ivUnverifiedIcon;

    @NonNull
    public final LinearLayout layoutAccountStatus;

    @NonNull
    public final RelativeLayout layoutAdBanner;

    @NonNull
    public final LinearLayout layoutArriveTimer;

    @NonNull
    public final LinearLayout layoutBottomButtonsAndBanner;

    /**
     * Bound from id layoutHeader; it is the only ConstraintLayout among the fields.
     */
    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutMeterInfo;

    @NonNull
    public final LinearLayout layoutOffers;

    /**
     * Bound from id layoutOtp as a LinearLayout. It is a different view from otpLayout, which is a
     * RelativeLayout bound from id otp_layout.
     */
    @NonNull
    public final LinearLayout layoutOtp;

    @NonNull
    public final RelativeLayout layoutRecentMessage;

    @NonNull
    public final LinearLayout layoutRequests;

    @NonNull
    public final LinearLayout layoutWalletBalance;

    /**
     * Bound from id linear_back_next_layout_id; the trailing Id in the field name comes from the
     * id text, not from a resource id value.
     */
    @NonNull
    public final LinearLayout linearBackNextLayoutId;

    /**
     * Bound from id list_slidermenu. A RecyclerView shows no items until a LayoutManager and an
     * adapter are set on it, and nothing in this class sets either.
     */
    @NonNull
    public final RecyclerView listSlidermenu;

    @NonNull
    public final LinearLayout llMeterImage;

    /**
     * Bound from id location_address_layout_id.
     */
    @NonNull
    public final RelativeLayout locationAddressLayoutId;

    @NonNull
    public final BTextView logout;

    /**
     * Bound from id no_client_reached.
     */
    @NonNull
    public final RelativeLayout noClientReached;

    @NonNull
    public final BTextView offlineNotiText;

    /**
     * Held as MaterialTextView, while offlineNotiText is a BTextView from a different id; changing
     * the text of one does not change the other.
     */
    @NonNull
    public final MaterialTextView offlineNotiTextNew;

    /**
     * Bound from id otp_layout; see layoutOtp for the separate LinearLayout with a similar name.
     */
    @NonNull
    public final RelativeLayout otpLayout;

    /**
     * Bound from id otpView1 with the custom OtpView type; the lookup fails with a
     * ClassCastException if that id belongs to another view class.
     */
    @NonNull
    public final OtpView otpView1;

    /**
     * Bound from id pbMain with the custom AdCircleProgress type.
     */
    @NonNull
    public final AdCircleProgress pbMain;

    @NonNull
    public final BTextView privacy;

    @NonNull
    public final RelativeLayout rv;

    /**
     * Bound from id rv_request and held as a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rvRequest;

    @NonNull
    public final BTextView textView14;

    /**
     * Bound from id tm_arr_waiting.
     */
    @NonNull
    public final BTextView tmArrWaiting;

    /**
     * Bound from id top_relative_layout.
     */
    @NonNull
    public final RelativeLayout topRelativeLayout;

    @NonNull
    public final BTextView tvAccountStatusRefresh;

    @NonNull
    public final MaterialTextView tvAdBanner;

    /**
     * Bound from id tv_availiabiliyt_text_id; the field name keeps the id's spelling exactly, so
     * searches in code should use that spelling.
     */
    @NonNull
    public final BTextView tvAvailiabiliytTextId;

    /**
     * Bound from id tv_back_to_orders as a plain TextView.
     */
    @NonNull
    public final TextView tvBackToOrders;

    @NonNull
    public final TextView tvCancelRidePickup;

    /**
     * Bound from id tv_document_alert.
     */
    @NonNull
    public final BTextView tvDocumentAlert;

    /**
     * Bound from id tv_drawerProfileName; the part after the underscore already had capitals, so
     * it is kept as written.
     */
    @NonNull
    public final BTextView tvDrawerProfileName;

    @NonNull
    public final MaterialTextView tvMainAccept;

    @NonNull
    public final MaterialTextView tvMeterInfo;

    @NonNull
    public final MaterialTextView tvMeterNumberLabel;

    /**
     * Bound from id tv_mobile.
     */
    @NonNull
    public final BTextView tvMobile;

    /**
     * Plain TextView for a count. TextView.setText(int) reads its argument as a string resource
     * id, so a number must be turned into a String before it is shown here.
     */
    @NonNull
    public final TextView tvOfferCount;

    @NonNull
    public final TextView tvOffers;

    @NonNull
    public final MaterialTextView tvOtpLabel;

    @NonNull
    public final TextView tvOtpText1;

    @NonNull
    public final BTextView tvReasonTitle;

    /**
     * Same rule as tvOfferCount: pass a String, for example String.valueOf(3), not the int 3,
     * which would be taken as a resource id.
     */
    @NonNull
    public final TextView tvRequestCount;

    @NonNull
    public final TextView tvRequests;

    @NonNull
    public final BTextView tvUnverifiedTitle;

    /**
     * Count field with the same setText(int) rule as tvOfferCount and tvRequestCount.
     */
    @NonNull
    public final TextView tvUpcomingRideCount;

    /**
     * Held as MaterialTextView, like its label tvWalletBalanceLabel, and bound from id
     * tvWalletBalanceAmount.
     */
    @NonNull
    public final MaterialTextView tvWalletBalanceAmount;

    @NonNull
    public final MaterialTextView tvWalletBalanceLabel;

    /**
     * Bound from id waiting; it is a different view from waitingTimeView and tmArrWaiting.
     */
    @NonNull
    public final BTextView waiting;

    @NonNull
    public final BTextView waitingTimeView;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has succeeded. Many parameters share a type, such as BTextView or RelativeLayout, so
     * swapping two arguments in bind's call would still compile but would wire the fields to the
     * wrong views; keep the argument order in bind matched to this list.
     */
    private SlideActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull BTextView about,
            @NonNull BTextView accountOnHoldAlertText, @NonNull Switch availableSwitch,
            @NonNull Switch availableSwitchMainScreen,
            @NonNull androidx.appcompat.widget.AppCompatButton bbMeterImage,
            @NonNull RelativeLayout beginLayout, @NonNull BButton btnBackToRider,
            @NonNull BTextView btnCancelRide, @NonNull LinearLayout btnCancelRidePickup,
            @NonNull Button btnChange, @NonNull BButton btnContactUs,
            @NonNull androidx.appcompat.widget.AppCompatButton btnSubmit,
            @NonNull BButton btnSwitchApp, @NonNull ImageView btnToggleRs,
            @NonNull BButton btnUploadDocs, @NonNull BTextView btvSlideMainNavigation,
            @NonNull RelativeLayout clientPickupView, @NonNull BTextView counter,
            @NonNull FrameLayout cvMainAccept, @NonNull RelativeLayout distanceTimeSet,
            @NonNull DrawerLayout drawerLayout, @NonNull ImageView editProfiles,
            @NonNull RelativeLayout endtripRequest, @NonNull EditText etMeterNumber,
            @NonNull FrameLayout fragment, @NonNull LinearLayout full, @NonNull BButton fullbutton,
            @NonNull BButton fullbutton2, @NonNull ImageView icdrawer, @NonNull SimpleDraweeView iii,
            @NonNull ImageView imgMyLocation, @NonNull ImageView ivAdBanner,
            @NonNull ImageView ivCloseMeterInfo, @NonNull ImageView ivMeterImage,
            @NonNull ImageView ivUnverifiedIcon, @NonNull LinearLayout layoutAccountStatus,
            @NonNull RelativeLayout layoutAdBanner, @NonNull LinearLayout layoutArriveTimer,
            @NonNull LinearLayout layoutBottomButtonsAndBanner,
            @NonNull ConstraintLayout layoutHeader, @NonNull LinearLayout layoutMeterInfo,
            @NonNull LinearLayout layoutOffers, @NonNull LinearLayout layoutOtp,
            @NonNull RelativeLayout layoutRecentMessage, @NonNull LinearLayout layoutRequests,
            @NonNull LinearLayout layoutWalletBalance, @NonNull LinearLayout linearBackNextLayoutId,
            @NonNull RecyclerView listSlidermenu, @NonNull LinearLayout llMeterImage,
            @NonNull RelativeLayout locationAddressLayoutId, @NonNull BTextView logout,
            @NonNull RelativeLayout noClientReached, @NonNull BTextView offlineNotiText,
            @NonNull MaterialTextView offlineNotiTextNew, @NonNull RelativeLayout otpLayout,
            @NonNull OtpView otpView1, @NonNull AdCircleProgress pbMain,
            @NonNull BTextView privacy, @NonNull RelativeLayout rv,
            @NonNull RelativeLayout rvRequest, @NonNull BTextView textView14,
            @NonNull BTextView tmArrWaiting, @NonNull RelativeLayout topRelativeLayout,
            @NonNull BTextView tvAccountStatusRefresh, @NonNull MaterialTextView tvAdBanner,
            @NonNull BTextView tvAvailiabiliytTextId, @NonNull TextView tvBackToOrders,
            @NonNull TextView tvCancelRidePickup, @NonNull BTextView tvDocumentAlert,
            @NonNull BTextView tvDrawerProfileName, @NonNull MaterialTextView tvMainAccept,
            @NonNull MaterialTextView tvMeterInfo, @NonNull MaterialTextView tvMeterNumberLabel,
            @NonNull BTextView tvMobile, @NonNull TextView tvOfferCount, @NonNull TextView tvOffers,
            @NonNull MaterialTextView tvOtpLabel, @NonNull TextView tvOtpText1,
            @NonNull BTextView tvReasonTitle, @NonNull TextView tvRequestCount,
            @NonNull TextView tvRequests, @NonNull BTextView tvUnverifiedTitle,
            @NonNull TextView tvUpcomingRideCount, @NonNull MaterialTextView tvWalletBalanceAmount,
            @NonNull MaterialTextView tvWalletBalanceLabel, @NonNull BTextView waiting,
            @NonNull BTextView waitingTimeView) {
        // The same object is stored again as drawerLayout, because bind passes the cast root for
        // both parameters.
        this.rootView = rootView;
        this.about = about;
        this.accountOnHoldAlertText = accountOnHoldAlertText;
        this.availableSwitch = availableSwitch;
        this.availableSwitchMainScreen = availableSwitchMainScreen;
        this.bbMeterImage = bbMeterImage;
        this.beginLayout = beginLayout;
        this.btnBackToRider = btnBackToRider;
        this.btnCancelRide = btnCancelRide;
        this.btnCancelRidePickup = btnCancelRidePickup;
        this.btnChange = btnChange;
        this.btnContactUs = btnContactUs;
        this.btnSubmit = btnSubmit;
        this.btnSwitchApp = btnSwitchApp;
        this.btnToggleRs = btnToggleRs;
        this.btnUploadDocs = btnUploadDocs;
        this.btvSlideMainNavigation = btvSlideMainNavigation;
        this.clientPickupView = clientPickupView;
        this.counter = counter;
        this.cvMainAccept = cvMainAccept;
        this.distanceTimeSet = distanceTimeSet;
        this.drawerLayout = drawerLayout;
        this.editProfiles = editProfiles;
        this.endtripRequest = endtripRequest;
        this.etMeterNumber = etMeterNumber;
        this.fragment = fragment;
        this.full = full;
        this.fullbutton = fullbutton;
        this.fullbutton2 = fullbutton2;
        this.icdrawer = icdrawer;
        this.iii = iii;
        this.imgMyLocation = imgMyLocation;
        this.ivAdBanner = ivAdBanner;
        this.ivCloseMeterInfo = ivCloseMeterInfo;
        this.ivMeterImage = ivMeterImage;
        this.ivUnverifiedIcon = ivUnverifiedIcon;
        this.layoutAccountStatus = layoutAccountStatus;
        this.layoutAdBanner = layoutAdBanner;
        this.layoutArriveTimer = layoutArriveTimer;
        this.layoutBottomButtonsAndBanner = layoutBottomButtonsAndBanner;
        this.layoutHeader = layoutHeader;
        this.layoutMeterInfo = layoutMeterInfo;
        this.layoutOffers = layoutOffers;
        this.layoutOtp = layoutOtp;
        this.layoutRecentMessage = layoutRecentMessage;
        this.layoutRequests = layoutRequests;
        this.layoutWalletBalance = layoutWalletBalance;
        this.linearBackNextLayoutId = linearBackNextLayoutId;
        this.listSlidermenu = listSlidermenu;
        this.llMeterImage = llMeterImage;
        this.locationAddressLayoutId = locationAddressLayoutId;
        this.logout = logout;
        this.noClientReached = noClientReached;
        this.offlineNotiText = offlineNotiText;
        this.offlineNotiTextNew = offlineNotiTextNew;
        this.otpLayout = otpLayout;
        this.otpView1 = otpView1;
        this.pbMain = pbMain;
        this.privacy = privacy;
        this.rv = rv;
        this.rvRequest = rvRequest;
        this.textView14 = textView14;
        this.tmArrWaiting = tmArrWaiting;
        this.topRelativeLayout = topRelativeLayout;
        this.tvAccountStatusRefresh = tvAccountStatusRefresh;
        this.tvAdBanner = tvAdBanner;
        this.tvAvailiabiliytTextId = tvAvailiabiliytTextId;
        this.tvBackToOrders = tvBackToOrders;
        this.tvCancelRidePickup = tvCancelRidePickup;
        this.tvDocumentAlert = tvDocumentAlert;
        this.tvDrawerProfileName = tvDrawerProfileName;
        this.tvMainAccept = tvMainAccept;
        this.tvMeterInfo = tvMeterInfo;
        this.tvMeterNumberLabel = tvMeterNumberLabel;
        this.tvMobile = tvMobile;
        this.tvOfferCount = tvOfferCount;
        this.tvOffers = tvOffers;
        this.tvOtpLabel = tvOtpLabel;
        this.tvOtpText1 = tvOtpText1;
        this.tvReasonTitle = tvReasonTitle;
        this.tvRequestCount = tvRequestCount;
        this.tvRequests = tvRequests;
        this.tvUnverifiedTitle = tvUnverifiedTitle;
        this.tvUpcomingRideCount = tvUpcomingRideCount;
        this.tvWalletBalanceAmount = tvWalletBalanceAmount;
        this.tvWalletBalanceLabel = tvWalletBalanceLabel;
        this.waiting = waiting;
        this.waitingTimeView = waitingTimeView;
    }

    /**
     * Returns the root of the bound tree with the narrower DrawerLayout type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. With a null parent the root's layout_* attributes have no parent to
     * build LayoutParams from, so they are dropped; use the three-argument form when a parent is
     * known.
     */
    @NonNull
    public static SlideActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws a NullPointerException.
     */
    @NonNull
    public static SlideActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so inflate returns the layout's own root rather than the
        // parent, and parent only supplies LayoutParams. bind needs that root, because it casts it
        // to DrawerLayout.
        View root = inflater.inflate(R.layout.slide_activity_main, parent, false);
        // Attaching by hand after inflation keeps root pointing at the inflated DrawerLayout while
        // still honouring attachToParent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The tree is fully built at this point, so bind can find every descendant.
        return bind(root);
    }

    /**
     * Builds the binding for an existing tree whose root must be a DrawerLayout containing every
     * required id. Lookups run in a fixed order and stop at the first missing id, so when several
     * are missing only the first in that order is reported.
     */
    @NonNull
    public static SlideActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can still read the id whose
        // lookup failed.
        int id;
        // Each failed lookup leaves the block with break, skipping the return at its end and
        // reaching the error code below. The block itself ends in a return, so the code after it
        // runs only through such a break.
        missingId: {
            // ViewBindings.findChildViewById searches the descendants of rootView for the id and
            // returns null when no view matches, which is the only condition checked after each
            // lookup.
            id = R.id.about;
            BTextView about = ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.accountOnHoldAlertText;
            BTextView accountOnHoldAlertText = ViewBindings.findChildViewById(rootView, id);
            if (accountOnHoldAlertText == null) {
                break missingId;
            }

            id = R.id.available_switch;
            Switch availableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (availableSwitch == null) {
                break missingId;
            }

            id = R.id.available_switch_main_Screen;
            Switch availableSwitchMainScreen = ViewBindings.findChildViewById(rootView, id);
            if (availableSwitchMainScreen == null) {
                break missingId;
            }

            id = R.id.bbMeterImage;
            // The generic result is cast to the fully qualified AppCompatButton type on
            // assignment, so a view of another class with this id makes bind fail here with a
            // ClassCastException.
            androidx.appcompat.widget.AppCompatButton bbMeterImage = ViewBindings.findChildViewById(rootView, id);
            if (bbMeterImage == null) {
                break missingId;
            }

            id = R.id.beginLayout;
            RelativeLayout beginLayout = ViewBindings.findChildViewById(rootView, id);
            if (beginLayout == null) {
                break missingId;
            }

            id = R.id.btnBackToRider;
            BButton btnBackToRider = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToRider == null) {
                break missingId;
            }

            id = R.id.btnCancelRide;
            BTextView btnCancelRide = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelRide == null) {
                break missingId;
            }

            id = R.id.btnCancelRidePickup;
            LinearLayout btnCancelRidePickup = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelRidePickup == null) {
                break missingId;
            }

            id = R.id.btn_change;
            Button btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.btnContactUs;
            BButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            androidx.appcompat.widget.AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btnSwitchApp;
            BButton btnSwitchApp = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchApp == null) {
                break missingId;
            }

            id = R.id.btn_toggle_rs;
            ImageView btnToggleRs = ViewBindings.findChildViewById(rootView, id);
            if (btnToggleRs == null) {
                break missingId;
            }

            id = R.id.btnUploadDocs;
            BButton btnUploadDocs = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadDocs == null) {
                break missingId;
            }

            id = R.id.btvSlideMainNavigation;
            BTextView btvSlideMainNavigation = ViewBindings.findChildViewById(rootView, id);
            if (btvSlideMainNavigation == null) {
                break missingId;
            }

            id = R.id.client_pickup_view;
            RelativeLayout clientPickupView = ViewBindings.findChildViewById(rootView, id);
            if (clientPickupView == null) {
                break missingId;
            }

            id = R.id.counter;
            // Example of a failure: if the tree has no view with id counter, every lookup from
            // about through client_pickup_view succeeds, this one returns null, and the break
            // leaves id equal to the id of counter, so the message names counter and the root cast
            // below never runs.
            BTextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.cvMainAccept;
            FrameLayout cvMainAccept = ViewBindings.findChildViewById(rootView, id);
            if (cvMainAccept == null) {
                break missingId;
            }

            id = R.id.distance_time_set;
            RelativeLayout distanceTimeSet = ViewBindings.findChildViewById(rootView, id);
            if (distanceTimeSet == null) {
                break missingId;
            }

            // The root is cast directly instead of being looked up by id. If it is not a
            // DrawerLayout this throws a ClassCastException, but only after all the lookups above
            // have succeeded; an earlier missing id is reported first.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.edit_profiles;
            ImageView editProfiles = ViewBindings.findChildViewById(rootView, id);
            if (editProfiles == null) {
                break missingId;
            }

            id = R.id.endtrip_request;
            RelativeLayout endtripRequest = ViewBindings.findChildViewById(rootView, id);
            if (endtripRequest == null) {
                break missingId;
            }

            id = R.id.etMeterNumber;
            EditText etMeterNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMeterNumber == null) {
                break missingId;
            }

            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.full;
            LinearLayout full = ViewBindings.findChildViewById(rootView, id);
            if (full == null) {
                break missingId;
            }

            id = R.id.fullbutton;
            BButton fullbutton = ViewBindings.findChildViewById(rootView, id);
            if (fullbutton == null) {
                break missingId;
            }

            id = R.id.fullbutton2;
            BButton fullbutton2 = ViewBindings.findChildViewById(rootView, id);
            if (fullbutton2 == null) {
                break missingId;
            }

            id = R.id.icdrawer;
            ImageView icdrawer = ViewBindings.findChildViewById(rootView, id);
            if (icdrawer == null) {
                break missingId;
            }

            id = R.id.iii;
            // A view with this id that is not a SimpleDraweeView fails the cast on assignment
            // here, not later when the field is used.
            SimpleDraweeView iii = ViewBindings.findChildViewById(rootView, id);
            if (iii == null) {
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

            id = R.id.ivCloseMeterInfo;
            ImageView ivCloseMeterInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseMeterInfo == null) {
                break missingId;
            }

            id = R.id.ivMeterImage;
            ImageView ivMeterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMeterImage == null) {
                break missingId;
            }

            id = R.id.ivUnverifiedIcon;
            ImageView ivUnverifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUnverifiedIcon == null) {
                break missingId;
            }

            id = R.id.layoutAccountStatus;
            LinearLayout layoutAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountStatus == null) {
                break missingId;
            }

            id = R.id.layoutAdBanner;
            RelativeLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdBanner == null) {
                break missingId;
            }

            id = R.id.layoutArriveTimer;
            LinearLayout layoutArriveTimer = ViewBindings.findChildViewById(rootView, id);
            if (layoutArriveTimer == null) {
                break missingId;
            }

            id = R.id.layoutBottomButtonsAndBanner;
            LinearLayout layoutBottomButtonsAndBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomButtonsAndBanner == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layoutMeterInfo;
            LinearLayout layoutMeterInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutMeterInfo == null) {
                break missingId;
            }

            id = R.id.layoutOffers;
            LinearLayout layoutOffers = ViewBindings.findChildViewById(rootView, id);
            if (layoutOffers == null) {
                break missingId;
            }

            id = R.id.layoutOtp;
            LinearLayout layoutOtp = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtp == null) {
                break missingId;
            }

            id = R.id.layoutRecentMessage;
            RelativeLayout layoutRecentMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecentMessage == null) {
                break missingId;
            }

            id = R.id.layoutRequests;
            LinearLayout layoutRequests = ViewBindings.findChildViewById(rootView, id);
            if (layoutRequests == null) {
                break missingId;
            }

            id = R.id.layoutWalletBalance;
            LinearLayout layoutWalletBalance = ViewBindings.findChildViewById(rootView, id);
            if (layoutWalletBalance == null) {
                break missingId;
            }

            id = R.id.linear_back_next_layout_id;
            LinearLayout linearBackNextLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (linearBackNextLayoutId == null) {
                break missingId;
            }

            id = R.id.list_slidermenu;
            // Found the same way as the other views; the adapter and LayoutManager still have to
            // be set by the calling code.
            RecyclerView listSlidermenu = ViewBindings.findChildViewById(rootView, id);
            if (listSlidermenu == null) {
                break missingId;
            }

            id = R.id.llMeterImage;
            LinearLayout llMeterImage = ViewBindings.findChildViewById(rootView, id);
            if (llMeterImage == null) {
                break missingId;
            }

            id = R.id.location_address_layout_id;
            RelativeLayout locationAddressLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (locationAddressLayoutId == null) {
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

            id = R.id.offlineNotiText;
            BTextView offlineNotiText = ViewBindings.findChildViewById(rootView, id);
            if (offlineNotiText == null) {
                break missingId;
            }

            id = R.id.offlineNotiTextNew;
            MaterialTextView offlineNotiTextNew = ViewBindings.findChildViewById(rootView, id);
            if (offlineNotiTextNew == null) {
                break missingId;
            }

            id = R.id.otp_layout;
            RelativeLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
            if (otpLayout == null) {
                break missingId;
            }

            id = R.id.otpView1;
            OtpView otpView1 = ViewBindings.findChildViewById(rootView, id);
            if (otpView1 == null) {
                break missingId;
            }

            id = R.id.pbMain;
            AdCircleProgress pbMain = ViewBindings.findChildViewById(rootView, id);
            if (pbMain == null) {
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

            id = R.id.rv_request;
            RelativeLayout rvRequest = ViewBindings.findChildViewById(rootView, id);
            if (rvRequest == null) {
                break missingId;
            }

            id = R.id.textView14;
            BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.tm_arr_waiting;
            BTextView tmArrWaiting = ViewBindings.findChildViewById(rootView, id);
            if (tmArrWaiting == null) {
                break missingId;
            }

            id = R.id.top_relative_layout;
            RelativeLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (topRelativeLayout == null) {
                break missingId;
            }

            id = R.id.tvAccountStatusRefresh;
            BTextView tvAccountStatusRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountStatusRefresh == null) {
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

            id = R.id.tv_back_to_orders;
            TextView tvBackToOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToOrders == null) {
                break missingId;
            }

            id = R.id.tvCancelRidePickup;
            TextView tvCancelRidePickup = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelRidePickup == null) {
                break missingId;
            }

            id = R.id.tv_document_alert;
            BTextView tvDocumentAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentAlert == null) {
                break missingId;
            }

            id = R.id.tv_drawerProfileName;
            BTextView tvDrawerProfileName = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerProfileName == null) {
                break missingId;
            }

            id = R.id.tvMainAccept;
            MaterialTextView tvMainAccept = ViewBindings.findChildViewById(rootView, id);
            if (tvMainAccept == null) {
                break missingId;
            }

            id = R.id.tvMeterInfo;
            MaterialTextView tvMeterInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterInfo == null) {
                break missingId;
            }

            id = R.id.tvMeterNumberLabel;
            MaterialTextView tvMeterNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterNumberLabel == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            BTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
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

            id = R.id.tvOtpLabel;
            MaterialTextView tvOtpLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpLabel == null) {
                break missingId;
            }

            id = R.id.tvOtpText1;
            TextView tvOtpText1 = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpText1 == null) {
                break missingId;
            }

            id = R.id.tvReasonTitle;
            BTextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonTitle == null) {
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

            id = R.id.tvUnverifiedTitle;
            BTextView tvUnverifiedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUnverifiedTitle == null) {
                break missingId;
            }

            id = R.id.tvUpcomingRideCount;
            TextView tvUpcomingRideCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUpcomingRideCount == null) {
                break missingId;
            }

            id = R.id.tvWalletBalanceAmount;
            MaterialTextView tvWalletBalanceAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletBalanceAmount == null) {
                break missingId;
            }

            id = R.id.tvWalletBalanceLabel;
            MaterialTextView tvWalletBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletBalanceLabel == null) {
                break missingId;
            }

            id = R.id.waiting;
            BTextView waiting = ViewBindings.findChildViewById(rootView, id);
            if (waiting == null) {
                break missingId;
            }

            // Last lookup; getting past this check means every required view was found and had the
            // declared type.
            id = R.id.waitingTimeView;
            BTextView waitingTimeView = ViewBindings.findChildViewById(rootView, id);
            if (waitingTimeView == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView parameter, the same object as
            // drawerLayout. Arguments must follow the constructor's parameter order one for one.
            return new SlideActivityMainBinding((DrawerLayout) rootView, about, accountOnHoldAlertText,
                    availableSwitch, availableSwitchMainScreen, bbMeterImage, beginLayout,
                    btnBackToRider, btnCancelRide, btnCancelRidePickup, btnChange, btnContactUs,
                    btnSubmit, btnSwitchApp, btnToggleRs, btnUploadDocs, btvSlideMainNavigation,
                    clientPickupView, counter, cvMainAccept, distanceTimeSet, drawerLayout,
                    editProfiles, endtripRequest, etMeterNumber, fragment, full, fullbutton,
                    fullbutton2, icdrawer, iii, imgMyLocation, ivAdBanner, ivCloseMeterInfo,
                    ivMeterImage, ivUnverifiedIcon, layoutAccountStatus, layoutAdBanner,
                    layoutArriveTimer, layoutBottomButtonsAndBanner, layoutHeader,
                    layoutMeterInfo, layoutOffers, layoutOtp, layoutRecentMessage, layoutRequests,
                    layoutWalletBalance, linearBackNextLayoutId, listSlidermenu, llMeterImage,
                    locationAddressLayoutId, logout, noClientReached, offlineNotiText,
                    offlineNotiTextNew, otpLayout, otpView1, pbMain, privacy, rv, rvRequest,
                    textView14, tmArrWaiting, topRelativeLayout, tvAccountStatusRefresh, tvAdBanner,
                    tvAvailiabiliytTextId, tvBackToOrders, tvCancelRidePickup, tvDocumentAlert,
                    tvDrawerProfileName, tvMainAccept, tvMeterInfo, tvMeterNumberLabel, tvMobile,
                    tvOfferCount, tvOffers, tvOtpLabel, tvOtpText1, tvReasonTitle, tvRequestCount,
                    tvRequests, tvUnverifiedTitle, tvUpcomingRideCount, tvWalletBalanceAmount,
                    tvWalletBalanceLabel, waiting, waitingTimeView);
        }
        // Reached only through a break, so id holds the first id that was not found.
        // getResourceName turns it into a readable name of the form package:id/entry, for example
        // ending in id/counter.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message carries the resource
        // name from the previous line, so logs show which id is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

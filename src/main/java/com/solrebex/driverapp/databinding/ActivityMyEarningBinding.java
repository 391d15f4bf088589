/*
 * Holds typed references to the views of the activity_my_earning layout, so callers can reach them
 * without doing their own ID lookups. A binding comes either from inflate, which inflates the
 * layout and passes its root to bind, or straight from bind on a view tree that was inflated some
 * other way. bind looks up every required ID under the root and stops at the first one that is
 * absent, throwing an exception. Otherwise it hands all the views to the private constructor, so a
 * returned binding never holds a null view. The fields are final and set once, which ties each
 * binding to the one view tree it was built from.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * <p>This class implements a {@link ViewBinding} object for an XML layout resource.A
 * {@link ViewBinding} provides direct access to the subviews of the layout that have IDs.
 * The root view of the associated layout is accessed via the {@link #getRoot()} method and is
 * the same view that is returned by
 * {@link LayoutInflater#inflate(int, ViewGroup) LayoutInflater.inflate} or
 * {@link LayoutInflater#inflate(int, ViewGroup, boolean) LayoutInflater.inflate} when passed
 * the layout's resource ID.
 */
@SuppressWarnings("unused")
public final class ActivityMyEarningBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so the layout's
   * root element must be of that type or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton lnBtBack;

  @NonNull
  public final MaterialTextView myEarningsTV;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * The count views come in value and Label pairs for today, this week and this month. Each view
   * in a pair is looked up as its own required ID, so a layout that keeps only one of the two
   * still fails to bind.
   */
  @NonNull
  public final MaterialTextView tvAcceptedCountThisMonth;

  @NonNull
  public final MaterialTextView tvAcceptedCountThisMonthLabel;

  @NonNull
  public final MaterialTextView tvAcceptedCountThisWeek;

  @NonNull
  public final MaterialTextView tvAcceptedCountThisWeekLabel;

  @NonNull
  public final MaterialTextView tvAcceptedCountToday;

  @NonNull
  public final MaterialTextView tvAcceptedCountTodayLabel;

  @NonNull
  public final MaterialTextView tvCancelledCountThisMonth;

  @NonNull
  public final MaterialTextView tvCancelledCountThisMonthLabel;

  @NonNull
  public final MaterialTextView tvCancelledCountThisWeek;

  @NonNull
  public final MaterialTextView tvCancelledCountThisWeekLabel;

  @NonNull
  public final MaterialTextView tvCancelledCountToday;

  @NonNull
  public final MaterialTextView tvCancelledCountTodayLabel;

  @NonNull
  public final MaterialTextView tvCompletedCountThisMonth;

  @NonNull
  public final MaterialTextView tvCompletedCountThisMonthLabel;

  @NonNull
  public final MaterialTextView tvCompletedCountThisWeek;

  @NonNull
  public final MaterialTextView tvCompletedCountThisWeekLabel;

  @NonNull
  public final MaterialTextView tvCompletedCountToday;

  @NonNull
  public final MaterialTextView tvCompletedCountTodayLabel;

  /**
   * The period heading and date views are required like the rest. Removing one from the layout
   * makes bind throw rather than leave the field empty.
   */
  @NonNull
  public final MaterialTextView tvThisMonth;

  @NonNull
  public final MaterialTextView tvThisMonthDate;

  @NonNull
  public final MaterialTextView tvThisWeek;

  @NonNull
  public final MaterialTextView tvThisWeekDate;

  @NonNull
  public final MaterialTextView tvToday;

  @NonNull
  public final MaterialTextView tvTodayDate;

  @NonNull
  public final MaterialTextView tvTotalCountThisMonth;

  @NonNull
  public final MaterialTextView tvTotalCountThisMonthLabel;

  @NonNull
  public final MaterialTextView tvTotalCountThisWeek;

  @NonNull
  public final MaterialTextView tvTotalCountThisWeekLabel;

  @NonNull
  public final MaterialTextView tvTotalCountToday;

  @NonNull
  public final MaterialTextView tvTotalCountTodayLabel;

  @NonNull
  public final MaterialTextView tvTotalThisMonth;

  @NonNull
  public final MaterialTextView tvTotalThisMonthLabel;

  @NonNull
  public final MaterialTextView tvTotalThisWeek;

  @NonNull
  public final MaterialTextView tvTotalThisWeekLabel;

  @NonNull
  public final MaterialTextView tvTotalToday;

  @NonNull
  public final MaterialTextView tvTotalTodayLabel;

  /**
   * The constructor is private, so bind is the only way to build a binding, and bind has already
   * checked every argument for null. The constructor only stores the references it is given.
   */
  private ActivityMyEarningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton lnBtBack, @NonNull MaterialTextView myEarningsTV,
      @NonNull RelativeLayout topLayout, @NonNull MaterialTextView tvAcceptedCountThisMonth,
      @NonNull MaterialTextView tvAcceptedCountThisMonthLabel,
      @NonNull MaterialTextView tvAcceptedCountThisWeek,
      @NonNull MaterialTextView tvAcceptedCountThisWeekLabel,
      @NonNull MaterialTextView tvAcceptedCountToday,
      @NonNull MaterialTextView tvAcceptedCountTodayLabel,
      @NonNull MaterialTextView tvCancelledCountThisMonth,
      @NonNull MaterialTextView tvCancelledCountThisMonthLabel,
      @NonNull MaterialTextView tvCancelledCountThisWeek,
      @NonNull MaterialTextView tvCancelledCountThisWeekLabel,
      @NonNull MaterialTextView tvCancelledCountToday,
      @NonNull MaterialTextView tvCancelledCountTodayLabel,
      @NonNull MaterialTextView tvCompletedCountThisMonth,
      @NonNull MaterialTextView tvCompletedCountThisMonthLabel,
      @NonNull MaterialTextView tvCompletedCountThisWeek,
      @NonNull MaterialTextView tvCompletedCountThisWeekLabel,
      @NonNull MaterialTextView tvCompletedCountToday,
      @NonNull MaterialTextView tvCompletedCountTodayLabel, @NonNull MaterialTextView tvThisMonth,
      @NonNull MaterialTextView tvThisMonthDate, @NonNull MaterialTextView tvThisWeek,
      @NonNull MaterialTextView tvThisWeekDate, @NonNull MaterialTextView tvToday,
      @NonNull MaterialTextView tvTodayDate, @NonNull MaterialTextView tvTotalCountThisMonth,
      @NonNull MaterialTextView tvTotalCountThisMonthLabel,
      @NonNull MaterialTextView tvTotalCountThisWeek,
      @NonNull MaterialTextView tvTotalCountThisWeekLabel,
      @NonNull MaterialTextView tvTotalCountToday,
      @NonNull MaterialTextView tvTotalCountTodayLabel,
      @NonNull MaterialTextView tvTotalThisMonth,
      @NonNull MaterialTextView tvTotalThisMonthLabel,
      @NonNull MaterialTextView tvTotalThisWeek,
      @NonNull MaterialTextView tvTotalThisWeekLabel, @NonNull MaterialTextView tvTotalToday,
      @NonNull MaterialTextView tvTotalTodayLabel) {
    this.rootView = rootView;
    this.lnBtBack = lnBtBack;
    this.myEarningsTV = myEarningsTV;
    this.topLayout = topLayout;
    // Parameters and assignments must stay in the same order as the arguments in bind's return
    // statement. Many parameters share the MaterialTextView type, so swapping two of them would
    // still compile but would silently bind the wrong views.
    this.tvAcceptedCountThisMonth = tvAcceptedCountThisMonth;
    this.tvAcceptedCountThisMonthLabel = tvAcceptedCountThisMonthLabel;
    this.tvAcceptedCountThisWeek = tvAcceptedCountThisWeek;
    this.tvAcceptedCountThisWeekLabel = tvAcceptedCountThisWeekLabel;
    this.tvAcceptedCountToday = tvAcceptedCountToday;
    this.tvAcceptedCountTodayLabel = tvAcceptedCountTodayLabel;
    this.tvCancelledCountThisMonth = tvCancelledCountThisMonth;
    this.tvCancelledCountThisMonthLabel = tvCancelledCountThisMonthLabel;
    this.tvCancelledCountThisWeek = tvCancelledCountThisWeek;
    this.tvCancelledCountThisWeekLabel = tvCancelledCountThisWeekLabel;
    this.tvCancelledCountToday = tvCancelledCountToday;
    this.tvCancelledCountTodayLabel = tvCancelledCountTodayLabel;
    this.tvCompletedCountThisMonth = tvCompletedCountThisMonth;
    this.tvCompletedCountThisMonthLabel = tvCompletedCountThisMonthLabel;
    this.tvCompletedCountThisWeek = tvCompletedCountThisWeek;
    this.tvCompletedCountThisWeekLabel = tvCompletedCountThisWeekLabel;
    this.tvCompletedCountToday = tvCompletedCountToday;
    this.tvCompletedCountTodayLabel = tvCompletedCountTodayLabel;
    this.tvThisMonth = tvThisMonth;
    this.tvThisMonthDate = tvThisMonthDate;
    this.tvThisWeek = tvThisWeek;
    this.tvThisWeekDate = tvThisWeekDate;
    this.tvToday = tvToday;
    this.tvTodayDate = tvTodayDate;
    this.tvTotalCountThisMonth = tvTotalCountThisMonth;
    this.tvTotalCountThisMonthLabel = tvTotalCountThisMonthLabel;
    this.tvTotalCountThisWeek = tvTotalCountThisWeek;
    this.tvTotalCountThisWeekLabel = tvTotalCountThisWeekLabel;
    this.tvTotalCountToday = tvTotalCountToday;
    this.tvTotalCountTodayLabel = tvTotalCountTodayLabel;
    this.tvTotalThisMonth = tvTotalThisMonth;
    this.tvTotalThisMonthLabel = tvTotalThisMonthLabel;
    this.tvTotalThisWeek = tvTotalThisWeek;
    this.tvTotalThisWeekLabel = tvTotalThisWeekLabel;
    this.tvTotalToday = tvTotalToday;
    this.tvTotalTodayLabel = tvTotalTodayLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Without a parent, the
   * inflater builds no layout parameters for the root, so the caller must size and place it when
   * adding it somewhere.
   */
  @NonNull
  public static ActivityMyEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root itself when attachToParent is true.
   * This way bind always receives the layout's own root, whereas inflate(id, parent, true) would
   * return the parent.
   */
  @NonNull
  public static ActivityMyEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here still lets the inflater build layout parameters for the root from the
    // parent's type, even though attaching is deferred.
    View root = inflater.inflate(R.layout.activity_my_earning, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark. A null
    // parent throws NullPointerException at addView, after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen inside bind, so a layout edited to drop a required ID fails here, at
    // inflate time, rather than on the first access to a field.
    return bind(root);
  }

  /**
   * Builds a binding over a view tree that has already been inflated and must come from this
   * layout. It inflates nothing itself, so it works on a view obtained elsewhere.
   */
  @NonNull
  public static ActivityMyEarningBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is overwritten before each search, so when the
    // block is left early it holds the ID of the first view that was not found.
    int id;
    // The labeled block serves as a single failure exit. Any break skips the return and falls
    // through to the exception at the end of the method.
    missingId: {
      // Lookups run in a fixed order. Each typed local narrows the generic result, so a view that
      // has the right ID but a different class throws ClassCastException here instead of breaking
      // out.
      id = R.id.ln_bt_back;
      // findChildViewById returns null when no view under the root carries the ID, and that null
      // is the signal to stop.
      ImageButton lnBtBack = ViewBindings.findChildViewById(rootView, id);
      if (lnBtBack == null) {
        break missingId;
      }

      id = R.id.myEarningsTV;
      MaterialTextView myEarningsTV = ViewBindings.findChildViewById(rootView, id);
      if (myEarningsTV == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The remaining lookups repeat the same find, check and break steps. Adding a view to this
      // binding needs a field, a constructor parameter, a lookup here and an argument in the
      // return, all in matching order.
      id = R.id.tvAcceptedCountThisMonth;
      MaterialTextView tvAcceptedCountThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountThisMonth == null) {
        break missingId;
      }

      id = R.id.tvAcceptedCountThisMonthLabel;
      MaterialTextView tvAcceptedCountThisMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountThisMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvAcceptedCountThisWeek;
      MaterialTextView tvAcceptedCountThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountThisWeek == null) {
        break missingId;
      }

      id = R.id.tvAcceptedCountThisWeekLabel;
      MaterialTextView tvAcceptedCountThisWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountThisWeekLabel == null) {
        break missingId;
      }

      id = R.id.tvAcceptedCountToday;
      MaterialTextView tvAcceptedCountToday = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountToday == null) {
        break missingId;
      }

      id = R.id.tvAcceptedCountTodayLabel;
      MaterialTextView tvAcceptedCountTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedCountTodayLabel == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountThisMonth;
      MaterialTextView tvCancelledCountThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountThisMonth == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountThisMonthLabel;
      MaterialTextView tvCancelledCountThisMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountThisMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountThisWeek;
      MaterialTextView tvCancelledCountThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountThisWeek == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountThisWeekLabel;
      MaterialTextView tvCancelledCountThisWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountThisWeekLabel == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountToday;
      MaterialTextView tvCancelledCountToday = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountToday == null) {
        break missingId;
      }

      id = R.id.tvCancelledCountTodayLabel;
      MaterialTextView tvCancelledCountTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCountTodayLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountThisMonth;
      MaterialTextView tvCompletedCountThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountThisMonth == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountThisMonthLabel;
      MaterialTextView tvCompletedCountThisMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountThisMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountThisWeek;
      MaterialTextView tvCompletedCountThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountThisWeek == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountThisWeekLabel;
      MaterialTextView tvCompletedCountThisWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountThisWeekLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountToday;
      MaterialTextView tvCompletedCountToday = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountToday == null) {
        break missingId;
      }

      id = R.id.tvCompletedCountTodayLabel;
      MaterialTextView tvCompletedCountTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCountTodayLabel == null) {
        break missingId;
      }

      id = R.id.tvThisMonth;
      MaterialTextView tvThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonth == null) {
        break missingId;
      }

      id = R.id.tvThisMonthDate;
      MaterialTextView tvThisMonthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonthDate == null) {
        break missingId;
      }

      // A missing view stops all later lookups. For example, if tvThisWeek is absent but every
      // earlier view is present, id ends at R.id.tvThisWeek, the views after it are never
      // searched, and only that one ID is reported.
      id = R.id.tvThisWeek;
      MaterialTextView tvThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvThisWeek == null) {
        break missingId;
      }

      id = R.id.tvThisWeekDate;
      MaterialTextView tvThisWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (tvThisWeekDate == null) {
        break missingId;
      }

      id = R.id.tvToday;
      MaterialTextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvTodayDate;
      MaterialTextView tvTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDate == null) {
        break missingId;
      }

      id = R.id.tvTotalCountThisMonth;
      MaterialTextView tvTotalCountThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountThisMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalCountThisMonthLabel;
      MaterialTextView tvTotalCountThisMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountThisMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalCountThisWeek;
      MaterialTextView tvTotalCountThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountThisWeek == null) {
        break missingId;
      }

      id = R.id.tvTotalCountThisWeekLabel;
      MaterialTextView tvTotalCountThisWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountThisWeekLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalCountToday;
      MaterialTextView tvTotalCountToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountToday == null) {
        break missingId;
      }

      id = R.id.tvTotalCountTodayLabel;
      MaterialTextView tvTotalCountTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCountTodayLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalThisMonth;
      MaterialTextView tvTotalThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalThisMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalThisMonthLabel;
      MaterialTextView tvTotalThisMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalThisMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalThisWeek;
      MaterialTextView tvTotalThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalThisWeek == null) {
        break missingId;
      }

      id = R.id.tvTotalThisWeekLabel;
      MaterialTextView tvTotalThisWeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalThisWeekLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalToday;
      MaterialTextView tvTotalToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalToday == null) {
        break missingId;
      }

      id = R.id.tvTotalTodayLabel;
      MaterialTextView tvTotalTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTodayLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to LinearLayout assumes rootView is the
      // layout's root element, and the arguments must follow the constructor's parameter order
      // exactly.
      return new ActivityMyEarningBinding((LinearLayout) rootView, lnBtBack, myEarningsTV,
          topLayout, tvAcceptedCountThisMonth, tvAcceptedCountThisMonthLabel,
          tvAcceptedCountThisWeek, tvAcceptedCountThisWeekLabel, tvAcceptedCountToday,
          tvAcceptedCountTodayLabel, tvCancelledCountThisMonth, tvCancelledCountThisMonthLabel,
          tvCancelledCountThisWeek, tvCancelledCountThisWeekLabel, tvCancelledCountToday,
          tvCancelledCountTodayLabel, tvCompletedCountThisMonth, tvCompletedCountThisMonthLabel,
          tvCompletedCountThisWeek, tvCompletedCountThisWeekLabel, tvCompletedCountToday,
          tvCompletedCountTodayLabel, tvThisMonth, tvThisMonthDate, tvThisWeek, tvThisWeekDate,
          tvToday, tvTodayDate, tvTotalCountThisMonth, tvTotalCountThisMonthLabel,
          tvTotalCountThisWeek, tvTotalCountThisWeekLabel, tvTotalCountToday,
          tvTotalCountTodayLabel, tvTotalThisMonth, tvTotalThisMonthLabel, tvTotalThisWeek,
          tvTotalThisWeekLabel, tvTotalToday, tvTotalTodayLabel);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message says
    // which view the layout lacks. In the tvThisWeek case, the name ends in id/tvThisWeek.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so callers never receive a partly filled one. The message
    // is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the five views of the activity_ride_later_request layout: a
 * RecyclerView, an ImageView, two BTextViews and a RelativeLayout. The inflate overloads build the
 * tree and hand its root to bind. bind looks each id up in a fixed order and builds the binding
 * only if none is missing; otherwise it throws a NullPointerException that names the first absent
 * id.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityRideLaterRequestBinding implements ViewBinding {
/**
 * Exposed through getRoot as a LinearLayout, the type bind casts the root to.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final RecyclerView notRec;

@NonNull
public final ImageView notiBack;

@NonNull
public final BTextView textView14;

@NonNull
public final RelativeLayout topLayout;

@NonNull
public final BTextView tvNoResult;

private ActivityRideLaterRequestBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView notRec, @NonNull ImageView notiBack, @NonNull BTextView textView14,
        @NonNull RelativeLayout topLayout, @NonNull BTextView tvNoResult) {
    this.rootView = rootView;
    this.notRec = notRec;
    this.notiBack = notiBack;
    this.textView14 = textView14;
    this.topLayout = topLayout;
    this.tvNoResult = tvNoResult;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivityRideLaterRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityRideLaterRequestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params, and addView
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ride_later_request, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityRideLaterRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
        // With not_rec present but noti_Back and tvNoResult both absent, the block is left at
        // noti_Back, so that is the id the error names.
        id = R.id.not_rec;
        RecyclerView notRec = ViewBindings.findChildViewById(rootView, id);
        if (notRec == null) {
            break missingId;
        }

        id = R.id.noti_Back;
        ImageView notiBack = ViewBindings.findChildViewById(rootView, id);
        if (notiBack == null) {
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

        id = R.id.tvNoResult;
        BTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
        if (tvNoResult == null) {
            break missingId;
        }

        // Reached only after all five lookups succeed; a root that is not a LinearLayout throws
        // ClassCastException at this cast.
        return new ActivityRideLaterRequestBinding((LinearLayout) rootView, notRec, notiBack,
                textView14, topLayout, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

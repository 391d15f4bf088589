/*
 * Gives typed, non-null access to six views of the activity_sos layout: two BButtons, an
 * ImageView, a BTextView and two containers. Both inflate overloads end in bind, which checks each
 * id under the root in declaration order and builds the binding only when all are found. Otherwise
 * it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivitySosBinding implements ViewBinding {
/**
 * Returned by getRoot as a LinearLayout, the type bind casts the root to.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout firstLayout;

@NonNull
public final RelativeLayout headerLayout;

@NonNull
public final ImageView recancel;

@NonNull
public final BButton sosAlertViaEmail;

@NonNull
public final BButton sosSettings;

@NonNull
public final BTextView textView14;

private ActivitySosBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
        @NonNull RelativeLayout headerLayout, @NonNull ImageView recancel,
        @NonNull BButton sosAlertViaEmail, @NonNull BButton sosSettings,
        @NonNull BTextView textView14) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.headerLayout = headerLayout;
    this.recancel = recancel;
    this.sosAlertViaEmail = sosAlertViaEmail;
    this.sosSettings = sosSettings;
    this.textView14 = textView14;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and returned
    // unattached.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does when attachToParent is true, so that case
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sos, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivitySosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
        // The first null lookup leaves the block: if first_layout is present but header_layout and
        // recancel are not, the error names header_layout.
        id = R.id.first_layout;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout == null) {
            break missingId;
        }

        id = R.id.header_layout;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            break missingId;
        }

        id = R.id.recancel;
        ImageView recancel = ViewBindings.findChildViewById(rootView, id);
        if (recancel == null) {
            break missingId;
        }

        id = R.id.sos_alert_via_email;
        // The two BButton results, sosAlertViaEmail and sosSettings, are passed to the constructor
        // by position; exchanging them compiles but swaps the fields.
        BButton sosAlertViaEmail = ViewBindings.findChildViewById(rootView, id);
        if (sosAlertViaEmail == null) {
            break missingId;
        }

        id = R.id.sos_settings;
        BButton sosSettings = ViewBindings.findChildViewById(rootView, id);
        if (sosSettings == null) {
            break missingId;
        }

        id = R.id.textView14;
        BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
        if (textView14 == null) {
            break missingId;
        }

        // Runs only after all six lookups succeed; a root other than a LinearLayout throws
        // ClassCastException at this cast.
        return new ActivitySosBinding((LinearLayout) rootView, firstLayout, headerLayout, recancel,
                sosAlertViaEmail, sosSettings, textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

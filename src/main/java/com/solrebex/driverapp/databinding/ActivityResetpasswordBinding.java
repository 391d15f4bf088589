/*
 * Gives typed, non-null access to the views of the activity_resetpassword layout so callers read
 * fields instead of looking views up by id. Both inflate overloads build the view tree and end in
 * bind, while an already inflated root can go to bind directly. bind resolves ten ids under the
 * root in a fixed order and constructs the binding only when all are found. The first absent id
 * stops it with a NullPointerException naming that id. After construction the object holds only
 * these final references.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;

/**
 * Each field is assigned once by the private constructor, which only bind calls, so it refers to
 * the same view for the life of the instance; holding the binding keeps the whole view tree
 * reachable.
 */
public final class ActivityResetpasswordBinding implements ViewBinding {
/**
 * Private and reachable through getRoot, which narrows the ViewBinding return type to
 * RelativeLayout.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CardView card;

@NonNull
public final CountryCodePicker ccp;

@NonNull
public final RelativeLayout headerLayout;

@NonNull
public final ImageView ivBack;

@NonNull
public final BTextView labelField;

@NonNull
public final LinearLayout layoutPhoneNumber;

@NonNull
public final BButton rpBtResetPassword;

@NonNull
public final BEditText signinPhone;

@NonNull
public final BTextView tvForgotPassword;

@NonNull
public final View view;

private ActivityResetpasswordBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
        @NonNull CountryCodePicker ccp, @NonNull RelativeLayout headerLayout,
        @NonNull ImageView ivBack, @NonNull BTextView labelField,
        @NonNull LinearLayout layoutPhoneNumber, @NonNull BButton rpBtResetPassword,
        @NonNull BEditText signinPhone, @NonNull BTextView tvForgotPassword, @NonNull View view
) {
    this.rootView = rootView;
    this.card = card;
    this.ccp = ccp;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.labelField = labelField;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.rpBtResetPassword = rpBtResetPassword;
    this.signinPhone = signinPhone;
    this.tvForgotPassword = tvForgotPassword;
    this.view = view;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // stays detached; the caller must attach it.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. parent is still given so the
    // inflater can derive layout params for root from it, and attaching happens only through the
    // explicit addView. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_resetpassword, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityResetpasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
        // Ids are tested in this order, so only the first missing one is reported: with both card
        // and ccp absent, id still holds R.id.card when the block is left.
        id = R.id.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            break missingId;
        }

        id = R.id.ccp;
        CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
        if (ccp == null) {
            break missingId;
        }

        id = R.id.header_layout;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            break missingId;
        }

        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.labelField;
        BTextView labelField = ViewBindings.findChildViewById(rootView, id);
        if (labelField == null) {
            break missingId;
        }

        id = R.id.layoutPhoneNumber;
        LinearLayout layoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
        if (layoutPhoneNumber == null) {
            break missingId;
        }

        id = R.id.rp_bt_reset_password;
        BButton rpBtResetPassword = ViewBindings.findChildViewById(rootView, id);
        if (rpBtResetPassword == null) {
            break missingId;
        }

        id = R.id.signin_phone;
        BEditText signinPhone = ViewBindings.findChildViewById(rootView, id);
        if (signinPhone == null) {
            break missingId;
        }

        id = R.id.tv_forgot_password;
        BTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
        if (tvForgotPassword == null) {
            break missingId;
        }

        id = R.id.view;
        // Declared as plain View, so a widget of any class under this id passes the check.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }

        // The cast requires the root passed to bind to be a RelativeLayout; any other root throws
        // ClassCastException here, after every lookup has succeeded.
        return new ActivityResetpasswordBinding((RelativeLayout) rootView, card, ccp, headerLayout,
                ivBack, labelField, layoutPhoneNumber, rpBtResetPassword, signinPhone,
                tvForgotPassword, view);
    }
    // Gives the package-qualified name, for example com.solrebex.driverapp:id/card, so the message
    // shows which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

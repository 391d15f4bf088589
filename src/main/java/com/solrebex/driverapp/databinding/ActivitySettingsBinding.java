/*
 * Gives typed, non-null access to the views of the activity_settings layout: a header layout and
 * line, three numbered contact groups, plus a back ImageView, a BButton and one more BTextView.
 * Each contact group is made of a CountryCodePicker, two BEditText fields, an ImageView and a
 * BTextView. inflate builds the tree and passes its root to bind, which resolves 21 ids in
 * alphabetical field order and constructs the binding only when all exist. The first id found
 * missing ends the lookup with a NullPointerException naming it, so a partial binding is never
 * returned.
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
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;

/**
 * Fields ending in 1, 2 and 3 form parallel groups. Callers that handle a contact must keep the
 * index consistent across the ccpMobile, etMobile, etName, imgContact and tvContact fields, since
 * nothing here ties them together.
 */
public final class ActivitySettingsBinding implements ViewBinding {
/**
 * Held privately and returned by getRoot as a RelativeLayout, matching the cast in bind.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CountryCodePicker ccpMobile1;

@NonNull
public final CountryCodePicker ccpMobile2;

@NonNull
public final CountryCodePicker ccpMobile3;

@NonNull
public final BEditText etMobile1;

@NonNull
public final BEditText etMobile2;

@NonNull
public final BEditText etMobile3;

@NonNull
public final BEditText etName1;

@NonNull
public final BEditText etName2;

@NonNull
public final BEditText etName3;

@NonNull
public final RelativeLayout headerLayout;

@NonNull
public final View headerLine;

@NonNull
public final ImageView imgContact1;

@NonNull
public final ImageView imgContact2;

@NonNull
public final ImageView imgContact3;

/**
 * Unlike the other numbered views, only the first contact group has a container bound; no layout
 * for groups two and three is exposed.
 */
@NonNull
public final LinearLayout layoutContact1;

@NonNull
public final ImageView settgBack;

@NonNull
public final BButton settgBtUpdateContact;

@NonNull
public final BTextView textView14;

@NonNull
public final BTextView tvContact1;

@NonNull
public final BTextView tvContact2;

@NonNull
public final BTextView tvContact3;

/**
 * Parameters run in the same order as the lookups in bind and the call at its end. Three
 * CountryCodePicker and six BEditText parameters sit side by side, so swapping two of the same
 * type still compiles but binds the wrong view.
 */
private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
        @NonNull CountryCodePicker ccpMobile1, @NonNull CountryCodePicker ccpMobile2,
        @NonNull CountryCodePicker ccpMobile3, @NonNull BEditText etMobile1,
        @NonNull BEditText etMobile2, @NonNull BEditText etMobile3, @NonNull BEditText etName1,
        @NonNull BEditText etName2, @NonNull BEditText etName3,
        @NonNull RelativeLayout headerLayout, @NonNull View headerLine,
        @NonNull ImageView imgContact1, @NonNull ImageView imgContact2,
        @NonNull ImageView imgContact3, @NonNull LinearLayout layoutContact1,
        @NonNull ImageView settgBack, @NonNull BButton settgBtUpdateContact,
        @NonNull BTextView textView14, @NonNull BTextView tvContact1, @NonNull BTextView tvContact2,
        @NonNull BTextView tvContact3) {
    // Plain assignments with no checks; the non-null guarantee comes from bind testing each view
    // before calling this.
    this.rootView = rootView;
    this.ccpMobile1 = ccpMobile1;
    this.ccpMobile2 = ccpMobile2;
    this.ccpMobile3 = ccpMobile3;
    this.etMobile1 = etMobile1;
    this.etMobile2 = etMobile2;
    this.etMobile3 = etMobile3;
    this.etName1 = etName1;
    this.etName2 = etName2;
    this.etName3 = etName3;
    this.headerLayout = headerLayout;
    this.headerLine = headerLine;
    this.imgContact1 = imgContact1;
    this.imgContact2 = imgContact2;
    this.imgContact3 = imgContact3;
    this.layoutContact1 = layoutContact1;
    this.settgBack = settgBack;
    this.settgBtUpdateContact = settgBtUpdateContact;
    this.textView14 = textView14;
    this.tvContact1 = tvContact1;
    this.tvContact2 = tvContact2;
    this.tvContact3 = tvContact3;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is returned detached for the
    // caller to attach.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment happens only through addView below; a true
    // attachToParent needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
        // The 21 ids are tried in this order and the first null result leaves the block, so with
        // etMobile2 and tvContact3 both absent the error names etMobile2 only.
        id = R.id.ccpMobile1;
        CountryCodePicker ccpMobile1 = ViewBindings.findChildViewById(rootView, id);
        if (ccpMobile1 == null) {
            break missingId;
        }

        id = R.id.ccpMobile2;
        CountryCodePicker ccpMobile2 = ViewBindings.findChildViewById(rootView, id);
        if (ccpMobile2 == null) {
            break missingId;
        }

        id = R.id.ccpMobile3;
        CountryCodePicker ccpMobile3 = ViewBindings.findChildViewById(rootView, id);
        if (ccpMobile3 == null) {
            break missingId;
        }

        id = R.id.etMobile1;
        BEditText etMobile1 = ViewBindings.findChildViewById(rootView, id);
        if (etMobile1 == null) {
            break missingId;
        }

        id = R.id.etMobile2;
        BEditText etMobile2 = ViewBindings.findChildViewById(rootView, id);
        if (etMobile2 == null) {
            break missingId;
        }

        id = R.id.etMobile3;
        BEditText etMobile3 = ViewBindings.findChildViewById(rootView, id);
        if (etMobile3 == null) {
            break missingId;
        }

        id = R.id.etName1;
        BEditText etName1 = ViewBindings.findChildViewById(rootView, id);
        if (etName1 == null) {
            break missingId;
        }

        id = R.id.etName2;
        BEditText etName2 = ViewBindings.findChildViewById(rootView, id);
        if (etName2 == null) {
            break missingId;
        }

        id = R.id.etName3;
        BEditText etName3 = ViewBindings.findChildViewById(rootView, id);
        if (etName3 == null) {
            break missingId;
        }

        id = R.id.header_layout;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            break missingId;
        }

        // Bound as a plain View, so any widget class under this id passes.
        id = R.id.headerLine;
        View headerLine = ViewBindings.findChildViewById(rootView, id);
        if (headerLine == null) {
            break missingId;
        }

        id = R.id.imgContact1;
        ImageView imgContact1 = ViewBindings.findChildViewById(rootView, id);
        if (imgContact1 == null) {
            break missingId;
        }

        id = R.id.imgContact2;
        ImageView imgContact2 = ViewBindings.findChildViewById(rootView, id);
        if (imgContact2 == null) {
            break missingId;
        }

        id = R.id.imgContact3;
        ImageView imgContact3 = ViewBindings.findChildViewById(rootView, id);
        if (imgContact3 == null) {
            break missingId;
        }

        id = R.id.layout_contact1;
        LinearLayout layoutContact1 = ViewBindings.findChildViewById(rootView, id);
        if (layoutContact1 == null) {
            break missingId;
        }

        id = R.id.settg_back;
        ImageView settgBack = ViewBindings.findChildViewById(rootView, id);
        if (settgBack == null) {
            break missingId;
        }

        id = R.id.settg_bt_update_contact;
        BButton settgBtUpdateContact = ViewBindings.findChildViewById(rootView, id);
        if (settgBtUpdateContact == null) {
            break missingId;
        }

        id = R.id.textView14;
        BTextView textView14 = ViewBindings.findChildViewById(rootView, id);
        if (textView14 == null) {
            break missingId;
        }

        id = R.id.tvContact1;
        BTextView tvContact1 = ViewBindings.findChildViewById(rootView, id);
        if (tvContact1 == null) {
            break missingId;
        }

        id = R.id.tvContact2;
        BTextView tvContact2 = ViewBindings.findChildViewById(rootView, id);
        if (tvContact2 == null) {
            break missingId;
        }

        // Last lookup: passing it means all 21 views exist and the constructor below can run.
        id = R.id.tvContact3;
        BTextView tvContact3 = ViewBindings.findChildViewById(rootView, id);
        if (tvContact3 == null) {
            break missingId;
        }

        // A root of a type other than RelativeLayout throws ClassCastException at this cast, after
        // every lookup has already succeeded.
        return new ActivitySettingsBinding((RelativeLayout) rootView, ccpMobile1, ccpMobile2,
                ccpMobile3, etMobile1, etMobile2, etMobile3, etName1, etName2, etName3, headerLayout,
                headerLine, imgContact1, imgContact2, imgContact3, layoutContact1, settgBack,
                settgBtUpdateContact, textView14, tvContact1, tvContact2, tvContact3);
    }
    // Yields the package-qualified name, for example com.solrebex.driverapp:id/etName2, so the
    // message points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException although nothing was dereferenced, so callers catching that
    // type also catch this missing-view case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

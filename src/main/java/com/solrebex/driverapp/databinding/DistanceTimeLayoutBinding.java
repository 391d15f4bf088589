/*
 * Holds typed references to the seven text views of the distance_time_layout resource, whose root
 * is a LinearLayout. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind finds every view before the private constructor runs, so an
 * instance exists only when all seven were found.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class DistanceTimeLayoutBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, as the ViewBinding interface requires; it is
     * the same object bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BTextView tvAmPm;

    @NonNull
    public final BTextView tvCuTimeValue;

    @NonNull
    public final BTextView tvDistanceKey;

    @NonNull
    public final BTextView tvDistanceValue;

    @NonNull
    public final BTextView tvEta;

    @NonNull
    public final BTextView tvTimeKey;

    @NonNull
    public final BTextView tvTimeValue;

    private DistanceTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull BTextView tvAmPm,
            @NonNull BTextView tvCuTimeValue, @NonNull BTextView tvDistanceKey,
            @NonNull BTextView tvDistanceValue, @NonNull BTextView tvEta,
            @NonNull BTextView tvTimeKey, @NonNull BTextView tvTimeValue) {
        this.rootView = rootView;
        this.tvAmPm = tvAmPm;
        this.tvCuTimeValue = tvCuTimeValue;
        this.tvDistanceKey = tvDistanceKey;
        this.tvDistanceValue = tvDistanceValue;
        this.tvEta = tvEta;
        this.tvTimeKey = tvTimeKey;
        this.tvTimeValue = tvTimeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container, and the caller
     * must add it to a view tree.
     */
    @NonNull
    public static DistanceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, but parent is still passed so the root's layout
     * attributes are resolved against it; attaching is done by addView instead, so a null parent
     * with attachToParent true throws NullPointerException.
     */
    @NonNull
    public static DistanceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.distance_time_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DistanceTimeLayoutBinding bind(@NonNull View rootView) {
        // id always holds the identifier being looked up, so when a lookup fails and control
        // breaks out of the labeled block, the error below names that view.
        int id;
        // Lookups stop at the first miss; for example, if tv_am_pm is found but tv_cu_time_value
        // is not, id still equals R.id.tv_cu_time_value on exit and the last five are never
        // searched.
        missingId: {
            id = R.id.tv_am_pm;
            BTextView tvAmPm = ViewBindings.findChildViewById(rootView, id);
            if (tvAmPm == null) {
                break missingId;
            }

            id = R.id.tv_cu_time_value;
            BTextView tvCuTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCuTimeValue == null) {
                break missingId;
            }

            id = R.id.tv_distance_key;
            BTextView tvDistanceKey = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceKey == null) {
                break missingId;
            }

            id = R.id.tv_distance_value;
            BTextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceValue == null) {
                break missingId;
            }

            id = R.id.tv_eta;
            BTextView tvEta = ViewBindings.findChildViewById(rootView, id);
            if (tvEta == null) {
                break missingId;
            }

            id = R.id.tv_time_key;
            BTextView tvTimeKey = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeKey == null) {
                break missingId;
            }

            id = R.id.tv_time_value;
            BTextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeValue == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new DistanceTimeLayoutBinding((LinearLayout) rootView, tvAmPm, tvCuTimeValue,
                    tvDistanceKey, tvDistanceValue, tvEta, tvTimeKey, tvTimeValue);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

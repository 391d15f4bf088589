/*
 * Holds typed references to the views of the fare_info_item layout: a SimpleDraweeView icon,
 * several BTextViews for the title and fare values, and five nested LinearLayouts under a
 * LinearLayout root. Both inflate overloads end in bind. bind searches the thirteen child ids one
 * after another, and the private constructor runs only when every search succeeds. The first id
 * that is not found ends the searches and becomes the view named in a NullPointerException. The
 * binding only hands out the views; it sets no text, image or visibility itself.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class FareInfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BTextView estFare;

    @NonNull
    public final BTextView estFarePerKm;

    @NonNull
    public final BTextView estFarePerMin;

    /**
     * Its class comes from the Fresco drawee library, so the layout's icon element must be that
     * class.
     */
    @NonNull
    public final SimpleDraweeView icon;

    /**
     * layout1 to layout3, layoutCategory and layoutInfo are containers; callers reach their
     * children through the separate text and icon fields.
     */
    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final LinearLayout layoutInfo;

    @NonNull
    public final BTextView text1;

    @NonNull
    public final BTextView text3;

    @NonNull
    public final BTextView text4;

    @NonNull
    public final BTextView title;

    /**
     * Parameter order must match the argument order in bind's return statement; many parameters
     * share a type, so a swap would still compile and wire the wrong view to a field.
     */
    private FareInfoItemBinding(@NonNull LinearLayout rootView, @NonNull BTextView estFare,
            @NonNull BTextView estFarePerKm, @NonNull BTextView estFarePerMin,
            @NonNull SimpleDraweeView icon, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
            @NonNull LinearLayout layout3, @NonNull LinearLayout layoutCategory,
            @NonNull LinearLayout layoutInfo, @NonNull BTextView text1, @NonNull BTextView text3,
            @NonNull BTextView text4, @NonNull BTextView title) {
        this.rootView = rootView;
        this.estFare = estFare;
        this.estFarePerKm = estFarePerKm;
        this.estFarePerMin = estFarePerMin;
        this.icon = icon;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layoutCategory = layoutCategory;
        this.layoutInfo = layoutInfo;
        this.text1 = text1;
        this.text3 = text3;
        this.text4 = text4;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FareInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate never attaches to parent, only addView does, so attachToParent true with a null
     * parent throws NullPointerException; passing parent still lets the root's layout attributes
     * resolve against it.
     */
    @NonNull
    public static FareInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fare_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FareInfoItemBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress; for example, if the first nine views are found
        // and text1 is not, id equals R.id.text1 when the block is left, the message names it, and
        // text3, text4 and title are never searched.
        int id;
        missingId: {
            id = R.id.est_fare;
            BTextView estFare = ViewBindings.findChildViewById(rootView, id);
            if (estFare == null) {
                break missingId;
            }

            id = R.id.est_fare_per_km;
            BTextView estFarePerKm = ViewBindings.findChildViewById(rootView, id);
            if (estFarePerKm == null) {
                break missingId;
            }

            id = R.id.est_fare_per_min;
            BTextView estFarePerMin = ViewBindings.findChildViewById(rootView, id);
            if (estFarePerMin == null) {
                break missingId;
            }

            id = R.id.icon;
            // findChildViewById is generic, so the declared SimpleDraweeView type decides the
            // cast; an element of another class under this id throws ClassCastException here
            // rather than taking the missing-view path.
            SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layout1;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout3;
            LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layoutCategory;
            LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategory == null) {
                break missingId;
            }

            id = R.id.layoutInfo;
            LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.text1;
            BTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text3;
            BTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            BTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.title;
            BTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FareInfoItemBinding((LinearLayout) rootView, estFare, estFarePerKm, estFarePerMin,
                    icon, layout1, layout2, layout3, layoutCategory, layoutInfo, text1, text3, text4,
                    title);
        }
        // Reached only through a break; getResourceName turns the failing numeric id into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the drawer_list_item layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which builds an instance only after the four
 * child views counter, icon, title and vSingleRideMenuBg are all found. Otherwise it throws an
 * error naming the first id that was missing.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class DrawerListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView counter;

    @NonNull
    public final RelativeLayout drawerItemLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView title;

    /**
     * Declared as a plain View, so callers get only the base View methods from it.
     */
    @NonNull
    public final View vSingleRideMenuBg;

    private DrawerListItemBinding(@NonNull RelativeLayout rootView, @NonNull MaterialTextView counter,
            @NonNull RelativeLayout drawerItemLayout, @NonNull ImageView icon,
            @NonNull MaterialTextView title, @NonNull View vSingleRideMenuBg) {
        this.rootView = rootView;
        this.counter = counter;
        this.drawerItemLayout = drawerItemLayout;
        this.icon = icon;
        this.title = title;
        this.vSingleRideMenuBg = vSingleRideMenuBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate never attaches to parent; addView does that here, so attachToParent true with a null
     * parent throws NullPointerException.
     */
    @NonNull
    public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.counter;
            MaterialTextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // Not looked up: drawerItemLayout is the root itself, the same object as rootView, so
            // this step cannot fail and needs no null check or id.
            RelativeLayout drawerItemLayout = (RelativeLayout) rootView;

            // R.id.icon and R.id.title are app-wide constants that other layouts reuse; the search
            // starts at rootView, so only this item's own views are returned.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vSingleRideMenuBg;
            View vSingleRideMenuBg = ViewBindings.findChildViewById(rootView, id);
            if (vSingleRideMenuBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, though the earlier
            // cast for drawerItemLayout would already have failed in that case.
            return new DrawerListItemBinding((RelativeLayout) rootView, counter, drawerItemLayout, icon,
                    title, vSingleRideMenuBg);
        }
        // id holds the lookup that broke out of the block, so the message names the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

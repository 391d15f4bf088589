/*
 * Extends SwitchCompat so that its starting state, clickability, labels and track colours come
 * from the Toggle styleable, read once in the constructor. setOn and isOn are other names for the
 * inherited checked flag, which is the only state. The listener gets this switch and the new
 * state.
 */
package com.solrebex.merged.common.custom.toggle.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.solrebex.driverapp.R;

/**
 * An on/off switch with optional labels (attrs of the Toggle styleable) that reports each change
 * of its state to an OnToggledListener.
 */
public class LabeledSwitch extends SwitchCompat {

    public interface OnToggledListener {
        void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
    }

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        // Without a style argument, the theme's appcompat switchStyle is used, so the switch keeps
        // the theme's look before the Toggle attributes are applied.
        this(context, attrs, androidx.appcompat.R.attr.switchStyle);
    }

    public LabeledSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toggle, defStyleAttr, 0);
        // No listener can be set yet, so this first setChecked never reaches an OnToggledListener.
        setChecked(a.getBoolean(R.styleable.Toggle_on, false));
        setClickable(a.getBoolean(R.styleable.Toggle_isClickable, true));
        // Labels are shown only if at least one label attribute is set; a missing one becomes
        // empty text. For example, giving only textOn="ON" shows "ON" and "".
        if (a.hasValue(R.styleable.Toggle_textOn) || a.hasValue(R.styleable.Toggle_textOff)) {
            String textOn = a.getString(R.styleable.Toggle_textOn);
            String textOff = a.getString(R.styleable.Toggle_textOff);
            setTextOn(textOn != null ? textOn : "");
            setTextOff(textOff != null ? textOff : "");
            setShowText(true);
        }
        if (a.hasValue(R.styleable.Toggle_colorOn) || a.hasValue(R.styleable.Toggle_colorOff)) {
            // The first state row that matches wins: the checked row comes first, and the empty
            // row matches every other state. An unset colour falls back to green when on and gray
            // when off.
            setTrackTintList(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{a.getColor(R.styleable.Toggle_colorOn, Color.GREEN), a.getColor(R.styleable.Toggle_colorOff, Color.GRAY)}));
        }
        // The TypedArray must be recycled after the last read above.
        a.recycle();
    }

    public void setOn(boolean on) {
        setChecked(on);
    }

    public boolean isOn() {
        return isChecked();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        // Wraps the listener so it receives this switch rather than a plain CompoundButton;
        // passing null removes the current listener.
        setOnCheckedChangeListener(listener == null ? null : (button, isOn) -> listener.onSwitched(this, isOn));
    }
}

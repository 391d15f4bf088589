/*
 * Gives the 24-hour clock's hours, each shown with two digits in the default locale.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * The hour wheel: 0 to 23.
 */
public class WheelHourPicker extends NumberPicker {

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(23);
        // Example: value 7 shows as 07, while the value itself stays 7.
        setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
    }
}

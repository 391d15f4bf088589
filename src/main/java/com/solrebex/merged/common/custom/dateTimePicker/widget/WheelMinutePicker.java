/*
 * Gives the minutes of an hour, each shown with two digits in the default locale.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * The minute wheel: 0 to 59.
 */
public class WheelMinutePicker extends NumberPicker {

    public WheelMinutePicker(Context context) {
        this(context, null);
    }

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(59);
        // Example: value 5 shows as 05, while the value itself stays 5.
        setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
    }
}

/*
 * Allows 1 to 31 for every month; the owning picker clamps a day past the month's end when it
 * reads this wheel with the month and year wheels.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The day-of-month wheel: 1 to 31.
 */
public class WheelDayOfMonthPicker extends NumberPicker {

    public WheelDayOfMonthPicker(Context context) {
        this(context, null);
    }

    public WheelDayOfMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1);
        setMaxValue(31);
    }
}

/*
 * Sets its range once, at construction, from the current year; e.g. built in year Y, it runs from
 * Y - 100 to Y + 100.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * The year wheel: a hundred years either side of this one.
 */
public class WheelYearPicker extends NumberPicker {

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setMinValue(year - 100);
        setMaxValue(year + 100);
        // Without wrapping, scrolling stops at either end instead of jumping from the last year to
        // the first.
        setWrapSelectorWheel(false);
    }
}

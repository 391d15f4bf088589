/*
 * Labels its two values with the default locale's strings, read once when the wheel is built.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/**
 * The AM/PM wheel: 0 (AM) or 1 (PM), Calendar.AM_PM.
 */
public class WheelAmPmPicker extends NumberPicker {

    public WheelAmPmPicker(Context context) {
        this(context, null);
    }

    public WheelAmPmPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(1);
        // getAmPmStrings gives two strings, one for each value.
        setDisplayedValues(DateFormatSymbols.getInstance().getAmPmStrings());
    }
}

/*
 * Labels its values with the default locale's short month names, read once at construction.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * The month wheel: values 0 to 11 (Calendar.MONTH), shown by name.
 */
public class WheelMonthPicker extends NumberPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(11);
        // getShortMonths gives 13 entries, so the copy keeps only the 12 that match values 0 to
        // 11.
        setDisplayedValues(Arrays.copyOf(DateFormatSymbols.getInstance().getShortMonths(), 12));
    }
}

/*
 * Builds a fixed list of labels once, at construction, starting from the device's current day and
 * going forward one day per entry, and binds them to the wheel's values without wrapping.
 * setTodayText swaps the first label for the given text.
 */
package com.solrebex.merged.common.custom.dateTimePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The day wheel: value n is n days from today (0 to 365), shown as its date.
 */
public class WheelDayPicker extends NumberPicker {
    /**
     * The array length sets the wheel's range.
     */
    private final String[] labels = new String[366];

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels use the default locale's short weekday, day number and short month name.
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        // Without wrapping, scrolling stops at today and at the last day instead of jumping
        // between them.
        setWrapSelectorWheel(false);
    }

    /** The label of value 0 (today). */
    public void setTodayText(String todayText) {
        labels[0] = todayText;
        // Sets a new array built from the updated labels, so the wheel redraws with the new first
        // entry.
        setDisplayedValues(labels.clone());
    }
}

/*
 * Keeps one Calendar as the picked date and six NumberPicker wheels that mirror its fields. Every
 * wheel turn goes to onValueChange, which edits a copy of the date and passes it to setDate.
 * setDate raises the copy to the minimum when needed, stores it and writes every wheel back from
 * it, so the wheels and the date agree after each call. The minimum is worked out again on each
 * setDate from minDate and, with mustBeOnFuture, the current time.
 */
package com.solrebex.merged.common.custom.dateTimePicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelDayOfMonthPicker;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelDayPicker;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelHourPicker;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelMinutePicker;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelMonthPicker;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelYearPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A row of wheels (day, day of month, month, year, hour, minute; each shown or hidden) that pick
 * one date. Fields of hidden wheels keep the values of the default date. A date turned to before
 * the minimum (or, with mustBeOnFuture, before now) is refused: the wheels go back to the minimum.
 */
public class SingleDateAndTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * The one picked date; only setDate changes it, and startOfDay and onValueChange work on
     * clones so it is never altered on the side.
     */
    private final Calendar date = Calendar.getInstance();
    private final WheelDayPicker daysPicker;
    private final WheelDayOfMonthPicker daysOfMonthPicker;
    private final WheelMonthPicker monthPicker;
    private final WheelYearPicker yearPicker;
    private final WheelHourPicker hoursPicker;
    private final WheelMinutePicker minutesPicker;
    /**
     * Null means no fixed lower bound; it is read only in minimum(), so a new value takes effect
     * on the next setDate or wheel turn.
     */
    private Date minDate;
    private boolean mustBeOnFuture;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Wheels are added left to right in this order; add gives each zero width and weight 1, so
        // visible wheels share the row equally and GONE ones take no space.
        daysPicker = add(new WheelDayPicker(context));
        daysOfMonthPicker = add(new WheelDayOfMonthPicker(context));
        monthPicker = add(new WheelMonthPicker(context));
        yearPicker = add(new WheelYearPicker(context));
        hoursPicker = add(new WheelHourPicker(context));
        minutesPicker = add(new WheelMinutePicker(context));
        // Attributes are read after the wheels exist because the setDisplay calls and setTodayText
        // act on them; with no attributes the day, hour and minute wheels show and the rest are
        // hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        setDisplayDays(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayDays, true));
        setDisplayDaysOfMonth(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayDaysOfMonth, false));
        setDisplayMonth(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayMonth, false));
        setDisplayYears(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayYears, false));
        setDisplayHours(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayHours, true));
        setDisplayMinutes(a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayMinutes, true));
        mustBeOnFuture = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_mustBeOnFuture, false);
        String todayText = a.getString(R.styleable.SingleDateAndTimePicker_picker_todayText);
        if (todayText != null) {
            daysPicker.setTodayText(todayText);
        }
        a.recycle();
        // Syncs the wheels to the current time; minDate is still null here, so only mustBeOnFuture
        // can move the date.
        setDate(date.getTime());
    }

    private <T extends NumberPicker> T add(T wheel) {
        // NumberPicker.setValue does not call this listener, so setDate writing the wheels does
        // not loop back into onValueChange.
        wheel.setOnValueChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setDisplayDays(boolean display) {
        daysPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayDaysOfMonth(boolean display) {
        daysOfMonthPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMonth(boolean display) {
        monthPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayYears(boolean display) {
        yearPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayHours(boolean display) {
        hoursPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean display) {
        minutesPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        this.mustBeOnFuture = mustBeOnFuture;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getDate() {
        return date.getTime();
    }

    /** Turns the wheels to the given date, or to the minimum if it lies before. */
    public void setDate(Date newDate) {
        Date min = minimum();
        // Example: with minDate at 10:00, a turn to 09:30 the same day stores 10:00, and every
        // wheel below jumps back to it.
        date.setTime(min != null && newDate.before(min) ? min : newDate);
        Calendar today = startOfDay(Calendar.getInstance());
        // Counts whole days from today to the picked day, with both taken at midnight; rounding
        // absorbs a 23- or 25-hour day at a daylight-saving change, e.g. 71 hours gives 2.96,
        // rounded to 3.
        long days = Math.round((startOfDay(date).getTimeInMillis() - today.getTimeInMillis()) / 86400000d);
        // Clamped to the wheel's 0 to 365 range: a past date shows today, and a date more than 365
        // days ahead shows the last entry.
        daysPicker.setValue((int) Math.max(0, Math.min(days, daysPicker.getMaxValue())));
        daysOfMonthPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
        monthPicker.setValue(date.get(Calendar.MONTH));
        yearPicker.setValue(date.get(Calendar.YEAR));
        hoursPicker.setValue(date.get(Calendar.HOUR_OF_DAY));
        minutesPicker.setValue(date.get(Calendar.MINUTE));
    }

    @Override
    public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
        Calendar picked = (Calendar) date.clone();
        if (wheel == daysPicker) {
            // The value counts days from the real current date, as the labels do; only year, month
            // and day are copied, so the picked time of day stays. Example: value 2 on 30 Dec
            // gives 1 Jan.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, newVal);
            picked.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else if (wheel == hoursPicker) {
            picked.set(Calendar.HOUR_OF_DAY, newVal);
        } else if (wheel == minutesPicker) {
            picked.set(Calendar.MINUTE, newVal);
        } else {
            // Day of month, month or year: a day past the month's end becomes its last day.
            picked.set(Calendar.DAY_OF_MONTH, 1);
            // The day is set to 1 first so that setting the year and month cannot roll over from a
            // day the new month lacks, before the clamp below.
            picked.set(Calendar.YEAR, yearPicker.getValue());
            picked.set(Calendar.MONTH, monthPicker.getValue());
            // Example: day wheel at 31 with the month turned to April gives min(31, 30), so 30
            // April; February of a leap year gives 29.
            picked.set(Calendar.DAY_OF_MONTH, Math.min(daysOfMonthPicker.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // Every branch ends here, so a refused date snaps to the minimum and even the turned wheel
        // is written back.
        setDate(picked.getTime());
    }

    /**
     * Returns the later of minDate and, with mustBeOnFuture, the current time, or null when
     * neither applies. With mustBeOnFuture and a minDate already past, now wins; with a minDate
     * still ahead, minDate wins.
     */
    private Date minimum() {
        Date now = mustBeOnFuture ? new Date() : null;
        if (minDate == null || now != null && now.after(minDate)) {
            return now;
        }
        return minDate;
    }

    private static Calendar startOfDay(Calendar calendar) {
        // Works on a clone so the date field passed in by setDate keeps its time of day.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}

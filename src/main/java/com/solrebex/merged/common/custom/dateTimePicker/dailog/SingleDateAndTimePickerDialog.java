/*
 * Builds a bottom-sheet dialog in its constructor from a Builder's settings: an optional title, a
 * SingleDateAndTimePicker set up from the builder, and an OK button. The builder's values go into
 * the views once, when build() runs, except the Listener, which the OK button reads from the
 * builder on each click. display() shows the window and then passes the picker to the
 * DisplayListener; OK reports the picker's date and closes the dialog.
 */
package com.solrebex.merged.common.custom.dateTimePicker.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrebex.merged.common.custom.dateTimePicker.SingleDateAndTimePicker;

import java.util.Date;

/**
 * A sheet at the bottom of the screen with a title, a SingleDateAndTimePicker and an OK button
 * that hands the picked date to the Listener and closes the sheet.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private final Dialog dialog;
    private final SingleDateAndTimePicker picker;
    private final DisplayListener displayListener;

    private SingleDateAndTimePickerDialog(Builder builder) {
        Context context = builder.context;
        displayListener = builder.displayListener;
        // 16 density-independent pixels turned into pixels, e.g. 32 px at density 2, used on all
        // four sides of the title.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // With no title no header view is added, and mainColor then only colors the OK text.
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            // White text on the main color, so the main color becomes the header background.
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(builder.mainColor);
            title.setPadding(padding, padding, padding, padding);
            sheet.addView(title);
        }
        picker = new SingleDateAndTimePicker(context);
        picker.setDisplayDays(builder.displayDays);
        picker.setDisplayDaysOfMonth(builder.displayDaysOfMonth);
        picker.setDisplayMonth(builder.displayMonth);
        picker.setDisplayYears(builder.displayYears);
        picker.setDisplayHours(builder.displayHours);
        picker.setDisplayMinutes(builder.displayMinutes);
        // The minimum settings go in before setDate so the default date is checked against them: a
        // default before the minimum opens the sheet at the minimum.
        picker.setMustBeOnFuture(builder.mustBeOnFuture);
        picker.setMinDate(builder.minDate);
        // Without a default date the picker starts at the moment of building.
        picker.setDate(builder.defaultDate != null ? builder.defaultDate : new Date());
        sheet.addView(picker);
        Button ok = new Button(context);
        // A fixed framework id, so the button can be found in the sheet by id.
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setTextColor(builder.mainColor);
        ok.setOnClickListener(v -> {
            // builder.listener is read at click time, so a listener set on the builder after
            // build() still gets the date; with none, the button only closes the sheet.
            if (builder.listener != null) {
                builder.listener.onDateSelected(picker.getDate());
            }
            dismiss();
        });
        sheet.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        // Off unless setCancelable() was called; when on, the back key can also close the sheet,
        // and the Listener is not called.
        dialog.setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom edge at full width, with its height following the
            // sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void display() {
        // The picker is handed over only after show(), so the DisplayListener gets it in a visible
        // window and can still change its settings or date.
        dialog.show();
        if (displayListener != null) {
            displayListener.onDisplayed(picker);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isDisplaying() {
        return dialog.isShowing();
    }

    /**
     * The defaults match the picker's own attribute defaults: day, hour and minute wheels shown,
     * the others hidden, black main color, not cancelable and no minimum.
     */
    public static class Builder {
        private final Context context;
        private DisplayListener displayListener;
        private Listener listener;
        private String title;
        private int mainColor = Color.BLACK;
        private Date minDate;
        private Date defaultDate;
        private boolean mustBeOnFuture;
        private boolean cancelable;
        private boolean displayDays = true;
        private boolean displayDaysOfMonth;
        private boolean displayMonth;
        private boolean displayYears;
        private boolean displayHours = true;
        private boolean displayMinutes = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** The wheels are flat: this changes nothing. */
        public Builder curved() {
            return this;
        }

        /**
         * This switch and setCancelable only turn on; no builder call turns them back off.
         */
        public Builder mustBeOnFuture() {
            mustBeOnFuture = true;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder mainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder setCancelable() {
            cancelable = true;
            return this;
        }

        public Builder displayDays(boolean display) {
            displayDays = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            displayDaysOfMonth = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            displayMonth = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            displayYears = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            displayHours = display;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        /**
         * Each call builds a new dialog and picker from the builder's current values.
         */
        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}

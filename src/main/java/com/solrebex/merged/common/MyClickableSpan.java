/*
 * A ClickableSpan whose appearance is fixed at construction. Color, underline and optional fake
 * bold are applied to the paint whenever the text is drawn. onClick does nothing here, and
 * isClickable only reports the stored flag.
 */
package com.solrebex.merged.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class MyClickableSpan extends ClickableSpan {

    private final boolean clickable;
    private final boolean underlined;
    private final boolean bold;
    private final int color;

    public MyClickableSpan(boolean clickable, boolean underline, boolean bold, int color){
        this.clickable = clickable;
        this.underlined = underline;
        this.color = color;
        this.bold = bold;
    }

    public MyClickableSpan(boolean clickable, boolean underline, int color){
        this.clickable = clickable;
        this.underlined = underline;
        this.color = color;
        this.bold = false;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void onClick(@NonNull View view) {
    }

    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(this.color);
        ds.setUnderlineText(underlined);
        // Fake bold is set only when the flag is true, so a false flag leaves the paint's existing
        // setting alone.
        if (bold) {
            ds.setFakeBoldText(bold);
        }
    }
}

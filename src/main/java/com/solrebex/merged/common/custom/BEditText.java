/*
 * Puts the btextfont typeface on an AppCompat edit text through BTextView.applyFont, and only when
 * it is built with XML attributes.
 */
package com.solrebex.merged.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with the btextfont typeface (see BTextView).
 */
public class BEditText extends AppCompatEditText {

    public BEditText(Context context) {
        // A view made from code alone has no attrs to read, so it keeps the theme's typeface.
        super(context);
    }

    public BEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        BTextView.applyFont(this, attrs);
    }

    public BEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BTextView.applyFont(this, attrs);
    }
}

/*
 * Lays the btextfont typeface over an AppCompat button; only the constructors that get XML
 * attributes pass them to BTextView.applyFont.
 */
package com.solrebex.merged.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button with the btextfont typeface (see BTextView).
 */
public class BButton extends AppCompatButton {

    public BButton(Context context) {
        // Made from code alone, with no attrs, it keeps the theme's typeface.
        super(context);
    }

    public BButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        BTextView.applyFont(this, attrs);
    }

    public BButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BTextView.applyFont(this, attrs);
    }
}

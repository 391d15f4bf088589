package com.solrebex.merged.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.fonts.FontCache;

/**
 * A TextView whose typeface is the font asset named by the attr btextfont. The B* widgets share
 * this.
 */
public class BTextView extends AppCompatTextView {

    public BTextView(Context context) {
        super(context);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, attrs);
    }

    public BTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this, attrs);
    }

    /**
     * A missing or unreadable asset keeps the default typeface.
     */
    static void applyFont(TextView view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.BTextViewStyle);
        String font = a.getString(R.styleable.BTextViewStyle_btextfont);
        a.recycle();
        if (font != null && !font.isEmpty()) {
            Typeface typeface = FontCache.getTypeface(font, view.getContext());
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
    }
}

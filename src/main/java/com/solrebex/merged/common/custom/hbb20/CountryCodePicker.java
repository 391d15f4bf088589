package com.solrebex.merged.common.custom.hbb20;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The country code picker of the served com.hbb20:ccp library under the app's own class name, so
 * that layouts and screens name it here.
 */
public class CountryCodePicker extends com.hbb20.CountryCodePicker {

    public CountryCodePicker(Context context) {
        super(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

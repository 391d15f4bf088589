/*
 * Loads typefaces from the app's assets by path and keeps each one in a static map, so later
 * lookups for the same path reuse the loaded typeface.
 */
package com.solrebex.driverapp.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static final HashMap<String, Typeface> fontcache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeFace = fontcache.get(fontname);

        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call for that path
                // tries again.
                return null;
            }
            fontcache.put(fontname, typeFace);
        }
        return typeFace;
    }
}

/*
 * Loads category icons kept as Base64 strings in the asset image.json, keyed by "cate" plus the
 * category id, and decodes each into a bitmap whose longer side is 100 pixels. The asset text is
 * read once, on the first lookup that misses the map, and kept in the static json field. Each
 * later lookup parses that text again with JSONObject, decodes the requested entry and scales it.
 * All state is static, so every caller in the process shares it.
 */
package com.solrebex.driverapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryImageCache {

    /**
     * Null only until the first read; after that it holds whatever text was returned, even an
     * empty string, so the asset is not opened again.
     */
    private static String json = null;
    private static HashMap<String, Bitmap> stringBitmapHashMap = new HashMap<String, Bitmap>();

    private static void readData(Context context) {
        json = ReadFromfile(context);
    }

    /**
     * Concatenates the lines with no separators between them. Any exception while opening or
     * reading is swallowed, and the text gathered so far is returned, which may be empty.
     */
    private static String ReadFromfile(Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets().open("image.json",
                    Context.MODE_WORLD_READABLE);

            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
            }
        }
        return returnString.toString();
    }

    public static Bitmap getImageCateId(Context context, String id) {
        // A hit in stringBitmapHashMap is returned as is; this class only reads the map and puts
        // nothing into it.
        if (stringBitmapHashMap.containsKey("cate" + id)) {
            return stringBitmapHashMap.get("cate" + id);
        } else {
            if (json == null) {
                readData(context);
            }

            if (json != null) {
                try {
                    // A missing "cate" + id key, or empty text from a failed read, throws
                    // JSONException here; it is caught below and the method returns null.
                    JSONObject jsonObject = new JSONObject(json);
                    String strRies = jsonObject.getString("cate" + id);

                    byte[] decodedString = Base64.decode(strRies, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    bitmap = scaleBitmap(bitmap);
                    return bitmap;
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * get the new scaled bitmap
     *
     * @param original the bitmap to scale
     * @return scaled bitmap
     */
    private static Bitmap scaleBitmap(Bitmap original) {
        // Width and height height are the original values
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        Log.v("Pictures", "Width and height are " + originalWidth + "--"
                + originalHeight);

        int newWidth = 100;
        int newHeight = 100;

        // The longer side becomes 100 and the other keeps the aspect ratio, truncated to an int:
        // 400x200 gives a factor of 4.0 and a size of 100x50. A square image becomes 100x100.
        if (originalWidth > originalHeight) {
            newWidth = 100;
            float multFactor = (float) originalWidth / 100;
            newHeight = (int) (originalHeight / multFactor);
        } else if (originalHeight > originalWidth) {
            newHeight = 100;
            float multFactor = (float) originalHeight / 100;
            newWidth = (int) (originalWidth / multFactor);
        } else if (originalHeight == originalWidth) {
            newHeight = 100;
            newWidth = 100;
        }
        Log.v("Pictures", "after scaling Width and height are " + newWidth
                + "--" + newHeight);

        // The last argument turns on filtering, which smooths the result when it is resized.
        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
    }

}

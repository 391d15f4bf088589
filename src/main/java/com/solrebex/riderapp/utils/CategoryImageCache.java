/*
 * Turns a category id into a small bitmap decoded from Base64 text stored under keys of the form
 * "cate<id>" in the bundled asset image.json. The asset is read into a static string on the first
 * lookup, and that string is parsed again on each lookup not answered by the map. Ids above 12 are
 * redirected to category 1 before the key is built. The decoded image is scaled so its longer side
 * is 100 pixels, and null is returned when the key or the JSON is missing.
 */
package com.solrebex.riderapp.utils;

import android.content.Context;
import android.content.res.AssetManager;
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
    /*
    Provide stored images for the various vehicle categories,
    read from a bundled asset file.
     */


    private static String json;

    private static void readData(Context context) {
        // Runs once; later lookups reuse the cached string held in the static field.
        json = ReadFromfile("image.json", context);
    }

    private static String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        // Lines are joined without separators, which still yields valid JSON text; if opening or
        // reading fails, the text read so far is returned, possibly nothing.
        try (InputStream fIn = context.getResources().getAssets()
                .open(fileName, AssetManager.ACCESS_RANDOM);  InputStreamReader isr = new InputStreamReader(fIn) ;
             BufferedReader input = new BufferedReader(isr)) {
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            // return whatever was read so far
        }
        return returnString.toString();
    }
    private static HashMap<String,Bitmap> stringBitmapHashMap = new HashMap<>();

    public static Bitmap getImageCateId(Context context,  String cate_id) {

        // The map is checked before any asset reading or decoding happens.
        if (stringBitmapHashMap.containsKey("cate"+cate_id)){
            return  stringBitmapHashMap.get("cate"+cate_id);
        } else {

            try{
                // Example: "15" becomes "1" and "7" stays "7"; a non-numeric id makes parseInt
                // throw, which is caught, so the id is used unchanged and usually fails at the key
                // lookup.
                if (!cate_id.equals("") && Integer.parseInt(cate_id) > 12)
                    cate_id = "1"; // fall back to category 1
            } catch(Exception e){
                //do nothing
            }
            if (json ==null)
                readData(context);

            JSONObject jsonObject = null;
            try {
                // If the asset could not be read, this parse throws JSONException and the method
                // returns null.
                jsonObject = new JSONObject(json);

                // getString throws when the key is absent, which also ends in the null return
                // below.
                String iconData = jsonObject.getString("cate"+cate_id);
                byte[] decodedString = Base64.decode(iconData,
                        Base64.DEFAULT);


                return scaleBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));


            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

    }
    /**
     * Scales so the longer side becomes 100 pixels and keeps the aspect ratio, e.g. 300x150 gives
     * ratio 3.0 and a 100x50 result.
     */
    private static Bitmap scaleBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Log.v("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / 100;
            width = 100;
            // The int cast truncates, so 300x149 gives 149 / 3.0 = 49.67, stored as 49.
            height = (int)(height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / 100;
            height = 100;
            width = (int)(width / ratio);
        } else {
            // square
            height = 100;
            width = 100;
        }

        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);


        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}

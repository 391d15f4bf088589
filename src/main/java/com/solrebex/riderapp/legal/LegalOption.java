/*
 * Holds one legal entry's title, icon path and link, and turns JSON into such an entry with Gson.
 * The JSONObject overload converts the object to text and passes it to the string overload, which
 * returns null for null input or when Gson throws.
 */
package com.solrebex.riderapp.legal;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class LegalOption implements Serializable {

    private static final String TAG = LegalOption.class.getSimpleName();

    private String title;
    private String iconUrlPath;
    private String url;

    public LegalOption(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public LegalOption(String title) {
        this.title = title;
    }

    public static LegalOption parseLegalOption( JSONObject obj ){
        if ( obj == null ){
            return null;
        }
        return parseLegalOption( obj.toString() );
    }

    /**
     * Gson fills fields from keys of the same name; for example, {"title":"Terms"} gives the title
     * Terms with a null url and icon path.
     */
    public static LegalOption parseLegalOption( String obj ){
        if ( obj == null ){
            return null;
        }

        LegalOption opt = null;
        try {
            opt = new Gson().fromJson( obj, LegalOption.class );
        } catch ( Exception ex ){
            // The error is logged and swallowed, leaving opt null for the caller.
            Log.e( TAG, "parseLegalOption: " + ex.getMessage(), ex );
        }

        return opt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrlPath() {
        return iconUrlPath;
    }

    public void setIconUrlPath(String iconUrlPath) {
        this.iconUrlPath = iconUrlPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

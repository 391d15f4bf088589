package com.grepix.gikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.myapplication.R;

import org.json.JSONObject;

import unnamed.LC;

/**
 * Stand-in for the maker's kit (not served on any registry): the app's Volley queue and image loader,
 * and the hand-over to the project's licence checker unnamed.LC. chkJsn runs LC's check with the
 * real network state; vldtLic runs it again once LC's stored next-check date ("lld") has passed;
 * ck(key) reads a feature flag from LC's stored licence answer ("cns_jsn"). The licence requests go
 * to the paths in com.example.myapplication.R.string.gl / al, under the base URL given here.
 */
public class GIKit {

    private final Context context;
    private final String baseUrl;
    private final RequestQueue queue;
    private final ImageLoader imageLoader;
    private final LC lc;
    private String ucns;

    public GIKit(Context context, String baseUrl) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        queue = Volley.newRequestQueue(this.context);
        LruCache<String, Bitmap> cache = new LruCache<>(20);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
        lc = new LC(this.context, this.context.getString(R.string.my_key), this);
    }

    public RequestQueue getQueue() {
        return queue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The licence server's URL for a path of the licence strings. */
    public String licenceUrl(String path) {
        return path.contains("://") ? path : baseUrl + "/" + path;
    }

    public void chkJsn(GIKitListener listener) {
        lc.checkLicense(isOnline(), listener);
    }

    public void vldtLic() {
        if (System.currentTimeMillis() > lc.storage.sharedPreferences.getLong("lld", 0)) {
            lc.checkLicense(isOnline(), null);
        }
    }

    public boolean ck(String key) {
        try {
            String flags = lc.storage.sharedPreferences.getString("cns_jsn", null);
            return flags != null && new JSONObject(flags).optString(key).matches("1|true");
        } catch (Exception e) {
            return false;
        }
    }

    public void setUcns(String ucns) {
        this.ucns = ucns;
    }

    public void cancelRequestInQueue(String tag) {
        queue.cancelAll(tag);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

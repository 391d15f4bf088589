package licensing;

import com.android.volley.Response;

import unnamed.LC;

/**
 * Stand-in for the maker's kit (not served on any registry): fetches this app's licence row from the
 * licence server; posts the same fields as the check.
 */
public class LicenseFetchRequest extends LicenseCheckRequest {

    public LicenseFetchRequest(LC lc, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(lc, url, listener, errorListener);
    }
}

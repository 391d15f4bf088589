package licensing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.LC;

/**
 * Stand-in for the maker's kit (not served on any registry): asks the licence server whether this
 * app's licence holds; posts the app key and the app's name.
 */
public class LicenseCheckRequest extends StringRequest {

    private final LC lc;

    public LicenseCheckRequest(LC lc, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, lc.kit.licenceUrl(url), listener, errorListener);
        this.lc = lc;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", lc.appKey);
        params.put("app", LC.getAppName(lc));
        return params;
    }
}

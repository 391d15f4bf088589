/*
 * Fetches and checks a license over the GIKit Volley queue, stores each raw response and derived
 * values in Preferences, and reports the outcome to a GIKitListener. A busy flag lets only one
 * request run at a time: it is set before a request is queued and cleared on the first line of
 * every response or error handler. checkLicense can chain into fetchLicense when the response
 * holds no license entry, and it opens LicPageActivity when the stored status is not active. Each
 * success stores a time six days ahead under "lld".
 */
package unnamed;

import licensing.LicenseCheckRequest;
import licensing.ResultCallback;
import licensing.LicenseFetchRequest;
import licensing.Preferences;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.example.myapplication.R;
import com.grepix.gikit.GIKit;
import com.grepix.gikit.GIKitListener;
import com.grepix.gikit.Lic;
import com.grepix.gikit.LicPageActivity;

import java.util.Calendar;
import java.util.List;

public final class LC
{
    public final Context context;
    public final String appKey;
    public final GIKit kit;
    /**
     * True while a fetch or check request is in flight; new calls made then are dropped, and their
     * listener is never called.
     */
    public boolean busy;
    public final Preferences storage;

    public LC(Context context, String appKey, GIKit kit)
    {
        this.context = context;
        this.appKey = appKey;
        this.kit = kit;
        storage = new Preferences(context);
    }

    /**
     * Reads the label from the application info of the stored context rather than from an
     * activity.
     */
    public static String getAppName(LC lc)
    {
        return lc.context.getApplicationInfo().loadLabel(lc.context.getPackageManager()).toString();
    }

    public final void fetchLicense(GIKitListener l)
    {
        //is in process so return
        if(busy)
        {
            return;
        }
        // Set before queueing so a second call made before the response arrives returns early.
        busy = true;
        LicenseFetchRequest request = new LicenseFetchRequest(this, context.getString(R.string.al),
                (Response.Listener<String>) response -> onLicenseResponse(l, response), error ->
        {
            busy = false;
            if(l != null)
            {
                // Failures reach the listener as error(null), so the cause of the network error is
                // not passed on.
                l.error(null);
            }
        });
        kit.getQueue().add(request);
    }

    public final void checkLicense(boolean isOnline, GIKitListener l)
    {
        //is in process so return
        if(busy)
        {
            return;
        }
        busy = true;
        LicenseCheckRequest request = new LicenseCheckRequest(this, context.getString(R.string.gl),
                (Response.Listener<String>) response -> onCheckResponse(l, isOnline, response), error ->
        {
            busy = false;
            if(l != null)
            {
                l.error(null);
            }
        });
        kit.getQueue().add(request);
    }

    public final void onLicenseResponse(GIKitListener l, String response)
    {
        //reset is busy
        busy = false;
        //put resp json
        Preferences.put(storage, "lic_rsp", response);
        //put cns json
        List<Lic> data = BM.parseResponseModelList(response, Lic.class);
        // When the response has no entries under "response", the previous "cns_jsn" value stays as
        // it was.
        if(data.size() > 0)
        {
            Lic obj = data.get(0);
            //put config string json
            Preferences.put(storage, "cns_jsn", obj.getJson());
        }
        //put time
        Calendar cal = Calendar.getInstance();
        // For example, a response handled on day 100 of the year stores the millisecond time of
        // day 106 at the current clock time.
        cal.add(Calendar.DAY_OF_YEAR, 6);
        Preferences.put(storage, "lld", cal.getTimeInMillis());

        if(l != null)
        {
            l.success(null);
        }
    }

    public final void onCheckResponse(GIKitListener l, boolean isOnline, String response)
    {
        //reset is busy
        busy = false;
        //put resp json
        Preferences.put(storage, "lic_rsp", response);
        //put cns json
        List<Lic> data = BM.parseResponseModelList(response, Lic.class);
        if(data.size() > 0)
        {
            Lic obj = data.get(0);
            //put config string json
            Preferences.put(storage, "cns_jsn", obj.getJson());

            // Offline checks that contain a license skip the status test and report success
            // straight away.
            if(isOnline)
            {
                ResultCallback callback = new ResultCallback(l);
                // Reads back the response just stored under "lic_rsp" and takes its first license
                // for the status test.
                List<Lic> list = BM.parseResponseModelList(storage.sharedPreferences.getString("lic_rsp", null),
                        Lic.class);
                if(list.size() > 0)
                {
                    //get first object
                    Lic license = list.get(0);
                    //yes status
                    String status = license.getStatus();
                    // Only a status of "1", in any case, counts as active and moves the stored
                    // time forward.
                    if(status.equalsIgnoreCase("1"))
                    {
                        //put time
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_YEAR, 6);
                        Preferences.put(storage, "lld", cal.getTimeInMillis());
                        callback.success(null);
                    }
                    else //no status
                    {
                        callback.error(null);
                        //to check if already opened then no need to open again
                        if(!LicPageActivity.isActivityOpened)
                        {
                            LicPageActivity.isActivityOpened = true;
                            Intent activity = new Intent(context, LicPageActivity.class);
                            // NEW_TASK is needed to start an activity from a context that is not
                            // an activity; CLEAR_TASK clears any activities already in that task.
                            activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(activity);
                        }
                    }
                }
                else
                {
                    // The ResultCallback wraps the listener, so the fetched result reaches the
                    // caller through it.
                    fetchLicense(callback);
                }
            }
            else
            {
                if(l != null)
                {
                    l.success(null);
                }
            }
        }
        else
        {
            // With no license in the check response, a full fetch is made and the listener gets
            // the fetch result instead.
            fetchLicense(l);
        }
    }
}

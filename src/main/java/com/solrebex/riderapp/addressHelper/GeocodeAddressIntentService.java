/*
 * Turns a place name or a latitude/longitude pair from an Intent into one Address using Geocoder,
 * and sends it back through the ResultReceiver carried in the same Intent. onHandleIntent chooses
 * the lookup from the fetch-type extra and ends with either a result list or an error message. It
 * then stores the receiver in a field, which deliverResultToReceiver reads, so that field must be
 * set before any send. A failed or empty lookup sends FAILURE_RESULT with the message and no
 * Address; a hit sends SUCCESS_RESULT with the joined address lines and the first Address.
 */
package com.solrebex.riderapp.addressHelper;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.solrebex.merged.common.Localizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class GeocodeAddressIntentService extends IntentService {
    private static final String TAG = "GEO_ADDY_SERVICE";
    protected ResultReceiver resultReceiver;

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG,"onHandleIntent");
        // Locale.ENGLISH is fixed, so address lines come back in English whatever the device
        // locale is.
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        // A missing extra gives 0, which matches neither constant and falls into the final else
        // branch, a coordinate lookup.
        int fetchType = intent.getIntExtra(AddressConstant.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG,"fetchType == "+fetchType);
        List<Address> addresses;
        String errorMessage = "";
        if (fetchType == AddressConstant.USE_ADDRESS_NAME) {

            String address_name = intent.getStringExtra(AddressConstant.LOCATION_NAME_DATA_EXTRA);
            try {
                // A limit of 1 means the list holds at most one Address, so the later get(0) picks
                // the only match.
                addresses = geocoder.getFromLocationName(
                        address_name,
                        1
                );
            } catch (IOException e) {
                // Catch network or other I/O problems.
                errorMessage = Localizer.getLocalizerString("k_r51_s3_service_nt_avail");
                Log.e(TAG, errorMessage, e);
                addresses = null;
            }
        } else if (fetchType == AddressConstant.USE_ADDRESS_LOCATION) {
            // Missing coordinates default to 0, 0, which is a valid point, so it is geocoded
            // rather than rejected as an invalid argument.
            double latitude = intent.getDoubleExtra(AddressConstant.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(AddressConstant.LOCATION_LONGITUDE_DATA_EXTRA, 0);
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

            } catch (IOException e) {
                errorMessage = Localizer.getLocalizerString("k_r51_s3_service_nt_avail");
                Log.e(TAG, errorMessage, e);
                addresses = null;
            } catch (IllegalArgumentException e2) {
                // Catch invalid latitude or longitude values.
                errorMessage = Localizer.getLocalizerString("k_89_s4_invld_lat_lng");
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude +
                        ", Longitude = " + longitude, e2);
                addresses = null;
            }

        } else {
            // This is the same coordinate lookup as USE_ADDRESS_LOCATION, but an I/O failure here
            // reports an internet-settings message instead of the service-unavailable one.
            double latitude = intent.getDoubleExtra(AddressConstant.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(AddressConstant.LOCATION_LONGITUDE_DATA_EXTRA, 0);
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

            } catch (IOException e) {
                errorMessage = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
                Log.e(TAG, errorMessage, e);
                addresses = null;
            } catch (IllegalArgumentException e2) {
                // Catch invalid latitude or longitude values.
                errorMessage = Localizer.getLocalizerString("k_89_s4_invld_lat_lng");
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude +
                        ", Longitude = " + longitude, e2);
                addresses = null;
            }

        }
        // The receiver is read only after the lookup, and deliverResultToReceiver sends through
        // this field, so the assignment has to precede both deliver calls below.
        resultReceiver = intent.getParcelableExtra(AddressConstant.RECEIVER);
        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An empty message means no exception was caught: the lookup ran but matched nothing,
            // so a generic text is used.
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(AddressConstant.FAILURE_RESULT, errorMessage,null);
        } else {
            // Each returned address is logged with its lines joined by spaces, and with a limit of
            // 1 this logs one entry.
            for (Address address:addresses){
                StringBuilder fullAddressString = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    fullAddressString.append(" ").append(address.getAddressLine(i));
                }
                Log.e(TAG,fullAddressString.toString());
            }
            Address address = addresses.get(0);
            String addressText;
            Log.i(TAG, "Address Found");
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // The lines are joined with the platform line separator, so "12 Main St" and
            // "Springfield" become two lines of text. If the property is absent, nothing is sent.
            if (System.getProperty("line.separator") != null) {
                addressText = TextUtils.join(Objects.requireNonNull(System.getProperty
                        ("line.separator")), addressFragments);
                deliverResultToReceiver(AddressConstant.SUCCESS_RESULT, addressText,address);
            }
        }
    }

    /**
     * Packs the Address (null on failure) and the message into one Bundle and passes the result
     * code to the stored receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(AddressConstant.RESULT_ADDRESS, address);
        bundle.putString(AddressConstant.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}

/*
 * Shared keys and result codes for the geocoding request and reply. Callers put the fetch type,
 * the coordinates or a place name, and a ResultReceiver into an Intent under these extras, and the
 * service replies with a result code and a Bundle keyed here.
 */
package com.solrebex.riderapp.addressHelper;

public final class AddressConstant {

    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    /**
     * USE_ADDRESS_NAME and FAILURE_RESULT share the value 1 without clashing, because the fetch
     * type is read from an Intent extra while the result code travels through ResultReceiver.send.
     */
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;

    public static final String PACKAGE_NAME = "com.solrebex.driverapp";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";
}

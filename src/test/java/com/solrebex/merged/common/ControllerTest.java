/*
 * Checks Controller's persisted state and its city-based formatting and lookups. One test writes
 * sign-in, trip and category state, builds a second Controller on the same base context to read it
 * back, then logs the rider out and restarts again. The others feed city and constant lists and
 * check how amounts, distances and missing keys come out.
 */
package com.solrebex.merged.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.merged.common.models.BaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * City 1 uses kilometres and a dollar sign, city 2 miles and a euro sign; the expected strings
     * below follow from these.
     */
    private static final String CITIES = "["
            + "{\"city_id\":\"1\",\"city_name\":\"Km Town\",\"city_cur\":\"$\",\"city_pg_cur\":\"usd\",\"city_dunit\":\"km\"},"
            + "{\"city_id\":\"2\",\"city_name\":\"Mile Town\",\"city_cur\":\"€\",\"city_pg_cur\":\"eur\",\"city_dunit\":\"mi\"}]";

    private Controller controller;

    @Before
    public void setUp() {
        // Under Robolectric the application object is the Controller, so the cast gives the app's
        // own instance.
        controller = (Controller) RuntimeEnvironment.getApplication();
    }

    /** A second Controller on the same device storage, as after the process was restarted. */
    private Controller restart() throws Exception {
        Controller restarted = new Controller();
        // attachBaseContext is protected on ContextWrapper, so reflection attaches the existing
        // storage context before onCreate, the same order Android uses; onCreate then reads what
        // the first instance saved.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, controller.getBaseContext());
        restarted.onCreate();
        return restarted;
    }

    @Test
    public void storedStateSurvivesARestartUnderBothNames() throws Exception {
        controller.setLoggedUser(BaseModel.parseModel("{\"user_id\":\"7\",\"api_key\":\"k7\",\"city_id\":\"2\"}", UserModel.class));
        // The as-driver flag is stored apart from who is signed in: after restart isDriverLoggedIn
        // is false while the flag still reads true.
        controller.pref.setLoggedInAsDriver(true);
        controller.pref.setTripStatus("accept");
        controller.pref.setTripId("42");
        controller.pref.setCatagoryResponce("{\"response\":[{\"category_id\":\"3\",\"cat_name\":\"Economy\"}]}");
        controller.pref.savePassword("secret");
        controller.setCities(CITIES);

        Controller restarted = restart();

        assertTrue(restarted.isUserLoggedIn());
        assertEquals("7", restarted.getLoggedUser().getUserId());
        assertFalse(restarted.isDriverLoggedIn());
        assertTrue(restarted.pref.isLoggedInAsDriver());
        assertEquals("accept", restarted.pref.getTrip_status());
        assertEquals("42", restarted.pref.getTrip_id());
        assertEquals("Economy", restarted.getCategoryById("3").getCat_name());
        // Written through setCatagoryResponce and read through getCategoryResponse, two spellings
        // of one stored value.
        assertEquals(controller.pref.getCatagoryResponce(), restarted.pref.getCategoryResponse());
        assertEquals("secret", restarted.pref.getPASSWORD());
        assertEquals("Mile Town", restarted.getCityName("2"));

        // After logoutRider each fresh restart sees no signed-in rider and a trip status of no.
        restarted.logoutRider();
        assertFalse(restart().isUserLoggedIn());
        assertEquals("no", restart().pref.getTrip_status());
    }

    @Test
    public void amountsAndDistancesFollowTheCityUnits() {
        controller.setCities(CITIES);

        assertEquals("$ 12.50", controller.formatAmountWithCurrencyUnit(12.5f, "1"));
        assertEquals("€ 7.00", controller.formatAmountWithCurrencyUnit("7", "2"));
        assertEquals("-€ 3.00", controller.formatAmountWithCurrencyWithPrefix(3f, "2", "-"));
        assertEquals("eur", controller.currencyPGUnit("2"));
        assertEquals("10.00 km", controller.convertAndFormatDistanceKmToUnit(10f, "1"));
        // 10 km times 0.621371 is 6.21371, shown with two decimals as 6.21 mi.
        assertEquals("6.21 mi", controller.convertAndFormatDistanceKmToUnit(10f, "2"));
        assertEquals("mi", controller.checkCityDistanceUnit("2"));
        assertTrue(controller.isDistanceUnitKm("1"));
        // a city the server did not send: no currency, kilometres
        assertEquals("0.50", controller.formatAmountWithCurrencyUnit(0.5f, "99"));
        assertEquals("km", controller.checkCityDistanceUnit("99"));

        // the driver's screens format in the signed-in driver's city
        controller.setLoggedDriver(BaseModel.parseModel("{\"driver_id\":\"5\",\"api_key\":\"d5\",\"city_id\":\"2\"}", DriverModel.class));
        assertEquals("€ 4.00", controller.formatAmountWithCurrencyUnit("4"));
        // formatDistanceWithUnit only appends the driver's unit to the given number, so 1.61 stays
        // 1.61.
        assertEquals("1.61 mi", controller.formatDistanceWithUnit("1.61"));
        // convertDistanceKmToUnit does multiply: 1.60934 km times 0.621371 is about 1.0 mi.
        assertEquals(1.60934f * 0.621371f, controller.convertDistanceKmToUnit(1.60934f), 1e-4);
    }

    @Test
    public void constantsLookupWithAMissingKey() {
        controller.setConstantsList("[{\"ckey\":\"exp_time\",\"cvalue\":\"2\"},{\"ckey\":\"support_email\",\"cvalue\":\"a@b.c\"}]");
        controller.setSettingsList("[{\"ckey\":\"tnc\",\"cvalue\":\"https://t\"}]");

        assertEquals("2", controller.getConstantsValueForKey("exp_time"));
        assertEquals("a@b.c", controller.getConstantsValueForKeyEmpty("support_email"));
        assertEquals("https://t", controller.getSettingsValueForKeyEmpty("tnc"));
        // missing: flags and numbers read "0", texts "", or the caller's default
        assertEquals("0", controller.getConstantsValueForKey("otp_off"));
        // The missing length parses as 0, so callers using it as a minimum don't fail in
        // Integer.parseInt.
        assertEquals(0, Integer.parseInt(controller.getConstantsValueForKey("min_password_length")));
        assertEquals("", controller.getConstantsValueForKeyEmpty("app_prefix"));
        // The caller's default is used only because the key is absent from the constants.
        assertEquals("10", controller.getConstantsValueForKeyEmpty("dummy_driver_count", "10"));
        assertEquals("", controller.getSettingsValueForKeyEmpty("legal"));
    }
}

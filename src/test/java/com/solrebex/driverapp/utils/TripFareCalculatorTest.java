package com.solrebex.driverapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fare of a trip as the driver ends it: the category's base fare, its rate for the distance beyond what the
 * base includes and its rate per minute since the start stored at begin, plus the city's tax.
 */
@RunWith(RobolectricTestRunner.class)
public class TripFareCalculatorTest {

    @Test
    public void fareCountsDistanceAndMinutesSinceTheStoredStartWithTax() throws Exception {
        BackendStandIn server = BackendStandIn.shared();
        Controller controller = Controller.getInstance();
        controller.setCities(server.table("City").toString());
        controller.pref.setCatagoryResponce(BackendStandIn.ok(server.table("Category")).toString());
        controller.setLoggedDriver(BaseModel.parseModel("{\"driver_id\":\"601\",\"category_id\":\"1\",\"city_id\":\"1\"}",
                DriverModel.class));
        // Begun 12 minutes ago, written as the accept writes it (the server's format, GMT).
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        serverFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        controller.pref.setTripStartTime(serverFormat.format(new Date(System.currentTimeMillis() - 12 * 60_000L + 2000)));

        TripFareCalculator calculator = new TripFareCalculator(controller, 6f, null);
        TripFareCalculator.TripFare fare = calculator.calculateFare(null);

        // Economy: 3 base with 2 km included, 1.2 a km, 0.2 a minute; city tax 5 %.
        float beforeTax = 3f + 4 * 1.2f + 12 * 0.2f;
        assertEquals(12.0, calculator.getTotalMinutes(), 0.001);
        assertEquals(beforeTax * 0.05f, fare.getTripTax(), 0.001f);
        assertEquals(beforeTax * 1.05f, fare.getTotalPrice(), 0.001f);
    }

    @Test
    public void aRateThatIsNoNumberGivesNoFare() throws Exception {
        Controller controller = Controller.getInstance();
        JsonArray categories = BackendStandIn.shared().table("Category").deepCopy();
        categories.get(0).getAsJsonObject().addProperty("cat_fare_per_min", "");
        controller.pref.setCatagoryResponce(BackendStandIn.ok(categories).toString());
        controller.setLoggedDriver(BaseModel.parseModel("{\"driver_id\":\"601\",\"category_id\":\""
                + categories.get(0).getAsJsonObject().get("category_id").getAsString() + "\"}", DriverModel.class));

        assertNull(new TripFareCalculator(controller, 6f, null).calculateFare(null));
    }
}

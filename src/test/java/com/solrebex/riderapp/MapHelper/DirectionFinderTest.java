/*
 * Checks that DirectionFinder.parseRoutes turns a directions JSON answer into Route objects, and
 * that it returns an empty list for an answer with no routes or one that is not JSON. The route
 * helper builds a route with one leg and a polyline encoded from two known points. The test can
 * then compare the distance, duration, addresses, bounds and decoded points against values it
 * already knows.
 */
package com.solrebex.riderapp.MapHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectionFinderTest {

    /**
     * The traffic text is spliced into the leg just before start_address, so it must end with a
     * comma or be empty. Passing "" gives a leg with no duration_in_traffic.
     */
    private static String route(String traffic) {
        String points = PolyUtil.encode(Arrays.asList(new LatLng(12.9, 77.5), new LatLng(12.95, 77.6)));
        // Encoded polylines can contain backslashes, which must be doubled inside a JSON string
        // literal or they would be read as escape sequences.
        return "{\"bounds\":{\"northeast\":{\"lat\":12.95,\"lng\":77.6},\"southwest\":{\"lat\":12.9,\"lng\":77.5}},"
                + "\"legs\":[{\"distance\":{\"text\":\"12 km\",\"value\":12345},\"duration\":{\"text\":\"15 mins\",\"value\":900},"
                + traffic
                + "\"start_address\":\"A street\",\"end_address\":\"B street\","
                + "\"start_location\":{\"lat\":12.9,\"lng\":77.5},\"end_location\":{\"lat\":12.95,\"lng\":77.6}}],"
                + "\"overview_polyline\":{\"points\":\"" + points.replace("\\", "\\\\") + "\"}}";
    }

    @Test
    public void directionsAnswerBecomesRoutesWithLegBoundsAndDecodedPoints() {
        // Two routes, the first with a traffic estimate and the second without, so one parse
        // covers both cases.
        List<Route> routes = DirectionFinder.parseRoutes("{\"status\":\"OK\",\"routes\":["
                + route("\"duration_in_traffic\":{\"text\":\"20 mins\",\"value\":1200},") + "," + route("") + "]}");
        assertEquals(2, routes.size());
        Route route = routes.get(0);
        assertEquals(12345, route.distance.value);
        assertEquals(900, route.duration.value);
        assertEquals(1200, route.duration_in_traffic.value);
        assertNull("no traffic estimate in the answer", routes.get(1).duration_in_traffic);
        assertEquals("A street", route.startAddress);
        assertEquals(new LatLng(12.95, 77.6), route.endLocation);
        assertEquals(new LatLng(12.95, 77.6), route.bounds.getLatLngNortheast());
        assertEquals(2, route.points.size());
        // The tolerance allows for the polyline encoding, which rounds coordinates to five decimal
        // places.
        assertEquals(12.9, route.points.get(0).latitude, 1e-5);

        assertTrue("no routes", DirectionFinder.parseRoutes("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}").isEmpty());
        // A non-JSON body must give an empty list rather than an exception.
        assertTrue("not JSON", DirectionFinder.parseRoutes("<html>").isEmpty());
    }
}

/*
 * Checks TripModel's JSON parsing and trip ordering. parseJsonWithTripModel fills the given model
 * from a server answer only when its status is OK, accepting the response as a trip object or as a
 * one-element list. comparator orders trips by trip_date.
 */
package com.solrebex.driverapp.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripModelTest {

    /**
     * Builds one trip with a nested User, the shape the parser reads for trip, rider and city;
     * only id and date vary between calls.
     */
    private static String trip(String id, String date) {
        return "{\"trip_id\":\"" + id + "\",\"trip_date\":\"" + date + "\",\"trip_status\":\"assigned\","
                + "\"city_id\":\"7\",\"User\":{\"user_id\":\"u1\",\"u_name\":\"Rita\"}}";
    }

    @Test
    public void tripAnswerFillsTripRiderAndStateWhetherResponseIsObjectOrList() {
        TripModel fromObject = new TripModel();
        assertTrue(TripModel.parseJsonWithTripModel(
                "{\"status\":\"OK\",\"response\":" + trip("41", "2024-01-01 10:00:00") + "}", fromObject));
        assertEquals("41", fromObject.trip.getTrip_id());
        assertEquals("41", fromObject.tripId);
        assertEquals("assigned", fromObject.tripStatus);
        assertEquals("Rita", fromObject.user.getuName());
        assertEquals("7", fromObject.getCityId());

        TripModel fromList = new TripModel();
        assertTrue(TripModel.parseJsonWithTripModel(
                "{\"status\":\"OK\",\"response\":[" + trip("42", "2024-01-01 10:00:00") + "]}", fromList));
        assertEquals("42", fromList.tripId);

        // A FAIL status returns false and leaves trip null, so callers should check the return
        // value before reading fields.
        TripModel untouched = new TripModel();
        assertFalse(TripModel.parseJsonWithTripModel("{\"status\":\"FAIL\",\"response\":[]}", untouched));
        assertNull(untouched.trip);
    }

    @Test
    public void assignedTripsSortEarliestPickUpFirst() {
        List<TripModel> trips = new ArrayList<>(Arrays.asList(
                TripModel.parseJson(trip("1", "2024-01-02 09:00:00")),
                TripModel.parseJson(trip("2", "2024-01-01 23:30:00")),
                TripModel.parseJson(trip("3", "2024-01-02 08:15:00"))));
        // Expected order 2, 3, 1: the late-evening trip on the earlier day comes first, then 08:15
        // before 09:00 on the next day, so the day decides before the clock time.
        Collections.sort(trips, TripModel.comparator);
        assertEquals("2", trips.get(0).tripId);
        assertEquals("3", trips.get(1).tripId);
        assertEquals("1", trips.get(2).tripId);
    }
}

/*
 * Checks that GetPriceJson, once parsed, returns the per-km price of the slot matching a date's
 * weekday and clock time. It returns none outside every slot, on weekdays without slots and for
 * text that isn't JSON. Each test calls parseJsonFile before any lookup and reads prices through
 * surcharge, which turns a missing price bean into null.
 */
package com.solrebex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetPriceJsonTest {

    /**
     * Monday has two slots and Saturday one, so any other weekday should give no price; the late
     * slot writes its end hour as 24.
     */
    private static final String SCHEDULE = "{\"Mon\":[{\"time\":\"08:00 - 10:00\",\"price_per_km\":\"20\"},"
            + "{\"time\":\"22:00 - 24:00\",\"price_per_km\":\"35\"}],"
            + "\"Sat\":[{\"time\":\"08:00 - 10:00\",\"price_per_km\":\"50\"}]}";

    /** January 2024: the 1st was a Monday, the 6th a Saturday. */
    private static Date january(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the 10:00 check lands
        // exactly on the slot's end.
        calendar.clear();
        calendar.set(2024, Calendar.JANUARY, day, hour, minute);
        return calendar.getTime();
    }

    private static Date monday(int hour, int minute) {
        return january(1, hour, minute);
    }

    private static String surcharge(GetPriceJson json, Date date) {
        GetPriceBeanClass price = json.getPrice(date);
        return price == null ? null : price.getPrice_per_km();
    }

    @Test
    public void picksTheSlotOfTheWeekdayAndTime() {
        GetPriceJson json = new GetPriceJson(SCHEDULE);
        json.parseJsonFile();
        assertEquals("20", surcharge(json, monday(8, 0)));
        assertEquals("20", surcharge(json, monday(9, 59)));
        assertNull("the end is excluded", surcharge(json, monday(10, 0)));
        assertEquals("35", surcharge(json, monday(23, 30)));
        assertEquals("50", surcharge(json, january(6, 9, 0)));
        assertNull("no slot on Tuesday", surcharge(json, january(2, 9, 0)));
    }

    @Test
    public void malformedScheduleGivesNoSurcharge() {
        GetPriceJson json = new GetPriceJson("not json");
        json.parseJsonFile();
        assertNull(surcharge(json, monday(9, 0)));
    }
}

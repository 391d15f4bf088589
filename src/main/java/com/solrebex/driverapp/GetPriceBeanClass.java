package com.solrebex.driverapp;

/**
 * One slot of a category's special-fare schedule: a day, a time range and the surcharge in
 * percent (price_per_km) that applies during it.
 */
public class GetPriceBeanClass {

    private final String day;
    private final String start;
    private final String end;
    private final String price_per_km;

    public GetPriceBeanClass(String day, String start, String end, String price_per_km) {
        this.day = day;
        this.start = start;
        this.end = end;
        this.price_per_km = price_per_km;
    }

    /**
     * True when the slot is on this day ("Mon".."Sun") and the time ("HH:mm") is within it, the
     * start included and the end excluded; a night slot ends at "24:00" and goes on from "00:00"
     * on the next day.
     */
    boolean holds(String day, String time) {
        return this.day.equalsIgnoreCase(day) && time.compareTo(start) >= 0 && time.compareTo(end) < 0;
    }

    public String getPrice_per_km() {
        return price_per_km;
    }
}

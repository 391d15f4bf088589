/*
 * Splits a millisecond duration, once in the constructor, into whole days plus the remaining
 * hours, minutes, seconds and milliseconds; the getters only return those fixed parts.
 */
package com.solrebex.merged.common.models;

public class TimePeriodMillis {
    private int theMillisecs = 0;
    private int theSeconds = 0;
    private int theMinutes = 0;
    private int theHours = 0;
    private int theDays = 0;
    public TimePeriodMillis(long theMillis){
        // Split the timestamp into days, hours, minutes, seconds and milliseconds

        long totalSecs = theMillis/1000;
        long totalMins = totalSecs/60;
        long totalHrs  = totalMins/60;

        // Java's remainder keeps the sign of the dividend, so a negative input gives negative
        // parts.
        theMillisecs   = (int) (theMillis % 1000);
        theSeconds     = (int) (totalSecs % 60);
        theMinutes     = (int) (totalMins % 60);
        theHours       = (int) (totalHrs % 24);
        // Example: 90061001 ms gives totalSecs 90061, totalMins 1501 and totalHrs 25. That yields
        // millis 1, seconds 1, minutes 1, hours 25 % 24 = 1 and days 25 / 24 = 1; days is the only
        // part not wrapped by a modulus.
        theDays         = (int) (totalHrs/24);
    }
    public int getMillisecs(){
        return theMillisecs;
    }
    public int getSeconds(){
        return theSeconds;
    }
    public int getMinutes(){
        return theMinutes;
    }
    public int getHours(){
        return theHours;
    }
    public int getDays(){
        return theDays;
    }
}

package com.solrebex.riderapp.MapHelper;

/**
 * Length of a route in metres.
 */
public class Distance {
    public int value;

    public Distance(int value) {
        this.value = value;
    }
}

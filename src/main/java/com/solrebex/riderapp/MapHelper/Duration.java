package com.solrebex.riderapp.MapHelper;

/**
 * Travel time of a route in seconds.
 */
public class Duration {
    public int value;

    public Duration(int value) {
        this.value = value;
    }
}

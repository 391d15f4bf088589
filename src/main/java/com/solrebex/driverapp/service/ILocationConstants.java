package com.solrebex.driverapp.service;

/**
 * The broadcast LocationService sends with each position.
 */
public interface ILocationConstants {
    String LOCATION_ACTION = "com.solrebex.driverapp.LOCATION_ACTION";
    String LOCATION_DATA = "LOCATION_DATA";
}

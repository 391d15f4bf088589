package com.solrebex.driverapp.webservice;

/**
 * Package-private class with only a public no-argument constructor and no fields.
 */
class DriverController {

    public DriverController(){}
}

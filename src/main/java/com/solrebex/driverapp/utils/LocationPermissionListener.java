/*
 * Single-method callback interface; implementers receive onCancel with no arguments.
 */
package com.solrebex.driverapp.utils;

public interface LocationPermissionListener {
	void onCancel();
}

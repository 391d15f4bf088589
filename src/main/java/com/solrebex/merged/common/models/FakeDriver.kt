/*
 * Holds one driver's category id, name and icon plus a mutable lat/lng position.
 */
package com.solrebex.merged.common.models

data class FakeDriver(
    var driverId: String? = null,
    val cat_id: String,
    val cat_name: String,
    val icon: String,
    var lat: Double,
    var lng: Double
)

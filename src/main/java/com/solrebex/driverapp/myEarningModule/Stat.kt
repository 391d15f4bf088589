/*
 * Holds earning totals as nullable strings and exposes each one through a getter that returns "0"
 * whenever Utils.isNullOrEmpty flags the stored value, so callers always get a non-null string.
 */
package com.solrebex.driverapp.myEarningModule

import com.solrebex.riderapp.utils.Utils
import java.io.Serializable

/**
 * The "0" defaults only apply when an argument is omitted; an explicit null is stored as null,
 * which is why every getter checks again.
 */
data class Stat(
    private val total_accepted_trips: String? = "0",
    private val total_cancelled_trips: String? = "0",
    private val total_completed_trips: String? = "0",
    private val total_pay_amt: String? = "0",
    private val total_trips: String? = "0"
): Serializable {


    fun getTotalAcceptedTrips(): String {
        // If Utils.isNullOrEmpty ever returned false for null, the !! below would throw; a stored
        // "12" is returned unchanged.
        return if (Utils.isNullOrEmpty(total_accepted_trips))
            "0"
        else
            total_accepted_trips!!
    }

    fun getTotalCompletedTrips(): String {
        return if (Utils.isNullOrEmpty(total_completed_trips))
            "0"
        else
            total_completed_trips!!
    }

    fun getTotalCancelledTrips(): String {
        return if (Utils.isNullOrEmpty(total_cancelled_trips))
            "0"
        else
            total_cancelled_trips!!
    }

    fun getTotalPayAmt(): String {
        return if (Utils.isNullOrEmpty(total_pay_amt))
            "0"
        else
            total_pay_amt!!
    }

    fun getTotalTrips(): String {
        return if (Utils.isNullOrEmpty(total_trips))
            "0"
        else
            total_trips!!
    }

}

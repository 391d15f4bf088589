/*
 * Fixes the base clickable span's constructor arguments, so callers pass none.
 */
package com.solrebex.riderapp

import com.solrebex.merged.common.MyClickableSpan

class UpcomingRidesSpan : MyClickableSpan(false, false, true, -1)

/*
 * Throttles repeated clicks: a click within the interval after the last accepted one counts as a
 * double click.
 */
package com.calvator.pay.core.herlpers

import android.os.SystemClock

class VerifyDoubleClick constructor(private val clickInterval: Long = DELTA_TIME) {

    private var lastClickTime: Double = 0.0

    fun isDoubleClicked(): Boolean {
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickInterval) return true
        lastClickTime = SystemClock.elapsedRealtime().toDouble()
        return false
    }

    companion object {
        private var DELTA_TIME: Long = 1000
    }
}

/*
 * Picks one of two color resources for an amount: black_60 when it equals zero, and black_100 for
 * any other value, positive or negative.
 */
package com.calvator.pay.core.extensions

import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.calvator.pay.core.R

import java.math.BigDecimal

internal fun TextView.setTextColorForAmount(number: BigDecimal) {
    // compareTo ignores scale, so 0.00 counts as zero too
    if (number.compareTo(BigDecimal.ZERO) == 0)
        setTextColor(ActivityCompat.getColor(context, R.color.black_60))
    else
        setTextColor(ActivityCompat.getColor(context, R.color.black_100))
}

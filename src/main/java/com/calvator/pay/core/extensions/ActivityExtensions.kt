/*
 * Overrides the Activity's pending transition with two core animation resources.
 */
package com.calvator.pay.core.extensions

import android.app.Activity

import com.calvator.pay.core.R

fun Activity.transitBottomToFadeOut() {
    overridePendingTransition(R.anim.enter_from_bottm, R.anim.fade_out)
}

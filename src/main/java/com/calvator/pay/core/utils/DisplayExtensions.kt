package com.calvator.pay.core.utils

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.roundToInt

fun Context.dipsToPixels(dips: Int): Int = (dips * resources.displayMetrics.density).roundToInt()

/**
 * The AppCompatActivity this view lives in, see getActivity.
 */
val View.activity: AppCompatActivity
    get() = getActivity()

/**
 * Height of the system status bar in pixels, 0 when the platform does not define it.
 */
fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

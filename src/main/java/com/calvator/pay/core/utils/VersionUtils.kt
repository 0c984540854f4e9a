/*
 * Reports whether the device runs API level 24 (Nougat) or newer.
 */
package com.calvator.pay.core.utils

import android.os.Build

object VersionUtils {

    fun isMinNougat(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

}

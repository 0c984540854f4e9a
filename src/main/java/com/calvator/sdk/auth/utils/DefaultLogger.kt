/*
 * Default ILogger that forwards debug and error messages to Android Log under one fixed tag.
 */
package com.calvator.sdk.auth.utils

import android.util.Log

internal object DefaultLogger : ILogger {
    const val LOG_TAG = "CalvatorAuthSDK"

    override fun debug(message: String) {
        Log.d(LOG_TAG, message)
    }

    override fun error(message: String, t: Throwable?) {
        Log.e(LOG_TAG, message, t)
    }
}

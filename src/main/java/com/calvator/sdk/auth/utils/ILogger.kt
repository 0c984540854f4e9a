/*
 * Logging contract; error's throwable defaults to null for calls that pass only a message.
 */
package com.calvator.sdk.auth.utils

interface ILogger {
    fun debug(message: String)
    fun error(message: String, t: Throwable? = null)
}

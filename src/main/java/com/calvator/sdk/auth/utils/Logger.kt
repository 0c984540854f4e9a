package com.calvator.sdk.auth.utils

//you can provide a custom logger implementation
// by assigning Logger.logger = <your implementation>
// in the application class for example.
object Logger {
    @JvmStatic
    var logger: ILogger = DefaultLogger

    fun d(message: String) {
        logger.debug(message)
    }

    fun e(message: String, t: Throwable? = null) {
        logger.error(message, t)
    }
}

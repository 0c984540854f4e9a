package com.calvator.pay.dependencies

/**
 * The default is VoidLoggingProvider unless CalvatorPayDependencies overrides loggingProvider().
 */
interface LoggingProvider {
    fun log(data: String)
    fun log(throwable: Throwable)
}

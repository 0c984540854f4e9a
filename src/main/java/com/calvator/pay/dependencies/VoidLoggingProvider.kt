/*
 * Internal no-op logger; both log overloads discard their argument.
 */
package com.calvator.pay.dependencies

internal object VoidLoggingProvider : LoggingProvider {
    override fun log(data: String) {
    }

    override fun log(throwable: Throwable) {
    }
}

/*
 * Gives access to each host-supplied provider; implementers must supply five of them, while
 * logging has a default.
 */
package com.calvator.pay.dependencies

interface CalvatorPayDependencies {
    fun authenticationProvider(): AuthenticationProvider
    fun userInfoProvider(): UserInfoProvider
    fun analyticsProvider(): AnalyticsProvider
    fun redirectionProvider(): RedirectionProvider
    fun configurationProvider(): ConfigurationProvider

    /**
     * Returns VoidLoggingProvider, so log calls are silently dropped unless this is overridden.
     */
    fun loggingProvider(): LoggingProvider = VoidLoggingProvider
}

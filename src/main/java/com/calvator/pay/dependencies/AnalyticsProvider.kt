package com.calvator.pay.dependencies

/**
 * Obtained through CalvatorPayDependencies; receives each CalvatorPayEvent that is to be recorded.
 */
interface AnalyticsProvider{
    fun logEvent(event: CalvatorPayEvent)
}

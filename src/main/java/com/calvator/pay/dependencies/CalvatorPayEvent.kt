/*
 * Immutable analytics event; properties defaults to an empty map when omitted.
 */
package com.calvator.pay.dependencies

data class CalvatorPayEvent(val eventType: CalvatorPayEventTypes, val name: String, val properties: Map<String, Any> = mapOf())

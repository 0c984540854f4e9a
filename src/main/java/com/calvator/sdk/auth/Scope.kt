package com.calvator.sdk.auth

object Scope {

    /**
     * OpenID Connect scope
     */
    const val OPENID = "openid"

    /**
     * Delivery Scope
     */
    const val DELIVERIES = "deliveries"

    /**
     * Booking Scope
     */
    const val BOOKINGS = "bookings"

    /**
     * Adjustement Scope
     */
    const val ADJUSTMENTS = "adjustments"

    /**
     * Location Scope
     */
    const val LOCATIONS = "locations"

    /**
     * Payment Scope
     */
    const val PAYMENTS = "payments"

    /**
     * Product Scope
     */
    const val PRODUCTS = "products"

    /**
     * Basic user Profile Scope
     */
    const val PROFILE = "profile"

    /**
     * Gives access to users email
     */
    const val EMAIL = "email"

    /**
     * Gives access to user phone
     */
    const val PHONE = "phone"

    /**
     * Gives access to user address
     */
    const val ADDRESS = "address"

    /**
     * Access to refresh tokens
     */
    const val OFFLINE_ACCESS = "offline_access"

    /**
     * Internal scope
     */
    const val XCMA = "xcma"

    /**
     * Joins scopes with single spaces, e.g. {openid, email} gives "openid email" in the set's
     * iteration order; an empty set gives an empty string.
     */
    fun toScopeString(scopes: Set<String>): String {
        val builder = StringBuilder()
        scopes.forEach { builder.append(it).append(' ') }
        return builder.toString().trim()
    }

    /**
     * Lowercases, splits on spaces and drops empty pieces, so "OpenID  email" gives {openid,
     * email}; duplicates collapse.
     */
    fun fromScopeString(string: String): Set<String> {
        return string.toLowerCase()
            .split(' ')
            .filter { it.isNotEmpty() }
            .toSet()
    }

}

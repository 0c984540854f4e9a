/*
 * Sealed root of the outcomes an add-card request can produce.
 */
package com.calvator.pay.addcard.addcard.models

sealed class AddCardResult

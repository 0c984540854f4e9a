/*
 * Singleton add-card outcome for a server error, carrying no data.
 */
package com.calvator.pay.addcard.addcard.models

object AddCardServerError : AddCardResult()

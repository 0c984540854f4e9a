/*
 * Add-card outcome holding the transaction reference of a successful request.
 */
package com.calvator.pay.addcard.addcard.models

class AddCardSuccess(val transactionReference : String) : AddCardResult()

/*
 * Failed add-card outcome carrying the error code it reports.
 */
package com.calvator.pay.addcard.addcard.models

class AddCardFailure(val errorCode : String) : AddCardResult()

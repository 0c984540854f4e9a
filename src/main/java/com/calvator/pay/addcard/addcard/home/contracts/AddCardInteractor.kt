/*
 * Contract for the card-adding logic: loading the wallet id, handling the JSON add-card result and
 * finishing 3-D Secure, reported through AddCardInteractorOut.
 */
package com.calvator.pay.addcard.addcard.home.contracts

import com.calvator.pay.core.base.BaseInteractor
import java.io.IOException

interface AddCardInteractor: BaseInteractor<AddCardInteractorOut> {
    fun loadRequiredData()
    @Throws(IOException::class)
    fun onAddCardResult(jsonData: String)
    fun finishThreeDS(transactionReference: String, paRequest: String)
    fun onDestroy()
}

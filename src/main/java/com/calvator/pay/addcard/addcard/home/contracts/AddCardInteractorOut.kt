/*
 * Callbacks the interactor reports to: the wallet id, the added card id (-1 when its lookup
 * failed), add failure, a 3-D Secure redirect, and three 3-D Secure log events.
 */
package com.calvator.pay.addcard.addcard.home.contracts

import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest

interface AddCardInteractorOut {
    fun onWalletIdLoaded(walletId: String)
    fun onCardAdded(cardId: Int)
    fun onCardAddFailure()
    fun onThreeDSRequired(transactionReference: String, redirectionInfo: ThreeDsAuthRequest)
    fun logFinishThreeDSEvent()
    fun log3DsSuccessEvent()
    fun log3DsFailureEvent()
}

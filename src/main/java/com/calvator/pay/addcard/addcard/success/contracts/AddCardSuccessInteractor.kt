/*
 * Interactor contract for the success screen, typed to its output callback.
 */
package com.calvator.pay.addcard.addcard.success.contracts

import com.calvator.pay.core.base.BaseInteractor

interface AddCardSuccessInteractor : BaseInteractor<AddCardSuccessInteractorOut> {

}

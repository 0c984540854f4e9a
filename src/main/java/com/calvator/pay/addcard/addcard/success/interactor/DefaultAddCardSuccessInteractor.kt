/*
 * Success-screen interactor with no logic; its lateinit output callback must be set before it is
 * read.
 */
package com.calvator.pay.addcard.addcard.success.interactor

import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessInteractor
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessInteractorOut

class DefaultAddCardSuccessInteractor () : AddCardSuccessInteractor {
  override lateinit var interactorOut: AddCardSuccessInteractorOut
}

/*
 * Success-screen presenter that also implements the interactor output contract, and takes the
 * interactor through its constructor.
 */
package com.calvator.pay.addcard.addcard.success.presenter

import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessInteractor
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessInteractorOut
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessPresenter
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessView

class DefaultAddCardSuccessPresenter(override val interactor: AddCardSuccessInteractor) : AddCardSuccessPresenter, AddCardSuccessInteractorOut {
  /**
   * Lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
   */
  override lateinit var view: AddCardSuccessView

  /**
   * Only forwards to the base behaviour.
   */
  override fun attachView(view: AddCardSuccessView) {
    super.attachView(view)
  }
}

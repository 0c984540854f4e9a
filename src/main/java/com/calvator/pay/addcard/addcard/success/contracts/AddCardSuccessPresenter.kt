/*
 * Presenter contract binding the success view and interactor types; its attachView override only
 * forwards to super.
 */
package com.calvator.pay.addcard.addcard.success.contracts

import com.calvator.pay.core.base.BaseViperPresenter

interface AddCardSuccessPresenter : BaseViperPresenter<AddCardSuccessView, AddCardSuccessInteractor> {
    override fun attachView(view: AddCardSuccessView) {
        super.attachView(view)
    }
}

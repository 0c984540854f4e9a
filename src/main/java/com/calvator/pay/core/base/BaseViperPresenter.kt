package com.calvator.pay.core.base

/**
 * V = View type you're expecting, defined by concrete instances of this
 * T = Output type of the Interactor.
 */
interface BaseViperPresenter<V : BaseView, T> {
    var view: V
    val interactor: T?
    fun attachView(view: V) {
        // Replaces any previously attached view; no detach step exists here.
        this.view = view
    }
}

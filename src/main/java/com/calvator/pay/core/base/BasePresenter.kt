/*
 * Presenter base whose coroutines run on the main dispatcher, cancelled by onDestroy.
 */
package com.calvator.pay.core.base

import kotlinx.coroutines.Dispatchers

abstract class BasePresenter<V> : CoroutineScoped(Dispatchers.Main) {

    protected abstract var view: V

    fun onDestroy() {
        cancelAll()
    }
}

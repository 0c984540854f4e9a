/*
 * Gives subclasses a coroutine scope built on one parent job, so every coroutine launched in it
 * can be cancelled together through cancelAll.
 */
package com.calvator.pay.core.base

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class CoroutineScoped(dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext = job + dispatcher

    protected fun cancelAll() {
        // A cancelled job stays cancelled, so coroutines launched here afterwards are cancelled at
        // once.
        this.job.cancel(cancellationException)
    }

    private val cancellationException: CancellationException
        get() = CancellationException("CoroutineScopedPresenter cancelAll was called")
}

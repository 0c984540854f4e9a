package com.calvator.network.base

/**
 * Use [ApiCaller] to call apis now.
 * */
@Deprecated("No More Callbacks for api")
interface ApiCallback<T> {
    /**
     * Only called with a non-null body from a successful response.
     */
    fun onSuccess(response: T)
    /**
     * Empty by default, so a callback that only overrides onSuccess drops failures.
     */
    fun onFailure(error: Throwable) {}
}

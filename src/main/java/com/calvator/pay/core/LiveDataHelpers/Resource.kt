package com.calvator.pay.core.LiveDataHelpers

/**
 * convenience class to send different states along
 * with the information the ui needs to display
 */
sealed class Resource<out T> {

    data class ResourceSuccess<T>(val data: T) : Resource<T>()
    data class ResourceError<T>(val error: Throwable) : Resource<T>()
    /**
     * Loading can carry optional data, which is null by default.
     */
    data class ResourceLoading<T> (val data: T? = null) : Resource<T>()

}

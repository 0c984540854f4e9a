/*
 * Generic envelope around an optional data payload, which is null by default.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseV2<T>(
        var data: T? = null)

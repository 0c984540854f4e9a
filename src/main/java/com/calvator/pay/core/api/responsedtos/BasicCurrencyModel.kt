/*
 * Moshi currency model whose five properties are all required and non-null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicCurrencyModel(
    val id: Int,
    val displayCode: String,
    val name: String,
    val symbol: String,
    val decimalScaling: Int
)

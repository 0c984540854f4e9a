/*
 * Moshi adapter that maps JSON strings to BigDecimal and back; fromJson throws on non-numeric
 * text.
 */
package com.calvator.pay.core.koin

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

object BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String) = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}

/*
 * Converts NullPrice values to and from a JSON object with the keys chargeable, receivable and
 * receivableExcludingTax, each of which may be absent or null. The init block builds the key table
 * and looks up one Chargeable adapter and one ScaledCurrency adapter from the supplied Moshi.
 * fromJson and toJson share these adapters, and the ScaledCurrency adapter serves both receivable
 * fields.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class NullPriceJsonAdapter(moshi: Moshi) : JsonAdapter<NullPrice>() {

    private val options: JsonReader.Options
    private val nullableChargeableAdapter: JsonAdapter<Chargeable?>
    private val nullableScaledCurrencyAdapter: JsonAdapter<ScaledCurrency?>

    init {
        // The position of each name here is the index selectName returns, so this order must match
        // the 0, 1 and 2 branches in fromJson.
        options = JsonReader.Options.of("chargeable", "receivable", "receivableExcludingTax")
        nullableChargeableAdapter = moshi.adapter(Chargeable::class.java, emptySet(), "chargeable")
        nullableScaledCurrencyAdapter = moshi.adapter(ScaledCurrency::class.java, emptySet(), "receivable")
    }

    override fun fromJson(reader: JsonReader): NullPrice {
        var chargeable: Chargeable? = null
        var receivable: ScaledCurrency? = null
        var receivableExcludingTax: ScaledCurrency? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key or an explicit JSON null leaves the field null, and a repeated key
                // keeps the last value read.
                0 -> chargeable = nullableChargeableAdapter.fromJson(reader)
                1 -> receivable = nullableScaledCurrencyAdapter.fromJson(reader)
                2 -> receivableExcludingTax = nullableScaledCurrencyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NullPrice(chargeable, receivable, receivableExcludingTax)
    }

    override fun toJson(writer: JsonWriter, value: NullPrice?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chargeable")
        // Every name is written even when its value is null.
        nullableChargeableAdapter.toJson(writer, value.chargeable)
        writer.name("receivable")
        nullableScaledCurrencyAdapter.toJson(writer, value.receivable)
        writer.name("receivableExcludingTax")
        nullableScaledCurrencyAdapter.toJson(writer, value.receivableExcludingTax)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NullPrice)"
    }
}

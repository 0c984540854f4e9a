/*
 * Converts Price to and from a JSON object whose three keys, chargeable, receivable and
 * receivableExcludingTax, are all required and non-null. fromJson collects each value into a local
 * nullable variable while scanning keys in any order. It then checks that every key was seen
 * before constructing the Price. toJson writes all three keys in fixed order, and both directions
 * use adapters looked up once in the init block, with the ScaledCurrency adapter shared by both
 * receivable fields.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {

    private val options: JsonReader.Options
    private val chargeableAdapter: JsonAdapter<Chargeable>
    private val scaledCurrencyAdapter: JsonAdapter<ScaledCurrency>

    init {
        // Index order must match the when branches below.
        options = JsonReader.Options.of("chargeable", "receivable", "receivableExcludingTax")
        chargeableAdapter = moshi.adapter(Chargeable::class.java, emptySet(), "chargeable")
        scaledCurrencyAdapter = moshi.adapter(ScaledCurrency::class.java, emptySet(), "receivable")
    }

    override fun fromJson(reader: JsonReader): Price {
        var chargeable: Chargeable? = null
        var receivable: ScaledCurrency? = null
        var receivableExcludingTax: ScaledCurrency? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws at once, naming the property, and a
                // repeated key keeps the last value.
                0 -> chargeable = chargeableAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'chargeable' was null at ${reader.path}")
                1 -> receivable = scaledCurrencyAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'receivable' was null at ${reader.path}")
                2 -> receivableExcludingTax = scaledCurrencyAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'receivableExcludingTax' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in declaration order, so when several are absent the error
        // names only the first, for example chargeable before receivable.
        return when {
            chargeable == null -> {
                throw JsonDataException("Required property 'chargeable' missing at ${reader.path}")
            }
            receivable == null -> {
                throw JsonDataException("Required property 'receivable' missing at ${reader.path}")
            }
            receivableExcludingTax == null -> {
                throw JsonDataException("Required property 'receivableExcludingTax' missing at ${reader.path}")
            }
            else -> {
                Price(chargeable, receivable, receivableExcludingTax)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chargeable")
        chargeableAdapter.toJson(writer, value.chargeable)
        writer.name("receivable")
        scaledCurrencyAdapter.toJson(writer, value.receivable)
        writer.name("receivableExcludingTax")
        scaledCurrencyAdapter.toJson(writer, value.receivableExcludingTax)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Price)"
    }
}

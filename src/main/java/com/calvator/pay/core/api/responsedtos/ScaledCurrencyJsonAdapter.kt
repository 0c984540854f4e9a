/*
 * Converts ScaledCurrency to and from a JSON object with the keys value, currency and exponent.
 * fromJson scans the keys in any order into nullable locals, rejects explicit nulls at once and
 * skips unknown keys. After the closing brace it requires all three fields before it builds the
 * object. toJson writes the three keys in a fixed order. One Int adapter handles both value and
 * exponent, and a String adapter handles currency.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScaledCurrencyJsonAdapter(moshi: Moshi) : JsonAdapter<ScaledCurrency>() {

    /**
     * selectName returns indices in this order: 0 is value, 1 is currency, 2 is exponent, and -1
     * is anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "currency", "exponent")

    /**
     * This adapter is requested for the primitive int type, so both numeric fields are read and
     * written as Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currency")

    override fun fromJson(reader: JsonReader): ScaledCurrency {
        var value: Int? = null
        var currency: String? = null
        var exponent: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'value_' was null at ${reader.path}")
                1 -> currency = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'currency' was null at ${reader.path}")
                2 -> exponent = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'exponent' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: value 1999 with exponent 2 gives computedValue 1999 / 100.0 = 19.99. If any key
        // is absent the call throws, and value is checked first.
        return ScaledCurrency(
                value = value ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
                currency = currency ?: throw JsonDataException("Required property 'currency' missing at ${reader.path}"),
                exponent = exponent ?: throw JsonDataException("Required property 'exponent' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ScaledCurrency?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The exponent is written exactly as stored, so the scale survives a round trip through
        // fromJson.
        writer.beginObject()
        writer.name("value")
        intAdapter.toJson(writer, value.value)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("exponent")
        intAdapter.toJson(writer, value.exponent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScaledCurrency)"

}

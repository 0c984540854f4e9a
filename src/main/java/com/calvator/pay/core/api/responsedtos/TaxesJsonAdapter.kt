/*
 * Converts a Taxes value to and from a JSON object. The name and percentage properties are
 * strings, and value is delegated to the ScaledCurrency adapter obtained from Moshi. fromJson
 * reads the keys in any order and builds Taxes only after the whole object is consumed. All three
 * properties are required and none may be JSON null, so either gap raises JsonDataException with
 * the reader's path. toJson always emits name, percentage and value in that fixed order.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaxesJsonAdapter(moshi: Moshi) : JsonAdapter<Taxes>() {
    /**
     * The indices 0, 1 and 2 returned by selectName follow this order, so reordering the names
     * means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "percentage", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")
    private val scaledCurrencyAdapter: JsonAdapter<ScaledCurrency> =
        moshi.adapter<ScaledCurrency>(ScaledCurrency::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): Taxes {
        var name: String? = null
        var percentage: String? = null
        var value_: ScaledCurrency? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"name":"VAT","rate":1,...}, the key rate is not in options, so selectName
            // returns -1 and its name and value are skipped; a repeated known key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                    }
                }
                1 -> {
                    percentage = stringAdapter.fromJson(reader)
                    if (percentage == null) {
                        throw JsonDataException("Non-null value 'percentage' was null at ${reader.path}")
                    }
                }
                2 -> {
                    value_ = scaledCurrencyAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys can only be detected here, once the whole object has been read, because keys
        // may arrive in any order.
        return Taxes(
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                percentage = percentage ?: throw JsonDataException("Required property 'percentage' missing at ${reader.path}"),
                value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        )
    }

    /**
     * A null Taxes is rejected with NullPointerException, so callers that must write null need the
     * nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: Taxes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("percentage")
        stringAdapter.toJson(writer, value.percentage)
        writer.name("value")
        scaledCurrencyAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Taxes)"
    }
}

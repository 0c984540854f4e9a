/*
 * Maps CreditPaymentInstrument to and from an empty JSON object. Since no keys are recognised,
 * reading skips every name and value and returns a fresh instance, and writing emits {}.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreditPaymentInstrumentJsonAdapter(moshi: Moshi) : JsonAdapter<CreditPaymentInstrument>() {
    override fun toString(): String = "GeneratedJsonAdapter(CreditPaymentInstrument)"
    /**
     * Empty options make selectName return -1 for each key, so only the skip branch is reachable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()
    override fun fromJson(reader: JsonReader): CreditPaymentInstrument {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CreditPaymentInstrument()
    }

    override fun toJson(writer: JsonWriter, value: CreditPaymentInstrument?): Unit {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}

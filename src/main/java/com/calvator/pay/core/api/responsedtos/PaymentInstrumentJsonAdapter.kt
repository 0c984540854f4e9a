/*
 * Reads and writes PaymentInstrument as a JSON object whose only key, useBalance, must be present
 * and non-null. Reading always builds the base class and skips any other keys. Writing hands a
 * CardPaymentInstrument value to Moshi's adapter for that class and writes every other value as
 * the single useBalance key.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class PaymentInstrumentJsonAdapter(private val moshi: Moshi) : JsonAdapter<PaymentInstrument>() {

    private val options: JsonReader.Options
    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        options = JsonReader.Options.of("useBalance")
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "useBalance")
    }

    override fun fromJson(reader: JsonReader): PaymentInstrument {
        var useBalance: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here, while a missing key is caught only after the
                    // object ends.
                    useBalance = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'useBalance' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return useBalance?.let {
            PaymentInstrument(it)
        } ?: throw JsonDataException("Required property 'useBalance' missing at ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: PaymentInstrument?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // This check runs before beginObject, so the delegated adapter writes the whole object
        // itself; the moshi field is kept for this lookup, which is made on each call.
        if (value is CardPaymentInstrument) return moshi.adapter(CardPaymentInstrument::class.java).toJson(writer, value)

        writer.beginObject()
        writer.name("useBalance")
        booleanAdapter.toJson(writer, value.useBalance)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentInstrument)"
    }
}

/*
 * Reads and writes CompleteTransactionRequest as a JSON object holding only the paRes string.
 * fromJson ignores every other key and throws JsonDataException if paRes is null or absent. toJson
 * writes exactly one key and throws NullPointerException for a null request.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompleteTransactionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CompleteTransactionRequest>() {
    override fun toString(): String = "GeneratedJsonAdapter(CompleteTransactionRequest)"
    private val options: JsonReader.Options = JsonReader.Options.of("paRes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paRes")
    override fun fromJson(reader: JsonReader): CompleteTransactionRequest {
        var paRes: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is paRes, as listed in options. Any other key returns -1 and is skipped, so
            // {"paRes":"x","id":3} yields a request with paRes = x.
            when (reader.selectName(options)) {
                0 -> paRes = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'paRes' was null at ${reader.path}")
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CompleteTransactionRequest(
            paRes = paRes ?: throw JsonDataException("Required property 'paRes' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: CompleteTransactionRequest?): Unit {
        // A nullable request must go through nullSafe(), which handles null before this adapter
        // runs.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("paRes")
        stringAdapter.toJson(writer, value.paRes)
        writer.endObject()
    }
}

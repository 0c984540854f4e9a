/*
 * Converts RedirectionData to and from a JSON object keyed paReq, md and termUrl, mapping paReq to
 * requestData and md to merchantData. paReq and termUrl are required and non-null, while md may be
 * null or absent. fromJson gathers values in any order and validates them once the object closes.
 * toJson writes the three keys in that fixed order.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RedirectionDataJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectionData>() {

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        options = JsonReader.Options.of("paReq", "md", "termUrl")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "requestData")
        // Both adapters come from the same String lookup, and they differ only in declared
        // nullability and in the null checks made where each is used.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "merchantData")
    }

    override fun fromJson(reader: JsonReader): RedirectionData {
        var requestData: String? = null
        var merchantData: String? = null
        var termUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestData = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'requestData' was null at ${reader.path}")
                // A null or missing md leaves merchantData null, and neither case fails.
                1 -> merchantData = nullableStringAdapter.fromJson(reader)
                2 -> termUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'termUrl' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // requestData is checked first, so when both required keys are missing the error names
        // requestData, and termUrl is reported only when requestData is present.
        return requestData?.let { requestDataValue ->
            termUrl?.let { termUrlValue ->
                RedirectionData(requestDataValue, merchantData, termUrlValue)
            } ?: throw JsonDataException("Required property 'termUrl' missing at ${reader.path}")
        } ?: throw JsonDataException("Required property 'requestData' missing at ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: RedirectionData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("paReq")
        stringAdapter.toJson(writer, value.requestData)
        // A null merchantData is written as JSON null, which Moshi's writer drops together with
        // its name unless serializeNulls is enabled.
        writer.name("md")
        nullableStringAdapter.toJson(writer, value.merchantData)
        writer.name("termUrl")
        stringAdapter.toJson(writer, value.termUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RedirectionData)"
    }
}

/*
 * Converts RedirectionInfo to and from a JSON object with the keys method, issuerUrl and data.
 * Reading stores each field in a nullable local while the keys arrive in any order. The object is
 * built only after the closing brace has been consumed. Writing emits the three keys in a fixed
 * order. Both strings go through one delegate adapter, and the nested object goes through a second
 * adapter obtained from the same Moshi instance.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RedirectionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectionInfo>() {
    /**
     * The order of these keys sets the indices that selectName returns: 0 is method, 1 is
     * issuerUrl, 2 is data, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method",
            "issuerUrl", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "method")

    private val redirectionDataAdapter: JsonAdapter<RedirectionData> =
            moshi.adapter(RedirectionData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): RedirectionInfo {
        var method: String? = null
        var issuerUrl: String? = null
        var data: RedirectionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails here at once, before the
                // check for missing keys at construction.
                0 -> method = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'method' was null at ${reader.path}")
                1 -> issuerUrl = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'issuerUrl' was null at ${reader.path}")
                2 -> data = redirectionDataAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader on the next key, so
                    // extra fields in the payload never break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, the last value wins. If several keys are absent, the
        // error names the first one in method, issuerUrl, data order, because the arguments are
        // evaluated in that order.
        return RedirectionInfo(
                method = method ?: throw JsonDataException("Required property 'method' missing at ${reader.path}"),
                issuerUrl = issuerUrl ?: throw JsonDataException("Required property 'issuerUrl' missing at ${reader.path}"),
                data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RedirectionInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the read options, and every field is always
        // written because none can be null.
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("issuerUrl")
        stringAdapter.toJson(writer, value.issuerUrl)
        writer.name("data")
        redirectionDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RedirectionInfo)"
}

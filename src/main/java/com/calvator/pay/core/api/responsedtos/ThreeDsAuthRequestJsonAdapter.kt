/*
 * Reads and writes ThreeDsAuthRequest as a JSON object in which issuerUrl and paRequest are
 * required strings and md is optional. fromJson collects the three keys in any order, skips
 * unknown ones and constructs the object after endObject. It throws JsonDataException with the
 * reader path when a required key is absent or explicitly null. toJson writes issuerUrl, paRequest
 * and md in that order and refuses a null request.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThreeDsAuthRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ThreeDsAuthRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("issuerUrl", "paRequest", "md")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "issuerUrl")
    /**
     * A separate nullable adapter is kept for md so that a JSON null is accepted there, while the
     * explicit checks after stringAdapter reject null for the two required fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "md")

    override fun fromJson(reader: JsonReader): ThreeDsAuthRequest {
        var issuerUrl: String? = null
        var paRequest: String? = null
        var md: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    issuerUrl = stringAdapter.fromJson(reader)
                    if (issuerUrl == null) {
                        throw JsonDataException("Non-null value 'issuerUrl' was null at ${reader.path}")
                    }
                }
                1 -> {
                    paRequest = stringAdapter.fromJson(reader)
                    if (paRequest == null) {
                        throw JsonDataException("Non-null value 'paRequest' was null at ${reader.path}")
                    }
                }
                // md has no null check, so both {"md":null} and an object without md leave md as
                // null.
                2 -> {
                    md = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ThreeDsAuthRequest(
                issuerUrl = issuerUrl ?: throw JsonDataException("Required property 'issuerUrl' missing at ${reader.path}"),
                paRequest = paRequest ?: throw JsonDataException("Required property 'paRequest' missing at ${reader.path}"),
                md = md
        )
    }

    override fun toJson(writer: JsonWriter, value: ThreeDsAuthRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("issuerUrl")
        stringAdapter.toJson(writer, value.issuerUrl)
        writer.name("paRequest")
        stringAdapter.toJson(writer, value.paRequest)
        // A null md is passed to the writer, so whether an "md": null entry appears depends on the
        // writer's serializeNulls setting.
        writer.name("md")
        nullableStringAdapter.toJson(writer, value.md)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ThreeDsAuthRequest)"
    }
}

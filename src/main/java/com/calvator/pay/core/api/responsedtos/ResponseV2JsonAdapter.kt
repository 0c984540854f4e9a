/*
 * Reads and writes ResponseV2 envelopes. The payload type comes from the first entry of the types
 * array given to the constructor. Only the data key is read and all other keys are skipped. A
 * missing data key leaves the payload null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ResponseV2JsonAdapter<T>(moshi: Moshi, types: Array<Type>
) : JsonAdapter<ResponseV2<T>>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * types[0] is the type argument for T, so an empty array throws when this adapter is
     * constructed.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T> =
            moshi.adapter<T>(types[0], emptySet(), "data")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ResponseV2<T> {
        reader.beginObject()
        var data: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other adapters, this one accepts a null payload. A repeated data key
                // keeps the last value read.
                0 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseV2<T>(
                data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseV2<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The data key is always written, and a null payload is passed to the delegate unchanged.
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResponseV2)"

}

/*
 * Converts a Card to and from a JSON object with the keys id, title, cardNumber, cvv and
 * expiryDate. Reading matches each key against a prebuilt option table and decodes values through
 * Moshi's Int and String adapters. It skips unknown keys and builds the Card only after the object
 * closes, so every key is required and none may be null. Writing emits the five keys in a fixed
 * order.
 */
package com.calvator.pay.addcard.addcard.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
    /**
     * Option indexes 0 to 4 follow this key order and must stay aligned with the branches of the
     * when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "cardNumber", "cvv",
            "expiryDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter is shared by title, cardNumber, cvv and expiryDate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Card {
        var id: Int? = null
        var title: String? = null
        var cardNumber: String? = null
        var cvv: String? = null
        var expiryDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys outside options; a key that appears twice overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent key is only caught when
                // the Card is built after the loop.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                2 -> cardNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardNumber' was null at ${reader.path}")
                3 -> cvv = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cvv' was null at ${reader.path}")
                4 -> expiryDate = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expiryDate' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"title":"x"} passes the loop but throws here with "Required property
        // 'cardNumber' missing".
        return Card(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                cardNumber = cardNumber ?: throw JsonDataException("Required property 'cardNumber' missing at ${reader.path}"),
                cvv = cvv ?: throw JsonDataException("Required property 'cvv' missing at ${reader.path}"),
                expiryDate = expiryDate ?: throw JsonDataException("Required property 'expiryDate' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Card?) {
        // Null values are rejected here; callers needing nullable output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("cardNumber")
        stringAdapter.toJson(writer, value.cardNumber)
        writer.name("cvv")
        stringAdapter.toJson(writer, value.cvv)
        writer.name("expiryDate")
        stringAdapter.toJson(writer, value.expiryDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Card)"
    }
}

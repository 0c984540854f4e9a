/*
 * Reads and writes CardInfoResponse as an object whose one required field, data, is handed to the
 * CardInfoData adapter that Moshi resolves. Other names are skipped along with their values, and a
 * repeated data keeps its last value.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val cardInfoDataAdapter: JsonAdapter<CardInfoData> =
      moshi.adapter(CardInfoData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(CardInfoResponse)"

  override fun fromJson(reader: JsonReader): CardInfoResponse {
    var data: CardInfoData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // data parses as a nested object; a JSON null there throws at once, and a missing data
        // throws once the object is closed.
        0 -> data = cardInfoDataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardInfoResponse(
      data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardInfoResponse?) {
    // Null input throws NullPointerException instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    cardInfoDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}

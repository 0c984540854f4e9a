/*
 * Reads and writes CardInfoData as a JSON object with a single required int, paymentInformationId.
 * Reading loops over the object's names and matches them against the prepared options. A repeated
 * name keeps the last value seen, and unknown names are skipped together with their values.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<CardInfoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentInformationId")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "paymentInformationId")

  override fun toString(): String = "GeneratedJsonAdapter(CardInfoData)"

  override fun fromJson(reader: JsonReader): CardInfoData {
    var paymentInformationId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once; an absent name throws only after endObject. Both
        // messages report the reader's path.
        0 -> paymentInformationId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'paymentInformationId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Example: in {"paymentInformationId":42,"x":{}} the whole x object is skipped and the
          // result holds 42.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardInfoData(
      paymentInformationId = paymentInformationId ?: throw JsonDataException(
          "Required property 'paymentInformationId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: CardInfoData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentInformationId")
    intAdapter.toJson(writer, value.paymentInformationId)
    writer.endObject()
  }
}

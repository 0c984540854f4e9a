/*
 * Reads and writes WalletPurchaseOrder as a JSON object with the string fields type and value,
 * sharing one String adapter for both. Unknown keys are skipped. Both keys are required and must
 * be non-null, otherwise JsonDataException names the failing property.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "CanBeVal", "UNCHECKED_CAST")
class WalletPurchaseOrderJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPurchaseOrder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): WalletPurchaseOrder {
    var type: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        // Index 1 matches "value" in options; a JSON null here fails at once, before the
        // missing-property check.
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'value_' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields must have been seen by the time the object ends; for example {"type":"x"} gets
    // through the loop but throws here for value.
    return WalletPurchaseOrder(
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
    )
  }

  /**
   * Writes type before value, whatever order the fields were read in.
   */
  override fun toJson(writer: JsonWriter, value: WalletPurchaseOrder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WalletPurchaseOrder)"
}

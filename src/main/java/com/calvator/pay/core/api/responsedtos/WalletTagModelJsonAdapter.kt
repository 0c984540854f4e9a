/*
 * Reads and writes WalletTagModel as a JSON object with one required key, orderId, whose nested
 * object is handled by the WalletPurchaseOrder adapter obtained from Moshi. Other keys are
 * skipped, and a null or absent orderId raises JsonDataException.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("CanBeVal", "UNCHECKED_CAST", "DEPRECATION")
class WalletTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<WalletTagModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val walletPurchaseOrderAdapter: JsonAdapter<WalletPurchaseOrder> =
      moshi.adapter(WalletPurchaseOrder::class.java, emptySet(), "orderId")

  override fun fromJson(reader: JsonReader): WalletTagModel {
    var orderId: WalletPurchaseOrder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors from the inner adapter, such as a missing type, propagate unchanged out of this
        // call.
        0 -> orderId = walletPurchaseOrderAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'orderId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletTagModel(
        orderId = orderId ?: throw JsonDataException(
            "Required property 'orderId' missing at ${reader.path}")
    )
  }

  /**
   * Null input is rejected; the nested order is written through the same adapter used for reading.
   */
  override fun toJson(writer: JsonWriter, value: WalletTagModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    walletPurchaseOrderAdapter.toJson(writer, value.orderId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WalletTagModel)"
}

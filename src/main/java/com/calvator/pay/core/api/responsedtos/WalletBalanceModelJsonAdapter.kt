/*
 * Moshi adapter turning a JSON object with a string currency and an integer amount into
 * WalletBalanceModel and back. fromJson reads keys one by one, sends each by its index in options
 * to the String or primitive Int adapter, and skips unknown keys. It builds the model once the
 * object closes. toJson writes currency, then amount.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WalletBalanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<WalletBalanceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  public override fun fromJson(reader: JsonReader): WalletBalanceModel {
    var currency: String? = null
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'currency' was null at ${reader.path}")
        }
        1 -> {
          amount = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'amount' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discarding both the name and the value of an unrecognised pair lets a body such as
          // {"currency":"EUR","amount":500,"x":1} still parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after endObject, so {"currency":"EUR"} fails here with 'amount' missing
    // rather than inside the loop.
    return WalletBalanceModel(
        currency = currency ?: throw JsonDataException("Required property 'currency' missing at ${reader.path}"),
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: WalletBalanceModel?) {
    // Callers that need null output must wrap this adapter with nullSafe(), which writes a JSON
    // null instead of calling this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WalletBalanceModel").append(')')
    }
}

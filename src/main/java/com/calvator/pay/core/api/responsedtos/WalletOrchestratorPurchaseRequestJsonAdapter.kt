/*
 * Serializes WalletOrchestratorPurchaseRequest as a JSON object with a nested paymentInstrument
 * and a string invoiceId, and parses it back. The instrument goes through whatever adapter Moshi
 * returns for PaymentInstrument, so its nested fields follow that adapter's rules. invoiceId uses
 * the String adapter. Parsing accepts extra keys and any key order, but both fields must be
 * present and non-null.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WalletOrchestratorPurchaseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletOrchestratorPurchaseRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentInstrument",
      "invoiceId")

  /**
   * Resolved once in the constructor and reused for every call; the third argument only labels the
   * field in Moshi's error messages.
   */
  private val paymentInstrumentAdapter: JsonAdapter<PaymentInstrument> =
      moshi.adapter(PaymentInstrument::class.java, emptySet(),
      "paymentInstrument")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "invoiceId")

  public override fun fromJson(reader: JsonReader): WalletOrchestratorPurchaseRequest {
    var paymentInstrument: PaymentInstrument? = null
    var invoiceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentInstrument = paymentInstrumentAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'paymentInstrument' was null at ${reader.path}")
        }
        1 -> {
          invoiceId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'invoiceId' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"invoiceId":"A1"} the loop ends without an instrument, so this throws
    // 'paymentInstrument' missing at the object's path.
    return WalletOrchestratorPurchaseRequest(
        paymentInstrument = paymentInstrument ?: throw JsonDataException("Required property 'paymentInstrument' missing at ${reader.path}"),
        invoiceId = invoiceId ?: throw JsonDataException("Required property 'invoiceId' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: WalletOrchestratorPurchaseRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("paymentInstrument")
    paymentInstrumentAdapter.toJson(writer, value.paymentInstrument)
    writer.name("invoiceId")
    stringAdapter.toJson(writer, value.invoiceId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("WalletOrchestratorPurchaseRequest").append(')')
    }
}

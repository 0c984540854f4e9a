/*
 * Reads and writes CardPaymentInstrument JSON. Reading knows only cardId, which is required, and
 * cvc, which may be missing; writing emits useBalance, cardId and cvc in that order. useBalance is
 * not among the read options, so on input it is skipped like any unknown name, and the value comes
 * from the class itself, which passes false to its base.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardPaymentInstrumentJsonAdapter(moshi: Moshi) : JsonAdapter<CardPaymentInstrument>() {
    override fun toString(): String = "GeneratedJsonAdapter(CardPaymentInstrument)"

    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "cvc")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "useBalance")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cvc")

    override fun fromJson(reader: JsonReader): CardPaymentInstrument {
        var cardId: String? = null
        var cvc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"cardId":"c1"} gives cardId c1 with a null cvc, while {"cvc":"123"}
                // throws because cardId is missing.
                0 -> cardId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'cardId' was null at ${reader.path}")
                // cvc has no null check: an absent name leaves it null, and any value read is
                // stored as is.
                1 -> cvc = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CardPaymentInstrument(
            cardId = cardId ?: throw JsonDataException("Required property 'cardId' missing at ${reader.path}"),
            cvc = cvc)
    }

    override fun toJson(writer: JsonWriter, value: CardPaymentInstrument?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("useBalance")
        booleanAdapter.toJson(writer, value.useBalance)
        writer.name("cardId")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("cvc")
        nullableStringAdapter.toJson(writer, value.cvc)
        writer.endObject()
    }
}

/*
 * Converts Chargeable objects to and from a JSON object with the keys list, sale, discountText,
 * fees and tax. Each value is handed to an adapter that is taken from the Moshi instance once, at
 * construction. Reading stores each recognised key in a nullable local and skips unknown keys. The
 * Chargeable is built only after the whole object is consumed, so an explicit null and an absent
 * key fail with different JsonDataException messages. Writing emits all five keys in a fixed order
 * and rejects a null Chargeable.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChargeableJsonAdapter(moshi: Moshi) : JsonAdapter<Chargeable>() {
    override fun toString(): String = "GeneratedJsonAdapter(Chargeable)"
    /**
     * selectName returns the position of a key in this list, so this order must match the indices
     * 0 to 4 in fromJson; reordering one without the other would store values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "sale", "discountText", "fees", "tax")
    /**
     * One ScaledCurrency adapter serves both the list and the sale keys.
     */
    private val scaledCurrencyAdapter: JsonAdapter<ScaledCurrency> = moshi.adapter(ScaledCurrency::class.java,
        emptySet(), "list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "discountText")
    private val listOfFeesAdapter: JsonAdapter<List<Fees>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Fees::class.java), emptySet(), "fees")
    private val listOfTaxesAdapter: JsonAdapter<List<Taxes>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Taxes::class.java), emptySet(), "tax")
    override fun fromJson(reader: JsonReader): Chargeable {
        var list: ScaledCurrency? = null
        var sale: ScaledCurrency? = null
        var discountText: String? = null
        var fees: List<Fees>? = null
        var tax: List<Taxes>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. A key not in options yields
            // -1, and its name and value are skipped, so {"list":…, "extra":1} sets only list.
            when (reader.selectName(options)) {
                0 -> list = scaledCurrencyAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'list' was null at ${reader.path}")
                1 -> sale = scaledCurrencyAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sale' was null at ${reader.path}")
                2 -> discountText = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'discountText' was null at ${reader.path}")
                3 -> fees = listOfFeesAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'fees' was null at ${reader.path}")
                4 -> tax = listOfTaxesAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tax' was null at ${reader.path}")
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, after endObject. An object that lacks sale but has
        // the other four keys is read in full and then fails with the 'sale' missing message.
        return Chargeable(
            list = list ?: throw JsonDataException("Required property 'list' missing at ${reader.path}"),
            sale = sale ?: throw JsonDataException("Required property 'sale' missing at ${reader.path}"),
            discountText = discountText
                ?: throw JsonDataException("Required property 'discountText' missing at ${reader.path}"),
            fees = fees ?: throw JsonDataException("Required property 'fees' missing at ${reader.path}"),
            tax = tax ?: throw JsonDataException("Required property 'tax' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: Chargeable?): Unit {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        scaledCurrencyAdapter.toJson(writer, value.list)
        writer.name("sale")
        scaledCurrencyAdapter.toJson(writer, value.sale)
        writer.name("discountText")
        stringAdapter.toJson(writer, value.discountText)
        writer.name("fees")
        listOfFeesAdapter.toJson(writer, value.fees)
        writer.name("tax")
        listOfTaxesAdapter.toJson(writer, value.tax)
        writer.endObject()
    }
}

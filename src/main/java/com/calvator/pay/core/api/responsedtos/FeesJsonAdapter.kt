/*
 * Converts Fees to and from a JSON object with the keys name and value, using a String adapter and
 * a ScaledCurrency adapter that are fetched from Moshi once per instance. Both keys are required.
 * An explicit null fails inside the read loop and an absent key fails after endObject, each with
 * JsonDataException, while unknown keys are skipped.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeesJsonAdapter(moshi: Moshi) : JsonAdapter<Fees>() {
  override fun toString(): String = "GeneratedJsonAdapter(Fees)"
  /**
   * Order fixes the selectName indices: name is 0 and value is 1, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
  private val scaledCurrencyAdapter: JsonAdapter<ScaledCurrency> = moshi.adapter(ScaledCurrency::class.java,
      emptySet(), "value")
  override fun fromJson(reader: JsonReader): Fees {
    var name: String? = null
    var value: ScaledCurrency? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        1 -> value = scaledCurrencyAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // For {"name":"service"} the loop ends with value still null, so construction throws for the
    // missing value.
    return Fees(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        value = value ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: Fees?): Unit {
    value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    scaledCurrencyAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}

/*
 * Converts BasicCurrencyModel to and from JSON for Moshi. Two adapters are shared across fields:
 * one for ints and one for strings. fromJson reads the object in one pass, ignores unknown keys
 * and rejects JSON nulls as each value is read. It checks that all five properties were present
 * only after the closing brace. toJson writes every field in declaration order and refuses a null
 * model.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BasicCurrencyModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasicCurrencyModel>() {
  /**
   * The positions 0 to 4 in this list are the branch numbers used in fromJson, so the order of
   * these names and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayCode", "name",
      "symbol", "decimalScaling")

  /**
   * This adapter is shared by id and decimalScaling. A fractional number such as 2.5 makes Moshi's
   * int reading throw instead of rounding.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayCode")

  override fun toString(): String = "GeneratedJsonAdapter(BasicCurrencyModel)"

  /**
   * Fields start as null, so a key that is absent and a key holding JSON null lead to different
   * error messages.
   */
  override fun fromJson(reader: JsonReader): BasicCurrencyModel? {
    var id: Int? = null
    var displayCode: String? = null
    var name: String? = null
    var symbol: String? = null
    var decimalScaling: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for unknown names. A duplicated key is read again, and its last
      // value is kept.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> displayCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'displayCode' was null at ${reader.path}")
        2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        3 -> symbol = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'symbol' was null at ${reader.path}")
        4 -> decimalScaling = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'decimalScaling' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and the value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field is checked in order. For example,
    // {"id":1,"displayCode":"EUR","name":"Euro","symbol":"€"} reaches this point and then fails on
    // the missing decimalScaling.
    return BasicCurrencyModel(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        displayCode = displayCode ?: throw JsonDataException(
            "Required property 'displayCode' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        symbol = symbol ?: throw JsonDataException(
            "Required property 'symbol' missing at ${reader.path}"),
        decimalScaling = decimalScaling ?: throw JsonDataException(
            "Required property 'decimalScaling' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: BasicCurrencyModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("displayCode")
    stringAdapter.toJson(writer, value.displayCode)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("symbol")
    stringAdapter.toJson(writer, value.symbol)
    writer.name("decimalScaling")
    intAdapter.toJson(writer, value.decimalScaling)
    writer.endObject()
  }
}

/*
 * Converts AddCardResponse to and from JSON for Moshi. fromJson reads the object in one pass and
 * matches each key against a fixed name table. It hands each value to a per-type adapter taken
 * from the Moshi instance at construction, and it checks required fields only after the object
 * closes. toJson writes all five properties in declaration order.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddCardResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddCardResponse>() {
  /**
   * The positions 0 to 4 in this list must match the when branches in fromJson. Reordering these
   * names without renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "transactionReference", "appCode", "appMessage", "redirect")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appCode")

  private val nullableRedirectionInfoAdapter: JsonAdapter<RedirectionInfo?> =
      moshi.adapter(RedirectionInfo::class.java, emptySet(), "redirect")

  override fun toString(): String = "GeneratedJsonAdapter(AddCardResponse)"

  /**
   * Every local starts as null, so the two failures are told apart. A JSON null for status fails
   * inside the loop, while a missing status key fails at construction.
   */
  override fun fromJson(reader: JsonReader): AddCardResponse? {
    var status: String? = null
    var transactionReference: String? = null
    var appCode: String? = null
    var appMessage: String? = null
    var redirect: RedirectionInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name that is not listed. A repeated key is read again, and its
      // later value wins.
      when (reader.selectName(options)) {
        0 ->
            status = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'status' was null at ${reader.path}")
        1 ->
            transactionReference = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'transactionReference' was null at ${reader.path}")
        2 -> {
            appCode = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
            appMessage = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
            redirect = nullableRedirectionInfoAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping both the name and the value keeps the reader aligned, so extra server
            // fields do not break parsing.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked only here. For example, {"status":"OK"} parses without error
    // until this point, then throws because transactionReference is missing.
    return AddCardResponse(
      status = status ?: throw JsonDataException(
          "Required property 'status' missing at ${reader.path}"),
      transactionReference = transactionReference ?: throw JsonDataException(
          "Required property 'transactionReference' missing at ${reader.path}"),
      appCode = appCode,
      appMessage = appMessage,
      redirect = redirect
    )
  }

  override fun toJson(writer: JsonWriter, value: AddCardResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("transactionReference")
    stringAdapter.toJson(writer, value.transactionReference)
    writer.name("appCode")
    nullableStringAdapter.toJson(writer, value.appCode)
    writer.name("appMessage")
    nullableStringAdapter.toJson(writer, value.appMessage)
    writer.name("redirect")
    nullableRedirectionInfoAdapter.toJson(writer, value.redirect)
    writer.endObject()
  }
}

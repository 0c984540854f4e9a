/*
 * Converts UserWalletSuccess to and from a JSON object with two required string fields, walletId
 * and userId. Reading matches each key against a prebuilt options table and decodes its value
 * through one shared String adapter. The result is built only after the whole object is consumed.
 * Writing emits both fields in a fixed order.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserWalletSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<UserWalletSuccess>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletId", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletId")

  public override fun fromJson(reader: JsonReader): UserWalletSuccess {
    var walletId: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          walletId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'walletId' was null at ${reader.path}")
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'userId' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught here, after endObject. An explicit null fails earlier, inside the
    // loop, with a different message.
    return UserWalletSuccess(
        walletId = walletId ?: throw JsonDataException("Required property 'walletId' missing at ${reader.path}"),
        userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserWalletSuccess?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletId")
    stringAdapter.toJson(writer, value.walletId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserWalletSuccess").append(')')
    }
}

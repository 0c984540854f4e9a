/*
 * Converts JSON objects to and from ConfigModel for Moshi. Reading matches each key against a
 * fixed options table, delegates the value to a type-specific adapter, and stores it in a local.
 * After the object closes, it builds the model, failing if country never arrived. Writing emits
 * all six fields in a fixed order through the same adapters, and rejects a null model.
 */
package com.calvator.pay.core.featureconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigModel>() {
  /**
   * The position of each name is the index that selectName returns, so this order must stay in
   * step with the when branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country", "apps", "tigersOnly",
      "pilotUserOnly", "version", "userIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "country")

  /**
   * This adapter is shared by apps and userIds, and it lets a JSON null through as a Kotlin null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "apps")

  /**
   * The boxed Boolean type allows null; tigersOnly and pilotUserOnly both use this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tigersOnly")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "version")

  override fun fromJson(reader: JsonReader): ConfigModel? {
    // Each field starts as null so that a key missing from the JSON can be told apart after the
    // loop.
    var country: List<String>? = null
    var apps: List<String>? = null
    var tigersOnly: Boolean? = null
    var pilotUserOnly: Boolean? = null
    var version: String? = null
    var userIds: List<String>? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields do not fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
        // For example, {"country":null} fails here, while an object with no country key fails only
        // when the model is built.
        0 -> country = listOfStringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'country' was null at ${reader.path}")

        1 -> apps = nullableListOfStringAdapter.fromJson(reader)
        2 -> tigersOnly = nullableBooleanAdapter.fromJson(reader)
        3 -> pilotUserOnly = nullableBooleanAdapter.fromJson(reader)
        4 -> version = nullableStringAdapter.fromJson(reader)
        5 -> userIds = nullableListOfStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ConfigModel(
        country = country ?: throw JsonDataException("Required property 'country' missing at ${reader.path}"),
        apps = apps,
        tigersOnly = tigersOnly,
        pilotUserOnly = pilotUserOnly,
        version = version,
        userIds = userIds
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfigModel?) {
    if (value == null) {
      // Callers that need to write null must wrap the adapter in nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    listOfStringAdapter.toJson(writer, value.country)
    writer.name("apps")
    nullableListOfStringAdapter.toJson(writer, value.apps)
    writer.name("tigersOnly")
    nullableBooleanAdapter.toJson(writer, value.tigersOnly)
    writer.name("pilotUserOnly")
    nullableBooleanAdapter.toJson(writer, value.pilotUserOnly)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value.version)
    writer.name("userIds")
    nullableListOfStringAdapter.toJson(writer, value.userIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConfigModel)"
}

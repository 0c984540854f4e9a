/*
 * Moshi-based JSON parsing into ConfigModel lists, plus splitting dotted version strings into
 * integer parts.
 */
package com.calvator.pay.core.featureconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object FeatureConfigParser {
    fun parse(data: String?): List<ConfigModel>? {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(MutableList::class.java, ConfigModel::class.java)
        val adapter: JsonAdapter<List<ConfigModel>> = moshi.adapter(type)
        // Any exception thrown while decoding becomes a null result.
        return try {
            adapter.fromJson(data)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Missing or non-numeric parts become 0. For example, "2.x" gives [2, 0, 0] and null gives [0,
     * 0, 0].
     */
    fun splitVersion(version: String?): Array<Int> {
        val list = version?.split(".") ?: mutableListOf()
        val versionList = arrayOf<Int>(0, 0, 0)
        list.mapIndexed { index, value ->
            versionList[index] = value.toIntOrNull() ?: 0
        }
        return versionList
    }
}

/*
 * Converts between JSON and UserCreditDetailsModel. fromJson reads userId, availableCredit,
 * currencyModel and userStatus in any order, skips other keys, and rejects an explicit JSON null
 * for any of them. After the object closes, it fills an absent userId, availableCredit or
 * userStatus with 0, 0.0 or UserStatus.NORMAL, while an absent currencyModel is an error. toJson
 * always writes all four keys, defaults included, so a round trip yields an object with every key
 * present.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserCreditDetailsModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserCreditDetailsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "availableCredit",
        "currencyModel", "userStatus")
    /**
     * One Int adapter serves both userId and userStatus; the primitive class is requested, and for
     * Int and Double javaPrimitiveType is never null, so the !! cannot fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
        "userId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
        emptySet(), "availableCredit")
    private val basicCurrencyModelAdapter: JsonAdapter<BasicCurrencyModel> =
        moshi.adapter<BasicCurrencyModel>(BasicCurrencyModel::class.java, emptySet(), "currencyModel")


    override fun fromJson(reader: JsonReader): UserCreditDetailsModel {
        var userId: Int? = null
        var availableCredit: Double? = null
        var currencyModel: BasicCurrencyModel? = null
        var userStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                    }
                }
                1 -> {
                    availableCredit = doubleAdapter.fromJson(reader)
                    if (availableCredit == null) {
                        throw JsonDataException("Non-null value 'availableCredit' was null at " + "${reader.path}")
                    }
                }
                2 -> {
                    currencyModel = basicCurrencyModelAdapter.fromJson(reader)
                    if (currencyModel == null) {
                        throw JsonDataException("Non-null value 'currencyModel' was null at " + "${reader.path}")
                    }
                }
                // An explicit null here throws instead of falling back to NORMAL, because only a
                // missing key gets the default.
                3 -> {
                    userStatus = intAdapter.fromJson(reader)
                    if (userStatus == null) {
                        throw JsonDataException("Non-null value 'userStatus' was null at " +
                                "${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Defaults are applied only after endObject. For {"currencyModel":{...}} alone, the result
        // has userId 0, availableCredit 0.0 and userStatus 1. If currencyModel is missing, the
        // call throws even when every other key is present.
        reader.endObject()
        // These fallbacks mirror the constructor defaults.
        return UserCreditDetailsModel(
                userId = userId ?: 0,
                availableCredit = availableCredit ?: 0.0,
                currencyModel = currencyModel ?: throw JsonDataException("Required property" +
                        " 'currencyModel' missing at ${reader.path}"),
                userStatus = userStatus ?: UserStatus.NORMAL
        )
    }

    /**
     * Null input throws NullPointerException; nullable values have to be written through nullSafe,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value: UserCreditDetailsModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        intAdapter.toJson(writer, value.userId)
        writer.name("availableCredit")
        doubleAdapter.toJson(writer, value.availableCredit)
        writer.name("currencyModel")
        basicCurrencyModelAdapter.toJson(writer, value.currencyModel)
        writer.name("userStatus")
        intAdapter.toJson(writer, value.userStatus)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserCreditDetailsModel)"
    }
}

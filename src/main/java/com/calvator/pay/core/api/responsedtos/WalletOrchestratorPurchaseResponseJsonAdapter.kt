/*
 * Converts purchase responses between JSON objects and WalletOrchestratorPurchaseResponse using
 * Moshi. fromJson reads the fields in any order into local nullable slots and then builds the
 * object, throwing JsonDataException when a required field is absent or null. toJson writes all
 * five fields in a fixed order. Each field value is delegated to an adapter taken from the Moshi
 * instance at construction.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("CanBeVal", "UNCHECKED_CAST", "DEPRECATION")
class WalletOrchestratorPurchaseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletOrchestratorPurchaseResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches in fromJson; for example "invoiceId" maps to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "invoiceId",
            "cardTransaction", "tags")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val walletOrchestratorTransactionStatusAdapter:
            JsonAdapter<WalletOrchestratorTransactionStatus> =
            moshi.adapter(WalletOrchestratorTransactionStatus::class.java,
            emptySet(), "status")

    /**
     * cardTransaction and tags are nullable in the result, so a JSON null for them is kept as null
     * instead of being rejected.
     */
    private val nullableThreeDsAuthRequestAdapter: JsonAdapter<ThreeDsAuthRequest?> =
        moshi.adapter(ThreeDsAuthRequest::class.java, emptySet(),
            "cardTransaction")

    private val nullableWalletTagModelAdapter: JsonAdapter<WalletTagModel?> =
            moshi.adapter(WalletTagModel::class.java, emptySet(), "tags")

    override fun fromJson(reader: JsonReader): WalletOrchestratorPurchaseResponse {
        var id: String? = null
        var status: WalletOrchestratorTransactionStatus? = null
        var invoiceId: String? = null
        var cardTransaction: ThreeDsAuthRequest? = null
        var tags: WalletTagModel? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    status = walletOrchestratorTransactionStatusAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                }
                2 -> {
                    invoiceId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'invoiceId' was null at ${reader.path}")
                }
                3 -> {
                    cardTransaction = nullableThreeDsAuthRequestAdapter.fromJson(reader)
                }
                4 -> {
                    tags = nullableWalletTagModelAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName call
                    // would meet the leftover value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so the reported path points past the
        // object rather than at a field; optional fields stay null when absent.
        return WalletOrchestratorPurchaseResponse(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            status = status ?: throw JsonDataException(
                "Required property 'status' missing at ${reader.path}"),
            invoiceId = invoiceId ?: throw JsonDataException(
                "Required property 'invoiceId' missing at ${reader.path}"),
            cardTransaction = cardTransaction,
            tags = tags
        )
    }

    /**
     * A null value is rejected outright; wrapping this adapter with nullSafe() handles null before
     * this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: WalletOrchestratorPurchaseResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        walletOrchestratorTransactionStatusAdapter.toJson(writer, value.status)
        writer.name("invoiceId")
        stringAdapter.toJson(writer, value.invoiceId)
        // Null optional fields are still written by name; whether the writer emits a JSON null or
        // drops the pair depends on its serializeNulls setting.
        writer.name("cardTransaction")
        nullableThreeDsAuthRequestAdapter.toJson(writer, value.cardTransaction)
        writer.name("tags")
        nullableWalletTagModelAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletOrchestratorPurchaseResponse)"
}

// Stands in for the pay back end's wallet routes (wallet orchestrator under walletUrl, user credit under coreUrl):
// GET v2/wallets/users/balance, POST v2/wallets/users/purchases/, GET user/8/credit.
package standin

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.math.BigDecimal
import java.util.UUID

/**
 * Each signed-in user (header signedInUserId) has a wallet holding [startingBalance] minor units of [currency].
 * Invoices are issued with [issueInvoice]; a purchase pays an invoice once, from the balance or with a card.
 * Errors are JSON bodies {"code","errorCode"} with status 400, as the wallet orchestrator sends them.
 */
class WalletBackend(
    private val startingBalance: Int = 10000,
    private val currency: String = "AED",
    private val fractions: Int = 2
) : Dispatcher() {

    class Invoice(val id: String, val amount: Int) {
        var paidWith: JSONObject? = null
    }

    private val balances = HashMap<String, Int>()
    private val invoices = HashMap<String, Invoice>()

    /** Issues an invoice of [amount] minor units, as a merchant would before the app pays it. */
    @Synchronized
    fun issueInvoice(amount: Int): String {
        val id = "INV-" + UUID.randomUUID()
        invoices[id] = Invoice(id, amount)
        return id
    }

    @Synchronized
    fun invoice(id: String): Invoice? = invoices[id]

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.substringBefore('?')
        val user = request.getHeader("signedInUserId")
        if (user.isNullOrEmpty() || request.getHeader("Authorization").isNullOrEmpty()) {
            return error(401, "WO-1101", "unauthenticated")
        }
        return when {
            request.method == "GET" && path.endsWith("/v2/wallets/users/balance") ->
                json(200, JSONObject().put("currency", currency).put("amount", balanceOf(user)))
            request.method == "POST" && path.endsWith("/v2/wallets/users/purchases/") -> purchase(user, request)
            request.method == "GET" && path.endsWith("/user/8/credit") -> credit(user)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun balanceOf(user: String) = balances.getOrPut(user) { startingBalance }

    private fun purchase(user: String, request: RecordedRequest): MockResponse {
        val body = try {
            JSONObject(request.body.readUtf8())
        } catch (e: Exception) {
            return error(400, "WO-1001", "body is not JSON")
        }
        val invoiceId = body.optString("invoiceId")
        val instrument = body.optJSONObject("paymentInstrument") ?: return error(400, "WO-1002", "paymentInstrument missing")
        if (request.getHeader("X-Idempotency-Key") != invoiceId) return error(400, "WO-1001", "idempotency key differs from invoice")
        val invoice = invoices[invoiceId] ?: return error(400, "WO-1500", "invoice not found")
        if (invoice.paidWith != null) return error(400, "WO-2402", "invoice already paid")
        if (instrument.optBoolean("useBalance")) {
            val balance = balanceOf(user)
            if (balance < invoice.amount) return error(400, "WO-2500", "insufficient balance")
            balances[user] = balance - invoice.amount
        } else if (instrument.optString("cardId").isEmpty()) {
            return error(400, "WO-1700", "card not found")
        }
        invoice.paidWith = instrument
        return json(200, JSONObject()
            .put("id", UUID.nameUUIDFromBytes((user + invoiceId).toByteArray()).toString())
            .put("status", "SUCCESSFUL")
            .put("invoiceId", invoiceId)
            .put("tags", JSONObject().put("orderId", JSONObject().put("type", "INVOICE").put("value", invoiceId))))
    }

    private fun credit(user: String): MockResponse {
        val available = BigDecimal(balanceOf(user)).movePointLeft(fractions)
        val currencyModel = JSONObject().put("id", 1).put("displayCode", currency).put("name", currency)
            .put("symbol", currency).put("decimalScaling", fractions)
        return json(200, JSONObject().put("data", JSONObject()
            .put("userId", user.toIntOrNull() ?: 0)
            .put("availableCredit", available.toDouble())
            .put("currencyModel", currencyModel)
            .put("userStatus", 1)))
    }

    private fun error(status: Int, code: String, message: String) =
        json(status, JSONObject().put("code", code).put("errorCode", message))

    private fun json(status: Int, body: JSONObject) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(body.toString())
}

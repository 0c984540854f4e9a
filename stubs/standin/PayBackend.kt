// Stands in for the pay back ends of the add-card flow: payments (GET v1/wallets, POST /v1/transactions/{ref}/complete),
// the card vault (POST v1/wallets/{walletId}/cards), the card issuer's 3-D Secure pages (ACS) and, on the consumer edge,
// the 3-D Secure echo (POST v1/redirect/3ds/echo) and the card lookup (GET 5/payment/user/card/getCardTransactionStatus/{ref}).
package standin

import java.util.Base64
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Each signed-in user (header signedInUserId) has one wallet. A posted card is checked (Luhn, expiry, CVV, not yet
 * in the wallet) and stored under a new transaction reference; a card whose first six digits are in [threeDsBins]
 * needs 3-D Secure first. The issuer pages live under /acs on this server: the cardholder approves or declines, and
 * the issuer posts a PaRes it made for that answer to the TermUrl. Completion succeeds only with an approving PaRes
 * the issuer gave for that transaction.
 */
class PayBackend(private val threeDsBins: Set<String> = setOf("400000", "520000")) : Dispatcher() {

    class Card(val paymentInformationId: Int, val walletId: String, val number: String, val threeDs: Boolean) {
        var added = false
        var paRes: String? = null
    }

    private val wallets = HashMap<String, String>()
    private val cards = HashMap<String, Card>()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.encodedPath()
        val segments = url.pathSegments()
        if (request.method == "OPTIONS") return cors(MockResponse())
        return when {
            path.endsWith("/acs") && request.method == "POST" -> issuerPage(form(request))
            path.endsWith("/acs/authenticate") && request.method == "POST" -> issuerAnswer(form(request))
            path.endsWith("/v1/redirect/3ds/echo") && request.method == "POST" ->
                echo("${url.scheme()}://${request.getHeader("Host")}$path", form(request))
            request.getHeader("Authorization").isNullOrEmpty() -> json(401, JSONObject().put("code", "PS-30"))
            path.endsWith("/v1/wallets") && request.method == "GET" -> wallet(request.getHeader("signedInUserId"))
            segments.size >= 4 && segments[segments.size - 1] == "cards" && request.method == "POST" ->
                cors(addCard(url, segments[segments.size - 2], JSONObject(request.body.readUtf8())))
            path.matches(Regex("/v1/transactions/[^/]+/complete")) && request.method == "POST" ->
                complete(segments[2], JSONObject(request.body.readUtf8()).optString("paRes"))
            path.contains("/5/payment/user/card/getCardTransactionStatus/") && request.method == "GET" ->
                cardStatus(segments.last())
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun wallet(user: String?): MockResponse {
        if (user.isNullOrEmpty()) return json(401, JSONObject().put("code", "PS-30"))
        val walletId = wallets.getOrPut(user) { "W-" + UUID.nameUUIDFromBytes(user.toByteArray()) }
        return json(200, JSONObject().put("walletId", walletId).put("userId", user))
    }

    private fun addCard(url: HttpUrl, walletId: String, body: JSONObject): MockResponse {
        if (walletId !in wallets.values) return json(404, JSONObject().put("code", "PS-28"))
        val number = body.optString("cardNumber")
        val reference = UUID.randomUUID().toString()
        val refused = when {
            !luhnValid(number) -> "PS-3"
            expired(body.optString("expiryMonth"), body.optString("expiryYear")) -> "PS-4"
            !body.optString("cvv").matches(Regex("[0-9]{3,4}")) -> "PS-5"
            cards.values.any { it.added && it.walletId == walletId && it.number == number } -> "PS-13"
            else -> null
        }
        if (refused != null) {
            return json(200, JSONObject().put("status", "REFUSED").put("transactionReference", reference).put("appCode", refused))
        }
        val card = Card(cards.size + 1, walletId, number, number.take(6) in threeDsBins)
        cards[reference] = card
        if (!card.threeDs) {
            card.added = true
            return json(200, JSONObject().put("status", "SUCCESSFUL").put("transactionReference", reference))
        }
        val paReq = Base64.getEncoder().encodeToString("$reference:${number.takeLast(4)}".toByteArray())
        val redirect = JSONObject()
            .put("method", "POST")
            .put("issuerUrl", url.newBuilder().encodedPath("/acs").query(null).build().toString())
            .put("data", JSONObject().put("paReq", paReq).put("md", reference).put("termUrl", body.optString("callbackUrl")))
        return json(200, JSONObject().put("status", "REDIRECT_SHOPPER").put("transactionReference", reference).put("redirect", redirect))
    }

    /** The issuer's page: the cardholder approves or declines the card's use. */
    private fun issuerPage(form: Map<String, String>): MockResponse {
        val hidden = listOf("PaReq", "MD", "TermUrl").joinToString("") { hidden(it, form[it].orEmpty()) }
        return html("<form method=\"POST\" action=\"acs/authenticate\">$hidden" +
            "<button name=\"answer\" value=\"approve\">Approve</button>" +
            "<button name=\"answer\" value=\"decline\">Decline</button></form>")
    }

    /** The issuer's answer: a PaRes for the transaction of PaReq, posted to TermUrl with MD. */
    private fun issuerAnswer(form: Map<String, String>): MockResponse {
        val reference = String(Base64.getDecoder().decode(form["PaReq"].orEmpty())).substringBefore(':')
        val card = cards[reference] ?: return MockResponse().setResponseCode(404)
        val status = if (form["answer"] == "approve") "Y" else "N"
        val paRes = Base64.getEncoder().encodeToString("$reference:$status:${UUID.randomUUID()}".toByteArray())
        card.paRes = paRes
        return html("<form method=\"POST\" action=\"${form["TermUrl"].orEmpty()}\">" +
            hidden("PaRes", paRes) + hidden("MD", form["MD"].orEmpty()) +
            "</form><script>document.forms[0].submit();</script>")
    }

    /** The echo hands back what the issuer posted, as a form posting to itself, for the app to read. */
    private fun echo(url: String, form: Map<String, String>): MockResponse =
        html("<form method=\"POST\" action=\"$url\">" + hidden("PaRes", form["PaRes"].orEmpty()) + hidden("MD", form["MD"].orEmpty()) + "</form>")

    private fun complete(reference: String, paRes: String): MockResponse {
        val card = cards[reference] ?: return json(404, JSONObject().put("code", "PS-28"))
        val answer = JSONObject().put("transactionReference", reference)
        return when {
            card.paRes == null || card.paRes != paRes -> json(200, answer.put("status", "ERROR"))
            String(Base64.getDecoder().decode(paRes)).split(':')[1] != "Y" ->
                json(200, answer.put("status", "REFUSED").put("appCode", "PS-26"))
            else -> {
                card.added = true
                json(200, answer.put("status", "SUCCESSFUL"))
            }
        }
    }

    private fun cardStatus(reference: String): MockResponse {
        val card = cards[reference]?.takeIf { it.added } ?: return json(404, JSONObject().put("code", "PS-28"))
        return json(200, JSONObject().put("data", JSONObject().put("paymentInformationId", card.paymentInformationId)))
    }

    private fun luhnValid(number: String): Boolean {
        if (!number.matches(Regex("[0-9]{12,19}"))) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }

    private fun expired(month: String, year: String): Boolean {
        val m = month.toIntOrNull() ?: return true
        val y = year.toIntOrNull()?.plus(2000) ?: return true
        val now = java.time.YearMonth.now()
        return m !in 1..12 || java.time.YearMonth.of(y, m).isBefore(now)
    }

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.readUtf8().split('&').filter { it.contains('=') }.associate {
            java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun hidden(name: String, value: String) = "<input type=\"hidden\" name=\"$name\" value=\"$value\">"

    private fun cors(response: MockResponse) = response
        .setHeader("Access-Control-Allow-Origin", "*")
        .setHeader("Access-Control-Allow-Headers", "Authorization, Provider-Access-Key, Accept-Language, X-Idempotency-Key, Content-Type")

    private fun html(body: String) = MockResponse().setHeader("Content-Type", "text/html")
        .setBody("<html><body>$body</body></html>")

    private fun json(status: Int, body: JSONObject) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(body.toString())
}

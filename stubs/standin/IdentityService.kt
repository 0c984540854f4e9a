// Stands in for the identity service at https://<authHost> (identity.prod.example, identity.qa.example): OAuth 2.0
// authorization code grant with PKCE (GET /authorize, POST /token, RFC 6749 / 7636), refresh tokens, the key set that
// signs its OpenID Connect id tokens (GET /jwk) and the signed-in user's claims (GET /userinfo).
package standin

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.jwk.JWKSet
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * The service knows its [clients] (client id -> registration). There are no accounts: whoever is at the login page
 * ([signingIn]) signs in at /authorize. A code is good once, for the client, redirect URI and PKCE challenge it was
 * given for; access tokens live [accessTokenLifetime] seconds; a refresh token is good once (it is rotated) and is
 * given only for the offline_access scope, an id token only for openid.
 */
class IdentityService(private val clients: Map<String, Client>) : Dispatcher() {

    /** A registered client: the one redirect URI its codes go to, and the audience its id tokens are for. */
    class Client(val redirectUri: String, val audience: String? = null)

    private class Grant(val clientId: String, val redirectUri: String, val scope: String,
                        val challenge: String, val method: String, val user: JSONObject)

    private class Session(val clientId: String, val scope: String, val user: JSONObject, val expiresAt: Long)

    /** The claims (sub included) of the person who signs in at the next /authorize; null: they decline. */
    var signingIn: JSONObject? = JSONObject().put("sub", UUID.randomUUID().toString())

    var accessTokenLifetime = 3600L

    private val signingKey: RSAKey = RSAKeyGenerator(2048).keyID(UUID.randomUUID().toString()).generate()
    private val random = SecureRandom()
    private val codes = HashMap<String, Grant>()
    private val accessTokens = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, Session>()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl.encodedPath()
        return when {
            path == "/authorize" && request.method == "GET" -> authorize(request)
            path == "/token" && request.method == "POST" -> token(request)
            path == "/jwk" && request.method == "GET" -> json(200, JSONObject(JWKSet(signingKey.toPublicJWK()).toString()))
            path == "/userinfo" && request.method == "GET" -> userInfo(request.getHeader("Authorization"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun authorize(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val redirectUri = url.queryParameter("redirect_uri") ?: return page(400, "redirect_uri missing")
        val client = clients[url.queryParameter("client_id")]
        if (client != null && client.redirectUri != redirectUri) return page(400, "redirect_uri not registered")
        val state = url.queryParameter("state")
        val challenge = url.queryParameter("code_challenge")
        val method = url.queryParameter("code_challenge_method") ?: "plain"
        val user = signingIn
        val error = when {
            client == null -> "unauthorized_client"
            url.queryParameter("response_type") != "code" -> "unsupported_response_type"
            challenge.isNullOrEmpty() || method !in setOf("S256", "plain") -> "invalid_request"
            user == null -> "access_denied"
            else -> null
        }
        if (error != null) return redirect(redirectUri, state, "error" to error)
        val code = newToken()
        codes[code] = Grant(url.queryParameter("client_id")!!, redirectUri, url.queryParameter("scope") ?: "",
            challenge!!, method, user!!)
        return redirect(redirectUri, state, "code" to code)
    }

    private fun token(request: RecordedRequest): MockResponse {
        val form = request.body.readUtf8().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val clientId = form["client_id"] ?: return oauthError("invalid_request")
        if (clientId !in clients) return oauthError("invalid_client", 401)
        return when (form["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(form["code"]) ?: return oauthError("invalid_grant")
                val verifier = form["code_verifier"] ?: ""
                val derived = if (grant.method == "S256") {
                    Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                } else verifier
                if (grant.clientId != clientId || grant.redirectUri != form["redirect_uri"] || derived != grant.challenge) {
                    return oauthError("invalid_grant")
                }
                issue(request, grant.clientId, grant.scope, grant.user)
            }
            "refresh_token" -> {
                val session = refreshTokens.remove(form["refresh_token"]) ?: return oauthError("invalid_grant")
                if (session.clientId != clientId) return oauthError("invalid_grant")
                issue(request, session.clientId, session.scope, session.user)
            }
            null -> oauthError("invalid_request")
            else -> oauthError("unsupported_grant_type")
        }
    }

    private fun issue(request: RecordedRequest, clientId: String, scope: String, user: JSONObject): MockResponse {
        val now = System.currentTimeMillis()
        val scopes = scope.split(' ')
        val session = Session(clientId, scope, user, now + accessTokenLifetime * 1000)
        val accessToken = newToken()
        accessTokens[accessToken] = session
        val reply = JSONObject().put("access_token", accessToken).put("token_type", "Bearer")
            .put("expires_in", accessTokenLifetime).put("scope", scope)
        if ("offline_access" in scopes) {
            val refreshToken = newToken()
            refreshTokens[refreshToken] = session
            reply.put("refresh_token", refreshToken)
        }
        if ("openid" in scopes) {
            val claims = JWTClaimsSet.Builder()
                .issuer("https://" + (request.getHeader("Host") ?: request.getHeader(":authority")).removeSuffix(":443"))
                .subject(user.getString("sub"))
                .audience(clients.getValue(clientId).audience ?: clientId)
                .issueTime(Date(now))
                .expirationTime(Date(session.expiresAt))
                .build()
            val idToken = SignedJWT(JWSHeader.Builder(JWSAlgorithm.RS256).keyID(signingKey.keyID).build(), claims)
            idToken.sign(RSASSASigner(signingKey))
            reply.put("id_token", idToken.serialize())
        }
        return json(200, reply).setHeader("Cache-Control", "no-store")
    }

    /** RFC 6750: a missing, unknown or expired token gets a 401 with the reason in WWW-Authenticate only. */
    private fun userInfo(authorization: String?): MockResponse {
        val session = accessTokens[authorization?.removePrefix("Bearer ")]
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return MockResponse().setResponseCode(401).setHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"")
        }
        return json(200, session.user)
    }

    private fun newToken(): String =
        ByteArray(32).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun redirect(redirectUri: String, state: String?, answer: Pair<String, String>): MockResponse {
        val query = listOfNotNull(answer, state?.let { "state" to it })
            .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }
        val separator = if (redirectUri.contains('?')) "&" else "?"
        return MockResponse().setResponseCode(302).setHeader("Location", redirectUri + separator + query)
    }

    private fun oauthError(error: String, code: Int = 400) = json(code, JSONObject().put("error", error))

    private fun page(code: Int, text: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain").setBody(text)

    private fun json(code: Int, body: JSONObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
}

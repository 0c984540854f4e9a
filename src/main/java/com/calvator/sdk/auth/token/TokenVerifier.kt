/*
 * Verifies an RS256-signed ID token against the key set served at the configured auth host's jwk
 * path, then applies extra claim rules on top of the library's default checks. verifyTokenAsync
 * runs verifyToken on an AsyncTask background thread and reports the outcome through one of two
 * callbacks in onPostExecute. Each verifyToken call builds its own processor and key source, so
 * calls share no state. Every rejection surfaces as a thrown exception.
 */
package com.calvator.sdk.auth.token

import android.os.AsyncTask
import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.utils.Logger
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.jwk.source.RemoteJWKSet
import com.nimbusds.jose.proc.BadJOSEException
import com.nimbusds.jose.proc.JWSVerificationKeySelector
import com.nimbusds.jose.proc.SecurityContext
import com.nimbusds.jose.util.DefaultResourceRetriever
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.proc.BadJWTException
import com.nimbusds.jwt.proc.DefaultJWTClaimsVerifier
import com.nimbusds.jwt.proc.DefaultJWTProcessor
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException

class TokenVerifier {

  companion object {
    private const val TIMEOUT_MS = 10000
    private val ALGORITHM = JWSAlgorithm.RS256
  }

  /**
   * Carries the outcome from the background step to onPostExecute; error holds the exception
   * message, which may be null.
   */
  private data class Result(val success: Boolean, val error: String?)

  fun verifyTokenAsync(
    configuration: Configuration,
    idToken: String,
    onSuccess: () -> Unit,
    onError: (message: String) -> Unit
  ) {
    object : AsyncTask<Unit, Unit, Result>() {

      override fun doInBackground(vararg params: Unit): Result {
        return try {
          verifyToken(configuration, idToken)
          Result(true, null)
        } catch (error: Throwable) {
          Logger.e("Error verifying token: ${error.message}", error)
          Result(false, error.message)
        }
      }

      override fun onPostExecute(result: Result) {
        if (result.success) {
          onSuccess()
        } else {
          // A failure whose exception had no message reaches onError as an empty string.
          onError(result.error ?: "")
        }
      }
    }.execute()
  }

  @Throws(JOSEException::class, BadJOSEException::class, MalformedURLException::class, ParseException::class)
  fun verifyToken(configuration: Configuration, idToken: String) {
    val jwtProcessor = DefaultJWTProcessor<SecurityContext>()
    // Connect and read timeouts are 10 s each; the key-set response is capped at RemoteJWKSet's
    // default of 51,200 bytes.
    val resourceRetriever = DefaultResourceRetriever(TIMEOUT_MS, TIMEOUT_MS, RemoteJWKSet.DEFAULT_HTTP_SIZE_LIMIT)
    val keySource = RemoteJWKSet<SecurityContext>(URL("https://${configuration.environment.authHost}/jwk"), resourceRetriever)
    // Only keys matching RS256 are selected, so a token signed with another algorithm is rejected.
    jwtProcessor.jwsKeySelector = JWSVerificationKeySelector(ALGORITHM, keySource)
    jwtProcessor.jwtClaimsSetVerifier = object : DefaultJWTClaimsVerifier<SecurityContext>() {
      override fun verify(claimsSet: JWTClaimsSet, context: SecurityContext?) {
        // The default checks run first; the rules below then make the exp and aud claims
        // mandatory.
        super.verify(claimsSet, context)
        if (claimsSet.expirationTime == null) {
          throw BadJWTException("TOKEN VERIFICATION ERROR: Missing token expiration claim")
        }
        if (claimsSet.audience == null) {
          throw BadJWTException("TOKEN VERIFICATION ERROR: Missing audience claim")
        } else {
          val audience = claimsSet.audience
          // Exactly one audience is allowed, so ["clientA", "other"] fails even when clientA is
          // the configured client ID.
          if (audience.size != 1) {
            throw BadJWTException("TOKEN VERIFICATION ERROR: Non trusted audience present")
          } else if (!audience.contains(configuration.clientId)) {
            throw BadJWTException("TOKEN VERIFICATION ERROR: Audience ${audience[0]} not accepted")
          }
        }
        val issuer = claimsSet.issuer
        val normalizedExpectedIssuer = "https://${configuration.environment.authHost}"
        if (issuer.trimEnd('/') != normalizedExpectedIssuer) {
          throw BadJWTException("TOKEN VERIFICATION ERROR: Token issuer ${claimsSet.issuer} not accepted")
        }
      }
    }
    // Throws on a bad signature or any failed claim rule; the claims are returned only when all
    // checks pass.
    val jwtClaims = jwtProcessor.process(idToken, null)

    Logger.d(jwtClaims.toJSONObject().toJSONString())
  }
}

package com.calvator.sdk.auth.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

/**
 * PKCE (RFC 7636): a random code verifier and its challenge.
 */
object CodeVerifierUtils {
    private const val METHOD_S256 = "S256"
    private const val METHOD_PLAIN = "plain"

    /**
     * 64 random bytes give an 86-character verifier, inside the 43..128 the RFC allows.
     */
    private const val VERIFIER_ENTROPY_BYTES = 64
    private const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    /**
     * S256 where SHA-256 is available, else plain (the challenge is then the verifier itself).
     */
    val codeVerifierChallengeMethod: String =
        try {
            MessageDigest.getInstance("SHA-256")
            METHOD_S256
        } catch (e: NoSuchAlgorithmException) {
            METHOD_PLAIN
        }

    fun generateRandomCodeVerifier(): String {
        val buffer = ByteArray(VERIFIER_ENTROPY_BYTES)
        SecureRandom().nextBytes(buffer)
        return Base64.encodeToString(buffer, BASE64_FLAGS)
    }

    /**
     * BASE64URL(SHA-256(ASCII(verifier))) without padding, or the verifier for the plain method.
     */
    fun deriveCodeVerifierChallenge(codeVerifier: String): String {
        if (codeVerifierChallengeMethod == METHOD_PLAIN) return codeVerifier
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, BASE64_FLAGS)
    }
}

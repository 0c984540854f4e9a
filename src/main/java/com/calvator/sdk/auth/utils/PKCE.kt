/*
 * Each instance generates a fresh verifier, then derives its challenge from it, so the declaration
 * order below must stay.
 */
package com.calvator.sdk.auth.utils

import java.io.Serializable

class PKCE : Serializable {
    val codeVerifier: String = CodeVerifierUtils.generateRandomCodeVerifier()
    val codeChallenge: String = CodeVerifierUtils.deriveCodeVerifierChallenge(codeVerifier)
    val codeChallengeMethod: String = CodeVerifierUtils.codeVerifierChallengeMethod
}

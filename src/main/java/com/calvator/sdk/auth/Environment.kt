package com.calvator.sdk.auth

import java.io.Serializable

/**
 * Identity service environment
 *
 * When talking with the identity service you need to provide the right environment.
 * The most of the developers should use [Environment.PROD],
 * in case qa environment go ahead and use [Environment.QA].
 *
 * @property authHost auth identity service host
 * @property cpsHost cps service host
 * @property skipAppSignatureVerifications whether to skip verifying the app signature
 */
public enum class Environment(
    public val authHost: String,
    public val cpsHost: String,
    public val skipAppSignatureVerifications: Boolean = false) : Serializable {

    /**
     * Production
     */
    PROD("identity.prod.example", "cps.prod.example"),

    /**
     * qa
     */
    QA(
        "identity.qa.example",
        "cps.qa.example",
        skipAppSignatureVerifications = true
    )
}

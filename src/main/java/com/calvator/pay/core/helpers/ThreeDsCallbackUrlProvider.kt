/*
 * Builds the 3DS callback URL from the environment's edge base URL.
 */
package com.calvator.pay.core.helpers

import com.calvator.pay.core.environment.AppEnvironment

class ThreeDsCallbackUrlProvider(
    private val appEnvironment: AppEnvironment
) {
    val callbackUrl: String
        get() = "${appEnvironment.consumerEdgeUrl}$CALLBACK"

    companion object {
        private const val CALLBACK =
            "v1/redirect/3ds/echo"
    }
}

/*
 * Builds an authorize deep-link Uri carrying client id, redirect URI, scopes, platform, SDK
 * version, PKCE challenge and state, then wraps it in an ACTION_VIEW intent. createDeeplinkIntent
 * builds the Uri first. Unless the configuration's environment skips signature verifications, it
 * then requires isSupported to pass and pins the intent to the first listed package name that
 * packageUtils reports available. Every package check goes through the packageUtils field.
 */
package com.calvator.sdk.auth.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.Scope

class DeeplinkUtils {
    /**
     * Internal and mutable; isSupported and createDeeplinkIntent read whichever instance is
     * assigned at the moment they run.
     */
    internal var packageUtils: PackageUtils = PackageUtils()

    /**
     * False when no Calvator app is installed. Otherwise the app must pass both the minimum-version
     * check and the signature check.
     */
    fun isSupported(activity: Activity): Boolean =
        activity.let { context ->
            packageUtils.getInstalledCalvatorAppPackage(context)?.let {
                packageUtils.validateMinimumVersion(context, it, MIN_VERSION_SUPPORTED) &&
                        packageUtils.validateSignature(context, it.packageName)
            }
        } ?: false

    /**
     * Only the PKCE challenge and its method go into the query string, never the verifier, which
     * stays in the caller's PKCE object.
     */
    fun buildAuthorizeUrl(
        configuration: Configuration,
        state: String,
        pkce: PKCE,
    ): Uri? =
        Uri.Builder()
            .scheme(DEEPLINK_SCHEME)
            .authority(URI_HOST)
            .appendQueryParameter(URI_QUERY_CLIENT_ID, configuration.clientId)
            .appendQueryParameter(URI_QUERY_REDIRECT_URI, configuration.redirectUri)
            .appendQueryParameter(URI_QUERY_SCOPE, Scope.toScopeString(configuration.scopes))
            .appendQueryParameter(URI_QUERY_PLATFORM, PackageUtils.PLATFORM)
            .appendQueryParameter(URI_QUERY_SDK_VERSION, "1.0.7")
            .appendQueryParameter(URI_QUERY_CODE_CHALLENGE, pkce.codeChallenge)
            .appendQueryParameter(URI_QUERY_CODE_CHALLENGE_METHOD, pkce.codeChallengeMethod)
            .appendQueryParameter(URI_QUERY_STATE, state)
            .build()

    fun createDeeplinkIntent(
        activity: Activity,
        configuration: Configuration,
        state: String,
        pkce: PKCE,
    ): Intent? = Intent(Intent.ACTION_VIEW).apply {
        data = buildAuthorizeUrl(configuration, state, pkce)

        // no further verification needed when the environment skips signature verifications
        if (configuration.environment.skipAppSignatureVerifications) {
            // Leaves only the apply block. The intent is still returned with its data set but
            // without a package, so Android may resolve it to any matching handler.
            return@apply
        }

        // we are here because we are trying to authorize the app
        if (!isSupported(activity)) {
            // This is a non-local return, allowed because apply is inline, so the whole function
            // returns null rather than the partly built intent.
            return null
        }

        // if everything passes validation, set the proper package
        val pkg = PackageUtils.CALVATOR_PACKAGE_NAMES.firstOrNull {
            // The list order decides which package wins when several are available. If none is
            // available, the function returns null even though isSupported passed.
            packageUtils.isPackageAvailable(activity, it)
        } ?: return null

        setPackage(pkg)
    }

    companion object {
        private const val MIN_VERSION_SUPPORTED = 0
        private const val DEEPLINK_SCHEME = "careemsso"
        private const val URI_HOST = "connect"
        private const val URI_QUERY_PLATFORM = "sdk"
        private const val URI_QUERY_SDK_VERSION = "sdk_version"
        private const val URI_QUERY_CLIENT_ID = "client_id"
        private const val URI_QUERY_REDIRECT_URI = "redirect_uri"
        private const val URI_QUERY_SCOPE = "scope"
        private const val URI_QUERY_CODE_CHALLENGE = "code_challenge"
        private const val URI_QUERY_CODE_CHALLENGE_METHOD = "code_challenge_method"
        private const val URI_QUERY_STATE = "state"
    }
}

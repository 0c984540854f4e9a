/*
 * Persists one AuthState and one Configuration in a private preferences file. It also keeps a copy
 * of each in companion-object fields, which every instance in the process shares. Reads return the
 * cached copy when there is one; otherwise they rebuild it from preferences and cache it only when
 * the stored fields are usable. The state is stored field by field, while the configuration is
 * stored as Gson JSON. Writes update the cache first and then call apply, so later reads see the
 * new value at once, even before the disk write finishes.
 */
package com.calvator.sdk.auth

import android.content.Context
import android.content.SharedPreferences
import com.calvator.sdk.auth.utils.Logger
import com.google.gson.Gson

/**
 * A storage wrapper for [AuthState] and [Configuration]
 *
 * @param context a context
 */
class AuthStateStorage(context: Context) {

    /**
     * The application context is used so the preferences never hold an Activity. The file name
     * comes from SHARED_PREFS_NAME, and the file holds the configuration as well as the state.
     */
    private val sharedPreferences = context.applicationContext
            .getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * These caches are static, so a value set through one instance is seen by every other
     * instance. Nothing reloads them if the file is changed another way.
     */
    companion object {
        private const val SHARED_PREFS_NAME = "accessToken"

        private const val PREF_KEY_CONFIGURATION = "PREF_KEY_CONFIGURATION"

        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        private const val PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN"
        private const val PREF_KEY_ID_TOKEN = "PREF_KEY_ID_TOKEN"
        private const val PREF_KEY_SCOPES = "PREF_KEY_SCOPES"
        private const val PREF_KEY_TOKEN_TYPE = "PREF_KEY_TOKEN_TYPE"
        private const val PREF_KEY_EXPIRES_AT = "PREF_KEY_EXPIRES_AT"

        private var config: Configuration? = null
        private var authState: AuthState? = null
    }

    /**
     * Retrieve the current [AuthState], if any.
     * If the internal SharedPreferences contain all the needed fields, it means a user can be considered authenticated.
     */
    fun getState(): AuthState? {
        if (authState != null) {
            return authState
        }

        val accessToken: String?
        val refreshToken: String?
        val idToken: String?
        val scopesString: String?
        val tokenType: String?
        val expiresAt: Long

        try {
            with(sharedPreferences) {
                accessToken = getString(PREF_KEY_ACCESS_TOKEN, null)
                refreshToken = getString(PREF_KEY_REFRESH_TOKEN, null)
                idToken = getString(PREF_KEY_ID_TOKEN, null)
                scopesString = getString(PREF_KEY_SCOPES, null)
                tokenType = getString(PREF_KEY_TOKEN_TYPE, null)
                expiresAt = getLong(PREF_KEY_EXPIRES_AT, -1L)
            }
        } catch (e: Throwable) {
            // A read error, such as a key holding a value of another type, returns null and leaves
            // the cache empty, so the next call tries again.
            return null
        }

        // check if the user is authenticated
        if (accessToken != null && scopesString != null && tokenType != null && expiresAt > 0) {
            // The refresh and ID tokens may be absent. An expiresAt of 0, or the default of -1
            // when the key is missing, counts as signed out.
            authState = AuthState(
                    accessToken = accessToken,
                    refreshToken = refreshToken,
                    idToken = idToken,
                    scopes = Scope.fromScopeString(scopesString),
                    tokenType = tokenType,
                    expiresAt = expiresAt)
            return authState
        }

        return null
    }

    /**
     * Store the current [authState]
     */
    fun setState(value: AuthState?) {
        if (value != null) {
            authState = value
            with(sharedPreferences.edit()) {
                putString(PREF_KEY_ACCESS_TOKEN, value.accessToken)
                putString(PREF_KEY_REFRESH_TOKEN, value.refreshToken)
                putString(PREF_KEY_ID_TOKEN, value.idToken)
                putString(PREF_KEY_SCOPES, Scope.toScopeString(value.scopes))
                putString(PREF_KEY_TOKEN_TYPE, value.tokenType)
                putLong(PREF_KEY_EXPIRES_AT, value.expiresAt)
                apply()
            }
        } else {
            // The cache is cleared as well as the keys, so getState returns null instead of the
            // old state.
            authState = null
            // clear all stored fields
            with(sharedPreferences.edit()) {
                remove(PREF_KEY_ACCESS_TOKEN)
                remove(PREF_KEY_REFRESH_TOKEN)
                remove(PREF_KEY_ID_TOKEN)
                remove(PREF_KEY_SCOPES)
                remove(PREF_KEY_TOKEN_TYPE)
                remove(PREF_KEY_EXPIRES_AT)
                apply()
            }
        }
    }

    /**
     * Retrieve the current [Configuration], if any
     */
    fun getConfiguration(): Configuration? {
        if (config != null) {
            return config
        }

        val configString = sharedPreferences.getString(PREF_KEY_CONFIGURATION, null)
        configString?.let {
            try {
                // A successful parse is cached. A parse failure is logged and falls through to
                // null, and the stored string stays in place.
                config = Gson().fromJson(it, Configuration::class.java)
                return config
            } catch (e: Throwable) {
                Logger.e("Error deserializing configuration", e)
            }

        }

        return null
    }

    /**
     * Store the current [Configuration]
     */
    fun setConfiguration(value: Configuration?) {
        config = value
        // A null value is also written as JSON and replaces any previous configuration.
        val configString = Gson().toJson(value)
        with(sharedPreferences.edit()) {
            putString(PREF_KEY_CONFIGURATION, configString)
            apply()
        }
    }
}

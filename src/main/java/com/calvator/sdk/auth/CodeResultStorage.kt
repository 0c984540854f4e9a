/*
 * Stores a single CodeResult so it can be read back once. put overwrites all four fields, and
 * getAndDelete reads them, removes them, and returns a result only if a code or an error was
 * present.
 */
package com.calvator.sdk.auth

import android.content.Context
import android.content.SharedPreferences

object CodeResultStorage {
    private const val PREFS_NAME = "codeResult"

    private const val PREF_KEY_RESULT = "PREF_KEY_RESULT"
    private const val PREF_KEY_CODE = "PREF_KEY_CODE"
    private const val PREF_KEY_STATE = "PREF_KEY_STATE"
    private const val PREF_KEY_ERROR = "PREF_KEY_ERROR"

    fun put(context: Context, codeResult: CodeResult) {
        with(getPrefs(context).edit()) {
            putInt(PREF_KEY_RESULT, codeResult.result)
            putString(PREF_KEY_CODE, codeResult.code)
            putString(PREF_KEY_STATE, codeResult.state)
            putString(PREF_KEY_ERROR, codeResult.error)
            apply()
        }
    }

    fun getAndDelete(context: Context): CodeResult? {
        val prefs = getPrefs(context)
        // A missing result reads as 0.
        val result = prefs.getInt(PREF_KEY_RESULT, 0)
        val code = prefs.getString(PREF_KEY_CODE, null)
        val state = prefs.getString(PREF_KEY_STATE, null)
        val error = prefs.getString(PREF_KEY_ERROR, null)

        // The fields are removed before the check, so a second call returns null even when the
        // first call found nothing usable.
        with(prefs.edit()) {
            remove(PREF_KEY_RESULT)
            remove(PREF_KEY_CODE)
            remove(PREF_KEY_STATE)
            remove(PREF_KEY_ERROR)
            apply()
        }

        // A state or result alone does not count; for example, result 5 with a null code and a
        // null error returns null.
        if (code != null || error != null) {
            return CodeResult(result, code, state, error)
        }

        return null
    }

    private fun getPrefs(context: Context): SharedPreferences {
        return context.applicationContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}

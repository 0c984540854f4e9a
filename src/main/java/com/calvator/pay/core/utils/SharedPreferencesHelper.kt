/*
 * Stores one flag, whether the contacts permission was already asked, in a private preferences
 * file named after the app package. Reads return false until the flag is first set.
 */
package com.calvator.pay.core.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesHelper(context: Context) {

    private val sharedPreferences: SharedPreferences
        = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    private val editor: SharedPreferences.Editor
        = sharedPreferences.edit()

    fun isContactPermissionAsked(): Boolean =
        sharedPreferences.getBoolean(CONTACTS_PERM_ASKED_FIRST_TIME, false)

    /**
     * apply() updates memory at once and writes to disk in the background, so a later read sees
     * the new value.
     */
    fun setContactPermissionAsked(isAsked: Boolean) =
        editor.putBoolean(CONTACTS_PERM_ASKED_FIRST_TIME, isAsked).apply()

    private companion object {
        const val CONTACTS_PERM_ASKED_FIRST_TIME = "CONTACTS_PERM_ASKED_FIRST_TIME"
    }
}

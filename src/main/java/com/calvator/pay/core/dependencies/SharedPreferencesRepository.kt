/*
 * Reads and writes the contact-permission-asked flag through SharedPreferencesHelper under
 * first-time naming.
 */
package com.calvator.pay.core.dependencies

import com.calvator.pay.core.utils.SharedPreferencesHelper

class SharedPreferencesRepository(private val sharedPreferencesHelper: SharedPreferencesHelper) {
    /**
     * Returns the helper's asked flag directly, not its negation.
     */
    fun isAskingFirstTime() = sharedPreferencesHelper.isContactPermissionAsked()
    fun setAskFirstTime(isFirstTime: Boolean) =
        sharedPreferencesHelper.setContactPermissionAsked(isFirstTime)
}

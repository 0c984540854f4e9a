/*
 * Tracks whether the contacts permission was already requested, passing each read and write
 * straight to the preferences helper.
 */
package com.calvator.pay.core.repos

import com.calvator.pay.core.utils.SharedPreferencesHelper

class P2pContactsPermissionRepository(private val sharedPreferenceManager: SharedPreferencesHelper)  {

	var wasP2pContactsPermissionRequested: Boolean
		set(value) = sharedPreferenceManager.setContactPermissionAsked(value)
		get() = sharedPreferenceManager.isContactPermissionAsked()
}

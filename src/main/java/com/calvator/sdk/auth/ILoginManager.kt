package com.calvator.sdk.auth

import android.app.Activity
import android.content.Intent

/**
 * It is the interface of our authentication manager.
 *
 * It provides methods for the main Authentication flows.
 */
public interface ILoginManager {

    /**
     * Checks the user login status.
     *
     * @return true if user is logged in, false otherwise
     */
    public fun isLoggedIn(): Boolean

    /**
     * Login with identity service.
     *
     * @param activity All response will be received in your activity
     * @param configuration Your clientId, clientSecret and redirect url.
     * @param phoneNumber This phoneNumber will be used for seamless login.
     * @param deviceId Device id to help verify device.
     */
    public fun login(
        activity: Activity,
        configuration: Configuration,
        phoneNumber: String? = null,
        deviceId: String? = null)

    /**
     * Signup with identity service.
     *
     * Same as login but directly takes user to signup screen.
     *
     * @param activity All response will be received in your activity
     * @param configuration Your clientId, clientSecret and redirect url.
     */
    public fun signup(activity: Activity, configuration: Configuration)


    /**
     * Activity result for [ILoginManager.login] or [ILoginManager.signup] operations.
     *
     * This method must be called in any [Activity.onActivityResult] from your app that can get a call
     * from [ILoginManager.login] or [ILoginManager.signup] operations
     *
     * @param requestCode the integer request code originally supplied to ILoginManager.login(),
     * allowing you to identify who this result came from.
     * @param resultCode the integer result code returned by operation
     * @param data An Intent, which can return result data to the caller (various data can be attached
     * to Intent as extras).
     */
    public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Resume hook for the login manager.
     */
    public fun onResume()

    /**
     * Logout.
     */
    public fun logout()
}

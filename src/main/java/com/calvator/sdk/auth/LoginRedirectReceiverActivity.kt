/*
 * Receives the login redirect, passes its URI to LoginActivity as a code response, logs an error
 * when the URI is missing, and then always finishes.
 */
package com.calvator.sdk.auth

import android.app.Activity
import android.os.Bundle
import com.calvator.sdk.auth.utils.Logger

internal class LoginRedirectReceiverActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            startActivity(LoginActivity.createCodeResponseIntent(this, uri))
        } ?: Logger.e("Redirect intent must have non-empty uri")
        finish()
    }

}

/*
 * LoginActivity runs the browser-based login round trip. It is started with configuration, state
 * and PKCE extras. On resume it opens the authorize URL in a custom tab, or a browser fallback,
 * and then empties its intent. When the redirect arrives, createCodeResponseIntent brings the same
 * instance back to the top, and onNewIntent swaps in the redirect intent. The next onResume reads
 * code, state and error from the redirect URI. The activity stores a CodeResult in
 * CodeResultStorage and finishes. Any other intent on resume is recorded as a cancellation.
 */
package com.calvator.sdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.calvator.sdk.auth.utils.CustomTabsHelper
import com.calvator.sdk.auth.utils.Logger
import com.calvator.sdk.auth.utils.PKCE
import com.calvator.sdk.auth.utils.UriUtils
import java.io.Closeable

internal class LoginActivity : Activity() {

    private val customTabsHelper = CustomTabsHelper()
    /**
     * Handle of the open custom tab. It is closed before a new tab opens and again in onDestroy.
     */
    private var customTab: Closeable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.calvatorGreen)
        }
        val view = View(applicationContext)
        view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.calvatorGreen))
        setContentView(view)
    }

    override fun onResume() {
        super.onResume()
        // All work happens on resume rather than in onCreate. Both the first start and the return
        // from the tab or redirect reach the activity through onResume.
        init()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets the following onResume dispatch on the redirect extras instead
        // of the earlier start intent.
        setIntent(intent)
    }

    override fun onDestroy() {
        customTab?.close()
        customTab = null
        super.onDestroy()
    }

    private fun init() {
        // A missing EXTRA_TYPE, as on the emptied intent, gives null here and goes to the else
        // branch.
        when (intent.getStringExtra(EXTRA_TYPE)) {
            TYPE_START_LOGIN -> {
                val configuration = intent.getSerializableExtra(EXTRA_CONFIGURATION) as? Configuration
                val state = intent.getStringExtra(EXTRA_STATE)
                val pkce = intent.getSerializableExtra(EXTRA_PKCE) as? PKCE
                val isSignup = intent.getBooleanExtra(EXTRA_IS_SIGNUP, false)
                val phone = intent.getStringExtra(EXTRA_PHONE_NUMBER)
                val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
                // If any required start extra is missing, the result is a cancellation with a null
                // error. No page is opened in that case.
                if (configuration == null || state == null || pkce == null) {
                    CodeResultStorage.put(this, CodeResult(Activity.RESULT_CANCELED, null, null, null))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {
                    openLoginPage(configuration, state, pkce, isSignup, phone, deviceId)
                    // Consume the start request so resuming does not reopen the login page
                    setIntent(Intent())
                }
            }

            TYPE_RESPONSE_CODE -> {
                // The plain cast throws if EXTRA_URI is absent from a response-type intent.
                val uri = intent.getParcelableExtra(EXTRA_URI) as Uri
                val code = uri.getQueryParameter(UriUtils.URI_QUERY_CODE)
                val state = uri.getQueryParameter(UriUtils.URI_QUERY_STATE)
                val error = uri.getQueryParameter(UriUtils.URI_QUERY_ERROR)
                val errorDescription: String? = uri.getQueryParameter(UriUtils.URI_QUERY_ERROR_DESC)
                // An error from the redirect is only logged here. It is still stored with
                // RESULT_OK, so the consumer of CodeResult must check its error field.
                if (error != null) {
                    Logger.e("$error: $errorDescription")
                }
                CodeResultStorage.put(this, CodeResult(Activity.RESULT_OK, code, state, error))
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> {
                // Reached when the user returns from the tab without a redirect, because the start
                // branch left an empty intent. The result is recorded as
                // AuthenticationError.CANCELLED.
                CodeResultStorage.put(this, CodeResult(Activity.RESULT_CANCELED, null, null,
                        AuthenticationError.CANCELLED.toString()))
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun openLoginPage(config: Configuration, state: String, pkce: PKCE,
                             isSignup: Boolean, phoneNumber: String?, deviceId: String?) {
        // Closes any earlier tab, so only one handle is kept.
        customTab?.close()
        val customTabsIntent = CustomTabsIntent.Builder().run {
            // Zero animation resources give the tab no enter or exit animation.
            setStartAnimations(this@LoginActivity, 0,0)
            setExitAnimations(this@LoginActivity, 0,0)
            build()
        }
        customTab = customTabsHelper.openCustomTab(
                this,
                customTabsIntent,
                UriUtils.buildAuthorizeUrl(config, state, pkce, isSignup, phoneNumber, deviceId),
                CustomTabsHelper.BrowserFallback()
        )
    }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_CONFIGURATION = "EXTRA_CONFIGURATION"
        const val EXTRA_STATE = "EXTRA_STATE"
        const val EXTRA_PKCE = "EXTRA_PKCE"
        const val EXTRA_URI = "EXTRA_URI"
        const val EXTRA_IS_SIGNUP = "EXTRA_IS_SIGNUP"
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        const val TYPE_START_LOGIN = "START_LOGIN"
        const val TYPE_RESPONSE_CODE = "RESPONCE_CODE"

        internal fun createLoginIntent(
            context: Context,
            configuration: Configuration,
            state: String,
            pkce: PKCE,
            isSignup: Boolean,
            phoneNumber: String?,
            deviceId: String?
        ): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_TYPE, TYPE_START_LOGIN)
                putExtra(EXTRA_CONFIGURATION, configuration)
                putExtra(EXTRA_STATE, state)
                putExtra(EXTRA_PKCE, pkce)
                putExtra(EXTRA_IS_SIGNUP, isSignup)
                // Blank phone and device values are left out, so LoginActivity reads null for
                // them.
                if (!phoneNumber.isNullOrBlank()) {
                    putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                }
                if (!deviceId.isNullOrBlank()) {
                    putExtra(EXTRA_DEVICE_ID, deviceId)
                }
            }
        }

        internal fun createCodeResponseIntent(context: Context, responseUri: Uri) =
            Intent(context, LoginActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses the running LoginActivity through onNewIntent
                // rather than starting a new one, so the redirect reaches the instance that opened
                // the tab.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(EXTRA_TYPE, TYPE_RESPONSE_CODE)
                putExtra(EXTRA_URI, responseUri)
            }
    }
}

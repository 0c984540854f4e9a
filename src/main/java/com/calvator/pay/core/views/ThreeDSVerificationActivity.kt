/*
 * Runs 3-D Secure card authentication in a library web view and returns its outcome to the caller.
 * Callers build the launch intent with create. onCreate reads the request from it and starts
 * authorization with the issuer URL, md, paRequest, the callback URL and analytics, and the
 * library then reports back through the listener methods. Completion finishes with RESULT_OK and a
 * ThreeDsVerification, while an authorization error only goes back.
 */
package com.calvator.pay.core.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.calvator.pay.KoinActivity
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.R
import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest
import com.calvator.pay.core.databinding.ActivityThreeDsverificationBinding
import com.calvator.pay.core.helpers.ThreeDsCallbackUrlProvider
import com.calvator.pay.core.models.ThreeDsVerification
import com.calvator.pay.dependencies.AnalyticsProvider

import eu.branebex.labs.android.d3s.PayD3SSViewAuthorizationListener
import eu.branebex.labs.android.d3s.PayD3sView


import org.koin.android.ext.android.getKoin

class ThreeDSVerificationActivity : KoinActivity(), PayD3SSViewAuthorizationListener {

    private lateinit var binding: ActivityThreeDsverificationBinding
    private lateinit var threeDsAuthRequest: ThreeDsAuthRequest
    private lateinit var transactionId: String
    /**
     * Both providers come from Koin's root scope when the activity object is built, so Koin must
     * already be started; the empty module list below means nothing else is loaded.
     */
    private val analyticsProvider = getKoin().rootScope.get<AnalyticsProvider>()
    private val threeDsCallbackUrlProvider = getKoin().rootScope.get<ThreeDsCallbackUrlProvider>()

    override fun getDependencyModules(): List<DependencyModule> {
        return emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_three_dsverification)
        // Must run before authorize, which reads the lateinit request.
        getDataFromIntent()
        binding.actionBar.actionBarTitle.text = getString(R.string.card_auth_required)
        binding.actionBar.backButton.setOnClickListener { onBackPressed() }
        val d3sView = PayD3sView(this)
        d3sView.setAuthorizationListener(this)
        d3sView.authorize(
            threeDsAuthRequest.issuerUrl,
            threeDsAuthRequest.md,
            threeDsAuthRequest.paRequest,
            threeDsCallbackUrlProvider.callbackUrl,
            analyticsProvider
        )
        binding.threeDsScreenRoot.addView(
            d3sView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun getDataFromIntent() {
        intent?.apply {
            threeDsAuthRequest =
                getSerializableExtra(REDIRECTION_DATA) as ThreeDsAuthRequest
            // A missing transaction id becomes an empty string.
            transactionId = getStringExtra(TRANSACTION_ID).orEmpty()
        }
    }

    override fun onAuthorizationCompleted(md: String, paRes: String) {
        goToPreviousScreen(md, paRes)
    }

    private fun goToPreviousScreen(md: String, paRes: String) {
        val data = Intent()
        // The verification is built from the stored transaction id, then paRes, then md, which is
        // not the order the listener receives them in.
        data.putExtra(
            VERIFICATION_REQUEST_DATA,
            ThreeDsVerification(transactionId, paRes, md)
        )
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onAuthorizationStarted(d3sView: PayD3sView?) {}
    override fun onAuthorizationError() {
        // No result is set here before leaving.
        onBackPressed()
    }

    override fun onAuthorizationWebPageLoadingProgressChanged(progress: Int) {}
    override fun onAuthorizationWebPageLoadingError(
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
    }

    companion object {
        private const val REDIRECTION_DATA = "REDIRECTION_DATA"
        private const val TRANSACTION_ID = "TRANSACTION_ID"
        const val VERIFICATION_REQUEST_DATA = "VERIFICATION_REQUEST_DATA"

        /**
         * The extra keys are private, so this is the way to build a launch intent; transactionId
         * defaults to an empty string.
         */
        fun create(
            context: Context,
            redirectionData: ThreeDsAuthRequest,
            transactionId: String = ""
        ): Intent {
            val intent = Intent(context, ThreeDSVerificationActivity::class.java)
            intent.putExtra(REDIRECTION_DATA, redirectionData)
            intent.putExtra(TRANSACTION_ID, transactionId)
            return intent
        }
    }
}

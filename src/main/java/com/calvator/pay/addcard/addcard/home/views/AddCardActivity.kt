/*
 * Runs a card-entry screen whose form is a bundled HTML page in a WebView, with the injected
 * presenter exposed to the page's scripts as "JSInterface". The presenter is attached first and
 * then receives page-load, activity-result and destroy events. It calls back through the
 * AddCardView methods to show hints, errors or a loader, open 3-D Secure verification or the
 * success screen, or finish with the added card. Several callbacks post their work with
 * runOnUiThread so they can be called from threads other than the main one. Subclasses hook in
 * through initialize and onCardAdded, and the top-level extension functions launch the screen.
 */
package com.calvator.pay.addcard.addcard.home.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.calvator.pay.KoinActivity
import com.calvator.pay.addcard.R
import com.calvator.pay.addcard.addcard.home.contracts.AddCardPresenter
import com.calvator.pay.addcard.addcard.home.contracts.AddCardView
import com.calvator.pay.addcard.addcard.home.models.Card
import com.calvator.pay.addcard.addcard.success.views.AddCardSuccessActivity
import com.calvator.pay.addcard.databinding.ActivityAddCardBinding
import com.calvator.pay.addcard.dependencies.addCardDependencyModule
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.api.responsedtos.ThreeDsAuthRequest
import com.calvator.pay.core.utils.hide
import com.calvator.pay.core.utils.show
import com.calvator.pay.core.views.ThreeDSVerificationActivity
import com.calvator.pay.core.widgets.BottomSheet
import org.koin.android.ext.android.inject

open class AddCardActivity : KoinActivity(), AddCardView {

    private lateinit var binding: ActivityAddCardBinding

    /**
     * REQUEST_SUCCESS and THREE_DS_REQUEST tag the screens started here; their results reach the
     * presenter unchanged through onActivityResult, and CARD_DATA is the extra key that
     * endWithResult uses for the added card.
     */
    companion object {
        const val REQUEST_CODE_PAYMENT_ITEM_DETAIL = 0
        const val REQUEST_SUCCESS = 2
        const val THREE_DS_REQUEST = 11
        const val CARD_DATA = "CARD_DATA"

        fun create(context: Context): Intent =
            Intent(context, AddCardActivity::class.java)
    }

    /**
     * Resolved lazily by Koin on first access, which happens at attachView in onCreate.
     */
    private val presenter: AddCardPresenter by inject()

    /**
     * Final, so subclasses customize only through initialize, which runs after presenter.init and
     * before the action bar and the JavaScript bridge are set up.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before init and before the page loads, so any callback those trigger already
        // has a view.
        presenter.attachView(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_card)
        binding.addCardWebview.loadUrl("file:///android_asset/add-card-home.html")
        binding.addCardWebview.settings.javaScriptEnabled = true
        presenter.init()
        initialize()
        binding.actionBar.actionBarTitle.text = getString(R.string.add_card_title)
        binding.actionBar.backButton.setOnClickListener {
            onBackPressed()
        }
        // Only presenter methods marked for JavaScript can be called by the page.
        binding.addCardWebview.addJavascriptInterface(presenter, "JSInterface")

        // Both a finished load and a load error notify the presenter that the page is done.
        binding.addCardWebview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.onPageLoaded()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                presenter.onPageLoaded()
            }
        }
    }

    /**
     * Empty hook for subclasses; the default does nothing.
     */
    protected open fun initialize() {
    }

    final override fun showCvvHint() {
        runOnUiThread {
            // The sheet's got_it_button closes it.
            BottomSheet.showView(this, HintTooltipSheetContent(this, R.layout.sheet_cvv_tooltip ,R.id.got_it_button))
        }
    }

    final override fun showExpiryHint() {
        runOnUiThread {
            BottomSheet.showView(this, HintTooltipSheetContent(this, R.layout.sheet_expiry_date_tooltip ,R.id.got_it_button))
        }
    }

    final override fun showRequestFailedError() {
        runOnUiThread {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle(getString(R.string.error_text))
            dialog.setMessage(getString(R.string.add_card_general_failure))
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(R.string.ok_text),
                { dialogInterface, _ -> dialogInterface.dismiss() })
            dialog.show()
        }
    }

    final override fun showLoader() {
        runOnUiThread {
            binding.mainView.visibility = View.GONE
            binding.addCardLoadingView.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the action bar layout unchanged while the back
            // button is hidden during loading.
            binding.actionBar.backButton.visibility = View.INVISIBLE
            binding.verificationSpinner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rorate_indefinitely))
        }
    }

    final override fun hideLoader() {
        runOnUiThread {
            binding.mainView.visibility = View.VISIBLE
            binding.verificationSpinner.clearAnimation()
            binding.actionBar.backButton.show()
            binding.addCardLoadingView.visibility = View.GONE

        }

    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onScreenResult(requestCode, resultCode, data)
    }

    /**
     * The presenter is told before the activity finishes its own teardown.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    final override fun showSuccessScreen() {
        // The subclass hook runs before the success screen starts, and that screen's result comes
        // back under REQUEST_SUCCESS.
        onCardAdded()
        startActivityForResult(
            Intent(this, AddCardSuccessActivity::class.java),
            REQUEST_SUCCESS
        )
    }

    protected open fun onCardAdded() {

    }

    /**
     * The card goes back as a RESULT_OK extra under CARD_DATA; overridePendingTransition(0, 0)
     * turns off the closing animation.
     */
    final override fun endWithResult(card: Card) {
        setResult(RESULT_OK, Intent().putExtra(CARD_DATA, card))
        finish()
        overridePendingTransition(0, 0)
    }

    final override fun openWebView(threeDsAuthRequest: ThreeDsAuthRequest, transactionReference: String) {
        startActivityForResult(
            ThreeDSVerificationActivity.create(
                this,
                threeDsAuthRequest,
                transactionReference
            ),
            THREE_DS_REQUEST
        )
    }

    /**
     * Unlike most other view callbacks, this one and showMainView change views directly, so they
     * must be called on the main thread.
     */
    override fun hideWebViewLoading() {
        binding.addCardProgress.hide()
    }

    override fun showMainView() {
        binding.mainView.show()
    }

    override fun getDependencyModules(): List<DependencyModule> =
        listOf(addCardDependencyModule)

}

/**
 * Both for-result launchers use REQUEST_CODE_PAYMENT_ITEM_DETAIL (0), so the caller's
 * onActivityResult should check for 0.
 */
fun Activity.startAddCardForResult() {
    startActivityForResult(AddCardActivity.create(this), AddCardActivity.REQUEST_CODE_PAYMENT_ITEM_DETAIL)
}

fun Fragment.startAddCardForResult() {
    // context!! throws if the fragment is not attached.
    startActivityForResult(AddCardActivity.create(context!!), AddCardActivity.REQUEST_CODE_PAYMENT_ITEM_DETAIL)
}

fun Activity.startAddCard() {
    startActivity(AddCardActivity.create(this))
}

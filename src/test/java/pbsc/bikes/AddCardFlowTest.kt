/*
 * Exercises the add-card flow end to end under Robolectric. A React Native addCardModule call
 * starts AddCardActivity, whose WebView JavaScript bridge (AddCardPresenter) the test drives as
 * the page would, posting cards over OkHttp to a MockWebServer dispatched by PayBackend. Cards
 * whose first six digits are in threeDsBins get a redirect, which the test follows through the
 * issuer pages and feeds into ThreeDSVerificationActivity's PayD3sView. Results then pass back
 * screen by screen through receiveResult up to MainActivity, and the promise's outcome lands in
 * settled. Each test signs a user in during setUp and clears them in tearDown; Koin and Firebase
 * are stopped once, after the whole class.
 */
package pbsc.bikes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calvator.pay.BasePayFragment
import com.calvator.pay.BasePayFragmentActivity
import com.calvator.pay.CalvatorPay
import com.calvator.pay.addcard.R
import com.calvator.pay.addcard.addcard.home.contracts.AddCardPresenter
import com.calvator.pay.addcard.addcard.home.models.Card
import com.calvator.pay.addcard.addcard.home.views.AddCardActivity
import com.calvator.pay.addcard.addcard.success.views.AddCardSuccessActivity
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.environment.ProductionEnvironment
import com.calvator.pay.core.views.ThreeDSVerificationActivity
import com.calvator.sdk.auth.AuthState
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.FirebaseApp
import eu.branebex.labs.android.d3s.PayD3sView
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.jsoup.Jsoup
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pbsc.bikes.calvator.AddCardModule
import pbsc.bikes.calvator.AddCardPackage
import pbsc.bikes.calvator.CalvatorContainer
import pbsc.bikes.calvator.CalvatorUserProvider
import pbsc.bikes.calvator.models.User
import standin.PayBackend

/**
 * addCardModule.startAddCardWebview as the app runs it, against the pay back-end stand-in. The test plays the
 * page's part (through the JavaScript bridge) and the browser's part of the 3-D Secure pages.
 */
@RunWith(RobolectricTestRunner::class)
class AddCardFlowTest {
    /**
     * THREE_DS_CARD.take(6) is "400000", so only that card is sent through 3-D Secure; CARD starts
     * with 411111 and isn't.
     */
    private val backend = PayBackend(threeDsBins = setOf(THREE_DS_CARD.take(6)))
    private val server = MockWebServer().apply { dispatcher = backend }
    /**
     * A plain client without the SDK's interceptors, which is why submitCard adds the bridge's
     * headers by hand.
     */
    private val http = OkHttpClient()
    private lateinit var main: MainActivity
    private lateinit var addCard: AddCardActivity
    /**
     * Gets "resolved", or the code from a rejection, in the order the promise settles.
     */
    private val settled = mutableListOf<String>()

    @Before
    fun setUp() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The access token expires an hour from now, so it is still valid throughout the test.
        CalvatorContainer.authProvider.authStorage.setState(
            AuthState("access-1", "refresh-1", "id-1", setOf("openid"), "Bearer", System.currentTimeMillis() + 3_600_000))
        CalvatorUserProvider.user = User("user-7", "Rana", "Haddad", "Rana Haddad", "", "AED")
    }

    @After
    fun tearDown() {
        server.shutdown()
        // The auth state and the user are held process-wide and outlive this test instance, so
        // both are cleared here.
        CalvatorContainer.authProvider.authStorage.setState(null)
        CalvatorUserProvider.user = null
    }

    /** startAddCardWebview, then AddCardActivity as the host starts it, with the pay URLs on the stand-in. */
    private fun openAddCard(walletLoads: Boolean = true): AddCardPresenter {
        // The rejection callback reads the error code from the map passed as its first argument.
        module().startAddCardWebview(PHONE, PromiseImpl({ settled += "resolved" }, { settled += (it[0] as Map<*, *>)["code"] as String }))
        CalvatorPay.initialize(main.application)
        // Loaded after initialize, with override enabled, so this AppEnvironment replaces the
        // existing definition and the payments, card vault and consumer edge URLs point at the
        // mock server.
        loadKoinModules(module(override = true) {
            single<AppEnvironment> {
                object : AppEnvironment by ProductionEnvironment() {
                    override val paymentsBaseUrl = server.url("/payments/").toString()
                    override val vgsBaseUrl = server.url("/vgs/").toString()
                    override val consumerEdgeUrl = server.url("/consumer/").toString()
                }
            }
        })
        // Uses the intent MainActivity started for request code 1, so the activity gets exactly
        // the extras the module put in.
        addCard = Robolectric.buildActivity(AddCardActivity::class.java, nextStarted(main, 1)).setup().get()
        // The presenter is the object the WebView exposes to page script under the name
        // "JSInterface".
        val bridge = shadowOf(addCard.findViewById<android.webkit.WebView>(R.id.add_card_webview))
            .getJavascriptInterface("JSInterface") as AddCardPresenter
        // The wallet URL contains "/null/" until the wallet has loaded; the wait is skipped when
        // the wallet is expected to fail.
        if (walletLoads) idleUntil { !bridge.getWalletUrl().contains("/null/") }
        return bridge
    }

    /**
     * Looked up from MainActivity's React context on every call.
     */
    private fun module() = main.currentReactContext!!.getNativeModule("addCardModule") as AddCardModule

    /** The page's part: submit, post the card to the card vault with the bridge's headers, hand over the reply. */
    private fun submitCard(bridge: AddCardPresenter, number: String, cvv: String = "123"): JSONObject {
        // Calls the bridge in the same order as the page: submit, loader, post, then hand over the
        // result.
        bridge.onSubmitClicked()
        bridge.showLoader()
        val body = JSONObject().put("cardNumber", number).put("expiryMonth", "12").put("expiryYear", "39")
            .put("cvv", cvv).put("callbackUrl", bridge.getCallbackUrl())
        // getIdempotencyToken must return a value here, or the !! fails the test.
        val reply = http.newCall(Request.Builder().url(bridge.getWalletUrl())
            .header("Authorization", bridge.getToken())
            .header("Provider-Access-Key", bridge.getProviderAccessKey())
            .header("Accept-Language", bridge.getLanguage())
            .header("X-Idempotency-Key", bridge.getIdempotencyToken()!!)
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body()!!.string()
        // Hands over the raw reply together with the card's first six and last four digits.
        bridge.onAddCardResult(reply, number.take(6), number.takeLast(4))
        // Parsed for the tests, which read status, appCode or redirect from it.
        return JSONObject(reply)
    }

    /** The browser's part of 3-D Secure: the issuer page, the cardholder's answer, the post to TermUrl (the echo). */
    private fun issuerAnswers(redirect: JSONObject, answer: String, paRes: String? = null): String {
        // The redirect's data carries the paReq, md and termUrl needed for every issuer post.
        val data = redirect.getJSONObject("data")
        // The first post only opens the issuer page; its reply isn't used.
        post(redirect.getString("issuerUrl"), mapOf("PaReq" to data.getString("paReq"), "MD" to data.getString("md"), "TermUrl" to data.getString("termUrl")))
        // The cardholder's answer goes to the issuer's /authenticate path; Jsoup parses the reply,
        // a page whose form posts on to TermUrl.
        val toTermUrl = Jsoup.parse(post(redirect.getString("issuerUrl") + "/authenticate",
            mapOf("PaReq" to data.getString("paReq"), "MD" to data.getString("md"), "TermUrl" to data.getString("termUrl"), "answer" to answer)))
        val form = toTermUrl.selectFirst("form")
        // Posts that form to its action. A given paRes replaces the issuer's value, and the echo
        // page's HTML is returned for verify.
        return post(form.attr("action"), mapOf("PaRes" to (paRes ?: form.select("input[name=PaRes]").`val`()), "MD" to form.select("input[name=MD]").`val`()))
    }

    private fun post(url: String, fields: Map<String, String>): String {
        val form = FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        return http.newCall(Request.Builder().url(url).post(form).build()).execute().body()!!.string()
    }

    /** ThreeDSVerificationActivity with its PayD3sView, which reads the echo page as its page script hands it over. */
    private fun verify(echoPage: String?, termUrl: String) {
        // Waits until AddCardActivity has started the 3-D Secure screen for THREE_DS_REQUEST, and
        // takes that intent.
        val intent = nextStarted(addCard, AddCardActivity.THREE_DS_REQUEST)
        val screen = Robolectric.buildActivity(ThreeDSVerificationActivity::class.java, intent).setup().get()
        // A null echo page plays a user who leaves 3-D Secure with the back button.
        if (echoPage == null) {
            screen.findViewById<android.view.View>(com.calvator.pay.core.R.id.back_button).performClick()
        } else {
            (screen.findViewById<LinearLayout>(com.calvator.pay.core.R.id.three_ds_screen_root).getChildAt(1) as PayD3sView)
                .processHtml(echoPage, termUrl)
            // Idling lets the view's handling of the echo page finish before the screen's result
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Delivers the screen's result code and data to AddCardActivity, just as onActivityResult
        // would receive them.
        shadowOf(addCard).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The success screen's button, then AddCardActivity's result back to MainActivity. */
    private fun finishOnSuccessScreen(): Card {
        // Waits for AddCardActivity to open the success screen for REQUEST_SUCCESS.
        val intent = nextStarted(addCard, AddCardActivity.REQUEST_SUCCESS)
        val success = Robolectric.buildActivity(AddCardSuccessActivity::class.java, intent).setup().get()
        success.findViewById<android.view.View>(R.id.add_card_button).performClick()
        shadowOf(addCard).receiveResult(intent, shadowOf(success).resultCode, shadowOf(success).resultIntent)
        // AddCardActivity has finished with its result by now; MainActivity receives it next.
        returnToMain()
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).resultCode)
        // Returns the Card that AddCardActivity put under CARD_DATA.
        return shadowOf(addCard).resultIntent.getSerializableExtra(AddCardActivity.CARD_DATA) as Card
    }

    private fun returnToMain() {
        // An intent from AddCardActivity.create(main) matches the one MainActivity started, which
        // receiveResult needs to find the pending request.
        shadowOf(main).receiveResult(AddCardActivity.create(main), shadowOf(addCard).resultCode, shadowOf(addCard).resultIntent)
    }

    private fun assertErrorDialogShown() {
        // Dialogs may appear only after background calls answer, so this polls for one that is
        // showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Each failing path ends in the same general failure message.
        assertEquals(addCard.getString(R.string.add_card_general_failure), dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun cardWithoutThreeDsEndsWithTheStoredCardAndResolves() {
        val bridge = openAddCard()
        assertEquals("SUCCESSFUL", submitCard(bridge, CARD).getString("status"))

        // The masked number is made of the first six and last four digits passed to
        // onAddCardResult.
        assertEquals(Card(1, "", "411111*****-1111", "", ""), finishOnSuccessScreen())
        assertEquals(listOf("resolved"), settled)
    }

    @Test
    fun cardWithThreeDsEndsTheSameWayAfterTheCompletionAndLogsEachStep() {
        val redirect = submitCard(openAddCard(), THREE_DS_CARD).getJSONObject("redirect")
        // An approving cardholder leads to the same success path as a card without 3-D Secure.
        verify(issuerAnswers(redirect, "approve"), redirect.getJSONObject("data").getString("termUrl"))

        assertEquals(Card(1, "", "400000*****-0002", "", ""), finishOnSuccessScreen())
        assertEquals(listOf("resolved"), settled)
        // single fails unless exactly one transaction completion request reached the server.
        assertNotNull(server.requests().single { it.path.startsWith("/v1/transactions/") && it.path.endsWith("/complete") })
        // Each log message is cut before " {", leaving the event name and its detail.
        val events = ShadowLog.getLogsForTag(AnalyticsProviderImpl.TAG).map { it.msg.substringBefore(" {") }
        assertEquals(listOf("ADD_CARD_SCREEN ", "ADD_CARD_3DS submit_credit_card", "ADD_CARD_3DS 3ds_redirect_add_card",
            "ADD_CARD_3DS_OPEN_SCREEN open_screen", "ADD_CARD_3DS 3ds_add_card_finish", "ADD_CARD_3DS 3ds_add_card_success",
            "ADD_CARD_SUCCESS "), events)
    }

    @Test
    fun rejectedCardShowsTheErrorDialog() {
        // A one-digit CVV is answered with an appCode instead of a status, and that reply ends in
        // the error dialog.
        assertEquals("PS-5", submitCard(openAddCard(), CARD, cvv = "1").getString("appCode"))
        assertErrorDialogShown()
    }

    @Test
    fun threeDsDeclinedByTheCardholderShowsTheErrorDialog() {
        val redirect = submitCard(openAddCard(), THREE_DS_CARD).getJSONObject("redirect")
        verify(issuerAnswers(redirect, "decline"), redirect.getJSONObject("data").getString("termUrl"))
        assertErrorDialogShown()
    }

    @Test
    fun threeDsFailingWithoutAnAppCodeShowsTheErrorDialog() {
        val redirect = submitCard(openAddCard(), THREE_DS_CARD).getJSONObject("redirect")
        // Replacing the issuer's PaRes makes the completion fail without an appCode.
        verify(issuerAnswers(redirect, "approve", paRes = "not-from-the-issuer"), redirect.getJSONObject("data").getString("termUrl"))
        assertErrorDialogShown()
    }

    @Test
    fun threeDsLeftWithBackShowsTheErrorDialog() {
        val redirect = submitCard(openAddCard(), THREE_DS_CARD).getJSONObject("redirect")
        verify(null, redirect.getJSONObject("data").getString("termUrl"))
        assertErrorDialogShown()
    }

    @Test
    fun aWalletThatFailsToLoadShowsTheErrorDialogAfterFiveTries() {
        // Only the wallet load gets 503; every other request still goes to backend.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/payments/v1/wallets") MockResponse().setResponseCode(503) else backend.dispatch(request)
        }
        openAddCard(walletLoads = false)
        assertErrorDialogShown()
        // Exactly five wallet requests are made before the dialog shows.
        assertEquals(5, server.requests().count { it.path == "/payments/v1/wallets" })
    }

    @Test
    fun aLaterCallHandsThePaySdkItsOwnPhoneNumber() {
        openAddCard()
        // A second call with another number replaces the phone number the pay SDK reads through
        // its user provider.
        module().startAddCardWebview("+971509999999", PromiseImpl({}, {}))
        assertEquals("+971509999999", CalvatorPay.dependenciesFetcher().userInfoProvider().getPhoneNumber())
    }

    @Test
    fun leavingTheScreenRejectsCancelled() {
        openAddCard()
        // Back leaves AddCardActivity without a card; once MainActivity gets that result, the
        // promise is rejected.
        addCard.onBackPressed()
        returnToMain()
        assertEquals(listOf("E_ADD_CARD_CANCELLED"), settled)
    }

    @Test
    fun noCurrentActivityRejects() {
        // A fresh ReactApplicationContext has no current activity, so the call rejects at once
        // without starting anything.
        val module = AddCardPackage().createNativeModules(ReactApplicationContext(main)).single() as AddCardModule
        module.startAddCardWebview(PHONE, PromiseImpl({ settled += "resolved" }, { settled += (it[0] as Map<*, *>)["code"] as String }))
        assertEquals(listOf("E_ACTIVITY_DOES_NOT_EXIST"), settled)
    }

    @Test
    fun hintsOpenTheirSheetsWhenTheBridgeCallsFromAnotherThread() {
        val bridge = openAddCard()
        // Called from a separate thread that is joined first, so the sheet only appears once the
        // main looper runs.
        Thread { bridge.showCvvHint() }.apply { start(); join() }
        idleUntil { addCard.supportFragmentManager.fragments.any { it is BottomSheetDialogFragment } }
        // got_it_button belongs to the hint sheet's content.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.calvator.pay.core.R.id.got_it_button))
        Thread { bridge.showExpiryHint() }.apply { start(); join() }
        // The expiry hint opens a second sheet while the first is still attached.
        idleUntil { addCard.supportFragmentManager.fragments.count { it is BottomSheetDialogFragment } == 2 }
    }

    @Test
    fun requestsCarryTheInterceptorHeaders() {
        openAddCard()
        val walletLoad = server.requests().first { it.path == "/payments/v1/wallets" }
        assertEquals("Bearer access-1", walletLoad.getHeader("Authorization"))
        // The provider access key is compared literally with the value the app is configured with.
        assertEquals("YOUR_PROVIDER_ACCESS_KEY", walletLoad.getHeader("Provider-Access-Key"))
        assertEquals("en", walletLoad.getHeader("Accept-Language"))
        // The user id comes from the User set in setUp.
        assertEquals("user-7", walletLoad.getHeader("signedInUserId"))
    }

    /**
     * A bare BasePayFragmentActivity that declares no extra dependency modules.
     */
    class FragmentScreen : BasePayFragmentActivity() {
        override fun getDependencyModules() = listOf<com.calvator.pay.core.DependencyModule>()
    }

    class Page : BasePayFragment()

    @Test
    fun basePayFragmentActivitySwitchesProgressAndStacksAddedFragmentsOnly() {
        /**
         * openAddCard runs first, so CalvatorPay is initialized and its Koin modules are loaded
         * when this screen starts.
         */
        openAddCard()
        val screen = Robolectric.buildActivity(FragmentScreen::class.java).setup().get()
        val progress = screen.findViewById<android.view.View>(com.calvator.pay.core.R.id.progress_bar)
        val container = screen.findViewById<android.view.View>(com.calvator.pay.core.R.id.container)
        screen.showProgress()
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.GONE), listOf(progress.visibility, container.visibility))
        screen.showContent()
        assertEquals(listOf(android.view.View.GONE, android.view.View.VISIBLE), listOf(progress.visibility, container.visibility))
        /**
         * An added fragment is popped by back without finishing the activity.
         */
        screen.addFragment(Page())
        shadowOf(Looper.getMainLooper()).idle()
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        assertTrue(screen.supportFragmentManager.fragments.none { it is Page })
        /**
         * Back after replacing, rather than adding, finishes the activity.
         */
        screen.replaceFragment(Page())
        shadowOf(Looper.getMainLooper()).idle()
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    /**
     * Takes as many recorded requests as the server has counted, in the order they arrived.
     */
    private fun MockWebServer.requests(): List<RecordedRequest> = List(requestCount) { takeRequest() }

    companion object {
        const val PHONE = "+971501234567"
        const val CARD = "4111111111111111"
        const val THREE_DS_CARD = "4000000000000002"

        /**
         * Polls until the next activity started for a result carries the given request code, then
         * consumes it from the shadow's queue.
         */
        fun nextStarted(from: Activity, requestCode: Int): Intent {
            var started: Intent? = null
            idleUntil {
                shadowOf(from).peekNextStartedActivityForResult()?.takeIf { it.requestCode == requestCode }
                    ?.let { started = shadowOf(from).nextStartedActivityForResult.intent } != null
            }
            return started!!
        }

        /** Runs the main looper until [done] holds: the pay calls answer on background threads. */
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }

        /**
         * JvmStatic makes this a static method, as JUnit's AfterClass requires. Koin stays started
         * between the tests of this class, and each openAddCard reloads the environment module
         * with override.
         */
        @JvmStatic
        @AfterClass
        fun stopPay() {
            stopKoin()
            // Clears FirebaseApp's instances so later test classes start without any.
            FirebaseApp.clearInstancesForTest()
        }
    }
}

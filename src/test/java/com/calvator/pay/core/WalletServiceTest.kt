/*
 * Runs WalletService, built from Koin-resolved dependencies, against a MockWebServer whose
 * dispatcher is a WalletBackend that holds a balance of 5000 and the invoices it issues. Balance
 * reads are suspending calls run with runBlocking. Credit purchases answer through callbacks on
 * the main looper, so payByCredit waits with idleUntil. Koin and the server are started fresh for
 * every test and shut down in tearDown.
 */
package com.calvator.pay.core

import android.app.Application
import com.calvator.network.base.ApiCaller
import com.calvator.network.base.ApiResult
import com.calvator.pay.CalvatorPay
import com.calvator.pay.core.api.gateways.WalletBalanceGateway
import com.calvator.pay.core.api.responsedtos.InvoiceAlreadyPaid
import com.calvator.pay.core.api.responsedtos.WalletBalanceModel
import com.calvator.pay.core.api.responsedtos.WalletInsufficientBalance
import com.calvator.pay.core.api.responsedtos.WalletOrchestratorPurchaseResponse
import com.calvator.pay.core.api.responsedtos.WalletOrchestratorTransactionStatus
import com.calvator.pay.core.api.responsedtos.WalletPurchaseResult
import com.calvator.pay.core.api.services.WalletService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.WalletBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletServiceTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh backend at
     * 5000.
     */
    private val backend = WalletBackend(startingBalance = 5000)
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var koin: Koin
    private lateinit var wallet: WalletService

    @Before
    fun setUp() {
        koin = startPayKoin(server)
        // Both arguments are resolved from Koin by the parameter types getWalletService expects.
        wallet = CalvatorPay.getWalletService(koin.get(), koin.get())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Any result other than ApiSuccess holding a WalletBalanceModel fails the test with a
     * ClassCastException.
     */
    private fun balance(): Int = runBlocking {
        ((wallet.getUserBalance() as ApiResult.ApiSuccess).response as WalletBalanceModel).amount
    }

    /**
     * The callback fills result; idleUntil pumps the main looper until it arrives, or fails after
     * ten seconds.
     */
    private fun payByCredit(invoiceId: String): WalletPurchaseResult {
        var result: WalletPurchaseResult? = null
        wallet.makePurchaseByPayCredit(invoiceId) { result = it }
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun creditPurchaseReducesTheBalanceAndAnInvoiceIsPaidOnce() {
        assertEquals(5000, balance())
        // 5000 - 1200 = 3800 is expected after this invoice is paid.
        val invoice = backend.issueInvoice(1200)

        val paid = payByCredit(invoice) as WalletOrchestratorPurchaseResponse
        assertEquals(WalletOrchestratorTransactionStatus.SUCCESSFUL, paid.status)
        assertEquals(invoice, paid.invoiceId)
        assertEquals(3800, balance())
        // Paying the same invoice again answers with the InvoiceAlreadyPaid object, and nothing
        // more is taken from the balance.
        assertSame(InvoiceAlreadyPaid, payByCredit(invoice))
        assertEquals(3800, balance())
    }

    @Test
    fun creditPurchaseAboveTheBalanceIsInsufficient() {
        // 9000 is more than the 5000 held, so the purchase is refused and the balance stays at
        // 5000.
        assertSame(WalletInsufficientBalance, payByCredit(backend.issueInvoice(9000)))
        assertEquals(5000, balance())
    }

    @Test
    fun cardPurchaseSendsCardIdAndCvc() {
        val invoice = backend.issueInvoice(700)
        // This call takes no callback, so the wait polls the backend until it has recorded how the
        // invoice was paid.
        wallet.makePurchaseByPayCard(invoice, "card-17", "123")
        idleUntil { backend.invoice(invoice)!!.paidWith != null }

        val instrument: JSONObject = backend.invoice(invoice)!!.paidWith!!
        assertEquals("card-17", instrument.getString("cardId"))
        assertEquals("123", instrument.getString("cvc"))
        // With useBalance false, the card pays and the wallet balance stays at 5000.
        assertEquals(false, instrument.getBoolean("useBalance"))
        assertEquals(5000, balance())
    }

    @Test
    fun creditGatewayReadsTheUsersCredit() = runBlocking {
        val apiCaller: ApiCaller = koin.get()
        val gateway: WalletBalanceGateway = koin.get()
        // The gateway call runs inside ApiCaller.call, which wraps it in an ApiResult; the cast
        // fails the test on any other outcome.
        val credit = (apiCaller.call { gateway.getUserCreditDetails() } as ApiResult.ApiSuccess).response.data!!

        assertEquals(50.0, credit.availableCredit, 0.001)
        assertEquals(42, credit.userId)
        assertEquals("AED", credit.currencyModel.displayCode)
        // takeRequest yields the earliest recorded request; its header carries TestAuth's IDP
        // token.
        assertEquals("Bearer idp-token", server.takeRequest().getHeader("Authorization"))
    }
}

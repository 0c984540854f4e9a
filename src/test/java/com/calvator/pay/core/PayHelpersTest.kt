/*
 * Checks small pay helpers under Robolectric, with each test building what it needs from the
 * application context or a fresh activity. Card masking is driven through a real EditText watcher.
 * Formatting and lookup helpers are compared with exact strings or resource ids. RSA output is
 * decrypted again with the matching private key. Where a helper depends on elapsed time, the main
 * looper's clock is advanced by hand, so the test runs without real waiting.
 */
package com.calvator.pay.core

import android.app.Application
import android.app.ProgressDialog
import android.os.Looper
import android.text.SpannableString
import android.util.Base64
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.calvator.pay.core.api.responsedtos.ScaledCurrency
import com.calvator.pay.core.extensions.replaceWithSpans
import com.calvator.pay.core.herlpers.VerifyDoubleClick
import com.calvator.pay.core.utils.CurrencyNameLocalizer
import com.calvator.pay.core.utils.CurrencyValueFormatter
import com.calvator.pay.core.utils.RSAEncrypter
import com.calvator.pay.core.utils.SharedPreferencesHelper
import com.calvator.pay.core.utils.formatScaledCurrency
import com.calvator.pay.core.utils.getPayStringId
import com.calvator.pay.core.widgets.MaskCardNumberTextWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProgressDialog
import java.math.BigDecimal
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Locale
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayHelpersTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun cardNumberIsGroupedByFour() {
        val field = EditText(context).apply { addTextChangedListener(MaskCardNumberTextWatcher()) }

        // A space goes after every four digits, and typed spaces are dropped first, so "12
        // 345678901" regroups as 1234 5678 901.
        field.setText("12345678")
        assertEquals("1234 5678", field.text.toString())
        field.setText("12 345678901")
        assertEquals("1234 5678 901", field.text.toString())
    }

    @Test
    fun amountsFormatWholeWithoutAndFractionalWithDecimals() {
        // A whole amount drops its decimals, so 1500.00 at scale 2 prints 1,500, while 1234567.5
        // keeps two places as 1,234,567.50.
        assertEquals("1,500", CurrencyValueFormatter.formatCurrency(BigDecimal("1500.00"), 2, Locale.US))
        assertEquals("1,234,567.50", CurrencyValueFormatter.formatCurrency(BigDecimal("1234567.5"), 2, Locale.US))
        // 1234 minor units at two decimals is 12.34. The pair holds the localized currency name
        // and the formatted amount.
        assertEquals("AED" to "12.34", context.formatScaledCurrency(CurrencyNameLocalizer(), ScaledCurrency(1234, "AED", 2), Locale.US))
        // An unknown currency code localizes to the empty_string resource.
        assertEquals(R.string.empty_string, CurrencyNameLocalizer().localize("XYZ"))
    }

    @Test
    fun amountsInTwoCurrenciesCompareOppositeWaysRound() {
        val aed = ScaledCurrency(100, "AED", 2)
        val usd = ScaledCurrency(100, "USD", 2)
        // Only the signs are compared: AED against USD must be the negation of USD against AED,
        // whichever order the helper uses.
        assertEquals(-Integer.signum(aed.compareTo(usd)), Integer.signum(usd.compareTo(aed)))
    }

    @Test
    fun spannedReplacementsReplaceEachMatchOnce() {
        val text = SpannableString("a-b")
        // Each match is replaced once and the inserted text is not scanned again, so a-b becomes
        // a--b.
        assertEquals("a--b", text.replaceWithSpans(Regex("-"), SpannableString("--")).toString())
        // The lambda form builds each replacement from its own match.
        assertEquals("[a]-[b]", text.replaceWithSpans(Regex("[ab]")) { SpannableString("[${it.value}]") }.toString())
    }

    @Test
    fun stringMapperGivesTheKeysResourceOrTheEmptyString() {
        assertEquals("Captain earnings", context.getString(getPayStringId("DETAILED_TOPUP_CAPTAIN_EARNINGS_TRANSFER")))
        assertEquals("Please enter a valid CVV.", context.getString(getPayStringId("invalid_cvv_error")))
        // Keys are case sensitive: invalid_CVV_error has no entry and gives empty_string.
        assertEquals(R.string.empty_string, getPayStringId("invalid_CVV_error"))
    }

    @Test
    fun rsaEncrypterOutputDecryptsWithThePrivateKey() {
        // A fresh 2048-bit key pair on each run. The public key is passed to encrypt as Base64 of
        // its encoded form.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

        val encrypted = RSAEncrypter.encrypt(publicKey, """{"cardNumber":"4111111111111111"}""")
        // Decrypting with RSA/ECB/PKCS1Padding and the private key must give back the exact JSON.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("""{"cardNumber":"4111111111111111"}""", String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))))
    }

    @Test
    fun doubleClickGuardRejectsClicksWithinItsInterval() {
        val guard = VerifyDoubleClick()
        // The clock moves two seconds first, so the first check sees no earlier click. A check 500
        // ms later counts as a double click; one a further 600 ms on does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertFalse(guard.isDoubleClicked())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(guard.isDoubleClicked())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(guard.isDoubleClicked())
    }

    @Test
    fun contactsPermissionFlagIsKept() {
        // A new helper is built for each call, which shows the flag outlives the object that set
        // it.
        assertFalse(SharedPreferencesHelper(context).isContactPermissionAsked())
        SharedPreferencesHelper(context).setContactPermissionAsked(true)
        assertTrue(SharedPreferencesHelper(context).isContactPermissionAsked())
    }

    @Test
    fun progressDialogShowsLoadingAndHides() {
        // An AppCompat theme is set before setup, because AppCompatActivity cannot be created
        // without one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val helper = PayProgressDialogHelper()

        helper.showProgressDialog(activity)
        // Robolectric records the latest dialog shown, and that is how the helper's dialog is
        // reached.
        val dialog = ShadowProgressDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        // The message must be the helper's loading text.
        assertEquals("Loading…", shadowOf(dialog).message.toString())
        helper.hideProgressDialog()
        assertFalse(dialog.isShowing)
    }
}

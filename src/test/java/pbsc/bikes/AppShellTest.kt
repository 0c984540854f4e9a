/*
 * Checks three start-up behaviours of the app: the language persisted by the JavaScript side
 * decides right-to-left layout, the Fresco setup recognises and decodes SVG, and the RtlAlert
 * module lays out and settles its dialog by the app's direction. startWith writes the persisted
 * state and re-runs the application's onCreate. onPhone swaps the JVM-wide default locale around a
 * block and restores it. alert combines the two, boots MainActivity and returns the shown dialog
 * with a getter for how its promise settled.
 */
package pbsc.bikes

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.common.internal.Supplier
import com.facebook.imageformat.ImageFormat
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.modules.i18nmanager.I18nUtil
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Right-to-left at start, SVG decoding through the Fresco config MainApplication hands the host, RtlAlertPackage. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * A getter, so each use reads the application Robolectric currently holds rather than one
     * captured when the test class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /** Stores the language as the JavaScript side persists it, then starts the app again. */
    private fun startWith(persisted: String): Boolean {
        // The stored value is a JSON object whose language field is itself a JSON-encoded string,
        // hence the escaped quotes inside it.
        app.getSharedPreferences("cyclefinder-secured-app", Context.MODE_PRIVATE).edit()
            .putString("persist:CycleFinder", persisted).commit()
        // Runs the start-up logic again on the already-created application so it reads the
        // preferences just written.
        app.onCreate()
        return I18nUtil.getInstance().isRTL(app)
    }

    /** Runs [block] on a phone set to [phone], then puts the phone's language back. */
    private fun <T> onPhone(phone: Locale, block: () -> T): T {
        val device = Locale.getDefault()
        Locale.setDefault(phone)
        try {
            return block()
        } finally {
            // Restored in finally even if the block throws, because the default locale is
            // process-wide and would leak into later tests.
            Locale.setDefault(device)
        }
    }

    @Test
    fun arabicStoredStartsRightToLeft() = assertTrue(startWith("""{"language":"\"ar\""}"""))

    @Test
    fun englishStoredStartsLeftToRightAndClearsAForcedRightToLeft() {
        // Forcing right-to-left first shows that an English setting actively clears it, not merely
        // that it was never set.
        I18nUtil.getInstance().forceRTL(app, true)
        assertFalse(startWith("""{"language":"\"en\""}"""))
    }

    @Test
    fun unreadableStoredStateFallsBackToTheDeviceLanguage() = onPhone(Locale("ar")) {
        // "{language" is not valid JSON, so the start falls back to the phone's Arabic locale and
        // right-to-left is expected.
        assertTrue(startWith("{language"))
    }

    /**
     * Detects the format and decodes with the pipeline's own decoder (private in Fresco) as the host's MainReactPackage
     * configured Fresco at start. The full fetch path needs Fresco's native memory, which a JVM lacks.
     */
    private fun decode(content: String): Pair<EncodedImage, Any?> {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val factory = ImagePipelineFactory.getInstance()
        // getImageDecoder is not public, so it is reached by reflection with access checks turned
        // off.
        val decoder = ImagePipelineFactory::class.java.getDeclaredMethod("getImageDecoder")
            .apply { isAccessible = true }.invoke(factory) as ImageDecoder
        val file = File.createTempFile("image", ".bin").apply { writeText(content) }
        // parseMetaData reads the stream from the supplier to detect the image format before any
        // decoding.
        val encoded = EncodedImage(Supplier { FileInputStream(file) }).apply { parseMetaData() }
        // Compared by name, so the test needs no reference to the format object; any other format
        // returns without decoding.
        if (encoded.imageFormat.name != "SVG_FORMAT") return encoded to null
        return encoded to decoder.decode(encoded, content.length, ImmutableQualityInfo.FULL_QUALITY, ImageDecodeOptions.defaults())
    }

    /**
     * Width 10 and height 20 differ, so the tests can tell documentWidth from documentHeight.
     */
    private val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="10" height="20"><rect width="5" height="5"/></svg>"""

    @Test
    fun anSvgIsRecognisedAndDecoded() {
        val image = decode(svg).second as MainApplication.CloseableSvgImage
        assertEquals(10f, image.svg.documentWidth, 0f)
    }

    @Test
    fun anSvgAfterAnXmlDeclarationIsRecognisedAndDecoded() {
        val image = decode("""<?xml version="1.0" encoding="UTF-8"?>""" + "\n" + svg).second as MainApplication.CloseableSvgImage
        assertEquals(20f, image.svg.documentHeight, 0f)
    }

    @Test
    fun aBrokenSvgDecodesToNull() {
        // The unclosed rect still passes format detection as SVG, but decoding yields null.
        val (encoded, image) = decode("<svg><rect></svg>")
        assertEquals("SVG_FORMAT", encoded.imageFormat.name)
        assertNull(image)
    }

    @Test
    fun anXmlDocumentWithoutSvgIsNotTakenForAnSvg() {
        // The word svg appears only as body text, so detection must not match on the bare string.
        val (encoded, image) = decode("""<?xml version="1.0"?><html><body>svg</body></html>""")
        assertEquals(ImageFormat.UNKNOWN, encoded.imageFormat)
        assertNull(image)
    }

    /** Shows the alert with [persisted] stored on a phone set to [phone], laid out before the phone's language returns. */
    private fun alert(persisted: String, phone: Locale): Pair<AlertDialog, () -> String> = onPhone(phone) {
        startWith(persisted)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Appending rather than assigning means a promise settled twice would show as
        // "resolvedresolved".
        var settled = ""
        val module = activity.currentReactContext!!.getNativeModule("RtlAlert") as RtlAlertPackage.RtlAlertModule
        module.alert("Title", "Message", "OK", PromiseImpl({ settled += "resolved" }, { settled += "rejected" }))
        // Idles the main looper so the dialog posted by the module is actually shown.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog() as AlertDialog to { settled }
    }

    private fun buttonIsOnTheLeft(dialog: AlertDialog): Boolean {
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Compares centres, e.g. button at left 20 with width 100 has centre 70, below half of a
        // 400-wide parent (200), so it counts as left.
        return button.left + button.width / 2 < (button.parent as View).width / 2
    }

    @Test
    fun rtlAlertIsRightToLeftWhenTheAppIsAndResolvesOnItsButton() {
        val (dialog, settled) = alert("""{"language":"\"ar\""}""", Locale.ENGLISH)
        assertEquals(View.LAYOUT_DIRECTION_RTL, dialog.window!!.decorView.layoutDirection)
        assertTrue(buttonIsOnTheLeft(dialog))
        assertEquals("Message", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Showing the dialog alone must not settle the promise; only the button click does.
        assertEquals("", settled())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("resolved", settled())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rtlAlertIsLeftToRightWhenTheAppIs() {
        // The phone is Arabic but the app is English, so the app's language has to win and give
        // left-to-right.
        val (dialog, _) = alert("""{"language":"\"en\""}""", Locale("ar"))
        assertEquals(View.LAYOUT_DIRECTION_LTR, dialog.window!!.decorView.layoutDirection)
        assertFalse(buttonIsOnTheLeft(dialog))
    }
}

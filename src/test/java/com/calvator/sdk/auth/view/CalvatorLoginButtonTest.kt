/*
 * Builds a minimal CalvatorLoginButton subclass that supplies only a string resource, then checks
 * the defaults the base class applies: the label, a left compound drawable, the text and
 * background tint colours, the text size, and paddings read from dimension resources.
 */
package com.calvator.sdk.auth.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.calvator.sdk.auth.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalvatorLoginButtonTest {
    /**
     * Passes only the label resource; android.R.string.ok resolves to "OK" in Robolectric's
     * default English.
     */
    class SignInButton(context: Context) : CalvatorLoginButton(context, android.R.string.ok)

    @Test
    fun aSubclassShowsItsLabelIconColoursAndPaddings() {
        val context = RuntimeEnvironment.getApplication()
        val button = SignInButton(context)
        val res = context.resources
        assertEquals("OK", button.text.toString())
        /**
         * Index 0 of compoundDrawables is the left drawable.
         */
        assertNotNull(button.compoundDrawables[0])
        assertEquals(ContextCompat.getColor(context, R.color.button_text_color), button.currentTextColor)
        assertEquals(ContextCompat.getColor(context, R.color.calvatorGreen), button.backgroundTintList!!.defaultColor)
        assertEquals(res.getDimension(R.dimen.btn_text_size), button.textSize, 0f)
        /**
         * Dimensions are truncated to whole pixels, since View paddings are ints.
         */
        val horizontal = res.getDimension(R.dimen.btn_horizontal_padding).toInt()
        val vertical = res.getDimension(R.dimen.btn_vertical_padding).toInt()
        assertEquals(listOf(horizontal, vertical, horizontal, vertical),
            listOf(button.paddingLeft, button.paddingTop, button.paddingRight, button.paddingBottom))
    }
}

/*
 * Drives the pay core's widgets under Robolectric on a real AppCompatActivity: the CVV, date
 * picker, FAQ and country bottom sheets, the amount keyboard, the success and failure views, and
 * the network error dialog. Each sheet test fills its content, shows it through show and acts on
 * views by id. show idles the main looper and finds the sheet by its "BottomSheet" tag;
 * sheetClosed later checks that the tag is gone. For the list sheets, layoutNow forces a measure
 * and layout so that view holders exist before rows reads their texts.
 */
package com.calvator.pay.core

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.calvator.pay.core.views.FailureView
import com.calvator.pay.core.views.PayNetworkErrorDialog
import com.calvator.pay.core.views.SuccessView
import com.calvator.pay.core.widgets.BottomSheet
import com.calvator.pay.core.widgets.BottomSheetContent
import com.calvator.pay.core.widgets.CvvBottomSheetContent
import com.calvator.pay.core.widgets.DateSelectionListener
import com.calvator.pay.core.widgets.DatePickerSheetContent
import com.calvator.pay.core.widgets.FAQSheetContent
import com.calvator.pay.core.widgets.country.PayCountryOption
import com.calvator.pay.core.widgets.country.PayCountrySheetContent
import com.calvator.pay.core.widgets.faq.PayFaq
import com.calvator.pay.core.widgets.keyboard.AmountRange
import com.calvator.pay.core.widgets.keyboard.EnteredAmountState
import com.calvator.pay.core.widgets.keyboard.KeyPress
import com.calvator.pay.core.widgets.keyboard.KeyPressListener
import com.calvator.pay.core.widgets.keyboard.KeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * With the plain Application configured, Robolectric doesn't run the manifest's own application
 * class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayWidgetsTest {
    /**
     * Created afresh in setUp before every test.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set on the not-yet-created activity so that setup() runs onCreate under an AppCompat
        // theme, which AppCompatActivity requires.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
    }

    /**
     * Idling commits the fragment transaction started by showView; without it the tag lookup finds
     * nothing and the cast fails. The returned sheet is known to have a showing dialog.
     */
    private fun show(content: BottomSheetContent): BottomSheet {
        BottomSheet.showView(activity, content)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheet") as BottomSheet
        assertTrue(sheet.dialog!!.isShowing)
        return sheet
    }

    /**
     * Becomes true once the sheet's fragment has been removed.
     */
    private fun sheetClosed() = activity.supportFragmentManager.findFragmentByTag("BottomSheet") == null

    /**
     * Measures 1000 px wide exactly and up to 4000 px tall, so every row that fits gets a view
     * holder; without a layout, findViewHolderForAdapterPosition returns null and rows fails on
     * the !!.
     */
    private fun RecyclerView.layoutNow(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, measuredHeight)
        return this
    }

    /**
     * Collects depth first, in child order; EditTexts and Buttons are TextViews too, so their text
     * is included.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Flattens the texts of every adapter position in order; a position without a laid-out holder
     * makes the !! throw.
     */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).flatMap { findViewHolderForAdapterPosition(it)!!.itemView.texts() }

    @Test
    fun cvvSheetRejectsAnInvalidCvvAndHandsAValidOneToOnDone() {
        var done: String? = null
        var submits = 0
        val content = CvvBottomSheetContent(activity)
        // The validator accepts exactly three characters; onDone records the value and counts its
        // calls, so a double submit would show up as 2.
        content.update("CVV", "Enter the code", "123", "Invalid CVV", { it.length == 3 }, { done = it; submits++ })
        show(content)
        val input = content.findViewById<EditText>(R.id.validation_input)
        val error = content.findViewById<TextView>(R.id.validation_error)
        val submit = content.findViewById<View>(R.id.submit_button)

        // "12" fails the validator, so submitting shows the error and onDone is never reached.
        input.setText("12")
        submit.performClick()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Invalid CVV", error.text.toString())
        assertNull(done)

        // Typing a valid value hides the error at once, before any submit.
        input.setText("123")
        assertEquals(View.GONE, error.visibility)
        // The keyboard's done action submits just as the button does. Afterwards the button is
        // disabled, with its label swapped for a progress bar.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("123", done)
        assertFalse(submit.isEnabled)
        assertEquals(View.GONE, submit.findViewById<View>(R.id.btn_text).visibility)
        assertEquals(View.VISIBLE, submit.findViewById<View>(R.id.progress_bar).visibility)
        // A second done action while loading doesn't reach onDone again, so submits stays 1.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(1, submits)

        content.hide()
        assertTrue(sheetClosed())
    }

    /** As the user's scroll sets it: the value, and the picker's change listener told. */
    private fun NumberPicker.scrollTo(value: Int) = NumberPicker::class.java
        .getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        .apply { isAccessible = true }.invoke(this, value, true)

    @Test
    fun datePickerShowsEveryMonthAndReportsThePickedMonthAndYear() {
        // Holds month and year as the listener reported them; it stays null until done is tapped.
        var picked: Pair<Int, Int>? = null
        val content = DatePickerSheetContent(activity)
        content.setDateSelectionListener(object : DateSelectionListener {
            override fun onDateSelected(month: Int, year: Int) { picked = month to year }
        })
        show(content)
        val months = content.findViewById<NumberPicker>(R.id.month_picker)
        val years = content.findViewById<NumberPicker>(R.id.year_picker)
        val thisYear = Calendar.getInstance()[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so January is 0 and December is 11.
        val thisMonth = Calendar.getInstance()[Calendar.MONTH]

        // DateFormatSymbols.getMonths returns thirteen entries, the last one empty, so only the
        // first twelve are compared with the picker's labels.
        assertEquals(DateFormatSymbols.getInstance().months.take(12), months.displayedValues.toList())
        assertEquals(thisYear, years.minValue)
        // The year picker spans this year up to a century ahead, so no past year can be picked.
        assertEquals(thisYear + 100, years.maxValue)
        // The month before this one (none in January), then back to this year: no past month stays picked.
        months.scrollTo(maxOf(thisMonth - 1, 0))
        // Both moves go through scrollTo, so the change listener runs as it would on a real
        // scroll. In May, for example, thisMonth is 4: the month scrolls to 3, then the year
        // scrolls back to this year, and the assertion needs a month of at least 4 afterwards.
        years.scrollTo(thisYear)
        assertTrue(years.value > thisYear || months.value >= thisMonth)
        // Unlike scrollTo, NumberPicker.setValue doesn't notify the change listener, so these
        // values are taken as set.
        months.value = 11
        years.value = thisYear + 2
        // Done reports the zero-based month (11, December) together with the year, then closes the
        // sheet.
        content.findViewById<View>(R.id.date_selection_done).performClick()
        assertEquals(11 to thisYear + 2, picked)
        assertTrue(sheetClosed())
    }

    @Test
    fun faqSheetExpandsAQuestionToShowItsAnswer() {
        val content = FAQSheetContent(activity)
        content.init(listOf(PayFaq("How do I pay?", "With your card."), PayFaq("Is it safe?", "Yes.")))
        show(content)
        val list = content.findViewById<RecyclerView>(R.id.learn_more_recycler).layoutNow()
        // Collapsed, each FAQ shows only its question.
        assertEquals(listOf("How do I pay?", "Is it safe?"), list.rows())

        // Tapping a question puts its answer directly below it; a fresh layout is needed before
        // the new row's holder exists.
        list.getChildAt(0).performClick()
        list.layoutNow()
        assertEquals(listOf("How do I pay?", "With your card.", "Is it safe?"), list.rows())
        // A second tap collapses the question again, so the adapter is back to two items.
        list.getChildAt(0).performClick()
        assertEquals(2, list.layoutNow().adapter!!.itemCount)
    }

    /**
     * Loads a plain green ColorDrawable, so Glide has no image to fetch.
     */
    class Country(private val name: String) : PayCountryOption {
        override fun loadGlideResource(requestBuilder: RequestBuilder<Drawable>, context: Context) = requestBuilder.load(ColorDrawable(Color.GREEN))
        override fun getCountryName() = name
    }

    @Test
    fun countrySheetListsTheOptionsAndReportsTheTappedOne() {
        var chosen: Country? = null
        val content = PayCountrySheetContent<Country>(activity)
        val options = listOf(Country("Jordan"), Country("Egypt"))
        content.init(options) { chosen = it }
        show(content)
        val list = content.findViewById<RecyclerView>(R.id.options_list_recycler).layoutNow()

        assertEquals(listOf("Jordan", "Egypt"), list.rows())
        // Both rows are laid out from the top, so child index 1 is adapter position 1.
        list.getChildAt(1).performClick()
        assertEquals(options[1], chosen)
    }

    @Test
    fun keyboardKeysBuildTheAmountWithinItsRange() {
        // The keyboard is used on its own here, without a sheet around it.
        val keyboard = KeyboardView(activity)
        // The state starts as Nil and folds in each key press through consume, as an app would.
        var amount: EnteredAmountState = EnteredAmountState.Nil
        keyboard.setKeyPressListener(object : KeyPressListener {
            override fun onKeyPress(keyPress: KeyPress) { amount = amount.consume(keyPress) }
        })
        fun tap(vararg ids: Int) = ids.forEach { keyboard.findViewById<View>(it).performClick() }
        // Allows amounts from 1 to 500.00.
        val range = AmountRange(BigDecimal.ONE, BigDecimal("500.00"))

        // The leading 0 leaves no trace: 0, 4, 2, dot, 7, 5 gives 42.75.
        tap(R.id.key_0, R.id.key_4, R.id.key_2, R.id.key_dot, R.id.key_7, R.id.key_5)
        assertEquals(BigDecimal("42.75"), amount.inBigDecimals())
        assertTrue(range.encloses(amount.inBigDecimals()))
        // Three backspaces remove 5, 7 and the dot, leaving 42; then 9 and 9 make 4299, which is
        // above 500.00.
        tap(R.id.key_backspace, R.id.key_backspace, R.id.key_backspace, R.id.key_9, R.id.key_9)
        assertEquals(BigDecimal("4299"), amount.inBigDecimals())
        assertFalse(range.encloses(amount.inBigDecimals()))
        // 500.00 has three digits before the point, so at most three integral digits fit.
        assertEquals(3, range.maxIntegralLength())

        // Once the decimal point is hidden, tapping dot leaves the amount an Integral state.
        keyboard.hideDecimalPoint()
        tap(R.id.key_dot)
        assertEquals(EnteredAmountState.Integral::class, amount::class)
        keyboard.setContinueButtonState(false)
        assertFalse(keyboard.continueBtn.isEnabled)
    }

    @Test
    fun successAndFailureViewsShowTheirTextsAndReportDone() {
        var clicks = 0
        // Success adds 1 and failure adds 10, so a total of 11 shows that each done button fired
        // its own callback exactly once.
        val success = SuccessView(activity).apply { init("Paid", "Thank you", { clicks++ }) }
        val failure = FailureView(activity).apply { init("Failed", "Try again later", { clicks += 10 }) }

        assertEquals("Paid", success.findViewById<TextView>(R.id.success_title).text.toString())
        assertEquals("Try again later", failure.findViewById<TextView>(R.id.failure_subtitle).text.toString())
        success.findViewById<View>(R.id.done_button).performClick()
        failure.findViewById<View>(R.id.done_button).performClick()
        assertEquals(11, clicks)
    }

    @Test
    fun networkDialogClosesWithOk() {
        // The dialog is looked up by its "PayNetworkErrorPopUp" tag; idling first lets the show
        // transaction commit.
        PayNetworkErrorDialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PayNetworkErrorPopUp") as DialogFragment

        // OK dismisses the dialog; the second idle runs the removal before the tag lookup.
        dialog.dialog!!.findViewById<View>(R.id.ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PayNetworkErrorPopUp"))
    }
}

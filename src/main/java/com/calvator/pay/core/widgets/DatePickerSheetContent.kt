/*
 * Shows a bottom sheet where the user picks a month and a year no earlier than the current month,
 * then reports them to a listener. The two pickers' change listeners correct each other. Moving
 * the month earlier while the current year is shown pushes the year forward. Moving back to the
 * current year raises a passed month. Done hands both picker values to the listener from
 * setDateSelectionListener and then closes the sheet.
 */
package com.calvator.pay.core.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import com.calvator.pay.core.databinding.SheetDatePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DatePickerSheetContent(context: Context) : BottomSheetContent(context) {
    private val binding = SheetDatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    private var selectionListener: DateSelectionListener? = null

    init {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        binding.monthPicker.apply {
            minValue = Calendar.JANUARY
            maxValue = Calendar.DECEMBER
            value = month
            // The names array must have 12 entries to match minValue..maxValue (0..11); months is
            // a getter with no backing field, so reading it here in init works even though it is
            // declared below.
            displayedValues = months
            // In June (month 5) of the current year, choosing March (2) sets the year to next year
            // instead of keeping a past date.
            setOnValueChangedListener { picker, oldVal, newVal ->
                if (binding.yearPicker.value == year && newVal < month) {
                    binding.yearPicker.value = year + 1
                }
            }
        }
        binding.yearPicker.apply {
            minValue = year
            value = year
            maxValue = year + 100
            // Back on the current year, a month that has already passed moves up to this month.
            setOnValueChangedListener { picker, oldVal, newVal ->
                if (newVal == year && binding.monthPicker.value < month) {
                    binding.monthPicker.value = month
                }
            }
        }
        binding.dateSelectionDone.setOnClickListener {
            // The month is the zero-based Calendar value (0 for January), not 1–12.
            selectionListener?.onDateSelected(binding.monthPicker.value, binding.yearPicker.value)
            closeBottomSheet()
        }
    }

    fun setDateSelectionListener(listener: DateSelectionListener) {
        selectionListener = listener
    }

    private val months: Array<String?>
        get() {
            val format = SimpleDateFormat(
                "MMMM", Locale.getDefault()
            )
            format.timeZone = TimeZone.getDefault()
            val months = ArrayList<String?>()
            val cal = Calendar.getInstance()
            // Fixing the day at 1 stops the lenient Calendar from rolling over when today is, say,
            // the 31st and the month set is February.
            cal[Calendar.DAY_OF_MONTH] = 1
            // Calendar months are zero-based, so JANUARY..DECEMBER yields the twelve names in the
            // default locale.
            for (i in Calendar.JANUARY..Calendar.DECEMBER) {
                cal[Calendar.MONTH] = i
                months.add(format.format(cal.time))
            }
            return months.toTypedArray()
        }
}

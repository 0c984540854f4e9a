/*
 * Callback through which the date picker sheet reports the chosen month and year.
 */
package com.calvator.pay.core.widgets

interface DateSelectionListener {
    fun onDateSelected(month: Int, year: Int)
}

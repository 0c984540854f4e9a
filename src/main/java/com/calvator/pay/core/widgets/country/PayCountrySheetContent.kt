/*
 * Bottom-sheet content that inflates a list layout into itself and, once init is called, shows the
 * given options vertically and forwards taps to the callback.
 */
package com.calvator.pay.core.widgets.country

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.calvator.pay.core.databinding.CountryOptionsLayoutBinding
import com.calvator.pay.core.widgets.BottomSheetContent

class PayCountrySheetContent<T : PayCountryOption>(context: Context) : BottomSheetContent(context) {

    private val binding = CountryOptionsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override fun hasRoundedCorners(): Boolean = true

    fun init(data: List<T>, callback: (T) -> Unit) {
        with(binding.optionsListRecycler) {
            layoutManager = LinearLayoutManager(binding.root.context)
            // Each init call installs a new adapter over the given list, replacing any earlier
            // one.
            adapter = PayCountryAdapter(data, callback)
        }
    }

}

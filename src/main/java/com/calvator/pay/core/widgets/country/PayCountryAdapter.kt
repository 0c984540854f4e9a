/*
 * Shows a fixed list of country options in a RecyclerView, one row per element, each row bound by
 * PayCountryViewHolder and given the same click callback.
 */
package com.calvator.pay.core.widgets.country

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvator.pay.core.databinding.CountryOptionsCellBinding

class PayCountryAdapter<T : PayCountryOption>(
    private val data: List<T>,
    private val optionClickListener: (T) -> Unit
) : RecyclerView.Adapter<PayCountryViewHolder<T>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayCountryViewHolder<T> =
        PayCountryViewHolder(
            CountryOptionsCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PayCountryViewHolder<T>, position: Int) {
        // The same listener goes to every bind, and the holder calls it with the element at this
        // position.
        holder.bind(data[position], optionClickListener)
    }
}

/*
 * Binds one country option to a row: the image comes from the option's Glide request, the name
 * goes into the title, and a row click reports the option.
 */
package com.calvator.pay.core.widgets.country

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calvator.pay.core.databinding.CountryOptionsCellBinding
import com.calvator.pay.core.utils.activity

class PayCountryViewHolder<T : PayCountryOption>(private val binding: CountryOptionsCellBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: T, optionClickListener: (T) -> Unit) {
        data.loadGlideResource(
            Glide.with(binding.root.activity).asDrawable(),
            binding.root.context
        ).into(binding.optionImage)
        binding.optionTitle.text = data.getCountryName()
        // Reset on every bind so a recycled row reports its current option, not an earlier one.
        binding.root.setOnClickListener { optionClickListener(data) }
    }
}

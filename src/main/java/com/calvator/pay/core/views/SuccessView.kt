/*
 * Success screen whose layout is inflated into this view at construction; init sets the title and
 * subtitle and makes the done button call the given callback, replacing any earlier one.
 */
package com.calvator.pay.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calvator.pay.core.databinding.ViewSuccessBinding

import org.koin.core.KoinComponent

class SuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding = ViewSuccessBinding.inflate(LayoutInflater.from(context), this, true)

    fun init(title: String, subtitle: String, onDoneClick: () -> Unit) {
        binding.apply {
            successTitle.text = title
            successSubtitle.text = subtitle
            doneButton.setOnClickListener { onDoneClick() }
        }
    }
}

/*
 * Failure screen whose layout is inflated into this view at construction; init sets the title,
 * subtitle and done-button callback.
 */
package com.calvator.pay.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calvator.pay.core.databinding.ViewFailureBinding

class FailureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFailureBinding.inflate(LayoutInflater.from(context), this, true)

    fun init(title: String, subtitle: String, onDoneClick: () -> Unit) {
        binding.apply {
            failureTitle.text = title
            failureSubtitle.text = subtitle
            // Calling init again replaces the earlier callback.
            doneButton.setOnClickListener { onDoneClick() }
        }
    }
}

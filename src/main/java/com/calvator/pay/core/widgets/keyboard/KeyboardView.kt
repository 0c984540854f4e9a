/*
 * Inflates the numeric keypad layout inside a FrameLayout, turns each key click into a KeyPress
 * and hands it to the registered KeyPressListener. The view only reports presses and keeps no
 * amount of its own. It also lets callers enable the continue button and remove the decimal key.
 */
package com.calvator.pay.core.widgets.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calvator.pay.core.R
import com.calvator.pay.core.databinding.PayKeyboardNumberViewBinding
import com.calvator.pay.core.widgets.ProgressButton

class KeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {


    /**
     * Must be set through setKeyPressListener before any key is tapped, or onClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var keyPressedCallback: KeyPressListener
    lateinit var continueBtn: ProgressButton
    /**
     * Inflated with attachToParent true, so the keypad layout becomes this view's child; property
     * initializers run before init, so binding is ready for initViews.
     */
    private val binding = PayKeyboardNumberViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews()
    }

    fun setKeyPressListener(keyPressListener: KeyPressListener) {
        this.keyPressedCallback = keyPressListener
    }

    fun setContinueButtonState(isEnabled: Boolean) {
        binding.keyboardContinueBtn.isEnabled = isEnabled
    }

    fun hideDecimalPoint() {
        // Clearing the text, click listener and background leaves an empty slot, so Dot can no
        // longer be produced from this view.
        binding.keyDot.text = ""
        binding.keyDot.setOnClickListener(null)
        binding.keyDot.background = null
    }


    private fun initViews() {
        continueBtn = binding.keyboardContinueBtn
        binding.key0.setOnClickListener(this)
        binding.key1.setOnClickListener(this)
        binding.key2.setOnClickListener(this)
        binding.key3.setOnClickListener(this)
        binding.key4.setOnClickListener(this)
        binding.key5.setOnClickListener(this)
        binding.key6.setOnClickListener(this)
        binding.key7.setOnClickListener(this)
        binding.key8.setOnClickListener(this)
        binding.key9.setOnClickListener(this)
        binding.keyDot.setOnClickListener(this)
        binding.keyBackspace.setOnClickListener(this)
    }

    /**
     * Ids outside the twelve wired keys throw IllegalArgumentException.
     */
    override fun onClick(v: View) {
        val press: KeyPress = when (v.id) {
            R.id.key_0 -> KeyPress.Digit(0)
            R.id.key_1 -> KeyPress.Digit(1)
            R.id.key_2 -> KeyPress.Digit(2)
            R.id.key_3 -> KeyPress.Digit(3)
            R.id.key_4 -> KeyPress.Digit(4)
            R.id.key_5 -> KeyPress.Digit(5)
            R.id.key_6 -> KeyPress.Digit(6)
            R.id.key_7 -> KeyPress.Digit(7)
            R.id.key_8 -> KeyPress.Digit(8)
            R.id.key_9 -> KeyPress.Digit(9)
            R.id.key_dot -> KeyPress.Dot
            R.id.key_backspace -> KeyPress.Backspace
            else -> throw IllegalArgumentException("Unhandled view click: ${v.id}")
        }
        keyPressedCallback.onKeyPress(press)
    }

}

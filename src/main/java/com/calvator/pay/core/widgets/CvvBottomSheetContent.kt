package com.calvator.pay.core.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvator.pay.core.R
import com.calvator.pay.core.databinding.CvcBottomsheetBinding
import com.calvator.pay.core.utils.KeyboardUtils
import com.calvator.pay.core.utils.getActivity
import com.calvator.pay.core.utils.isVisible
import com.calvator.pay.core.utils.showKeyboard
import com.calvator.pay.core.utils.visibleWhenNotBlank
import com.calvator.pay.core.utils.visibleWhenTrue

/**
 * Bottom sheet asking for the CVV of a card
 * Based on cvc_bottomsheet.xml
 */
class CvvBottomSheetContent @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : BottomSheetContent(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    private val binding = CvcBottomsheetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each value holds a colour resource id, resolved to a colour in setUnderlineColor.
     */
    enum class TextUnderlineColor(val color: Int) {
        VALID(R.color.success),
        INVALID(R.color.coral_pink_110),
        EMPTY(R.color.black_80)
    }

    /**
     * Updates the views and listeners, this includes the submission method
     * @param title title for the bottom sheet
     * @param message message or description for the bottom sheet
     * @param hint hint to show in the validation input
     * @param submitOnEmptyErrorMessage error message to be shown when the validation input entry is invalid
     * @param isCvvValid validation method that will be used when the user taps on the submit button or
     * the keyboard's done action.
     * @param onDone this method will be called for submission when [isCvvValid] returns true
     */
    fun update(title: CharSequence,
               message: CharSequence,
               hint: CharSequence,
               submitOnEmptyErrorMessage: CharSequence,
               isCvvValid: (String) -> Boolean,
               onDone: (String) -> Unit) {

        binding.title.text = title
        binding.message.text = message

        binding.validationError.apply {
            setErrorMessage(submitOnEmptyErrorMessage)
            // The error starts hidden; it is shown only after a failed submit.
            showErrorMessage(false)
        }

        binding.validationClearButton.setOnClickListener { binding.validationInput.setText(null) }
        binding.submitButton.setOnClickListener {
            handleInputSubmit(binding.validationInput, isCvvValid, onDone)
        }

        binding.validationInput.apply {
            this.hint = hint
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.validationClearButton.visibleWhenNotBlank(s.toString())
                    // The underline is re-validated on every edit; empty input gets the neutral
                    // colour instead of the invalid one.
                    setUnderlineColor(when {
                        s.isNullOrEmpty() -> TextUnderlineColor.EMPTY
                        isCvvValid(s.toString()) -> TextUnderlineColor.VALID
                        else -> TextUnderlineColor.INVALID
                    })
                    // Any edit hides an error from an earlier failed submit.
                    showErrorMessage(false)
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
            setOnEditorActionListener { v, actionId, _ ->
                // A disabled submit button means the CVV was already submitted.
                if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) {
                    handleInputSubmit(v, isCvvValid, onDone)
                }
                // Returning false leaves the default handling of the editor action in place.
                false
            }
        }
    }

    private fun handleInputSubmit(inputView: TextView,
                                  isCvvValid: (String) -> Boolean,
                                  onDone: (String) -> Unit) {

        val input = inputView.text.toString()
        val isValid = isCvvValid(input)
        if (isValid) {
            // Disabling the button stops a second tap from calling onDone again; nothing here
            // re-enables it.
            binding.submitButton.isEnabled = false
            binding.submitButton.startProgress()
            onDone(input)
        } else {
            showErrorMessage(true)
        }
    }

    private fun setErrorMessage(message: CharSequence) {
        binding.validationError.text = message
    }

    private fun showErrorMessage(isVisible: Boolean) {
        // The error line changes the content height, so the peek height is recomputed only when
        // visibility actually changes.
        if (binding.validationError.isVisible() != isVisible) {
            binding.validationError.visibleWhenTrue(isVisible)
            adjustPeekHeight()
        }
    }

    private fun setUnderlineColor(textUnderlineColor: TextUnderlineColor) {
        binding.validationInput.supportBackgroundTintList = ColorStateList
            .valueOf(ContextCompat.getColor(context, textUnderlineColor.color))
    }

    override fun onShowBottomSheet() {
        super.onShowBottomSheet()
        // Posting defers the keyboard request until the input has been laid out in the shown
        // dialog.
        binding.validationInput.post {
            binding.validationInput.showKeyboard()
        }
    }

    fun hide() {
        closeBottomSheet()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides the keyboard once the content leaves the window, for example after the sheet is
        // dismissed.
        KeyboardUtils.hideVirtualKeyboard(getActivity())
    }

    override fun hasRoundedCorners() = true
}

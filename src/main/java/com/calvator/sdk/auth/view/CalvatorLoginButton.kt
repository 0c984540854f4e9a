/*
 * Base for login buttons. Each constructor stores a string resource supplied by the subclass and
 * then calls init, which applies one fixed style. Every button gets the same tint, text size,
 * colour, padding and leading drawable, and differs only in its label.
 */
package com.calvator.sdk.auth.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.calvator.sdk.auth.R

abstract class CalvatorLoginButton : AppCompatButton {
    /**
     * Read by init for the label, so every constructor assigns it before calling init.
     */
    private val textResId: Int

    constructor(context: Context, textResId: Int) : super(context) {
        this.textResId = textResId
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, textResId: Int) : super(context, attrs) {
        this.textResId = textResId
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, textResId: Int) : super(context, attrs, defStyle) {
        this.textResId = textResId
        init(context)
    }

    internal fun init(context: Context) {
        gravity = Gravity.CENTER
        // From Lollipop the view's own tint property is set; older versions go through ViewCompat
        // with the same colour state list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_background_color)
        } else {
            ViewCompat.setBackgroundTintList(
                this,
                ContextCompat.getColorStateList(context, R.color.button_background_color)
            )
        }
        isAllCaps = false
        text = resources.getText(textResId)
        // getDimension already returns pixels, so the unit is PX to avoid scaling the value a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.btn_text_size))
        setTextColor(ContextCompat.getColor(context, R.color.button_text_color))
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.wink), null, null, null)
        val verticalPadding = resources.getDimension(R.dimen.btn_vertical_padding).toInt()
        val horizontalPadding = resources.getDimension(R.dimen.btn_horizontal_padding).toInt()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}

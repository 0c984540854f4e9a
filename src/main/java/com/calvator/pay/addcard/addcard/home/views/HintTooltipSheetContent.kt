/*
 * Bottom-sheet content that inflates the given layout into itself, closes the sheet when the
 * button with the given id is tapped, and asks for rounded corners.
 */
package com.calvator.pay.addcard.addcard.home.views

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.calvator.pay.core.widgets.BottomSheetContent

class HintTooltipSheetContent(context: Context, layoutRes: Int, btnRes: Int) : BottomSheetContent(context) {

    init {
        LinearLayout.inflate(context, layoutRes, this)
        findViewById<Button>(btnRes).setOnClickListener {
            closeBottomSheet()
        }
    }

    override fun hasRoundedCorners(): Boolean = true
}

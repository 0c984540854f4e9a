package com.calvator.pay.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Base class to be extended by any component/view to be set in a bottom sheet
 */
open class BottomSheetContent @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Closes the bottom sheet; set by [BottomSheet] when the content is shown.
     * Extended classes should provide their own method to close the bottom sheet.
     */
    var closeSheet: (() -> Unit)? = null
    /**
     * Set by BottomSheet.showView; until then both calls below do nothing.
     */
    var adjustPeekHeight: (() -> Unit)? = null

    fun closeBottomSheet() = closeSheet?.invoke()
    fun adjustPeekHeight() = adjustPeekHeight?.invoke()
    /**
     * When true, BottomSheet builds its dialog with the rounded-corner theme.
     */
    open fun hasRoundedCorners() = false
    open fun onCloseBottomSheet() {}
    open fun onShowBottomSheet() {}
}

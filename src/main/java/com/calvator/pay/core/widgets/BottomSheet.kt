/*
 * Shows a BottomSheetContent view inside a Material bottom-sheet dialog fragment. showView creates
 * the fragment, points the content's close and peek-height callbacks back at it, detaches the
 * content from any old parent and commits the fragment. onCreateDialog then picks the dialog
 * theme, installs the content, pins its container to the top centre, attaches a callback that
 * dismisses on hide, records the size limits and sets the first peek height. The content lives
 * only in a plain field, so it must be assigned before onCreate runs, or the fragment dismisses
 * itself.
 */
package com.calvator.pay.core.widgets

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calvator.pay.core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.min

/**
 * commitAllowingStateLoss lets this run even after the activity saved its state; the added
 * fragment may then be lost on restore.
 */
fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    val ft = manager.beginTransaction()
    ft.add(this, tag)
    ft.commitAllowingStateLoss()
}

const val DIALOG_TAG = "BottomSheet"
const val MAX_BOTTOM_SHEET_RATIO: Float = 0.75f

class BottomSheet : BottomSheetDialogFragment() {

    private var bottomSheetContent: BottomSheetContent? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var maxHeight: Int? = null
    private var maxWidth: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the system recreates gets no content, because only showView sets it, so
        // it closes at once.
        if (bottomSheetContent == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = when {
            // The rounded theme is used only when the content asks for it and a context exists;
            // otherwise the default dialog is built.
            context != null && bottomSheetContent?.hasRoundedCorners() == true -> BottomSheetDialog(
                context!!,
                R.style.BottomSheetRoundedDialogTheme
            )

            else -> super.onCreateDialog(savedInstanceState)
        }
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        bottomSheetContent?.let { dialog.setContentView(it) }
        // After setContentView the content's parent is the sheet container inside the dialog's
        // CoordinatorLayout, which the cast to CoordinatorLayout.LayoutParams relies on.
        bottomSheetContent?.parent?.let { parent ->
            (parent as? View)?.let { view ->
                view.fitsSystemWindows = true
                val layoutParams =
                    view.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                view.layoutParams = layoutParams
                val bottomSheetBehavior = BottomSheetBehavior.from(view)
                bottomSheetBehavior.setBottomSheetCallback(BottomSheetCallback())
                this.bottomSheetBehavior = bottomSheetBehavior
            }
        }
        context?.let {
            it.resources.apply {
                // For example, a 2000 px tall screen gives a maxHeight of 1500 px.
                maxHeight = (displayMetrics.heightPixels * MAX_BOTTOM_SHEET_RATIO).toInt()
                maxWidth = displayMetrics.widthPixels
            }
        }

        // Called after both limits are set, because adjustPeekHeight returns early while either is
        // null.
        adjustPeekHeight()
        dialog.setOnShowListener { bottomSheetContent?.onShowBottomSheet() }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bottomSheetContent?.onCloseBottomSheet()
    }

    fun adjustPeekHeight() {
        val content = bottomSheetContent ?: return
        val maxHeight = maxHeight ?: return
        val maxWidth = maxWidth ?: return

        // Width is capped at the screen width while height is unbounded, so measuredHeight is the
        // content's full natural height.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        bottomSheetBehavior?.apply {
            // For example, content measuring 1800 px with a 1500 px cap gets a 1500 px peek
            // height.
            peekHeight = min(content.measuredHeight, maxHeight)
        }
    }

    internal fun hideBottomSheet() {
        dismiss()
        // apply the dismissal right away
        fragmentManager?.executePendingTransactions()
    }

    private inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dismissing here removes the fragment when the user swipes the sheet fully away, so
            // an empty dialog is not left behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    companion object {
        @JvmStatic
        fun showView(activity: Activity, content: BottomSheetContent) {
            val dialog = BottomSheet()
            content.closeSheet = { dialog.hideBottomSheet() }
            content.adjustPeekHeight = { dialog.adjustPeekHeight() }
            // detach the content from its previous parent, if any
            (content.parent as? ViewGroup)?.removeAllViews()
            dialog.bottomSheetContent = content
            if (!dialog.isAdded) {
                val fragmentManager = (activity as FragmentActivity).supportFragmentManager
                dialog.showAllowingStateLoss(fragmentManager, DIALOG_TAG)
                // Runs the transaction right away, so the fragment is added and its dialog created
                // before showView returns.
                fragmentManager.executePendingTransactions()
            }
        }
    }
}

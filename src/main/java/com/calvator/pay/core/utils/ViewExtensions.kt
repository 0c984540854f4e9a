/*
 * Kotlin view extensions for visibility, backgrounds that keep padding, finding the host activity,
 * the keyboard, insets and height animations. showKeyboard and the pre-API-23 inset path both go
 * through getActivity, so they throw when no AppCompatActivity is in the context chain. expand and
 * collapse change layoutParams.height on each frame, with a duration scaled to the height in dp.
 */
package com.calvator.pay.core.utils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

fun View.resetBackgroundColorTo(color: Int) {
    // The color argument is a color resource id, not a color value.
    background = null
    setBackgroundColor(ContextCompat.getColor(context, color))
}

fun View.getActivity(): AppCompatActivity {
    // Walks through baseContext until it reaches an AppCompatActivity; a context that is not a
    // ContextWrapper ends the walk with the exception.
    var context: Context = context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity)
            return context
        // a wrapper around itself ends the search
        if (context.baseContext == context)
            break
        context = context.baseContext
    }
    throw IllegalStateException("No Activity attached")
}

fun TextView.showKeyboard() {
    // The keyboard is requested only if the view actually took focus.
    if (requestFocus()) {
        val inputMethodManager = getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun View.removeCallbacksRecursive() {
    // Nothing is cleared when handler is null, and that includes the children.
    handler?.run {
        removeCallbacksAndMessages(null)
        if (this@removeCallbacksRecursive is ViewGroup) (0 until childCount).forEach { getChildAt(it).removeCallbacksRecursive() }
    }
}

fun View.getSystemWindowInsets(bounds: Rect) {
    // From API 23 bounds get the four system inset sizes; older versions get the decor view's
    // visible display frame instead, which is an area rather than inset widths.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val windowInsets = rootWindowInsets
        bounds.set(
            windowInsets.systemWindowInsetLeft,
            windowInsets.systemWindowInsetTop,
            windowInsets.systemWindowInsetRight,
            windowInsets.systemWindowInsetBottom
        )
    } else {
        val activity = getActivity()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(bounds)
    }
}

fun View.visibleWhenTrue(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.invisibleWhenTrue(condition: Boolean) {
    // Unlike visibleWhenTrue, this keeps the view's layout space by using INVISIBLE.
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

fun View.visibleWhenNotNull(parameter: Any?) {
    visibility = if (parameter != null) View.VISIBLE else View.GONE
}

fun View.visibleWhenNotBlank(parameter: String?) {
    visibility = if (parameter.isNullOrBlank()) View.GONE else View.VISIBLE
}

fun View.setViewBackgroundWithoutResettingPadding(backgroundResId: Int) {
    // Setting a background can replace the padding with the drawable's own, so all four paddings
    // are saved first and restored as start/end, which keeps RTL layouts correct.
    val paddingBottom = paddingBottom
    val paddingStart = ViewCompat.getPaddingStart(this)
    val paddingEnd = ViewCompat.getPaddingEnd(this)
    val paddingTop = paddingTop
    setBackgroundResource(backgroundResId)
    ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

fun View.setViewBackgroundWithoutResettingPadding(background: Drawable) {
    val paddingBottom = paddingBottom
    val paddingStart = ViewCompat.getPaddingStart(this)
    val paddingEnd = ViewCompat.getPaddingEnd(this)
    val paddingTop = paddingTop
    ViewCompat.setBackground(this, background)
    ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

fun View.expand(listener: Animation.AnimationListener? = null, timesPerDp: Int = 8) {
    // The view is measured at the parent's exact width with unbounded height to learn its full
    // height; the cast fails if the parent is not a View.
    val parent = parent as View
    measure(
        View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight
    layoutParams.height = 1
    visibility = View.VISIBLE
    val animation = object : Animation() {
        override fun willChangeBounds(): Boolean = true
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The last frame switches to WRAP_CONTENT, so later content changes can still resize
            // the view.
            layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
            requestLayout()
        }
    }
    // The duration is the height in dp times timesPerDp milliseconds; for example, 300 px at
    // density 2 is 150 dp, and times 8 gives 1200 ms.
    animation.duration = ((targetHeight / context.resources.displayMetrics.density).toInt() * timesPerDp).toLong()
    startAnimation(animation)
    animation.setAnimationListener(listener)
}

fun View.collapse(listener: Animation.AnimationListener? = null, timesPerDp: Int = 8) {
    // A view that was never measured has height 0, so it collapses with zero duration.
    val initialHeight = measuredHeight
    val animation = object : Animation() {
        override fun willChangeBounds(): Boolean = true

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The last frame only sets GONE, so layoutParams.height keeps its last shrunken value;
            // expand overwrites that value later.
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }
    animation.duration = ((initialHeight / context.resources.displayMetrics.density).toInt() * timesPerDp).toLong()
    animation.setAnimationListener(listener)
    startAnimation(animation)
}

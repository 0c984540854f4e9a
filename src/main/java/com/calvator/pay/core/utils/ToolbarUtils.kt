/*
 * Sets up collapsing-toolbar screens. One call makes the toolbar the activity's action bar with an
 * up arrow and a bold title font. The other keeps the app bar collapsed and stops the user from
 * moving it.
 */
package com.calvator.pay.core.utils

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.calvator.pay.core.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

object ToolbarUtils {

    fun setUpFloatingToolbar(activity: AppCompatActivity, toolbar: Toolbar, collapsingToolbar: CollapsingToolbarLayout, title: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast throws if the toolbar's parent is not a CollapsingToolbarLayout; the top
            // margin comes from getStatusBarHeight for the activity.
            val params = toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
            params.topMargin = getStatusBarHeight(activity)
            params.bottomMargin = 0
        }
        // This must run before supportActionBar is read, so that the home and up flags apply to
        // this toolbar.
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        collapsingToolbar.title = title
        val font = ResourcesCompat.getFont(activity, R.font.roboto_bold)
        collapsingToolbar.setCollapsedTitleTypeface(font)
        collapsingToolbar.setExpandedTitleTypeface(font)
    }

    fun disableCollapsingToolbarScrolling(viewContainer: NestedScrollView, appBarLayout: AppBarLayout) {
        // With nested scrolling off, scrolling the content no longer expands or collapses the app
        // bar.
        ViewCompat.setNestedScrollingEnabled(viewContainer, false)
        appBarLayout.setExpanded(false)
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // A default behavior is created when none is set, so the drag callback always has a
        // target; canDrag returning false then blocks dragging the bar itself.
        if (params.behavior == null)
            params.behavior = AppBarLayout.Behavior()
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }

}

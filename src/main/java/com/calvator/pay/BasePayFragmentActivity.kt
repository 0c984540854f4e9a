/*
 * Base activity that hosts fragments in one container next to a progress bar. A back press is
 * ignored when the current fragment is a BasePayFragment whose allowBackPress returns false. The
 * show methods toggle which of the two views is visible.
 */
package com.calvator.pay

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.calvator.pay.core.R
import com.calvator.pay.core.utils.hide
import com.calvator.pay.core.utils.show

abstract class BasePayFragmentActivity : KoinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the other methods, which look up progress_bar and container in this
        // layout and throw through !! if either is missing.
        setContentView(R.layout.base_pay_fragment_activity)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment is BasePayFragment && !currentFragment.allowBackPress()) {
            return
        }
        super.onBackPressed()
    }

    fun showProgress() {
        findViewById<ProgressBar>(R.id.progress_bar)!!.show()
        findViewById<FrameLayout>(R.id.container)!!.hide()
    }

    fun showContent() {
        findViewById<ProgressBar>(R.id.progress_bar)!!.hide()
        findViewById<FrameLayout>(R.id.container)!!.show()
    }

    /**
     * The fragment goes on the back stack under the given name, and null is allowed, so Back
     * removes it. replaceFragment adds no back stack entry.
     */
    fun addFragment(fragment: Fragment, addToBackStack: String? = null) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .addToBackStack(addToBackStack)
            .commit()
    }

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }
}

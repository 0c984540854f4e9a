/*
 * Base for custom views whose presenter follows the host's lifecycle: on each attach to a window,
 * the presenter is registered with the context's lifecycle and the subclass then receives that
 * owner.
 */
package com.calvator.pay.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calvator.pay.core.base.BaseLifeCycleAwarePresenter
import com.calvator.pay.core.exception.LifecycleOwnerNotFoundException

abstract class CustomLifeCycleAwareView<T : BaseLifeCycleAwarePresenter> @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attributeSet, defStyle) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.apply {
                // The presenter must also implement LifecycleObserver or this cast fails.
                lifecycle.addObserver(getPresenter() as LifecycleObserver)
                onLifecycleOwnerAttached(this)
            }
            ?: run { throw LifecycleOwnerNotFoundException() }
    }

    protected abstract fun getPresenter(): T
    abstract fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner)
}

/*
 * Base binding for a layout with no exposed views; its constructor only passes its arguments on to
 * ViewDataBinding.
 */
package com.calvator.pay.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BasePayFragmentActivityBinding extends ViewDataBinding {
    protected BasePayFragmentActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

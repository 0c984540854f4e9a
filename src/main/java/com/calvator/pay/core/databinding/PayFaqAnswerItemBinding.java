/*
 * Keeps the answer TextView of an FAQ answer item as a final field; there is no inflate method and
 * the constructor is protected, so instances are built through the concrete subclass.
 */
package com.calvator.pay.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayFaqAnswerItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView answer;

    protected PayFaqAnswerItemBinding(Object bindingComponent, View root, int localFieldCount, TextView answer) {
        super(bindingComponent, root, localFieldCount);
        this.answer = answer;
    }
}

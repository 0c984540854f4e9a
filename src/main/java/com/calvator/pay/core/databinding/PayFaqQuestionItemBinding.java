/*
 * Keeps the question TextView and a divider View of an FAQ question item as final fields; the
 * divider is typed as a plain View, so without a cast only View methods, such as setting
 * visibility, are available on it.
 */
package com.calvator.pay.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayFaqQuestionItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final TextView question;

    protected PayFaqQuestionItemBinding(Object bindingComponent, View root, int localFieldCount, View divider, TextView question) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.question = question;
    }
}

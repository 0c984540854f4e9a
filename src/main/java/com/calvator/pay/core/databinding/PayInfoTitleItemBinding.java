/*
 * Keeps the title TextView and an expandIndicator ImageView of an info title item as final fields,
 * set once from the subclass constructor; there is no inflate method, so the concrete subclass
 * builds the binding.
 */
package com.calvator.pay.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayInfoTitleItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView expandIndicator;

    @NonNull
    public final TextView title;

    protected PayInfoTitleItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView expandIndicator, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.expandIndicator = expandIndicator;
        this.title = title;
    }
}

package com.calvator.pay.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PurchasedVoucherCardBinding extends ViewDataBinding {
    protected PurchasedVoucherCardBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

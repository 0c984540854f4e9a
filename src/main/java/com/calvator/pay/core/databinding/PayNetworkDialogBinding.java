/*
 * Exposes the OK button of the network dialog layout as a field, so the dialog can attach its
 * click handling, and inflate builds the concrete binding from pay_network_dialog through the data
 * binding library with the default component.
 */
package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public abstract class PayNetworkDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button okButton;

    /**
     * localFieldCount is passed up unchanged, and the subclass supplies 0 because it observes no
     * fields.
     */
    protected PayNetworkDialogBinding(Object bindingComponent, View root, int localFieldCount, Button okButton) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
    }

    @NonNull
    public static PayNetworkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PayNetworkDialogBinding>inflateInternal(inflater, R.layout.pay_network_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Gives typed access to the six views of the CVC bottom sheet layout: the title and message text,
 * the input field with its clear button and error text, and a ProgressButton for submitting. The
 * fields are set once in the constructor and never reassigned, so a binding instance stays tied to
 * one inflated view tree. inflate builds that tree from the cvc_bottomsheet layout.
 */
package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;
import com.calvator.pay.core.widgets.ProgressButton;

public abstract class CvcBottomsheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    @NonNull
    public final ProgressButton submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView validationClearButton;

    @NonNull
    public final TextView validationError;

    @NonNull
    public final AppCompatEditText validationInput;

    /**
     * Parameters come in alphabetical field order, not slot order, and the subclass picks each one
     * from its slot by id.
     */
    protected CvcBottomsheetBinding(Object bindingComponent, View root, int localFieldCount, TextView message, ProgressButton submitButton, TextView title, TextView validationClearButton, TextView validationError, AppCompatEditText validationInput) {
        super(bindingComponent, root, localFieldCount);
        this.message = message;
        this.submitButton = submitButton;
        this.title = title;
        this.validationClearButton = validationClearButton;
        this.validationError = validationError;
        this.validationInput = validationInput;
    }

    @NonNull
    public static CvcBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CvcBottomsheetBinding>inflateInternal(inflater, R.layout.cvc_bottomsheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

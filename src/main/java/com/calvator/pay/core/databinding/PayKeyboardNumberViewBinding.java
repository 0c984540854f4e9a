/*
 * Gives typed access to the number keyboard layout: ten digit Buttons, a dot key, a backspace key
 * and a ProgressButton for continuing. Callers attach click listeners to these fields, and the
 * binding itself sets no listener or text. inflate creates the concrete binding from
 * pay_keyboard_number_view through the data binding library with the default component.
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
import com.calvator.pay.core.widgets.ProgressButton;

public abstract class PayKeyboardNumberViewBinding extends ViewDataBinding {
    @NonNull
    public final Button key0;

    @NonNull
    public final Button key1;

    @NonNull
    public final Button key2;

    @NonNull
    public final Button key3;

    @NonNull
    public final Button key4;

    @NonNull
    public final Button key5;

    @NonNull
    public final Button key6;

    @NonNull
    public final Button key7;

    @NonNull
    public final Button key8;

    @NonNull
    public final Button key9;

    @NonNull
    public final Button keyBackspace;

    @NonNull
    public final Button keyDot;

    @NonNull
    public final ProgressButton keyboardContinueBtn;

    /**
     * The thirteen view parameters are ordered by field name, key0 through key9, then
     * keyBackspace, keyDot and keyboardContinueBtn, so the subclass must pass each one from the
     * slot its id maps to, not by position.
     */
    protected PayKeyboardNumberViewBinding(Object bindingComponent, View root, int localFieldCount, Button key0, Button key1, Button key2, Button key3, Button key4, Button key5, Button key6, Button key7, Button key8, Button key9, Button keyBackspace, Button keyDot, ProgressButton keyboardContinueBtn) {
        super(bindingComponent, root, localFieldCount);
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyBackspace = keyBackspace;
        this.keyDot = keyDot;
        this.keyboardContinueBtn = keyboardContinueBtn;
    }

    @NonNull
    public static PayKeyboardNumberViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root with attachToRoot false returns the keyboard unattached.
        return ViewDataBinding.<PayKeyboardNumberViewBinding>inflateInternal(inflater, R.layout.pay_keyboard_number_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

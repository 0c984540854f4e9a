/*
 * Typed handle on the success screen's views: the included action bar's binding and the button,
 * both set once by this constructor from views that the subclass finds.
 */
package com.calvator.pay.addcard.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.databinding.ActionBarBinding;

public abstract class ActivityAddCardSuccessBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final Button addCardButton;

    protected ActivityAddCardSuccessBinding(Object bindingComponent, View root, int localFieldCount,
            ActionBarBinding actionBar, Button addCardButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.addCardButton = addCardButton;
    }
}

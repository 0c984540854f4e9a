/*
 * Typed handle on the verification screen: the included action bar's binding and the root
 * LinearLayout, both set once by this constructor, to which the subclass passes 0 observed fields.
 */
package com.calvator.pay.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityThreeDsverificationBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final LinearLayout threeDsScreenRoot;

    protected ActivityThreeDsverificationBinding(Object bindingComponent, View root, int localFieldCount,
            ActionBarBinding actionBar, LinearLayout threeDsScreenRoot) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.threeDsScreenRoot = threeDsScreenRoot;
    }
}

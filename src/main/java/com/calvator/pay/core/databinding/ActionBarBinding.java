/*
 * Typed handle on the action bar layout's title text and back button, both final and set once by
 * this constructor from views that the subclass finds.
 */
package com.calvator.pay.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionBarTitle;
    @NonNull
    public final ImageButton backButton;

    protected ActionBarBinding(Object bindingComponent, View root, int localFieldCount,
            TextView actionBarTitle, ImageButton backButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarTitle = actionBarTitle;
        this.backButton = backButton;
    }
}

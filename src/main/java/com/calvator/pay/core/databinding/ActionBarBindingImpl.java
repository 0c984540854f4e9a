/*
 * Fills the action bar binding from its view tree. mapBindings walks it into three slots, with the
 * root in 0, the back button in 1 and the title in 2, and there are no includes to resolve. The
 * constructor hands slot 2 to the title and slot 1 to the button, matching the base constructor's
 * parameter order. The binding has no variables or observed fields, so its dirty bit only marks
 * that a pass is due, and a pass merely clears it.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

/**
 * Binding of action_bar: a back button and a title, no variables.
 */
public class ActionBarBindingImpl extends ActionBarBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.action_bar_title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActionBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        // Three slots, one past the highest index used in sViewsWithIds.
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 3, sIncludes, sViewsWithIds));
    }
    private ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        super(bindingComponent, p_root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(p_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nothing is included, so only this binding's own flag counts.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

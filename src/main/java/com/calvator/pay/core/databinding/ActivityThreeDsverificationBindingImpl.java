/*
 * Fills the verification-screen binding from a two-slot array built by mapBindings. Slot 0 is the
 * root, exposed as the public threeDsScreenRoot rather than kept in a private field, and slot 1 is
 * the included action bar's binding. No other view needs an id lookup, so sViewsWithIds is null.
 * Invalidation, pending checks and binding passes each go on to the action bar after handling this
 * binding's single dirty bit.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

/**
 * Binding of activity_three_dsverification: the included action bar above the screen's root, into
 * which the 3-D Secure view is added. No variables.
 */
public class ActivityThreeDsverificationBindingImpl extends ActivityThreeDsverificationBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include must be a direct child of the root (slot 0) to be found.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"action_bar"},
            new int[] {1},
            new int[] {R.layout.action_bar});
        sViewsWithIds = null;
    }

    public ActivityThreeDsverificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        // Two slots: the root at 0 and the include at 1, as set in sIncludes.
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityThreeDsverificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        super(bindingComponent, p_root, 0
            , (com.calvator.pay.core.databinding.ActionBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        setContainedBinding(this.actionBar);
        // Removes the layout tag that the mapper compared, now that the binding exists.
        this.threeDsScreenRoot.setTag(null);
        setRootTag(p_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the include as well means one invalidateAll here refreshes both the screen
        // and its action bar.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return actionBar.hasPendingBindings();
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
            // Reading and clearing under the lock means a concurrent invalidateAll is not lost: if
            // it came first this pass consumes it, and if it comes after it sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the country options layout, whose root is a FrameLayout holding one RecyclerView. The
 * static id table gives the recycler slot 1, mapBindings fills a two-slot array with the root in
 * slot 0, and the private constructor casts each slot into place. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock. Nothing is
 * bound to the views, so a rebind only clears the flags.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public class CountryOptionsLayoutBindingImpl extends CountryOptionsLayoutBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options_list_recycler, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CountryOptionsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 2, sIncludes, sViewsWithIds));
    }
    private CountryOptionsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        super(bindingComponent, p_root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // This cast throws ClassCastException if the layout's root stops being a FrameLayout while
        // this class still expects one.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id gets true back and nothing is stored, so setting a variable never
        // changes the views.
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
        // Reading and zeroing under the lock means a concurrent invalidateAll either lands first
        // and is consumed here, or lands after and schedules a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

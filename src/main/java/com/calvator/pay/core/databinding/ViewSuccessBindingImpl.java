/*
 * Binds a success screen whose root is a ConstraintLayout with six identified children: two
 * guidelines, an animation view, a title, a subtitle and a done button. The public constructor
 * collects the view tree into a seven-slot array, and the private one casts those slots into the
 * parent's fields. It holds no variables, so each binding pass only clears a dirty flag.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public class ViewSuccessBindingImpl extends ViewSuccessBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, e.g. done_button to 6; slot 0 is kept
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animation_top_guideline, 1);
        sViewsWithIds.put(R.id.success_image, 2);
        sViewsWithIds.put(R.id.center_guideline, 3);
        sViewsWithIds.put(R.id.success_title, 4);
        sViewsWithIds.put(R.id.success_subtitle, 5);
        sViewsWithIds.put(R.id.done_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        // Seven slots are the root plus the six ids listed above.
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 7, sIncludes, sViewsWithIds));
    }
    private ViewSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        super(bindingComponent, p_root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.Button) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag so the root is registered only through this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(p_root);
        // Sets the dirty flag to 1, so hasPendingBindings reports true until executeBindings runs.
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
            // The flags are copied and reset under the same lock that invalidateAll uses, so a
            // concurrent invalidation is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the CVC bottom sheet binding by mapping six view ids to array slots, filling that array
 * with mapBindings and casting each slot into the field for the same view. The root LinearLayout
 * occupies slot 0. Shared dirty flags record whether a rebind is pending, and because the class
 * binds no variables, executeBindings only clears them.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public class CvcBottomsheetBindingImpl extends CvcBottomsheetBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots are title 1, message 2, validation_input 3, validation_clear_button 4,
        // validation_error 5 and submit_button 6, which with the root gives the seven slots
        // requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.validation_input, 3);
        sViewsWithIds.put(R.id.validation_clear_button, 4);
        sViewsWithIds.put(R.id.validation_error, 5);
        sViewsWithIds.put(R.id.submit_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CvcBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 7, sIncludes, sViewsWithIds));
    }
    private CvcBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        // Arguments follow the parent's field order, so message takes slot 2, submitButton slot 6,
        // title slot 1, validationClearButton slot 4, validationError slot 5 and validationInput
        // slot 3; a slot whose view does not match its cast throws ClassCastException.
        super(bindingComponent, p_root, 0
            , (android.widget.TextView) bindings[2]
            , (com.calvator.pay.core.widgets.ProgressButton) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
        // Returns true for any id without storing anything.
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

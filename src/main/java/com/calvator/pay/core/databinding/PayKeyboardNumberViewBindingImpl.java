/*
 * Builds the number keyboard binding from a fourteen-slot array, where slot 0 is the root
 * LinearLayout and slots 1 to 13 hold the keys and continue button listed in the static id table.
 * The private constructor reorders those slots into the parent's field order, because the table
 * numbers the keys as 1 to 9, then dot, 0, backspace and continue. A shared dirty-flag word tracks
 * pending rebinds, and executeBindings only clears it.
 */
package com.calvator.pay.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public class PayKeyboardNumberViewBindingImpl extends PayKeyboardNumberViewBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Digit keys 1 to 9 take slots 1 to 9 directly, then key_dot takes 10, key_0 11,
        // key_backspace 12 and keyboard_continue_btn 13, so a slot number matches the key label
        // only for 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_1, 1);
        sViewsWithIds.put(R.id.key_2, 2);
        sViewsWithIds.put(R.id.key_3, 3);
        sViewsWithIds.put(R.id.key_4, 4);
        sViewsWithIds.put(R.id.key_5, 5);
        sViewsWithIds.put(R.id.key_6, 6);
        sViewsWithIds.put(R.id.key_7, 7);
        sViewsWithIds.put(R.id.key_8, 8);
        sViewsWithIds.put(R.id.key_9, 9);
        sViewsWithIds.put(R.id.key_dot, 10);
        sViewsWithIds.put(R.id.key_0, 11);
        sViewsWithIds.put(R.id.key_backspace, 12);
        sViewsWithIds.put(R.id.keyboard_continue_btn, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PayKeyboardNumberViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        // Fourteen slots cover the thirteen table entries plus the root.
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 14, sIncludes, sViewsWithIds));
    }
    private PayKeyboardNumberViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        // For example, key0 is the first argument but reads slot 11, keyDot reads slot 10 and
        // keyBackspace reads slot 12; because every key shares the Button type, swapping two slots
        // would still run but would wire the wrong key.
        super(bindingComponent, p_root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (com.calvator.pay.core.widgets.ProgressButton) bindings[13]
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

/*
 * Fills the add-card binding from the inflated view tree and keeps its included action bar in step
 * with it. mapBindings walks the tree once into a seven-slot array: slot 0 holds the root, slot 1
 * the action bar binding, and slots 2 to 6 the views with ids. The private constructor casts each
 * slot into the base class. A single dirty bit drives rebinding, and since the screen has no
 * variables, a binding pass only runs the action bar's pending bindings.
 */
package com.calvator.pay.addcard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.addcard.R;

/**
 * Binding of activity_add_card: the included action bar, the web form with its page progress, and
 * the loading view shown while a card is checked. No variables.
 */
public class ActivityAddCardBindingImpl extends ActivityAddCardBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include must be a direct child of the root (slot 0) to be found.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"action_bar"},
            new int[] {1},
            new int[] {R.layout.action_bar});
        // Keys are view ids; values are the slots of the bindings array that the private
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_view, 2);
        sViewsWithIds.put(R.id.add_card_webview, 3);
        sViewsWithIds.put(R.id.add_card_progress, 4);
        sViewsWithIds.put(R.id.add_card_loading_view, 5);
        sViewsWithIds.put(R.id.verification_spinner, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View p_root) {
        // Seven slots cover indices 0 to 6, which the private constructor reads.
        this(bindingComponent, p_root, mapBindings(bindingComponent, p_root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAddCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View p_root, Object[] bindings) {
        super(bindingComponent, p_root, 0
            , (com.calvator.pay.core.databinding.ActionBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.webkit.WebView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        setContainedBinding(this.actionBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that getDataBinder checked, now that the binding is built.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(p_root);
        // mDirtyFlags was set to all bits by its initializer, which runs after the super call;
        // this call narrows it to the one bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated too, so a full rebind here also rebinds the action bar.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

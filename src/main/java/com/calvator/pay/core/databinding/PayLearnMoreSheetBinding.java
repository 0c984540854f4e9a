/*
 * Exposes the RecyclerView of the learn more sheet as a field, so the caller can set its adapter
 * and layout manager, and inflate builds the concrete binding from pay_learn_more_sheet using the
 * default data binding component.
 */
package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvator.pay.core.R;

public abstract class PayLearnMoreSheetBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView learnMoreRecycler;

    protected PayLearnMoreSheetBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView learnMoreRecycler) {
        super(bindingComponent, root, localFieldCount);
        // The field is final and set only here, so one binding always refers to the recycler of
        // the tree it was built from.
        this.learnMoreRecycler = learnMoreRecycler;
    }

    @NonNull
    public static PayLearnMoreSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PayLearnMoreSheetBinding>inflateInternal(inflater, R.layout.pay_learn_more_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

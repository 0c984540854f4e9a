/*
 * Exposes the RecyclerView of the country options layout as a field, so callers can attach an
 * adapter without an id lookup, and inflate creates the concrete binding for that layout through
 * the data binding library.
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

public abstract class CountryOptionsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView optionsListRecycler;

    protected CountryOptionsLayoutBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView optionsListRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.optionsListRecycler = optionsListRecycler;
    }

    @NonNull
    public static CountryOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root and attachToRoot false, the inflated view is returned unattached and
        // the caller adds it to a parent.
        return ViewDataBinding.<CountryOptionsLayoutBinding>inflateInternal(inflater, R.layout.country_options_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

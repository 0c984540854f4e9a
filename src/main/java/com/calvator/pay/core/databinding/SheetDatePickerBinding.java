package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public abstract class SheetDatePickerBinding extends ViewDataBinding {
    @NonNull
    public final Button dateSelectionDone;

    @NonNull
    public final NumberPicker monthPicker;

    @NonNull
    public final NumberPicker yearPicker;

    protected SheetDatePickerBinding(Object bindingComponent, View root, int localFieldCount, Button dateSelectionDone, NumberPicker monthPicker, NumberPicker yearPicker) {
        super(bindingComponent, root, localFieldCount);
        this.dateSelectionDone = dateSelectionDone;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
    }

    @NonNull
    public static SheetDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SheetDatePickerBinding>inflateInternal(inflater, R.layout.sheet_date_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

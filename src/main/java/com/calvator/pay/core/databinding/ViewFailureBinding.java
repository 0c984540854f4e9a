package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public abstract class ViewFailureBinding extends ViewDataBinding {
    @NonNull
    public final Button doneButton;

    @NonNull
    public final TextView failureSubtitle;

    @NonNull
    public final TextView failureTitle;

    protected ViewFailureBinding(Object bindingComponent, View root, int localFieldCount, Button doneButton, TextView failureSubtitle, TextView failureTitle) {
        super(bindingComponent, root, localFieldCount);
        this.doneButton = doneButton;
        this.failureSubtitle = failureSubtitle;
        this.failureTitle = failureTitle;
    }

    @NonNull
    public static ViewFailureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ViewFailureBinding>inflateInternal(inflater, R.layout.view_failure, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvator.pay.core.R;

public abstract class ViewSuccessBinding extends ViewDataBinding {
    @NonNull
    public final Guideline animationTopGuideline;

    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final LottieAnimationView successImage;

    @NonNull
    public final TextView successSubtitle;

    @NonNull
    public final TextView successTitle;

    protected ViewSuccessBinding(Object bindingComponent, View root, int localFieldCount, Guideline animationTopGuideline, Guideline centerGuideline, Button doneButton, LottieAnimationView successImage, TextView successSubtitle, TextView successTitle) {
        super(bindingComponent, root, localFieldCount);
        this.animationTopGuideline = animationTopGuideline;
        this.centerGuideline = centerGuideline;
        this.doneButton = doneButton;
        this.successImage = successImage;
        this.successSubtitle = successSubtitle;
        this.successTitle = successTitle;
    }

    @NonNull
    public static ViewSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ViewSuccessBinding>inflateInternal(inflater, R.layout.view_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Typed handle on the add-card screen's views: the included action bar's own binding, the web view
 * with its progress bar, the loading view with its spinner, and the frame around them. Each field
 * is final and set once by this constructor, from views that the subclass finds in the tree.
 */
package com.calvator.pay.addcard.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.databinding.ActionBarBinding;

public abstract class ActivityAddCardBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final LinearLayout addCardLoadingView;
    @NonNull
    public final ProgressBar addCardProgress;
    @NonNull
    public final WebView addCardWebview;
    @NonNull
    public final FrameLayout mainView;
    @NonNull
    public final ImageView verificationSpinner;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields;
     * ActivityAddCardBindingImpl passes 0.
     */
    protected ActivityAddCardBinding(Object bindingComponent, View root, int localFieldCount,
            ActionBarBinding actionBar, LinearLayout addCardLoadingView, ProgressBar addCardProgress,
            WebView addCardWebview, FrameLayout mainView, ImageView verificationSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.addCardLoadingView = addCardLoadingView;
        this.addCardProgress = addCardProgress;
        this.addCardWebview = addCardWebview;
        this.mainView = mainView;
        this.verificationSpinner = verificationSpinner;
    }
}

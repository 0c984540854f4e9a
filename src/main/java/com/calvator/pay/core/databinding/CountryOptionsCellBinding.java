/*
 * Holds direct references to the image and title views of the country options cell layout, so
 * callers read views as fields instead of looking them up by id, and inflate builds a concrete
 * binding for that layout through the data binding library.
 */
package com.calvator.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.R;

public abstract class CountryOptionsCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView optionImage;

    @NonNull
    public final TextView optionTitle;

    protected CountryOptionsCellBinding(Object bindingComponent, View root, int localFieldCount, ImageView optionImage, TextView optionTitle) {
        super(bindingComponent, root, localFieldCount);
        this.optionImage = optionImage;
        this.optionTitle = optionTitle;
    }

    @NonNull
    public static CountryOptionsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflate passes the layout resource and the default component; when attachToRoot is
        // false, the parent root only supplies layout params and the view is returned unattached.
        return ViewDataBinding.<CountryOptionsCellBinding>inflateInternal(inflater, R.layout.country_options_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

package com.calvator.pay.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calvator.pay.core.R;

/**
 * ProgressButton is a {@link FrameLayout} which contains a {@link TextView} and a {@link ProgressBar}, <br>
 * Exposes the public field @buttonTextView <br>
 * that allows you to customize it <br> <br>
 * By calling @startProgress and @endProgress <br>
 * you can perform operations on UI level when expecting to receive some data <br> <br>
 *
 * @see <br>
 * <item> {@link #startProgress()}</item>
 * <item> {@link #endProgress()}</item>
 */
public class ProgressButton extends FrameLayout {

    private View progressButton;

    public TextView buttonTextView;
    private ProgressBar progressBar;

    private String btnText;
    private int textColor;
    private float textSize;
    private int progressBarColor;
    private int progressBarColorBackground;
    private boolean progressButtonEnabled;

    public ProgressButton(Context context) {
        // This constructor skips attribute reading and setValues, so text, colours and enabled
        // state stay as the inflated layout defines them.
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
        setValues();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttributes(context, attrs);
        setValues();
    }

    public void setText(String text) {
        buttonTextView.setText(text);
    }

    private void init() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // progressButton is this view itself.
        progressButton = inflate(getContext(), R.layout.progress_button, this);
        buttonTextView = findViewById(R.id.btn_text);
        progressBar = findViewById(R.id.progress_bar);
    }

    @SuppressWarnings("deprecation")
    private void setValues() {
        // Enables the container, not buttonTextView.
        setEnabled(progressButtonEnabled);
        buttonTextView.setText(btnText);
        buttonTextView.setTextColor(textColor);
        // The float is read as sp, so the default of 18 gives 18sp.
        buttonTextView.setTextSize(textSize);
        progressBar.setBackgroundColor(progressBarColorBackground);
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * starts showing a circular progress bar instead of button text <br>
     * so it will only show progress,
     * but it will be removed when you call @endProgress
     */

    public void startProgress() {
        // Disabling blocks repeat clicks while the progress bar is shown.
        setEnabled(false);
        buttonTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * ends showing a circular progress bar instead of button text <br>
     * it will show only button text again
     */
    public void endProgress() {
        endProgress(true);
    }

    /**
     * Pass false to keep the button disabled after the progress bar is hidden.
     */
    public void endProgress(boolean isClickable) {
        setEnabled(isClickable);
        progressBar.setVisibility(View.GONE);
        buttonTextView.setVisibility(View.VISIBLE);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getTypedArray(context, attrs, R.styleable.ProgressButton);

        // On this early return the fields keep their Java defaults. setValues would then disable
        // the view and apply colour 0, size 0 and null text.
        if (typedArray == null) {
            return;
        }

        try {
            btnText = typedArray.getString(R.styleable.ProgressButton_pb_text);
            // The size is read with getFloat, so pb_text_size must be a plain float, not a
            // dimension.
            textColor = typedArray.getColor(R.styleable.ProgressButton_pb_text_color, ContextCompat.getColor(getContext(), R.color.white));
            textSize = typedArray.getFloat(R.styleable.ProgressButton_pb_text_size, 18);
            progressBarColorBackground = typedArray.getColor(R.styleable.ProgressButton_pb_bar_background_color, ContextCompat.getColor(getContext(), android.R.color.transparent));
            progressBarColor = typedArray.getColor(R.styleable.ProgressButton_pb_bar_color, ContextCompat.getColor(getContext(), R.color.white));
            progressButtonEnabled = typedArray.getBoolean(R.styleable.ProgressButton_pb_enabled, true);
        } finally {
            // The finally block recycles the array even if a lookup throws.
            typedArray.recycle();
        }
    }

    private TypedArray getTypedArray(@NonNull Context context, AttributeSet attributeSet, @NonNull int[] attr) {
        // The zeros mean no default style attribute or resource is used. Values come only from the
        // XML attributes and the theme.
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }
}

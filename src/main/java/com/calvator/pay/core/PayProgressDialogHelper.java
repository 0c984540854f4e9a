/*
 * Shows and hides one reusable indeterminate progress dialog, skipping work when its Activity is
 * finishing and logging rather than rethrowing window errors.
 */
package com.calvator.pay.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

public class PayProgressDialogHelper {

    private final String TAG = "ProgressDialog";
    /**
     * Created by the first show call and reused until hideProgressDialog clears it, so later shows
     * keep the first context.
     */
    private ProgressDialog dialog;

    public void showProgressDialog(Context context) {
        showProgressDialog(context, R.string.pay_loading);
    }

    public void showProgressDialog(Context context, int stringResId) {
        showProgressDialog(context, context.getString(stringResId));
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        if (isContextFinishing(context)) return;

        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);

        // BadTokenException arises when the context's window cannot host the dialog; it is only
        // logged.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.d(TAG, "showProgressDialog: " + e);
        }
    }

    public void hideProgressDialog() {
        // A finishing Activity returns early and leaves the field set, so the next show reuses
        // that dialog.
        if (dialog == null || isContextFinishing(dialog.getContext())) return;

        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "hideProgressDialog: " + e);
        }
        dialog = null;
    }

    private boolean isContextFinishing(Context context) {
        // Contexts that are not Activities count as never finishing.
        return context instanceof Activity
                && ((Activity) context).isFinishing();
    }
}

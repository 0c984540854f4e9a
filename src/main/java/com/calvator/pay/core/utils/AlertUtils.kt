/*
 * Builds alert dialogs whose title, message and button labels all come from one string-array
 * resource, and opens this app's system details settings screen. The short overload only forwards
 * with theme 0, and callers must still show the returned builder themselves.
 */
package com.calvator.pay.core.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Html
import androidx.appcompat.app.AlertDialog

object AlertUtils {
    fun getAlertDialog(
        context: Context,
        resourceId: Int,
        positiveButtonListener: DialogInterface.OnClickListener?,
        neutralButtonListener: DialogInterface.OnClickListener?,
        negativeButtonListener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        // Theme 0 lets AlertDialog.Builder pick the default dialog theme from the context.
        return getAlertDialog(
            context,
            0,
            resourceId,
            positiveButtonListener,
            neutralButtonListener,
            negativeButtonListener
        )
    }

    fun getAlertDialog(
        context: Context,
        themeResourceId: Int,
        resourceId: Int,
        positiveButtonListener: DialogInterface.OnClickListener?,
        neutralButtonListener: DialogInterface.OnClickListener?,
        negativeButtonListener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        // Entries are read by position: title, HTML message, then positive, neutral and negative
        // labels. An empty entry leaves that part out, and a too-short array throws at the first
        // missing index; that exception is swallowed, so the partly filled builder is still
        // returned.
        val texts = context.resources.getStringArray(resourceId)
        val builder = AlertDialog.Builder(context, themeResourceId)
        try {
            builder.setTitle(texts[0])
            if ("" != texts[1]) {
                builder.setMessage(Html.fromHtml(texts[1]))
            }
            if ("" != texts[2]) {
                builder.setPositiveButton(texts[2], positiveButtonListener)
            }
            if ("" != texts[3]) {
                builder.setNeutralButton(texts[3], neutralButtonListener)
            }
            if ("" != texts[4]) {
                builder.setNegativeButton(texts[4], negativeButtonListener)
            }
        } catch (ignored: Exception) {
        }
        return builder
    }

    fun openPermissionSettings(context: Context) {
        val packageName = context.packageName
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the details screen at this app.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }
}

package com.calvator.sdk.auth.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.io.Closeable

/**
 * Opens a page in a Custom Tab of a browser that offers them, else hands it to a fallback.
 */
class CustomTabsHelper {

    /** Opens the page when no browser offers Custom Tabs. */
    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    /** Opens the page in whichever app handles a plain VIEW intent, usually the default browser. */
    class BrowserFallback : CustomTabFallback {
        override fun openUri(activity: Activity, uri: Uri) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Binds the Custom Tabs service of the chosen browser (it warms the browser up) and launches the tab.
     * The returned handle unbinds the service; it is null when the fallback opened the page.
     */
    fun openCustomTab(
        activity: Activity,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
        fallback: CustomTabFallback?
    ): Closeable? {
        val packageName = CustomTabsClient.getPackageName(activity, null)
        if (packageName == null) {
            fallback?.openUri(activity, uri)
            return null
        }
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val bound = CustomTabsClient.bindCustomTabsService(activity, packageName, connection)
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(activity, uri)
        return Closeable {
            if (bound) activity.unbindService(connection)
        }
    }
}

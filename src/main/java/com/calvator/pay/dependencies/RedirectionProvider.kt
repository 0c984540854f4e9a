/*
 * Builds intents from a Context; the top-up intent is never null, but the wallet home and free
 * rides intents may be.
 */
package com.calvator.pay.dependencies

import android.content.Context
import android.content.Intent

interface RedirectionProvider {
    fun getTopUpIntent(context: Context): Intent
    fun getWalletHomeIntent(context: Context): Intent?
    fun getFreeRidesIntent(context: Context): Intent?
}

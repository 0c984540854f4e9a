package com.calvator.pay.core

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every pay screen: an AppCompat activity, so AppCompat dialogs and fragments work there.
 */
abstract class PayBaseActivity : AppCompatActivity()

@file:JvmName("AddCardActivityKt")

package com.calvator.pay.addcard.addcard.home.views

import android.app.Activity
import androidx.fragment.app.Fragment

fun Activity.startAddCardForResult() {
    startActivityForResult(AddCardActivity.create(this), AddCardActivity.REQUEST_CODE_PAYMENT_ITEM_DETAIL)
}

fun Fragment.startAddCardForResult() {
    // Throws if the fragment is not attached, because context is null then.
    startActivityForResult(AddCardActivity.create(context!!), AddCardActivity.REQUEST_CODE_PAYMENT_ITEM_DETAIL)
}

fun Activity.startAddCard() {
    startActivity(AddCardActivity.create(this))
}

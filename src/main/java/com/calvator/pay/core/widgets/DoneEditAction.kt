package com.calvator.pay.core.widgets

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

abstract class DoneEditAction : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Fires on the keyboard's Done action or once per Enter key press, on its down event.
        if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
            && keyEvent.action == KeyEvent.ACTION_DOWN) {
            onAction()
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false
    }

    abstract fun onAction()
}

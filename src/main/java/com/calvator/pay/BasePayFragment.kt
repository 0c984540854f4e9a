package com.calvator.pay

import androidx.fragment.app.Fragment

/**
 * Base class for fragments in Pay SDK.
 */
abstract class BasePayFragment : Fragment() {

    /**
     * BasePayFragmentActivity checks this on back press; false would block back navigation.
     */
    open fun allowBackPress() = true
}

/*
 * Rounds toward positive infinity at scale zero: 2.1 gives 3, -2.1 gives -2.
 */
package com.calvator.pay.core.extensions

import java.math.BigDecimal
import java.math.RoundingMode

internal fun BigDecimal.ceil(): BigDecimal {
    return this.setScale(0, RoundingMode.CEILING)
}

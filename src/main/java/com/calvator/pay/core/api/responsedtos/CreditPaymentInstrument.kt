/*
 * Payment instrument with no fields of its own, passing true to PaymentInstrument.
 */
package com.calvator.pay.core.api.responsedtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreditPaymentInstrument: PaymentInstrument(true) {

}

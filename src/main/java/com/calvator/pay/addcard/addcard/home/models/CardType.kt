/*
 * Card brands recognised by the leading digits of a number, each carrying the expected number
 * length, CVV length and an icon drawable. Each constant compiles its regex once when the enum is
 * initialised. UNKNOWN passes null, so its pattern, length and icon stay empty or zero and callers
 * must handle that.
 */
package com.calvator.pay.addcard.addcard.home.models

import androidx.annotation.DrawableRes
import com.calvator.pay.addcard.R

import java.util.regex.Pattern

/**
 *
 * visa =  VISA (16 digits)
 * mastercard =  MasterCard (16 digits)
 * amex =  American Express Card (15 digits)
 * unknown = UnSupported Card
 * */
enum class CardType(regex: String?,
                    val cardLength: Int,
                    val cvvLimit: Int,
                    @param:DrawableRes @field:DrawableRes
                    @get:DrawableRes val drawableRes: Int) {
    UNKNOWN(null, 0, 0, 0),
    VISA("^4\\d*$", 16, 3, R.drawable.ic_pay_visa),
    MASTERCARD("^(?:5[1-5]|2(?!2([01]|20)|7(2[1-9]|3))[2-7])\\d*$", 16, 3, R.drawable.ic_pay_mastercard),
    AMERICAN_EXPRESS("^3[47]\\d*$", 15, 4, R.drawable.ic_pay_american_express);

    var pattern: Pattern? = null

    init {
        if (regex != null) pattern = Pattern.compile(regex)
    }
}

/*
 * Turns error code strings into Android string resource ids for the message to show the user. The
 * lookup table is built once when an ErrorMapper is created and never changes afterwards, so calls
 * can come in any order. getErrorCode does an exact key lookup and falls back to a resource id
 * chosen by the caller when the code is null or not in the table. Many codes share one message, so
 * the returned id tells which text to show, not which code came in.
 */
package com.calvator.pay.core

class ErrorMapper {
    /**
     * Keys are matched exactly, including case and the hyphen, and values are R.string ids.
     * Several keys point to the same id: for example PS-8, PS-21, PS-24 and PS-45 all resolve to
     * PAY_ERROR_MESSAGE_PS_7, and PS-999 resolves to the PS_30 message. Codes not listed here,
     * such as PS-46, have no entry.
     */
    private val errorCodes =
        mapOf(
        "PS-1" to R.string.PAY_ERROR_MESSAGE_PS_1,
        "PS-2" to R.string.PAY_ERROR_MESSAGE_PS_2,
        "PS-3" to R.string.PAY_ERROR_MESSAGE_PS_3,
        "PS-4" to R.string.PAY_ERROR_MESSAGE_PS_4,
        "PS-5" to R.string.PAY_ERROR_MESSAGE_PS_5,
        "PS-6" to R.string.PAY_ERROR_MESSAGE_PS_6,
        "PS-7" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-8" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-9" to R.string.PAY_ERROR_MESSAGE_PS_3,
        "PS-10" to R.string.PAY_ERROR_MESSAGE_PS_10,
        "PS-11" to R.string.PAY_ERROR_MESSAGE_PS_11,
        "PS-12" to R.string.PAY_ERROR_MESSAGE_PS_12,
        "PS-13" to R.string.PAY_ERROR_MESSAGE_PS_13,
        "PS-14" to R.string.PAY_ERROR_MESSAGE_PS_14,
        "PS-15" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-16" to R.string.PAY_ERROR_MESSAGE_PS_16,
        "PS-17" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-18" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-19" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-20" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-21" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-22" to R.string.PAY_ERROR_MESSAGE_PS_15,
        "PS-23" to R.string.PAY_ERROR_MESSAGE_PS_14,
        "PS-24" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-25" to R.string.PAY_ERROR_MESSAGE_PS_16,
        "PS-26" to R.string.PAY_ERROR_MESSAGE_PS_26,
        "PS-27" to R.string.PAY_ERROR_MESSAGE_PS_27,
        "PS-28" to R.string.PAY_ERROR_MESSAGE_PS_28,
        "PS-29" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-30" to R.string.PAY_ERROR_MESSAGE_PS_30,
        "PS-31" to R.string.PAY_ERROR_MESSAGE_PS_30,
        "PS-32" to R.string.PAY_ERROR_MESSAGE_PS_32,
        "PS-33" to R.string.PAY_ERROR_MESSAGE_PS_33,
        "PS-34" to R.string.PAY_ERROR_MESSAGE_PS_32,
        "PS-35" to R.string.PAY_ERROR_MESSAGE_PS_33,
        "PS-36" to R.string.PAY_ERROR_MESSAGE_PS_36,
        "PS-37" to R.string.PAY_ERROR_MESSAGE_PS_14,
        "PS-38" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-39" to R.string.PAY_ERROR_MESSAGE_PS_39,
        "PS-40" to R.string.PAY_ERROR_MESSAGE_PS_28,
        "PS-41" to R.string.PAY_ERROR_MESSAGE_PS_32,
        "PS-42" to R.string.PAY_ERROR_MESSAGE_PS_30,
        "PS-43" to R.string.PAY_ERROR_MESSAGE_PS_32,
        "PS-44" to R.string.PAY_ERROR_MESSAGE_PS_30,
        "PS-45" to R.string.PAY_ERROR_MESSAGE_PS_7,
        "PS-999" to R.string.PAY_ERROR_MESSAGE_PS_30,
            "WO-1000" to R.string.PAY_ERROR_WO_1000,
            "WO-1100" to R.string.PAY_ERROR_WO_1100,
            "WO-1101" to R.string.PAY_ERROR_WO_1101,
            "WO-1500" to R.string.PAY_ERROR_WO_1500,
            "WO-1600" to R.string.PAY_ERROR_WO_1600,
            "WO-1700" to R.string.PAY_ERROR_WO_1700,
            "WO-1701" to R.string.PAY_ERROR_WO_1701,
            "WO-1800" to R.string.PAY_ERROR_WO_1800,
            "WO-1900" to R.string.PAY_ERROR_WO_1900,
            "WO-2000" to R.string.PAY_ERROR_WO_2000,
            "WO-2001" to R.string.PAY_ERROR_WO_2001,
            "WO-2100" to R.string.PAY_ERROR_WO_2100,
            "WO-2200" to R.string.PAY_ERROR_WO_2200,
            "WO-2300" to R.string.PAY_ERROR_WO_2300,
            "WO-2301" to R.string.PAY_ERROR_WO_2301,
            "WO-2302" to R.string.PAY_ERROR_WO_2302,
            "WO-2400" to R.string.PAY_ERROR_WO_2400,
            "WO-2401" to R.string.PAY_ERROR_WO_2401,
            "WO-2402" to R.string.PAY_ERROR_WO_2402,
            "WO-2403" to R.string.PAY_ERROR_WO_2403,
            "WO-2404" to R.string.PAY_ERROR_WO_2404,
            "WO-2500" to R.string.PAY_ERROR_WO_2500,
            "WO-2600" to R.string.PAY_ERROR_WO_2600,
            "WO-2601" to R.string.PAY_ERROR_WO_2601,
            "WO-2700" to R.string.PAY_ERROR_WO_2700,
            "WO-2701" to R.string.PAY_ERROR_WO_2701,
            "WO-2702" to R.string.PAY_ERROR_WO_2702,
            "WO-2703" to R.string.PAY_ERROR_WO_2703,
            "WO-1001"	to R.string.PAY_ERROR_WO_1001,
            "WO-1101"	to R.string.PAY_ERROR_WO_1101,
            "WO-1002"	to R.string.PAY_ERROR_WO_1002,
            "WO-1102"	to R.string.PAY_ERROR_WO_1102,
            "WO-1302"	to R.string.PAY_ERROR_WO_1302,
            "WO-1400"	to R.string.PAY_ERROR_WO_1400,
            "WO-1500"	to R.string.PAY_ERROR_WO_1500,
            "WO-1501"	to R.string.PAY_ERROR_WO_1501,
            "WO-1502"	to R.string.PAY_ERROR_WO_1502,
            "WO-2800"	to R.string.PAY_ERROR_WO_2800,
            "WO-2900"	to R.string.PAY_ERROR_WO_2900,
            "WO-3000"	to R.string.PAY_ERROR_WO_3000
    )

    /**
     * Returns the string resource id for errorCode, or defaultError when there is none;
     * defaultError is passed back unchanged. For example, getErrorCode("PS-9", d) gives
     * PAY_ERROR_MESSAGE_PS_3, while getErrorCode("PS-46", d) gives d.
     */
    fun getErrorCode(errorCode: String?, defaultError: Int): Int {
        // Besides handling null, this check smart-casts errorCode to a non-null String for the map
        // lookup below.
        if(errorCode == null){
            return defaultError
        }
        // A missing key yields null from the map, which the elvis operator replaces with
        // defaultError; because the lookup is case-sensitive, "ps-1" or " PS-1" with a leading
        // space also fall back to the default.
        return errorCodes[errorCode] ?: defaultError
    }
}

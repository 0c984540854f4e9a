/*
 * Add-card outcome pairing a transaction reference with its redirection info.
 */
package com.calvator.pay.addcard.addcard.models

import com.calvator.pay.core.api.responsedtos.RedirectionInfo

class AddCardThreeDS(val transactionReference: String, val redirectionInfo: RedirectionInfo) : AddCardResult()

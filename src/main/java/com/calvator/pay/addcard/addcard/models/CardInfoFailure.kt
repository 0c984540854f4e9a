/*
 * Singleton card-info result signalling failure, with no payload attached.
 */
package com.calvator.pay.addcard.addcard.models

object CardInfoFailure : CardInfoResult()

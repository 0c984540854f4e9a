/*
 * Both error codes are strings and default to "-1" when omitted.
 */
package com.calvator.network.responsedtos

class PayError (val code: String="-1",val errorCode: String?="-1")

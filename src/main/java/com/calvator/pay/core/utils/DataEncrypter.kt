/*
 * Contract for encrypting a string with a public key in encoded form.
 */
package com.calvator.pay.core.utils

interface DataEncrypter {
    fun encrypt(encodedPublicKey: String, serializableString: String): String
}

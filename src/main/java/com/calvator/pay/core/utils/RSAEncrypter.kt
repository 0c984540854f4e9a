package com.calvator.pay.core.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA (PKCS#1 padding) with a Base64 X.509 public key; the cipher text comes back as Base64.
 */
object RSAEncrypter : DataEncrypter {

    override fun encrypt(encodedPublicKey: String, serializableString: String): String {
        val keySpec = X509EncodedKeySpec(Base64.decode(encodedPublicKey, Base64.DEFAULT))
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(serializableString.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}

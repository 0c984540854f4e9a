package com.calvator.sdk.auth.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/**
 * Finds the Calvator app on the device and checks that it may take part in the native login.
 */
class PackageUtils {

    companion object {
        /** Sent as the `sdk` query parameter of the native login deeplink. */
        const val PLATFORM = "android"

        /** Package names of the Calvator app, in the order they are looked up. */
        val CALVATOR_PACKAGE_NAMES = listOf("com.calvator.app")

        /** SHA-256 fingerprints (upper-case hex) of the certificates the Calvator app is signed with. */
        val CALVATOR_SIGNATURES = emptySet<String>()
    }

    fun isCalvatorAppInstalled(context: Context): Boolean = getInstalledCalvatorAppPackage(context) != null

    /**
     * The first installed package of [CALVATOR_PACKAGE_NAMES], or null.
     */
    fun getInstalledCalvatorAppPackage(context: Context): PackageInfo? =
        CALVATOR_PACKAGE_NAMES.asSequence().mapNotNull { getPackageInfo(context, it, 0) }.firstOrNull()

    @Suppress("DEPRECATION")
    fun validateMinimumVersion(context: Context, packageInfo: PackageInfo, minimumVersion: Int): Boolean =
        packageInfo.versionCode >= minimumVersion

    /**
     * True when every certificate the package is signed with is one of [CALVATOR_SIGNATURES].
     */
    @Suppress("DEPRECATION")
    fun validateSignature(context: Context, packageName: String): Boolean {
        val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getPackageInfo(context, packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                ?.signingInfo?.apkContentsSigners
        } else {
            getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES)?.signatures
        }
        if (signatures.isNullOrEmpty()) return false
        return signatures.all { fingerprint(it) in CALVATOR_SIGNATURES }
    }

    fun isPackageAvailable(context: Context, packageName: String): Boolean =
        getPackageInfo(context, packageName, 0) != null

    private fun getPackageInfo(context: Context, packageName: String, flags: Int): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    private fun fingerprint(signature: Signature): String =
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            .joinToString("") { String.format("%02X", it) }
}

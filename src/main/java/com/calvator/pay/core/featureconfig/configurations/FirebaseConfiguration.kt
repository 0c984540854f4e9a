package com.calvator.pay.core.featureconfig.configurations

/**
 * Options of the Firebase project that serves the pay SDK's remote config.
 */
interface FirebaseConfiguration {
    val applicationId: String
    val apiKey: String
    val databaseUrl: String
    val storageBucket: String
    val projectId: String
    val gcmSenderId: String
}

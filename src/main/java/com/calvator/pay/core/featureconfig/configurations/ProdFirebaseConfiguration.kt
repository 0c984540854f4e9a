package com.calvator.pay.core.featureconfig.configurations

/**
 * The production environment's Firebase project.
 */
class ProdFirebaseConfiguration : FirebaseConfiguration {
    override val applicationId = "1:218560734409:android:9a3d6c1b0e8f2d47"
    override val apiKey = "AIzaSyB7nK2wQ5xR8cT1vY4mP0sL6gJ9hF3dE2A"
    override val projectId = "calvator-pay"
    override val databaseUrl = "https://$projectId.firebaseio.com"
    override val storageBucket = "$projectId.appspot.com"
    override val gcmSenderId = "218560734409"
}

package com.calvator.pay.core.featureconfig.configurations

/**
 * The QA environment's Firebase project.
 */
class DebugFirebaseConfiguration : FirebaseConfiguration {
    override val applicationId = "1:730412958316:android:5c1e0f2a9d7b4e61"
    override val apiKey = "AIzaSyD4qFv1X2mJc8Lr0TnW6bYpZ3eHs9kUa7Q"
    override val projectId = "calvator-pay-qa"
    override val databaseUrl = "https://$projectId.firebaseio.com"
    override val storageBucket = "$projectId.appspot.com"
    override val gcmSenderId = "730412958316"
}

/*
 * Registers a named Firebase app from the supplied configuration, configures its Remote Config and
 * fetches it, then signals on a conflated channel that the fetch has ended. initialize runs
 * initializeFirebase before setUpRemoteConfig because the second step looks the app up by the same
 * name. Subscribers from toObservable first see false, then true once the fetch completes, whether
 * it succeeded or not.
 */
package com.app.remoteconfig

import android.content.Context
import android.util.Log
import com.app.remoteconfig.interfaces.FeatureToggleInitializer
import com.calvator.pay.core.featureconfig.configurations.FirebaseConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

private const val TAG = "feature_config"

class FirebaseToggleInitializer(
  private val context: Context,
  private val firebaseConfiguration: FirebaseConfiguration
) : FeatureToggleInitializer {

  private var initialized = false

  /**
   * Conflated, so a subscriber receives only the latest value: false before the fetch completes
   * and true after it.
   */
  private val conflatedChannel = ConflatedBroadcastChannel(false)

  override fun initialize() = synchronized(initialized) {
    if (!initialized) {
      initializeFirebase()
      setUpRemoteConfig()
      initialized = true
    }
  }


  private fun initializeFirebase() {
    try {
      val firebaseOptions = FirebaseOptions.Builder()
        .setApplicationId(firebaseConfiguration.applicationId)
        .setApiKey(firebaseConfiguration.apiKey)
        .setDatabaseUrl(firebaseConfiguration.databaseUrl)
        .setStorageBucket(firebaseConfiguration.storageBucket)
        .setProjectId(firebaseConfiguration.projectId)
        .setGcmSenderId(firebaseConfiguration.gcmSenderId)
        .build()
      FirebaseApp.initializeApp(context, firebaseOptions, "pay_sdk_firebase")
    } catch (exception: Exception) {
      // An exception from building or registering the app is only logged, and initialize still
      // goes on to setUpRemoteConfig.
      Log.e(TAG, exception.localizedMessage)
    }
  }

  private fun setUpRemoteConfig() {
    val remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance("pay_sdk_firebase"))

    // The interval is read before the fetch below, so it comes from values already activated or
    // defaulted rather than from this fetch.
    val configSettings = FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(remoteConfig.getLong("minimum_fetch_interval"))
      .build()

    remoteConfig.setConfigSettingsAsync(configSettings)
      .addOnCompleteListener { task ->
        Log.d(TAG, "Config Setting: ${task.isSuccessful}")
      }
    remoteConfig.fetchAndActivate().addOnCompleteListener {
      // true is offered on any completion, so it marks the end of the fetch attempt, not a change
      // in values.
      conflatedChannel.offer(true)
      when (it.isSuccessful) {
        true -> {
          Log.d(TAG, "Config params updated: ${it.result}")
        }
        else -> {
          Log.e(TAG, "Unable to Update Config")
        }
      }
    }
  }

  override fun toObservable(): ReceiveChannel<Boolean> {
    return conflatedChannel.openSubscription()
  }
}

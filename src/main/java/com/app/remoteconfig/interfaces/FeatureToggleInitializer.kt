package com.app.remoteconfig.interfaces

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Separates one-time setup from the signal that the first fetch finished.
 */
interface FeatureToggleInitializer {

    /**
     * Initializes the setup for Feature Toggling.
     */
    fun initialize()

    /**
     * Emits true once the initial config fetch has completed.
     */
    fun toObservable(): ReceiveChannel<Boolean>
}

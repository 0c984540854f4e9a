package com.app.remoteconfig.interfaces

/**
 * Contract for one feature's on/off state.
 */
interface FeatureToggle {

    /**
     * @return Returns Boolean indicating the status of the Feature.
     */
    fun isFeatureEnabled(): Boolean
}

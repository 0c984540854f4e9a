package com.calvator.pay.core.featureconfig.interfaces

/**
 * One rule a feature toggle checks; the feature is on only when all of its conditions are.
 */
interface ToggleCondition {
    val isEnabled: Boolean
}

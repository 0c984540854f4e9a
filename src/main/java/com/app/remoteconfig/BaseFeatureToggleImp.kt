/*
 * Reports a feature as enabled only when every condition supplied by the subclass is enabled.
 */
package com.app.remoteconfig

import com.app.remoteconfig.interfaces.FeatureToggle
import com.calvator.pay.core.featureconfig.interfaces.ToggleCondition

abstract class BaseFeatureToggleImp : FeatureToggle {

  abstract val toggleConditions: List<ToggleCondition>

  /**
   * Stops at the first disabled condition; an empty condition list yields true.
   */
  override fun isFeatureEnabled(): Boolean {
    for (toggleCondition in toggleConditions) {
      if (!toggleCondition.isEnabled) {
        return false
      }
    }
    return true
  }
}

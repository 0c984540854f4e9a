package com.calvator.pay.core.featureconfig.firebase

import android.content.Context
import com.app.remoteconfig.BaseFeatureToggleImp
import com.app.remoteconfig.interfaces.FeatureToggleConfig
import com.calvator.pay.core.featureconfig.AppType
import com.calvator.pay.core.featureconfig.ConfigModel
import com.calvator.pay.core.featureconfig.FeatureConfigParser
import com.calvator.pay.core.featureconfig.interfaces.ToggleCondition
import com.calvator.pay.dependencies.UserInfoProvider
import org.koin.core.KoinComponent

/**
 * A toggle whose remote value under key is a list of ConfigModel rules. The rule naming the
 * user's country decides; without one, or without a readable value, the feature is off.
 */
class FirebaseToggleImp(
    private val featureToggleConfig: FeatureToggleConfig,
    private val key: String,
    private val userInfoProvider: UserInfoProvider,
    private val appType: AppType
) : BaseFeatureToggleImp(), KoinComponent {

    /**
     * Built on every read, so a newly fetched value applies at once.
     */
    override val toggleConditions: List<ToggleCondition>
        get() {
            val country = userInfoProvider.getCountryCode()
            val rule = FeatureConfigParser.parse(featureToggleConfig.getString(key))
                ?.firstOrNull { model -> model.country.any { it.equals(country, true) } }
                ?: return listOf(Condition(false))
            return listOf(
                Condition(rule.apps?.any { it.equals(appType.name, true) } ?: true),
                Condition(rule.tigersOnly != true || userInfoProvider.isTiger()),
                Condition(rule.pilotUserOnly != true || rule.userIds.orEmpty().contains(userInfoProvider.getUserId())),
                Condition(rule.version == null || isAppVersionAtLeast(rule))
            )
        }

    private fun isAppVersionAtLeast(rule: ConfigModel): Boolean {
        val context: Context = getKoin().get()
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val current = FeatureConfigParser.splitVersion(appVersion)
        val required = FeatureConfigParser.splitVersion(rule.version)
        for (i in current.indices) {
            if (current[i] != required[i]) return current[i] > required[i]
        }
        return true
    }

    private class Condition(override val isEnabled: Boolean) : ToggleCondition
}

/*
 * Abstract activity that initializes CalvatorPay and loads the subclass's dependency modules
 * before the base onCreate runs. It also wraps its base context so that resources use the locale
 * supplied by the configuration provider.
 */
package com.calvator.pay

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.PayBaseActivity

abstract class KoinActivity : PayBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate, so the modules are loaded by the time the base class's onCreate
    // executes.
    CalvatorPay.initialize(application)
    CalvatorPay.loadModuleIfNotAdded(getDependencyModules())
    super.onCreate(savedInstanceState)
  }

  abstract fun getDependencyModules(): List<DependencyModule>

  // We need to override attachBaseContext in order to ensure that the locale
  // is set properly in our views.
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(wrapContextForLocale(newBase))
  }

  /**
   * Applies the provider's current locale to the application context's configuration according to
   * API level. On N and later it also sets the default LocaleList. On JELLY_BEAN_MR1 and later it
   * builds a configuration context. Below that it updates the resources in place.
   */
  private fun wrapContextForLocale(localContext: Context): ContextWrapper {
    val dependencies =
      CalvatorPay.dependenciesFetcher()
    val currentLocale = dependencies.configurationProvider().getCurrentLocale()

    var context = localContext.applicationContext
    val res = context.resources
    val configuration = res.configuration

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      configuration.setLocale(currentLocale)

      val localeList = LocaleList(currentLocale)
      LocaleList.setDefault(localeList)
      configuration.setLocales(localeList)

      context = context.createConfigurationContext(configuration)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(currentLocale)
      context = context.createConfigurationContext(configuration)
    } else {
      configuration.locale = currentLocale
      res.updateConfiguration(configuration, res.displayMetrics)
    }
    return ContextWrapper(context)
  }
}

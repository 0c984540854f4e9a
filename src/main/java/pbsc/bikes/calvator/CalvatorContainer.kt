/*
 * Process-wide holder that builds the auth provider from app resources and hands out API clients
 * bound to it. load must succeed before authProvider or newApiClient is used.
 */
package pbsc.bikes.calvator

import android.content.Context
import android.content.res.Resources
import com.calvator.sdk.auth.AuthStateStorage
import com.calvator.sdk.auth.Configuration
import com.calvator.sdk.auth.Environment
import java.lang.ref.WeakReference
import pbsc.bikes.R

object CalvatorContainer {
  @JvmStatic
  lateinit var authProvider: CalvatorAuthProvider

  @JvmField
  val userProvider = CalvatorUserProvider()

  @JvmField
  var initialized = false

  @Synchronized
  @JvmStatic
  fun load(contextRef: WeakReference<Context>) {
    val context = contextRef.get()
    val resources = context?.resources

    // If the context has been collected, nothing is set up and initialized stays false.
    if (context != null && resources != null) {
      val authStateStorage = AuthStateStorage(context)

      this.authProvider = CalvatorAuthProvider(authStateStorage)
      this.authProvider.load(
        createConfiguration(resources),
        context
      )

      initialized = true
    }
  }

  @JvmStatic
  fun newApiClient() = CalvatorApiClient(this.authProvider)

  private fun createConfiguration(res: Resources): Configuration {
    val clientId = res.getString(R.string.calvator_client_id)
    val callbackUrl = res.getString(R.string.calvator_callback_url)
    val scopes = HashSet<String>(res.getStringArray(R.array.calvator_scopes).asList())
    // QA only when the resource flag is true; otherwise PROD.
    val environment = if (res.getBoolean(R.bool.calvator_env_qa)) Environment.QA else Environment.PROD
    val ssoEnabled = res.getBoolean(R.bool.calvator_sso_enabled)

    return Configuration(clientId, callbackUrl, scopes, environment, ssoEnabled, false)
  }
}

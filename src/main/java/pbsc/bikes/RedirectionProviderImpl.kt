package pbsc.bikes

import android.content.Context
import android.content.Intent
import com.calvator.pay.dependencies.RedirectionProvider

/**
 * Top-up is done in the app's own screens, so it leads back to MainActivity. The app has no
 * wallet home or free-rides screen.
 */
class RedirectionProviderImpl : RedirectionProvider {
    override fun getTopUpIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

    override fun getWalletHomeIntent(context: Context): Intent? = null

    override fun getFreeRidesIntent(context: Context): Intent? = null
}

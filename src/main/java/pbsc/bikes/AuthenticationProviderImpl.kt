/*
 * Adapts the Calvator auth provider to the payment library's AuthenticationProvider. Tokens are
 * read from the provider's current auth state on each call, and a new AuthInterceptor is built
 * over its auth storage every time one is requested.
 */
package pbsc.bikes

import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.sdk.auth.token.AuthInterceptor
import okhttp3.Interceptor
import pbsc.bikes.calvator.CalvatorAuthProvider
import pbsc.bikes.calvator.CalvatorContainer

class AuthenticationProviderImpl : AuthenticationProvider {
    /**
     * Lazy, so CalvatorContainer.load must have run before the first token or interceptor request.
     */
    private val calvatorAuthProvider: CalvatorAuthProvider by lazy { CalvatorContainer.authProvider }

    override fun getLegacyToken(): String {
        // A missing ID token becomes an empty string rather than null.
        return calvatorAuthProvider.authState.idToken ?: ""
    }

    override fun getIdpToken(): String {
        return calvatorAuthProvider.authState.accessToken
    }

    override fun getRefreshTokenInterceptor(): Interceptor {
        return AuthInterceptor(calvatorAuthProvider.authStorage)
    }

    override fun getProviderAccessKey(): String {
        return "YOUR_PROVIDER_ACCESS_KEY"
    }
}

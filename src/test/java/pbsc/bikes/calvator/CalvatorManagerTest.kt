/*
 * Drives the CalvatorManager native module through the same promise-returning calls the JavaScript
 * side makes, against the identity server that IdentityStandIn runs and proxies to. Most tests
 * first sign in with the base class's login(), which walks doLogin, the browser page, the redirect
 * and the activity result. They then check AuthStateStorage and the request log. requests()
 * returns only requests made since its previous call, so tests call it once before the step under
 * test to drop earlier traffic.
 */
package pbsc.bikes.calvator

import com.calvator.sdk.auth.AuthenticationError
import com.calvator.sdk.auth.CalvatorAPIUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pbsc.bikes.AuthenticationProviderImpl
import retrofit2.Call
import retrofit2.http.GET

/** CalvatorManager (CalvatorModule) as the JavaScript side calls it, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
class CalvatorManagerTest : IdentityStandIn() {

    @Test
    fun doLoginResolvesTheStatusAfterTheBrowserRedirect() {
        val status = login().map
        val state = storage.getState()!!
        assertEquals(true, status["isAuthenticated"])
        assertEquals(state.accessToken, status["accessToken"])
        // expiredAt is in seconds while expiresAt is in milliseconds, e.g. 3_600_000 ms becomes
        // 3600.0.
        assertEquals(state.expiresAt / 1000.0, status["expiredAt"] as Double, 0.0)
        assertTrue(state.expiresAt > System.currentTimeMillis() + 3_500_000)
        // The JSON Web Key Set is fetched after the token exchange. Proxy CONNECTs are filtered
        // out of the log.
        assertEquals(listOf("/authorize", "/token", "/jwk"), requests())
    }

    @Test
    fun comingBackWithoutARedirectRejectsLoginCanceled() {
        val promise = JsPromise()
        val login = startLogin(promise)
        // Pausing and resuming without a new intent is what a return from the browser with no
        // redirect looks like.
        login.activity.pause().resume()
        finishLogin(login)
        assertEquals("LOGIN_CANCELED", promise.await().rejection)
        assertNull(storage.getState())
    }

    @Test
    fun anErrorRedirectRejectsWithTheMatchingError() {
        // With no user signing in, the server redirects with an error, which the module maps to
        // ACCESS_DENIED.
        identity.signingIn = null
        assertEquals(AuthenticationError.ACCESS_DENIED.name, login().rejection)
    }

    @Test
    fun aRedirectWithAnotherStateRejectsStatesDontMatch() {
        // Only the state parameter's value is replaced, so the redirect is rejected before any
        // token request.
        val promise = login { it.replace(Regex("state=[^&]+"), "state=forged") }
        assertEquals("STATES_DONT_MATCH", promise.rejection)
        assertEquals(listOf("/authorize"), requests())
    }

    @Test
    fun anIdTokenForAnotherAudienceRejectsTokenVerificationError() {
        // The id token then names an audience other than the client, so verification fails and
        // nothing is stored.
        clients[CLIENT_ID] = standin.IdentityService.Client(CALLBACK, audience = "another-client")
        assertEquals("TOKEN_VERIFICATION_ERROR", login().rejection)
        assertNull(storage.getState())
    }

    @Test
    fun doLogoutResolvesSignedOut() {
        login()
        val promise = JsPromise().also { module.doLogout(it.promise) }
        assertEquals(mapOf("isAuthenticated" to false), promise.await().map)
        assertNull(storage.getState())
    }

    @Test
    fun doLoginRotationReplacesTheTokens() {
        login()
        val before = storage.getState()!!
        val status = JsPromise().also { module.doLoginRotation(it.promise) }.await().map
        val after = storage.getState()!!
        assertEquals(after.accessToken, status["accessToken"])
        assertNotEquals(before.accessToken, after.accessToken)
        assertNotEquals(before.refreshToken, after.refreshToken)
    }

    @Test
    fun doLoginRotationWithoutARefreshTokenRejects() {
        // Setup clears the stored state, so with no login there is no refresh token to rotate
        // with.
        val promise = JsPromise().also { module.doLoginRotation(it.promise) }
        assertEquals("LOGIN_ROTATION_FAILED", promise.await().rejection)
    }

    @Test
    fun isValidOnlyForTheStoredTokenWithMoreThan15MinutesLeft() {
        login()
        val state = storage.getState()!!
        fun isValid(token: String) = JsPromise().also { module.isValid(token, it.promise) }.await().value
        assertEquals(true, isValid(state.accessToken))
        assertEquals(false, isValid("another-token"))
        // 14 minutes left is under the 15-minute threshold, so the same stored token now counts as
        // invalid.
        storage.setState(state.copy(expiresAt = System.currentTimeMillis() + 14 * 60_000))
        assertEquals(false, isValid(state.accessToken))
    }

    @Test
    fun getStatusTellsWhetherSignedIn() {
        fun status() = JsPromise().also { module.getStatus(it.promise) }.await().map
        assertEquals(mapOf("isAuthenticated" to false), status())
        assertEquals(login().map, status())
    }

    @Test
    fun getUserInfoResolvesTheUserThenRejectsAfterLogout() {
        identity.signingIn = user("user-1")
        login()
        val user = JsPromise().also { module.getUserInfo(it.promise) }.await().map
        // The user JSON has no currency claim, so currency resolves to an empty string.
        assertEquals(mapOf("id" to "user-1", "firstName" to "Rana", "lastName" to "Haddad", "name" to "Rana Haddad",
            "phoneNumber" to "+971500000001", "currency" to ""), user)
        JsPromise().also { module.doLogout(it.promise) }.await()
        assertEquals("User not logged in", JsPromise().also { module.getUserInfo(it.promise) }.await().rejection)
    }

    @Test
    fun getUserInfoAsksTheProdHostWhenNoConfigurationIsStored() {
        identity.signingIn = user("user-5")
        login()
        // With no configuration, the fallback prod host must be the one the server answers for.
        storage.setConfiguration(null)
        assertEquals("user-5", JsPromise().also { module.getUserInfo(it.promise) }.await().map["id"])
    }

    @Test
    fun a401IsRetriedWithTheRefreshedToken() {
        identity.signingIn = user("user-2")
        login()
        storage.setState(storage.getState()!!.copy(accessToken = "revoked"))
        requests()
        assertEquals("user-2", JsPromise().also { module.getUserInfo(it.promise) }.await().map["id"])
        val token = storage.getState()!!.accessToken
        // One 401, one refresh, then the retry carries the new token.
        assertEquals(listOf("/userinfo Bearer revoked", "/token", "/userinfo Bearer $token"), requests())
    }

    @Test
    fun a401IsGivenBackAfterOneTryWhenTheRefreshFails() {
        login()
        storage.setState(storage.getState()!!.copy(accessToken = "revoked", refreshToken = "revoked"))
        requests()
        // The 401 has no body (RFC 6750), so there is no user to give: the promise rejects.
        assertEquals("Fetch user info failure", JsPromise().also { module.getUserInfo(it.promise) }.await().rejection)
        // Both tokens are revoked, so the refresh fails and no second /userinfo is sent.
        assertEquals(listOf("/userinfo Bearer revoked", "/token"), requests())
    }

    @Test
    fun authInterceptorRefreshesATokenExpiringWithin5Seconds() {
        identity.signingIn = user("user-3")
        login()
        val old = storage.getState()!!
        // Leaves 4 seconds, inside the 5-second window, so the interceptor refreshes before
        // sending.
        storage.setState(old.copy(expiresAt = System.currentTimeMillis() + 4_000))
        requests()
        // A plain OkHttp client reaches the server only through the JVM proxy and trust settings
        // made by the base class.
        val client = OkHttpClient.Builder().addInterceptor(AuthenticationProviderImpl().getRefreshTokenInterceptor()).build()
        val reply = client.newCall(Request.Builder().url("https://$HOST/userinfo").build()).execute()
        assertEquals(200, reply.code())
        val token = storage.getState()!!.accessToken
        assertNotEquals(old.accessToken, token)
        assertEquals(listOf("/token", "/userinfo Bearer $token"), requests())
        assertFalse(reply.body()!!.string().isEmpty())
    }

    /**
     * The relative path is resolved against the base URL createAuthService takes from the stored
     * configuration.
     */
    interface UserInfoApi {
        @GET("userinfo")
        fun userInfo(): Call<Map<String, Any>>
    }

    @Test
    fun authServiceFactoryCallsTheStoredHostWithTheToken() {
        identity.signingIn = user("user-4")
        login()
        requests()
        val api = CalvatorAPIUtils.createAuthService(UserInfoApi::class.java, storage)!!
        assertEquals("user-4", api.userInfo().execute().body()!!["sub"])
        // Exactly one request with the current token: a valid token triggers no refresh.
        assertEquals(listOf("/userinfo Bearer ${storage.getState()!!.accessToken}"), requests())
    }
}

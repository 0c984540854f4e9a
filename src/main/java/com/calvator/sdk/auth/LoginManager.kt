/*
 * Runs an authorization-code login through either a native deeplink or the web-based LoginActivity
 * and turns the reply into a stored AuthState. Before each launch it saves a JSON record of the
 * request code, configuration, random state and PKCE values in shared preferences. When the reply
 * arrives, processAuthCodeReply reads that record back, checks the result taken from
 * CodeResultStorage, exchanges the code for tokens and verifies any ID token. Outcomes reach the
 * caller only through LoginCallback. On API levels below Lollipop, onActivityResult only saves the
 * request code, and the reply is processed in the following onResume.
 */
package com.calvator.sdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.edit

import com.calvator.sdk.auth.token.TokenExchanger
import com.calvator.sdk.auth.token.TokenResponse
import com.calvator.sdk.auth.token.TokenVerifier
import com.calvator.sdk.auth.utils.DeeplinkUtils
import com.calvator.sdk.auth.utils.Logger
import com.calvator.sdk.auth.utils.PKCE
import com.calvator.sdk.auth.utils.PackageUtils
import com.calvator.sdk.auth.utils.UriUtils
import com.google.gson.Gson

import java.util.Random

/** Default implementation for [ILoginManager] */
class LoginManager @JvmOverloads constructor(
  private val authStateStorage: AuthStateStorage,
  private val context: Context,
  private var loginCallback: LoginCallback? = null
) : ILoginManager {

  /**
   * Both the pending-login record and the old-API request code live in this one preferences file,
   * under separate keys.
   */
  companion object {
    private const val SHARED_PREFS_STATE_STORAGE = "loginManagerState"
    private const val PREF_KEY_STATE = "PREF_KEY_STATE"
    private const val PREF_KEY_OLD_API_REQUEST_CODE = "PREF_KEY_OLD_API_REQUEST_CODE"
  }

  /**
   * These collaborators are internal vars, so code in the same module can replace them.
   */
  internal var deeplinkUtils = DeeplinkUtils()

  internal var tokenVerifier = TokenVerifier()

  internal var tokenExchanger = TokenExchanger()

  private var packageUtils = PackageUtils()

  /**
   * Only checks that a stored access token exists; its expiry is not looked at here.
   */
  override fun isLoggedIn(): Boolean = authStateStorage.getState()?.accessToken != null

  override fun login(activity: Activity, configuration: Configuration, phoneNumber: String?, deviceId: String?) =
    login(activity, configuration, false, phoneNumber, deviceId)

  override fun signup(activity: Activity, configuration: Configuration) =
    login(activity, configuration, isSignup = true)

  /**
   * Clears the stored auth state only; a pending login record in preferences stays as it is.
   */
  override fun logout() = authStateStorage.setState(null)

  /**
   * Below Lollipop the reply is not processed here, only remembered for onResume; newer versions
   * process it at once.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (isOldAndroidAPI()) {
      storeOldApiRequestCode(context, requestCode)
    } else {
      processAuthCodeReply(context, requestCode)
    }
  }

  /**
   * The saved code is cleared only after a code result is found, so later resumes retry until one
   * is available.
   */
  override fun onResume() {
    if (isOldAndroidAPI()) {
      val requestCode = getOldApiRequestCode(context)
      requestCode?.let { processAuthCodeReply(context, it) }
    }
  }

  private fun login(
    activity: Activity,
    configuration: Configuration,
    isSignup: Boolean,
    phoneNumber: String? = null,
    deviceId: String? = null
  ) {
    // An existing session is reported as a success without starting any flow.
    if (isLoggedIn()) {
      authStateStorage.getState()?.let {
        loginCallback?.onLoginSuccess(it)
      }
      return
    } else if (!isLoginPossible(activity, configuration)) {
      loginCallback?.onLoginError(AuthenticationError.NO_CALVATOR_APP_OR_BROWSER_INSTALLED)
      return
    }
    authStateStorage.setConfiguration(configuration)
    // If the native launch fails, the web flow starts instead, and its new record overwrites the
    // native one.
    if (configuration.preferNative && deeplinkUtils.isSupported(activity)) {
      if (!loginNative(activity, configuration))
        loginWeb(activity, configuration, isSignup, phoneNumber, deviceId)
    } else {
      loginWeb(activity, configuration, isSignup, phoneNumber, deviceId)
    }
  }

  private fun loginWeb(
    activity: Activity,
    configuration: Configuration,
    isSignup: Boolean,
    phoneNumber: String? = null,
    deviceId: String? = null
  ) {
    // nextInt(32768) gives 0..32767, so request codes fall in 32768..65535 and never equal the -1
    // written after processing.
    val requestCode = Random().nextInt(32768) + 32768
    val randomState = UriUtils.generateRandomState()
    val pkce = PKCE()
    // Saved before launch so processAuthCodeReply can read state and PKCE back from preferences,
    // not from memory.
    storeLoginState(activity, requestCode, configuration, randomState, pkce)
    // Passing 0 for both animations asks for no transition when the login screen opens.
    activity.overridePendingTransition(0, 0)
    activity.startActivityForResult(
      LoginActivity.createLoginIntent(activity, configuration, randomState, pkce, isSignup, phoneNumber, deviceId),
      requestCode
    )
  }

  private fun loginNative(activity: Activity, configuration: Configuration): Boolean {
    val requestCode = Random().nextInt(32768) + 32768
    val randomState = UriUtils.generateRandomState()
    val pkce = PKCE()
    storeLoginState(activity, requestCode, configuration, randomState, pkce)
    val intent = deeplinkUtils.createDeeplinkIntent(activity, configuration, randomState, pkce)
    if (intent != null) {
      try {
        activity.overridePendingTransition(0, 0)
        activity.startActivityForResult(intent, requestCode)
        return true
      } catch (t: Throwable) {
        Logger.e("Can't execute native flow", t)
      }
    }
    return false
  }

  private fun processAuthCodeReply(context: Context, requestCode: Int) {
    // Without a stored record, or if it can't be parsed, the reply is ignored.
    val loginState = restoreLoginState(context) ?: return
    if (requestCode == loginState.requestCode) {
      val codeResult = CodeResultStorage.getAndDelete(context)
      if (codeResult == null) {
        // On old API levels a missing result is not reported as a cancel, because onResume may
        // call this again before the result is stored.
        if (!isOldAndroidAPI()) {
          loginCallback?.onLoginCancel()
        }
        return
      }
      // Rewriting the record with -1 makes later calls with the same request code stop matching,
      // so one reply is handled only once.
      storeRequestCode(context, -1)
      clearOldApiRequestCode(context)
      when (codeResult.result) {
        Activity.RESULT_OK -> {
          val error = codeResult.error
          if (error != null) {
            // The error string is compared with lowercase enum names. A string that matches none
            // falls through to the code and state checks.
            val authError = AuthenticationError.values().find {
              it.name.toLowerCase() == error
            }
            if (authError != null) {
              loginCallback?.onLoginError(authError)
              return
            }
          }
          val code = codeResult.code
          val state = codeResult.state
          if (code.isNullOrBlank()) {
            Logger.e("Empty code with successful result")
            loginCallback?.onLoginError(AuthenticationError.EMPTY_CODE)
          } else if (state.isNullOrBlank()) {
            Logger.e("Empty state with successful result")
            loginCallback?.onLoginError(AuthenticationError.EMPTY_STATE)
          } else if (loginState.state != codeResult.state) {
            Logger.e("States don't match")
            loginCallback?.onLoginError(AuthenticationError.STATES_DONT_MATCH)
          } else {
            doTokenExchange(loginState, code)
          }
        }
        Activity.RESULT_CANCELED -> {
          val error = codeResult.error
          // An error other than the CANCELLED value is reported as UNKNOWN. Result codes other
          // than OK and CANCELED report nothing.
          if (error != null && error != AuthenticationError.CANCELLED.toString()) {
            loginCallback?.onLoginError(AuthenticationError.UNKNOWN)
          } else {
            loginCallback?.onLoginCancel()
          }
        }
      }
    }
  }

  /**
   * The PKCE code verifier saved with the login record goes with the code. On failure the auth
   * state is cleared and TOKEN_EXCHANGE_ERROR is sent.
   */
  private fun doTokenExchange(loginState: State, code: String) =
    tokenExchanger.performTokenExchange(
      configuration = loginState.configuration,
      code = code,
      codeVerifier = loginState.pkce?.codeVerifier,
      onSuccess = { token -> doTokenVerification(loginState, token) },
      onError = {
        Logger.e("Login error", it)
        authStateStorage.setState(null)
        loginCallback?.onLoginError(AuthenticationError.TOKEN_EXCHANGE_ERROR)
      }
    )

  private fun doTokenVerification(loginState: State, tokenResponse: TokenResponse) {
    // Destructuring follows TokenResponse's component order; refreshToken and idToken may stay
    // null.
    val (accessToken, tokenType, refreshToken, expiresIn, scope, idToken) = tokenResponse
    if (accessToken == null || tokenType == null || expiresIn == null || scope == null) {
      Logger.e("Verification error: empty token(s)")
      authStateStorage.setState(null)
      loginCallback?.onLoginError(AuthenticationError.TOKEN_VERIFICATION_ERROR)
      return
    }
    // Expiry is an absolute time in milliseconds, for example expiresIn 3600 gives now +
    // 3,600,000.
    val successHandler: () -> Unit = {
      val newState = AuthState(
        accessToken, refreshToken, idToken,
        Scope.fromScopeString(scope), tokenType, System.currentTimeMillis() + expiresIn * 1000
      )
      authStateStorage.setState(newState)
      loginCallback?.onLoginSuccess(newState)
    }
    // With an ID token, state is saved only after async verification succeeds. A failed
    // verification reports an error without clearing the stored state. Without an ID token, the
    // state is saved at once.
    idToken?.let {
      tokenVerifier.verifyTokenAsync(loginState.configuration, it, successHandler) {
        loginCallback?.onLoginError(AuthenticationError.TOKEN_VERIFICATION_ERROR)
      }
    } ?: successHandler()
  }

  /**
   * Lollipop is API level 21.
   */
  private fun isOldAndroidAPI() = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

  private fun storeLoginState(context: Context, requestCode: Int, configuration: Configuration, state: String, pkce: PKCE?) {
    val sharedPrefs = context.applicationContext.getSharedPreferences(SHARED_PREFS_STATE_STORAGE, Context.MODE_PRIVATE)
    val gson = Gson()
    val serializedState = gson.toJson(State(requestCode, configuration, state, pkce))
    sharedPrefs.edit {
      putString(PREF_KEY_STATE, serializedState)
    }
  }

  /**
   * Keeps configuration, state and PKCE and replaces only the request code; does nothing if no
   * record exists.
   */
  private fun storeRequestCode(context: Context, requestCode: Int) {
    restoreLoginState(context)?.let {
      storeLoginState(context, requestCode, it.configuration, it.state, it.pkce)
    }
  }

  internal fun restoreLoginState(context: Context): State? {
    val sharedPrefs = context.applicationContext.getSharedPreferences(SHARED_PREFS_STATE_STORAGE, Context.MODE_PRIVATE)
    // A missing key yields null.
    val serializedState = sharedPrefs.getString(PREF_KEY_STATE, null) ?: return null

    return try {
      val gson = Gson()
      gson.fromJson(serializedState, State::class.java)
    } catch (t: Throwable) {
      Logger.e("Error deserializing state", t)
      return null
    }
  }

  // region old Android API

  internal fun storeOldApiRequestCode(context: Context, requestCode: Int) {
    val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_STATE_STORAGE, Context.MODE_PRIVATE)
    sharedPrefs.edit {
      putInt(PREF_KEY_OLD_API_REQUEST_CODE, requestCode)
    }
  }

  private fun getOldApiRequestCode(context: Context): Int? {
    val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_STATE_STORAGE, Context.MODE_PRIVATE)
    // The contains check tells a missing code apart from a stored 0.
    if (!sharedPrefs.contains(PREF_KEY_OLD_API_REQUEST_CODE)) return null

    return sharedPrefs.getInt(PREF_KEY_OLD_API_REQUEST_CODE, 0)
  }

  private fun clearOldApiRequestCode(context: Context) {
    val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_STATE_STORAGE, Context.MODE_PRIVATE)
    sharedPrefs.edit {
      remove(PREF_KEY_OLD_API_REQUEST_CODE)
    }
  }

  // endregion

  data class State(val requestCode: Int, val configuration: Configuration, val state: String, val pkce: PKCE?)

  // region helpers

  private fun offsetExpiresIn(expiresIn: Long): Long = (System.currentTimeMillis() / 1000) + expiresIn

  /**
   * Replaces any callback given to the constructor; later replies go to this one.
   */
  fun setLoginCallback(loginCallback: LoginCallback) {
    this.loginCallback = loginCallback
  }

  /**
   * Parsed as (app installed && preferNative) || a browser can open the https auth host. With the
   * app installed but preferNative false, a browser is still required.
   */
  private fun isLoginPossible(context: Context, configuration: Configuration): Boolean =
    packageUtils.isCalvatorAppInstalled(context) && configuration.preferNative ||
      run {
        val uri = Uri.parse("https://${configuration.environment.authHost}")
        Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null
      }

  // endregion

}

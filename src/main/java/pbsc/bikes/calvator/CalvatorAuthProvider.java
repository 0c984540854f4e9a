/*
 * Bridges the Calvator SDK login manager and its AuthStateStorage to React promises. load must run
 * before any method that uses loginManager, because that field stays null until then. doLogin
 * stores a promise and starts the SDK login. The SDK then calls back onLoginSuccess, onLoginError
 * or onLoginCancel on this same object, which settles the stored promise and clears it. Token
 * checks, refresh and status maps are all read from the shared storage passed to the constructor.
 */
package pbsc.bikes.calvator;

import android.app.Activity;
import android.content.Context;

import com.calvator.sdk.auth.AuthState;
import com.calvator.sdk.auth.AuthStateStorage;
import com.calvator.sdk.auth.AuthenticationError;
import com.calvator.sdk.auth.Configuration;
import com.calvator.sdk.auth.Environment;
import com.calvator.sdk.auth.ILoginManager;
import com.calvator.sdk.auth.LoginManager;
import com.calvator.sdk.auth.token.TokenRefresher;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class CalvatorAuthProvider implements CalvatorLoginCallback {
    public static final String CALVATOR_AUTH = "CALVATOR_AUTH";
    /**
     * Null until load. Calls that dereference it before then throw NullPointerException.
     */
    private ILoginManager loginManager = null;
    private Configuration configuration;
    private AuthStateStorage authStorage;
    /**
     * The single pending login promise. A new doLogin replaces any earlier one.
     */
    private Promise promise = null;

    public CalvatorAuthProvider(AuthStateStorage authStorage) {
        this.authStorage = authStorage;
    }

    public void load(Configuration configuration, Context context) {
        // Passes this object as the callback, so login results come back to the onLogin methods
        // below.
        this.loginManager = new LoginManager(authStorage, context, this);
        this.configuration = configuration;
    }

    public void doLogin(Activity activity, Promise promise) {
        this.setPromise(promise);
        // The outcome is not returned here; it arrives later through the callbacks.
        loginManager.login(activity, this.configuration, null, null);
    }

    public void doLogout(Promise promise) {
        loginManager.logout();
        // Clears both user holders before reporting the status.
        CalvatorUserProvider.user = null;
        CalvatorContainer.userProvider.setUserInfo(null);
        promise.resolve(getStatus());
    }

    public void doLoginRotation(Promise promise) {
        AuthState state = authStorage.getState();
        String refreshToken = state != null ? state.getRefreshToken() : null;

        // Refreshing needs a stored refresh token. Without one the promise is rejected with
        // LOGIN_ROTATION_FAILED.
        if (refreshToken != null) {
            TokenRefresher tokenRefresher = new TokenRefresher(authStorage);
            tokenRefresher.refreshToken(refreshToken);

            // The status is read from storage right after refreshToken returns.
            promise.resolve(getStatus());
        } else {
            promise.reject(CALVATOR_AUTH, "LOGIN_ROTATION_FAILED");
        }
    }

    /**
     * accessToken must not be null. Valid only if the token equals the stored one and more than
     * marginMinutes minutes remain. With 15, at least 900000 ms must remain.
     */
    public Boolean isValid(String accessToken, long marginMinutes) {
        AuthState state = authStorage.getState();
        String restoredToken = state != null ? state.getAccessToken() : null;

        if (restoredToken == null || accessToken.compareTo(restoredToken) != 0) {
            return false;
        }

        // expiresAt is compared with currentTimeMillis, so both are epoch milliseconds.
        long timeToExpire = state.getExpiresAt() - System.currentTimeMillis();

        // With a margin of 15, 1200000 ms remaining returns true and 600000 ms returns false.
        if (timeToExpire > 60 * 1000L * marginMinutes) {
            return true;
        }

        return false;
    }

    public Boolean isValid(String accessToken) {
        return isValid(accessToken, 15L);
    }

    public AuthState getAuthState() {
        return authStorage.getState();
    }

    public Boolean isLoggedIn() {
        return loginManager.isLoggedIn();
    }

    public ILoginManager getLoginManager() {
        return loginManager;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public AuthStateStorage getAuthStorage() {
        return authStorage;
    }

    /**
     * Falls back to PROD when no configuration is stored; the API client's requests use this too.
     */
    public Environment getEnvironment() {
        Configuration stored = authStorage.getConfiguration();
        return stored == null ? Environment.PROD : stored.getEnvironment();
    }

    public WritableMap getStatus() {
        AuthState authState = authStorage.getState();
        WritableMap result = new WritableNativeMap();
        // With no stored state, only isAuthenticated is present; accessToken and expiredAt are
        // absent.
        if (authState == null) {
            result.putBoolean("isAuthenticated", false);
        } else {
            result.putBoolean("isAuthenticated", loginManager.isLoggedIn());
            result.putString("accessToken", authState.getAccessToken());

            // Converts milliseconds to fractional seconds, so 90500 becomes 90.5.
            result.putDouble("expiredAt",authState.getExpiresAt() / 1000.0d);
        }
        return result;
    }

    @Override
    public void setPromise(Promise promise) {
        this.promise = promise;
    }
    @Override
    public void unsetPromise() {
        this.promise = null;
    }

    @Override
    public void onLoginSuccess(AuthState authState) {
        // Callbacks that arrive with no pending promise are ignored.
        if (promise == null) return;

        promise.resolve(this.getStatus());
        this.unsetPromise();
    }

    @Override
    public void onLoginError(AuthenticationError error) {
        if (promise == null) return;

        // The error's enum name becomes the rejection message.
        promise.reject(CALVATOR_AUTH, error.name());
        this.unsetPromise();
    }

    @Override
    public void onLoginCancel() {
        if (promise == null) return;

        promise.reject(CALVATOR_AUTH, "LOGIN_CANCELED");
        this.unsetPromise();
    }
}

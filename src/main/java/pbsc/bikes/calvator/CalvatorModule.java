/*
 * A React Native module named "CalvatorManager" that exposes login, logout, token refresh,
 * validity checks, status and user info to JavaScript. It delegates each call to the auth provider
 * and user provider held by CalvatorContainer, so the container must be loaded before these calls.
 * Activity results are forwarded to the SDK login manager, which completes the flow started by
 * doLogin. The auth provider then settles the stored promise. The methods that wrap delegation in
 * try/catch turn synchronous exceptions into rejections.
 */
package pbsc.bikes.calvator;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvator.sdk.auth.Configuration;
import com.calvator.sdk.auth.Environment;
import com.calvator.sdk.auth.ILoginManager;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import pbsc.bikes.calvator.models.User;

public class CalvatorModule extends ReactContextBaseJavaModule {

    private final String CALVATOR_MODULE_NAME = "CalvatorManager";

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Forwards every result, whatever its request code, and leaves it to the login manager
            // to act on it.
            ILoginManager loginManager = CalvatorContainer.getAuthProvider().getLoginManager();
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    };

    CalvatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        WritableMap config = new WritableNativeMap();
        // The configuration must already be loaded; a null value here throws NullPointerException.
        Configuration authConfig = CalvatorContainer.getAuthProvider().getConfiguration();
        config.putString("clientId", authConfig.getClientId());
        config.putString("redirectUri", authConfig.getRedirectUri());
        // True only for the QA environment; every other environment reports false.
        config.putBoolean("isQA", authConfig.getEnvironment() == Environment.QA);
        config.putBoolean("ssoEnabled", authConfig.getPreferNative());

        constants.put("authConfiguration", config);

        return constants;
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addActivityEventListener(mActivityEventListener);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(mActivityEventListener);
    }

    @ReactMethod
    public void doLogin(Promise promise) {
        try {
            // The current activity may be null and is passed through as it is.
            CalvatorContainer.getAuthProvider().doLogin(this.getCurrentActivity(), promise);
        } catch (Exception e) {
            // Catches only exceptions thrown during the call; login outcomes arrive later through
            // the provider's callbacks.
            promise.reject(e);
        }
    }

    @ReactMethod
    public void doLogout(Promise promise) {
        try {
            CalvatorContainer.getAuthProvider().doLogout(promise);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void doLoginRotation(Promise promise) {
        try {
            CalvatorContainer.getAuthProvider().doLoginRotation(promise);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void isValid(String token, Promise promise) {
        // Uses the provider's default margin of 15 minutes.
        Boolean result = CalvatorContainer.getAuthProvider().isValid(token);
        promise.resolve(result);
    }

    @ReactMethod
    public void getStatus(Promise promise) {
        WritableMap status = CalvatorContainer.getAuthProvider().getStatus();
        promise.resolve(status);
    }

    @ReactMethod
    public void getUserInfo(final Promise promise) {
        // Taken before the refresh so that a failed refresh can fall back to the previously cached
        // user.
        final User snapshot = CalvatorContainer.userProvider.getUserInfo();

        CalvatorContainer.userProvider.getUserInfo(new CalvatorPromise() {
            @Override
            public Promise getPromise() {
                return promise;
            }

            @Override
            public void resolve(Object data) {
                // The provider is expected to resolve with a User.
                User user = (User)data;
                promise.resolve(user.asMap());
            }

            @Override
            public void reject(Exception e) {
                // With a cached user, the promise resolves with that user's map instead of
                // rejecting.
                if (snapshot != null) {
                    promise.resolve(snapshot.asMap());
                } else {
                    promise.reject(e);
                }
            }
        });
    }


    @Override
    @NonNull
    public String getName() {
        return CALVATOR_MODULE_NAME;
    }

}

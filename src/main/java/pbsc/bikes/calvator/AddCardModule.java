/*
 * A React Native module named "addCardModule" that opens the card-adding screen and reports its
 * outcome through a promise. startAddCardWebview checks for an activity, loads CalvatorContainer
 * if needed, records the phone number, registers a dependency supplier with CalvatorPay, stores
 * the promise, and launches AddCardActivity with request code 1. The activity listener is added in
 * initialize and removed on destroy. When the result for code 1 arrives, it rejects the stored
 * promise on cancel or resolves it with null on success, then clears it. Only one pending promise
 * is held at a time; a new call replaces it.
 */
package pbsc.bikes.calvator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calvator.pay.CalvatorPay;
import com.calvator.pay.addcard.addcard.home.views.AddCardActivity;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.ref.WeakReference;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import pbsc.bikes.SdkDepsImpl;

public class AddCardModule extends ReactContextBaseJavaModule {
    private final String ADDCARD_MODULE_NAME = "addCardModule";
    private static final String E_ADD_CARD_CANCELLED = "E_ADD_CARD_CANCELLED";
    private static final String E_FAILED_TO_ADD_CARD = "E_FAILED_TO_ADD_CARD";
    /**
     * Null means nothing is pending. It is set before the launch, and cleared after settling or
     * after a launch failure.
     */
    private Promise addCardPromise;
    private SdkDepsImpl sdkDependencies;
    /**
     * The phone number of the latest add-card call, read by the cached dependencies.
     */
    private String phoneNumber;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent intent) {
            // Code 1 matches the startActivityForResult call below. Results for other requests, or
            // results that arrive with nothing pending, are ignored.
            if (requestCode == 1 && addCardPromise != null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    addCardPromise.reject(E_ADD_CARD_CANCELLED, "Card addition cancelled");
                } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        intent.getSerializableExtra(AddCardActivity.CARD_DATA);
                    }
                    addCardPromise.resolve(null);
                }
                // Cleared so that a later result cannot settle the same promise again.
                addCardPromise = null;
            }
        }
    };


    private SharedPreferences prefs(String name) {
        Context ctx = getReactApplicationContext();
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String getLanguage() {
        // Same lookup as the application's language check, here through the React context. The SDK
        // dependencies receive it as a supplier.
        SharedPreferences pref = prefs("cyclefinder-secured-app");
        String state = pref.getString("persist:CycleFinder", "{}");
        try {
            JSONObject persisted = new JSONObject(state);
            return persisted.getString("language");
        } catch (JSONException err) {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * Built once per module instance. Later calls return the first instance and ignore their
     * arguments; its phone number supplier reads the latest call's number.
     */
    public synchronized SdkDepsImpl getSdkDependencies(Function0 getLanguage, Function0 getPhoneNumber) {
        // synchronized so that suppliers running at the same time still create only one instance.
        if (sdkDependencies == null) {
            sdkDependencies = new SdkDepsImpl(getLanguage, getPhoneNumber);
        }

        return sdkDependencies;
    }


    AddCardModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this registration, activity results never reach addCardPromise.
        getReactApplicationContext().addActivityEventListener(mActivityEventListener);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(mActivityEventListener);
    }


    @ReactMethod
    public void startAddCardWebview(final String phoneNumber, Promise promise) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            // No screen to launch from, so the promise is rejected and nothing is stored.
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
            return;
        }

        if (!CalvatorContainer.initialized) {
            // Loads the container here when the activity has not done so already.
            CalvatorContainer.load(new WeakReference<>(getReactApplicationContext()));
        }

        // The supplier is registered on every call. It returns the cached dependencies, which read
        // this call's phone number.
        this.phoneNumber = phoneNumber;
        CalvatorPay.INSTANCE.initialize(() -> {
            return getSdkDependencies(this::getLanguage, () -> this.phoneNumber);
        });

        // Stored before the launch so that the result listener can find it.
        this.addCardPromise = promise;

        try {
            Intent intent = AddCardActivity.Companion.create(currentActivity);
            currentActivity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Launch failures reject right away and clear the promise, so no result can settle it
            // later.
            addCardPromise.reject(E_FAILED_TO_ADD_CARD, e);
            addCardPromise = null;
        }
    }

    @Override
    public String getName() {
        return ADDCARD_MODULE_NAME;
    }
}

/*
 * Extends the SDK login callback so it can hold and clear a pending React promise.
 */
package pbsc.bikes.calvator;

import com.calvator.sdk.auth.LoginCallback;
import com.facebook.react.bridge.Promise;

public interface CalvatorLoginCallback extends LoginCallback {
    void setPromise(Promise promise);

    void unsetPromise();
}

package pbsc.bikes;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.i18nmanager.I18nUtil;

import java.util.Collections;
import java.util.List;

/**
 * Brings one native module, "RtlAlert", whose alert is laid out right-to-left when the app is.
 */
public class RtlAlertPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new RtlAlertModule(reactContext));
  }

  public static class RtlAlertModule extends ReactContextBaseJavaModule {

    RtlAlertModule(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
      return "RtlAlert";
    }

    /**
     * Shows a title, a message and one button over the current activity; pressing the button
     * closes the alert and resolves the promise.
     */
    @ReactMethod
    public void alert(final String title, final String message, final String buttonText, final Promise promise) {
      final Activity activity = getCurrentActivity();
      if (activity == null) {
        promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
        return;
      }

      activity.runOnUiThread(() -> {
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText, (d, which) -> promise.resolve(null))
            .setCancelable(false)
            .create();
        int direction = I18nUtil.getInstance().isRTL(activity) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        dialog.getWindow().getDecorView().setLayoutDirection(direction);
        dialog.show();
        // The button bar follows the phone's language, not the window: give it the app's direction too.
        ((View) dialog.getButton(AlertDialog.BUTTON_POSITIVE).getParent()).setLayoutDirection(direction);
      });
    }
  }
}

package pbsc.bikes;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import java.lang.ref.WeakReference;

import pbsc.bikes.calvator.CalvatorContainer;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "CycleFinder";
  }

  /**
   * Loads the container once per process, before onResume uses its login manager.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!CalvatorContainer.initialized) {
      // Passes the application context, not this activity, inside the weak reference.
      CalvatorContainer.load(new WeakReference<>(getApplicationContext()));
    }
  }

  /**
   * Needs the container loaded in onCreate, or getAuthProvider has nothing to return.
   */
  @Override
  protected void onResume() {
    super.onResume();
    CalvatorContainer.getAuthProvider().getLoginManager().onResume();
  }
}

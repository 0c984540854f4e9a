/*
 * Exposes AddCardModule to React Native. The host calls createNativeModules when it builds its
 * modules, and this returns a new list holding one module bound to the given context.
 */
package pbsc.bikes.calvator;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers addCardModule with the React Native host.
 */
public class AddCardPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AddCardModule(reactContext));
        return modules;
    }
}

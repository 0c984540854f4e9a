// Stand-in for RNStaticSafeAreaInsetsPackage of the npm package react-native-static-safe-area-insets (safe-area insets), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.gaspardbruno.staticsafeareainsets;

import com.facebook.react.ReactPackage;

public class RNStaticSafeAreaInsetsPackage implements ReactPackage {
}

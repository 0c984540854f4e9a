// Stand-in for ReactNativePushNotificationPackage of the npm package react-native-push-notification (push and local notifications), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.dieam.reactnativepushnotification;

import com.facebook.react.ReactPackage;

public class ReactNativePushNotificationPackage implements ReactPackage {
}

// Stand-in for RNCWebViewPackage of the npm package react-native-webview (the web view), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}

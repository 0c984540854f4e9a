// Stand-in for JailMonkeyPackage of the npm package jail-monkey (root and tamper detection), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.gantix.JailMonkey;

import com.facebook.react.ReactPackage;

public class JailMonkeyPackage implements ReactPackage {
}

// Stand-in for NetInfoPackage of the npm package @react-native-community/netinfo (network state), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.reactnativecommunity.netinfo;

import com.facebook.react.ReactPackage;

public class NetInfoPackage implements ReactPackage {
}

// Stand-in for TcpSocketsModule of the npm package react-native-tcp (TCP sockets), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.peel.react;

import com.facebook.react.ReactPackage;

public class TcpSocketsModule implements ReactPackage {
}

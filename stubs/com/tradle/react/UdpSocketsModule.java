// Stand-in for UdpSocketsModule of the npm package react-native-udp (UDP sockets), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.tradle.react;

import com.facebook.react.ReactPackage;

public class UdpSocketsModule implements ReactPackage {
}

// Stand-in for DatePickerPackage of the npm package react-native-date-picker (the native date picker view), a React Native community
// package that needs a device or a running JavaScript host: it brings no native module here.
package com.henninghall.date_picker;

import com.facebook.react.ReactPackage;

public class DatePickerPackage implements ReactPackage {
}

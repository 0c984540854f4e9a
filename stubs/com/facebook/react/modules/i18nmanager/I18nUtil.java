// Stand-in for React Native's com.facebook.react.modules.i18nmanager.I18nUtil (npm react-native,
// Android runtime): keeps the right-to-left flags in the app's preferences, as React Native does.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

/**
 * Unlike React Native's I18nUtil, this has no setting for swapping left and right in right-to-left
 * layouts.
 */
public class I18nUtil {
  private static I18nUtil sharedI18nUtilInstance = null;

  private static final String SHARED_PREFS_NAME = "com.facebook.react.modules.i18nmanager.I18nUtil";
  private static final String KEY_FOR_PREFS_ALLOWRTL = "RCTI18nUtil_allowRTL";
  private static final String KEY_FOR_PREFS_FORCERTL = "RCTI18nUtil_forceRTL";

  private I18nUtil() {
  }

  public static I18nUtil getInstance() {
    if (sharedI18nUtilInstance == null) {
      sharedI18nUtilInstance = new I18nUtil();
    }
    return sharedI18nUtilInstance;
  }

  /** Right-to-left when forced, or when allowed and the device language is written right-to-left. */
  public boolean isRTL(Context context) {
    if (isPrefSet(context, KEY_FOR_PREFS_FORCERTL, false)) {
      return true;
    }
    return isPrefSet(context, KEY_FOR_PREFS_ALLOWRTL, true)
        && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
  }

  public void allowRTL(Context context, boolean allowRTL) {
    setPref(context, KEY_FOR_PREFS_ALLOWRTL, allowRTL);
  }

  public void forceRTL(Context context, boolean forceRTL) {
    setPref(context, KEY_FOR_PREFS_FORCERTL, forceRTL);
  }

  private boolean isPrefSet(Context context, String key, boolean defaultValue) {
    return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
  }

  private void setPref(Context context, String key, boolean value) {
    context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
  }
}

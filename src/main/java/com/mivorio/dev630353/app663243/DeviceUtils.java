package com.mivorio.dev630353.app663243;

import android.content.Context;

/**
 * Screen facts of the device.
 */
public final class DeviceUtils {
  private DeviceUtils() {
  }

  /**
   * A tablet is a device whose smallest screen width is 600dp or more.
   */
  public static boolean isTablet(Context context) {
    // smallestScreenWidthDp does not change with rotation, so a tablet stays a tablet in both
    // orientations.
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /**
   * The screen's width in pixels.
   */
  public static int screenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}

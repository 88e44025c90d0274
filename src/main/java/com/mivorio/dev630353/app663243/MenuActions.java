package com.mivorio.dev630353.app663243;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options menu actions shared by the screens.
 */
public final class MenuActions {
  private MenuActions() {
  }

  /**
   * The home (up) item finishes the activity. Returns whether the item was handled.
   */
  public static boolean handle(Activity activity, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      activity.finish();
      return true;
    }
    // False lets the caller pass the item on to its own or the framework's handling.
    return false;
  }
}

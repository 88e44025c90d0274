package com.mivorio.dev630353.app663243;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout and hides the action bar when the screen needs none.
 */
public abstract class MivorioActivity extends AppCompatActivity {

  /**
   * A boolean worked out once and kept; isSet tells whether value holds it yet.
   */
  public static class CachedBoolean {
    /**
     * Read value only when isSet is true, since false is also a valid cached answer.
     */
    boolean isSet;
    boolean value;
  }

  protected abstract boolean isActionBarNeeded();

  protected abstract void initLayout();

  public abstract String[] getActivityClasses();

  /**
   * The dashboard's name for the same class list as getActivityClasses.
   */
  public String[] getDashboardClassNames() {
    return getActivityClasses();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout();
    if (!isActionBarNeeded()) {
      ActionBar actionBar = getSupportActionBar();
      // Themes without an action bar give null here, and then nothing is hidden.
      if (actionBar != null) {
        actionBar.hide();
      }
    }
  }
}

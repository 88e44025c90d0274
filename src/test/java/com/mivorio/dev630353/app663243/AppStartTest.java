/*
 * Checks that the manifest wires up the app the way a launcher would start it: the application
 * class, the activity behind the launch intent, its visible action bar and its refresh menu item.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appStartsAsTheLauncherStartsIt() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertSame(MivorioApplication.class, app.getClass());
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

    assertSame(Html58339.class, activity.getClass());
    // The cast holds only because the assertion above pins the class.
    assertTrue(((Html58339) activity).getSupportActionBar().isShowing());
    assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh));
  }
}

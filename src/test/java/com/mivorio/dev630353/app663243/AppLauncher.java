/*
 * Starts the app as the home screen would and prints what the started screen shows instead of
 * checking it. The manifest supplies the launch intent, an optional system property adds a page
 * extra, and the intent's component names the class that Robolectric builds and resumes. The web
 * view, action bar, options menu and ad container are then read back from that activity, and a
 * placeholder or nothing is printed when one is absent.
 */
package com.mivorio.dev630353.app663243;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the launcher's part under Robolectric, the app's host here: starts the MAIN/LAUNCHER
 * activity of the manifest through resume and prints what its screen holds. It runs only through
 * the README's start command (-Dpage=/second.html opens that asset page); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Null when the manifest declares no MAIN/LAUNCHER activity, and then the later putExtra or
    // getComponent call throws NullPointerException.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    String page = System.getProperty("page");
    if (page != null) {
      // The key is the package name plus .NAVIGATION_PAGE, and the value is an asset page path
      // such as /second.html.
      intent.putExtra(app.getPackageName() + ".NAVIGATION_PAGE", page);
    }
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start, resume and visible, so its views and menu
    // exist before anything is read.
    Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
    activity.openOptionsMenu();

    System.out.println("application: " + app.getClass().getName());
    System.out.println("activity:    " + activity.getClass().getName());
    WebView webView = (WebView) activity.findViewById(R.id.webView1);
    System.out.println("page:        " + (webView == null ? "-" : webView.getUrl()));
    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
    System.out.println("action bar:  " + (actionBar != null && actionBar.isShowing()
        ? "showing, title \"" + actionBar.getTitle() + "\"" : "hidden"));
    // The shadow holds the menu the activity built; when it is null, the loop ends at once.
    Menu menu = shadowOf(activity).getOptionsMenu();
    for (int i = 0; menu != null && i < menu.size(); i++) {
      System.out.println("menu item:   " + menu.getItem(i).getTitle());
    }
    ViewGroup ads = (ViewGroup) activity.findViewById(R.id.contentAdLayout);
    for (int i = 0; ads != null && i < ads.getChildCount(); i++) {
      Object child = ads.getChildAt(i);
      // A TextView prints its text in quotes, and any other child prints its toString.
      System.out.println("ad container: " + (child instanceof TextView ? "\"" + ((TextView) child).getText() + "\"" : child));
    }
  }
}

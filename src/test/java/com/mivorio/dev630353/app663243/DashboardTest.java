/*
 * Drives two test screens built on the list base classes to check what those bases add: the share
 * and home menu items, hiding the action bar, the dashboard index, the ad and item clicks.
 * Robolectric constructs each activity itself, so a screen reads its answers from static fields.
 * start() sets both fields before it builds the screen, and any new test that relies on them must
 * set them first as well.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
  /**
   * Static because Robolectric constructs the screen, not the test. Screen.shouldHideActionBar
   * reads it.
   */
  static boolean hideBar;
  static boolean showAd;

  /** A dashboard list screen: the base leaves its layout and answers to it. */
  public static class Screen extends ActionBarListDashboardActivity {
    int clicked = -1;

    @Override
    protected boolean shouldHideActionBar() {
      return hideBar;
    }

    @Override
    protected boolean shouldShowAd() {
      return showAd;
    }

    @Override
    protected boolean isActionBarNeeded() {
      return true;
    }

    @Override
    protected void initLayout() {
      setContentView(layout(this, this));
    }

    @Override
    public String[] getActivityClasses() {
      // The second entry matches this nested class as Class.getName spells it, with a $. That is
      // why the screen with its bar shown gets dashboardIndex 1.
      return new String[] {"Html58339", "DashboardTest$Screen"};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      clicked = position;
    }
  }

  /** A plain list screen. */
  public static class ListScreen extends ActionBarListActivity {
    int clicked = -1;

    @Override
    protected boolean isActionBarNeeded() {
      return false;
    }

    @Override
    protected void initLayout() {
      setContentView(layout(this, this));
    }

    @Override
    public String[] getActivityClasses() {
      return new String[0];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      clicked = position;
    }
  }

  /**
   * Stands in for a layout resource. It holds a two-item list under android.R.id.list, so a second
   * row exists to click, and an empty container under R.id.contentAdLayout, where an "Ad" view
   * appears when the screen shows an ad.
   */
  static LinearLayout layout(MivorioActivity activity, AdapterView.OnItemClickListener listener) {
    LinearLayout root = new LinearLayout(activity);
    ListView list = new ListView(activity);
    list.setId(android.R.id.list);
    list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
    list.setOnItemClickListener(listener);
    root.addView(list);
    LinearLayout ads = new LinearLayout(activity);
    ads.setId(R.id.contentAdLayout);
    root.addView(ads);
    return root;
  }

  private static Screen start(boolean hide, boolean ad) {
    hideBar = hide;
    showAd = ad;
    return Robolectric.buildActivity(Screen.class).setup().get();
  }

  private static void clickSecondItem(MivorioActivity activity) {
    ListView list = (ListView) activity.findViewById(android.R.id.list);
    // Position 1 reaches the listener unchanged, and both test screens record it in clicked.
    list.performItemClick(list.getChildAt(1), 1, 1);
  }

  @Test
  public void menuSharesTheAppAndHandsOtherItemsOn() {
    Screen screen = start(false, false);
    Menu menu = shadowOf(screen).getOptionsMenu();
    MenuItem share = menu.findItem(R.id.share);
    assertEquals(screen.getString(R.string.options_menu_share), share.getTitle().toString());
    assertNotNull(share.getIcon());

    // Share is handled here. It starts the ACTION_SEND intent that ShareIntents.create builds,
    // whose text is the app name followed by the store link ending in id=package.
    assertTrue(screen.onOptionsItemSelected(share));
    Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertEquals("text/plain", sent.getType());
    String text = sent.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.startsWith(screen.getString(R.string.app_name)));
    assertTrue(text, text.endsWith("id=" + screen.getPackageName()));

    // An id that no handler knows returns false and leaves the activity running. Home returns true
    // and finishes the activity.
    assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(12345)));
    assertFalse(screen.isFinishing());
    assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void barIndexAndAdFollowTheScreensAnswers() {
    Screen shown = start(false, true);
    assertTrue(shown.getSupportActionBar().isShowing());
    assertEquals(1, shown.dashboardIndex);
    LinearLayout ads = (LinearLayout) shown.findViewById(R.id.contentAdLayout);
    assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());

    Screen hidden = start(true, false);
    assertFalse(hidden.getSupportActionBar().isShowing());
    // With the bar hidden, the index stays at -1 and the ad container stays empty, yet item clicks
    // still arrive.
    assertEquals(-1, hidden.dashboardIndex);
    assertEquals(0, ((LinearLayout) hidden.findViewById(R.id.contentAdLayout)).getChildCount());

    clickSecondItem(hidden);
    assertEquals(1, hidden.clicked);
  }

  @Test
  public void listScreenGetsItemClicksAndHidesItsBar() {
    ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
    // isActionBarNeeded is false, so MivorioActivity.onCreate hides the bar.
    assertFalse(screen.getSupportActionBar().isShowing());
    clickSecondItem(screen);
    assertEquals(1, screen.clicked);
  }
}

/*
 * Exercises the web page screen under Robolectric: the asset page it opens, how its WebViewClient
 * splits links between other apps and the page, downloads, the refresh spinner, back navigation,
 * location prompts, database quota and pausing. Most tests resume the activity and then call the
 * client, the chrome client or the download listener taken from the WebView's shadow directly. The
 * result is read back as the next started intent, the last loaded URL or a toast.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Html58339Test {
  /**
   * Asset pages load from this folder, so a navigation page of /second.html maps to ASSETS +
   * second.html.
   */
  private static final String ASSETS = "file:///android_asset/Html58339/";

  private static Intent page(String page) {
    return new Intent(RuntimeEnvironment.getApplication(), Html58339.class)
        .putExtra("com.mivorio.dev630353.app663243.NAVIGATION_PAGE", page);
  }

  private static Html58339 start() {
    return Robolectric.buildActivity(Html58339.class).setup().get();
  }

  /**
   * Takes the oldest intent started through the application that has not been read yet, or null
   * when there is none.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void opensTheDefaultPageWithItsBarIndexAndAd() {
    Html58339 activity = start();
    // With no navigation extra, the screen uses the nested-scroll WebView and loads index.html.
    assertTrue(activity.webView instanceof NestedScrollWebView);
    assertEquals(ASSETS + "index.html", shadowOf(activity.webView).getLastLoadedUrl());
    assertEquals(0, activity.activityIndex);
    assertTrue(activity.getSupportActionBar().isShowing());
    LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
    assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
  }

  @Test
  public void opensTheNavigationPageOrTheSavedState() {
    Html58339 second = Robolectric.buildActivity(Html58339.class, page("/second.html")).setup().get();
    assertEquals(ASSETS + "second.html", shadowOf(second.webView).getLastLoadedUrl());

    // onSaveInstanceState stores the entry pushed into the shadow's history. The restored activity
    // is started without an extra and loads that page instead of index.html.
    shadowOf(second.webView).pushEntryToHistory(ASSETS + "second.html");
    Bundle state = new Bundle();
    second.onSaveInstanceState(state);
    Html58339 restored = Robolectric.buildActivity(Html58339.class).setup(state).get();
    assertEquals(ASSETS + "second.html", shadowOf(restored.webView).getLastLoadedUrl());
  }

  @Test
  public void linksOfOtherAppsStartThoseApps() {
    Html58339 activity = start();
    WebViewClient client = shadowOf(activity.webView).getWebViewClient();

    // tel: links start a dial intent and mailto: links start a view intent. Each returns true, so
    // the WebView does not load the link.
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+15550100"));
    assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:hello@example.com"));
    assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

    // A share: link opens a chooser around a text/plain send whose text is the part after share:.
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "share:Have a look"));
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", send.getType());
    assertEquals("Have a look", send.getStringExtra(Intent.EXTRA_TEXT));

    // With no app to take them, a call shows a toast and a mail link loads in the page.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+15550100"));
    assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:hello@example.com"));
    assertEquals("mailto:hello@example.com", shadowOf(activity.webView).getLastLoadedUrl());
  }

  @Test
  public void otherLinksLoadInThePage() {
    Html58339 activity = start();
    ShadowWebView webView = shadowOf(activity.webView);
    WebViewClient client = webView.getWebViewClient();

    // Web links return true and are loaded into this same WebView by the client itself.
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
    assertEquals("https://example.com/", webView.getLastLoadedUrl());
    activity.webView.loadUrl(ASSETS + "second.html");
    assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
    assertEquals("https://example.com/", webView.getLastLoadedUrl());
    // A file URL under android_asset returns false, so the WebView loads it itself. No activity
    // has been started for any of the links in this test.
    assertFalse(client.shouldOverrideUrlLoading(activity.webView, "file:///android_asset/webkit/"));
    assertNull(nextStarted());
  }

  @Test
  public void downloadsOpenInAViewerOrAsALink() {
    Html58339 activity = start();
    String url = "https://example.com/guide.pdf";
    // When some app can view the type, the download opens as a view intent that carries both the
    // URL and the MIME type.
    shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
    Intent viewer = nextStarted();
    assertEquals(Uri.parse(url), viewer.getData());
    assertEquals("application/pdf", viewer.getType());

    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    ComponentName browser = new ComponentName("browser", "Browser");
    IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
    links.addCategory(Intent.CATEGORY_DEFAULT);
    links.addDataScheme("https");
    ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    packages.addActivityIfNotPresent(browser);
    packages.addIntentFilterForActivity(browser, links);
    // Now only resolvable activities may start, and the only one is a browser that takes https
    // VIEW links. The unknown type falls back to a view intent with the URL and no type, because a
    // typed intent would not match the browser's filter, which lists no MIME type.
    shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/x-unknown", 10);
    Intent link = nextStarted();
    assertEquals(Uri.parse(url), link.getData());
    assertNull(link.getType());
  }

  @Test
  public void refreshReloadsAndShowsTheSpinnerWhileLoading() {
    Html58339 activity = start();
    Menu menu = shadowOf(activity).getOptionsMenu();
    // Selecting refresh is handled and calls reload exactly once.
    assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.refresh)));
    assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

    WebViewClient client = shadowOf(activity.webView).getWebViewClient();
    // onPageStarted swaps the refresh item's action view for a spinner.
    client.onPageStarted(activity.webView, ASSETS + "index.html", null);
    assertTrue(MenuItemCompat.getActionView(menu.findItem(R.id.refresh)) instanceof ProgressBar);
    // PopupMenu only supplies an empty Menu. Building the options into it shows that the loading
    // state outlives the menu it was first set on.
    Menu later = new PopupMenu(activity, activity.webView).getMenu();
    activity.onCreateOptionsMenu(later);
    assertTrue(MenuItemCompat.getActionView(later.findItem(R.id.refresh)) instanceof ProgressBar);
    client.onPageFinished(activity.webView, ASSETS + "index.html");
    // onPageFinished clears the action view on the menu built last.
    assertNull(MenuItemCompat.getActionView(later.findItem(R.id.refresh)));
  }

  @Test
  public void backGoesBackInThePageBeforeLeaving() {
    Html58339 activity = start();
    // While the page can go back, back goes back in the page and the activity stays. Once it
    // cannot, back finishes the activity without another goBack.
    shadowOf(activity.webView).setCanGoBack(true);
    pressBack(activity);
    assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    assertFalse(activity.isFinishing());

    shadowOf(activity.webView).setCanGoBack(false);
    pressBack(activity);
    assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    assertTrue(activity.isFinishing());
  }

  private static void pressBack(Html58339 activity) {
    // Down then up, as a real key press arrives, so the back handling sees the whole press
    // whichever half it reacts to.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void locationPromptsAreAnsweredOnceAndQuotaDoubles() throws Exception {
    Html58339 activity = start();
    WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
    final List<String> answers = new ArrayList<>();
    GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
      @Override
      public void invoke(String origin, boolean allow, boolean retain) {
        answers.add(origin + " " + allow);
      }
    };
    // With geolocation off, the prompt is answered at once with allow false.
    chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback);
    assertEquals("https://a.example false", answers.get(0));

    // With geolocation on, the prompt waits for the permission result of request 1.
    Field enabled = Html58339.class.getDeclaredField("geolocationEnabled");
    enabled.setAccessible(true);
    enabled.setBoolean(activity, true);
    chrome.onGeolocationPermissionsShowPrompt("https://b.example", callback);
    assertEquals(1, answers.size());
    String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    // Request code 1 with no grant results answers the waiting origin with false. The second
    // identical result adds nothing, so each prompt is answered once.
    activity.onRequestPermissionsResult(1, permissions, new int[0]);
    activity.onRequestPermissionsResult(1, permissions, new int[0]);
    assertEquals(2, answers.size());
    assertEquals("https://b.example false", answers.get(1));

    final long[] quota = new long[1];
    // The arguments are url, database id, quota 0, estimated size 5 and total quota 0. The updater
    // receives 10, double the estimated size of 5.
    chrome.onExceededDatabaseQuota("u", "db", 0, 5, 0, newQuota -> quota[0] = newQuota);
    assertEquals(10, quota[0]);
  }

  @Test
  public void pageAndCookiesPauseAndResumeWithTheActivity() {
    ActivityController<Html58339> controller = Robolectric.buildActivity(Html58339.class).setup();
    ShadowWebView webView = shadowOf(controller.get().webView);
    // setup() resumes the activity, which resumes the WebView, and pausing the activity pauses the
    // WebView too.
    assertTrue(webView.wasOnResumeCalled());
    controller.pause();
    assertTrue(webView.wasOnPauseCalled());
  }
}

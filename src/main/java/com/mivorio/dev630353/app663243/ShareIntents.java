package com.mivorio.dev630353.app663243;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for sharing text and opening links in other apps.
 */
public final class ShareIntents {
  private static final String SHARE_SCHEME = "share";
  private static final String STORE_PAGE   = "https://play.google.com/store/apps/details?id=";

  private ShareIntents() {
  }

  /**
   * Shares the app's name with a link to its store page.
   */
  public static Intent create(Activity activity) {
    // For example: the app name, a space, then the store URL ending in id= and the package name.
    String text = activity.getString(R.string.app_name) + " " + STORE_PAGE + activity.getPackageName();
    return sendText(text);
  }

  /**
   * Opens the URL in the app that views it; ActivityNotFoundException goes to the caller.
   */
  public static void openUrl(Context context, String url) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /**
   * A share link is one whose scheme is share, such as share:Some text.
   */
  public static boolean isShareUrl(String url) {
    // A null URL is never a share link; a schemeless string parses to a null scheme, which equals
    // rejects.
    return url != null && SHARE_SCHEME.equals(Uri.parse(url).getScheme());
  }

  /**
   * Offers the share link's text to the apps that send text. Returns whether the URL was a share
   * link.
   */
  public static boolean handleShareUrl(Activity activity, String url) {
    if (!isShareUrl(url)) {
      return false;
    }
    // The scheme-specific part is the decoded text after share:, so share:Have a look sends "Have
    // a look"; a null title leaves the chooser label to the system.
    activity.startActivity(Intent.createChooser(sendText(Uri.parse(url).getSchemeSpecificPart()), null));
    return true;
  }

  private static Intent sendText(String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    return intent;
  }
}

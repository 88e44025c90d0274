/*
 * Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad. Where the app
 * hands it a layout, it puts one plain placeholder there that shows where the ad goes.
 */
package com.mivorio.dev630353.app663243;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdHelper {
  private AdHelper() {
  }

  public static void prepare() {
  }

  public static void init() {
  }

  public static void show(Activity activity, LinearLayout layout) {
    TextView placeholder = new TextView(activity);
    placeholder.setText("Ad");
    placeholder.setGravity(Gravity.CENTER);
    placeholder.setTextColor(Color.WHITE);
    placeholder.setBackgroundColor(Color.DKGRAY);
    layout.addView(placeholder, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  public static void showAds(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    show(activity, layout);
  }

  public static void onInterstitialFinished() {
  }
}

/*
 * Checks when InterstitialHelperBase runs the caller's action for each AdType. The test subclass
 * can always show, its ad is always ready, its loading can be switched on or off, and the action
 * counts its own runs.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {
  static class Interstitial extends InterstitialHelperBase {
    final int adType;
    final boolean loads;
    int runs;

    Interstitial(int adType, boolean loads) {
      this.adType = adType;
      this.loads = loads;
    }

    @Override
    protected boolean canShowAd(Activity activity) {
      return true;
    }

    @Override
    protected int getAdType() {
      return adType;
    }

    @Override
    protected boolean canLoadAd() {
      return loads;
    }

    @Override
    protected boolean isAdReady() {
      return true;
    }
  }

  /**
   * How often the action has run after showAd, after the ad closed or failed, and after one more
   * close.
   */
  private static int[] runs(int adType, boolean loads, boolean closes) {
    final Interstitial ad = new Interstitial(adType, loads);
    // showAd returns whether an ad could load, which here is the loads flag.
    assertEquals(loads, ad.showAd(() -> ad.runs++));
    int afterShow = ad.runs;
    if (closes) {
      ad.onAdClosed();
    } else {
      ad.onAdFailed();
    }
    int afterEnd = ad.runs;
    // The extra close checks that an action that has already run is not run again.
    ad.onAdClosed();
    return new int[] {afterShow, afterEnd, ad.runs};
  }

  @Test
  public void actionRunsOnceWhenTheAdTypeSays() {
    assertArrayEquals(new int[] {1, 1, 1}, runs(AdType.BEFORE_SHOW, true, true));
    assertArrayEquals(new int[] {1, 1, 1}, runs(AdType.AFTER_SHOW, true, true));
    assertArrayEquals(new int[] {0, 1, 1}, runs(AdType.ON_CLOSE, true, true));
    // A failure does not run an ON_CLOSE action, but a later close still does. ON_CLOSE_OR_FAIL
    // runs the action on the failure itself.
    assertArrayEquals(new int[] {0, 0, 1}, runs(AdType.ON_CLOSE, true, false));
    assertArrayEquals(new int[] {0, 1, 1}, runs(AdType.ON_CLOSE_OR_FAIL, true, false));
    // When no ad can load, the action runs at once even for ON_CLOSE, and showAd returns false.
    assertArrayEquals(new int[] {1, 1, 1}, runs(AdType.ON_CLOSE, false, true));
  }
}

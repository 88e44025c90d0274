package com.mivorio.dev630353.app663243;

/**
 * When an interstitial runs the caller's action: see InterstitialHelperBase.showAd.
 */
public final class AdType {
  /**
   * Plain int codes, as getAdType returns them; only these four exist.
   */
  public static final int BEFORE_SHOW      = 0;
  public static final int AFTER_SHOW       = 1;
  public static final int ON_CLOSE         = 2;
  public static final int ON_CLOSE_OR_FAIL = 3;

  private AdType() {
  }
}

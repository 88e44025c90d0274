package com.mivorio.dev630353.app663243;

/**
 * Ad settings; Placement says where on a screen an ad goes.
 */
public final class AdSettings {
  private AdSettings() {
  }

  /**
   * CONTENT is the only placement a screen can name.
   */
  public enum Placement {
    CONTENT
  }
}

package com.mivorio.dev630353.app663243;

/**
 * The largest bitmap a hardware canvas takes, as the MaxTextureSize views last read it.
 */
public final class TextureLimits {
  /**
   * Plain static fields shared by every view, so the last writer wins.
   */
  public static int maxWidth;
  public static int maxHeight;

  private TextureLimits() {
  }
}

package com.mivorio.dev630353.app663243;

/**
 * Process-wide configuration singleton, created on the first read of Holder.INSTANCE.
 */
public final class ConfigHolder {
  private ConfigHolder() {
  }

  /**
   * The JVM builds INSTANCE once, under class initialization locking, on first access.
   */
  static final class Holder {
    static final ConfigHolder INSTANCE = new ConfigHolder();
  }
}

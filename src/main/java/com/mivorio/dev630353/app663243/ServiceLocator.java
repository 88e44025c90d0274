package com.mivorio.dev630353.app663243;

/**
 * Process-wide service singleton, created on the first read of Holder.INSTANCE.
 */
public final class ServiceLocator {
  private ServiceLocator() {
  }

  /**
   * The JVM builds INSTANCE once, under class initialization locking, on first access.
   */
  static final class Holder {
    static final ServiceLocator INSTANCE = new ServiceLocator();
  }
}

/*
 * Application that installs MultiDex and then, in onCreate, stores its resources and application
 * context statically. It sets leak watching to the disabled watcher and creates the service
 * locator and config singletons. It also prepares the ad helper between those two steps.
 */
package com.mivorio.dev630353.app663243;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {
  private static Context            appContext;
  private static Resources          resources;
  private        RefWatcher         tracker;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installing here, before onCreate, makes classes in secondary dex files loadable for the rest
    // of startup.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // RefWatcher.DISABLED watches no references.
    tracker = RefWatcher.DISABLED;
    resources = getResources();

    appContext = getApplicationContext();


    // reading the holders forces the singletons to be created
    ServiceLocator locator1 = ServiceLocator.Holder.INSTANCE;
    ServiceLocator locator2 = ServiceLocator.Holder.INSTANCE;
    ServiceLocator locator3 = ServiceLocator.Holder.INSTANCE;
    ServiceLocator locator4 = ServiceLocator.Holder.INSTANCE;

    AdHelper.prepare();

    ConfigHolder config1 = ConfigHolder.Holder.INSTANCE;
    ConfigHolder config2 = ConfigHolder.Holder.INSTANCE;
  }
}

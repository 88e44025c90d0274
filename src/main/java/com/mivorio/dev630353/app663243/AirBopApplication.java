package com.mivorio.dev630353.app663243;

import android.app.Application;

/**
 * Application base that MivorioApplication extends.
 */
public class AirBopApplication extends Application {
}

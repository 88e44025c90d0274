package com.mivorio.dev630353.app663243;

/**
 * Finds an activity in its own class list.
 */
public final class ActivityLookup {
  private ActivityLookup() {
  }

  /**
   * Returns the entry of activity.getActivityClasses() that names the activity's class, matched
   * as package name + "." + entry, or null when there is none.
   */
  public static String lookup(MivorioActivity activity) {
    String className = activity.getClass().getName();
    String classPrefix = activity.getPackageName() + ".";
    for (String entry : activity.getActivityClasses()) {
      // Class.getName gives binary names, so a nested class matches only an entry such as
      // DashboardTest$Screen.
      if (className.equals(classPrefix + entry)) {
        return entry;
      }
    }
    return null;
  }
}

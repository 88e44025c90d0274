/*
 * Preference fragment whose onCreatePreferences adds nothing, so it shows an empty preference
 * screen.
 */
package com.mivorio.dev630353.app663243;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
  }
}

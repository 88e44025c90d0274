package com.mivorio.dev630353.app663243;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Empty preferences screen built on the support library fragment.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
}

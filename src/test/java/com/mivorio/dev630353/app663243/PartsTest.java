/*
 * Smoke checks for three standalone parts: the Glide setup, the preferences fragment and the
 * AudioItem parcel code.
 */
package com.mivorio.dev630353.app663243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
  @Test
  public void glideBuildsWithTheManifestsModule() throws Exception {
    // Glide.get builds the singleton from the module that the manifest declares. decodeFormat is
    // private to Glide and is read by reflection, so this check depends on that field name.
    Glide glide = Glide.get(RuntimeEnvironment.getApplication());
    Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
    decodeFormat.setAccessible(true);
    assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
  }

  @Test
  public void preferencesFragmentOpensEmpty() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
    FragmentManager fragments = activity.getSupportFragmentManager();
    // commit only queues the transaction, and executePendingTransactions runs it now so the
    // fragment is resumed before the assertions.
    fragments.beginTransaction().add(android.R.id.content, fragment).commit();
    fragments.executePendingTransactions();
    assertTrue(fragment.isResumed());
    assertNotNull(fragment.getListView());
    // No preferences are added, so there is no preference screen, though the list view exists.
    assertNull(fragment.getPreferenceScreen());
  }

  @Test
  public void audioItemComesBackFromAParcel() {
    Parcel parcel = Parcel.obtain();
    // Reading from an empty parcel yields an item, and writing that item adds no bytes. The second
    // read therefore also starts from nothing and returns a new, separate object.
    AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
    item.writeToParcel(parcel, 0);
    assertEquals(0, parcel.dataSize());
    AudioItem read = AudioItem.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    assertNotNull(read);
    assertNotSame(item, read);
    assertEquals(3, AudioItem.CREATOR.newArray(3).length);
  }
}

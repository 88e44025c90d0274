/*
 * Parcelable with no state: writeToParcel writes nothing and CREATOR always returns a new empty
 * instance.
 */
package com.mivorio.dev630353.app663243;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

    public final AudioItem createFromParcel(Parcel parcel) {
      return new AudioItem();
    }

    public final AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };
  private AudioItem() {
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
  }
}

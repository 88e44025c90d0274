package com.mivorio.dev630353.app663243;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds no fields, so nothing is written and a new empty item is read back.
 */
public final class AudioItem implements Parcelable {
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator() {

    public final Object createFromParcel(Parcel parcel) {
      // Nothing is read from the parcel, which matches writeToParcel writing nothing.
      return new AudioItem((byte)0);
    }

    public final Object[] newArray(int size) {
      return new AudioItem[size];
    }
  };
  private AudioItem() {
  }

  AudioItem(byte unused) {
    this();
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
  }
}

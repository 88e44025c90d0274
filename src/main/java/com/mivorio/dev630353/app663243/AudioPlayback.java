package com.mivorio.dev630353.app663243;

/**
 * Audio playback states, as the audio service broadcasts them by name.
 */
public final class AudioPlayback {
  private AudioPlayback() {
  }

  public enum State {
    /**
     * Broadcast by name, so renaming this constant changes what receivers see.
     */
    Paused
  }
}

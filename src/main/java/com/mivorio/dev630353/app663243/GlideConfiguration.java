package com.mivorio.dev630353.app663243;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide setup that prefers full ARGB_8888 decoding for quality over memory.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public final void a(GlideBuilder builder) {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}

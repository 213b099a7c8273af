package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

/**
 * Results from the memory cache take the c.b() path; every other data source gets one lazily built
 * instance, reused for this object's lifetime.
 */
public class a_2 implements e<Drawable> {
  public static class a_3 {
    private final int a;
        private boolean b;
    public a_3() {
      this(300);
    }

        public a_3(int duration) {
      this.a = duration;
    }
    public a_2 a() {
      return new a_2(a, b);
    }
  }

  private final int a;
  private final boolean b;
  private b c_3;

  protected a_2(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public d<Drawable> a(com.bumptech.glide.b.a_2 dataSource,
      boolean isFirstResource) {
    // The branch depends only on the data source; isFirstResource is never consulted.
    return dataSource == com.bumptech.glide.b.a_2.MEMORY_CACHE ? c.b()
        : a();
  }

  private d<Drawable> a() {
    if (c_3 == null) {
      c_3 = new b(a,
          b);
    }
    return c_3;
  }
}

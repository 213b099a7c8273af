/*
 * Supplies Drawable transitions: memory-cache results get NoTransition, and every other source
 * gets one cross-fade built from the stored duration and flag. The nested a_3 builder creates the
 * factory with a default duration of 300.
 */
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Results from the memory cache take the NoTransition.get() path; every other data source gets one lazily built
 * instance, reused for this object's lifetime.
 */
public class a_2 implements TransitionFactory<Drawable> {
  /**
   * b is never assigned within a_3, so every factory it builds carries false.
   */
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
  /**
   * Stays null until the first build call for a source other than the memory cache.
   */
  private DrawableCrossFadeTransition c_3;

  protected a_2(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public Transition<Drawable> build(DataSource dataSource,
      boolean isFirstResource) {
    // isFirstResource is not consulted; only the data source decides the result.
    return dataSource == DataSource.MEMORY_CACHE ? NoTransition.get()
        : a();
  }

  private Transition<Drawable> a() {
    // The first call creates the transition, and later calls return that same instance.
    if (c_3 == null) {
      c_3 = new DrawableCrossFadeTransition(a,
          b);
    }
    return c_3;
  }
}

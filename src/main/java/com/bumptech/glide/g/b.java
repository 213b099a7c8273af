package com.bumptech.glide.g;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A simple key that wraps an id {@link java.lang.Object}, and uses its id for equals and hashcode.
 */
public final class b implements Key {
  private final Object b;

  public b(Object object) {
    // equals, hashCode and the digest all dereference the wrapped object, so it must be non-null.
    this.b = Preconditions.checkNotNull(object);
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + b +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof b) {
      b other = (b) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest uses the object's toString() bytes, so keys that are equal must also print the
    // same text to digest alike.
    messageDigest.update(b.toString().getBytes(CHARSET));
  }
}

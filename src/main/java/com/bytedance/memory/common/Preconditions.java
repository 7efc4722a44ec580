/*
 * Static argument checks that throw unchecked exceptions: NullPointerException for null
 * references, IllegalStateException for false conditions.
 */
package com.bytedance.memory.common;

import app.util.text.TextHelper;

public final class Preconditions {
  /**
   * Throws so that even reflective instantiation fails.
   */
  private Preconditions() {
    throw new AssertionError();
  }

  public static <T> T checkNotNull(T reference, String error) {
    if (reference == null) {
      throw new NullPointerException(TextHelper.concatTwoStrings(error," must not be null"));
    }
    return reference;
  }


  public static void checkTrue(boolean isTrue, String tip) {
    if (!isTrue) {
      throw new IllegalStateException(tip);
    }
  }
}

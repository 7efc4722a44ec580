/*
 * Weak reference to an object, tagged with a key and a name and enqueued on the given queue after
 * the object is collected.
 */
package com.bytedance.apm.perf.memory.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference extends WeakReference<Object> {
  public final String key;
  public final String name;

  public KeyedWeakReference(Object referent, String key, String name,
      ReferenceQueue<Object> referenceQueue) {
    super(checkNotNull(referent, "referent"), checkNotNull(referenceQueue, "referenceQueue"));
    this.key = checkNotNull(key, "key");
    this.name = checkNotNull(name, "name");
  }

  /**
   * Returns its argument unchanged, or throws a NullPointerException that names the argument.
   */
  public static <T> T checkNotNull(T object, String name) {
    if (object == null) throw new NullPointerException(name + " must not be null");
    return object;
  }
}

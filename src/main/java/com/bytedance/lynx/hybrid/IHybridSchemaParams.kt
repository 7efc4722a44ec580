/*
 * Lets an implementer expose its schema parameters as a mutable map from string keys to values
 * that may be null.
 */
package com.bytedance.lynx.hybrid

interface IHybridSchemaParams {
  fun params(): MutableMap<String, Any?>
}

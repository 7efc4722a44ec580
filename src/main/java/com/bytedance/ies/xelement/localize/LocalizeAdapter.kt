package com.bytedance.ies.xelement.localize

/**
 * The interface by which Provide the specific localized text outside
 *
 * host can implement this interface to make XElement return your customize localized text
 * return a map with some key like [LOCALIZE_KEY_CANCEL], and your customize text.
 */
interface LocalizeAdapter {
  /**
   * Keys follow the LOCALIZE_KEY constants; a null map or a missing key leaves the text to the
   * caller.
   */
  fun localize(): Map<String, String>?
}

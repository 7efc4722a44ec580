/*
 * Holds one process-wide callback that can be replaced and stays null until the host assigns one.
 */
package com.bytedance.mediachooser.callback

object MediaChooserCallbackManager {

  var mediaChooserCallback: MediaChooserCallback? = null
}

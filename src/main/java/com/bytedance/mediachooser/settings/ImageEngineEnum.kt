/*
 * Image engine choices; assigning FRESCO in MediaChooserEnvironment installs the Fresco engine.
 */
package com.bytedance.mediachooser.settings

enum class ImageEngineEnum {
    FRESCO
}

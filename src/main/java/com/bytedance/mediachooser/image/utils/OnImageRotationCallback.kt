/*
 * Receives rotation degrees, pixel size, and resolved local path, delivered through doInUIThread.
 */
package com.bytedance.mediachooser.image.utils

interface OnImageRotationCallback {
    fun onImageRotation(rotation: Int, width : Int, height : Int, localPath: String)
}

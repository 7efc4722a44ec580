package app.bridge.module

/**
 * How a page wants chosen media handed back: which camera, and the size images are scaled to
 * (0 keeps the size).
 */
data class MediaChooseParams(val cameraType: String?, val compressWidth: Int, val compressHeight: Int)

/*
 * Callback that receives a camera field-of-view result as a nullable float array.
 */
package app.video.editor

interface FovCallback {
    fun getFOV(fov: FloatArray?)
}

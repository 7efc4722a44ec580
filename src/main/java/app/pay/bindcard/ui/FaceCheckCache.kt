/*
 * Holds face-check scene and channel, read when a retry relaunches verification.
 */
package app.pay.bindcard.ui

/** 人脸核身参数缓存 */
object FaceCheckCache {
    var faceScene: Int? = null
    var faceChannel: String? = null
}

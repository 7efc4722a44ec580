package app.bridge.module

/**
 * The two sources a media item can come from.
 */
enum class MediaSource2{
    // 相册
    album,
    // 相机
    camera
}

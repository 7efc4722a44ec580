package app.media.util

/**
 * Used by MediaSaver.createMediaFile; the constant name becomes the file-name prefix, e.g.
 * "Image_".
 */
enum class MediaType2 {
    Image, // 图片
    Video, // 视频
}

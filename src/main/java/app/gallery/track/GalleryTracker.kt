/*
 * Reports gallery analytics for previews, tile impressions, downloads and download results. Each
 * method wraps a GalleryTrackItem with createContext and names the keys "filename" and
 * "group_type". provideValue answers those keys by looking up a GalleryTrackItem in the context
 * under its class. trackPreview also records the time, name and enter method of the latest
 * preview.
 */
package app.gallery.track

import android.os.SystemClock
import app.bridge.tracking.EventTracker

object GalleryTracker : EventTracker() {

    /**
     * Because this is an object, these fields are shared by every caller. They hold the most
     * recent preview and are overwritten by each trackPreview.
     */
    private var lastPreviewTime: Long = 0
    private var lastFilename: String = ""
    private var lastEnterMethod: String = ""

    enum class EnterMethod(val value: String) {
        Click("click"),
        Slide("slide")
    }

    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        return when (key) {
            "group_type" -> {
                // If the entry is missing or of another type, the safe cast yields null instead of
                // throwing.
                val item = context[GalleryTrackItem::class.java] as? GalleryTrackItem
                item?.type
            }
            "filename" -> {
                val item = context[GalleryTrackItem::class.java] as? GalleryTrackItem
                item?.name
            }
            else -> null
        }
    }

    /**
     * 跟踪预览照片
     *
     * @param item 预览的项目
     * @param enterMethod 进入预览的方法
     */
    fun trackPreview(item: GalleryTrackItem, enterMethod: EnterMethod) {
        val method = enterMethod.value
        track("preview_screenshot", listOf("filename", "group_type"), createContext(item),
            mapOf("enter_method" to method))
        lastPreviewTime = SystemClock.uptimeMillis()
        lastFilename = item.name
        lastEnterMethod = method
    }

    /** A gallery tile came into view. */
    fun trackShow(item: GalleryTrackItem) {
        track("show_screenshot", listOf("filename", "group_type"), createContext(item))
    }

    /**
     * 跟踪下载
     *
     * @param item 下载的项目
     */
    fun trackDownload(item: GalleryTrackItem) {
        track("screen_shot_download", listOf("group_type", "filename"), createContext(item))
    }

    /**
     * 跟踪下载结果
     *
     * @param item 操作的项目
     * @param isSuccess 操作是否成功
     * @param failReason 操作失败的原因（可选）
     */
    fun trackDownloadResult(item: GalleryTrackItem, isSuccess: Boolean, failReason: String?) {
        // A null failReason is sent as an empty string, so fail_reason is present even on success.
        track(
            "screen_shot_download_result", listOf("group_type", "filename"), createContext(item), mapOf(
                "result" to if (isSuccess) "success" else "fail",
                "fail_reason" to failReason.orEmpty()
            )
        )
    }
}

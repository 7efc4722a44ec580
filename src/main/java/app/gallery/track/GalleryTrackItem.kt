/*
 * Describes a gallery file for tracking by its name and a group type: video files become
 * "screen_recording" and all others become "screen_shot".
 */
package app.gallery.track

import com.quasavex.assistantphone.connect.bean.FileBean

data class GalleryTrackItem(val name: String, val type: String) {
    companion object {
        @JvmStatic
        fun fromFileBean(fileBean: FileBean): GalleryTrackItem {
            return GalleryTrackItem(
                name = fileBean.name,
                type = if (fileBean.isVideo) "screen_recording" else "screen_shot"
            )
        }
    }
}

/*
 * Opens the image scan screen for a clicked picture in a nine-picture grid, passing all urls and
 * the tapped index.
 */
package app.forum.listeners

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.ui.widget.NinePicView

class ImagePreviewListener : NinePicView.OnItemClickListener {
    override fun onItemClick(index: Int, urls: List<String>) {
        Logger.d(
            "JSBContentWebModule",
            "previewImage: $index, desc = "
        )
        // An empty list is logged as an error, and nothing opens.
        if (urls.isNullOrEmpty()) {
            Logger.e(
                "JSBContentWebModule",
                "previewImage: error, urls = $urls"
            )
            return
        }
        // Copied into an ArrayList for the string-list route parameter.
        val maps = ArrayList(urls)
        // Maps each index to itself; for example, three urls give {0:0, 1:1, 2:2}.
        val relationMap = HashMap<Number, Number>()
        for (i in urls.indices) {
            relationMap[i] = i
        }

        SmartRouter.buildRoute(
            LaunchApplication.sApplication,
            "sslocal://assistant_local/main/activity_scan_image"
        ).withParamStringList("scan_image", maps)
            .withParam("scan_image_position", index)
            .withParam("relation", relationMap)
            .open()
    }
}

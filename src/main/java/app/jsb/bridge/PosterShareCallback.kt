package app.jsb.bridge

import androidx.fragment.app.FragmentActivity
import app.config.Settings2
import app.network.callback.DownloadCallback
import app.share.ShareManager
import com.bytedance.quasavex.design.GlobalUIManager
import org.json.JSONObject

/**
 * Once a page's poster is downloaded, hides the page's loading popup and opens the poster share panel on it.
 */
class PosterShareCallback(
    private val loading: Settings2?,
    private val activity: FragmentActivity,
    private val localImagePath: String,
    private val picUrl: String,
    private val title: String,
    private val description: String,
    private val trackParams: JSONObject,
) : DownloadCallback {
    override fun onSuccess(path: String) {
        loading?.setLoading(false)
        ShareManager.getInstance().shareSport(activity, localImagePath, picUrl, title, description, trackParams, null)
    }

    override fun onFailure(e: Exception) {
        loading?.setLoading(false)
        GlobalUIManager.showToast("图片下载失败", null, null)
    }

    override fun onProgress(alreadyCount: Long, totalCount: Long, progress: Float) {
    }
}

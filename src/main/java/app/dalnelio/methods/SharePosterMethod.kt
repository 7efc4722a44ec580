/*
 * Handles "content.sharePoster". When an image URL and a FragmentActivity are both present, it
 * picks a local file path and switches on the Settings loading state. It then enqueues a download
 * whose PosterShareCallback receives the path, URL, title, description and trackParams. The bridge
 * reply is an empty success sent at once, before the download finishes, and is also sent when
 * nothing is downloaded.
 */
package app.dalnelio.methods

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.config.ComponentLocator
import app.config.Settings2 as Settings
import app.http.client.DownloadClient
import app.http.client.task.FileDownloadRequest
import app.jsb.bridge.AuthResult
import app.jsb.bridge.PosterShareCallback
import app.utils.buildGetRequest
import app.utils.getOptJsonObject
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import java.io.File
import dalnelio.method.BaseBridgeMethod

class SharePosterMethod : BaseBridgeMethod() {
    override val name: String = "content.sharePoster"

    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        val picUrl = params.optString("image")
        val title = params.optString("title")
        val shareContent = params.optString("description")
        val shareInfo = params.getOptJsonObject("trackParams")
        // The activity comes from the context provider factory. The Settings lookup below is
        // separate and may yield null without stopping the download.
        val provider = getContextProviderFactory()?.provideInstance(Context::class.java)
        val activity = XBridgeMethodHelper.getActivity(provider) as? FragmentActivity
        val refreshBridge: Settings? = provideContext(Context::class.java)?.let { context ->
            val activity = XBridgeMethodHelper.getActivity(context)
            val container = if (activity is ComponentLocator) activity else null

            container?.getComponent(Settings::class.java)
        }
        // With an empty image URL or no FragmentActivity, nothing is downloaded, but the call
        // still reports success.
        if (picUrl.isNotEmpty() && activity != null) {
            val timeStamp = System.currentTimeMillis()
            // The millisecond timestamp keeps file names apart: a time of 1234 gives
            // sport_1234.jpg. Only a URL ending exactly in ".png" gets the .png extension, so
            // "a.png?x=1" is saved as .jpg.
            var savedFileName = "sport_$timeStamp.jpg"
            if (picUrl.endsWith(".png")) {
                //图片拓展名为PNG
                savedFileName = "sport_$timeStamp.png"
            }
            val sharePage = activity

            val saveLocalDir = Environment.DIRECTORY_DCIM
            val subPath = File.separator + "PICO_Sport"
            //Android 9 及以下保存到公共目录，更高版本保存到应用专属目录
            val dirPath = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Environment.getExternalStoragePublicDirectory(saveLocalDir + subPath).path
            } else {
                "${sharePage.getExternalFilesDir(saveLocalDir)}$subPath"
            }
            val saveLocalFilePath = File(dirPath)
            val localImagePath = File(saveLocalFilePath, savedFileName).absolutePath

            val request = buildGetRequest(picUrl)
            // Loading is switched on just before the download is queued, and nothing in this
            // method switches it off.
            refreshBridge?.setLoading(true)
            DownloadClient.enqueue2(request, FileDownloadRequest(localImagePath,
                    PosterShareCallback(refreshBridge,sharePage,localImagePath,picUrl,title,shareContent,shareInfo)))
        }
        handleJsbResult(callback, AuthResult.AuthSuccess(emptyMap()))
    }
}

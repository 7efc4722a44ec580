/*
 * Receives the result of an ad resource request and keeps the local splash cache in step with it.
 * An empty result clears both the cached files and the stored ad record. Otherwise the first asset
 * of the first resource becomes an AdBean. If that ad's file is already present and the stored
 * record has the same id and is marked cached, the download is skipped and other cached files are
 * cleaned up. If not, the file is downloaded, and the record is written only after a successful
 * download.
 */
package app.ad.manager

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.http.client.DownloadClient
import app.http.client.task.FileDownloadRequest
import app.utils.buildGetRequest
import app.utils.map.getIntValue
import app.utils.map.getStringValue
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.impl.repository.ResourceCallback
import com.bytedance.imc.resource.model.Resource
import com.google.gson.Gson
import com.quasavex.assistant.business.ad.bean.AdBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdResourceCallback(val context: Context) : ResourceCallback {
    override fun onFailed(code: Int, errorMsg: String) {
        Logger.e("AdManager", "requestResourceData, failed: ${code}, $errorMsg")
    }

    override fun onSucceed(resources: List<Resource>) {
        if (resources.isEmpty()) {
            //没有广告资源，就不需要保留原来缓存的图片了
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                // The predicate accepts every file, so the whole cache folder is cleaned.
                withContext(Dispatchers.IO) { CacheCleanupTask {
                    true
                }.run() }
            }

            //没有广告资源，就不需要保留原来缓存的基本信息了
            try {
                context.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE).edit()
                    .remove("key_ad_bean").apply()
            } catch (_: Exception) {
            }
            return
        }
        // Any failure while building the bean, such as an empty asset list or a non-numeric
        // assetId failing toInt, turns the result into null and the method returns without
        // touching the cache.
        val adBean: AdBean? = try {
            val resource = resources.first()
            val data = AdBean()
            val first2 = resource.assetList.first()
            val map = first2.customMap
            data.name = first2.assetName
            data.time = map.getIntValue("time")
            map.getStringValue("redirect_type").also {
                if (it.isNotEmpty() && it.contains(":")) {
                    // Only the text after the last colon is kept, e.g. "kind: web" gives "web"; a
                    // value with no colon gives an empty string.
                    data.redirectType = it.split(":").last().trim()
                } else {
                    data.redirectType = ""
                }
            }
            data.redirectId = map.getStringValue("redirect_value")
            // The redirect URL is deliberately the same string as the redirect id.
            data.redirectUrl = data.redirectId
            data.url = first2.imageUrl
            map.getStringValue("type").also {
                if (it.isNotEmpty() && it.contains(":")) {
                    // "t:video" would give "video"; a missing or colon-free value falls back to
                    // "image".
                    data.type = it.split(":").last().trim()
                } else {
                    data.type = "image"
                }
            }
            data.id =
                if (TextUtils.isEmpty(first2.assetId)) 0 else first2.assetId?.toInt()!!
            data.imcId = resource.resourceId
            data.assertId = first2.assetId
            data.setDynamic(resource.isDynamic)
            data
        } catch (_: Exception) {
            null
        }
        if (adBean == null) {
            return
        }
        val cachedBean = AdCacheManager.getCachedAd()
        val hasCached =
            cachedBean != null && adBean.id == cachedBean.id &&
                    if (cachedBean.isCached) true else false
        Logger.d("AdManager", "onSucceed() called with: resources = server bean = $adBean ")
        Logger.d("AdManager", "onSucceed() called with: resources = cached bean = $cachedBean ")

        val adFile = AdCacheManager.getAdCacheFile(context, adBean)
        if(adFile==null){
            return
        }
        //本地有缓存了，而且是相同的广告，则不需要再下载
        if (adFile.exists() && hasCached) {
            Logger.d("AdManager", "no need download. cached = $cachedBean")
            //不需要缓存，删除之前的缓存文件
            AdCacheManager.getProcessScope(AdCacheManager).launch {
                withContext(Dispatchers.IO) { CacheCleanupTask {
                    // The predicate is false only for the current ad file, so it alone is kept out
                    // of the cleanup.
                    it.absolutePath != adFile.absolutePath
                }.run() }
            }
            return
        }
        Logger.d("AdManager", "start download ad resource: ${adBean.url}")
        //开始下载
        downloadAdResourceFile(context, adBean.url, adFile.absolutePath) { success ->
            //缓存成功后，保存对象更新缓存标记
            if (success) {
                // The record is saved only inside this success branch, so a failed download leaves
                // the previous record unchanged.
                adBean.isCached = true
                //更新广告数据
                try {
                    context.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE)
                        .edit().putString("key_ad_bean", Gson().toJson(adBean)).apply()
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun downloadAdResourceFile(
        context: Context,
        url: String,
        filePath: String,
        callback: (Boolean) -> Unit
    ) {
        Logger.d("AdManager", "downloadAdResourceFile() called with:  url = $url, filePath = $filePath")
        Logger.d("AdManager", "request ad resource")
        // On an empty URL the callback is never called, so no record is saved.
        if (TextUtils.isEmpty(url)) {
            Logger.d("AdManager", "requestAdResource, ad url is empty, cancel.")
            return
        }
        Logger.d("AdManager", "save ad file: $filePath")
        // The callback and target path go to AdDownloadListener, which reports the outcome back to
        // onSucceed's lambda.
        DownloadClient.download(
            buildGetRequest(url),
            FileDownloadRequest(filePath, AdDownloadListener(context, callback, filePath))
        )
    }
}

/*
 * Fetches CMS templates for one page identity page by page, adding each page's list to one shared
 * list and handing that list to the callback on the main thread once a page returns fewer than
 * PAGE_SIZE entries. requestPage builds the device query fields, the page fields and a signature,
 * then calls the service on the IO dispatcher. A full page bumps pageNumber and calls requestPage
 * again. A failed call or a non-success response ends the chain without a callback.
 */
package app.cms.request

import android.os.Build
import app.helper.util.common.FeatureFlags
import app.result2.Result2
import com.blankj.utilcode.util.SPUtils
import com.quasavex.mrc.business.net.CmsApi
import com.quasavex.mrc.business.net.CmsParams
import com.quasavex.mrc.business.net.CmsTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageRequester(private val onPageLoaded: (ArrayList<CmsTemplate>) -> Unit) {

    /**
     * Advances only after a full page and is kept between calls.
     */
    private var pageNumber = 1
    private val templates = arrayListOf<CmsTemplate>()

    // 按页请求数据
    fun requestPage(scope: CoroutineScope, pageIdentity: String) {
        val release = Build.VERSION.RELEASE
        // 设备标识：优先使用内存缓存，其次读取本地保存的 KEY_UDID
        val udid = d.h.a.b.e.udid ?: synchronized(d.h.a.b.e::class.java) {
            d.h.a.b.e.udid
                ?: SPUtils.getInstance().getString("KEY_UDID", null)?.also { d.h.a.b.e.udid = it }
                ?: d.h.a.b.e.b("")
        }
        // Removes all whitespace, e.g. "Pixel 7" becomes "Pixel7"; a null model gives an empty
        // string.
        val model = Build.MODEL?.trim()?.replace("\\s*".toRegex(), "") ?: ""
        val appVersionName = FeatureFlags.getVersionName()
        val queryMap = CmsParams.getQueryMap(release, udid, appVersionName, model)
        val fieldMap = CmsParams.getFieldMap(pageIdentity, pageNumber, PAGE_SIZE)
        val xSignature = CmsParams.xSignature(queryMap = queryMap, fieldMap = fieldMap)
        scope.launch(Dispatchers.IO) {
            val requestResult = CmsApi.service.getV2Page(
                xSignature = xSignature,
                queryMap = queryMap,
                body = CmsParams.toRequestBody(fieldMap)
            ).runCatching {
                val response = execute()
                return@runCatching response.body() ?: throw NullPointerException("Response body is null.")
            }
            val result = requestResult.fold(onSuccess = { Result2.Success(it) }, onFailure = { Result2.Failure(it) })
            // Success needs code 0 and a msg containing "success"; any other outcome stops paging.
            if (result is Result2.Success && result.data.code == 0 && result.data.msg.contains("success")) {
                val count = result.data.data?.count ?: 0
                if (count > 0) {
                    result.data.data?.list?.forEach { template -> templates.add(template) }
                }
                // Example: 100 items on page 1 fetch page 2; 37 items there end loading with 137
                // templates.
                if (count < PAGE_SIZE) {
                    // 模板按照页码加载完成，进行回调
                    launch(Dispatchers.Main) { onPageLoaded.invoke(templates) }
                } else {
                    pageNumber += 1
                    requestPage(scope, pageIdentity)
                }
            }
        }
    }

    companion object {
        // 每页请求的模板数量
        private const val PAGE_SIZE = 100
    }
}

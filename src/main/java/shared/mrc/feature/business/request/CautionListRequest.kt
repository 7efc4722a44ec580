package shared.mrc.feature.business.request

import app.data.json.ApiClient
import com.google.gson.reflect.TypeToken
import com.quasavex.mrc.business.net.CmsTemplate
import com.quasavex.mrc.business.net.DomainConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Asks the CMS for the templates of one page; [onLoaded] gets them as an ArrayList<CmsTemplate> on
 * the main thread, [onFailed] the error (a code other than 0 included).
 */
class CautionListRequest(
    private val onLoaded: (Any?) -> Unit,
    private val onFailed: ((Throwable) -> Unit)?
) {
    fun execute(scope: CoroutineScope, pageIdentity: String) {
        scope.launch(Dispatchers.IO) {
            val result = runCatching {
                val request = Request.Builder()
                    .url("${DomainConfig.host}/cms/v2/page")
                    .post(FormBody.Builder().add("page_identity", pageIdentity).build())
                    .build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val json = JSONObject(response.body()?.string() ?: "{}")
                    check(json.optInt("code", -1) == 0) { "cms answered ${json.optString("msg")}" }
                    val list = json.optJSONObject("data")?.optJSONArray("list")?.toString() ?: "[]"
                    ApiClient.fromJson<ArrayList<CmsTemplate>>(list, object : TypeToken<ArrayList<CmsTemplate>>() {}.type)
                }
            }
            withContext(Dispatchers.Main) {
                result.fold(onLoaded) { onFailed?.invoke(it) }
            }
        }
    }
}

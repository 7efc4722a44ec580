/*
 * Opens an article by passing its schema to the IUriService found through ServiceManager; with a
 * null context it returns without doing anything.
 */
package app.forum.admin

import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.forum.bean.ArticleInfo

object ArticleRouter {

    @JvmStatic
    fun openArticleSchema(context: Context?, articleInfo: ArticleInfo) {
        context ?: return
        val uriService = ServiceManager.getService(IUriService::class.java)
        uriService.handleSchema(context, articleInfo.schema)
    }
}

package app.assistant.feature.forum.admin

import android.content.Context
import android.os.Bundle
import app.forum.action.ForumRequestUtil
import app.forum.admin.ArticleRouter
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.forum.bean.ArticleInfo

/**
 * Opens the article detail page of a forum link once the post's info has arrived.
 */
class ArticleInfoCallback(
    private val url: String,
    private val articleId: String,
    private val context: Context
) : ForumRequestUtil.ArticleInfoCallback {
    override fun onArticleInfoReceived(success: Boolean, bundle: Bundle?, articleInfo: ArticleInfo?) {
        if (!success || articleInfo == null) {
            Logger.e("ArticleInfoCallback", "requestArticleInfo failed, $bundle")
            return
        }
        articleInfo.url = url
        articleId.toIntOrNull()?.let { articleInfo.tid = it }
        articleInfo.from = 4
        ArticleRouter.openArticleSchema(context, articleInfo)
    }
}

@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.widget.ImageView
import app.media.util.ServiceFactory
import app.url.BbsUrls
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.retrofit2.Call
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.bean.forum.UserOrgRole
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult
import io.reactivex.Observable
import java.util.Locale

/** Counts up to 9999 as they are; larger ones in ten-thousands, e.g. 12345 reads 1.2w. */
fun formatCountWan(count: Int): String =
    if (count < 10000) count.toString() else String.format(Locale.US, "%.1fw", count / 10000.0)

/** The main colour of the user's first organisation role, or null when the user has none. */
fun getFirstRoleMainColor(role: UserOrgRole?): String? = role?.firstRoleOrgs?.firstOrNull()?.mainColor

/** Shows the view on that colour; a missing or unparsable colour hides it. */
fun setBackgroundColorIfValid(view: ImageView?, hexColor: String?) {
    if (view == null) return
    val color = try {
        if (hexColor.isNullOrEmpty()) null else Color.parseColor(hexColor)
    } catch (e: IllegalArgumentException) {
        null
    }
    if (color == null) {
        view.visibility = android.view.View.GONE
    } else {
        view.visibility = android.view.View.VISIBLE
        view.setBackgroundColor(color)
    }
}

/** Search results carry their matched words as HTML markup; it is rendered, not shown as text. */
fun toSearchHighlightHtml(text: String?): CharSequence = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY)

/** Opens the board page of that category. */
fun openCategoryPage(context: Context, categoryId: String?) {
    if (categoryId.isNullOrEmpty()) return
    ServiceManager.getService(IUriService::class.java)?.handleSchema(context, BbsUrls.buildCategoryUrl(categoryId))
}

/** Hands the schema to the app's router. */
fun handleSchemaUri(context: Context, uri: String?) {
    ServiceManager.getService(IUriService::class.java)?.handleSchema(context, uri.orEmpty())
}

/** One page of a user's comments; a null cursor asks for the first page. */
fun commentsListByUser(userId: String, pageSize: Int, cursor: String?): Observable<MyCommentResult> =
    ServiceFactory.getBbsService().commentsListByUser(userId, pageSize, cursor)

/** Opens a user's forum page; an empty id opens the signed-in user's own. */
fun openUserProfile(context: Context, userId: String?, from: String) {
    SmartRouter.buildRoute(context, "//assistant/user_homepage")
        .withParam("uid", userId.orEmpty())
        .withParam("enter_from", from)
        .open()
}

/** The parameters every forum request carries: the app id. Callers add their own to the map. */
fun buildCommonParams(): MutableMap<String, String> = mutableMapOf("aid" to AppInfo.getInstatnce().aid.orEmpty())

/**
 * One page of a board's posts from a content pool (0 all posts, 1 featured ones), in the given sort
 * order; a null cursor asks for the first page.
 */
fun fetchPoolContents(categoryId: String, poolType: String, pageSize: String, sortType: String, cursor: String?): Call<String> {
    val params = buildCommonParams()
    params["category_id"] = categoryId
    params["pool_type"] = poolType
    params["page_size"] = pageSize
    params["sort_type"] = sortType
    if (cursor != null) {
        params["cursor"] = cursor
    }
    return ServiceFactory.getBbsService().getContentsByPoolPage(params)
}

@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import app.alog.report.CommonUtils2
import app.media.util.ServiceFactory
import com.bytedance.mpaas.app.AppInfo
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanContentItem
import com.bytedance.retrofit2.Call
import io.reactivex.Observable

/** The forum post with this id. */
fun fetchForumDetail(itemId: String): Observable<BaseBean<BeanContentItem>> =
    ServiceFactory.getBbsService().forumGetDetail(AppInfo.getInstatnce().aid, mapOf("item_id" to itemId))

fun buildSignedParams(params: Map<String, String>): Map<String, String> = CommonUtils2.buildSignedParams(params)

/** The hottest topics, pageSize of them. */
fun fetchTopicsByHot(pageSize: String): Call<String> =
    ServiceFactory.getBbsService().getTopicsByHot(buildCommonParams().apply { put("page_size", pageSize) })

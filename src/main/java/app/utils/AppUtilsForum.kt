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

/** The forum's top-level boards (the children of the root, parent id 0). */
fun fetchRootCategories(): Call<String> =
    ServiceFactory.getBbsService().getCategoriesByParent(buildCommonParams().apply { put("parent_id", "0") })

/** The recommended boards. */
fun fetchHotCategories(): Call<String> = ServiceFactory.getBbsService().getHotCategories(buildCommonParams())

/** The boards under one top-level category. */
fun fetchCategoryTree(categoryId: String): Call<String> =
    ServiceFactory.getBbsService().getCategoryTree(buildCommonParams().apply { put("category_id", categoryId) })

@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.Context
import app.media.util.ServiceFactory
import com.bytedance.mpaas.app.AppInfo
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean
import com.quasavex.assistantphone.base.bean.v2.ItemTopParam
import com.quasavex.assistantphone.base.bean.v2.PoolItemCreateParam
import com.quasavex.assistantphone.base.bean.v2.UpdateStatusParam
import com.quasavex.assistantphone.bean.forum.BaseBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs the request on the IO scheduler and delivers on the main thread. */
@JvmName("subscribeAsyncOn")
fun <T : Any> Observable<T>.subscribeAsync(observer: Observer<in T>) = subscribeAsync(this, observer)

/** Runs the request on the IO scheduler and hands its answer or error to the callbacks on the main thread. */
fun <T : Any> Observable<T>.subscribeWithCallbacks(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })

@JvmName("showSnackbarResOn")
fun Context.showSnackbarRes(resId: Int) = showSnackbarRes(this, resId)

/** Adds the post to (or takes it out of) a curated pool: 1 essence, 2 recommended. */
fun updatePoolItems(add: Boolean, itemId: String, itemType: Int, poolType: Int): Observable<BaseBean<*>> {
    val param = PoolItemCreateParam(poolType, itemId, itemType)
    val service = ServiceFactory.getBbsService()
    return (if (add) service.poolItemsCreate(param) else service.poolItemsDelete(param)).map { it as BaseBean<*> }
}

/** Pins the post to (or unpins it from) the top of its board. */
fun setItemTop(enable: Boolean, categoryId: String, itemId: String, itemType: Int): Observable<BaseBean<*>> {
    val param = ItemTopParam(categoryId, itemId, itemType)
    val service = ServiceFactory.getBbsService()
    return (if (enable) service.itemTopEnable(param) else service.itemTopDisable(param)).map { it as BaseBean<*> }
}

/** Sets the post's status: 2 shown, -4 deleted, -5 hidden. */
fun updateContentStatus(status: Int, itemId: String, itemType: Int): Observable<BaseBean<*>> =
    ServiceFactory.getBbsService().contentUpdateStatus(UpdateStatusParam(status, itemId, itemType)).map { it as BaseBean<*> }

/** Likes the post, or takes the like back. */
fun setForumPostLike(like: Boolean, itemId: String, itemType: Int): Observable<BaseBean<Any>> {
    val param = ItemCommonParamBean()
    param.item_id = itemId
    param.item_type = itemType
    val service = ServiceFactory.getBbsService()
    val aid = AppInfo.getInstatnce().aid
    return if (like) service.forumPostLike(aid, param) else service.forumPostCancelLike(aid, param)
}

/*
 * Wraps each NotifyDao call in an RxJava Observable that runs on the io scheduler and reports to
 * the caller's observer on the main thread. Each method follows the same path. A null context, or
 * a null notify where one is required, emits an error. Otherwise it fetches the singleton
 * database, makes one DAO call and turns a non-positive result into onError. A positive result
 * goes to onNext followed by onComplete. The work starts as soon as the method subscribes the
 * observer.
 */
package com.bytedance.pvr.notification.utils

import android.content.Context
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.db.NotifyRoomDatabase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

object NotifyDaoHelper {

    /**
     * delete Notify from db
     * @param context Context
     * @param notify Notify
     * @param observer DisposableObserver<Int>
     * @return Unit
     */
    fun delete(
        context: Context?,
        notify: Notify?,
        observer: DisposableObserver<Int>
    ) {
        // The create block runs once per subscription. After tryOnError the emitter is terminated,
        // so the onComplete that follows is ignored.
        val observable = Observable.create<Int> { observableEmitter ->
            if (context == null || notify == null) {
                observableEmitter.tryOnError(Exception("delete failed, context is null."))
                observableEmitter.onComplete()
                return@create
            }
            // The first call in the process builds the database here, off the main thread.
            val infoDB = NotifyRoomDatabase.getDatabase(context)!!
            val result = infoDB.notifyDao().delete(notify)
            // A result of 0 means no row had this notify's id.
            if (result <= 0) {
                // 删除失败，返回异常
                observableEmitter.tryOnError(Exception("delete failed, result is <= 0"))
            } else {
                // 删除成功，返回 Int 数据
                observableEmitter.onNext(result)
            }
            observableEmitter.onComplete()
        }
        // subscribeOn moves the create block to an io thread, and observeOn delivers the results
        // on the main thread. Disposing the observer stops delivery.
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * insert Notify into db
     * @param context Context
     * @param notify Notify
     * @param observer DisposableObserver<Long>
     * @return Unit
     */
    fun insert(context: Context?, notify: Notify?, observer: DisposableObserver<Long>) {
        // Apart from the DAO call and its result type, this follows the same emit pattern as
        // delete.
        val observable = Observable.create<Long> { observableEmitter ->
            if (context == null || notify == null) {
                observableEmitter.tryOnError(Exception("insert failed, context is null, notify is null"))
                observableEmitter.onComplete()
                return@create
            }
            val infoDB = NotifyRoomDatabase.getDatabase(context)!!
            val result = infoDB.notifyDao().insert(notify)
            if (result <= 0) {
                // 插入失败，返回异常
                observableEmitter.tryOnError(Exception("insert failed, result <= 0"))
            } else {
                // 插入成功，返回 rowId
                observableEmitter.onNext(result)
            }
            observableEmitter.onComplete()
        }
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * insert or update Notify list in db
     * @param context Context
     * @param observer DisposableObserver<Long>
     * @param notify List<Notify>
     * @return Unit
     */
    fun insertAll(
        context: Context?,
        observer: DisposableObserver<Long>,
        notify: List<Notify>
    ) {
        // The list's type makes it non-null. An empty list sums to 0 and is reported as an error.
        val observable = Observable.create<Long> { observableEmitter ->
            if (context == null) {
                observableEmitter.tryOnError(Exception("insertAll failed, context is null, notify is null"))
                observableEmitter.onComplete()
                return@create
            }
            val infoDB = NotifyRoomDatabase.getDatabase(context)!!
            // This upserts by package name. The result is an error only when no entry was
            // accepted, so a partial batch reaches onNext with a smaller count.
            val result = infoDB.notifyDao().insertOrUpdateAll(notify)
            if (result <= 0) {
                observableEmitter.tryOnError(Exception("insertAll failed, result is null or empty"))
            } else {
                observableEmitter.onNext(result)
            }
            observableEmitter.onComplete()
        }
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * query all nofity info in database
     * @param context Context
     * @param observer DisposableObserver<List<Notify?>>
     * @return Unit
     */
    fun queryAll(
        context: Context?,
        observer: DisposableObserver<List<Notify?>>
    ) {
        val observable = Observable.create<List<Notify?>> { observableEmitter ->
            if (context == null) {
                observableEmitter.tryOnError(Exception("queryAll failed, context is null"))
                observableEmitter.onComplete()
                return@create
            }
            val infoDB = NotifyRoomDatabase.getDatabase(context)!!
            val result = infoDB.notifyDao().queryAll()
            // An empty table is reported through onError, not as an empty list. Observers must
            // treat that error as "no rows" too.
            if (result.isNullOrEmpty()) {
                observableEmitter.tryOnError(Exception("queryAll failed, result is null or null"))
                observableEmitter.onComplete()
                return@create
            }
            observableEmitter.onNext(result)
            observableEmitter.onComplete()
        }
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * update notify info by id
     * @param context Context
     * @param notify Notify
     * @return Unit
     */
    fun update(
        context: Context?,
        notify: Notify?
    ) {
        // This overload has no way to report back: its observer ignores every outcome, so a failed
        // update is silent.
        update(context, notify, object : DisposableObserver<Int>() {
            override fun onNext(t: Int) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
            }

        })
    }

    /**
     * update notify info by id
     * @param context Context
     * @param notify Notify
     * @param observer DisposableObserver<Int>
     * @return Unit
     */
    fun update(
        context: Context?,
        notify: Notify?,
        observer: DisposableObserver<Int>
    ) {
        val observable = Observable.create<Int> { observableEmitter ->
            if (context == null || notify == null) {
                observableEmitter.tryOnError(Exception("update failed, context is null, notify is null."))
                observableEmitter.onComplete()
                return@create
            }
            val infoDB = NotifyRoomDatabase.getDatabase(context)!!
            // Update matches by id. If notify.id does not match a stored row, the result is 0 and
            // an error is emitted.
            val result = infoDB.notifyDao().update(notify)
            if (result <= 0) {
                // 更新失败，返回异常
                observableEmitter.tryOnError(Exception("update failed, result <= 0"))
            } else {
                // 更新成功，返回影响行数
                observableEmitter.onNext(result)
            }
            observableEmitter.onComplete()
        }
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}

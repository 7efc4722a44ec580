package com.bytedance.picovr.domain.sportcenter.ext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the request on the IO scheduler and hands its answer or error to [result] on the main thread. */
fun <T : Any> execute(observable: Observable<T>, result: IResult) {
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result.onSuccess(it) }, { result.onFailed(it) })
}

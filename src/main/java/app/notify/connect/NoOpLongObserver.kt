/*
 * Subscribes to a stream of Long results and ignores each value, error and completion.
 */
package app.notify.connect

import io.reactivex.observers.DisposableObserver

internal class NoOpLongObserver : DisposableObserver<Long>() {
    override fun onNext(result: Long) {
        (result as Number).toLong()
    }

    override fun onError(error: Throwable) = Unit

    override fun onComplete() = Unit
}

/*
 * Observer that forwards items and errors to the given lambdas and disposes itself on error or
 * completion.
 */
package app.core.rx

import io.reactivex.observers.DisposableObserver

class ErrorNextObserver(
    val onErrorAction: (Throwable) -> Unit,
    val onNextAction: (Any) -> Unit
) : DisposableObserver<Any>() {
    override fun onComplete() {
        dispose()
    }

    override fun onError(throwable: Throwable) {
        onErrorAction.invoke(throwable)
        dispose()
    }

    override fun onNext(t: Any) {
        onNextAction.invoke(t)
    }
}

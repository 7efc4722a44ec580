package app.notify.connect

/**
 * Delivers either the parsed reply or a possibly null error message.
 */
interface ResultCallback<T> {
    fun onSuccess(data: T)
    fun onFailed(msg: String?)
}
